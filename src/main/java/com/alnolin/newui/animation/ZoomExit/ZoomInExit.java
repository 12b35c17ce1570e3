/*
 * Builds an exit animation that swells the target to 1.25 times its size, then shrinks it to
 * nothing while it fades out.
 */
package com.alnolin.newui.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alnolin.newui.animation.BaseAnimatorSet;

public class ZoomInExit extends BaseAnimatorSet {


    @Override
    public void setAnimation(View target) {

        // With three values, each animator reaches the middle value at the halfway point, so the
        // view is already fully transparent just as it peaks at 1.25 scale.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.25f, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.25f, 0),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0, 0)
        );
    }


}
