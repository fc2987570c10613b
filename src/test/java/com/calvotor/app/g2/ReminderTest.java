/*
 * Binds a voucher that ends ten days from now, schedules the wallet reminder alarms, and checks
 * the result. It expects three alarms, the earliest firing about three days from now, and firing
 * that alarm to post a notification naming the voucher. setUp logs in and installs the bindwallet
 * handler before the test calls addCouponDiscount. tearDown stops the loopback server after each
 * test.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.calvotor.app.MainApp;
import com.calvotor.app.push.AlarmReceiver;
import com.calvotor.app.push.SetAlarmTime;
import com.calvotor.app.util.MyWalletUtil;
import com.calvotor.app.model.CinemaGlobal;
import com.mirero.G2Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** A voucher in the wallet gets reminders before it ends, and the first one is notified. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class ReminderTest {

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000. The L suffix makes the product a
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private G2Loopback server;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        // The reply's couponid is "v" plus the code sent, so code 7788 becomes v7788, which the
        // notification text must later contain. enddate is now plus ten days, divided by 1000 to
        // give seconds.
        server.answer("/filmserver/user/bindwallet", p -> "{\"status\":0,\"coupon\":{\"couponid\":\"v" + p.get("code")
                + "\",\"couponcode\":\"" + p.get("code") + "\",\"coupontype\":1,\"enddate\":"
                + (System.currentTimeMillis() + 10 * DAY) / 1000 + "}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aVoucherEndingInTenDaysIsRemindedSevenDaysBefore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener set the flag, because a captured local
        // must be effectively final.
        boolean[] bound = {false};
        CinemaGlobal.getInst().mWallet.addCouponDiscount("c1", "7788", "7788", "", 1,
                new com.mirero.app.cinema.trade.wallet.Wallet.AddDiscountListener() {
                    public void onAddDiscountSuccess(String key) {
                        bound[0] = true;
                    }

                    public void onAddDiscountFail(int status, String msg) {
                    }
                });
        // Blocks until the success callback has run, so the voucher is in the wallet before
        // reminders are scheduled from it.
        G2Loopback.waitFor(() -> bound[0]);

        SetAlarmTime.mAlarmManager = null;
        MyWalletUtil.setAlarmTimePush(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(3, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The voucher ends at now + 10 days, and a reminder seven days before that falls at now +
        // 3 days. The one-day tolerance on either side absorbs time that passes during the test
        // and any rounding of the trigger time.
        assertTrue(Math.abs(first.getTriggerAtMs() - (System.currentTimeMillis() + 3 * DAY)) < DAY);
        // The shadow alarm manager only records alarms and never fires them, so the alarm's saved
        // intent is handed to the receiver directly.
        new AlarmReceiver().onReceive(app, shadowOf(first.operation).getSavedIntent());

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // Looks for the couponid v7788 built by the bindwallet reply in setUp.
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).contains("v7788"));
    }
}
