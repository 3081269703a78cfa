package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.Application;

import java.util.ArrayList;

import common.app.main.dns.server.model.DnsServerEntry;

/** The app's Application: flags that the screens set while a full-screen ad shows, and the DNS servers. */
public class MyApplication extends Application {

    public static boolean adShowing = false;
    public static boolean isAdShowing = false;
    public static boolean isShowingAd = false;
    public static boolean skipAppOpenAd = false;

    /** The built-in DNS servers, then the saved custom ones in _id order. */
    public static ArrayList<DnsServerEntry> dnsList = new ArrayList<>();

    /** When the DNS change started and ended (System.currentTimeMillis()). */
    public static long startTime;
    public static long endTime;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
