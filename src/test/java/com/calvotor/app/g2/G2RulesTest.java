/*
 * Checks shared rules on their own, without opening a page. It covers appending a page to a
 * PageCursor, the message center broadcasting the server's unread count, re-arming a recoverable
 * alarm after boot, and two TimeUtil date rules. Only the message test starts a loopback server,
 * and it stops that server itself.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.support.v4.content.LocalBroadcastManager;

import com.calvotor.app.MainApp;
import com.calvotor.app.push.AlarmReceiver;
import com.calvotor.app.util.TimeUtil;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.net.UserAPIUnReadMessageCount;
import com.mirero.app.cinema.net.UtilAPICheckUpdate;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.message.MessageCenter;
import com.mirero.sdk.message.MsgCenterConfig;
import com.mirero.sdk.receiver.RecoverableAlarmReceiver;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules the G2 pages rest on: paged lists, the new-message check and the push reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class G2RulesTest {

    /**
     * Builds a cursor of _id and Name rows. _id is the row count before each add, so page("a",
     * "b") gives ids 0 and 1, and page("c") gives 0.
     */
    private static MatrixCursor page(String... names) {
        MatrixCursor c = new MatrixCursor(new String[] {"_id", "Name"});
        for (String n : names) {
            c.addRow(new Object[] {c.getCount(), n});
        }
        return c;
    }

    @Test
    public void aFurtherPageFollowsTheRowsAlreadyShown() {
        // Two rows, then one row appended: position 2 must be c from the added page, and position
        // 1 must still be b from the first page.
        PageCursor rows = new PageCursor(page("a", "b"));
        rows.addPage(page("c"));

        assertEquals(3, rows.getCount());
        assertTrue(rows.moveToPosition(2));
        assertEquals("c", rows.getString(1));
        assertTrue(rows.moveToPosition(1));
        assertEquals("b", rows.getString(1));
    }

    @Test
    public void theMessageCheckBroadcastsTheServersCount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        G2Loopback server = new G2Loopback(app);
        server.answer("/filmserver/user/unreadmessagecount", "{\"status\":0,\"count\":3}", null);
        // A signed-in user: the server's cookie from an earlier answer.
        server.answer("/filmserver/util/checkupdate", "{\"status\":1}", "UID=7; Path=/");
        // The flag turns true once the update check has a response, so the cookie from that answer
        // is in place before the message check runs.
        final boolean[] signedIn = {false};
        UtilAPICheckUpdate signIn = new UtilAPICheckUpdate(0);
        new WandaHttpResponseHandler(signIn, response -> signedIn[0] = true);
        WandaRestClient.execute(signIn);
        G2Loopback.waitFor(() -> signedIn[0]);
        // -1 means no broadcast yet. It is both the start value and the extra's default, so the
        // wait ends only once a count is delivered.
        final int[] count = {-1};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0] = intent.getIntExtra("messageCount", -1);
            }
        }, new IntentFilter(MessageCenter.ACTION_CHECK_NEW_MESSAGE_SUCCESS));
        MessageCenter center = MessageCenter.getInstance();
        center.init(new MsgCenterConfig(app), new UserAPIUnReadMessageCount());

        // Auto checking and the server are stopped here by hand, because this test has no
        // tearDown.
        center.startAutoCheck();
        G2Loopback.waitFor(() -> count[0] != -1);
        center.stopAutoCheck();
        server.stop();

        assertEquals(3, count[0]);
    }

    @Test
    public void aRecoverableReminderIsSetAgainAfterARestart() {
        Context app = RuntimeEnvironment.getApplication();
        RecoverableAlarmReceiver.replaceAlarm(app, new RecoverableAlarmReceiver.ScheduleAlarm.Builder(app)
                .alarmName("push_start").broadcastIntent(new Intent(app, AlarmReceiver.class)
                        .setAction("com.calvotor.app.receiver.AlarmReceiver.ACTION_PUSH_START"))
                .recoverable(true).repeatingInterval(AlarmManager.INTERVAL_DAY)
                .triggerAt(System.currentTimeMillis() + 60000).builder());
        // Clearing the scheduled alarms mimics a reboot losing them while the saved push_start
        // record stays. The boot broadcast must then find that record and schedule exactly one
        // alarm again.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getScheduledAlarms().clear();

        new RecoverableAlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNotNull(RecoverableAlarmReceiver.findScheduleAlarm("push_start"));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void aCommentFromLastWeeksMondayIsLabelledLastWeek() {
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (day + 5) % 7 is the number of days
        // since Monday: a Wednesday (4) gives 2, a Monday 0, a Sunday 6. Going back that far plus
        // 7 more lands on last week's Monday, which is then set to 1 a.m.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7);
        monday.set(Calendar.HOUR_OF_DAY, 1);

        assertEquals("上周一", TimeUtil.getCommentTime(monday.getTimeInMillis()));
    }

    @Test
    public void anActivityEndingInTheSameMonthNextYearHasAYearLeft() {
        // The same instant a year later is 365 or 366 calendar days on; the check asks only for at
        // least 364.
        Calendar end = Calendar.getInstance();
        long now = end.getTimeInMillis();
        end.add(Calendar.YEAR, 1);

        assertTrue(new TimeUtil().getDayDiffer(now, end.getTimeInMillis()) >= 364);
    }
}
