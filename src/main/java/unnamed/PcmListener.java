package unnamed;

/**
 * Callback pair for consumers of 16-bit PCM sample buffers.
 */
public interface PcmListener {
    void start();
    void onData(short[] data);
}
