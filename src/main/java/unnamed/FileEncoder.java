package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

/**
 * Reads a raw PCM file on its own thread and feeds it to a PcmListener in 1000-sample chunks.
 * Progress, done and error callbacks run on a private HandlerThread.
 */
public class FileEncoder {
    public static final String TAG = "FileEncoder";

    PcmListener encoder;

    long processedSamples;
    long totalSamples;

    File file;
    Handler handler;
    Thread worker;
    Throwable error;
    Context context;

    public FileEncoder(Context context, File file, PcmListener encoder) {
        this.context = context;
        this.file = file;
        this.encoder = encoder;
        // Callbacks posted to this handler run on this looper thread, not on the caller's thread,
        // until the encoding ends.
        HandlerThread thread = new HandlerThread("FileEncoder");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void encodeAsync(final Runnable progress, final Runnable done, final Runnable error) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                processedSamples = 0;
                final PcmFileReader reader = new PcmFileReader(file);
                totalSamples = reader.getTotalSamples();
                final short[] buffer = new short[1000];
                reader.open(buffer.length);
                try {
                    // The loop ends on interrupt, or when the reader returns no samples at end of
                    // file.
                    while (!Thread.currentThread().isInterrupted()) {
                        final long len = reader.readSamples(buffer);
                        if (len <= 0) {
                            handler.post(done);
                            return;
                        }
                        // A short last chunk hands on only the samples it read.
                        encoder.onData(len == buffer.length ? buffer : Arrays.copyOf(buffer, (int) len));
                        handler.post(progress);
                        // The add happens under the worker lock so getProgress reads a whole long
                        // value.
                        synchronized (worker) {
                            processedSamples += len;
                        }
                    }
                } catch (final RuntimeException e) {
                    Log.e(TAG, "Exception", e);
                    FileEncoder.this.error = e;
                    handler.post(error);
                } finally {
                    // This runs after both a normal end and an exception, so the listener is
                    // finished and the file closed on every exit; the callback thread ends once
                    // the callbacks posted so far have run.
                    encoder.finish();
                    reader.close();
                    handler.getLooper().quitSafely();
                }
            }
        });
        worker.start();
    }

    /**
     * Call only after encodeAsync, because this locks on worker, and only while totalSamples is
     * above zero. For example, 50,000 of 200,000 samples gives 25.
     */
    public int getProgress() {
        synchronized (worker) {
            return (int) (100 * processedSamples / totalSamples);
        }
    }
}
