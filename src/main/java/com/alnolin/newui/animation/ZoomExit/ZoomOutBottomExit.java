/*
 * Builds an exit animation, with the duration set to 600, that shrinks the target while lifting it
 * slightly, then drops it by its own height and fades it out.
 */
package com.alnolin.newui.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alnolin.newui.animation.BaseAnimatorSet;

public class ZoomOutBottomExit extends BaseAnimatorSet {


    public ZoomOutBottomExit() {
        this.duration = 600;
    }

    @Override
    public void setAnimation(View target) {
        // Specs of 0 mean UNSPECIFIED, so h is the height the view wants unconstrained, not its
        // laid-out height.
        target.measure(0, 0);
        int h = target.getMeasuredHeight();

        // Alpha stays 1 for the first half and fades only in the second, while translationY goes
        // up 60 by the halfway point and then down to h.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationY", 0, -60, h)
        );
    }


}
