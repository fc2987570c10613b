/*
 * Tests three account rules against the local backend: a birthday can be set only once, a nickname
 * must match its form before any request is sent, and ticket orders are paged. The Page stub
 * stands in for the personal info view and records each presenter callback as a string, so a test
 * can wait for the callbacks. The order tests build OrderInfBean objects with Gson and pass them
 * straight to TicketsOrderModel.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.EditText;

import com.calvotor.person.model.TicketsOrderModel;
import com.calvotor.person.presenter.PersonInfoPresenter;
import com.calvotor.person.view.IPersonInfoView;
import com.calvotor.person.viewbean.MovieTicketsOrderViewBean;
import com.dravenix.kotlinframe.base.BaseActivity;
import com.google.gson.Gson;
import com.mx.UserManager;
import com.mx.dramevik.CinemaBriefInfo;
import com.mx.dramevik.OrderInfBean;
import com.mx.taltatia.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The rules the account jobs rest on: the birthday limit, the nickname form, order paging. */
public class AccountRulesTest extends AccountTestBase {

    /** Records what the presenter tells the personal info page. */
    private static class Page implements IPersonInfoView {
        /**
         * Holds one string per callback, in the order they arrive; the tests poll it through
         * await.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The test sets this to a real PersonalInfoActivity before building the presenter.
         */
        BaseActivity activity;
        @Override public BaseActivity getBaseActivity() { return activity; }
        @Override public Uri getImageUri() { return null; }
        @Override public void setPicPath(String picPath) { }
        @Override public void initValue() { calls.add("refresh"); }
        @Override public void setLlaRootVisibility(int visibility) { }
        @Override public void setSexValue(String sexShow) { }
        @Override public void setBirthValue(String birthDay) { calls.add("birthday " + birthDay); }
        @Override public void toastMsg(boolean ok) { calls.add("saved " + ok); }
        @Override public void showLoadingDialog() { }
        @Override public void dismissLoadingDialog() { }
        @Override public void showLoadingFailedLayout() { }
        @Override public void showNetErrorLayout() { }
        @Override public void showLoadingDataEmptyLayout(boolean flag) { }
    }

    @Test
    public void aSetBirthdayChangesOnceAndThenReloadsTheUser() throws Exception {
        signIn("13800000000");
        Page page = new Page();
        page.activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        PersonInfoPresenter presenter = new PersonInfoPresenter(page);
        // 631152000000 ms is 1990-01-01 00:00 UTC, which matches the stored "1990-01-01".
        presenter.requestModifyBirthDay(page.activity, 631152000000L);
        await(() -> page.calls.contains("saved true"));
        assertEquals("1990-01-01", seedUser().get("birthday").getAsString());
        // The second change, to 1991-01-01, is refused: the page is told to refresh instead of
        // reporting a failed save, and the stored birthday stays the same.
        presenter.requestModifyBirthDay(page.activity, 662688000000L);
        await(() -> page.calls.contains("refresh"));
        assertEquals("生日只能修改一次", toastText());
        assertEquals("1990-01-01", seedUser().get("birthday").getAsString());
        assertFalse(page.calls.contains("saved false"));
    }

    @Test
    public void aNicknameOutsideTheFormIsNotSent() throws Exception {
        signIn("13800000000");
        PersonalInfoActivity page = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        await(() -> page.findViewById(R.id.nickname_item) != null);
        page.findViewById(R.id.nickname_item).performClick();
        await(() -> page.findViewById(R.id.edit_nick_name) != null);
        EditText nick = page.findViewById(R.id.edit_nick_name);
        // "影迷!" fails the character rule. "影" passes that rule but is shorter than two characters,
        // so each rule gets its own toast.
        nick.setText("影迷!");
        page.findViewById(R.id.tv_other).performClick();
        assertEquals("昵称只能包含汉字、字母和数字", toastText());
        nick.setText("影");
        page.findViewById(R.id.tv_other).performClick();
        assertEquals("昵称为2-10个字符", toastText());
        // No backend log line mentions nickname_edit, so both refusals happen on the page before
        // any request.
        assertTrue(backend.log().stream().noneMatch(l -> l.contains("nickname_edit")));
        assertEquals("影迷", UserManager.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void aFullPageOfTicketOrdersAsksForMoreAndNamesTheirCinemas() {
        TicketsOrderModel model = new TicketsOrderModel();
        List<OrderInfBean> page = new ArrayList<>();
        // Order ids that are even point to cinema 1001 and odd ones to 1002; each order has one
        // sub-order with one movie.
        for (int i = 0; i < 20; i++) {
            page.add(new Gson().fromJson("{\"orderId\":" + i + ",\"subTicketOrderInfo\":[{\"subOrderBasicInfo\":{\"cinemaId\":"
                    + (i % 2 == 0 ? 1001 : 1002) + ",\"movies\":{\"movie\":[{\"id\":501,\"name\":\"星河远航\",\"showTime\":0}]}}}]}", OrderInfBean.class));
        }
        model.handleOrderList(page, false);
        // A page of 20 turns on loading more. The cinema ids are joined with commas and each
        // cinema appears once, so there are 2 despite 20 orders.
        assertTrue(model.isLoadMore());
        assertEquals(2, model.getCinemaIds().split(",").length);
        // Only cinema 1002 gets a brief, so the odd order at index 1 is named and the even order
        // at index 0 gets an empty name.
        model.handleCinemaBrief(new Gson().fromJson("{\"cinemaBriefInfo\":[{\"storeId\":1002,\"cinemaName\":\"北城影城\"}]}",
                CinemaBriefInfo.class), false);
        MovieTicketsOrderViewBean odd = model.getOrderList().get(1);
        assertEquals("北城影城", odd.getCinemaName());
        assertEquals("", model.getOrderList().get(0).getCinemaName());

        // Appending 7 more (true) gives 27 rows in all, and a page of 7 turns loading more off.
        model.handleOrderList(page.subList(0, 7), true);
        assertFalse(model.isLoadMore());
        assertEquals(27, model.getOrderList().size());
    }
}
