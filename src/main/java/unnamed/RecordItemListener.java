/*
 * Both callbacks pass the adapter position, which shifts as rows are inserted or removed.
 */
package unnamed;

/**
 * The row buttons of AudioFileAdapter, by adapter position.
 */
public interface RecordItemListener {
    void onDeleteClicked(int position);

    void onInfoClicked(int position);
}
