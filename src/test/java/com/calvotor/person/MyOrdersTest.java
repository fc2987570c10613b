package com.calvotor.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotor.person.activity.MyOrderActivity;
import com.mx.obrora.TitleSwitchView;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.Person;

import org.junit.Test;
import org.robolectric.Robolectric;

/** F5: my orders, tickets first, then the mall's goods, coupons and cards. */
public class MyOrdersTest extends AccountTestBase {

    private static RecyclerView.Adapter<?> list(View page) {
        return ((RecyclerView) page.findViewById(R.id.goods_order_recycler)).getAdapter();
    }

    @Test
    public void listsTicketGoodsCouponAndCardOrders() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getTabFragmentKey(), Person.MyOrdersFlag.TICKETS.getValue());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        View tickets = orders.findViewById(R.id.tickets);
        await(() -> list(tickets) != null && list(tickets).getItemCount() == 1);
        RecyclerView ticketList = tickets.findViewById(R.id.goods_order_recycler);
        ticketList.measure(0, 0);
        ticketList.layout(0, 0, 1000, 2000);
        assertEquals("星河远航", ((TextView) ticketList.findViewById(R.id.order_movie_name)).getText().toString());
        assertEquals("中心影城", ((TextView) ticketList.findViewById(R.id.order_cinema_name)).getText().toString());

        ((TitleSwitchView) orders.findViewById(R.id.titleSwitchView)).getChildAt(2).performClick();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            await(() -> shown.getView() != null && list(shown.getView()).getItemCount() == 1);
        }
    }
}
