package com.github.florent37.viewanimator;

/**
 * Stand-in for the ViewAnimator library's listener, which no registry serves: only the callback
 * the app uses.
 */
public interface AnimationListener {
    interface Stop {
        void onStop();
    }
}
