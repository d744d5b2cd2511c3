/*
 * Animates or sets a view's height by rewriting its RelativeLayout params on each animation frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public class LayoutAnimations {
    /**
     * Runs an int animation from start to end pixels over time milliseconds; the view's params
     * must be RelativeLayout.LayoutParams or the cast throws on the first frame.
     */
    public static void animateHeight(final View view, int start, int end, int time) {
        ValueAnimator slideAnimator = ValueAnimator.ofInt(start, end).setDuration(time);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Width is forced to MATCH_PARENT on every frame, replacing whatever width the
                // view had.
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        slideAnimator.start();
    }

    /**
     * The same per-frame step, for callers that own the ValueAnimator and call this from its
     * update listener.
     */
    public static void updateLayoutHeight(ValueAnimator animation, RelativeLayout layout){
        int value = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = value;
        layout.setLayoutParams(layoutParams);
    }


}
