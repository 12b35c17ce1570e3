/*
 * Builds an exit animation, with the duration set to 600, that shrinks the target while pushing it
 * down, then lifts it by its own height and fades it out.
 */
package com.alnolin.newui.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alnolin.newui.animation.BaseAnimatorSet;

public class ZoomOutTopExit extends BaseAnimatorSet {


    public ZoomOutTopExit() {
        this.duration = 600;
    }

    @Override
    public void setAnimation(View target) {

        // Specs of 0 mean UNSPECIFIED, so h is the view's unconstrained preferred height.
        target.measure(0, 0);
        int h = target.getMeasuredHeight();

        // translationY first moves down 60 by the halfway point, then up to -h, while alpha holds
        // at 1 until that halfway point.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationY", 0, 60, -h)
        );
    }


}
