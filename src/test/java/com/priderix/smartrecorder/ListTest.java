/*
 * Robolectric tests of the main screen's recordings list, run through MainActivity against files
 * written into the folder AppHost.recordings returns. Each test places files with a chosen size,
 * modification time and media-player duration, opens the activity, then clicks row and dialog
 * views and checks texts, visibility, files on disk and Hawk entries. openMain has to run after
 * the files are placed, because the first idle after setup loads the rows, and the list, main and
 * controller fields are only set once it has run. close tears down whatever activity a test leaves
 * open, so a test that destroys the activity itself must null the controller first.
 */
package com.priderix.smartrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.activity.MainActivity;
import com.priderix.smartrecorder.model.PubRxBus;
import com.priderix.smartrecorder.views.seekbar.CustomSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.TimeFormat;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    private final AppHost host = new AppHost();
    private File dir;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    /**
     * Permissions are granted before any activity starts, and dir is fetched again for every test
     * so that place writes into the folder the screen lists.
     */
    @Before
    public void recordings() throws Exception {
        AppHost.grantAll();
        dir = AppHost.recordings();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A recording of the given length, as the host's media player reports it. */
    private File place(String name, int kilobytes, long modified, int durationMs) throws Exception {
        File file = new File(dir, name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHost.app(), Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[kilobytes * 1024]);
        }
        // The time is set after the write, because writing would overwrite it. The list order
        // follows this value.
        file.setLastModified(modified);
        return file;
    }

    private void openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Idling once after setup lets the first load fill the adapter before row or names read
        // it.
        host.idle(0);
        list = main.findViewById(R.id.f0);
    }

    /**
     * findViewByPosition returns null for a position with no laid-out view, so names only works
     * while every row fits on screen.
     */
    private View row(int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Joins the row names in adapter order with single spaces, for example "b.wav c.m4a a.mp3".
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(row(i), R.id.iu)).append(' ');
        }
        return names.toString().trim();
    }

    private static void assertShown(boolean shown, View view) {
        assertEquals(shown, view.getVisibility() == View.VISIBLE);
    }

    @Test
    public void listShowsRecordingsNewestFirstAndReloads() throws Exception {
        // The offsets order the rows b (now - 10000), c (now - 20000), a (now - 30000). notes.txt
        // is the newest file but is never listed, so only the audio files count.
        long now = System.currentTimeMillis();
        place("a.mp3", 10, now - 30000, 60000);
        place("b.wav", 2, now - 10000, 90000);
        place("c.m4a", 3, now - 20000, 90000);
        place("notes.txt", 1, now, 90000);
        openMain();
        assertEquals("b.wav c.m4a a.mp3", names());
        // a.mp3 sits last, at position 2, and shows 60000 ms as "01:00". b.wav sits at position 0
        // and shows 90000 ms as "01:30".
        assertEquals("01:00", text(row(2), R.id.jh));
        assertEquals("01:30", text(row(0), R.id.jh));
        assertShown(false, main.findViewById(R.id.j3));

        // A file placed after the screen opened appears only after the refresh, and it goes at the
        // top.
        place("d.mp3", 1, now + 1000, 90000);
        pullToRefresh();
        assertEquals("d.mp3 b.wav c.m4a a.mp3", names());

        AppHost.sleep(20);
        place("e.wav", 1, now + 2000, 90000);
        // Pausing and resuming the activity reloads the list as well, without any pull.
        controller.pause().resume();
        host.idle(0);
        assertEquals("e.wav d.mp3 b.wav c.m4a a.mp3", names());
    }

    private void pullToRefresh() throws Exception {
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // and called directly, as a pull gesture would call it. This depends on that field name in
        // the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.ht))).onRefresh();
        host.idle(0);
    }

    @Test
    public void loadsScanOffTheMainThreadAndTheirRowsLeaveTheBusWithTheScreen() throws Exception {
        // A one-element array lets the lambda write to it. It becomes true if any duration lookup
        // runs on the main looper.
        boolean[] scannedOnMain = {false};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            scannedOnMain[0] |= Looper.myLooper() == Looper.getMainLooper();
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        new File(dir, "a.mp3").createNewFile();
        new File(dir, "b.wav").createNewFile();
        // The subscriber count on the bus subject is taken before the activity subscribes, to
        // serve as the baseline.
        int observers = AppHost.observers(PubRxBus.getSubject());
        openMain();
        // Two refreshes in a row still leave two rows and no duplicates.
        pullToRefresh();
        pullToRefresh();
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(scannedOnMain[0]);

        // After destroy, the subject must be back at the baseline count, so no row from the loads
        // stays subscribed. Setting controller to null keeps close from destroying the activity a
        // second time.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(observers, AppHost.observers(PubRxBus.getSubject()));
    }

    @Test
    public void emptyFolderShowsNoFile() {
        // With no files placed, j3 is shown and the list itself is hidden.
        openMain();
        assertShown(true, main.findViewById(R.id.j3));
        assertShown(false, list);
    }

    /**
     * Sends a down, two moves and an up at the bar's mid height, 10 ms apart, so the bar sees a
     * full drag from fromX to toX.
     */
    private void drag(CustomSeekBar bar, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void rowPlaysPausesSeeksSkipsAndCompletes() throws Exception {
        place("a.mp3", 10, System.currentTimeMillis(), 60000);
        openMain();
        View row = row(0);
        row.findViewById(R.id.fm).performClick();
        host.idle(0);
        row = row(0);
        assertShown(true, row.findViewById(R.id.fs));
        assertShown(true, row.findViewById(R.id.fi));

        row.findViewById(R.id.d4).performClick();
        // After 5050 ms of playback the elapsed time reads "00:05". The remaining time reads
        // "00:54", because 60000 - 5050 = 54950 is cut down to 54 whole seconds.
        host.idle(5050);
        assertShown(true, row.findViewById(R.id.d3));
        assertEquals("00:05", text(row, R.id.j_));
        assertEquals("00:54", text(row, R.id.it));
        row.findViewById(R.id.d3).performClick();
        // While paused, the 2000 ms idle leaves the time at "00:05".
        host.idle(2000);
        assertShown(true, row.findViewById(R.id.d4));
        assertEquals("00:05", text(row, R.id.j_));

        // d5 goes from 00:05 to 00:00 and does not go below zero. d2 then moves to 00:15, a
        // 15-second step.
        row.findViewById(R.id.d5).performClick();
        host.idle(0);
        assertEquals("00:00", text(row, R.id.j_));
        row.findViewById(R.id.d2).performClick();
        host.idle(0);
        assertEquals("00:15", text(row, R.id.j_));

        CustomSeekBar bar = row.findViewById(R.id.bg);
        // The drag runs from a quarter to three quarters of the bar's width, so on a 60000 ms
        // track it releases near 45000, which is over 30000. The release also resumes playback, so
        // one more second moves the progress by about 1000, within 100 ms.
        drag(bar, bar.getWidth() / 4f, bar.getWidth() * 3 / 4f);
        host.idle(0);
        int released = bar.getProgress();
        assertTrue(released > 30000);
        assertShown(true, row.findViewById(R.id.d3));
        host.idle(1000);
        assertTrue(Math.abs(bar.getProgress() - (released + 1000)) < 100);
        assertEquals(TimeFormat.formatTime(bar.getProgress()), text(row, R.id.j_));

        // Three 15-second skips from past 30 s would overshoot the end, so the time stops at
        // "01:00". 100 ms later playback has completed, and d4 is back in place of d3.
        for (int i = 0; i < 3; i++) {
            row.findViewById(R.id.d2).performClick();
            host.idle(0);
        }
        assertEquals("01:00", text(row, R.id.j_));
        host.idle(100);
        assertShown(true, row.findViewById(R.id.d4));
        assertShown(false, row.findViewById(R.id.d3));
    }

    @Test
    public void deleteFromTheRowAndFromInfo() throws Exception {
        long now = System.currentTimeMillis();
        File a = place("a.mp3", 10, now - 1000, 60000);
        File b = place("b.wav", 2, now, 90000);
        openMain();
        // Opening the list has already stored a Hawk entry keyed by each file's path. In the
        // rename test that entry holds the duration.
        assertNotNull(Hawk.get(b.getPath()));

        // The row's cu only asks for confirmation. Only the dialog's ay click deletes the file and
        // its Hawk entry.
        row(0).findViewById(R.id.cu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.b2), text(confirm.getWindow().getDecorView(), R.id.jj));
        confirm.findViewById(R.id.ay).performClick();
        host.idle(0);
        assertFalse(b.exists());
        assertFalse(Hawk.contains(b.getPath()));
        assertEquals("a.mp3", names());

        // Deleting from the info dialog closes that dialog too. With no files left, j3 is shown.
        row(0).findViewById(R.id.d0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.cu).performClick();
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ay).performClick();
        host.idle(0);
        assertFalse(a.exists());
        assertFalse(info.isShowing());
        assertShown(true, main.findViewById(R.id.j3));
    }

    @Test
    public void deleteInAnotherFolderIsNotTakenForAChangeOnResume() throws Exception {
        // The recorder location moves to a subfolder through the "location_of_recorder" Hawk key,
        // written with a trailing separator.
        dir = new File(dir, "Other");
        dir.mkdirs();
        Hawk.put("location_of_recorder", dir.getPath() + File.separator);
        long now = System.currentTimeMillis();
        place("a.mp3", 1, now - 1000, 60000);
        place("b.mp3", 1, now, 60000);
        openMain();
        row(0).findViewById(R.id.cu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ay).performClick();
        host.idle(0);
        // The adapter instance is kept so the test can show that resuming after this delete does
        // not rebuild the list, while the deleted file stays out of it.
        RecyclerView.Adapter shown = list.getAdapter();
        controller.pause().resume();
        host.idle(0);
        assertSame(shown, list.getAdapter());
        assertEquals("a.mp3", names());
    }

    @Test
    public void infoShowsTheFileRenamesAndShares() throws Exception {
        long created = System.currentTimeMillis() - 60000;
        File a = place("a.mp3", 10, created, 60000);
        // taken.mp3 exists only so that renaming to "taken" runs into the name-exists error.
        place("taken.mp3", 1, created - 1000, 90000);
        openMain();
        row(0).findViewById(R.id.d0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        View view = info.getWindow().getDecorView();
        assertEquals("a.mp3", text(view, R.id.iv));
        assertEquals(a.getPath(), text(view, R.id.iz));
        assertEquals("10 KB", text(view, R.id.ix));
        // The expected date uses the same "MMM dd, HH:mm" pattern and the default locale.
        assertEquals(new SimpleDateFormat("MMM dd, HH:mm").format(new Date(created)), text(view, R.id.iq));
        assertEquals("01:00", text(view, R.id.ir));

        info.findViewById(R.id.di).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content URI through the app's file provider, with the space in
        // the folder name percent-encoded.
        assertEquals(Uri.parse("content://com.priderix.smartrecorder.fileprovider/recordings/Voice%20Recorder/a.mp3"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        info.findViewById(R.id.cw).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.bw);
        TextView error = rename.findViewById(R.id.jm);
        // The rename field starts with the name minus its extension.
        assertEquals("a", name.getText().toString());
        // Each rejected name keeps the dialog open and puts its own message in jm: an empty name,
        // a name containing "?", then a name already taken.
        name.setText("");
        rename.findViewById(R.id.ay).performClick();
        assertEquals(main.getString(R.string.error_empty_file_name), error.getText().toString());
        name.setText("x?y");
        rename.findViewById(R.id.ay).performClick();
        assertEquals(main.getString(R.string.error_invalid_file_name), error.getText().toString());
        name.setText("taken");
        rename.findViewById(R.id.ay).performClick();
        assertEquals(main.getString(R.string.error_file_name_exists), error.getText().toString());

        name.setText("memo");
        rename.findViewById(R.id.ay).performClick();
        host.idle(0);
        assertFalse(rename.isShowing());
        File memo = new File(dir, "memo.mp3");
        assertTrue(memo.exists() && !a.exists());
        // The stored duration moves from the old path key to the new one, and both the open info
        // dialog and the row show the new name.
        assertEquals(60000L, (long) Hawk.get(memo.getPath()));
        assertNull(Hawk.get(a.getPath()));
        assertEquals("memo.mp3", text(view, R.id.iv));
        assertEquals("memo.mp3", text(row(0), R.id.iu));
    }
}
