/*
 * Drives the wallet's screens against the local backend: my orders to the wallet, card detail,
 * recharge and card purchase with their complete pages, coupon numbers typed or scanned, and gift
 * codes redeemed. Tests change backend rows directly to stand for what another user or a payment
 * did, then check the screens and the rows. Helpers lay pages out at 1080×1920 so lists create
 * their rows, search the view tree for exact text, feed results into onActivityResult by
 * reflection, and advance the main looper until a page starts the expected screen. The chosen city
 * and cinema live in the app's preferences and are reset after every test.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.activity.MainFragmentTabActivity;
import com.calvotor.app.pay.activity.BuyMemberCardActivity;
import com.calvotor.app.pay.activity.ChargeMemberCardActivity;
import com.calvotor.person.activity.BindGiftActivity;
import com.calvotor.person.activity.BindGiftResultActivity;
import com.calvotor.person.activity.BuyCardCompleteActivity;
import com.calvotor.person.activity.BuyMemberCardListActivity;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.calvotor.person.activity.ChargeCardCompleteActivity;
import com.calvotor.person.activity.MemberCardDetailActivity;
import com.calvotor.person.activity.MyOrderActivity;
import com.calvotor.person.activity.MyWalletActivity;
import com.calvotor.person.activity.ScanActivity;
import com.calvotor.person.activity.ScanGiftActivity;
import com.calvotor.person.activity.SelectCouponActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mx.obrora.AddCouponView;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.Person;
import com.mx.welnedor.CouponsViewBean;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localbackend.WalletRoutes;

/** The wallet, card detail, recharge and scan-to-add: the wallet's screens against the backend. */
public class WalletScreensTest extends AccountTestBase {

    /** Whether a text view under the view shows exactly that text. */
    private static boolean shows(View view, String text) {
        // Depth-first search that checks the view itself before its children and stops at the
        // first match; the text must equal the whole string, so a part of a longer text does not
        // count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String owner(String couponId) {
        // The coupon must exist and carry a userId, or this throws rather than returning null.
        return backend.first(backend.list("coupons"), "couponId", couponId).get("userId").getAsString();
    }

    /** The wallet from a card order of my orders (its link opens the wallet on its cards), then a card given away. */
    @Test
    public void aCardOrderOpensTheWalletsCardsWhichReloadOnceACardWasGivenAway() throws Exception {
        signIn("13800000000");
        // The tab key carries the CARDS flag's value, so the orders page opens on its card orders.
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getTabFragmentKey(), Person.MyOrdersFlag.CARDS.getValue());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().visible().get();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // Page index 2 is taken for the card orders both in the pager and in the adapter whose
        // fragment's view is read below.
        Fragment cards = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // Waits until the fragment has a view and its order list holds exactly the one seeded card
        // order.
        await(() -> cards.getView() != null && ((RecyclerView) cards.getView().findViewById(R.id.goods_order_recycler)).getAdapter().getItemCount() == 1);
        // Without a layout pass the list creates no row views, and order_content could not be
        // found to click.
        laidOut(orders);
        cards.getView().findViewById(R.id.order_content).performClick();
        // The wallet is built from the intent the order's link started, so it opens the way that
        // link asks.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, started(orders, MyWalletActivity.class)).setup().visible().get();
        View root = wallet.getWindow().getDecorView();
        // The layout runs again inside each check, so rows bound after the data arrived are
        // measured before the text is searched for.
        await(() -> find(laidOut(wallet), "余额：200元") != null);

