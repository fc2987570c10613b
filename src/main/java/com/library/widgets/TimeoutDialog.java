package com.library.widgets;

import android.app.Activity;
import android.view.View;

import com.dravenix.resource.R;
import com.mx.dramevik.ShowtimeViewBean;
import com.mx.obrora.CustomAlertDlg;
import com.mx.taltatia.Film;
import com.pridevik.frame.FrameApplication;

/**
 * Tells that the time to pay for the held seats ran out: buy again (back to the seats of the same
 * showtime) or go home. Either way the paying page closes.
 */
public class TimeoutDialog {

    private final Activity activity;

    public TimeoutDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final ShowtimeViewBean showtime) {
        if (activity.isFinishing()) {
            return;
        }
        final CustomAlertDlg dialog = new CustomAlertDlg(activity, CustomAlertDlg.Companion.getTYPE_OK_CANCEL_IMG());
        dialog.show();
        dialog.setCancelable(false);
        dialog.setLabels(activity.getString(R.string.ticket_rebuy), activity.getString(R.string.ticket_return_to_home));
        dialog.setDlgContent(activity.getString(R.string.ticket_order_time_out_tips));
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
                FrameApplication.returnToHome();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Film.INSTANCE.gotoSeatPage(activity, showtime);
                activity.finish();
            }
        });
    }
}
