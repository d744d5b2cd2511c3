/*
 * Robolectric tests that walk the app's screens as a user would: the main screen's permission
 * requests, the back button's rating prompt, the feedback form, the ad countdown screens, the
 * trigger screen and the record-tab entry point. Each test builds a screen and acts on its views.
 * It then reads the next started intent from that screen's shadow and builds the following screen
 * from that same intent, so extras travel as they would on a device. openMain stores its
 * controller in mainController, and close tears it down after every test that opened it.
 */
package com.priderix.smartrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priderix.smartrecorder.activity.AdDoneAndPauseActivity;
import com.priderix.smartrecorder.activity.AdStartActivity;
import com.priderix.smartrecorder.activity.FeedbackActivity;
import com.priderix.smartrecorder.activity.MainActivity;
import com.priderix.smartrecorder.activity.RateUsActivity;
import com.priderix.smartrecorder.activity.SettingActivity;
import com.priderix.smartrecorder.activity.TriggerActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit creates a new ScreensTest for each test method, so every test gets its own host and a
     * null mainController.
     */
    private final AppHost host = new AppHost();
    /**
     * Set only by openMain. It stays null in tests that build their screens directly, which is why
     * close checks it.
     */
    private ActivityController<MainActivity> mainController;

    /**
     * setup() takes MainActivity through create, start and resume and makes it visible.
     * host.idle(0) then runs before any view is read.
     */
    private MainActivity openMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        host.idle(0);
        return mainController.get();
    }

    /**
     * Tears down in lifecycle order: pause, then stop, then destroy.
     */
    @After
    public void close() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false. An id missing from the layout
     * makes findViewById return null, which fails here with a NullPointerException.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The cast also covers Button and EditText, which extend TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * next start in order. A screen that started nothing gives null and fails at getComponent. The
     * target is built with the same intent so it receives the sender's extras.
     */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each line is the star count, a tab, then the written text. For example, five stars with no
     * text give "5\t".
     */
    private static List<String> feedback() throws Exception {
        return Files.readAllLines(new File(AppHost.app().getFilesDir(), "feedback.txt").toPath());
    }

    @Test
    public void permissionsAreAskedInTurnAndADenialLeadsToSettings() {
        // Permissions are not granted here, unlike the other main-screen tests, so the main screen
        // starts on its permission view (ge shown, f_ hidden).
        AppHost.recordings();
        MainActivity main = openMain();
        assertTrue(shown(main, R.id.ge));
        assertFalse(shown(main, R.id.f_));

        // Kept so assertNotSame can prove the click made a new request rather than leaving an old
        // one as the latest.
        ShadowActivity.PermissionsRequest before = shadowOf(main).getLastRequestedPermission();
        main.findViewById(R.id.ik).performClick();
        host.idle(0);
        ShadowActivity.PermissionsRequest storage = shadowOf(main).getLastRequestedPermission();
        assertNotSame(before, storage);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage.requestedPermissions[0]);
        // The grant goes into the shadow application before the result is delivered, so any
        // permission check the screen makes afterwards agrees with the result array.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // No click comes between the storage result and this request, so the microphone is asked
        // for straight after storage is granted.
        ShadowActivity.PermissionsRequest microphone = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, microphone.requestedPermissions[0]);

        // "never ask again" on the microphone
        main.onRequestPermissionsResult(microphone.requestCode, microphone.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial, ik is relabelled with go_to_settings, and the next click opens the
        // app's system settings page.
        assertEquals(main.getString(R.string.go_to_settings), text(main, R.id.ik));
        main.findViewById(R.id.ik).performClick();
        host.idle(0);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.priderix.smartrecorder"), settings.getData());

        // The microphone is granted as if the user switched it on in system settings. The result
        // comes back as RESULT_CANCELED, so the screen must recheck permissions on return whatever
        // the result code.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        host.idle(0);
        assertFalse(shown(main, R.id.ge));
        assertTrue(shown(main, R.id.f_));
        assertTrue(shown(main, R.id.g_));
        assertTrue(shown(main, R.id.j3));

        main.findViewById(R.id.dh).performClick();
        host.idle(0);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensRateUsUntilFiveStarsRateTheApp() throws Exception {
        // Everything is granted, so the main screen opens past its permission step.
        AppHost.grantAll();
        MainActivity main = openMain();
        // The first back press starts RateUsActivity instead of closing the app.
        main.onBackPressed();
        RateUsActivity rate = started(main, RateUsActivity.class);
        // Submitting with no stars shows a toast and keeps the screen open.
        rate.findViewById(R.id.j5).performClick();
        assertEquals("Please rating before submit", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());

        ((ScaleRatingBar) rate.findViewById(R.id.ez)).setRating(5);
        rate.findViewById(R.id.j5).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.priderix.smartrecorder", store.getDataString());
        assertEquals(List.of("5\t"), feedback());
        assertTrue(rate.isFinishing());

        // Once a rating is given, back closes the main screen and starts nothing.
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void fewStarsOpenFeedbackWithThem() {
        AppHost.grantAll();
        MainActivity main = openMain();
        main.onBackPressed();
        RateUsActivity rate = started(main, RateUsActivity.class);
        ((ScaleRatingBar) rate.findViewById(R.id.ez)).setRating(2);
        rate.findViewById(R.id.j5).performClick();
        assertTrue(rate.isFinishing());
        FeedbackActivity feedback = started(rate, FeedbackActivity.class);
        assertEquals(2, feedback.getIntent().getIntExtra("star", 0));
    }

    @Test
    public void nextTimeOnRateUsLeavesTheApp() {
        AppHost.grantAll();
        MainActivity main = openMain();
        main.onBackPressed();
        // peek leaves the intent queued, so started() can still take it. The intent is kept to
        // send the rate screen's result back to main.
        Intent rateIntent = shadowOf(main).peekNextStartedActivity();
        RateUsActivity rate = started(main, RateUsActivity.class);
        rate.findViewById(R.id.j2).performClick();
        assertTrue(rate.isFinishing());
        // Activities built one by one in Robolectric are not linked, so the rate screen's result
        // code and data are handed to main by hand. Main then finishes.
        shadowOf(main).receiveResult(rateIntent, shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackIsSubmittedWithTheStars() throws Exception {
        // Built straight from an intent with "star" 2, without a main screen, so close has nothing
        // to tear down.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(AppHost.app(), FeedbackActivity.class).putExtra("star", 2)).setup().get();
        feedback.findViewById(R.id.j5).performClick();
        assertEquals("Please write your feedback before submit", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.ez)).setText("Too quiet");
        feedback.findViewById(R.id.j5).performClick();
        assertEquals("Thank for your feedback.", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The written line joins the passed star count and the typed text with a tab.
        assertEquals(List.of("2\tToo quiet"), feedback());
    }

    @Test
    public void triggerScreenClosesWhenTheAdServiceHasNone() {
        AppHost.grantAll();
        MainActivity main = openMain();
        // dm opens TriggerActivity only after the idle that follows.
        main.findViewById(R.id.dm).performClick();
        host.idle(0);
        TriggerActivity trigger = started(main, TriggerActivity.class);
        // The toast and finish are checked only after this second idle, not straight after setup.
        host.idle(0);
        assertEquals("No Recommend. Pls try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(trigger.isFinishing());
    }

    @Test
    public void adScreensCountDownThenClose() {
        // Permissions are not granted, so the latest request on main is recorded as a baseline.
        MainActivity main = openMain();
        ShadowActivity.PermissionsRequest before = shadowOf(main).getLastRequestedPermission();
        AdStartActivity start = Robolectric.buildActivity(AdStartActivity.class).setup().get();
        // The counter starts at "5". After 5000 ms the close view cs is shown and the counter ip
        // is hidden.
        assertEquals("5", text(start, R.id.ip));
        assertFalse(shown(start, R.id.cs));
        host.idle(5000);
        assertTrue(shown(start, R.id.cs));
        assertFalse(shown(start, R.id.ip));
        start.findViewById(R.id.cs).performClick();
        host.idle(0);
        assertTrue(start.isFinishing());
        // Closing the start ad makes main request the storage permission anew.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotSame(before, asked);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Both "show_ad_" values run the same five-second countdown and close the same way.
        for (String type : new String[]{"it_pause", "it_done"}) {
            AdDoneAndPauseActivity ad = Robolectric.buildActivity(AdDoneAndPauseActivity.class,
                    new Intent(AppHost.app(), AdDoneAndPauseActivity.class).putExtra("show_ad_", type)).setup().get();
            assertTrue(shown(ad, R.id.dt));
            assertEquals("5", text(ad, R.id.ip));
            host.idle(5000);
            assertTrue(shown(ad, R.id.ct));
            ad.findViewById(R.id.ct).performClick();
            host.idle(0);
            assertTrue(ad.isFinishing());
        }
    }

    @Test
    public void listAndSettingsAdSlotsStayEmptyWithoutAds() throws Exception {
        AppHost.grantAll();
        // An empty file is enough because ShadowMediaPlayer is given its info directly: 1000 ms
        // long with no preparation delay.
        File wav = new File(AppHost.recordings(), "a.wav");
        wav.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHost.app(), Uri.parse(wav.getPath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.f0);
        // In the row for a.wav, f7 stays GONE.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.f7).getVisibility());
        main.findViewById(R.id.dh).performClick();
        host.idle(0);
        SettingActivity settings = started(main, SettingActivity.class);
        host.idle(0);
        assertFalse(shown(settings, R.id.f7));
        assertTrue(shown(settings, R.id.co));
    }

    @Test
    public void recordTabOpensTheRecorderOnlyForItsAction() throws Exception {
        // The action is read from the private static field by reflection, so the test follows
        // whatever value the class holds. get(null) works only because the field is static.
        Field field = RecordTabActivity.class.getDeclaredField("expectedAction");
        field.setAccessible(true);
        String expected = (String) field.get(null);

        RecordTabActivity tab = Robolectric.buildActivity(RecordTabActivity.class,
                new Intent(AppHost.app(), RecordTabActivity.class).setAction(expected)).setup().get();
        // With the matching action, the tab finishes at once and, after the idle, has started
        // MainActivity.
        assertTrue(tab.isFinishing());
        host.idle(0);
        assertEquals(MainActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // Any other action, here the expected one with "x" appended, finishes the tab without
        // starting anything.
        tab = Robolectric.buildActivity(RecordTabActivity.class,
                new Intent(AppHost.app(), RecordTabActivity.class).setAction(expected + "x")).setup().get();
        host.idle(0);
        assertTrue(tab.isFinishing());
        assertNull(shadowOf(tab).getNextStartedActivity());
    }
}