        // given to another phone from its detail, which answers the wallet (request 1002) with isRefresh
        backend.first(backend.list("cards"), "cardNo", "C100001").addProperty("userId", "u2");
        // Request 1002 with isRefresh true makes the wallet reload its cards; u1 then has none, so
        // the balance row goes and the empty view shows.
        result(wallet, 1002, Activity.RESULT_OK, new Intent().putExtra("isRefresh", true));
        await(() -> find(laidOut(wallet), "余额：200元") == null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.loading_data_empty).getVisibility());
    }

    @Test
    public void theCardDetailShowsTheCardAndTheCinemasItServes() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getMEMBER_CARD_NO(), "C100001");
        MemberCardDetailActivity detail = Robolectric.buildActivity(MemberCardDetailActivity.class, intent).setup().visible().get();
        await(() -> "C100001".equals(text(detail, R.id.person_member_card_number)));
        assertEquals("储值卡", text(detail, R.id.person_member_card_name));
        // The seeded balance of 20000 shows as ¥200, so amounts are kept in hundredths of a yuan.
        assertEquals("¥200", text(detail, R.id.person_number_card_description2));
        RecyclerView cinemas = detail.findViewById(R.id.cinema_recyler);
        // The card serves two cinemas, one row each.
        await(() -> cinemas.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRechargeStaysUnpaidUntilPaidThenTheCompletePageShowsTheNewBalance() throws Exception {
        signIn("13800000000");
        Intent start = new Intent().putExtra(AppConstants.INSTANCE.getMEMBER_CARD_NO(), "C100001");
        MemberCardDetailActivity detail = Robolectric.buildActivity(MemberCardDetailActivity.class, start).setup().visible().get();
        await(() -> "C100001".equals(text(detail, R.id.person_member_card_number)));
        detail.findViewById(R.id.charge_card).performClick();
        ChargeMemberCardActivity charge = Robolectric.buildActivity(ChargeMemberCardActivity.class, started(detail, ChargeMemberCardActivity.class)).setup().visible().get();
        RecyclerView payMethods = charge.findViewById(R.id.pay_method_recycler);
        RecyclerView amounts = charge.findViewById(R.id.charge_price_recyclerView);
        // the amounts of the card's type
        await(() -> payMethods.getAdapter().getItemCount() > 0 && amounts.getAdapter().getItemCount() == 2);
        // The list is given a size by hand so it creates the row of the first pay method to click.
        payMethods.measure(0, 0);
        payMethods.layout(0, 0, 1000, 1000);
        payMethods.getChildAt(0).performClick();
        charge.findViewById(R.id.charge_pay_now).performClick();
        await(() -> backend.list("rechargeOrders").size() == 1);
        JsonObject order = backend.list("rechargeOrders").get(0).getAsJsonObject();
        // The order holds 10000, the first of the card type's two amounts, while the balance stays
        // at 20000 until the order is paid.
        assertEquals(10000, order.get("amount").getAsInt());
        assertEquals(20000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());

        // Once the backend marks the order paid, the balance becomes 20000 + 10000 = 30000, shown
        // as 300元 on the complete page.
        WalletRoutes.markRechargePaid(backend, order.get("order_id").getAsLong());
        // Result 2010 is what the pay page returns after a payment, and it sets the charge page
        // checking its order.
        paid(charge);
        Intent complete = started(charge, ChargeCardCompleteActivity.class);
        ChargeCardCompleteActivity page = Robolectric.buildActivity(ChargeCardCompleteActivity.class, complete).setup().visible().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.charge_card_success_view).getVisibility());
        assertEquals("C100001", text(page, R.id.person_member_card_number));
        assertEquals("300元", text(page, R.id.person_number_card_description2));
    }

    @Test
    public void theRechargeCompletePageReturnsToTheHomesFilmTab() {
        // Built with no intent extras, the page still leads home.
        ChargeCardCompleteActivity page = Robolectric.buildActivity(ChargeCardCompleteActivity.class).setup().get();
        page.findViewById(R.id.return_home).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainFragmentTabActivity.class.getName(), home.getComponent().getClassName());
        // The home page is told to show its film tab by the tab name under the isToView key.
        assertEquals(AppConstants.INSTANCE.getFilmTabName(), home.getStringExtra(AppConstants.INSTANCE.isToViewKey()));
    }

    /** The coupon number row of the ticket pay page's coupon picker, as the pay page opens it. */
    private static AddCouponView couponPicker() {
        // The picker is given an empty coupon list with the ticket order's did 9001 and partition
        // A-101.
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getCouponsKey(), new ArrayList<CouponsViewBean>())
                .putExtra(AppConstants.INSTANCE.getDidKey(), "9001").putExtra(AppConstants.INSTANCE.getPartitionKey(), "A-101");
        SelectCouponActivity picker = Robolectric.buildActivity(SelectCouponActivity.class, intent).setup().visible().get();
        // Runs the work the picker posted while opening, so its coupon number row is ready.
        shadowOf(Looper.getMainLooper()).idle();
        return picker.findViewById(R.id.coupon_number_layout);
    }

    @Test
    public void aScannedCouponNumberIsBoundToTheUser() throws Exception {
        signIn("13800000000");
        // The picker is opened, as the pay page would, before the scan; its row itself is not used
        // afterwards.
        couponPicker();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // handleDecode takes a decoded QR result directly, so no camera is involved; the number
        // Q2002 then becomes u1's.
        scan.handleDecode(new Result("Q2002", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scan.isFinishing());
        await(() -> "u1".equals(owner("Q2002")));
    }

    @Test
    public void aCouponNumberBindsOnlyOnceAndOnlyWhenItExists() throws Exception {
        signIn("13800000000");
        AddCouponView row = couponPicker();
        ((TextView) row.getChildAt(0)).setText("Q9999");
        row.getChildAt(2).performClick();
        // A number the backend lacks ends in the not-exists toast.
        await(() -> "券号不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Q2002 already belongs to u2, so binding it again is refused and the owner stays u2.
        backend.first(backend.list("coupons"), "couponId", "Q2002").addProperty("userId", "u2");
        ((TextView) row.getChildAt(0)).setText("Q2002");
        row.getChildAt(2).performClick();
        await(() -> "优惠券已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u2", owner("Q2002"));
    }

    @Test
    public void aCardThatIsNotTheUsersShowsTheFailedPage() throws Exception {
        // 13900000009 is not the owner of C100001, so the detail shows the fail view and leaves
        // the number empty.
        signIn("13900000009");
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getMEMBER_CARD_NO(), "C100001");
        MemberCardDetailActivity detail = Robolectric.buildActivity(MemberCardDetailActivity.class, intent).setup().visible().get();
        await(() -> detail.findViewById(R.id.loading_data_fail).getVisibility() == View.VISIBLE);
        assertEquals("", text(detail, R.id.person_member_card_number));
    }

    /** The text view under the view that shows exactly that text, or null. */
    private static TextView find(View view, String text) {
        // Same search as shows, but returns the matching view so the caller can click it or walk
        // up from it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the page out, as a screen would show it. */
    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs give the decor view a fixed 1080×1920 size whatever its content asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The laid-out root is returned so callers can search it in the same expression.
        return root;
    }

    /** Calls the page back as the pay page does once a payment went through (result 2010). */
    private static void paid(Activity page) throws Exception {
        // Request code 0 with result 2010 and no data is what the pages get back after a payment
        // went through.
        result(page, 0, 2010, null);
    }

    /** Hands the page the result of a page it started. */
    private static void result(Activity page, int request, int result, Intent data) throws Exception {
        // onActivityResult is protected, hence the reflection; invoke still dispatches to the
        // page's own override.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(page, request, result, data);
    }

    /** The page of that class the page starts, waited for while the page polls its order every two seconds. */
    private static Intent started(Activity page, Class<?> screen) throws Exception {
        await(() -> {
            // Each check moves the main looper's clock on by 100 ms, so the page's two-second poll
            // runs after about 20 checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(page).peekNextStartedActivity();
            // Only the next started intent is looked at without removing it, so the expected
            // screen must be the next one the page starts.
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        // Removes the intent that was found so a later check sees what follows it.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Opens the card list of the chosen cinema and the page of its card on sale. */
    private BuyMemberCardActivity openCardOnSale() throws Exception {
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCityIdKey(), "110100");
        // City 110100 and cinema 1001 are set before the list opens, since the list reads them
        // when it loads.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
        BuyMemberCardListActivity list = Robolectric.buildActivity(BuyMemberCardListActivity.class).setup().visible().get();
        await(() -> find(laidOut(list), "金卡") != null);
        View row = find(laidOut(list), "金卡");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent intent = started(list, BuyMemberCardActivity.class);
        BuyMemberCardActivity card = Robolectric.buildActivity(BuyMemberCardActivity.class, intent).setup().visible().get();
        RecyclerView payMethods = card.findViewById(R.id.pay_method_recycler);
        // A pay method must be chosen before pay_now; the page is laid out so its first row
        // exists.
        await(() -> payMethods.getAdapter().getItemCount() > 0);
        laidOut(card);
        payMethods.getChildAt(0).performClick();
        return card;
    }

    /** The chosen city and cinema are kept across tests by the app's preferences: none is left chosen. */
    @After
    public void forgetTheCinema() {
        // Both keys are set to empty strings, which the tests below read back as nothing chosen.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCityIdKey(), "");
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCinemaIdKey(), "");
    }

    @Test
    public void aCardListWithoutAChosenCinemaTakesTheCitysFirst() throws Exception {
        // Clears both keys first so that only the city set next is chosen.
        forgetTheCinema();
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCityIdKey(), "110100");
        BuyMemberCardListActivity list = Robolectric.buildActivity(BuyMemberCardListActivity.class).setup().visible().get();
        await(() -> find(laidOut(list), "金卡") != null);
        // With no cinema chosen, the list took cinema 1001 of city 110100 and stored it in the
        // preferences.
        assertEquals("1001", PrefsManager.Companion.getInstance().getString(AppConstants.INSTANCE.getCinemaIdKey()));
        assertEquals("中心影城 可购买的会员卡", text(list, R.id.cinema_name_tv));
    }

    @Test
    public void theCardListsLoadingDialogGoesOnceTheCardsShow() throws Exception {
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCityIdKey(), "110100");
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
        BuyMemberCardListActivity list = Robolectric.buildActivity(BuyMemberCardListActivity.class).setup().visible().get();
        await(() -> find(laidOut(list), "金卡") != null);
        // The latest dialog is the one the list showed while loading; it must be gone once the
        // card is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the wallet's cards with no city chosen yet (the film tabs then use their default): the list asks for a cinema. */
    @Test
    public void theWalletsBuyButtonOpensTheCardListWhichAsksForACinemaWhileNoCityIsChosen() throws Exception {
        signIn("13800000000");
        // The goto key with the member card view opens the wallet on its cards.
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getGotoViewKey(), AppConstants.INSTANCE.getMemberCardView());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().visible().get();
        wallet.findViewById(R.id.person_buy_member_card_view).performClick();
        BuyMemberCardListActivity list = Robolectric.buildActivity(BuyMemberCardListActivity.class, started(wallet, BuyMemberCardListActivity.class)).setup().visible().get();
        await(() -> list.findViewById(R.id.view_unselect_cinema).getVisibility() == View.VISIBLE);
        // While no city is chosen, no cinema is stored either.
        assertEquals("", PrefsManager.Companion.getInstance().getString(AppConstants.INSTANCE.getCinemaIdKey()));
    }

    @Test
    public void aBoughtCardStaysUnpaidUntilPaidThenTheUserHoldsIt() throws Exception {
        signIn("13800000000");
        BuyMemberCardActivity card = openCardOnSale();
        assertEquals("金卡", text(card, R.id.card_name));
        card.findViewById(R.id.pay_now).performClick();
        // Only orders of card type 801 are counted; one appears after pay_now.
        await(() -> backend.where(backend.list("cardOrders"), "typeId", "801").size() == 1);
        JsonObject order = backend.first(backend.list("cardOrders"), "typeId", "801");
        assertEquals(3000, order.get("amount").getAsInt());
        // The order alone gives no card: u1 still holds just the seeded one.
        assertEquals(1, backend.where(backend.list("cards"), "userId", "u1").size());

        WalletRoutes.markCardOrderPaid(backend, order.get("orderId").getAsLong());
        paid(card);
        Intent complete = started(card, BuyCardCompleteActivity.class);
        // Paying the order created the new card, so u1 now holds two.
        assertEquals(2, backend.where(backend.list("cards"), "userId", "u1").size());
        BuyCardCompleteActivity page = Robolectric.buildActivity(BuyCardCompleteActivity.class, complete).setup().get();
        assertEquals("金卡", text(page, R.id.person_member_card_name));
        // The complete page shows the number of the card the order created.
        assertEquals(order.get("cardNo").getAsString(), text(page, R.id.person_member_card_number));
    }

    @Test
    public void aCardWhosePriceMovedIsNotOrdered() throws Exception {
        signIn("13800000000");
        BuyMemberCardActivity card = openCardOnSale();
        // The sale price is raised from 3000 to 3500 after the page loaded, so the order it sends
        // no longer matches the backend's price.
        backend.first(backend.list("saleCards"), "card_type_id", "801").addProperty("sale_price", 3500);
        card.findViewById(R.id.pay_now).performClick();
        await(() -> "卡价格已变动，请重新购买".equals(toastText()));
        // The changed price is refused and no order of type 801 is kept.
        assertEquals(0, backend.where(backend.list("cardOrders"), "typeId", "801").size());
    }

    /** Scans the gift code, types its password on the page the scan opens and binds it: the result page's intent. */
    private Intent redeem(String code, String password) throws Exception {
        ScanGiftActivity scan = Robolectric.buildActivity(ScanGiftActivity.class).setup().get();
        // The scanned gift code opens the bind page, which is built from the intent that started
        // it.
        scan.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent scanned = started(scan, BindGiftActivity.class);
        BindGiftActivity bind = Robolectric.buildActivity(BindGiftActivity.class, scanned).setup().visible().get();
        ((EditText) bind.findViewById(R.id.et_gift_password)).setText(password);
        bind.findViewById(R.id.tv_bind_gift).performClick();
        // The intent of the result page the bind opened, whatever its outcome.
        return started(bind, BindGiftResultActivity.class);
    }

    @Test
    public void aScannedGiftCodeGivesItsCouponsAndShowsThem() throws Exception {
        signIn("13800000000");
        BindGiftResultActivity result = Robolectric.buildActivity(BindGiftResultActivity.class, redeem("G3001", "8888")).setup().visible().get();
        await(() -> shows(laidOut(result), "双人观影券"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.mBindSuccess).getVisibility());
        // The gift's coupon is now u1's, once.
        assertEquals(1, backend.where(backend.where(backend.list("coupons"), "userId", "u1"), "name", "双人观影券").size());
    }

    /** The result page's to-wallet button opens the wallet, where the bound coupon now stands. */
    @Test
    public void theGiftResultsWalletButtonOpensTheWalletWithTheNewCoupon() throws Exception {
        signIn("13800000000");
        BindGiftResultActivity result = Robolectric.buildActivity(BindGiftResultActivity.class, redeem("G3001", "8888")).setup().visible().get();
        result.findViewById(R.id.mToWallet).performClick();
        // The to-wallet button closes the result page as it starts the wallet.
        assertTrue(result.isFinishing());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, started(result, MyWalletActivity.class)).setup().visible().get();
        await(() -> shows(laidOut(wallet), "双人观影券"));
    }

    @Test
    public void aGiftCodeIsRefusedWhenUnknownWithAWrongPasswordOrOnceRedeemed() throws Exception {
        signIn("13800000000");
        // Opened with no extras, so the gift number is typed in by hand.
        BindGiftActivity unknown = Robolectric.buildActivity(BindGiftActivity.class).setup().get();
        ((EditText) unknown.findViewById(R.id.et_gift_number)).setText("G9999");
        unknown.findViewById(R.id.tv_bind_gift).performClick();
        await(() -> "兑换码不存在".equals(toastText()));
        assertFalse(unknown.isFinishing());

        BindGiftResultActivity wrong = Robolectric.buildActivity(BindGiftResultActivity.class, redeem("G3001", "1234")).setup().get();
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.mBindFailed).getVisibility());
        // After the wrong password the gift bag's userId stays empty.
        assertEquals("", backend.first(backend.list("giftBags"), "giftNo", "G3001").get("userId").getAsString());

        // Giving the bag to u2 stands for a redemption already made, so even the right password
        // fails and u1 gets no coupon.
        backend.first(backend.list("giftBags"), "giftNo", "G3001").addProperty("userId", "u2");
        BindGiftResultActivity again = Robolectric.buildActivity(BindGiftResultActivity.class, redeem("G3001", "8888")).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.mBindFailed).getVisibility());
        assertEquals(0, backend.where(backend.where(backend.list("coupons"), "userId", "u1"), "name", "双人观影券").size());
    }
}
