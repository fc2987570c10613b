package com.library.widgets;

/**
 * A TimerCountDown reporting under the names the pay page uses: the hours and minutes left, the
 * minutes and seconds left every tick, and the end.
 */
public abstract class CountDownHelper extends TimerCountDown {

    /**
     * @param millisInFuture time left, in milliseconds
     */
    public CountDownHelper(long millisInFuture) {
        super(millisInFuture);
    }

    /** "hh:mm" with its hours and minutes, at the end. */
    public abstract void onFinishTime(String shortStandard, String hours, String minutes);

    /** "hh:mm" with its hours and minutes, every tick. */
    public abstract void onTimeChanged(String shortStandard, String hours, String minutes);

    /** "mm:ss" with its minutes and seconds, every tick and once more at the end. */
    public abstract void onUpdateTime(String allString, String minutesString, String secondsString, boolean isFinished);

    /** "mm:ss" with its minutes and seconds and the milliseconds left, every tick. */
    public abstract void onTickTime(String allString, String minutesString, String secondsString, long millisInFuture);

    public abstract void onCountDownFinished();

    @Override
    public void onTickHourMinute(String value, String hour, String min) {
        onTimeChanged(value, hour, min);
    }

    @Override
    public void onTickCallBackFlagged(String value, String min, String sec, boolean colorFlag) {
        onUpdateTime(value, min, sec, false);
    }

    @Override
    public void onTickCallBackTo(String value, String min, String sec) {
        onUpdateTime(value, min, sec, false);
    }

    @Override
    public void onTickCallBack(String value, String min, String sec, long time) {
        onTickTime(value, min, sec, time);
    }

    @Override
    public void onTimeFinish() {
        onFinishTime("00:00", "00", "00");
        onUpdateTime("00:00", "00", "00", true);
        onCountDownFinished();
    }
}
