/* Stand-in for the support annotation library's NonNull: marks a value that is never null. */
package android.support.annotation;

public @interface NonNull {
}
