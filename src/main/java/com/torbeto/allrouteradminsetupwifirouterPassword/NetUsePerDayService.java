/*
 * Runs as a foreground service that shows today's received and sent bytes in an ongoing
 * notification, refreshed about every 1.5 seconds. onCreate opens the "TODAY" preferences, builds
 * the notification (with a low-importance channel on Android O and later), starts in the
 * foreground and schedules the first refresh after one second. Each refresh keeps a per-day
 * baseline of the device-wide traffic counters in preferences, replacing it when the stored date
 * differs from today, and shows the counters minus that baseline. formatBytes turns those
 * differences into text, and the latest strings, builder and manager are kept in static fields.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NetUsePerDayService extends Service {

    /**
     * Shared statically; set in onCreate and updated on each refresh.
     */
    public static Notification.Builder notificationBuilder;
    public static String downloadText;
    public static NotificationManager notificationManager;
    public static String uploadText;

    public RemoteViews remoteViews;
    /**
     * Device-wide counter values at the start of the current day, persisted under the keys
     * "mStartRX" and "mStartTX" so the baseline survives a restart of the service.
     */
    public long mStartRX = 0;
    public long mStartTX = 0;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    /**
     * Created without a Looper, so it posts to the thread that constructs the service, which for a
     * service is the main thread.
     */
    public Handler handler = new Handler();
    // Refreshes today's traffic in the notification; the baseline is reset when the stored date is not today
    public final Runnable updateRunnable = new Runnable() {
        public void run() {
            Date currentTime = Calendar.getInstance().getTime();
            System.out.println("Current time => " + currentTime);
            // The day is compared as this day/month/year text, so a change in the string is what
            // starts a new day and resets the baseline.
            String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(currentTime);
            String storedDate = preferences.getString("Date", "");
            // No stored date means a first run: the current counters become the baseline, so the
            // day starts at 0 B.
            if (TextUtils.isEmpty(storedDate)) {
                mStartRX = TrafficStats.getTotalRxBytes();
                mStartTX = TrafficStats.getTotalTxBytes();
                preferencesEditor.putLong("mStartRX", mStartRX);
                preferencesEditor.putLong("mStartTX", mStartTX);
                preferencesEditor.putString("Date", today);
                preferencesEditor.commit();
            } else if (!storedDate.equals(today)) {
                mStartRX = TrafficStats.getTotalRxBytes();
                mStartTX = TrafficStats.getTotalTxBytes();
                preferencesEditor.putLong("mStartRX", mStartRX);
                preferencesEditor.putLong("mStartTX", mStartTX);
                preferencesEditor.putString("Date", today);
                preferencesEditor.commit();
            } else {
                // Same day: the baseline is read back from preferences rather than from the
                // fields, so a newly created service continues the day's totals.
                mStartRX = preferences.getLong("mStartRX", 0);
                mStartTX = preferences.getLong("mStartTX", 0);
                // A reboot restarts the counters at zero, below the stored baseline, so the day
                // counts on from zero.
                if (TrafficStats.getTotalRxBytes() < mStartRX || TrafficStats.getTotalTxBytes() < mStartTX) {
                    mStartRX = 0;
                    mStartTX = 0;
                    preferencesEditor.putLong("mStartRX", mStartRX);
                    preferencesEditor.putLong("mStartTX", mStartTX);
                    preferencesEditor.commit();
                }
            }
            // Example: baseline 5,000,000 and counter 7,500,000 give 2,500,000 bytes, shown as
            // "2.5 MB".
            downloadText = NetUsePerDayService.formatBytes(TrafficStats.getTotalRxBytes() - mStartRX, true);
            remoteViews.setTextViewText(R.id.download_data_tv, downloadText);
            uploadText = NetUsePerDayService.formatBytes(TrafficStats.getTotalTxBytes() - mStartTX, true);
            remoteViews.setTextViewText(R.id.upload_data_tv, uploadText);
            // Uses the same id 1234 as startForeground, so it replaces the foreground notification
            // instead of adding a second one.
            notificationManager.notify(1234, notificationBuilder.build());

            // Reposts itself, so the refresh keeps repeating every 1.5 s while the handler runs.
            handler.postDelayed(updateRunnable, 1500);
        }
    };

    // si: 1000-based units, otherwise 1024-based binary units
    public static String formatBytes(long bytes, boolean si) {
        // Values below the base, negatives included, come back as plain bytes such as "512 B".
        int base = si ? 1000 : 1024;
        if (bytes < base) {
            return bytes + " B";
        }
        // log counts whole powers of the base and picks the prefix letter: 2,500,000 with si gives
        // log 2, prefix "M" and "2.5 MB"; 1536 without si gives log 1, "K" plus "i" and "1.5 KiB".
        int log = (int) (Math.log(bytes) / Math.log(base));
        String prefix = String.valueOf((si ? "kMGTPE" : "KMGTPE").charAt(log - 1));
        return String.format("%.1f %sB", bytes / Math.pow(base, log), prefix + (si ? "" : "i"));
    }

    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("TODAY", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.data_use_service_layout);

        // Android O and later refuse notifications without a channel, so one is created and passed
        // to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "channelid";
            String channelName = "channelname";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            notificationBuilder = new Notification.Builder(this);
        }

        notificationBuilder.setSmallIcon(R.drawable.logo)
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(true)
                .setContent(remoteViews)
                .setTicker(getResources().getString(R.string.app_name));

        // The service goes foreground at once with the empty layout; the traffic values are filled
        // in by the first refresh.
        startForeground(1234, notificationBuilder.build());

        // The first refresh runs after 1 s; later ones follow every 1.5 s from the runnable
        // itself.
        handler.postDelayed(updateRunnable, 1000);
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }
}
