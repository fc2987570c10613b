package com.calvotor.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotor.app.ProgramStart;
import com.calvotor.mall.activity.GoodsListActivity;
import com.calvotor.mall.activity.SnackDetailActivity;
import com.calvotor.mall.util.DBUtil;
import com.calvotor.person.AccountTestBase;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.dramevik.UserInfo;
import com.mx.sellebex.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The snack detail page against the backend replacement: opened from the mall's snack list,
 * put in the cart or bought at once by u1 (signed in) at the cinema 1001.
 */
public class SnackDetailTest extends AccountTestBase {

	/** The snack list of cinema 1001; the tap on the snack of that name opens its detail page. */
	private SnackDetailActivity openDetail(String name) throws Exception {
		PrefsManager prefs = PrefsManager.Companion.getInstance();
		backend.sessions.put("t1", "u1");
		prefs.putString(AppConstants.INSTANCE.getLoginTokenKey(), "t1");
		UserInfo info = new UserInfo();
		info.setMobile("13800000000");
		UserManager.getInstance().setUserInfo(info);
		prefs.putString(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
		DBUtil.INSTANCE.deleteAllSnacks();
		Activity list = Robolectric.buildActivity(GoodsListActivity.class).setup().visible().get();
		await(() -> ProgramStart.texts(list.getWindow().getDecorView()).contains(name));
		View row = find(list.getWindow().getDecorView(), name);
		while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
		row.performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(SnackDetailActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(SnackDetailActivity.class, started).setup().visible().get();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The page shows the snack tapped; "add to cart" puts it in the cart, "buy now" makes its unpaid order and asks to pay it. */
	@Test
	public void snackOpenedFromTheListIsAddedToTheCartAndBought() throws Exception {
		SnackDetailActivity detail = openDetail("爆米花(大)");
		assertEquals("爆米花(大)", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

		detail.findViewById(R.id.tv_add_cart).performClick();
		assertEquals(301L, DBUtil.INSTANCE.getAllSnacks().get(0).getSnackId());
		assertEquals(1, DBUtil.INSTANCE.getAllSnacks().get(0).getSnackNum());
		assertEquals(detail.getString(R.string.hint_add_success), toastText());

		detail.findViewById(R.id.tv_buy_now).performClick();
		await(() -> backend.list("couponOrders").size() == 2);
		JsonObject order = backend.list("couponOrders").get(1).getAsJsonObject();
		assertEquals("u1", order.get("userId").getAsString());
		assertEquals(2500, order.get("amount").getAsInt());
		await(() -> ProgramStart.logged(backend, "POST /order/release_pay.api"));
		assertTrue(ProgramStart.logged(backend, "POST /order/order_status.api"));
	}

	/** Buying checks the snack first: a new price is taken (with a hint) into the order; a snack no longer sold closes the page, no order made. */
	@Test
	public void buyingTakesANewPriceAndStopsAtASnackNoLongerSold() throws Exception {
		SnackDetailActivity detail = openDetail("爆米花(大)");
		TextView price = detail.findViewById(R.id.tv_price);
		String before = price.getText().toString();
		backend.first(backend.list("snacks"), "snackId", "301").addProperty("price", 2600);
		detail.findViewById(R.id.tv_buy_now).performClick();
		await(() -> backend.list("couponOrders").size() == 2);
		assertEquals(2600, backend.list("couponOrders").get(1).getAsJsonObject().get("amount").getAsInt());
		assertNotEquals(before, price.getText().toString());

		backend.first(backend.list("snacks"), "snackId", "301").addProperty("offSale", true);
		detail.findViewById(R.id.tv_buy_now).performClick();
		await(detail::isFinishing);
		assertEquals(detail.getString(R.string.snack_off_sale), toastText());
		assertEquals(2, backend.list("couponOrders").size());
	}
}
