/*
 * Declares callbacks for blocks of 16-bit samples and for completion.
 */
package unnamed;

public interface PcmListener {
    void finish();
    void onData(short[] data);
}
