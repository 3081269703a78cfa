/*
 * Robolectric tests that follow the app's start as a user would: the manifest's launcher intent
 * starts the splash, the splash's timer starts the start screen, its start button opens the
 * options screen, and each option button opens its own screen. next() takes the intent an activity
 * last started, checks its class and builds that activity from it, so every step hands the
 * following one a real, set-up instance. The static click, navigation and back counters are zeroed
 * before each test, because they survive from one test to the next within the same process.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.DnsOptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start as Android does it: the launcher, the start screen, the options and the four screens they open. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetCounters() {
        OptionActivity.clickCount = 0;
        NTMVRAOATAN_StartActivity.clickCount = 0;
        NTMVRAOATAN_StartActivity.navigationCount = 0;
        NTMVRAOATAN_StartActivity.backCount = 0;
    }

    /** Starts the manifest's launcher, follows it to the options screen and returns that screen. */
    static OptionActivity startToOptions() {
        Application app = RuntimeEnvironment.getApplication();
        // Null here would mean the manifest declares no launcher activity for the package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        // Built from the launch intent, so the splash starts exactly as the launcher would start
        // it.
        Activity splash = Robolectric.buildActivity(NTMVRAOATAN_SplashScreenActivity.class, launch).setup().get();
        // Advances the looper's fake clock by the splash delay, so the delayed start runs without
        // waiting in real time.
        ShadowLooper.idleMainLooper(NTMVRAOATAN_SplashScreenActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Activity start = next(splash, NTMVRAOATAN_StartActivity.class);
        // The click starts the options screen, which next() picks up from the start screen's
        // started-activity queue.
        start.findViewById(R.id.start).performClick();
        return (OptionActivity) next(start, OptionActivity.class);
    }

    static Activity next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start,
        // and it returns null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen's views exist and its
        // buttons can be clicked.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts a person sees on the screen, top to bottom. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so neither it nor its children add
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in order after the parent, so the list follows the view tree and
        // the texts of nested rows stay together.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void launcherLeadsToTheOptionsScreen() {
        OptionActivity options = startToOptions();
        List<String> texts = visibleTexts(options.getWindow().getDecorView());
        // Prints the reached screen and its texts, so the test log shows what a person would see.
        System.out.println("Screen reached: " + options.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertTrue(texts.contains("Router Setting"));
        assertTrue(texts.contains("DNS"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsItsLogoOnItsBackground() {
        Activity splash = Robolectric.buildActivity(NTMVRAOATAN_SplashScreenActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Expects the logo as the first child of the content's first child; any other layout makes
        // this cast throw.
        ImageView logo = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(drawn));
        // On the row through the logo's middle, the pixel at x = 0 is background and the one at
        // half the width lies on the logo; for a 320 px wide content view that compares x 0 with x
        // 160.
        int middle = logo.getTop() + logo.getHeight() / 2;
        assertNotEquals(drawn.getPixel(0, middle), drawn.getPixel(content.getWidth() / 2, middle));
    }

    @Test
    public void eachOptionOpensItsScreenAndBackEndsIt() {
        OptionActivity options = startToOptions();
        // buttons and screens are parallel arrays: index i pairs a button with the screen it must
        // open.
        int[] buttons = {R.id.router_setting, R.id.wifi_setting, R.id.setting, R.id.dns};
        Class<?>[] screens = {PermissionActivity.class, PermissionActivity.class, SettingActivity.class, DnsOptionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            options.findViewById(buttons[i]).performClick();
            // Idling lets any work the click posted run before the started intent is read.
            ShadowLooper.idleMainLooper();
            @SuppressWarnings("unchecked")
            Activity screen = next(options, (Class<? extends Activity>) screens[i]);
            if (screen instanceof PermissionActivity) {
                // Both settings buttons open PermissionActivity, and FLAG tells them apart: 0 for
                // router setting, 1 for Wi-Fi setting, while -1 would mean it is missing.
                assertEquals(i == 0 ? 0 : 1, screen.getIntent().getIntExtra("FLAG", -1));
            }
            // Backing out before the next click means every button is pressed on the same options
            // screen.
            screen.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(screens[i].getSimpleName() + " ends on back", screen.isFinishing());
        }
        // Back on the options screen must finish it as well.
        options.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(options.isFinishing());
    }
}
