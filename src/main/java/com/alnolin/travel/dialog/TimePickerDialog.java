/*
 * Shows a time picker dialog on the DialogBaseTime base with submit and cancel buttons, both
 * routed through the base's viewOnClickListen into OnClickListenEvent. Submit formats the picker's
 * time as zero-padded HH:mm, passes it to TimePickerCallBack, and then dismisses. Cancel only
 * dismisses.
 */
package com.alnolin.travel.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TimePicker;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.core.basedialog.DialogBaseTime;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;

/**
 * 时间控件选择对话框
 * 
 */
public class TimePickerDialog extends DialogBaseTime {

	private Button btnTimeSubmit;
	private Button btnTimeCancel;
	private TimePicker timePicker;
	private TimePickerCallBack callback = null;

	public TimePickerDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitleContent() {
	}

	@Override
	public void setContainer() {
		View view = Utils.getLayoutInflater(getContext()).inflate(R.layout.dialog_timepicker, null);
		addView(view);
		// The views are found through the dialog's own findViewById, which only works because the
		// inflated layout was added by addView on the line before.
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		btnTimeSubmit = (Button) findViewById(R.id.btn_time_submit);
		btnTimeCancel = (Button) findViewById(R.id.btn_time_cancel);
		btnTimeCancel.setOnClickListener(viewOnClickListen);
		btnTimeSubmit.setOnClickListener(viewOnClickListen);
	}

	/**
	 * 获取timePicker的时间，格式为HH:mm
	 * */
	@TargetApi(Build.VERSION_CODES.M)
	private String getTime(TimePicker Time) {
		// Hours from getCurrentHour are 0–23 and minutes 0–59, and single digits get a leading
		// zero. For example, 7 and 5 give "07:05", while 14 and 30 give "14:30".
		StringBuffer time = new StringBuffer();
		int hour = Time.getCurrentHour();
		int min = Time.getCurrentMinute();
		if (hour >= 0 && hour <= 9) {
			time.append("0");
		}
		time.append(hour);
		time.append(":");
		if (min >= 0 && min <= 9) {
			time.append("0");
		}
		time.append(min);
		return time.toString();
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_time_submit:
			// The callback is called without a null check before dismiss, so setOnClickListener
			// must be called before submit is pressed.
			callback.onClickListener(getTime(timePicker));
			dismiss();
			break;
		case R.id.btn_time_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取返回的时间，格式为HH:mm
	 */
	public void setOnClickListener(TimePickerCallBack callback) {
		this.callback = callback;
	}

	public interface TimePickerCallBack {
		public void onClickListener(String time);

	}
}
