/*
 * Shows the help screen and returns to the main screen, either from the back arrow image or from
 * the system back action. Both paths start the main activity anew and finish this one.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

public class NTMVRAOATAN_HelpActivity extends LocalizationActivity {

    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntmvraoatan_activity_help);


        backButton = (ImageView) findViewById(R.id.imageView3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NTMVRAOATAN_HelpActivity.this, NTMVRAOATAN_MainActivity.class);
                startActivity(intent);
                // Finishing keeps help off the back stack; the main screen finished itself when it
                // opened help, so a fresh one is started here.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(NTMVRAOATAN_HelpActivity.this, NTMVRAOATAN_MainActivity.class);
        startActivity(intent);
        finish();
    }
}
