/*
 * Shows a date and time wheel picker as a DialogFragment that is configured through its Builder.
 * The Builder setters fill one PickerConfig, and build() stores that config through newInstance.
 * onCreateDialog inflates the layout, fills the title and button texts, and hands the view and
 * config to WheelPickerController, which owns the wheels. The sure button runs confirm, which
 * reads the five values from the controller, turns them into epoch milliseconds, keeps them in
 * selectedTime, reports them and dismisses.
 */
package com.library.pickerview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.library.pickerview.config.PickerConfig;
import com.library.pickerview.listener.OnTimeSelectListener;
import com.library.pickerview.data.TimeValue;
import com.library.pickerview.data.Type;
import com.dravenix.base.R;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment  implements View.OnClickListener {

    /**
     * Read here for texts and listeners and by WheelPickerController for type, labels and cyclic;
     * it is set only through newInstance.
     */
    PickerConfig pickerConfig;
    private WheelPickerController  wheelController;
    /**
     * Stays zero until confirm runs; getSelectedTime treats zero as nothing chosen yet.
     */
    private long selectedTime;


    /**
     * Private, so Builder.build is the only way to get a dialog with its config set.
     */
    private static TimePickerDialog newInstance(PickerConfig pickerConfig) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.setConfig(pickerConfig);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after the activity was recreated: the config and its listeners
        // were not kept, so the picker closes without building a dialog.
        if (pickerConfig == null) {
            setShowsDialog(false);
            dismiss();
        }
        // Sets the mode on the host activity's window, not on the dialog's own window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setConfig(PickerConfig pickerConfig) {
        this.pickerConfig = pickerConfig;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);// 这里设置自定义的style

        // 去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // createContentView runs here, so wheelController exists only after the system asks for
        // the dialog; confirm relies on it being set.
        dialog.setContentView(createContentView());

        //监听返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back calls onCancel and dismisses only when a cancel listener is set. Returning
                // false leaves the key to the dialog's normal handling, so back still cancels the
                // cancelable dialog when there is no listener.
                if(keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (pickerConfig.onCancelListener != null) {
                        pickerConfig.onCancelListener.onCancel();
                        dismiss();
                    }
                }
                return false;
            }
        });
        return dialog;
    }



    /**
     * The title, cancel and submit texts come straight from the config. The controller is created
     * last so that it finds its wheels inside this same inflated view.
     */
    View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_layout, null);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_sure);
        tvSubmit.setOnClickListener(this);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.toolbar);

        tvTitle.setText(pickerConfig.titleText);
        tvCancel.setText(pickerConfig.cancelText);
        tvSubmit.setText(pickerConfig.submitText);

        wheelController = new  WheelPickerController( view, pickerConfig);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (pickerConfig.onCancelListener != null) {
                pickerConfig.onCancelListener.onCancel();
            }
            dismiss();
        } else if (id == R.id.tv_sure) {
           confirm();
        }
    }


    /**
     * Before confirm has run, a caller gets the current clock time rather than epoch zero.
     */
    public  long getSelectedTime() {
        if (selectedTime == 0) {
            return System.currentTimeMillis();
        }
        return selectedTime;
    }

    /**
     * clear() zeroes every field first, so seconds and milliseconds are 0 and the fields are read
     * in the default time zone. Hidden wheels still supply values, because the getters read every
     * wheel whether or not it is visible.
     */
    void confirm() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = wheelController.getYear();
        int mouth = wheelController.getMonth();
        int day = wheelController.getDay();
        int hour =  wheelController.getHour();
        int minute = wheelController.getMinute();
        c.set(c.YEAR, year);
        // Converts to Calendar's zero-based month: wheels reading 2020, 3, 15, 9, 30 give 15 March
        // 2020 09:30:00.000 local time.
        c.set(c.MONTH, mouth -1);
        c.set(c.DATE, day);
        c.set(c.HOUR_OF_DAY, hour);
        c.set(c.MINUTE, minute);
        selectedTime = c.getTimeInMillis();
        if (pickerConfig.onTimeSelectListener != null) {
            // The listener gets this dialog and the milliseconds before dismiss runs.
            pickerConfig.onTimeSelectListener.onTimeSelect(this, selectedTime);

        }
        dismiss();
    }

    /**
     * Every setter writes into the one PickerConfig created with the builder and returns this.
     * build passes that same object on, so two dialogs built from one builder share it, and fields
     * that are never set keep PickerConfig's defaults.
     */
    public static class Builder {
        PickerConfig config = new PickerConfig();

        public Builder setType(Type type) {
            config.type = type;
            return this;
        }

        public Builder setTextSize(int textSize) {
            config.textSize = textSize;
            return this;
        }

        public Builder setCancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text){
            config.submitText = text;
            return this;
        }

        public Builder setTitleText(String text){
            config.titleText = text;
            return this;
        }


        public Builder setTitleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            config.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            config.cancelColor =  color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            config.backgroundColor =  color;
            return this;
        }


        public Builder setCyclic(boolean cyclic) {
            config.cyclic = cyclic;
            return this;
        }

        /**
         * Start, end and current times are stored as TimeValue objects built from epoch
         * milliseconds; WheelPickerController reaches them through the DateCalculator it builds
         * from this config.
         */
        public Builder setStartTime(long time) {
            config.startTime =  new TimeValue(time);
            return this;
        }

        public Builder setEndTime(long time) {
            config.endTime = new TimeValue(time);
            return this;
        }

        public Builder setCurrentTime(long time) {
            config.currentTime =  new TimeValue(time);
            return this;
        }


        public Builder setYearLabel(String yearLabel) {
            config.yearLabel = yearLabel;
            return this;
        }

        public Builder setMonthLabel(String monthLabel) {
            config.monthLabel = monthLabel;
            return this;
        }
        public Builder setDayLabel(String dayLabel) {
            config.dayLabel = dayLabel;
            return this;
        }
        public Builder setHourLabel(String hourLabel) {
            config.hourLabel = hourLabel;
            return this;
        }
        public Builder setMinuteLabel(String minuteLabel) {
            config.minuteLabel = minuteLabel;
            return this;
        }


        //setOnTimeSelect 点击事件监听
        public Builder setOnTimeSelectListener(OnTimeSelectListener listener) {
            config.onTimeSelectListener = listener;
            return this;
        }

        // 写全包名，避免与继承自DialogInterface的OnCancelListener混淆
        public Builder setOnCancelListener(com.library.pickerview.listener.OnCancelListener listener) {
            config.onCancelListener =  listener;
            return this;
        }


        public TimePickerDialog build() {
            return TimePickerDialog.newInstance(config);
        }

    }

}
