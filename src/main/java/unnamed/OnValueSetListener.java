/*
 * Callback receiving a numeric value once it has been set.
 */
package unnamed;

public interface OnValueSetListener {
    void onValueSet(Number value);
}
