package app.main.common;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

/** Keeps the screen's native ad slot hidden when no ad loads. */
public class NativeAdListener extends AdListener {
    private final Activity activity;

    public NativeAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.findViewById(R.id.flNativeAds).setVisibility(View.GONE);
    }
}
