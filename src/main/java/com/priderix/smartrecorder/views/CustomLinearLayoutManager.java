/*
 * Subclasses the support library's LinearLayoutManager and overrides nothing; its one constructor
 * passes context, orientation and reverseLayout unchanged to the parent.
 */
package com.priderix.smartrecorder.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The recordings list's layout manager.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
