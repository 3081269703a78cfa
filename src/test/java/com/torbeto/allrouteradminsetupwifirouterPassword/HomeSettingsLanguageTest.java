/*
 * Checks the settings screen's buttons, which ignore a tap within a second of the last accepted
 * one, and the language screen, whose choice is saved through LanguageSetting and applied to the
 * screen showing it, to screens created later and to a stopped screen once it restarts.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.localizationactivity.core.LanguageSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsLanguageTest {

    @Before
    public void reset() {
        // clickCount starts at 3 so the tests can see that a settings tap sets it back to 0.
        NTMVRAOATAN_StartActivity.clickCount = 3;
        // The debounce compares with the device's uptime, which starts near 0 here.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private static String nextScreen(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void helpAndLanguageOpenTheirScreens() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.helpButton.performClick();
        assertEquals(NTMVRAOATAN_HelpActivity.class.getName(), nextScreen(s));
        assertEquals(0, NTMVRAOATAN_StartActivity.clickCount);

        // A full second must pass after the help tap before the language tap is accepted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        s.languageButton.performClick();
        assertEquals(NTMVRAOATAN_SelectLanguageActivity.class.getName(), nextScreen(s));
    }

    @Test
    public void secondTapWithinASecondIsIgnored() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.helpButton.performClick();
        // Takes the help intent off the queue so the null check below sees only the language tap.
        nextScreen(s);
        // 900 ms is under the one-second window, so the second tap is dropped.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        s.languageButton.performClick();
        assertNull(Shadows.shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void backArrowFinishes() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.backButton.performClick();
        assertTrue(s.isFinishing());
        assertEquals(0, NTMVRAOATAN_StartActivity.clickCount);
    }

    @Test
    public void chosenLanguageIsSavedAppliedAndMarked() {
        ActivityController<NTMVRAOATAN_SelectLanguageActivity> list =
                Robolectric.buildActivity(NTMVRAOATAN_SelectLanguageActivity.class).setup();
        ListView languages = list.get().languageList;
        // English is row 0 and is checked before any choice; row 1 is the French entry.
        assertEquals(0, languages.getCheckedItemPosition());
        assertEquals("English", languages.getItemAtPosition(0));

        // performItemClick with position and id 1 runs the list's click listener as a tap on the
        // second row would.
        languages.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals("fr", LanguageSetting.getLanguage(RuntimeEnvironment.getApplication()).getLanguage());
        // The screen is fetched again from the controller so the checks cover the instance showing
        // after the change, with French title and row 1 checked.
        NTMVRAOATAN_SelectLanguageActivity shown = list.get();
        assertEquals("Choisir la langue", ((TextView) shown.findViewById(R.id.txtLanguageTitle)).getText().toString());
        assertEquals(1, shown.languageList.getCheckedItemPosition());

        // A screen created later, as after a restart, reads the saved choice.
        Activity home = Robolectric.buildActivity(NTMVRAOATAN_MainActivity.class).setup().pause().get();
        // pause() in the chain above stops the home screen's update thread, so it does not outlive
        // the test.
        assertEquals("Aide", ((TextView) home.findViewById(R.id.btnHelp)).getText().toString());
    }

    @Test
    public void screenInBackgroundFollowsLanguageChange() {
        ActivityController<NTMVRAOATAN_HelpActivity> help = Robolectric.buildActivity(NTMVRAOATAN_HelpActivity.class).setup();
        // The help screen is stopped before the change so the new language reaches it only on
        // restart and resume.
        help.pause().stop();
        LanguageSetting.setLanguage(RuntimeEnvironment.getApplication(), java.util.Locale.FRENCH);
        help.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Mode d'emploi", ((TextView) help.get().findViewById(R.id.txtHelpTitle)).getText().toString());
    }
}
