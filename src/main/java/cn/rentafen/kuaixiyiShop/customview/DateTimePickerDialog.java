/*
 * Shows a wheel picker for year, month, day, hour, minute and second, and reports the confirmed
 * choice through a DateTimeCallback. The constructor only stores the initial values, and onCreate
 * builds the wheels. Each wheel position is an offset into a NumericWheelAdapter range, so year
 * item 0 is 1900 and month item 0 is January. When a scroll of the year or month wheel finishes,
 * DateWheelChangeListener calls refreshDayWheel to resize the day range.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.widget.NumericWheelAdapter;
import cn.rentafen.kuaixiyiShop.widget.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerDialog extends Dialog implements
		android.view.View.OnClickListener {
	private static int themeResId = R.style.myDialog;
	/**
	 * Read by DateWheelChangeListener; while true, finished year or month scrolls leave the day
	 * wheel unchanged.
	 */
	boolean updateSuppressed = false;
	private Context dialogContext = null;
	public Button primaryButton = null;
	public Button secondaryButton = null;
	private LinearLayout dateSelectLayout;
	private TextView titleTextView;
	private NumericWheelAdapter yearAdapter = null;
	private NumericWheelAdapter monthAdapter = null;
	private NumericWheelAdapter dayAdapter = null;
	private NumericWheelAdapter hourAdapter = null;
	private NumericWheelAdapter minuteAdapter = null;
	private NumericWheelAdapter secondAdapter = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private DateTimeCallback callback;
	/**
	 * A year or month of 0 makes onCreate fall back to today's date, day included. Hour, minute
	 * and second serve directly as wheel indexes because their ranges start at 0.
	 */
	private int initYear = 0;
	private int initMonth = 0;
	private int initDay = 0;
	private int initHour = 0;
	private int initMinute = 0;
	private int initSecond=0;
	
	private String title;
	WheelView monthWheel = null;
	WheelView yearWheel =null;
	WheelView dayWheel = null;
	private WheelView hourWheel = null;
	private WheelView minuteWheel = null;
	private WheelView secondWheel=null;
	private int dialogWidth,dialogHeight;
	/**
	 * 1 selects the date layout; any other value selects the time layout.
	 */
	private int pickerType;
	public DateTimePickerDialog(Context context, DateTimeCallback cb,
			int year, int month, int day, int hour, int minute,int second,int width, int height,
			String titleWord, int pickerType) {
		super(context, themeResId);
		this.dialogContext = context;
		this.callback = cb;
		this.initYear = year;
		this.initMonth = month;
		this.initDay = day;
		this.dialogWidth = width;
		this.title = titleWord;
		this.initHour = hour;
		this.initMinute = minute;
		this.dialogHeight=height;
		this.initSecond=second;
		this.pickerType = pickerType;
	}

	/**
	 * Reads the year and month from the wheel positions and installs the new adapter on the
	 * dayWheel field. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days and months 4, 6, 9 and 11 get
	 * 30. February gets 29 days in a leap year and 28 otherwise: year item 100 is 2000, divisible
	 * by 400, so 29; item 0 is 1900, divisible by 100 but not 400, so 28. onClick reads the day
	 * from the replaced dayAdapter.
	 */
	final void refreshDayWheel(WheelView yearWheel,
			WheelView monthWheel, WheelView dayWheel) {

		String[] bigMon = new String[] { "1", "3", "5", "7", "8", "10", "12" };

		String[] littleMon = { "4", "6", "9", "11" };

		final List<String> bigList = Arrays.asList(bigMon);

		final List<String> littleList = Arrays.asList(littleMon);

		// The 1900 offset matches the year adapter's lower bound set in onCreate.
		int year = yearWheel.getCurrentItem() + 1900;
		// 判断大小月及是否闰年,用来确定"日"的数据
		int month = monthWheel.getCurrentItem() + 1;
		String monthText = String.valueOf(month);

		if (bigList.contains(monthText)) {
			dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
		} else if (littleList.contains(monthText)) {
			dayAdapter = new NumericWheelAdapter(1, 30, "%02d");
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayAdapter = new NumericWheelAdapter(1, 29, "%02d");
			} else {
				dayAdapter = new NumericWheelAdapter(1, 28, "%02d");
			}
		}
		this.dayWheel.setAdapter(dayAdapter);

		// Reselects the initial day, not the day last shown on the wheel.
		this.dayWheel.setCurrentItem(initDay - 1);
	}

	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Confirm passes the adapters' year, month, day, hour and minute text in that order; the
	 * second wheel's value is not passed. Both buttons close the dialog.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			callback.onDateTimeSet(yearAdapter.getValue(),monthAdapter.getValue(),dayAdapter.getValue(),hourAdapter.getValue(),minuteAdapter.getValue());
			dismiss();
			break;
		case R.id.cancel_btn:
			dismiss();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each wheel and button id below is looked up and used without checks, so either layout
		// must contain all six wheels and both buttons.
		if (pickerType == 1)
			setContentView(R.layout.date_select_wheel);
		else
			setContentView(R.layout.time_select_wheel);

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		dateSelectLayout = (LinearLayout) findViewById(R.id.date_selelct_layout);
		// The wheel area gets a third of the given height plus 10 pixels; a height of 900 gives
		// 310.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				dialogWidth, dialogHeight/3+10);
		dateSelectLayout.setLayoutParams(layoutParams);
		titleTextView = (TextView) findViewById(R.id.diaolog_title_tv);
		titleTextView.setText(title);
		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		hourWheel = (WheelView) findViewById(R.id.hours);
		minuteWheel = (WheelView) findViewById(R.id.mins);
		secondWheel=(WheelView)findViewById(R.id.seconds);
		DateWheelChangeListener dateWheelListener = new DateWheelChangeListener(
				this);
		// The day wheel itself has no listener, since only the year and month decide how many days
		// there are.
		monthWheel.addScrollingListener(dateWheelListener);
		yearWheel.addScrollingListener(dateWheelListener);
		// 获取当前日期，并确定初始化日期
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1 to fit the 1–12 range.
		if (this.initYear == 0 || this.initMonth == 0) {
			this.initYear = calendar.get(Calendar.YEAR);
			this.initMonth = calendar.get(Calendar.MONTH) + 1;
			this.initDay = calendar.get(Calendar.DATE);
		}

		yearAdapter = new NumericWheelAdapter(1900, 2100);
		yearWheel.setAdapter(yearAdapter);
		// 2024 becomes index 124.
		int index_year = initYear - 1900;
		yearWheel.setCurrentItem(index_year);
		yearWheel.setVisibleItems(5);

		monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setCurrentItem(initMonth - 1);
		monthWheel.setCyclic(false);
		monthWheel.setVisibleItems(5);

		// This must run after the year and month wheels have adapters and positions, because it
		// reads them.
		refreshDayWheel(yearWheel, monthWheel,
				dayWheel);
		dayWheel.setCyclic(false);
		dayWheel.setVisibleItems(5);

		hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(hourAdapter);
		hourWheel.setCurrentItem(initHour);
		hourWheel.setCyclic(false);
		hourWheel.setVisibleItems(5);

		minuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
		minuteWheel.setAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(initMinute);
		minuteWheel.setCyclic(false);
		minuteWheel.setVisibleItems(5);
		secondAdapter=new NumericWheelAdapter(0, 59, "%02d");
		secondWheel.setAdapter(secondAdapter);
		secondWheel.setCurrentItem(initSecond);
		secondWheel.setCyclic(false);
		secondWheel.setVisibleItems(5);
	}

	protected void onStop() {
		super.onStop();
	}

}
