package com.alnolin.travel.views.wheelview;

/**
 * Wheel changed listener interface.
 * 
 */
public interface OnWheelChangedListener {

	/**
	 * 在wheel值改变后调用 Called after the wheel value is changed
	 * 
	 * @param wheel
	 *            the wheel view whose value has changed
	 * @param oldValue
	 *            the old value of wheel
	 * @param newValue
	 *            the new value of wheel
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
