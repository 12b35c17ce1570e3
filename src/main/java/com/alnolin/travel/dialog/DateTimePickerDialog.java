/*
 * Lets the user pick a date and a time of day, then hands both to a registered
 * DateTimePickerCallBack as one formatted string. setContainer inflates both pickers and two
 * buttons, switches the time picker to 24-hour mode and attaches the inherited viewOnClickListen
 * to both buttons. OnClickListenEvent tells the buttons apart by id. Submit passes the string on
 * and closes the dialog, and it needs the callback set first. Cancel only closes.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.core.basedialog.DialogBaseTime;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框，返回的时间格式为yyyy-MM-dd HH:mm
 */
public class DateTimePickerDialog extends DialogBaseTime {

	private Button btnDateTimeSubmit;
	private Button btnDateTimeCancel;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private DateTimePickerCallBack callback = null;

	public DateTimePickerDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitleContent() {
	}

	@Override
	public void setContainer() {
		View view = Utils.getLayoutInflater(getContext()).inflate(R.layout.date_time_picker_dialog, null);
		addView(view);
		datePicker = (DatePicker) view.findViewById(R.id.datetime_date_picker);
		timePicker = (TimePicker) view.findViewById(R.id.datetime_time_picker);
		// A 24-hour display matches the HH in the output pattern, so 2 PM is picked and returned
		// as 14.
		timePicker.setIs24HourView(true);
		btnDateTimeSubmit = (Button) view.findViewById(R.id.btn_datetime_submit);
		btnDateTimeCancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		btnDateTimeSubmit.setOnClickListener(viewOnClickListen);
		btnDateTimeCancel.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_datetime_submit:
			Calendar cal = Calendar.getInstance();
			// Months are zero-based in both the picker and Calendar. For example, 5 March at 14:05
			// gives month 2, hour 14 and minute 5, which format as "...-03-05 14:05". Seconds keep
			// the current time's value, but the pattern drops them.
			cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker.getCurrentHour(), timePicker.getCurrentMinute());
			// A new formatter is made on each press and uses the default locale and time zone.
			callback.onClickListener(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime()));
			dismiss();
			break;
		case R.id.btn_datetime_cancel:
			// Cancel closes the dialog without calling the callback.
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setOnClickListener(DateTimePickerCallBack callback) {
		this.callback = callback;
	}

	public interface DateTimePickerCallBack {
		public void onClickListener(String time);
	}
}
