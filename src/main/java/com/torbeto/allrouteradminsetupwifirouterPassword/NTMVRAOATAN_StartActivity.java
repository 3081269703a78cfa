package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The start screen: one control that opens the options. It holds the counters that the screens reset. */
public class NTMVRAOATAN_StartActivity extends AppCompatActivity {

    public static int clickCount = 0;
    public static int navigationCount = 0;
    public static int backCount = 0;
    public static int permissionFlag = 0;
    public static int startFlag = 0;

    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntmvraoatan_activity_start);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NTMVRAOATAN_StartActivity.this, OptionActivity.class));
            }
        });
    }
}
