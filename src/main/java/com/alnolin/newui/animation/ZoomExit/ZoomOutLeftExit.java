/*
 * Builds an exit animation, with the duration set to 1000, that shrinks the target, nudges it
 * right, then slides it left by its own width and fades it out.
 */
package com.alnolin.newui.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alnolin.newui.animation.BaseAnimatorSet;

public class ZoomOutLeftExit extends BaseAnimatorSet {


    public ZoomOutLeftExit() {
        this.duration = 1000;
    }

    @Override
    public void setAnimation(View target) {

        // Specs of 0 mean UNSPECIFIED, so w is the width the view wants unconstrained rather than
        // its current on-screen width.
        target.measure(0, 0);
        int w = target.getMeasuredWidth();

        // At the halfway point the view is at 0.475 scale and 42 to the right; only in the second
        // half does alpha fall and x reach -w.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationX", 0, 42, -w)
        );
    }


}
