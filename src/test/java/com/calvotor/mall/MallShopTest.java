package com.calvotor.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.ProgramStart;
import com.calvotor.app.activity.GuideActivity;
import com.calvotor.mall.activity.GoodsListActivity;
import com.calvotor.mall.activity.ShoppingCartActivity;
import com.calvotor.mall.fragment.TabMallFragment;
import com.calvotor.mall.util.DBUtil;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.dramevik.UserInfo;
import com.mx.sellebex.AppConstants;
import com.mx.welnedor.SnackViewBean;

import localbackend.LocalBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall from the program's start, against the backend replacement: the Mall tab
 * of the main screen, its snack list and the snack cart, with the seed's user u1 signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShopTest {
	private LocalBackend backend;

	@Before
	public void startBackend() throws Exception {
		backend = ProgramStart.backend();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * The main screen after the guide, on the Mall tab, with that city and cinema chosen ("" for none)
	 * and u1 signed in once the main screen is up (its city's box ad and its sign-in check stay out of the way).
	 */
	private Activity mallTab(String cityId, String cinemaId, String cinemaName) {
		PrefsManager prefs = PrefsManager.Companion.getInstance();
		prefs.putString(AppConstants.INSTANCE.getCityIdKey(), "");
		Activity main = ProgramStart.launch(backend);
		if (main instanceof GuideActivity) {
			ProgramStart.finishGuide(main);
			main = ProgramStart.next(main);
		}
		ProgramStart.forgetStarted();
		ProgramStart.runUntil(() -> ProgramStart.logged(backend, "/user/islogin.api"));
		long settled = System.currentTimeMillis() + 500;
		ProgramStart.runUntil(() -> System.currentTimeMillis() > settled);
		backend.sessions.put("t1", "u1");
		prefs.putString(AppConstants.INSTANCE.getLoginTokenKey(), "t1");
		UserInfo info = new UserInfo();
		info.setMobile("13800000000");
		UserManager.getInstance().setUserInfo(info);
		UserManager.getInstance().setLoginSuccess(true);
		prefs.putString(AppConstants.INSTANCE.getCityIdKey(), cityId);
		prefs.putString(AppConstants.INSTANCE.getCinemaIdKey(), cinemaId);
		prefs.putString(AppConstants.INSTANCE.getCinemaNameKey(), cinemaName);
		if (!cinemaId.isEmpty()) DBUtil.INSTANCE.deleteAllSnacks();
		main.findViewById(R.id.home_tabbar_shop_view).performClick();
		return main;
	}

	private static View mallPage(Activity main) {
		ProgramStart.runUntil(() -> ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof TabMallFragment && f.getView() != null));
		for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof TabMallFragment) return fragment.getView();
		}
		throw new AssertionError("no mall tab");
	}

	private static boolean shows(View page, String text) {
		return ProgramStart.texts(page).contains(text);
	}

	/** The Mall tab shows the chosen cinema's banner, snacks, member cards and coupon packages (a tall screen holds them all). */
	@Test
	@Config(qualifiers = "w400dp-h2000dp")
	public void mallTabShowsTheCinemasBannerSnacksCardsAndCoupons() {
		Activity main = mallTab("110100", "1001", "中心影城");
		View page = mallPage(main);
		ProgramStart.runUntil(() -> shows(page, "爆米花(大)") && shows(page, "金卡") && shows(page, "观影券"));
		assertTrue(shows(page, "中心影城"));
		assertTrue(ProgramStart.logged(backend, "/commend/malltab_mallbanner.api"));
		assertTrue(((com.mx.obrora.BannerViewPager) page.findViewById(R.id.viewpager_billoard)).getAdapter().getCount() > 0);
		assertFalse(shows(page, "双人套餐"));
	}

	/** From the mall's snacks to the list, one snack into the cart, the cart ordered as an unpaid mall order. */
	@Test
	public void snackAddedToTheCartIsOrderedFromTheCart() {
		Activity main = mallTab("110100", "1001", "中心影城");
		View page = mallPage(main);
		ProgramStart.runUntil(() -> shows(page, "爆米花(大)"));
		page.findViewById(R.id.tv_view_all2).performClick();
		Activity list = ProgramStart.next(main);
		assertTrue(list instanceof GoodsListActivity);
		ProgramStart.runUntil(() -> shows(list.getWindow().getDecorView(), "爆米花(大)"));
		list.findViewById(R.id.iv_shopping_cart_setmenu).performClick();
		ProgramStart.runUntil(() -> "1".equals(((TextView) list.findViewById(R.id.tv_num)).getText().toString()));
		assertEquals(301L, DBUtil.INSTANCE.getAllSnacks().get(0).getSnackId());

		ProgramStart.forgetStarted();
		list.findViewById(R.id.fab_shopping_cart).performClick();
		Activity cart = ProgramStart.next(list);
		assertTrue(cart instanceof ShoppingCartActivity);
		ProgramStart.runUntil(() -> ProgramStart.logged(backend, "/snack/query_snack_by_ids.api"));
		assertTrue(shows(cart.getWindow().getDecorView(), "爆米花(大)"));
		cart.findViewById(R.id.tv_settle).performClick();
		ProgramStart.runUntil(() -> backend.list("couponOrders").size() == 2);
		JsonObject order = backend.list("couponOrders").get(1).getAsJsonObject();
		assertEquals("u1", order.get("userId").getAsString());
		assertEquals(2500, order.get("amount").getAsInt());
		assertEquals(1, order.get("orderStatus").getAsInt());
		ProgramStart.runUntil(() -> DBUtil.INSTANCE.getAllSnacks().isEmpty());
	}

	/** Without a chosen cinema the mall takes the city's first and keeps it; a city without cinemas asks for one. */
	@Test
	public void withoutAChosenCinemaTheMallTakesTheCitysFirst() {
		Activity main = mallTab("110100", "", "");
		View page = mallPage(main);
		PrefsManager prefs = PrefsManager.Companion.getInstance();
		ProgramStart.runUntil(() -> !prefs.getString(AppConstants.INSTANCE.getCinemaIdKey()).isEmpty());
		String name = prefs.getString(AppConstants.INSTANCE.getCinemaNameKey());
		ProgramStart.runUntil(() -> shows(page, name) && ProgramStart.logged(backend, "/snack/by_cinema.api"));
		assertEquals(View.GONE, page.findViewById(R.id.view_unselect_cinema).getVisibility());

		Activity nowhere = mallTab("999999", "", "");
		View empty = mallPage(nowhere);
		ProgramStart.runUntil(() -> empty.findViewById(R.id.view_unselect_cinema).getVisibility() == View.VISIBLE);
		assertTrue(shows(empty, nowhere.getString(R.string.please_select_cinema)));
	}

	/** The cart on opening drops snacks no longer sold and follows new prices; an order at an old price is refused. */
	@Test
	public void cartFollowsTheSnacksOnSaleAndAStalePriceIsRefused() {
		mallTab("110100", "1001", "中心影城");
		DBUtil.INSTANCE.insertSnack2DB(cartSnack(301L, 2500));
		DBUtil.INSTANCE.insertSnack2DB(cartSnack(302L, 1200));
		backend.first(backend.list("snacks"), "snackId", "302").addProperty("offSale", true);
		backend.first(backend.list("snacks"), "snackId", "301").addProperty("price", 2600);

		Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().visible().get();
		ProgramStart.runUntil(() -> DBUtil.INSTANCE.getAllSnacks().size() == 1);
		assertEquals(2600, DBUtil.INSTANCE.getAllSnacks().get(0).getUnitPrice());
		assertFalse(shows(cart.getWindow().getDecorView(), "可乐(中)"));

		backend.first(backend.list("snacks"), "snackId", "301").addProperty("price", 2700);
		cart.findViewById(R.id.tv_settle).performClick();
		ProgramStart.runUntil(() -> ProgramStart.logged(backend, "POST /order/create_order.api"));
		ProgramStart.runUntil(() -> ShadowToast.getLatestToast() != null
				&& "商品价格已变动，请重新下单".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString()));
		assertEquals(1, backend.list("couponOrders").size());
		assertEquals(1, DBUtil.INSTANCE.getAllSnacks().size());
	}

	private static SnackViewBean cartSnack(long snackId, int price) {
		SnackViewBean snack = new SnackViewBean();
		snack.setSnackId(snackId);
		snack.setName(snackId == 301L ? "爆米花(大)" : "可乐(中)");
		snack.setUnitPrice(price);
		snack.setSettlePrice(price);
		return snack;
	}
}
