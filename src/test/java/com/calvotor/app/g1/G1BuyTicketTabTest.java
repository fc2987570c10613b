/*
 * Drives the buy-ticket tab through G1TestBase's screens, while the public methods below build the
 * answers those screens get from a small backend kept in this test's fields. One hall, H1, holds
 * two seats: the first locked, the second free. Placing an order locks its seats, goods raise its
 * total, coupons lower its balance, and the payment calls only record what was asked. Every test
 * calls buyTab first, because it fills cinemaId and the hall that these answers depend on. The
 * tests then read the fields to check what the screens sent.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.activity.SelectCinemaActivity;
import com.calvotor.app.activity.buyticket.BuyTicketMainActivity;
import com.calvotor.app.activity.buyticket.CinemaInfoActivity;
import com.calvotor.app.activity.buyticket.CinemaMapActivity;
import com.mivarel.film.mobile.hessian.cityciname.entity.CinemaBean;
import com.mivarel.film.mobile.hessian.cityciname.entity.CinemaResult;
import com.calvotor.app.activity.buyticket.GoodsActivity;
import com.calvotor.app.activity.buyticket.SelectSeatActivity;
import com.calvotor.app.activity.BrowserActivity;
import com.calvotor.app.activity.user.OrderDetailsActivity;
import com.calvotor.app.activity.user.OrderFavorableActivity;
import com.calvotor.app.activity.user.OrderPayCenterActivity;
import com.mivarel.film.mobile.hessian.member.entity.CouponsBean;
import com.mivarel.film.mobile.hessian.order.entity.AlipayResult;
import com.mivarel.film.mobile.hessian.order.entity.CardResult;
import com.mivarel.film.mobile.hessian.order.entity.Concessions;
import com.mivarel.film.mobile.hessian.order.entity.CouponCheckResult;
import com.mivarel.film.mobile.hessian.order.entity.CouponResult;
import com.mivarel.film.mobile.module.payment.entity.WD20_CardEntity;
import com.mivarel.film.mobile.module.payment.entity.WD20_CouponError;
import com.mivarel.film.mobile.hessian.goods.entity.GoodsResult;
import com.mivarel.film.mobile.hessian.goods.entity.WD20_GoodEntity;
import com.mivarel.film.mobile.hessian.order.entity.GoodsInfo;
import com.mivarel.film.mobile.hessian.order.entity.OrderInfo;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.mivarel.film.mobile.hessian.seat.entity.SeatBeanResult;
import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmShowBean;
import com.mivarel.film.mobile.hessian.show.entity.ShowBean;
import com.mivarel.film.mobile.hessian.show.entity.ShowResult;
import com.mivarel.film.mobile.hessian.show.entity.WD20_Exchange;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** I5 and I6: the buy-ticket tab shows the cinema's shows, information and map, locks the chosen seat in an order and adds goods to it. */
public class G1BuyTicketTabTest extends G1TestBase {

    /** Seats of each hall, by hall id; a seat's status F is free, L locked by an order. */
    private final Map<String, List<WD20_SeatBean>> seats = new HashMap<String, List<WD20_SeatBean>>();
    /**
     * Orders placed so far, by their sn id; the id's number comes from this map's size, so the
     * first order of a test is SN1.
     */
    private final Map<String, OrderBean> orders = new HashMap<String, OrderBean>();
    /**
     * Set by buyTab from the app's city data; cinema-keyed answers are empty or refused for any
     * other id, and for every id while this is still null.
     */
    private String cinemaId;
    /**
     * Coupon codes the backend knows, with the amount each takes off.
     */
    private final Map<String, String> couponMoney = new HashMap<String, String>();
    /**
     * Coupon code to the sn id it was locked for; a code in here is refused when added again.
     */
    private final Map<String, String> couponOrders = new HashMap<String, String>();
    /**
     * Concession type of each WAP payment asked for, in order.
     */
    private final List<String> concessionTypes = new ArrayList<String>();
    /**
     * Payment page built for each WAP payment, in order; the latest one is the answer's url.
     */
    private final List<String> payPages = new ArrayList<String>();

    {
        // The only valid gift ticket, worth 30 off the ticket money.
        couponMoney.put("1111222233334444000", "30");
    }

    /**
     * A seat in section A, row 1, at the given column, available and undamaged; the column number
     * doubles as its id, which is how orders find it again.
     */
    private static WD20_SeatBean seat(int col, String status) {
        WD20_SeatBean seat = new WD20_SeatBean();
        seat.set_h_sectionId("A");
        seat.set_h_rowId("1");
        seat.set_h_rowNum("1");
        seat.set_h_colId(String.valueOf(col));
        seat.set_h_colNum(String.valueOf(col));
        seat.set_h_Available("Y");
        seat.set_h_damagedFlag("N");
        seat.set_h_seatType("N");
        seat.set_h_Status(status);
        return seat;
    }

