/*
 * The record thread copies each buffer into a lock-free queue, and this HandlerThread's looper
 * drains it; AudioRecord's periodic notification drains the same queue. Draining is synchronized,
 * so two drains never interleave MP3 output, and each buffer is encoded once, in order. start must
 * be called before encodeData, because the Handler is only created there.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The thread that turns PCM buffers into MP3 through LameUtil and writes it to the file. The
 * record thread hands each buffer over with encodeData; it is encoded on this thread, and again
 * whenever the AudioRecord reports a new position. flush encodes what is left, finishes the MP3
 * and closes the file. LameUtil must be initialised before the first buffer.
 */
public class Mp3Encoder extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    private final FileOutputStream output;
    private final byte[] mp3Buffer;
    private final ConcurrentLinkedQueue<short[]> pending = new ConcurrentLinkedQueue<>();
    private Handler handler;

    /**
     * bufferSize is the largest number of samples handed over at once; the MP3 buffer holds what
     * LAME may write for them.
     */
    public Mp3Encoder(File file, int bufferSize) throws FileNotFoundException {
        super("Mp3Encoder");
        output = new FileOutputStream(file);
        // For example, bufferSize 1000 gives 7200 + 1000 * 2 * 1.25 = 9700 bytes.
        mp3Buffer = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper blocks until the thread has its looper, so the handler exists once start
        // returns.
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Takes a copy of the first size samples, as the caller reuses its buffer.
     */
    public void encodeData(short[] data, int size) {
        pending.add(Arrays.copyOf(data, size));
        // Posts one drain per buffer; a drain that finds the queue already emptied by an earlier
        // one does nothing.
        handler.post(this::encodePending);
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        encodePending();
    }

    private synchronized void encodePending() {
        short[] buffer;
        // poll returns null when the queue is empty, which ends the loop; buffers added while the
        // loop runs are still drained in this pass.
        while ((buffer = pending.poll()) != null) {
            write(LameUtil.encode(buffer, buffer.length, mp3Buffer));
        }
    }

    private void write(int length) {
        try {
            // The value LameUtil returns is the number of bytes it put into mp3Buffer, so only
            // that prefix is written.
            output.write(mp3Buffer, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the caller's thread and returns once the file is complete and closed.
     */
    public void flush() {
        // Dropping the queued drains first keeps them from running after the file is closed; the
        // lock then waits for any drain that is already running.
        handler.removeCallbacksAndMessages(null);
        synchronized (this) {
            encodePending();
            write(LameUtil.flush(mp3Buffer));
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LameUtil.close();
        }
        // quitSafely ends the looper after the messages already due, which are none here, and so
        // ends the thread.
        quitSafely();
    }
}
