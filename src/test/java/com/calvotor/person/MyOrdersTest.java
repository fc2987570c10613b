/*
 * Opens My orders from the main activity's Me tab with a signed-in user. It checks the ticket rows
 * and their state labels, the goods, coupon and card pages, and the page an intent extra selects.
 * It also checks paging: an idle scroll loads more until a no-more footer shows. The backend's
 * order list is grown in place to make a second page.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotor.app.ProgramStart;
import com.calvotor.app.activity.MainFragmentTabActivity;
import com.calvotor.person.activity.MyOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.obrora.TitleSwitchView;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My orders from the Me tab, tickets first, each labelled by its state, then the mall's goods, coupons and cards. */
public class MyOrdersTest extends AccountTestBase {

    private static RecyclerView.Adapter<?> list(View page) {
        // Every page here keeps its orders in a goods_order_recycler.
        return ((RecyclerView) page.findViewById(R.id.goods_order_recycler)).getAdapter();
    }

    private static MyOrderActivity openOrders() throws Exception {
        MainFragmentTabActivity main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup().get();
        main.findViewById(R.id.home_tabbar_me_view).performClick();
        // Runs pending main-looper work so the Me tab is showing before its order row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Called before the tap, so next() yields the page that tap opens.
        ProgramStart.forgetStarted();
        main.findViewById(R.id.person_myorder_layout).performClick();
        return (MyOrderActivity) ProgramStart.next(main);
    }

    /** The list laid out whole: whether its footer says that no page follows. */
    private static boolean saysNoMore(RecyclerView list) {
        list.measure(0, 0);
        // A 40000-pixel height lays out every row of the 21-item list, footer included.
        list.layout(0, 0, 1000, 40000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The footer is matched as a group whose first child is a text view with the no-more
            // wording.
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof TextView
                    && "没有更多了".equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void listsTicketGoodsCouponAndCardOrders() throws Exception {
        signIn("13800000000");
        MyOrderActivity orders = openOrders();
        View tickets = orders.findViewById(R.id.tickets);
        // The seed holds four ticket orders.
        await(() -> list(tickets) != null && list(tickets).getItemCount() == 4);
        RecyclerView ticketList = tickets.findViewById(R.id.goods_order_recycler);
        ticketList.measure(0, 0);
        ticketList.layout(0, 0, 1000, 4000);
        assertEquals("星河远航", ((TextView) ticketList.findViewById(R.id.order_movie_name)).getText().toString());
        assertEquals("中心影城", ((TextView) ticketList.findViewById(R.id.order_cinema_name)).getText().toString());
        // the seed's ticket orders: issued, cancelled, not paid in time, placed
        List<String> states = new ArrayList<>();
        // Rows without an order_status view are skipped, so the labels come out top to bottom, one
        // per order row.
        for (int i = 0; i < ticketList.getChildCount(); i++) {
            TextView state = ticketList.getChildAt(i).findViewById(R.id.order_status);
            if (state != null) states.add(state.getText().toString());
        }
        assertEquals(Arrays.asList("已出票", "已取消", "已过期", "正在出票"), states);

        ((TitleSwitchView) orders.findViewById(R.id.titleSwitchView)).getChildAt(2).performClick();
        // After the switch's third title is tapped, the loop visits pages 0 to 2, each expected to
        // list one order.
        ViewPager pager = orders.findViewById(R.id.viewpager);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            await(() -> shown.getView() != null && list(shown.getView()).getItemCount() == 1);
        }
    }

    /** The coupon orders' link (as a coupon purchase that ran out of time opens it) shows the coupons page. */
    @Test
    public void theCouponOrdersLinkOpensTheCouponsPage() {
        signIn("13800000000");
        // The COUPONS flag value in the tab extra selects pager page 1.
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getTabFragmentKey(), Person.MyOrdersFlag.COUPONS.getValue());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void ticketOrdersLoadPageByPageUntilTheLastSaysNoMore() throws Exception {
        signIn("13800000000");
        JsonArray all = backend.list("orders");
        // Seventeen deep copies of the first order, with ids 9000 to 9016, make 4 + 17 = 21 ticket
        // orders.
        for (int i = 0; i < 17; i++) {
            JsonObject copy = all.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("orderId", 9000 + i);
            all.add(copy);
        }
        View tickets = openOrders().findViewById(R.id.tickets);
        // The first load shows 20 of the 21 and no footer yet.
        await(() -> list(tickets) != null && list(tickets).getItemCount() == 20);
        RecyclerView ticketList = tickets.findViewById(R.id.goods_order_recycler);
        assertFalse(saysNoMore(ticketList));
        // An idle scroll state loads the next page: one more order, then the footer.
        ticketList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> list(tickets).getItemCount() == 21);
        await(() -> saysNoMore(ticketList));
    }
}
