/*
 * Stand-in for the Localization library (com.akexorcist.localizationactivity), which no registry serves here.
 * Only the members that the app calls: an AppCompatActivity that shows its resources in the language
 * kept by LanguageSetting, and is created again when that language changes.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LanguageSetting;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    /** The language this screen was created with. */
    private Locale appliedLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        appliedLanguage = LanguageSetting.getLanguage(newBase);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(appliedLanguage);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen changed the language while this one was in the background.
        if (!appliedLanguage.equals(LanguageSetting.getLanguage(this))) {
            recreate();
        }
    }

    /** The language used until one is chosen. */
    public void setDefaultLanguage(Locale locale) {
        LanguageSetting.setDefaultLanguage(this, locale);
    }

    /** Saves the chosen language and shows this screen again in it. */
    public void setLanguage(Locale locale) {
        if (!locale.equals(getCurrentLanguage())) {
            LanguageSetting.setLanguage(this, locale);
            recreate();
        }
    }

    public Locale getCurrentLanguage() {
        return LanguageSetting.getLanguage(this);
    }
}
