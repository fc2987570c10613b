/*
 * Drives the five date and time wheels of the picker, where the range of each wheel depends on the
 * values chosen on the wheels above it. init binds the wheels, hides those the Type leaves out,
 * and sets them up from year down to minute, because each setup reads the getters of the wheels
 * set before it. Afterwards, moving a wheel fires changing listeners that rebuild the adapters of
 * the wheels below it. The getters turn item indexes back into values by adding each range's start
 * from DateCalculator.
 */
package com.library.pickerview;

import android.content.Context;
import android.view.View;

import com.library.pickerview.adapter.NumericWheelAdapter;
import com.library.pickerview.config.PickerConfig;
import com.library.pickerview.utils.WheelUtils;
import com.library.pickerview.data.Type;
import com.library.pickerview.data.source.DateCalculator;
import com.library.pickerview.wheel.OnWheelChangedListener;
import com.library.pickerview.wheel.WheelView;
import com.dravenix.base.R;

import java.util.Calendar;

public class WheelPickerController {

	/**
	 * Hidden wheels still get a current item and are still read by the getters; only their adapter
	 * rebuilds are skipped.
	 */
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView yearWheel;
	WheelView hourWheel;
	WheelView minuteWheel;

	PickerConfig pickerConfig;
	DateCalculator dateCalculator;
	Context context;

	/**
	 * A new adapter replaces the old one on each rebuild. The year adapter is always created,
	 * while the adapters of hidden month, day, hour and minute wheels never are.
	 */
	NumericWheelAdapter yearAdapter;
	NumericWheelAdapter monthAdapter;
	NumericWheelAdapter dayAdapter;
	NumericWheelAdapter hourAdapter;
	NumericWheelAdapter minuteAdapter;



	public WheelPickerController(View rootView, PickerConfig pickerConfig) {
		this.pickerConfig = pickerConfig;
		dateCalculator = new DateCalculator(pickerConfig);
		context = rootView.getContext();
		init(rootView);
	}

	/**
	 * The order matters: setupMonths calls getYear, which needs the year item that setupYears
	 * sets, and so on down to the minutes.
	 */
	public void init(View rootView) {
		bindViews(rootView);
		setupYears();
		setupMonths();
		setupDays() ;
		setupHours();
		setupMinutes();
	}

	void bindViews(View rootView) {
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		minuteWheel = (WheelView) rootView.findViewById(R.id.minute);

		//隐藏日期选择列表
		Type type = pickerConfig.type;
		// Any Type not listed here leaves all five wheels visible.
		switch (type){
			case YEAR_MONTH_DAY:
				WheelUtils.hideViews(hourWheel, minuteWheel);
				break;
			case YEAR_MONTH:
				WheelUtils.hideViews( dayWheel, hourWheel, minuteWheel);
				break;
			case MONTH_DAY_HOUR_MIN:
				// '月日时分'模式隐藏年的列表
				WheelUtils.hideViews(yearWheel);
				break;
			case HOURS_MINS:
				// 只显示时分的列表
				WheelUtils.hideViews(yearWheel, monthWheel, dayWheel);
				break;
			case YEAR:
				WheelUtils.hideViews( monthWheel,dayWheel,hourWheel, minuteWheel);
				break;
		}

		// Each wheel registers the rebuilds for the wheels below it, added top-down, so a year
		// change rebuilds months, days, hours and minutes. minuteWheel registers none because no
		// range depends on it.
		yearWheel.addChangingListener(yearChangeListener);
		yearWheel.addChangingListener(monthChangeListener);
		yearWheel.addChangingListener(dayChangeListener);
		yearWheel.addChangingListener(hourChangeListener);
		monthWheel.addChangingListener(monthChangeListener);
		monthWheel.addChangingListener(dayChangeListener);
		monthWheel.addChangingListener(hourChangeListener);
		dayWheel.addChangingListener(dayChangeListener);
		dayWheel.addChangingListener(hourChangeListener);
		hourWheel.addChangingListener(hourChangeListener);
	}

