/*
 * Robolectric tests for the splash screen's two paths. On a first run, a start bar appears after
 * seven seconds, and its start view opens the main screen and stores "check_start_click". A later
 * run, with that flag already stored, opens the main screen by itself at the same seven-second
 * mark. Time is moved only by idle, so every delay is exact.
 */
package com.priderix.smartrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.activity.MainActivity;
import com.priderix.smartrecorder.activity.SplashActivity;
import com.priderix.smartrecorder.model.BehRxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Advances the main looper's clock by ms and runs every task due by then. idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstRunShowsStartBarAfterSevenSecondsAndStartOpensMain() {
        // the bus hands its last event to each new screen: drop what earlier tests posted
        BehRxBus.getSubject().onNext(new Object());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.jl)).getText().toString());
        View bar = splash.findViewById(R.id.f_);
        // The bar is INVISIBLE, not GONE, until 7000 ms have passed.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        idle(7000);
        assertEquals(View.VISIBLE, bar.getVisibility());

        splash.findViewById(R.id.j6).performClick();
        idle(0);
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://voicerecorder-app.example/policy", policy.getDataString());

        splash.findViewById(R.id.aw).performClick();
        idle(0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The stored flag is what sends later runs past the bar.
        assertTrue(Hawk.get("check_start_click", false));

        // no start ad loaded, so the main screen asks for the storage permission at once
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0]);
        main.pause().stop().destroy();
    }

    @Test
    public void laterRunsOpenMainByThemselves() {
        // Stored before the splash is built, as a finished first run would leave it.
        Hawk.put("check_start_click", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.f_).getVisibility());
        // Nothing starts at 6900 ms. MainActivity starts by 7000 ms, which pins the delay between
        // those two marks.
        idle(6900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
