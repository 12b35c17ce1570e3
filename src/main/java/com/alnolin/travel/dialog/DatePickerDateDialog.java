/*
 * Lets the user pick a date and hands it to a registered DatePickerCallBack as the string from
 * DateUtil.getDateString. setContainer inflates the picker and two buttons and attaches the
 * inherited viewOnClickListen to both. OnClickListenEvent then tells the buttons apart by id.
 * Submit needs a callback set through setOnClickListener first, while cancel never uses one.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.core.basedialog.DialogBaseTime;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;

import java.util.Calendar;

/**
 * 日期选择对话框，返回的日期格式为yyyy-MM-dd
 */
public class DatePickerDateDialog extends DialogBaseTime {

	private Button btnDateSubmit;
	private Button btnDateCancel;
	private DatePicker datePicker;
	private DatePickerCallBack callback = null;

	public DatePickerDateDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitleContent() {
	}

	@Override
	public void setContainer() {
		View view = Utils.getLayoutInflater(getContext()).inflate(R.layout.date_picker_date_dialog, null);
		addView(view);
		datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		btnDateSubmit = (Button) view.findViewById(R.id.btn_date_submit);
		btnDateCancel = (Button) view.findViewById(R.id.btn_date_cancel);
		btnDateSubmit.setOnClickListener(viewOnClickListen);
		btnDateCancel.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_date_submit:
			Calendar cal = Calendar.getInstance();
			// DatePicker months are zero-based like Calendar's, so they pass straight through: 5
			// March gives month 2. The time of day stays at the current time, and the date-only
			// string drops it.
			cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			callback.onClickListener(DateUtil.getDateString(cal.getTime()));
			// The dialog closes right after the callback returns.
			dismiss();
			break;
		case R.id.btn_date_cancel:
			// Cancel closes the dialog without calling the callback.
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setOnClickListener(DatePickerCallBack callback) {
		this.callback = callback;
	}

	public interface DatePickerCallBack {
		public void onClickListener(String time);
	}
}
