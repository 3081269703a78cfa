package common.wifi.app;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.NetUsePerDayActivity;

import common.wifi.app.ads.AdManager;

/** Ends the interstitial shown on leaving the data use screen: clears the flag, reloads, and closes the screen. */
public class NetUsageAdCallback extends FullScreenContentCallback {

    private final NetUsePerDayActivity activity;

    public NetUsageAdCallback(NetUsePerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.isAdShowing = false;
        AdManager.showCount++;
        AdManager.preloadAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.isAdShowing = false;
        AdManager.preloadAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null;
    }
}
