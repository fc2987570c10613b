/*
 * A dialog for picking a show date (all, today, tomorrow, the day after) and a time of day (all,
 * morning, afternoon, night), which reports the pick to a FilterListener. FilterState holds the
 * current selection and two bitmask tables: for each time slot, the dates it has, and for each
 * date, the slots it has. Key 0, the DEFAULT value, holds the union of the other entries.
 * refreshViews enables only the options available under the other current choice and marks the
 * selected ones. Clicks change the shared state; reset and find-film notify the listener and
 * dismiss the dialog.
 */
package com.calvotor.film.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talrabex.LogSendBean;
import com.mx.talrabex.StatClickListener;
import com.mx.talrabex.StatConstants;
import com.calvotor.film.R;

public class FilmFilterDialog extends Dialog
{

	public static class FilterState
	{
		public static final int NONE = 0x00;
		/**
		 * 0x07 is the three single bits 0x01, 0x02 and 0x04 combined.
		 */
		public static final int ALL = 0x07;

		/**
		 * timeMasks maps a Time value to a mask of Date bits, and dateMasks maps a Date value to a
		 * mask of Time bits. DEFAULT has value 0, so key 0 stores the union.
		 */
		private SparseIntArray timeMasks;
		private SparseIntArray dateMasks;

		/**
		 * Both selections start at DEFAULT, which the dialog shows as "all".
		 */
		private Date selectedDate;
		private Time selectedTime;

		public Date getSelectedDate()
		{
			return selectedDate;
		}

		public FilterState()
		{
			timeMasks = new SparseIntArray();
			dateMasks = new SparseIntArray();
			selectedDate = Date.DATE_DEFAULT;
			selectedTime = Time.TIME_DEFAULT;
		}

		public void clear()
		{
			// Empties both tables but keeps the current selections.
			timeMasks.clear();
			dateMasks.clear();
		}

		public Time getSelectedTime()
		{
			return selectedTime;
		}

		public void setSelectedDate(Date date)
		{
			selectedDate = date;
		}

		public void setSelectedTime(Time time)
		{
			selectedTime = time;
		}

		public int getTimeCount(Time time)
		{
			// Returns the slot's date mask, or 0 when the slot has none. Asking for TIME_DEFAULT
			// returns the union over all slots.
			int index = timeMasks.indexOfKey(time.value());
			return index >= 0 ? timeMasks.valueAt(index) : 0;
		}

		public int getDateCount(Date date)
		{
			int index = dateMasks.indexOfKey(date.value());
			return index >= 0 ? dateMasks.valueAt(index) : 0;
		}

		/**
		 * 给出某时段所具有的天的数据
		 */
		public void addTimeFlag(Time time, int dateMask)
		{
			if (isValidDateMask(dateMask))
			{
				// Replaces the slot's whole mask, then recomputes the union at key 0.
				timeMasks.put(time.value(), dateMask);
				updateTimeMask();
			}
		}

		/**
		 * 在某时段加某天的数据
		 */
		public void addDateToTime(Time time, Date date)
		{
			// ORs the date's bit into the slot's existing mask. For example, 0x01 plus tomorrow
			// 0x02 gives 0x03. A slot with no entry starts from the bit alone, and adding the same
			// date again changes nothing.
			int dateCount = date.value();
			int index = timeMasks.indexOfKey(time.value());
			if (index >= 0)
			{
				dateCount |= timeMasks.valueAt(index);
			}
			timeMasks.put(time.value(), dateCount);
			updateTimeMask();
		}

		/**
		 * 给出某天所具有的时段的数据
		 */
		public void addDateFlag(Date date, int timeMask)
		{
			if (isValidTimeMask(timeMask))
			{
				dateMasks.put(date.value(), timeMask);
				updateDateMask();
			}
		}

		/**
		 * 在某天加某时段的数据
		 */
		public void addTimeToDate(Date date, Time time)
		{
			// Same merge as addDateToTime, with the roles swapped: the slot's bit is ORed into the
			// date's mask.
			int timeCount = time.value();
			int index = dateMasks.indexOfKey(date.value());
			if (index >= 0)
			{
				timeCount |= dateMasks.valueAt(index);
			}
			dateMasks.put(date.value(), timeCount);
			updateDateMask();
		}

