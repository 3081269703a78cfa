/*
 * Builds the list from the home_languages tag array. Each tag becomes a Locale whose name is shown
 * in that same language, and the item whose language matches the current one is checked. A tap
 * passes the tapped tag's Locale to LocalizationActivity.setLanguage.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.Locale;

/**
 * Lists the languages the app has strings for, each in its own language, with the current one
 * checked. Choosing one saves it and shows the app in it.
 */
public class NTMVRAOATAN_SelectLanguageActivity extends LocalizationActivity {

    ListView languageList;
    String[] languageTags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntmvraoatan_activity_select_language);

        languageTags = getResources().getStringArray(R.array.home_languages);
        // Only the language code of the current locale is kept, for the comparison in the loop.
        String current = getCurrentLanguage().getLanguage();
        String[] names = new String[languageTags.length];
        languageList = (ListView) findViewById(R.id.lvLanguages);
        // ArrayAdapter's list is backed by the names array, so the names the loop fills in
        // afterwards are shown when the list first draws.
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < languageTags.length; i++) {
            Locale locale = Locale.forLanguageTag(languageTags[i]);
            String name = locale.getDisplayLanguage(locale);
            // Capitalises only the first letter, using the locale's own case rules: "español"
            // becomes "Español".
            names[i] = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            // Only the language part is compared, so tags such as pt-BR and pt-PT would both match
            // a current pt; in single-choice mode the later one stays checked.
            if (locale.getLanguage().equals(current)) {
                languageList.setItemChecked(i, true);
            }
        }

        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes languageTags directly, because names was built in the same
                // order.
                setLanguage(Locale.forLanguageTag(languageTags[position]));
            }
        });
    }
}
