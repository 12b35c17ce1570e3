/*
 * Runs a button through a countdown with CountDownTimer. start disables the button and each tick
 * writes the remaining seconds. On finish the button is enabled again, the text is restored and
 * the listener is called if one is set.
 */
package com.alnolin.travel.views;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时：开始后按钮不可点并显示剩余秒数，结束后恢复文字和点击并通知监听
 */
public class CountDownButtonHelper {

	private Button button;
	private CountDownTimer countDownTimer;
	private OnFinishListener listener;

	/**
	 * @param button        倒计时的按钮
	 * @param defaultString 结束后按钮上的文字
	 * @param max           倒计时秒数
	 * @param interval      刷新间隔秒数
	 */
	public CountDownButtonHelper(final Button button, final String defaultString, int max, int interval) {
		this.button = button;
		// 多加100毫秒，使第一次onTick显示完整的max秒
		countDownTimer = new CountDownTimer(max * 1000L + 100, interval * 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors the value, so 59950 ms shows 59.
				button.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(defaultString);
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void start() {
		// Disabled before starting, so a second tap cannot restart the timer in the middle of a
		// count.
		button.setEnabled(false);
		countDownTimer.start();
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public interface OnFinishListener {
		void finish();
	}
}
