/*
 * Drives three WheelViews found in a given view as a date picker limited to about six months after
 * a start date. initDate fills the START_* fields and calls initDateTimePicker, which sets each
 * wheel's range and attaches listeners to the year and month wheels. Those listeners rebuild the
 * month and day adapters whenever a wheel moves and keep START_YEAR, START_MONTH and START_DAY in
 * step. That is why getTime, getMonth and getDay can read the chosen date as offset plus index.
 * The constructor must run first because it looks up the wheels.
 */
package com.mirero.uicomp.widget.datepicker;

import android.view.View;

import com.mirero.uicomp.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day wheels offering a six-month window from a start date. START_YEAR holds the
 * selected year; START_MONTH and START_DAY hold the value of item 0 on their wheels, so shown
 * value = start + current index.
 */
public class SelectWheelMain {

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;

	public int getSTART_MONTH() {
		return START_MONTH;
	}

	public void setSTART_MONTH(int START_MONTH) {
		this.START_MONTH = START_MONTH;
	}

	public int getEND_MONTH() {
		return END_MONTH;
	}

	public void setEND_MONTH(int END_MONTH) {
		this.END_MONTH = END_MONTH;
	}

	public int getSTART_DAY() {
		return START_DAY;
	}

	public void setSTART_DAY(int START_DAY) {
		this.START_DAY = START_DAY;
	}

	public int getEND_DAY() {
		return END_DAY;
	}

	public void setEND_DAY(int END_DAY) {
		this.END_DAY = END_DAY;
	}

	public int getSTART_YEAR() {
		return START_YEAR;
	}

	public void setSTART_YEAR(int START_YEAR) {
		this.START_YEAR = START_YEAR;
	}

	public int getEND_YEAR() {
		return END_YEAR;
	}

	public void setEND_YEAR(int END_YEAR) {
		this.END_YEAR = END_YEAR;
	}

	private final boolean isLinter = true;
	private int START_MONTH, END_MONTH;
	private int START_DAY, END_DAY;
	private int START_YEAR = 1942, END_YEAR = 2049;
	/**
	 * Copied into every wheel's TEXT_SIZE by setTextSize on each initDate call.
	 */
	private final int mTextSize;

	public SelectWheelMain(View view, int screenheight, int textSize) {
		super();
		mTextSize = textSize;
		this.view = view;
		viewInit();

	}

	private void viewInit() {

		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
	}

	/**
	 * Takes a 1-based month. Calendar.set with month - 1 normalizes out-of-range values under
	 * lenient rules; for example, month 13 becomes January of the next year. Fields 1, 2 and 5 are
	 * YEAR, MONTH (0-based) and DATE. The START_* fields keep the raw arguments, while the picker
	 * gets the normalized date.
	 */
	public void initDate(int year, int month, int day) {
		setSTART_YEAR(year);
		setSTART_MONTH(month);
		setSTART_DAY(day);
		setTextSize();
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		initDateTimePicker(calendar.get(1), calendar.get(2), calendar.get(5));

	}

	/**
	 * Calendar.MONTH is 0-based, so START_MONTH gets month + 1 while the picker gets the 0-based
	 * value.
	 */
	public void initDate() {
		setTextSize();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		setSTART_YEAR(year);
		setSTART_MONTH(month + 1);
		setSTART_DAY(day);
		initDateTimePicker(year, month, day);
	}

	private void setTextSize() {
		wv_day.TEXT_SIZE = mTextSize;
		wv_month.TEXT_SIZE = mTextSize;
		wv_year.TEXT_SIZE = mTextSize;
	}