	/**
	 * This is the only range that depends on no other wheel. The item is the offset of the current
	 * year: a start year of 2015 and a current year of 2020 give item 5.
	 */
	void setupYears() {
		int startYear = dateCalculator.getStartYear();
		int endYear =  dateCalculator.getEndYear();
		yearAdapter = new NumericWheelAdapter(context, startYear, endYear, "%02d", pickerConfig.yearLabel);
		yearAdapter.setConfig(pickerConfig);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem( dateCalculator.getCurrentTime().year - startYear);
	}

	/**
	 * The adapter is built before the item is set. The item is set even when the wheel is hidden,
	 * so getMonth still yields the current month. A start month of 3 and a current month of 5 give
	 * item 2.
	 */
	void setupMonths() {
		updateMonths();
		int yearOffset = getYear();
		int monthStartOffset = dateCalculator.getStartMonth(yearOffset);
		monthWheel.setCurrentItem(dateCalculator.getCurrentTime().month - monthStartOffset);
		monthWheel.setCyclic(pickerConfig.cyclic);
	}

	/**
	 * Days, hours and minutes repeat the months' pattern: first the range from the wheels already
	 * set above, then the current value minus that range's start.
	 */
	void setupDays() {
		updateDays();
		int yearOffset = getYear();;
		int monthOffst = getMonth();
		int dayStartOffset = dateCalculator.getStartDay(yearOffset, monthOffst);
		dayWheel.setCurrentItem(dateCalculator.getCurrentTime().day - dayStartOffset);
		dayWheel.setCyclic(pickerConfig.cyclic);
	}

	void setupHours() {
		updateHours();
		int yearOffset = getYear();;
		int monthOffst = getMonth();
		int dayOffset = getDay();
		int hourStartOffset = dateCalculator.getStartHour(yearOffset, monthOffst, dayOffset);
		hourWheel.setCurrentItem(dateCalculator.getCurrentTime().hour - hourStartOffset);
		hourWheel.setCyclic(pickerConfig.cyclic);
	}

	void setupMinutes() {
		updateMinutes();
		int yearOffset = getYear();;
		int monthOffst = getMonth();
		int dayOffset = getDay();
		int hourOffset = getHour();
		int minuteStartOffset = dateCalculator.getStartMinute(yearOffset, monthOffst, dayOffset, hourOffset);
		minuteWheel.setCurrentItem(dateCalculator.getCurrentTime().minute - minuteStartOffset);
		minuteWheel.setCyclic(pickerConfig.cyclic);
	}

	void updateMonths() {
		if(monthWheel.getVisibility() == View.GONE) {
			return;
		}
		int yearItem = getYear();
		int startMonth = dateCalculator.getStartMonth(yearItem);
		int endMonth = dateCalculator.getEndMonth(yearItem);
		monthAdapter = new NumericWheelAdapter(context, startMonth, endMonth, "%02d", pickerConfig.monthLabel);
		monthAdapter.setConfig(pickerConfig);
		monthWheel.setViewAdapter(monthAdapter);
		// On the minimum year, the selection jumps to the first item without animation.
		if (dateCalculator.isMinYear(yearItem)) {
			monthWheel.setCurrentItem(0, false);
		}
	}

    void updateDays() {
		if(dayWheel.getVisibility() == View.GONE) {
			return;
		}
		int  yearItem = getYear();
		int  monthItem = getMonth();

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + yearWheel.getCurrentItem());
		calendar.set(Calendar.MONTH,  monthItem);

		int endDay = dateCalculator.getEndDay(yearItem, monthItem);
		int startDay = dateCalculator.getStartDay(yearItem, monthItem);