    /**
     * One day with one film and one show in hall H1 for the known cinema, and no days for any
     * other; the show's online price of 50 matches what an order charges per seat.
     */
    public ShowResult doQueryCinemaDayShows_bySelf(String cinema) {
        ShowResult result = new ShowResult();
        result.setResultCode("1");
        List<ShowBean> days = new ArrayList<ShowBean>();
        if (cinema.equals(cinemaId)) {
            FilmShowBean show = new FilmShowBean();
            show.set_h_showPK("P1");
            show.set_h_filmId("F1");
            show.set_h_filmPK("F1");
            show.set_h_startTime("20:00");
            show.set_w_endTime("22:00");
            show.set_h_lang("国语");
            show.set_h_dimensional("2D");
            show.set_h_hallId("H1");
            show.set_h_hallName("1号厅");
            show.set_h_price("60");
            show.set_h_onlinePrice("50");
            show.set_w_totalSeat("2");
            show.set_w_surplusSeat("1");
            show.set_w_exChange(new WD20_Exchange());
            FilmBean film = new FilmBean();
            film.set_h_filmPK("F1");
            film.set_h_filmName("长城之恋");
            film.set_h_dimensional("2D");
            film.set_h_showDate("12-16");
            film.set_w_showFilm(new ArrayList<FilmShowBean>(Arrays.asList(show)));
            ShowBean day = new ShowBean();
            day.set_w_showDate("12-16");
            day.set_w_week("今天");
            day.set_w_films(new ArrayList<FilmBean>(Arrays.asList(film)));
            days.add(day);
        }
        result.setShows(days);
        return result;
    }

    public CinemaResult doQueryCinemaInfo_bySelf(String cinema) {
        CinemaResult result = new CinemaResult();
        if (cinema.equals(cinemaId)) {
            CinemaBean info = new CinemaBean();
            info.set_h_cinemaId(cinema);
            info.set_h_Address("北京市朝阳区建国路1号");
            info.set_h_Tel("010-65000001");
            info.set_h_busInfo("1路公交");
            result.setResultCode("1");
            result.setCinema(info);
        } else {
            result.setResultCode("0");
            result.setResultDesc("影院不存在");
        }
        return result;
    }

    /**
     * Every hall is answered as one row of two columns; the seats are the hall's live list, so a
     * lock made by an order shows on the next query.
     */
    public SeatBeanResult doQueryShowSeats_bySelf(String cinema, String showDate, String filmId, String showTime,
            String hallId) {
        SeatBeanResult result = new SeatBeanResult();
        result.setResultCode("1");
        result.setRowMaxNum("1");
        result.setColMaxNum("2");
        result.setSeats(seats.get(hallId));
        return result;
    }

    /**
     * Synchronized with the other order and coupon answers because they share the order, seat and
     * coupon maps.
     */
    public synchronized ResultOrdersBean doCreateTempOrder2_bySelf(OrderInfo info) {
        ResultOrdersBean result = new ResultOrdersBean();
        List<WD20_SeatBean> hall = seats.get("H1");
        // A first pass checks every wanted seat before any is locked, so a refused order locks
        // nothing; with the test's hall, asking for column 1 is refused at once.
        for (WD20_SeatBean wanted : info.get_h_seats()) {
            for (WD20_SeatBean seat : hall) {
                if (seat.get_h_colId().equals(wanted.get_h_colId()) && !seat.get_h_Status().equals("F")) {
                    result.setResultCode("0");
                    result.setResultDesc("座位已被占用");
                    return result;
                }
            }
        }
        OrderBean order = new OrderBean();
        // For example, with no earlier orders this gives SN1.
        order.setH_snId("SN" + (orders.size() + 1));
        order.setH_userId(info.get_h_userId());
        order.setH_cinemaId(info.get_h_cinemaId());
        order.setH_showPK(info.get_h_showPK());
        order.setH_filmName("长城之恋");
        order.setH_ticketNum(info.get_h_ticketNum());
        order.setW_seatList(info.get_h_seats());
        // 50 per seat, whatever the hall or show: one seat gives 50, which is also the total until
        // goods are added.
        order.setH_ticketMoney(String.valueOf(50 * info.get_h_seats().size()));
        order.setH_money(order.getH_ticketMoney());
        order.setH_payState("0");
        // The second pass locks each wanted seat, which makes the hall's next query show it as
        // taken.
        for (WD20_SeatBean wanted : info.get_h_seats()) {
            for (WD20_SeatBean seat : hall) {
                if (seat.get_h_colId().equals(wanted.get_h_colId())) {
                    seat.set_h_Status("L");
                }
            }
        }
        orders.put(order.getH_snId(), order);
        result.setResultCode("1");
        result.setUnPay("0");
        result.setW_beanList(new ArrayList<OrderBean>(Arrays.asList(order)));
        return result;
    }

