/*
 * Exercises the shake-lottery flow in LotteryActivity against a local G2Loopback server that is
 * logged in and given fixed answers. The draw endpoint always reports a win with award type 4 and
 * a shrinking remaining count. The claim endpoint records the submitted name, phone and address
 * under the user activity id, and the first test reads that record back after filling in
 * LotteryUserInfoActivity. The second test builds a LotteryDialog directly and checks that a
 * dialog built not cancelable survives a back press. Each test gets a fresh server in setUp, and
 * tearDown stops it.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvotor.app.LotteryActivity;
import com.calvotor.app.LotteryUserInfoActivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.LotteryDialog;
import com.mirero.G2Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A shake lottery's draw wins a real prize, and the winner's address claims it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class LotteryTest {

    private G2Loopback server;
    /**
     * The claim handler writes this map and the test's wait condition reads it, possibly from
     * different threads, so it is synchronized.
     */
    private final Map<String, String> claims = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * The post-decrement makes the first draw report a remaining count of 2, the second 1 and the
     * third 0.
     */
    private int draws = 2;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        // A zero frame delay lets frame callbacks such as dialog animations run without waiting
        // for simulated frame time.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        server.answer("/filmserver/user/lottery", p -> "{\"status\":0,\"bingo\":1,\"remaincnt\":" + (draws--)
                + ",\"resultmsg\":\"抽中海报\",\"awardtype\":4,\"image\":\"\"}");
        server.answer("/filmserver/user/confirmlottery", p -> {
            // The value joins name, phone and address with single spaces, the exact format the
            // assertion at the end of the first test compares against.
            claims.put(p.get("useractivityid"), p.get("name") + " " + p.get("phone") + " " + p.get("address"));
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWonPrizeIsClaimedWithTheWinnersAddress() throws Exception {
        // The activity id "a1" passed here is the key under which the claim handler is later
        // expected to store the winner's details.
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, LotteryActivity.buildIntent(
                RuntimeEnvironment.getApplication(), "http://127.0.0.1/lottery?a=1&issupport=1", "摇一摇",
                "wandaappcinema", "a1", 3, "c1")).setup().get();
        // The waits below poll for views that may not exist yet, because the page can build them
        // only after its network answer arrives.
        G2Loopback.waitFor(() -> lottery.findViewById(R.id.btn_show_dialog) != null);
        lottery.findViewById(R.id.btn_show_dialog).performClick();
        // All three conditions are needed, because clicking before the dialog is showing with its
        // OK button in place would find no view to click.
        G2Loopback.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The OK button on a won prize must start the claim form; the intent it started is taken
        // from the activity's shadow.
        Intent claim = shadowOf(lottery).getNextStartedActivity();
        assertEquals(LotteryUserInfoActivity.class.getName(), claim.getComponent().getClassName());

        // The intent the lottery started is reused unchanged, so the extras the lottery put in it,
        // including the activity id, reach the form.
        LotteryUserInfoActivity info = Robolectric.buildActivity(LotteryUserInfoActivity.class, claim).setup().get();
        ((EditText) info.findViewById(R.id.et_username)).setText("小明");
        ((EditText) info.findViewById(R.id.et_phone_number)).setText("13800000000");
        ((EditText) info.findViewById(R.id.et_mail_address)).setText("路一号");
        info.findViewById(R.id.btn_submit).performClick();
        // Waiting for the progress dialog to close as well as for the record means the claim
        // request has finished before the assertion reads it.
        G2Loopback.waitFor(() -> claims.containsKey("a1") && !DialogUtils.getInstance().getProgressisShowing());

        assertEquals("小明 13800000000 路一号", claims.get("a1"));
    }

    @Test
    public void aDialogBuiltNotCancelableStaysOnBack() throws Exception {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, LotteryActivity.buildIntent(
                RuntimeEnvironment.getApplication(), "http://127.0.0.1/lottery?a=1&issupport=1", "摇一摇",
                "wandaappcinema", "a1", 3, "c1")).setup().get();
        // The dialog is built directly rather than through the lottery flow, so only
        // setCancelable(false) governs how it reacts to back.
        BaseDialog dialog = new LotteryDialog.Builder(lottery).setContent("抽中海报")
                .setPositiveBtn(R.string.dialog_ok, null).setCancelable(false).build();
        dialog.show(1.0F, 1.0F);
        dialog.onBackPressed();
        // Idling the main looper runs any dismissal that a back press posted, so the check sees
        // the settled state.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
    }
}
