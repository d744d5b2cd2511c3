package unnamed;

/**
 * The PCM format handed to an encoder.
 */
public class AudioConfig {
    public final int channelCount;
    public final int sampleRate;
    public final int bitsPerSample;

    public AudioConfig(int channelCount, int sampleRate, int bitsPerSample) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }
}