    /**
     * The known cinema sells one good at 20; other cinemas get an empty list rather than a
     * refusal.
     */
    public GoodsResult doQueryCinemaGoodsByCinemaId_bySelf(String cinema) {
        WD20_GoodEntity good = new WD20_GoodEntity();
        good.set_h_goodId("G1");
        good.set_h_goodName("爆米花");
        good.set_h_sellPrice("20");
        // The good carries cinemaId, not the asked-for id; the two differ only when the list is
        // empty anyway.
        good.set_h_cinemaId(cinemaId);
        GoodsResult result = new GoodsResult();
        result.setResultCode("1");
        result.setGoods(cinema.equals(cinemaId) ? new ArrayList<WD20_GoodEntity>(Arrays.asList(good))
                : new ArrayList<WD20_GoodEntity>());
        return result;
    }

    /**
     * Only the first code is checked, so codes must not be empty; a known code that is not yet
     * locked comes back with its amount, and anything else comes back as one error while the
     * result code stays 1.
     */
    public CouponCheckResult addCoupons_bySelf(String userId, String snId, String cinema, List<String> codes) {
        CouponCheckResult result = new CouponCheckResult();
        result.setResultCode("1");
        if (couponMoney.containsKey(codes.get(0)) && !couponOrders.containsKey(codes.get(0))) {
            CouponsBean coupon = new CouponsBean();
            coupon.setH_couponsNo(codes.get(0));
            coupon.setH_money(couponMoney.get(codes.get(0)));
            result.setCoupons(new ArrayList<CouponsBean>(Arrays.asList(coupon)));
        } else {
            WD20_CouponError error = new WD20_CouponError();
            error.set_w_errorDesc("礼券无效");
            result.setcErrors(new ArrayList<WD20_CouponError>(Arrays.asList(error)));
        }
        return result;
    }

    /**
     * The order must exist and every code must be in couponMoney, or the lookup and parse throw.
     */
    public synchronized CouponResult doLockCoupons_bySelf(String cinema, String snId, List<String> codes) {
        OrderBean order = orders.get(snId);
        // The balance starts from the ticket money, not the total with goods: 50 less the 30 gift
        // ticket leaves 20.
        int balance = Integer.parseInt(order.getH_ticketMoney());
        for (String code : codes) {
            couponOrders.put(code, snId);
            // Each code is bound to the order here, before the balance is answered.
            balance -= Integer.parseInt(couponMoney.get(code));
        }
        CouponResult result = new CouponResult();
        result.setResultCode("1");
        // Clamped at 0, so coupons worth more than the tickets give a balance of 0, not a negative
        // one.
        result.setBalance(String.valueOf(Math.max(balance, 0)));
        return result;
    }

    /** The WAP payment: the order gets a payment page; it is paid only when that page is paid. */
    public synchronized AlipayResult doConfirmOrderByAlipayAll_bySelf(String snId, String mobileNo, Concessions concessions) {
        // Only records the request; the order's pay state is never changed here, so it keeps the 0
        // set at creation.
        concessionTypes.add(concessions.get_w_type());
        payPages.add("http://localhost/pay?sn=" + snId + "&mobile=" + mobileNo);
        AlipayResult result = new AlipayResult();
        result.setResultCode("1");
        result.setUrl(payPages.get(payPages.size() - 1));
        return result;
    }

    /** The member card's price for the order: the card's holders pay 85 per cent. */
    public synchronized CardResult doQueryCardPayMoney_bySelf(String snId, String cardNo, String password) {
        WD20_CardEntity card = new WD20_CardEntity();
        card.set_h_snId(snId);
        card.set_h_cardNo(cardNo);
        card.set_h_cardMoney(200);
        // Uses the order's total with goods: with one seat and two goods, 90 times 85 over 100
        // gives 76.5.
        card.set_h_money(Double.parseDouble(orders.get(snId).getH_money()) * 85 / 100);
        CardResult result = new CardResult();
        result.setResultCode("1");
        result.setCard(card);
        return result;
    }

