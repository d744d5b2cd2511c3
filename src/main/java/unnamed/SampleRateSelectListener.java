/*
 * Single callback with no arguments; only the fact of the change is passed, not the new rate.
 */
package unnamed;

/**
 * Told after SelectSampleRateDialog stored a new sample rate.
 */
public interface SampleRateSelectListener {
    void onItemSampleRateClicked();
}