	/**
	 * month is 0-based here; month + 1 is the calendar month used in every range check and adapter
	 * bound.
	 */
	private void initDateTimePicker(int year, int month, int day) {
		wv_year.setVisibility(View.VISIBLE);
		wv_month.setVisibility(View.VISIBLE);
		wv_day.setVisibility(View.VISIBLE);
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		wv_year.setLabel("年");
		// A second year is offered only when the window can cross December, that is from the 8th
		// month on, except on day 1. For example, 15 August 2023 offers 2023 and 2024, while 1
		// August offers 2023 only.
		if ((month + 1) >= 8 && day > 1) {
			wv_year.setAdapter(new NumericWheelAdapter(year, year + 1));
		} else {
			wv_year.setAdapter(new NumericWheelAdapter(year, year));
		}
		wv_year.setCyclic(false);
		wv_year.setCurrentItem(0);
		wv_year.setVisibleItems(5);

		wv_month.setLabel("月");
		// From August on, current-year months run to December; before that, six months are
		// offered. So 3 March gives 3..8 and 15 August gives 8..12.
		if ((month + 1) >= 8) {
			wv_month.setAdapter(new NumericWheelAdapter(month + 1, 12));
		} else {
			wv_month.setAdapter(new NumericWheelAdapter(month + 1, month + 6));
		}
		wv_month.setCyclic(false);
		wv_month.setCurrentItem(0);
		wv_month.setVisibleItems(5);

		wv_day.setCyclic(false);
		wv_day.setLabel("日");
		// The first day wheel runs from the start day to the end of the month. February uses the
		// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
		if (list_big.contains(String.valueOf((month + 1)))) {
			wv_day.setAdapter(new NumericWheelAdapter(day, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(day, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(day, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(day, 28));
		}
		wv_day.setCurrentItem(0);
		wv_day.setVisibleItems(5);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the year-wheel index, so 0 is the start year and 1 the next year.
				int year_num = newValue + year;

				if (year_num == year) {
					int month_num = month + 1;
					if (list_little.contains(String.valueOf(month_num))) {
						wv_day.setAdapter(new NumericWheelAdapter(day, 30));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(day, 31));
					}

					if ((month + 1) >= 8) {
						wv_month.setAdapter(new NumericWheelAdapter(month + 1,
								12));
					} else {
						wv_month.setAdapter(new NumericWheelAdapter(month + 1,
								month + 6));
					}
					// Restores the original start so month and day offsets count from the start
					// date again.
					setSTART_YEAR(year);
					setSTART_MONTH(month + 1);
					setSTART_DAY(day);
					wv_month.setCurrentItem(0);
					wv_day.setCurrentItem(0);
				} else {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));

					// 5 - (12 - (month + 1)) is the number of next-year months that complete the
					// window. From August it is 1 (January only); from December it is 5 (January
					// to May).
					wv_month.setAdapter(new NumericWheelAdapter(1,
							5 - (12 - (month + 1))));
					// When only one next-year month is offered, it closes the window, so its days
					// stop at the start day.
					if ((5 - (12 - (month + 1))) == 1) {
						wv_day.setAdapter(new NumericWheelAdapter(1, day));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					}

					// In the next year both wheels count from January 1, so values read as 1 +
					// index.
					setSTART_YEAR(year + 1);
					setSTART_MONTH(1);
					setSTART_DAY(1);
					wv_month.setCurrentItem(0);
					wv_day.setCurrentItem(0);

				}
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// This branch is taken while START_YEAR still equals the start year; the year
				// listener sets START_YEAR to year or year + 1.
				if (year == getSTART_YEAR()) {
					int month_num = getSTART_MONTH() + newValue;
					// Back on the first month, days start from the start day again.
					if (month_num == getSTART_MONTH()) {
						if (list_big.contains(String.valueOf(month_num))) {
							wv_day.setAdapter(new NumericWheelAdapter(day, 31));
						} else if (list_little
								.contains(String.valueOf(month_num))) {
							wv_day.setAdapter(new NumericWheelAdapter(day, 30));
						} else {
							if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
									.getCurrentItem() + START_YEAR) % 100 != 0)
									|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
								wv_day.setAdapter(new NumericWheelAdapter(day,
										29));
							else
								wv_day.setAdapter(new NumericWheelAdapter(day,
										28));
						}
						setSTART_DAY(day);
						wv_day.setCurrentItem(0);
					} else {
						// Index 5 is the sixth month of a current-year window and exists only when
						// starting before August. Its days run from 1 to the start day, so a start
						// of 10 March limits August to 1..10.
						if (newValue == 5) {

							if (list_big.contains(String.valueOf(month_num))) {
								wv_day.setAdapter(new NumericWheelAdapter(1,
										day));
							} else if (list_little.contains(String
									.valueOf(month_num))) {
								wv_day.setAdapter(new NumericWheelAdapter(1,
										day));
							} else {
								if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
										.getCurrentItem() + START_YEAR) % 100 != 0)
										|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
									wv_day.setAdapter(new NumericWheelAdapter(1,
											day));
								else
									wv_day.setAdapter(new NumericWheelAdapter(1,
											day));
							}
							setSTART_DAY(1);
							wv_day.setCurrentItem(0);
						} else {
							if (list_big.contains(String.valueOf(month_num))) {
								wv_day.setAdapter(new NumericWheelAdapter(1,
										31));
							} else if (list_little.contains(String
									.valueOf(month_num))) {
								wv_day.setAdapter(new NumericWheelAdapter(1,
										30));
							} else {
								if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
										.getCurrentItem() + START_YEAR) % 100 != 0)
										|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
									wv_day.setAdapter(new NumericWheelAdapter(1,
											29));
								else
									wv_day.setAdapter(new NumericWheelAdapter(1,
											28));
							}
							setSTART_DAY(1);
							wv_day.setCurrentItem(0);
						}
					}

				} else {
					int month_num = getSTART_MONTH() + newValue;
					// The last next-year month closes the window, so its days end at the start
					// day.
					if (month_num == 5 - (12 - (month + 1))) {

						if (list_big.contains(String.valueOf(month_num))) {
							wv_day.setAdapter(new NumericWheelAdapter(1, day));
						} else if (list_little.contains(String
								.valueOf(month_num))) {
							wv_day.setAdapter(new NumericWheelAdapter(1, day));
						} else {
							if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
									.getCurrentItem() + START_YEAR) % 100 != 0)
									|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
								wv_day.setAdapter(new NumericWheelAdapter(1, day));
							else
								wv_day.setAdapter(new NumericWheelAdapter(1, day));
						}
						setSTART_DAY(1);
						wv_day.setCurrentItem(0);

					} else {
						if (list_big.contains(String.valueOf(month_num))) {
							wv_day.setAdapter(new NumericWheelAdapter(1, 31));
						} else if (list_little.contains(String
								.valueOf(month_num))) {
							wv_day.setAdapter(new NumericWheelAdapter(1, 30));
						} else {
							// Only START_YEAR is used for the leap check here; the year listener
							// sets it to year + 1 when the next year is picked.
							if ((START_YEAR % 4 == 0 && START_YEAR % 100 != 0)
									|| START_YEAR % 400 == 0)
								wv_day.setAdapter(new NumericWheelAdapter(1, 29));
							else
								wv_day.setAdapter(new NumericWheelAdapter(1, 28));
						}
						setSTART_DAY(1);
						wv_day.setCurrentItem(0);
					}
				}

			}
		};

		wv_year.addChangingListener(wheelListener_year);

		wv_month.addChangingListener(wheelListener_month);

	}

	/**
	 * The year comes from START_YEAR, which the year listener keeps in step with the year wheel.
	 * Month and day are start plus index and are not zero-padded, e.g. 2023-8-15.
	 */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		sb.append((getSTART_YEAR())).append("-")
				.append((wv_month.getCurrentItem() + getSTART_MONTH()))
				.append("-")
				.append((wv_day.getCurrentItem() + getSTART_DAY()));
		return sb.toString();
	}

	public int getYear() {
		return START_YEAR;
	}

	/**
	 * START_MONTH is 1-based, so index 0 reads as the start month itself.
	 */
	public int getMonth() {
		return wv_month.getCurrentItem() + START_MONTH;
	}

	public int getDay() {
		return wv_day.getCurrentItem() + START_DAY;
	}

}
