package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stand-in for the scaling star bar, which no registry serves: the framework's rating bar, whose
 * whole stars the app reads with getRating().
 */
public class ScaleRatingBar extends RatingBar {
    /**
     * The library's bar is a LinearLayout, not a RatingBar.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
