package com.mirero.app.cinema.trade.discount;

import com.mirero.app.cinema.dao.FavorActivity;

/**
 * 影票优惠活动
 */
public class DiscountActivityMethod extends DiscountMethod {

    private final FavorActivity mFavorActivity;

    public DiscountActivityMethod(FavorActivity favorActivity) {
        mType = DiscountMethodType.ACTIVITY;
        mFavorActivity = favorActivity;
    }

    /** "activity" and the activity id. */
    @Override
    public String getUniqueKey() {
        return "activity" + mFavorActivity.getFavorActivityId();
    }

    /** The activity's IsCheck: 1 when the order uses it already. */
    public int getIsCheck() {
        Integer check = mFavorActivity.getIsCheck();
        return check == null ? 0 : check;
    }

    @Override
    public Object getInfo() {
        return mFavorActivity;
    }
}