		private void updateTimeMask()
		{
			// Called after every change, so key 0 always equals the union of the other entries.
			// For example, morning 0x01 and night 0x06 give 0x07.
			timeMasks.put(Time.TIME_DEFAULT.value(), combineTimeMasks());
		}

		private void updateDateMask()
		{
			dateMasks.put(Date.DATE_DEFAULT.value(), combineDateMasks());
		}

		private int combineTimeMasks()
		{
			int count = timeMasks.size();
			int masks = 0;
			for (int i = 0; i < count; i++)
			{
				// The DEFAULT entry itself is skipped, so the union is rebuilt from current entries.
				if (timeMasks.keyAt(i) != Time.TIME_DEFAULT.value())
				{
					masks |= timeMasks.valueAt(i);
				}
			}
			return masks;
		}

		private int combineDateMasks()
		{
			int count = dateMasks.size();
			int masks = 0;
			for (int i = 0; i < count; i++)
			{
				if (dateMasks.keyAt(i) != Date.DATE_DEFAULT.value())
				{
					masks |= dateMasks.valueAt(i);
				}
			}
			return masks;
		}

		public boolean isValidTimeMask(int timeMask)
		{
			return (Time.TIME_DEFAULT.value() & timeMask) == Time.TIME_DEFAULT.value() ||
					(Time.TIME_MORNING.value() & timeMask) == Time.TIME_MORNING.value() ||
					(Time.TIME_AFTERNOON.value() & timeMask) == Time.TIME_AFTERNOON.value() ||
					(Time.TIME_NIGHT.value() & timeMask) == Time.TIME_NIGHT.value();
		}

		public boolean isValidDateMask(int dateMask)
		{
			return (Date.DATE_DEFAULT.value() & dateMask) == Date.DATE_DEFAULT.value() ||
					(Date.DATE_TODAY.value() & dateMask) == Date.DATE_TODAY.value() ||
					(Date.DATE_TOMORROW.value() & dateMask) == Date.DATE_TOMORROW.value() ||
					(Date.DATE_AFTER_TOMORROW.value() & dateMask) == Date.DATE_AFTER_TOMORROW.value();
		}
	}

	public static enum Date
	{
		/**
		 * Each real date is a single bit, so dates combine into masks. 0 doubles as the "all"
		 * selection and as the union key.
		 */
		DATE_DEFAULT(0x00), DATE_TODAY(0x01), DATE_TOMORROW(0x02), DATE_AFTER_TOMORROW(0x04);

		private final int value;

		Date(int val)
		{
			value = val;
		}

		public int value()
		{
			return value;
		}
	}

	public static enum Time
	{
		TIME_DEFAULT(0x00), TIME_MORNING(0x01), TIME_AFTERNOON(0x02), TIME_NIGHT(0x04);

		private int value;

		Time(int v)
		{
			value = v;
		}

		public int value()
		{
			return value;
		}
	}

	public static interface FilterListener
	{

		/**
		 * Receives DEFAULT for a dimension left at "all".
		 */
		public void onFilter(Date date, Time time);
	}

	private TextView resetView;
	private RelativeLayout closeView;
	private TextView findFilmView;
	private TextView dateAllView;
	private TextView dateTodayView;
	private TextView dateTomorrowView;
	private TextView dateAfterTomorrowView;
	private TextView timeAllView;
	private TextView timeMorningView;
	private TextView timeAfternoonView;
	private TextView timeNightView;
	
	private FilterState filterState;
	private FilterListener filterListener;

	public FilmFilterDialog(Context context)
	{
		super(context);
	}

	public void setFilterState(FilterState state)
	{
		// The state is kept by reference, so selection clicks write into the caller's own object.
		filterState = state;
		refreshViews();
	}

	public void setOnFilterListener(FilterListener listener)
	{
		filterListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_film_filter_view);
		
		getWindow().setBackgroundDrawableResource(R.color.color_33ffffff);

