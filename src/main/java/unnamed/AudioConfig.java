/*
 * Immutable holder of two public format values; the constructor accepts a third argument for
 * callers but discards it.
 */
package unnamed;

/**
 * The PCM format handed to an encoder. bits is the sample width; the encoders take 16-bit
 * samples only, so it is not kept.
 */
public class AudioConfig {
    public final int channelCount;
    public final int sampleRate;

    public AudioConfig(int channelCount, int sampleRate, int bits) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }
}
