/*
 * Holds one AnimatorSet and a duration in milliseconds, 500 by default, which subclasses fill in
 * from setAnimation.
 */
package com.alnolin.newui.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * 动画集合的基类：子类在 setAnimation 里往 animatorSet 中放入动画，duration 为时长（毫秒）。
 */
public abstract class BaseAnimatorSet {
	protected AnimatorSet animatorSet = new AnimatorSet();
	protected long duration = 500;

	public abstract void setAnimation(View target);
}