    /**
     * Replaces the order's goods money instead of adding to it, so a second call with other goods
     * leaves only the new amount.
     */
    public synchronized ResultOrdersBean doBugGood2_bySelf(String snId, List<GoodsInfo> goods) {
        OrderBean order = orders.get(snId);
        int money = 0;
        for (GoodsInfo good : goods) {
            // Every good costs 20 whatever its id: two of one good give 40.
            money += 20 * Integer.parseInt(good.get_h_Count());
        }
        order.setH_goodsMoney(String.valueOf(money));
        // The total is ticket money plus goods, for example 50 + 40 = 90.
        order.setH_money(String.valueOf(Integer.parseInt(order.getH_ticketMoney()) + money));
        ResultOrdersBean result = new ResultOrdersBean();
        result.setResultCode("1");
        result.setW_beanList(new ArrayList<OrderBean>(Arrays.asList(order)));
        return result;
    }

    /** Orders the free seat of the cinema's show with two goods; the order's details are shown. */
    private OrderDetailsActivity orderSeatWithGoods(ActivityGroup tab) throws Exception {
        // Waits for the day's shows before clicking, because the adapter is set only once the show
        // answer arrives.
        final BuyTicketMainActivity main = screen(tab, BuyTicketMainActivity.CLASSNAME);
        final ExpandableListView shows = (ExpandableListView) main.findViewById(R.id.dayShows);
        await(() -> shows.getExpandableListAdapter() != null);
        // Only the known cinema's single show is listed under the first day.
        assertEquals(1, shows.getExpandableListAdapter().getChildrenCount(0));

        // Opens the first show of the first day; the seat screen follows inside the same tab.
        main.onChildClick(shows, null, 0, 0, 0);
        final SelectSeatActivity seatsScreen = screen(tab, SelectSeatActivity.CLASSNAME);
        await(() -> seatsScreen.findViewById(R.id.seatMapLayout).findViewWithTag("seat") != null);
        // only the free seat takes a click
        View free = seatsScreen.findViewById(R.id.seatMapLayout).findViewWithTag("seat");
        // Of the hall's two seats, only the free one carries the tag, so the first view found must
        // be the one with id 1.
        assertEquals(1, free.getId());
        free.performClick();
        seatsScreen.findViewById(R.id.confirm).performClick();
        // The wait ends once the order answer has locked the second seat, the free one, in the
        // hall's list.
        await(() -> "L".equals(seats.get("H1").get(1).get_h_Status()));
        // The positive button of the dialog shown once the seat is taken leads on to the goods
        // screen.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        final GoodsActivity goods = screen(tab, GoodsActivity.CLASSNAME);
        await(() -> "爆米花".equals(((TextView) goods.findViewById(R.id.goodsName)).getText().toString()));
        // Two clicks ask for two of the good, which buyTab's answers price at 40.
        goods.findViewById(R.id.addGoodsBtn).performClick();
        goods.findViewById(R.id.addGoodsBtn).performClick();
        // Lets both additions finish before the goods are submitted.
        idle();
        goods.findViewById(R.id.submitGoods).performClick();
        // The details screen shows up only after the goods answer, so it is awaited before being
        // returned.
        await(() -> screen(tab, OrderDetailsActivity.CLASSNAME) != null);
        return screen(tab, OrderDetailsActivity.CLASSNAME);
    }

    private ActivityGroup buyTab() {
        // Reads the cinema the screens will ask about from the app's city data, so the answers
        // above match it.
        cinemaId = app.get_letterAndCityBean().get_cityBeans().get(0).get_cinemaBeans().get(0).get_cinemaId();
        // A fresh hall for each test: seat 1 locked, seat 2 free, so the free seat is index 1 of
        // the list.
        seats.put("H1", new ArrayList<WD20_SeatBean>(Arrays.asList(seat(1, "L"), seat(2, "F"))));
        // Signs in before the tab opens, since orders carry the user.
        signIn();
        return openTab(R.id.main_tab_buyticket);
    }

    @Test
    public void aShowsFreeSeatIsLockedInAnOrderWithGoods() throws Exception {
        OrderDetailsActivity details = orderSeatWithGoods(buyTab());
        // Two goods at 20 each.
        assertEquals("40", orders.get("SN1").getH_goodsMoney());
        assertEquals("长城之恋", ((TextView) details.findViewById(R.id.filmName)).getText().toString());
    }

