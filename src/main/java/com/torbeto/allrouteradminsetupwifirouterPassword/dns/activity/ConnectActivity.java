/*
 * Shows the result of a DNS connect or disconnect. It reads the selected server index from
 * SelectedIndexStore and the STATUS extra, then fills the title and message from
 * MyApplication.dnsList. A start shows the server name, and anything else shows the name with a
 * session length taken from MyApplication's start and end times. The close button is handed to
 * CloseClickListener.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import common.app.main.dns.listener.CloseClickListener;
import common.app.main.dns.server.model.SelectedIndexStore;
import common.generated.outline.support.MetricsHelper;

import java.util.concurrent.TimeUnit;

public class ConnectActivity extends AppCompatActivity {

    public String status;
    public TextView title;
    public TextView msg;
    public ImageView connect_close;
    /**
     * Back simply finishes, with no ad and no other navigation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
   @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_connect);

        // The stored index is a string; it must parse as an int and fall inside dnsList, or the
        // list lookups below throw.
        int index = Integer.parseInt(SelectedIndexStore.getIndex());

        status = getIntent().getStringExtra("STATUS");        // connect or disconnect

        connect_close = findViewById(R.id.close);
        title = findViewById(R.id.connection_title);
        msg = findViewById(R.id.msg);

        // Only the exact, case-sensitive value "Start" takes the success branch; any other value
        // is shown as a disconnect.
        if (status.equals("Start"))
        {
            title.setText("Connection Succeeded");
            msg.setText(String.valueOf(MetricsHelper.createBuilder("You are securely connected to\n").append(MyApplication.dnsList.get(index).name)));

        }
        else
        {
            title.setText("Disconnected");
            long elapsed = MyApplication.endTime - MyApplication.startTime;
            // Shows the name and then the session length as hh:mm:ss, with whole days dropped. For
            // example, elapsed = 90,061,000 ms is 25 h 1 m 1 s and shows "01:01:01".
            msg.setText(MyApplication.dnsList.get(index).name + "  " + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(elapsed) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(elapsed)), TimeUnit.MILLISECONDS.toMinutes(elapsed) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsed)), TimeUnit.MILLISECONDS.toSeconds(elapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsed))));

        }
            connect_close.setOnClickListener(new CloseClickListener(this));

    }
}
