/*
 * Builds an exit animation that fades the target and shrinks it to nothing, with both finishing
 * the visible change by the halfway point.
 */
package com.alnolin.newui.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alnolin.newui.animation.BaseAnimatorSet;

public class ZoomOutExit extends BaseAnimatorSet {


    @Override
    public void setAnimation(View target) {



        // Alpha reaches 0 at the halfway point while scale only reaches 0.3, so the last half
        // shrinks an invisible view.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.3f, 0)
        );
    }


}
