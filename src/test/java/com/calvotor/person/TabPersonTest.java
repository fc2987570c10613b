package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvotor.person.activity.LoginActivity;
import com.calvotor.person.fragment.TabPersonFragment;
import com.dravenix.kotlinframe.base.BaseActivity;
import com.google.gson.JsonObject;
import com.mx.navigation.CityHolder;
import com.mx.sellebex.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

/** F3 Me tab summary and F8 points: the Me tab as the main tabs hold it. */
public class TabPersonTest extends AccountTestBase {

    /** The main tabs' place for the Me tab: the fragment in a BaseActivity. */
    public static class Host extends BaseActivity {
        @Override
        protected void createView(Bundle savedInstanceState) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabPersonFragment()).commitNow();
        }
    }

    private Host open() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private String text(Host host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfilePointsLevelAndTheNextShow() throws Exception {
        JsonObject show = backend.list("orders").get(0).getAsJsonObject().getAsJsonArray("subTicketOrderInfo").get(0)
                .getAsJsonObject().getAsJsonObject("subOrderBasicInfo");
        show.addProperty("showTime", System.currentTimeMillis() + 2 * 3600000L);
        signIn("13800000000");
        Host host = open();
        await(() -> "320积分".equals(text(host, R.id.points)) && host.findViewById(R.id.layout_mine_remind).getVisibility() == View.VISIBLE);
        assertEquals("影迷", text(host, R.id.account_name));
        assertEquals("金卡会员", text(host, R.id.tv_leavel));
        assertEquals("138****0000", text(host, R.id.user_phone_number));
        assertEquals("星河远航", text(host, R.id.tv_film_name));
        assertEquals("中心影城", text(host, R.id.tv_cinema_name));
    }

    @Test
    public void logsInFromTheTabWhenSignedOut() {
        Host host = open();
        assertEquals(View.GONE, host.findViewById(R.id.layout_login).getVisibility());
        host.findViewById(R.id.layout_not_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.person_points_layout).performClick();
        assertEquals(CityHolder.INSTANCE.getLoginActivity(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsOpenThePointsMall() throws Exception {
        signIn("13800000000");
        Host host = open();
        host.findViewById(R.id.person_points_layout).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent mall = shadowOf(host).getNextStartedActivity();
        assertEquals(CityHolder.INSTANCE.getWebViewActivity(), mall.getComponent().getClassName());
        assertTrue(mall.getStringExtra(AppConstants.INSTANCE.getUrlKey()).endsWith("/points/mall?uid=u1&credits=320"));
    }
}
