package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ViewAnimator library, which no registry serves, built on the framework's
 * animators with only the members the app calls: animate some views, chain their property values,
 * then start. Every view runs the same values together; onStop runs once when they end.
 */
public class ViewAnimator {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private final AnimatorSet set = new AnimatorSet();
    private AnimationListener.Stop stopListener;

    private ViewAnimator(View... views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    public ViewAnimator alpha(float... values) {
        return property(View.ALPHA, values);
    }

    /**
     * Scales both axes.
     */
    public ViewAnimator scale(float... values) {
        property(View.SCALE_X, values);
        return property(View.SCALE_Y, values);
    }

    private ViewAnimator property(Property<View, Float> property, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, property, values));
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        set.setDuration(duration);
        return this;
    }

    public ViewAnimator startDelay(long delay) {
        set.setStartDelay(delay);
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        set.setInterpolator(interpolator);
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        this.stopListener = listener;
        return this;
    }

    public ViewAnimator start() {
        set.playTogether(animators);
        if (stopListener != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    stopListener.onStop();
                }
            });
        }
        set.start();
        return this;
    }

    public void cancel() {
        set.cancel();
    }
}
