/*
 * Single-method callback with no arguments and no result, usable as a lambda.
 */
package unnamed;

/**
 * Told when RecordErrorDialog's "try again" is tapped; the listener closes the dialog.
 */
public interface DialogDismissListener {
    void onDismiss();
}
