/*
 * Callbacks without arguments; the implementer must know which recording is meant.
 */
package unnamed;

/**
 * The buttons of InfoDialog.
 */
public interface InfoDialogListener {
    void onDeleteClicked();

    void onShareClicked();

    void onEditClicked();
}
