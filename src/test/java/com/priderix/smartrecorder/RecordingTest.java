/*
 * Robolectric tests of recording from MainActivity, where AppHost.Mic supplies the microphone
 * reads that the test feeds in one at a time. Each test taps record, feeds reads and idles the
 * host. It then pauses, stops or cancels and checks the timer text, the visible buttons, the
 * foreground service and the files written as mp3, wav or m4a. The record and done helpers wrap
 * the start and stop sequences. After each stop the tests feed one more read, because the recorder
 * ends only after its current read. close cancels any recording still running by posting
 * RequestCancelRecord on PubRxBus, then closes the mic, before the activity is destroyed.
 */
package com.priderix.smartrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.AudioRecord;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.activity.MainActivity;
import com.priderix.smartrecorder.dialog.EditDeleteSaveDialog;
import com.priderix.smartrecorder.dialog.RecordErrorDialog;
import com.priderix.smartrecorder.events.RequestCancelRecord;
import com.priderix.smartrecorder.model.PubRxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import unnamed.AndroidUtils;
import unnamed.TimeFormat;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private final AppHost host = new AppHost();
    private AppHost.Mic mic;
    private File dir;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void launch() {
        // Permissions and a fresh Mic are set up before any activity opens, so the first record
        // tap finds both in place.
        AppHost.grantAll();
        dir = AppHost.recordings();
        mic = new AppHost.Mic();
    }

    private void openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        host.idle(0);
    }

    @After
    public void close() {
        // A recording left running, for example by a failed assertion, is cancelled over the bus.
        // Closing the mic and idling then let the recorder thread finish before teardown.
        if (host.service() != null) {
            PubRxBus.getSubject().onNext(new RequestCancelRecord());
        }
        mic.close();
        host.idle(0);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps record and lets the panel open and the service start; the first read is the probe. */
    private void record() {
        // Two reads are fed: the probe and one read of samples. After them the service is running
        // and the panel shows the pause button.
        main.findViewById(R.id.d7).performClick();
        host.idle(1000);
        mic.feed(2);
        host.idle(0);
    }

    /** Taps done; the recorder ends after its current read. Returns the save dialog. */
    private Dialog done() {
        // After 300 ms, one more read lets the recorder end. idleUntil then waits for the save
        // dialog itself rather than a fixed time, because saving and encoding finish off the main
        // thread.
        main.findViewById(R.id.cv).performClick();
        host.idle(300);
        mic.feed(1);
        host.idleUntil(RecordingTest::saveShown);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean saveShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof EditDeleteSaveDialog && dialog.isShowing();
    }

    /** Pixels the level graph paints, drawn as it is on screen. */
    private int barPixels() {
        // The test runs in NATIVE graphics mode, so draw produces real pixels, and any pixel with
        // nonzero alpha counts as painted.
        View graph = main.findViewById(R.id.ev);
        Bitmap bitmap = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
        int painted = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                painted += Color.alpha(bitmap.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return painted;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordsMp3UnderTheNextFreeName() throws Exception {
        // An existing "Recording 001.wav" makes the next name "Recording 002", even though the new
        // file is mp3, so the numbering looks at every extension.
        new File(dir, "Recording 001.wav").createNewFile();
        openMain();
        record();
        assertNotNull(shadowOf(host.service()).getLastForegroundNotification());
        host.idle(2000);
        mic.feed(1);
        host.idle(0);
        // Two more seconds of idling make the timer read "00 : 00 : 02".
        assertEquals("00 : 00 : 02", text(R.id.ji));
        assertTrue(barPixels() > 0);

        Dialog save = done();
        assertEquals("Recording 002", ((EditText) save.findViewById(R.id.bw)).getText().toString());
        byte[] mp3 = Files.readAllBytes(new File(dir, "Recording 002.mp3").toPath());
        assertTrue(mp3.length > 1000);
        // The first two bytes carry the MPEG frame sync with all eleven high bits set, hence 0xFF
        // and then the top three bits of the second byte.
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xE0, mp3[1] & 0xE0);
    }

    private static void assertShown(boolean shown, View view) {
        assertEquals(shown, view.getVisibility() == View.VISIBLE);
    }

    /** The button is shown and its image is opaque. */
    private void assertButtonShown(int id) {
        ImageView button = main.findViewById(id);
        assertShown(true, button);
        // A button that is shown but drawn with a faded image would fail this check.
        assertEquals(255, button.getImageAlpha());
    }

    @Test
    public void recordsWavWithItsHeaderAndTheSamples() throws Exception {
        // The file type is stored in Hawk before the activity opens, so the first recording
        // already uses it.
        Hawk.put("audio_file_type", ".wav");
        openMain();
        record();
        Dialog save = done();
        assertEquals("Recording 001", ((EditText) save.findViewById(R.id.bw)).getText().toString());
        mic.assertWav(new File(dir, "Recording 001.wav"), 44100, 2);
        // The raw pcm temp file is gone once the wav has been written.
        assertFalse(new File(dir, "tempRecorder.pcm").exists());
    }

    @Test
    public void pausedSpanIsLeftOutOfTheFile() throws Exception {
        Hawk.put("audio_file_type", ".wav");
        openMain();
        record();
        // After the pause tap, jv and d_ appear. The two reads fed during the pause must not reach
        // the file. Outside the pause, 2 reads come in record, 1 after resume and 1 in done. The
        // expected 3 is that total of 4 minus the probe, just as 2 + 1 minus the probe gives 2 in
        // the wav test.
        main.findViewById(R.id.d3).performClick();
        host.idle(400);
        assertShown(true, main.findViewById(R.id.jv));
        assertButtonShown(R.id.d_);
        mic.feed(2);
        host.idle(3000);

        main.findViewById(R.id.d_).performClick();
        host.idle(400);
        assertShown(false, main.findViewById(R.id.jv));
        assertShown(true, main.findViewById(R.id.d3));
        mic.feed(1);
        done();
        mic.assertWav(new File(dir, "Recording 001.wav"), 44100, 3);
    }

    @Test
    public void cancelDeletesTheRecordingAndResetsThePanel() {
        // Every file reports 5000 ms to the media player, so the row that reloads mid-recording
        // has a duration to show.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        openMain();
        record();
        File file = new File(dir, "Recording 001.mp3");
        assertTrue(file.exists());
        // the screen comes back while recording: the list has reloaded with the recording's row
        controller.pause().resume();
        host.idle(0);
        RecyclerView list = main.findViewById(R.id.f0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Notified watches the adapter from this point, and assertAddsUp checks what it recorded
        // once the row is gone.
        AppHost.Notified notified = new AppHost.Notified(list.getAdapter());
        // fa asks first with R.string.ao. After yes, one more read lets the recorder stop, and
        // idleUntil waits for the file to be deleted.
        main.findViewById(R.id.fa).performClick();
        host.idle(400);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.ao), ((TextView) confirm.findViewById(R.id.jj)).getText().toString());
        confirm.findViewById(R.id.ay).performClick();
        host.idle(0);
        mic.feed(1);
        host.idleUntil(() -> !file.exists());
        host.idle(400);
        // Cancelling empties the list, brings back d7, hides fa and ga, returns f_ to 110 dp and
        // stops the service.
        assertEquals(0, list.getAdapter().getItemCount());
        notified.assertAddsUp();
        assertShown(true, main.findViewById(R.id.d7));
        assertShown(false, main.findViewById(R.id.fa));
        assertShown(false, main.findViewById(R.id.ga));
        assertEquals(AndroidUtils.dpToPx(main, 110), main.findViewById(R.id.f_).getLayoutParams().height);
        assertNull(host.service());
    }

    @Test
    public void saveChecksTheNameAndPutsTheRecordingAtTheTop() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        new File(dir, "Taken.mp3").createNewFile();
        openMain();
        record();
        host.idle(3000);
        Dialog save = done();
        EditText name = save.findViewById(R.id.bw);
        TextView error = save.findViewById(R.id.jm);
        View yes = save.findViewById(R.id.ay);

        name.setText("");
        yes.performClick();
        assertEquals(main.getString(R.string.error_empty_file_name), error.getText().toString());
        // The "a:b" error text appears while the name is typed, before any click. Clicking yes
        // then replaces it with the invalid-name message.
        name.setText("a:b");
        assertEquals(main.getString(R.string.ch), error.getText().toString());
        yes.performClick();
        assertEquals(main.getString(R.string.error_invalid_file_name), error.getText().toString());
        name.setText("Taken");
        yes.performClick();
        assertEquals(main.getString(R.string.error_file_name_exists), error.getText().toString());
        assertTrue(save.isShowing());

        // Saving renames Recording 001.mp3 to Interview.mp3, closes the dialog and puts that row
        // first, above Taken.mp3.
        name.setText("Interview");
        yes.performClick();
        host.idle(0);
        assertFalse(save.isShowing());
        assertFalse(new File(dir, "Recording 001.mp3").exists());
        assertTrue(new File(dir, "Interview.mp3").exists());
        RecyclerView list = main.findViewById(R.id.f0);
        View top = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Interview.mp3", ((TextView) top.findViewById(R.id.iu)).getText().toString());
        // The row shows "00:03" although the player reports 5000 ms, so the length listed for a
        // fresh save is not read from the media player.
        assertEquals("00:03", ((TextView) top.findViewById(R.id.jh)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        top.findViewById(R.id.d0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The info date matches TimeFormat.formatDateTime applied to the renamed file's
        // modification time.
        assertEquals(TimeFormat.formatDateTime(new File(dir, "Interview.mp3").lastModified()),
                ((TextView) info.findViewById(R.id.iq)).getText().toString());
    }

    @Test
    public void m4aIsEncodedBehindTheProgressDialog() throws Exception {
        Hawk.put("audio_file_type", ".m4a");
        openMain();
        record();
        host.idle(2000);
        main.findViewById(R.id.cv).performClick();
        // the seconds stop with the recording, not when its encoding ends
        host.idle(3000);
        mic.feed(1);
        host.idleUntil(RecordingTest::saveShown);
        // Keeps the last ProgressDialog among the shown dialogs. One must have been shown, and it
        // must be dismissed by the time the save dialog is up.
        ProgressDialog progress = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                progress = (ProgressDialog) dialog;
            }
        }
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("Recording 001", ((EditText) save.findViewById(R.id.bw)).getText().toString());
        assertTrue(new File(dir, "Recording 001.m4a").length() > 0);
        // The intermediate .data file is removed after encoding into the m4a.
        assertFalse(new File(dir, "Recording 001.data").exists());
        // Confirming with the default name stores the recorded duration in Hawk under the m4a's
        // path.
        save.findViewById(R.id.ay).performClick();
        host.idle(3000);
        assertEquals(3000L, (long) Hawk.get(new File(dir, "Recording 001.m4a").getPath()));
    }

    @Test
    public void recreatedScreenShowsTheRunningThenThePausedRecording() {
        openMain();
        record();
        // The activity is destroyed mid-recording and reopened. The new screen shows d3 and fa
        // with jv hidden, and after a pause a further new screen shows d_, jv and ga. The panel
        // state therefore follows the running recording and not the destroyed screen.
        controller.pause().stop().destroy();
        openMain();
        assertShown(true, main.findViewById(R.id.d3));
        assertShown(true, main.findViewById(R.id.fa));
        assertShown(false, main.findViewById(R.id.jv));

        main.findViewById(R.id.d3).performClick();
        host.idle(400);
        controller.pause().stop().destroy();
        openMain();
        assertShown(true, main.findViewById(R.id.d_));
        assertShown(true, main.findViewById(R.id.jv));
        assertShown(true, main.findViewById(R.id.ga));

        main.findViewById(R.id.d_).performClick();
        host.idle(400);
        // After resuming, d3 is back and fully opaque.
        assertButtonShown(R.id.d3);
    }

    @Test
    public void unreadableMicrophoneShowsTheErrorAndTryAgainRecords() {
        // Setting count to AudioRecord.ERROR_INVALID_OPERATION makes the mic's reads report that
        // error. The error dialog then appears, and the panel returns to d7 with fa hidden.
        mic.count = AudioRecord.ERROR_INVALID_OPERATION;
        openMain();
        main.findViewById(R.id.d7).performClick();
        host.idle(1000);
        mic.feed(1);
        host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RecordErrorDialog);
        host.idle(700);
        assertShown(true, main.findViewById(R.id.d7));
        assertShown(false, main.findViewById(R.id.fa));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertNotNull(error.findViewById(R.id.ax));

        // Resetting count to 0 before tapping ax lets the retry start the service and record
        // through to a non-empty mp3.
        mic.count = 0;
        error.findViewById(R.id.ax).performClick();
        host.idle(1000);
        assertFalse(error.isShowing());
        mic.feed(2);
        host.idle(0);
        assertShown(true, main.findViewById(R.id.d3));
        assertNotNull(shadowOf(host.service()).getLastForegroundNotification());
        done();
        assertTrue(new File(dir, "Recording 001.mp3").length() > 0);
    }
}
