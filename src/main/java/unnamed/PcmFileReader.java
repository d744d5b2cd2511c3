/*
 * Reads a raw file of big-endian 16-bit samples in fixed-size chunks and gives decibel helpers for
 * sample blocks. A reader is built on a file, opened with the chunk size in samples, read with
 * readSamples until it returns 0, then closed. The static helpers convert between bytes and
 * samples at two bytes each and turn a block's RMS into decibels relative to full scale.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class PcmFileReader {
    public static int BYTES_PER_SAMPLE = 2;
    public static int LOW_DB_LIMIT = 20;
    public static int HIGH_DB_LIMIT = 90;
    byte[] rawBuffer;
    File file;
    InputStream input;
    OutputStream output;

    public PcmFileReader(File file) {
        this.file = file;
    }

    /**
     * samples is the number of samples per read. The raw buffer holds samples*2 bytes.
     */
    public void open(int samples) {
        try {
            rawBuffer = new byte[(int) samplesToBytes(samples)];
            input = new FileInputStream(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int readSamples(short[] buf) {
        try {
            // One read may return fewer bytes than the buffer holds; an odd count drops the
            // trailing byte, because bytesToSamples rounds down.
            int read = input.read(rawBuffer);
            // End of file (-1) and a zero-length read both report 0 samples.
            if (read <= 0)
                return 0;
            // High byte first, the layout AndroidUtils.toBigEndianBytes produces.
            ShortBuffer sbuf = ByteBuffer.wrap(rawBuffer, 0, read).order(ByteOrder.BIG_ENDIAN).asShortBuffer();
            // buf must hold at least the sample count given to open, or get throws.
            sbuf.get(buf, 0, (int) bytesToSamples(read));
            return (int) bytesToSamples(read);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public long getTotalSamples() {
        // Counts whole samples from the file length, so 88200 bytes give 44100.
        return bytesToSamples(file.length());
    }

    public static long bytesToSamples(long bytes) {
        return bytes / 2;
    }

    public static long samplesToBytes(long samples) {
        return samples * 2;
    }

    public static double getDecibels(short[] data, int off, int len) {
        double value = rms(data, off, len);
        return toDecibels(value);
    }

    public static double toDecibels(double rms) {
        // Full scale is 32767: an RMS of 32767 gives 0 dB, about 3277 gives -20 dB, and 0 gives
        // negative infinity.
        return 20 * Math.log10(rms / 32767.0);
    }

    public static double rms(short[] data, int off, int len) {
        double sqr = 0;
        for (int i = off; i < off + len; i++) {
            // The product is int arithmetic; the largest square, 32768 squared, still fits in an
            // int.
            sqr += data[i] * data[i];
        }
        // A len of 0 gives 0/0, which is NaN.
        return Math.sqrt(sqr / len);
    }

    /**
     * Each stream is set to null after closing, so a second call does nothing.
     */
    public void close() {
        try {
            if (input != null) input.close();
            input = null;
            if (output != null) output.close();
            output = null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
