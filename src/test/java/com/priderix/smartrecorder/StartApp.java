/*
 * A runner rather than a check: it starts the manifest's launcher activity the way the launcher
 * would, waits seven seconds, clicks aw and builds the screen that click starts. It prints the
 * visible text of each step to standard output. It asserts nothing, so it fails only on an
 * exception.
 */
package com.priderix.smartrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as the launcher would: the manifest's launcher activity, then the
 * screen it goes on to, printing what each shows. Run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppHost host = new AppHost();
        // The launch intent is resolved from the manifest's launcher entry, so the first screen
        // follows the manifest, not a class named here.
        Intent launch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        Activity screen = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        print(screen);
        // Printed again after 7000 ms, because aw is clicked only once that wait has passed.
        host.idle(7000);
        print(screen);
        screen.findViewById(R.id.aw).performClick();
        host.idle(0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        host.idle(0);
        print(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Non-empty text is
     * printed as is. Otherwise, a clickable view's content description is printed in brackets.
     * Children are then walked depth-first in layout order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null && view.isClickable()) {
            System.out.println("   [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
