/*
 * Robolectric tests for the settings screen, reached as a user reaches it: the main screen is
 * opened with all permissions and its dh click starts SettingActivity. Each test picks options in
 * the dialogs the rows open. It then checks both the value stored in Hawk and the label shown. For
 * sample rate, file type and filters, it also records through the main screen, which stays open
 * behind settings, and inspects the resulting file or the effects the recorder created.
 * EffectsHost and EchoHost replace the platform's effect factories to count those creations.
 */
package com.priderix.smartrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.activity.FeedbackActivity;
import com.priderix.smartrecorder.activity.MainActivity;
import com.priderix.smartrecorder.activity.RateUsActivity;
import com.priderix.smartrecorder.activity.SettingActivity;
import com.priderix.smartrecorder.dialog.EditDeleteSaveDialog;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Main stays open alongside settings. record() clicks on main's views, and the folder test
     * reads main's list after a new folder is picked.
     */
    private final AppHost host = new AppHost();
    private File dir;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    /**
     * Permissions are granted before main is built, so its setup goes past the permission step.
     * The intent main starts is then used to build settings, keeping any extras it carries.
     */
    @Before
    public void openSettings() {
        AppHost.grantAll();
        dir = AppHost.recordings();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        host.idle(0);
        main.findViewById(R.id.dh).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        settings = controller.get();
        host.idle(0);
    }

    @After
    public void close() {
        // Closed in the reverse order of opening: settings first, then main.
        controller.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest shown dialog. If the click opened none, this is whatever dialog was shown
     * before.
     */
    private Dialog tap(int id) {
        settings.findViewById(id).performClick();
        host.idle(0);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Records one buffer and a half from main in the given type, returns the file under the offered name. */
    private File record(String type, AppHost.Mic mic) {
        // The type is stored before recording begins, and the file name is built with it at the
        // end.
        Hawk.put("audio_file_type", type);
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.d7).performClick();
        host.idle(1000);
        mic.feed(2);
        main.findViewById(R.id.cv).performClick();
        host.idle(300);
        mic.feed(1);
        // The wait ends only on a dialog other than the one shown before, and only if it is an
        // EditDeleteSaveDialog. A save dialog left over from an earlier recording therefore cannot
        // end it early.
        host.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof EditDeleteSaveDialog);
        mic.close();
        Dialog save = ShadowDialog.getLatestDialog();
        // The file name is the text offered in bw plus the type. For example, "rec" and ".mp3"
        // give rec.mp3 in dir.
        return new File(dir, ((EditText) save.findViewById(R.id.bw)).getText() + type);
    }

    @Test
    public void sampleRateIsPickedStoredShownAndRecordedWith() throws Exception {
        // Before any choice, 44100 Hz is shown.
        assertEquals("44100 Hz", text(R.id.j9));
        Dialog dialog = tap(R.id.g2);
        assertTrue(shown(dialog, R.id.dd));
        assertFalse(shown(dialog, R.id.db));
        // Choosing fv closes the dialog, stores 11025 under "sample_rate" and updates the label.
        // Reopening shows db instead of dd.
        dialog.findViewById(R.id.fv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(11025, (int) Hawk.get("sample_rate"));
        assertEquals("11025 Hz", text(R.id.j9));
        assertTrue(shown(tap(R.id.g2), R.id.db));

        byte[] mp3 = Files.readAllBytes(record(".mp3", new AppHost.Mic()).toPath());
        // An MPEG audio frame starts with eleven set sync bits: all of byte 0 and the top three
        // bits of byte 1. The file must therefore begin with a frame, not a tag.
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xE0, mp3[1] & 0xE0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ay).performClick();
        host.idle(0);

        AppHost.Mic mic = new AppHost.Mic();
        mic.assertWav(record(".wav", mic), 11025, 2);
    }

    @Test
    public void fileTypeIsPickedStoredAndShown() {
        // The label is the stored type in upper case, as ".wav" showing ".WAV" below confirms.
        assertEquals(".MP3", text(R.id.j8));
        Dialog dialog = tap(R.id.g1);
        assertTrue(shown(dialog, R.id.df));
        assertFalse(shown(dialog, R.id.dg));
        dialog.findViewById(R.id.g5).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(".wav", Hawk.get("audio_file_type"));
        assertEquals(".WAV", text(R.id.j8));
        tap(R.id.g1).findViewById(R.id.g3).performClick();
        assertEquals(".M4A", text(R.id.j8));
    }

    /**
     * Breadth-first search from the decor view for the first ListView. Children are appended to
     * the list while it is being walked, which is why an index loop is used rather than for-each.
     * Finding none fails the test.
     */
    private ListView folders(Dialog picker) {
        List<View> views = new ArrayList<>();
        views.add(picker.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ListView) {
                return (ListView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        throw new AssertionError("no folder list");
    }

    private List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    @Test
    public void folderIsPickedStoredAndTheListReloadsFromIt() throws Exception {
        // The root holds only the folder Music and the hidden .hidden. The picker lists ".." and
        // "Music", so hidden folders are left out. The song inside Music is a file, and no file
        // appears in the list.
        File music = new File(dir, "Music");
        music.mkdirs();
        new File(dir, ".hidden").mkdirs();
        File song = new File(music, "song.mp3");
        song.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHost.app(), Uri.parse(song.getPath())),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        String before = text(R.id.j0);

        AlertDialog picker = (AlertDialog) tap(R.id.g0);
        // Cancelling keeps the shown folder unchanged.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle(0);
        assertEquals(before, text(R.id.j0));

        picker = (AlertDialog) tap(R.id.g0);
        ListView list = folders(picker);
        assertEquals(List.of("..", "Music"), names(list));
        // Position 1 is "Music". Clicking it moves into that folder, where only ".." remains
        // because Music holds just a file.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of(".."), names(list));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertEquals(music.getPath(), text(R.id.j0));
        // Hawk keeps the path with a trailing separator, while the label shows it without.
        assertEquals(music.getPath() + File.separator, Hawk.get("location_of_recorder"));
        RecyclerView files = main.findViewById(R.id.f0);
        // Main's list now reads from Music and holds only song.mp3.
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("song.mp3", ((TextView) files.getLayoutManager().findViewByPosition(0).findViewById(R.id.iu)).getText());
    }

    /** The device's effects, counting what the app creates. */
    @Implements(NoiseSuppressor.class)
    public static class EffectsHost {
        /**
         * Static and never reset, so they count every create call made in the JVM. The filter test
         * expects exactly one of each.
         */
        static int noiseSuppressors;
        static int echoCancelers;

        @Implementation
        protected static NoiseSuppressor create(int audioSession) {
            noiseSuppressors++;
            return null;
        }
    }

    @Implements(AcousticEchoCanceler.class)
    public static class EchoHost {
        @Implementation
        protected static AcousticEchoCanceler create(int audioSession) {
            // Counts into EffectsHost so both totals live in one class.
            EffectsHost.echoCancelers++;
            return null;
        }
    }

    @Test
    @Config(shadows = {EffectsHost.class, EchoHost.class})
    public void filtersShowTheStoredStateAndTheRecorderAppliesThem() {
        // "nosie" is the key the app reads and writes for noise suppression. Storing true makes
        // the dialog open with that switch on.
        Hawk.put("nosie", true);
        Dialog dialog = tap(R.id.fz);
        SwitchButton noise = dialog.findViewById(R.id.go);
        SwitchButton echo = dialog.findViewById(R.id.gn);
        assertTrue(noise.isChecked());
        assertFalse(echo.isChecked());
        echo.toggle();
        noise.toggle();
        // Hawk is read only after 500 ms, so the toggles are expected to be stored within that
        // wait.
        host.idle(500);
        assertEquals(true, Hawk.get("echo"));
        assertEquals(false, Hawk.get("nosie"));
        // Noise is switched back on so the recording below runs with both filters enabled.
        noise.toggle();
        host.idle(500);
        dialog.findViewById(R.id.cs).performClick();
        host.idle(0);
        assertFalse(dialog.isShowing());

        // the device offers both effects
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_NS.toString(),
                UUID.randomUUID().toString(), AudioEffect.EFFECT_INSERT, "ns", "host"));
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_AEC.toString(),
                UUID.randomUUID().toString(), AudioEffect.EFFECT_INSERT, "aec", "host"));
        record(".wav", new AppHost.Mic());
        assertEquals(1, EffectsHost.noiseSuppressors);
        assertEquals(1, EffectsHost.echoCancelers);
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdate() {
        Dialog about = tap(R.id.e1);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.jl)).getText().toString());
        about.findViewById(R.id.io).performClick();
        assertFalse(about.isShowing());
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.priderix.smartrecorder", store.getDataString());
    }

    @Test
    public void linksOpenTheirScreensAndBackCloses() {
        tap(R.id.e3);
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://voicerecorder-app.example/policy", policy.getDataString());
        tap(R.id.e5);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps a send intent whose text must contain the app id.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.priderix.smartrecorder"));
        tap(R.id.e2);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.e4);
        assertEquals(RateUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // cm finishes the settings screen.
        tap(R.id.cm);
        assertTrue(settings.isFinishing());
    }
}