    @Test
    public void anotherAppsBroadcastReachesNoGoodsPage() throws Exception {
        orderSeatWithGoods(buyTab());
        // The action matches the name of the goods answer; no load-failure toast must follow a
        // broadcast from outside the app.
        sendFromOtherApp(new Intent("doBugGood2_bySelf_exception"));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.loading_result_exception)));
    }

    @Test
    public void theCinemasInformationAndMapAreShown() throws Exception {
        ActivityGroup tab = buyTab();
        BuyTicketMainActivity main = screen(tab, BuyTicketMainActivity.CLASSNAME);
        main.findViewById(R.id.cinemaInfo).performClick();
        final CinemaInfoActivity info = screen(tab, CinemaInfoActivity.CLASSNAME);
        await(() -> "1路公交".equals(((TextView) info.findViewById(R.id.businfo)).getText().toString()));
        assertEquals("北京市朝阳区建国路1号", ((TextView) info.findViewById(R.id.cinemaAddRess)).getText().toString());

        main.findViewById(R.id.mapLocation).performClick();
        CinemaMapActivity map = screen(tab, CinemaMapActivity.CLASSNAME);
        // The map title comes from the app's cinema data; the info answer above sets no cinema
        // name.
        assertEquals("朝阳影城", ((TextView) map.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theCinemaListOpensWithNoneWhenTheUpdatedListsHoldNoCities() throws Exception {
        ActivityGroup tab = buyTab();
        BuyTicketMainActivity main = screen(tab, BuyTicketMainActivity.CLASSNAME);
        // Cleared in the finally block so the lists without cities do not reach later tests.
        writeNoCitiesOrCinemas(app);
        try {
            main.findViewById(R.id.selectedCinemaLayout).performClick();
            // The cinema list is started outside the tab, so it is built by hand from the intent
            // that was sent.
            Intent select = shadowOf(app).getNextStartedActivity();
            SelectCinemaActivity cinemas = Robolectric.buildActivity(SelectCinemaActivity.class, select).setup().get();
            assertEquals(0, ((ListView) cinemas.findViewById(R.id.cinemas)).getAdapter().getCount());
        } finally {
            // Runs even when an assertion fails, restoring the lists the other tests expect.
            removeCityAndCinemaLists();
        }
    }

    /** I6: a gift ticket taken off the order, then Alipay's payment page; the order stays unpaid. */
    @Test
    public void aGiftTicketLowersTheOrderAndAlipayLeavesItUnpaid() throws Exception {
        final ActivityGroup tab = buyTab();
        // Confirming the order's details leads to the discount screen.
        orderSeatWithGoods(tab).findViewById(R.id.affirmOrder).performClick();
        final OrderFavorableActivity favorable = screen(tab, OrderFavorableActivity.CLASSNAME);

        favorable.findViewById(R.id.giftTicketLayout).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.giftTicketCode)).setText("1111222233334444000");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> favorable.findViewById(R.id.useGiftTicket) != null);
        favorable.findViewById(R.id.useGiftTicket).performClick();
        // The gift ticket is locked for the test's first order once the lock answer has run.
        await(() -> "SN1".equals(couponOrders.get("1111222233334444000")));

        favorable.findViewById(R.id.pay).performClick();
        OrderPayCenterActivity pay = screen(tab, OrderPayCenterActivity.CLASSNAME);
        pay.findViewById(R.id.alipayWapLayout).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The browser is started outside the tab, so the test waits until it appears among the
        // app's started activities.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The browser gets the payment page exactly as the payment answer built it.
        assertEquals(payPages.get(0), page.getStringExtra("url"));
        assertEquals("3", concessionTypes.get(0));
        // Opening the payment page pays nothing; the order keeps the pay state it was created
        // with.
        assertEquals("0", orders.get("SN1").getH_payState());
    }

    /** With no discount, the member card's price for the order (90 less 15 per cent, 76.5) is shown. */
    @Test
    public void theMemberCardsPriceForTheOrderIsShown() throws Exception {
        final ActivityGroup tab = buyTab();
        orderSeatWithGoods(tab).findViewById(R.id.affirmOrder).performClick();
        final OrderFavorableActivity favorable = screen(tab, OrderFavorableActivity.CLASSNAME);
        // Goes straight to payment without choosing any discount, so the card price below is based
        // on the full 90.
        favorable.findViewById(R.id.pay).performClick();
        final OrderPayCenterActivity pay = screen(tab, OrderPayCenterActivity.CLASSNAME);

        pay.findViewById(R.id.menberMoneyCardLayout).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cardNum)).setText("12345678901");
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cardPass)).setText("123456");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> pay.findViewById(R.id.payMoney) != null);
        // 90 times 85 over 100 gives 76.5, and the 13.5 discount is the remaining 15 per cent.
        assertEquals("76.5元", ((TextView) pay.findViewById(R.id.payMoney)).getText().toString());
        assertEquals("13.5元", ((TextView) pay.findViewById(R.id.favorableMoney)).getText().toString());
    }
}
