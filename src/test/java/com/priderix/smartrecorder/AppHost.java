/*
 * Stands in for the Android side of the app under Robolectric. A static RxJava schedule hook
 * counts the work running off the main looper, and idle uses that count to decide when the app has
 * settled. idle also hands each started-service intent to a ServiceController, which it creates
 * and destroys as the system would. Mic feeds ShadowAudioRecord through a semaphore, so a test
 * decides exactly how many reads happen, and it checks a WAV file byte by byte against the same
 * samples. Notified and observers let tests check adapter notifications and bus subscriptions.
 */
package com.priderix.smartrecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.priderix.smartrecorder.services.VoiceRecorderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.Subject;
import unnamed.StoragePaths;

/**
 * Plays Android's part in the tests: grants, the clock, the microphone, and the service that the
 * app starts by intent.
 */
public class AppHost {
    private ServiceController<VoiceRecorderService> service;
    /** RxJava work running off the main thread now, such as the list loader's scan. */
    private static final AtomicInteger backgroundWork = new AtomicInteger();

    static {
        // Each RxJava task is wrapped when it is scheduled, but the looper check runs when the
        // task runs, so it counts the thread the work actually runs on.
        RxJavaPlugins.setScheduleHandler(work -> () -> {
            boolean background = Looper.myLooper() != Looper.getMainLooper();
            if (background) {
                backgroundWork.incrementAndGet();
            }
            try {
                work.run();
            } finally {
                // finally keeps the count right even when the work throws; otherwise idle would
                // always use up all its rounds.
                if (background) {
                    backgroundWork.decrementAndGet();
                }
            }
        });
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Android's media store: deleting the row of a file deletes the file, as its provider does.
     */
    public static class MediaStoreHost extends ContentProvider {
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // args[0] is taken as the path of the file whose row is deleted; a file that is
            // missing, or cannot be deleted, gives 0 rows.
            return new File(args[0]).delete() ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries return no cursor; only deletes need to act here.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void grantAll() {
        // Registers the host provider under the media store authority so the app's deletes reach
        // it; the permissions granted cover the microphone and writing to shared storage.
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The default recordings folder, emptied. The app keeps its path from the first test on, as a
     * process does; the shared storage it lies in is kept with it.
     */
    static File recordings() {
        File dir = new File(StoragePaths.RECORDINGS_DIR);
        // Points the shared storage root at the parent of the recordings folder, which is also
        // LocationDialog's last fallback folder.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        dir.mkdirs();
        // Only the folder's direct entries are deleted; a subfolder that still holds files stays.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        return dir;
    }

    /**
     * Runs the main thread for ms of its clock, then until the app's background threads (the
     * list loader, the recorder) have nothing more for it.
     */
    void idle(long ms) {
        // idleFor advances the fake clock, so delayed posts, such as PitchView's repaint loop, run
        // during this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Needs three quiet checks in a row, 15 ms of real time apart, because background threads
        // may post to the main looper after a quiet check. After 500 rounds, about 7.5 s, it stops
        // without failing.
        for (int quiet = 0, rounds = 0; quiet < 3 && rounds < 500; rounds++) {
            sleep(15);
            if (shadowOf(Looper.getMainLooper()).isIdle() && backgroundWork.get() == 0) {
                quiet++;
            } else {
                quiet = 0;
                // Runs whatever has arrived, without advancing the clock.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checked every round, so a service that the app starts or stops while idling is
            // handled right away.
            deliverServiceIntents();
        }
    }

    /**
     * Idles until the app has got where condition says, for up to 10 s.
     */
    void idleUntil(BooleanSupplier condition) {
        // The condition is checked before any idling, so one that is already true returns at once;
        // the 10 s limit is real time.
        for (long start = System.currentTimeMillis(); !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() - start > 10000) {
                throw new AssertionError("the app did not get there");
            }
            idle(0);
        }
    }

    /**
     * Hands each service intent the app started to the service, creating it first, and destroys
     * it once it stopped itself, as Android does.
     */
    private void deliverServiceIntents() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // Only the first intent creates the service; later intents go to the same instance, as
            // Android keeps one running service.
            if (service == null) {
                service = Robolectric.buildService(VoiceRecorderService.class, intent).create();
            }
            // VoiceRecorderService ignores startId, so a fixed 1 is enough.
            service.withIntent(intent).startCommand(0, 1);
        }
        // stopSelf only marks the service; destroy runs onDestroy, which drops the bus
        // subscription, and clearing the controller lets the next intent create a fresh service.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
    }

    VoiceRecorderService service() {
        // null while no service runs.
        return service == null ? null : service.get();
    }

    /** How many observers the bus has now. */
    static int observers(Subject<Object> bus) throws Exception {
        // Reads, by reflection, the private array of current subscribers inside RxJava's subject;
        // the field name must match the RxJava on the classpath.
        Field subscribers = bus.getClass().getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        return ((Object[]) ((AtomicReference<?>) subscribers.get(bus)).get()).length;
    }

    /**
     * Follows an adapter's notifications as its RecyclerView does; they must add up to the rows
     * it has.
     */
    static class Notified extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> adapter;
        private int count;

        Notified(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            // Starts from the current count, so only notifications sent after registering are
            // added.
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onChanged() {
            // A full change resets to the adapter's own count, so only range notifications can
            // drift.
            count = adapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int start, int rows) {
            count += rows;
        }

        @Override
        public void onItemRangeRemoved(int start, int rows) {
            count -= rows;
        }

        void assertAddsUp() {
            // Fails when an insert or a remove was notified with the wrong size, or not notified
            // at all.
            assertEquals(adapter.getItemCount(), count);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes an unchecked test failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * The microphone: each read takes one permit given by feed, and fills the buffer with the
     * sample that sample(i) gives for its i-th value; a read returns count, or the buffer length
     * when count is 0.
     */
    static class Mic implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Starts with no permits, so the first read blocks until feed releases one.
         */
        final Semaphore permits = new Semaphore(0);
        final AtomicInteger reads = new AtomicInteger();
        /**
         * Written by the test thread and read by the record thread; 0 means a full read.
         */
        volatile int count;

        Mic() {
            ShadowAudioRecord.setSource(this);
        }

        short sample(int i) {
            // A sawtooth that repeats every 50 samples, from -10000 at i = 0 up to 9600 at i = 49;
            // i = 25 gives 0.
            return (short) ((i % 50) * 400 - 10000);
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // Blocks the record thread until feed releases a permit, so reads happen only when a
            // test allows them.
            permits.acquireUninterruptibly();
            for (int i = 0; i < size; i++) {
                data[offset + i] = sample(i);
            }
            reads.incrementAndGet();
            // Any nonzero count is returned as it is, so a test can report a short read, or a
            // negative error code, while the buffer is still filled.
            return count != 0 ? count : size;
        }

        /**
         * Lets n more reads through and waits until they are done.
         */
        void feed(int n) {
            // The target is taken before the release, so reads that already happened are not
            // counted.
            int target = reads.get() + n;
            permits.release(n);
            // Polls every 5 ms, for up to 10 s in all; the final 20 ms lets the app act on the
            // last read before the test looks.
            for (int waited = 0; reads.get() < target; waited += 5) {
                if (waited > 10000) {
                    throw new AssertionError("the microphone is not being read");
                }
                sleep(5);
            }
            sleep(20);
        }

        void close() {
            // The 1000 spare permits free a record thread blocked in a read so that it can end;
            // clearing the source keeps later AudioRecords from using this Mic.
            permits.release(1000);
            ShadowAudioRecord.clearSource();
        }

        /** The file is a mono 16-bit WAV at the rate, holding the given number of 100 ms reads. */
        void assertWav(File file, int sampleRate, int buffers) throws Exception {
            byte[] wav = Files.readAllBytes(file.toPath());
            // Samples per 100 ms read: 44100 Hz gives 4410 samples, or 8820 bytes, so 3 reads make
            // 26460 data bytes and a 26504-byte file.
            int frame = sampleRate * 100 / 1000;
            int dataBytes = buffers * frame * 2;
            assertEquals(44 + dataBytes, wav.length);
            assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
            // The RIFF size counts everything after the first 8 bytes: 36 header bytes plus the
            // data.
            assertEquals(36 + dataBytes, littleEndianInt(wav, 4));
            assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
            // Byte 20 is the format code, 1 for PCM, and byte 22 is the channel count; comparing
            // only the low byte of each little-endian field is enough, because both values fit in
            // one byte.
            assertEquals(1, wav[20]);
            assertEquals(1, wav[22]);
            assertEquals(sampleRate, littleEndianInt(wav, 24));
            // The byte rate is the sample rate times 2 bytes per mono 16-bit frame; byte 34 holds
            // the bits per sample.
            assertEquals(sampleRate * 2, littleEndianInt(wav, 28));
            assertEquals(16, wav[34]);
            assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
            assertEquals(dataBytes, littleEndianInt(wav, 40));
            ShortBuffer samples = ByteBuffer.wrap(wav, 44, dataBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            for (int i = 0; i < buffers * frame; i++) {
                // Each read fills its buffer starting from i = 0, so the expected sample pattern
                // repeats every frame.
                assertEquals(sample(i % frame), samples.get(i));
            }
        }

        private static int littleEndianInt(byte[] bytes, int at) {
            // Reads 4 bytes at the offset as a little-endian int, the byte order of the WAV header
            // fields.
            return ByteBuffer.wrap(bytes, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
    }
}
