package com.telrevo.techi.redeemrewardsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class Verify_phone extends AppCompatActivity {
    EditText phoneEdit;
    Button verifyButton;
    Spinner countrySpinner;
    String[] countryNames={"India","United States","United Kingdom","United Arab Emirates","Singapore"};
    /**
     * Parallel to countryNames: index i of both arrays is one country, so they must keep the same
     * length and order.
     */
    String[] countryCodes={"+91","+1","+44","+971","+65"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        getSupportActionBar().setTitle("Verify Phone");

        // Spinner labels such as "India (+91)"; a spinner position is also an index into both
        // arrays.
        String[] countries=new String[countryNames.length];
        for(int i=0;i<countries.length;i++)
        {
            countries[i]=countryNames[i]+" ("+countryCodes[i]+")";
        }
        countrySpinner=findViewById(R.id.country);
        ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,countries);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(aa);

        phoneEdit=findViewById(R.id.phone);
        verifyButton=findViewById(R.id.verify);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=phoneEdit.getText().toString();
                if(phone.isEmpty())
                {
                    Toast.makeText(Verify_phone.this,"Please Enter the Phone Number!",Toast.LENGTH_SHORT).show();
                }
                else {
                    int index=countrySpinner.getSelectedItemPosition();
                    // commit writes before returning, so the values are stored before MainActivity
                    // is started.
                    getSharedPreferences("MyPref", MODE_PRIVATE).edit()
                            .putString("mobileNo",phone)
                            .putString("countryName",countryNames[index])
                            .putString("countryCode",countryCodes[index])
                            .commit();
                    Intent intent=new Intent(Verify_phone.this,MainActivity.class);
                    // An existing MainActivity in the task is brought back with the screens above
                    // it cleared, instead of a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
