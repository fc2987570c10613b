/*
 * Holds one wallet coupon and binds or unbinds coupons on the server. bind sends the wallet-bind
 * request for a code and reports a new method wrapping the returned coupon. unBind removes this
 * method's coupon and reports its unique key, so the caller can drop the matching entry. Both
 * answer through listener callbacks once the response arrives, and a null listener leaves the
 * result unread.
 */
package com.mirero.app.cinema.trade.discount;

import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.net.UserAPIBindWallet;
import com.mirero.app.cinema.net.UserAPIUnBindCard;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

/**
 * 优惠券
 */
public class DiscountCouponMethod extends DiscountMethod {

    private Coupon mCoupon;

    public DiscountCouponMethod() {
        mType = DiscountMethodType.COUPON;
    }

    public DiscountCouponMethod(Coupon coupon) {
        this();
        mCoupon = coupon;
    }

    /**
     * Binds the code to the user's wallet in cinemaId; couponId and type only pick this kind of
     * coupon on the caller's side.
     */
    public void bind(String cinemaId, String couponId, String code, int type, String password,
            final BindListener listener) {
        UserAPIBindWallet api = new UserAPIBindWallet(cinemaId, code, password);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // The cast is made only on status 0, so an error response of another class never
                // reaches it; status 0 without a coupon still ends in onBindFail with status 0.
                UserAPIBindWallet.UserAPIBindCardResponse real = response.status == 0
                        ? (UserAPIBindWallet.UserAPIBindCardResponse) response : null;
                if (real != null && real.mCoupon != null) {
                    if (listener != null) {
                        listener.onBindSuccess(new DiscountCouponMethod(real.mCoupon));
                    }
                } else if (listener != null) {
                    listener.onBindFail(response.status, response.msg);
                }
            }
        });
        WandaRestClient.execute(api);
    }

    /** Removes the coupon from the wallet by its id and type. */
    public void unBind(final UnBindListener listener) {
        // Needs a method made with a coupon, since mCoupon is read here without a null check.
        UserAPIUnBindCard api = new UserAPIUnBindCard(mCoupon.getCouponId(),
                mCoupon.getCouponType());
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (listener == null) {
                    return;
                }
                if (response.status == 0) {
                    // The key comes from this instance's coupon, so coupon id "77" gives
                    // "coupon77".
                    listener.onUnBindSuccess(getUniqueKey());
                } else {
                    listener.onUnBindFail(response.status, response.msg);
                }
            }
        });
        WandaRestClient.execute(api);
    }

    /** "coupon" and the coupon id. */
    @Override
    public String getUniqueKey() {
        return mCoupon == null ? null : "coupon" + mCoupon.getCouponId();
    }

    @Override
    public Object getInfo() {
        // Returns the held coupon object itself.
        return mCoupon;
    }
}
