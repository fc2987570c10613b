/*
 * Opens the main activity on its Me tab and checks what it shows. For a signed-in user: profile,
 * points, level, masked phone and next show. For a user without a birthday: a prompt for sex and
 * birthday. For a signed-out user: login pages. It also checks the points mall URL, and the
 * settings page's version check and robot chat. ProgramStart.forgetStarted is called before each
 * tap whose started page is read.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.ProgramStart;
import com.calvotor.app.activity.MainFragmentTabActivity;
import com.calvotor.app.assist.Settings;
import com.calvotor.person.activity.LoginActivity;
import com.calvotor.person.widgets.ModifyBirthdayDialog;
import com.google.gson.JsonObject;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.mx.navigation.CityHolder;
import com.mx.sellebex.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab in the main tabs: its summary, points and settings. */
public class TabPersonTest extends AccountTestBase {

    /** The main tabs with the Me tab tapped. */
    private MainFragmentTabActivity open() {
        MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get();
        main.findViewById(R.id.home_tabbar_me_view).performClick();
        // Runs main-looper work so the Me tab's views are in place before tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfilePointsLevelAndTheNextShow() throws Exception {
        // The first order's first sub-ticket show is moved to two hours from now (2 × 3,600,000
        // ms) so the tab has an upcoming show to remind of.
        JsonObject show = backend.list("orders").get(0).getAsJsonObject().getAsJsonArray("subTicketOrderInfo").get(0)
                .getAsJsonObject().getAsJsonObject("subOrderBasicInfo");
        show.addProperty("showTime", System.currentTimeMillis() + 2 * 3600000L);
        signIn("13800000000");
        MainFragmentTabActivity main = open();
        // Points and the remind layout come from the backend, so both are awaited before the rest
        // is read.
        await(() -> "320积分".equals(text(main, R.id.points)) && main.findViewById(R.id.layout_mine_remind).getVisibility() == View.VISIBLE);
        assertEquals("影迷", text(main, R.id.account_name));
        assertEquals("金卡会员", text(main, R.id.tv_leavel));
        // The middle four digits of 13800000000 are masked.
        assertEquals("138****0000", text(main, R.id.user_phone_number));
        assertEquals("星河远航", text(main, R.id.tv_film_name));
        assertEquals("中心影城", text(main, R.id.tv_cinema_name));
        // The seed user gains a deviceToken while the tab is open.
        await(() -> seedUser().has("deviceToken"));
        // No birthday prompt is shown for this user.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ModifyBirthdayDialog);
    }

    @Test
    public void aUserWithoutBirthdayIsAskedForSexAndBirthday() throws Exception {
        // For this second user the prompt shows at once, with no wait.
        signIn("13900000002");
        MainFragmentTabActivity main = open();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ModifyBirthdayDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.maleLayout).performClick();
        ask.findViewById(R.id.birthdayTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("year_month_day");
        // Accepting the picker's preset date fills birthdayTv.
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String picked = text(ask.findViewById(R.id.birthdayTv));
        ask.findViewById(R.id.confirmTv).performClick();

        JsonObject user = backend.first(backend.list("users"), "mobile", "13900000002");
        await(() -> user.get("sex").getAsInt() == 1 && !user.get("birthday").getAsString().isEmpty());
        // Only digits are compared, so separators don't matter: 1990-01-01 and 1990/01/01 both
        // become 19900101.
        assertEquals(picked.replaceAll("\\D", ""), user.get("birthday").getAsString().replaceAll("\\D", ""));
    }

    /**
     * A static overload that reads any TextView, used for the dialog's birthday text.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void logsInFromTheTabWhenSignedOut() {
        MainFragmentTabActivity main = open();
        // Signed out, the signed-in layout is gone.
        assertEquals(View.GONE, main.findViewById(R.id.layout_login).getVisibility());
        ProgramStart.forgetStarted();
        main.findViewById(R.id.layout_not_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.person_points_layout).performClick();
        // Tapping points while signed out opens the login page CityHolder names.
        assertEquals(CityHolder.INSTANCE.getLoginActivity(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsOpenThePointsMall() throws Exception {
        signIn("13800000000");
        MainFragmentTabActivity main = open();
        ProgramStart.forgetStarted();
        main.findViewById(R.id.person_points_layout).performClick();
        // The start is awaited, not read at once.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(CityHolder.INSTANCE.getWebViewActivity(), mall.getComponent().getClassName());
        // The URL carries the user id u1 and the 320 points.
        assertTrue(mall.getStringExtra(AppConstants.INSTANCE.getUrlKey()).endsWith("/points/mall?uid=u1&credits=320"));
    }

    /** The settings page the tab opens asks the backend for the newest version: the seed's is the installed one. */
    @Test
    public void theSettingsPageChecksForANewerVersion() throws Exception {
        MainFragmentTabActivity main = open();
        ProgramStart.forgetStarted();
        main.findViewById(R.id.setting_center).performClick();
        // The settings row opens the Settings page.
        Activity settings = ProgramStart.next(main);
        assertTrue(settings instanceof Settings);
        settings.findViewById(R.id.rl_settings_check_version).performClick();
        String upToDate = settings.getString(R.string.cinema_settings_current_version_prompt);
        // The seed's version matches the installed one, so the up-to-date prompt is toasted.
        await(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));

        // its robot row: the older version's chat asks the same robot
        settings.findViewById(R.id.rl_settings_robot).performClick();
        Activity robot = ProgramStart.next(settings);
        shadowOf(Looper.getMainLooper()).idle();
        robot.findViewById(R.id.et_content).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_content_comment)).setText("怎么退票");
        ask.findViewById(R.id.ibtn_comment).performClick();
        // The older chat is a refreshable ListView, and its rows come from the adapter.
        ListView chat = ((RefreshableListView) robot.findViewById(R.id.refreshable_list)).getRefreshableView();
        ListAdapter rows = chat.getAdapter();
        // The question and the reply give two rows, with the reply at index 1.
        await(() -> rows.getCount() == 2);
        TextView reply = rows.getView(1, null, chat).findViewById(R.id.tv_content);
        assertTrue(reply.getText().toString().contains("开场前可申请退票"));
    }
}
