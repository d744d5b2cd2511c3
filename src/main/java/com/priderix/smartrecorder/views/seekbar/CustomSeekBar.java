/*
 * Wraps the platform SeekBar, whose progress is an int, with a float maximum and a staged float
 * value. Both are cut to int by casting, so 1500.9 becomes 1500. The bar registers itself as its
 * own change listener in the constructor and forwards to the two listeners, each of which may be
 * null. Calling the platform's setOnSeekBarChangeListener (capital B) would replace this
 * registration and silence both listeners.
 */
package com.priderix.smartrecorder.views.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import unnamed.OnValueChangedListener;
import unnamed.OnValueSetListener;

/**
 * A seek bar over 0 to a maximum value (the row's playback time in ms). A value is set in two
 * steps, setValue then apply. The change listener hears every move, with whether the user dragged
 * it; the final-value listener hears the value where a drag was released.
 */
public class CustomSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private float maxValue;
    private float value;
    private OnValueChangedListener changeListener;
    private OnValueSetListener finalValueListener;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        // The cast drops the fraction; a maximum of 0 leaves only one position.
        setMax((int) maxValue);
    }

    public float getMaxValue() {
        return maxValue;
    }

    public CustomSeekBar setValue(float value) {
        this.value = value;
        return this;
    }

    /**
     * Moves the thumb to the value set last, within 0 and the maximum.
     */
    public void apply() {
        // The platform call does the clamping; when the progress changes, the change listener
        // hears it with fromUser false.
        setProgress((int) value);
    }

    public void setOnSeekbarChangeListener(OnValueChangedListener listener) {
        this.changeListener = listener;
    }

    public void setOnSeekbarFinalValueListener(OnValueSetListener listener) {
        this.finalValueListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (changeListener != null) {
            changeListener.onValueChanged(progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (finalValueListener != null) {
            // The progress is read when the finger lifts, so the listener gets the released
            // position once per drag, not on every move.
            finalValueListener.onValueSet(getProgress());
        }
    }
}