		dayAdapter = new NumericWheelAdapter(context, startDay, endDay, "%02d", pickerConfig.dayLabel);
		dayAdapter.setConfig(pickerConfig);
		dayWheel.setViewAdapter(dayAdapter);
		// On the minimum month, the selection moves to the first day; here the move is animated,
		// unlike on the other wheels.
		if (dateCalculator.isMinMonth(yearItem, monthItem)) {
			dayWheel.setCurrentItem(0, true);
		}
		// Clamps an item that lies beyond the new range to the last day: if getItemsCount returns
		// 28, an item of 30 becomes 27.
		int curDay = dayAdapter.getItemsCount();
		if (dayWheel.getCurrentItem() >= curDay) {
			dayWheel.setCurrentItem(curDay - 1, true);
		}
	}

	void updateHours() {
		if(hourWheel.getVisibility() == View.GONE) {
			return;
		}
		int yearItem = getYear();
		int monthItem = getMonth();
		int dayItem  = getDay();
		int startHour = dateCalculator.getStartHour(yearItem, monthItem, dayItem);
		int endHour = dateCalculator.getEndHour(yearItem, monthItem, dayItem);
		hourAdapter = new NumericWheelAdapter(context, startHour, endHour, "%02d", pickerConfig.hourLabel);
		hourAdapter.setConfig(pickerConfig);
		hourWheel.setViewAdapter(hourAdapter);
		if (dateCalculator.isMinDay(yearItem, monthItem, dayItem)) {
			hourWheel.setCurrentItem(0, false);
		}
	}

	void updateMinutes() {
		if(minuteWheel.getVisibility() == View.GONE) {
			return;
		}
		int yearItem = getYear();
		int monthItem = getMonth();
		int dayItem  = getDay();
		int hourItem = getHour();

		int startMinute = dateCalculator.getStartMinute(yearItem, monthItem, dayItem, hourItem);
		int endMinute = dateCalculator.getEndMinute(yearItem, monthItem, dayItem, hourItem);
		minuteAdapter = new NumericWheelAdapter(context, startMinute, endMinute, "%02d", pickerConfig.minuteLabel);
		minuteAdapter.setConfig(pickerConfig);
		minuteWheel.setViewAdapter(minuteAdapter);
		if (dateCalculator.isMinHour(yearItem, monthItem, dayItem, hourItem)) {
			minuteWheel.setCurrentItem(0, false);
		}
	}

	/**
	 * Each listener rebuilds exactly one wheel; the registrations in bindViews decide which wheels
	 * trigger it.
	 */
	OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged( WheelView wheel, int oldValue, int newValue) {
			updateMonths();
		}
	};
	OnWheelChangedListener monthChangeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged( WheelView wheel, int oldValue, int newValue) {
			updateDays();
		}
	};
	OnWheelChangedListener dayChangeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged( WheelView wheel, int oldValue, int newValue) {
			updateHours();
		}
	};
	OnWheelChangedListener hourChangeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged( WheelView wheel, int oldValue, int newValue) {
			updateMinutes();
		}
	};


	/**
	 * The item index plus the range start: item 5 with a start year of 2015 gives 2020.
	 */
	public  int getYear() {
		return yearWheel.getCurrentItem() + dateCalculator.getStartYear();
	}

	/**
	 * Each lower getter first recomputes every higher value, because its range start depends on
	 * them; getMinute therefore reaches getYear again and again through getMonth, getDay and
	 * getHour.
	 */
	public  int getMonth() {
		int year = getYear();
		return  monthWheel.getCurrentItem() + dateCalculator.getStartMonth(year);
	}

	public  int getDay() {
		int year = getYear();;
		int month = getMonth();
		return dayWheel.getCurrentItem() + dateCalculator.getStartDay(year, month);
	}

	public  int getHour() {
		int year = getYear();;
		int month = getMonth();
		int day = getDay();
		return hourWheel.getCurrentItem() + dateCalculator.getStartHour(year, month, day);
	}
	public  int getMinute() {
		int year = getYear();;
		int month = getMonth();
		int day = getDay();
		int hour = getHour();
		return minuteWheel.getCurrentItem() + dateCalculator.getStartMinute(year, month, day, hour);
	}


}
