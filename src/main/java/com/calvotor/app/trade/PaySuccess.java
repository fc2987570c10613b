/*
 * Hosts the payment-success screen as a single fragment inside FragmentGroupActivity, passing on
 * the order details it receives through its launching intent. buildIntent packs the pay type, a
 * PaySuccesParam, seat and package lists and a no-login flag under the key constants.
 * getPrimaryFragmentArguments reads the same keys back and hands them to
 * PaySuccessFragment.buildBundle. On creation it refreshes the shared wallet with the member's
 * points, and pressing back returns to Home rather than to the previous screen.
 */
package com.calvotor.app.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.model.util.ProductOrderUtil;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.Home;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.fragment.PaySuccessFragment;

import java.util.ArrayList;

public class PaySuccess extends FragmentGroupActivity
{

    /**
     * Fragment id used by both initPrimaryFragment and getPrimaryFragmentClass; the two must agree
     * or no fragment class is found.
     */
    private static final int PAY_SUCCESS_STEP_INDEX = 0;

    public static final String INTNET_EXTRA_PAY_TYPE = "payType";

    public static final String INTNET_EXTRA_NOLOGIN_STATE = "noLoginState";

    public static final String INTENT_EXTRA_SEAT_LIST = "seatList";

    public static final String INTENT_EXTRA_SUCCESS_PARAM = "paySuccessParam";

    public static final String INTENT_EXTRA_PACKAGE_PARAM_LIST = "packageNameList";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);
        // 更新账户余额
        int point = 0;
        // With no member loaded, point keeps its initial value of 0.
        if (CinemaGlobal.getInst().mMemberModel.getMember() != null)
            point = CinemaGlobal.getInst().mMemberModel.getMember().mPoint;

            // Despite its indentation this call is not governed by the if, so the wallet refresh
            // always runs, passing 0 points when there is no member.
            CinemaGlobal.getInst().mWallet.refresh(point, null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPrimaryFragment()
    {
        switchPrimaryFragment(PAY_SUCCESS_STEP_INDEX);
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId)
    {
        Intent intent = getIntent();
        // Each key read here matches one written by buildIntent; a missing parcelable or list
        // extra comes back as null and is passed on as null.
        PaySuccesParam param = intent.getParcelableExtra(INTENT_EXTRA_SUCCESS_PARAM);
        ArrayList<OrderSeatBoxingUtils.OrderSeat> seatList = intent.getParcelableArrayListExtra(INTENT_EXTRA_SEAT_LIST);
        ArrayList<ProductOrderUtil.ProductOrderParam> ProductOrderParams = intent.getParcelableArrayListExtra(INTENT_EXTRA_PACKAGE_PARAM_LIST);
        // Defaults to 3 when no pay type was put, and noLoginState defaults to false.
        int payType = intent.getIntExtra(INTNET_EXTRA_PAY_TYPE, 3);
        boolean noLoginState = intent.getBooleanExtra(INTNET_EXTRA_NOLOGIN_STATE, false);

        return PaySuccessFragment.buildBundle(payType, param, seatList, ProductOrderParams, noLoginState);
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId)
    {
        return R.id.fragment_stub;
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId)
    {
        // Stays null for any id other than PAY_SUCCESS_STEP_INDEX, so only id 0 yields a fragment
        // class.
        Class<? extends Fragment> clazz = null;
        switch (fragmentId)
        {
            case PAY_SUCCESS_STEP_INDEX:
                clazz = PaySuccessFragment.class;
                break;
            default:
                break;
        }

        return clazz;
    }

    @Override
    public void onBackPressed()
    {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Home in the task and finishes the activities
        // above it, so back leads to Home rather than into the payment flow.
        Intent intent = new Intent(this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
        // Runs after finish has already been requested, so this activity closes either way.
        super.onBackPressed();
    }

    public static Intent buildIntent(Context context, int payType, PaySuccesParam param,
            ArrayList<OrderSeatBoxingUtils.OrderSeat> seatList,ArrayList<ProductOrderUtil.ProductOrderParam> ProductOrderParams, boolean noLoginState)
    {
        Intent intent = new Intent(context, PaySuccess.class);
        intent.putExtra(INTNET_EXTRA_PAY_TYPE, payType);
        intent.putParcelableArrayListExtra(INTENT_EXTRA_SEAT_LIST, seatList);
        intent.putExtra(INTENT_EXTRA_SUCCESS_PARAM, param);
        intent.putParcelableArrayListExtra(INTENT_EXTRA_PACKAGE_PARAM_LIST, ProductOrderParams);
        intent.putExtra(INTNET_EXTRA_NOLOGIN_STATE, noLoginState);

        return intent;
    }

    /**
     * Immutable order summary passed to the success fragment; its parcel layout is set by
     * writeToParcel and read back field by field in the Parcel constructor.
     */
    public static class PaySuccesParam implements Parcelable
    {
        public final String mShowId;

        public final long mStartTime;

        public final String mMobile;

        public final String mHallName;

        public final String mFilmName;

        public final String mFilmType;

        public final String mPickupTicketCode;

        public final int mTotalPrice;// 传到成功界面的是总价

        public final int mServicePrice;

        public final int mHallType;

        public final String mOrderID;

        /**
         * Stores the arguments as given; time becomes mStartTime and filmTicketPrice becomes
         * mTotalPrice.
         */
        public PaySuccesParam(String showId, String mobile, String hallName, long time, String film, String filmtype,
                String pickUpCode, int filmTicketPrice, int servicePrice, int hallType, String orderID)
        {
            mShowId = showId;
            mMobile = mobile;
            mHallName = hallName;
            mStartTime = time;
            mFilmName = film;
            mFilmType = filmtype;
            mPickupTicketCode = pickUpCode;
            mTotalPrice = filmTicketPrice;// 传到成功界面的是总价
            mServicePrice = servicePrice;
            mHallType = hallType;
            mOrderID = orderID;
        }

        /**
         * Reads in exactly the order writeToParcel writes: showId, mobile, hallName, start time,
         * film name, film type, pickup code, the three ints, then orderID. Reordering either side
         * shifts every later field.
         */
        public PaySuccesParam(Parcel source)
        {
            mShowId = source.readString();
            mMobile = source.readString();
            mHallName = source.readString();
            mStartTime = source.readLong();
            mFilmName = source.readString();
            mFilmType = source.readString();
            mPickupTicketCode = source.readString();
            mTotalPrice = source.readInt();
            mServicePrice = source.readInt();
            mHallType = source.readInt();
            mOrderID = source.readString();
        }

        @Override
        public int describeContents()
        {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(mShowId);
            dest.writeString(mMobile);
            dest.writeString(mHallName);
            dest.writeLong(mStartTime);
            dest.writeString(mFilmName);
            dest.writeString(mFilmType);
            dest.writeString(mPickupTicketCode);
            dest.writeInt(mTotalPrice);
            dest.writeInt(mServicePrice);
            dest.writeInt(mHallType);
            dest.writeString(mOrderID);
        }

        /**
         * Creator that getParcelableExtra uses to rebuild the object from its parcel via the
         * Parcel constructor.
         */
        public static Parcelable.Creator<PaySuccesParam> CREATOR = new Creator<PaySuccesParam>()
        {
            @Override
            public PaySuccesParam createFromParcel(Parcel source)
            {
                return new PaySuccesParam(source);
            }

            @Override
            public PaySuccesParam[] newArray(int size)
            {
                // Returns an array of nulls of the requested size, used when arrays of this type
                // are unparcelled.
                return new PaySuccesParam[size];
            }
        };
    }
}