		bindViews();
		setListeners();
	}

	private void bindViews()
	{
		resetView = (TextView) findViewById(R.id.reset);
		closeView = (RelativeLayout) findViewById(R.id.close);
		
		findFilmView = (TextView) findViewById(R.id.find_film);
		
		dateAllView = (TextView) findViewById(R.id.date_all);
		dateTodayView = (TextView) findViewById(R.id.date_today);
		dateTomorrowView = (TextView) findViewById(R.id.date_tomorrow);
		dateAfterTomorrowView = (TextView) findViewById(R.id.date_after_tomorrow);
		
		timeAllView = (TextView) findViewById(R.id.time_all);
		timeMorningView = (TextView) findViewById(R.id.time_morning);
		timeAfternoonView = (TextView) findViewById(R.id.time_afternoon);
		timeNightView = (TextView) findViewById(R.id.time_night);
		
		tagViews();
	}

	/**
	 * Attaches a log bean under the stat tag key to each of these views. The "all" views and the
	 * close view get none.
	 */
	private void tagViews()
	{
		dateTodayView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001008"));
		dateTomorrowView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001009"));
		dateAfterTomorrowView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001010"));
		timeMorningView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001011"));
		timeAfternoonView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001012"));
		timeNightView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001013"));
		resetView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001014"));
		findFilmView.setTag(StatConstants.TAG_KEY_LOG, new LogSendBean("1001015"));
	}

	private void setListeners()
	{
		closeView.setOnClickListener(clickListener);
		resetView.setOnClickListener(clickListener);
		findFilmView.setOnClickListener(clickListener);
		
		dateAllView.setOnClickListener(clickListener);
		dateTodayView.setOnClickListener(clickListener);
		dateTomorrowView.setOnClickListener(clickListener);
		dateAfterTomorrowView.setOnClickListener(clickListener);
		
		timeAllView.setOnClickListener(clickListener);
		timeMorningView.setOnClickListener(clickListener);
		timeAfternoonView.setOnClickListener(clickListener);
		timeNightView.setOnClickListener(clickListener);
	}

	private void selectDate(Date date)
	{
		// Does nothing when no state has been set.
		if (filterState != null)
		{
			filterState.setSelectedDate(date);
			refreshViews();
		}
	}

	private void selectTime(Time time)
	{
		if (filterState != null)
		{
			filterState.setSelectedTime(time);
			refreshViews();
		}
	}

	private void resetFilter()
	{
		// Puts both selections back to DEFAULT and redraws the views.
		filterState.setSelectedDate(Date.DATE_DEFAULT);
		filterState.setSelectedTime(Time.TIME_DEFAULT);
		refreshViews();
	}

	public void refreshViews()
	{
		// Views are bound in onCreate, so this relies on the dialog already having been created.
		// Without a state, every option and find-film are disabled.
		if (filterState == null)
		{
			disableAll();
			return;
		}
		updateViews(filterState);
	}

	private void updateViews(FilterState state)
	{
		findFilmView.setEnabled(true);
		
		// "All dates" is enabled only when at least one time slot has any date, that is, when the
		// union at key 0 is non-zero.
		boolean enabled = state.getTimeCount(Time.TIME_DEFAULT) != 0;
		dateAllView.setEnabled(enabled);
		
		enabled = state.getDateCount(Date.DATE_DEFAULT) != 0;
		timeAllView.setEnabled(enabled);

		Date selectDate = state.getSelectedDate();
		Time selectTime = state.getSelectedTime();
		// Each day is enabled when the selected slot's mask holds its bit. For example, afternoon
		// with mask 0x05 enables today and the day after but not tomorrow. With time at DEFAULT,
		// the union is used.
		int timeCount = state.getTimeCount(selectTime);
		int dateCount = state.getDateCount(selectDate);

		dateTodayView.setEnabled(isDateMatch(timeCount, Date.DATE_TODAY));
		dateTomorrowView.setEnabled(isDateMatch(timeCount, Date.DATE_TOMORROW));
		dateAfterTomorrowView.setEnabled(isDateMatch(timeCount, Date.DATE_AFTER_TOMORROW));
		
		timeMorningView.setEnabled(isTimeMatch(dateCount, Time.TIME_MORNING));
		timeAfternoonView.setEnabled(isTimeMatch(dateCount, Time.TIME_AFTERNOON));
		timeNightView.setEnabled(isTimeMatch(dateCount, Time.TIME_NIGHT));

		if (selectDate == Date.DATE_DEFAULT)
		{
			selectAllDates();
		} else
		{
			// timeCount now holds the selected date's own bit, so exactly that day is marked
			// selected.
			timeCount = selectDate.value();
			dateAllView.setSelected(false);
			dateTodayView.setSelected(isDateMatch(timeCount, Date.DATE_TODAY));
			dateTomorrowView.setSelected(isDateMatch(timeCount, Date.DATE_TOMORROW));
			dateAfterTomorrowView.setSelected(isDateMatch(timeCount, Date.DATE_AFTER_TOMORROW));
		}

		if (selectTime == Time.TIME_DEFAULT)
		{
			selectAllTimes();
		} else
		{
			timeCount = selectTime.value();
			timeAllView.setSelected(false);
			timeMorningView.setSelected(isTimeMatch(timeCount, Time.TIME_MORNING));
			timeAfternoonView.setSelected(isTimeMatch(timeCount, Time.TIME_AFTERNOON));
			timeNightView.setSelected(isTimeMatch(timeCount, Time.TIME_NIGHT));
		}
	}

	private boolean isDateMatch(int selected, Date f)
	{
		// True only when every bit of f is set in selected.
		return (selected & f.value()) == f.value();
	}

	private boolean isTimeMatch(int selected, Time f)
	{
		return (selected & f.value()) == f.value();
	}

	private void selectAllDates()
	{
		dateAllView.setSelected(true);
		dateTodayView.setSelected(false);
		dateTomorrowView.setSelected(false);
		dateAfterTomorrowView.setSelected(false);
	}

	private void selectAllTimes()
	{
		timeAllView.setSelected(true);
		timeMorningView.setSelected(false);
		timeAfternoonView.setSelected(false);
		timeNightView.setSelected(false);
	}

	private void disableAll()
	{
		dateAllView.setEnabled(false);
		dateTodayView.setEnabled(false);
		dateTomorrowView.setEnabled(false);
		dateAfterTomorrowView.setEnabled(false);
		
		timeAllView.setEnabled(false);
		timeMorningView.setEnabled(false);
		timeAfternoonView.setEnabled(false);
		timeNightView.setEnabled(false);
		
		findFilmView.setEnabled(false);
	}

	private void notifyFilter(Date date, Time time)
	{
		if (filterListener != null)
		{
			filterListener.onFilter(date, time);
		}
		// The dialog is dismissed even when no listener is set.
		dismiss();
	}

	/**
	 * Field initializers run after super(context) in the constructor, so getContext() already
	 * returns the dialog's context here.
	 */
	private View.OnClickListener clickListener = new StatClickListener(getContext())
	{

		@Override
		public void onViewClick(View v)
		{
			if (v == closeView)
			{
				// Close dismisses without notifying, leaving any changed selection in the state.
				dismiss();
			} else if (v == resetView)
			{
				resetFilter();
				// Reset always reports the all/all pair.
				notifyFilter(Date.DATE_DEFAULT, Time.TIME_DEFAULT);
			} else if (v == findFilmView)
			{
				notifyFilter(filterState.getSelectedDate(), filterState.getSelectedTime());
			} else if (v == dateAllView)
			{
				selectDate(Date.DATE_DEFAULT);
			} else if (v == dateTodayView)
			{
				selectDate(Date.DATE_TODAY);
			} else if (v == dateTomorrowView)
			{
				selectDate(Date.DATE_TOMORROW);
			} else if (v == dateAfterTomorrowView)
			{
				selectDate(Date.DATE_AFTER_TOMORROW);
			} else if (v == timeAllView)
			{
				selectTime(Time.TIME_DEFAULT);
			} else if (v == timeMorningView)
			{
				selectTime(Time.TIME_MORNING);
			} else if (v == timeAfternoonView)
			{
				selectTime(Time.TIME_AFTERNOON);
			} else if (v == timeNightView)
			{
				selectTime(Time.TIME_NIGHT);
			}
		}
	};
}
