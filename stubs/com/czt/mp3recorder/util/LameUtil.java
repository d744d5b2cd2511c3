package com.czt.mp3recorder.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Stand-in for the native LAME binding, which no registry serves. It hands the work on to the
 * pure-Java LAME of de.sciss:jump3r, so the output is real MP3. It needs javax.sound.sampled,
 * which the JVM host has and a device does not. One encoder at a time, as with the native library.
 */
public class LameUtil {
    private static LameEncoder encoder;

    /**
     * 16-bit PCM of outChannel channels at inSampleRate in, MP3 at outSampleRate and outBitrate
     * kbit/s out; quality runs from 0 (best) to 9 (fastest).
     */
    public static synchronized void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        close();
        AudioFormat format = new AudioFormat(inSampleRate, 16, outChannel, true, false);
        encoder = new LameEncoder(format, outBitrate, outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO
                : LameEncoder.CHANNEL_MODE_STEREO, quality, false);
        // again with the output rate, which the encoder would otherwise choose for the bit rate
        encoder.setFormat(format, new AudioFormat(outSampleRate, 16, outChannel, true, false));
    }

    /**
     * Encodes the first samples of buffer into mp3buf and returns the bytes written, which may be
     * 0 while the encoder gathers a frame.
     */
    public static synchronized int encode(short[] buffer, int samples, byte[] mp3buf) {
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        pcm.asShortBuffer().put(buffer, 0, samples);
        byte[] bytes = pcm.array();
        byte[] out = new byte[encoder.getMP3BufferSize()];
        int written = 0;
        for (int off = 0; off < bytes.length; off += encoder.getPCMBufferSize()) {
            int len = Math.min(encoder.getPCMBufferSize(), bytes.length - off);
            int n = encoder.encodeBuffer(bytes, off, len, out);
            System.arraycopy(out, 0, mp3buf, written, n);
            written += n;
        }
        return written;
    }

    /**
     * Writes the last frames into mp3buf and returns their byte count.
     */
    public static synchronized int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
