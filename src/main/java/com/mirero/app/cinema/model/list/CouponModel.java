/*
 * Plugs the coupon list into ListAbstractModel. A UserAPICoupon request is built from the caller's
 * params, and its response yields Coupon entities through mList. The base class stores them under
 * the Coupon DAO class with an expiry value of 1000 * 60 * 30.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.net.UserAPICoupon;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 优惠券列表
 */
public class CouponModel extends ListAbstractModel<Coupon, UserAPICoupon, UserAPICoupon.UserAPICouponResponse> {

    /**
     * 1000 * 60 * 30 = 1,800,000, the same value as the other thirty-minute list models here.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "couponlist";

    public CouponModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected UserAPICoupon newAPIInstance(Map<String, Object> params) {
        return new UserAPICoupon(params);
    }

    @Override
    protected Class<Coupon> getDAOModelClassName() {
        return Coupon.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Coupon> getAPIResponse(UserAPICoupon.UserAPICouponResponse response) {
        // Returns the response's own list rather than a copy.
        return response.mList;
    }

    public class Response extends ModelResponse {
    }

}
