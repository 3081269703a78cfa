/*
 * Lists default router logins read from resources and filters them by brand as the user types.
 * onCreate reads a typed array whose entries each point to a string array. It passes the first
 * four strings of each to the router constructor and hands the resulting list to
 * NTMVRAOATAN_AllRouterAdapter. Each text change in the search box passes the whole text to the
 * adapter's brand filter. A banner loads into a strip whose height is set from the ad size.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class NTMVRAOATAN_RouterPasswordsActivity extends LocalizationActivity {

    //ad
    public FrameLayout adContainerView;
    AdView adView;

    ListView allRouterData;
    EditText etSearch;
    private TypedArray routersData;
    ArrayList<NTMVRAOATAN_Router> allData = new ArrayList<>();
    /**
     * SearchWatcher reaches the adapter through this field, which each onCreate reassigns.
     */
    public static NTMVRAOATAN_AllRouterAdapter listAdapter;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntmvraoatan_activity_router_passwords);
        loadBanner();

        allRouterData = (ListView) findViewById(R.id.allRouterData);

        etSearch = (EditText) findViewById(R.id.etSearch);

        routersData = getResources().obtainTypedArray(R.array.routersData);
        // One row per typed-array entry; a row stays null where an entry has no resource id.
        String routerData[][] = new String[routersData.length()][];

        for (int i = 0; i < routerData.length; i++) {

            // returns a reference to the ith routerData item.
            int arrayId = routersData.getResourceId(i, 0);

            //creating custom classed object which holds the routerData of each router
            if (arrayId > 0) {

                // Each referenced array must hold at least four strings, or the indexing on the
                // next line throws. Entries with a missing id only show a toast and are skipped.
                routerData[i] = getResources().getStringArray(arrayId);
                NTMVRAOATAN_Router r = new NTMVRAOATAN_Router(routerData[i][0], routerData[i][1], routerData[i][2], routerData[i][3]);
                allData.add(r);
            } else {
                // something wrong with the XML
                Toast toast = Toast.makeText(this, "Error", Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        routersData.recycle(); // Important!

        //custom adapter object of each custom router class
        listAdapter = new NTMVRAOATAN_AllRouterAdapter(this, allData);
        allRouterData.setAdapter(listAdapter);

        allRouterData.setTextFilterEnabled(true);

        etSearch.addTextChangedListener(new SearchWatcher());

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the same onBackPressed path as the system back key.
                onBackPressed();
            }
        });
    }

    private void loadBanner() {
        // Create an ad request.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_router_passwords_id));
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        LinearLayout lParent = (LinearLayout) findViewById(R.id.layADs);
        lParent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams oLayoutParam = lParent.getLayoutParams();
        // Sets the ad strip's height from the adaptive banner height, converted from dp to pixels,
        // so space is reserved before the ad loads.
        oLayoutParam.height = (int) NTMVRAOATAN_StartActivity.convertDpToPixel(adSize.getHeight(), this);

        AdRequest request = ConsentSDK.getAdRequest(this);
        adView.loadAd(request);

    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Banner width is always the full screen width.
        float adWidthPixels = outMetrics.widthPixels;

        // Width in dp for the adaptive banner. For example 1440 px at density 3.5 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //for filter
    class SearchWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change starts a filter pass over the whole current text, not just the change;
            // clearing the box brings back every router.
            listAdapter.getFilter().filter(s);
        }

    }


}
