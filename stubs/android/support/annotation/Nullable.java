/* Stand-in for the support annotation library's Nullable: marks a value that may be null. */
package android.support.annotation;

public @interface Nullable {
}
