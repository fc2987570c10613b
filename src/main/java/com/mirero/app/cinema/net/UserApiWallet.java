/*
 * Loads the wallet in one request whose "data" object holds cards, coupons and tickets.
 * parseResponse fills three lists. It uses CardUtil and CouponUtil for the first two and reads the
 * ticket fields directly. It returns null on a JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.TicketDetail;
import com.mirero.app.cinema.model.util.CardUtil;
import com.mirero.app.cinema.model.util.CouponUtil;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包：已绑定的卡、券及未观影的电影票
 */
public class UserApiWallet extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/wallet";

    public UserApiWallet() {
        super(RELATIVE_URL);
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public UserApiWalletResponse parseResponse(JSONObject json) {
        UserApiWalletResponse response;
        try {
            response = new UserApiWalletResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class UserApiWalletResponse extends BasicResponse {
        public final List<Card> mCards = new ArrayList<Card>();
        public final List<Coupon> mCoupons = new ArrayList<Coupon>();
        public final List<TicketDetail> mTickets = new ArrayList<TicketDetail>();

        /** "data" holds the arrays "cards", "coupons" and "tickets"; a missing one is empty. */
        public UserApiWalletResponse(JSONObject json) throws JSONException {
            super(json);
            // Unlike the arrays below, "data" is required: getJSONObject throws when it is
            // missing, and the response becomes null.
            JSONObject data = json.getJSONObject("data");
            JSONArray cards = data.optJSONArray("cards");
            // The null check sits in the loop condition, so an absent array skips the loop and
            // leaves the list empty.
            for (int i = 0; cards != null && i < cards.length(); i++) {
                // getJSONObject throws if an element is not an object, which discards the whole
                // response, not just that card.
                mCards.add(CardUtil.getCard(cards.getJSONObject(i)));
            }
            JSONArray coupons = data.optJSONArray("coupons");
            for (int i = 0; coupons != null && i < coupons.length(); i++) {
                mCoupons.add(CouponUtil.getCoupon(coupons.getJSONObject(i)));
            }
            JSONArray tickets = data.optJSONArray("tickets");
            for (int i = 0; tickets != null && i < tickets.length(); i++) {
                JSONObject obj = tickets.getJSONObject(i);
                TicketDetail ticket = new TicketDetail();
                ticket.setTicketId(obj.optString("ticketid"));
                ticket.setOrderId(obj.optString("orderid"));
                ticket.setFilmName(obj.optString("filmname"));
                ticket.setCinemaName(obj.optString("cinemaname"));
                // Scaled by 1000 to milliseconds, e.g. 1500000000 becomes 1500000000000; a missing
                // value gives 0.
                ticket.setStartTime(obj.optLong("starttime") * 1000L);
                // The local parse time, not a server time.
                ticket.setCreateTime(System.currentTimeMillis());
                mTickets.add(ticket);
            }
        }
    }
}
