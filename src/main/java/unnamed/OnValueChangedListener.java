/*
 * Callback for a numeric value change, saying whether the user caused it.
 */
package unnamed;

public interface OnValueChangedListener {
    void onValueChanged(Number value, boolean byUser);
}
