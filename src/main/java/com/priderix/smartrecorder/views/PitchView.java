/*
 * Draws vertical bars centred on the middle line, from right to left, one per stored reading,
 * spaced two bar widths apart and stopping at the left edge. The readings list is shared between
 * the thread that adds readings and the main thread that draws, so every access locks on it; it
 * holds at most MAX_SAMPLES readings and drops the oldest first. Repainting is a Runnable that
 * posts itself again on the view's handler; restartRedraw starts it and cancelTasks stops it.
 */
package com.priderix.smartrecorder.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PcmFileReader;

/**
 * The level graph of a recording: one bar per level reading, newest on the right, as tall as the
 * level is loud. Readings may arrive from any thread; while a redraw is running the graph repaints
 * itself every REDRAW_MS.
 */
public class PitchView extends View {
    private static final long REDRAW_MS = 40;
    private static final int MAX_SAMPLES = 1000;

    private final List<Double> samples = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // The Runnable posts itself again, so one post keeps the loop going until
            // removeCallbacks takes it off.
            postDelayed(this, REDRAW_MS);
        }
    };

    public PitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density units in pixels; for example, density 2 gives 6 px bars, drawn 12 px
        // apart.
        barWidth = 3 * getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFFE53935);
        barPaint.setStrokeWidth(barWidth);
    }

    /**
     * Adds a level in dB of full scale (0 is the loudest; silence is minus infinity).
     */
    public void addSample(double db) {
        synchronized (samples) {
            samples.add(db);
            if (samples.size() > MAX_SAMPLES) {
                // remove(0) on an ArrayList shifts every item, which is at most MAX_SAMPLES items
                // per call.
                samples.remove(0);
            }
        }
    }

    /**
     * Stops the repainting; the graph keeps what it shows.
     */
    public void cancelTasks() {
        removeCallbacks(redraw);
    }

    /**
     * Starts repainting, or restarts it when it runs already.
     */
    public void restartRedraw() {
        // Removing first keeps a single loop queued; without it, each call would add another loop
        // every REDRAW_MS.
        removeCallbacks(redraw);
        post(redraw);
    }

    /**
     * Drops all but the newest keep readings; 0 clears the graph.
     */
    public void reset(int keep) {
        synchronized (samples) {
            while (samples.size() > keep) {
                samples.remove(0);
            }
        }
        // Repaints once, even when no loop is running.
        invalidate();
    }

    /**
     * Share of the full height for a level: the loudest HIGH_DB_LIMIT - LOW_DB_LIMIT dB below full
     * scale map from 0 to 1, anything quieter is 0.
     */
    static float heightShare(double db) {
        // With range r, 0 dB gives (0 + r) / r = 1, -r/2 gives 0.5, and anything at or below -r
        // gives 0. Minus infinity and NaN also give 0, because share is not above 0 for either.
        double range = PcmFileReader.HIGH_DB_LIMIT - PcmFileReader.LOW_DB_LIMIT;
        double share = (db + range) / range;
        return share > 0 ? (float) Math.min(share, 1) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        // x starts at the centre of the rightmost bar, so the stroke, barWidth wide, ends at the
        // right edge.
        float x = getWidth() - barWidth / 2;
        synchronized (samples) {
            for (int i = samples.size() - 1; i >= 0 && x > 0; i--, x -= barWidth * 2) {
                // Each half is at least 1 px, so silent readings still show as a short bar.
                float half = Math.max(1, heightShare(samples.get(i)) * middle);
                canvas.drawLine(x, middle - half, x, middle + half, barPaint);
            }
        }
    }
}
