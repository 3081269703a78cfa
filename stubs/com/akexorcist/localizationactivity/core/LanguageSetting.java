/*
 * Stand-in for the Localization library (com.akexorcist.localizationactivity), which no registry serves here.
 * Only the members that the app calls: the language chosen in the app, kept in SharedPreferences.
 */
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageSetting {
    private static final String PREFERENCES = "localization";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEFAULT_LANGUAGE = "default_language";

    /** The chosen language; before any choice the default one, else the device's. */
    public static Locale getLanguage(Context context) {
        SharedPreferences preferences = preferences(context);
        String tag = preferences.getString(KEY_LANGUAGE, preferences.getString(KEY_DEFAULT_LANGUAGE, null));
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public static void setLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
    }

    public static void setDefaultLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(KEY_DEFAULT_LANGUAGE, locale.toLanguageTag()).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
