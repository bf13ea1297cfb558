/*
 * Shows a modal date-and-time picker for an EditText and writes the chosen value back as
 * yyyy-MM-dd HH:mm text. dateTimePicKDialog inflates the picker layout, seeds both pickers from
 * the starting string through init, and builds the dialog. After that, every date or time change
 * recomputes the shared dateTime field and shows it as the dialog title, and the positive button
 * copies that field into the EditText. The change handlers read datePicker, timePicker and ad, so
 * they work only after dateTimePicKDialog has created all three.
 */
package com.norsavik.kseller.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.norsavik.kseller.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickDialogUtil implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	/**
	 * Holds the caller's starting text at first, then is rewritten on every picker change.
	 */
	private String dateTime;
	private final Activity activity;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.dateTime = initDateTime;

	}

	public void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// A null or empty start leaves the calendar at the current moment.
		if (!(dateTime == null || "".equals(dateTime))) {
			String date = dateTime;
			calendar.setTimeInMillis(convertToDate(date, "yyyy-MM-dd HH:mm"));
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

	}

	// 将字符串转为时间戳
	public static long convertToDate(String user_time, String timeFormat) {
		long dates = 0l;
		SimpleDateFormat sf = new SimpleDateFormat(timeFormat);
		Date date;
		try {
			date = sf.parse(user_time);
			dates = date.getTime();
		} catch (Exception e) {
			// Any parse failure is rethrown unchecked, so a start string that does not match the
			// format makes init throw.
			throw new RuntimeException("error date");
		}
		return dates;
	}

	public boolean isShowing() {
		if (ad != null && ad.isShowing()) {
			return true;
		}
		return false;
	}

	public void dateTimePicKDialog(final EditText inputDate) {
		// A tap while the dialog is open does nothing, so one instance shows at most one dialog.
		if (ad != null && ad.isShowing()) {
			return;
		}

		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		init(datePicker, timePicker);
		timePicker.setOnTimeChangedListener(this);

		ad = new AlertDialog.Builder(activity).setTitle(dateTime).setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

		// Called directly so that dateTime and the title take the picker's format even if the user
		// changes nothing; the arguments are ignored because the method reads both pickers itself.
		onTimeChanged(null, 0, 0);

	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		dateTime = convertTime2Date(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
		ad.setTitle(dateTime);
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		onTimeChanged(null, 0, 0);
	}

	public static String convertTime2Date(long t, String timeFormat) {
		SimpleDateFormat sf = new SimpleDateFormat(timeFormat);

		return sf.format(t);
	}

}
