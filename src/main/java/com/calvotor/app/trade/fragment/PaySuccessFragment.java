/*
 * Shows the receipt screen after a cinema ticket order is paid. onCreate reads the order, seat and
 * product data from the arguments built by buildBundle. onCreateView then finds the views and
 * calls loadData to fill the text views, the pickup QR code and the price summary, so the
 * arguments must be read first. For an order placed without logging in, view creation logs out,
 * clears the no-login status and disables the my-ticket button. The buttons save the ticket panel,
 * return home or open the member ticket list, and resume and pause report page timing to
 * analytics.
 */
package com.calvotor.app.trade.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils.OrderSeat;
import com.mirero.app.cinema.model.util.ProductOrderUtil;
import com.mirero.app.cinema.model.util.ProductOrderUtil.ProductOrderParam;
import com.mirero.sdk.zxing.widget.QRCodeView;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.Home;
import com.calvotor.app.MemberActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.PaySuccess;
import com.calvotor.app.trade.PaySuccess.PaySuccesParam;
import com.calvotor.app.util.AmountUtils;
import com.calvotor.app.util.Storage;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The fragment is its own click listener for all three buttons, and onClick tells them apart by
 * view id.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PaySuccessFragment extends Fragment implements View.OnClickListener {

    private Button mBtnSaveScanCode;
    private Button mBtnHome;
    private Button mBtnTicket;
    private TextView mTvCinemaName;
    private TextView mTvPickupTicketCode;
    private TextView mTvOrderID;
    private TextView mTvFriendlyReminder;
    private TextView mTvHallName;
    private TextView mTvStartTime;
    private TextView mTvFilmName;
    private TextView mTvFilmType;
    private TextView mTvSeat;
    private TextView mTvPackage;
    private QRCodeView mCvScanCode;
    private IconTextView mItvTitle;
    /**
     * Order details read from the arguments under "paySuccessParam"; loadData and onClick
     * dereference it with no null check.
     */
    private PaySuccess.PaySuccesParam mData;
    private RelativeLayout mRlTicketInformationView;
    private ImageView mIvHallVipIcon;
    private TextView mTvTicketPackagePrices;
    /**
     * Purchased products, one entry per unit; null when the bundle had no "packageNameList", which
     * loadData allows for.
     */
    private ArrayList<ProductOrderUtil.ProductOrderParam> mProductOrderParams;
    /**
     * Seats read from "seatList"; loadData loops over it before any null check, so it must be
     * present.
     */
    private ArrayList<OrderSeat> mSeatList;
    private TextView mTvServicePrice;
    private int mPayType;
    /**
     * True when the purchase was made in no-login mode; onCreateView uses it to end the session
     * and disable the my-ticket button.
     */
    private boolean isNoLoginState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so every field is set by the time loadData
        // runs.
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.cinema_fragment_order_pay_success, null);

        mBtnSaveScanCode = (Button) view.findViewById(R.id.btn_save_scan_code);
        mBtnSaveScanCode.setOnClickListener(this);
        mBtnHome = (Button) view.findViewById(R.id.btn_home);
        mBtnHome.setOnClickListener(this);
        mBtnTicket = (Button) view.findViewById(R.id.btn_my_ticket);
        mBtnTicket.setOnClickListener(this);

        // A no-login purchase clears both the login and the no-login status, then greys out and
        // disables the my-ticket button.
        if (isNoLoginState) {
            CinemaGlobal.getInst().mLoginModel.logout(null);
            NoLoginUserModel.getInstanse().clearNoLoginStatue();
            mBtnTicket.setBackgroundResource(R.drawable.cinema_gray_btn_p);
            mBtnTicket.setEnabled(false);
        } else {
            // Only a logged-in user gets the enabled blue button; in any other case the button
            // keeps the state set in the layout.
            if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
                mBtnTicket.setBackgroundResource(R.drawable.cinema_blue_btn_selector);
                mBtnTicket.setEnabled(true);
            }
        }

        mTvCinemaName = (TextView) view.findViewById(R.id.tv_cinema_name);
        mTvPickupTicketCode = (TextView) view.findViewById(R.id.tv_pickup_ticket_code);
        mTvOrderID = (TextView) view.findViewById(R.id.tv_orderid);
        mTvFriendlyReminder = (TextView) view.findViewById(R.id.tv_friendly_reminder);
        mTvHallName = (TextView) view.findViewById(R.id.tv_hall_name);
        mTvStartTime = (TextView) view.findViewById(R.id.tv_time);
        mTvFilmName = (TextView) view.findViewById(R.id.tv_film_name);
        mTvFilmType = (TextView) view.findViewById(R.id.tv_film_type);
        mTvSeat = (TextView) view.findViewById(R.id.tv_seat);
        mCvScanCode = (QRCodeView) view.findViewById(R.id.scan_code);
        mItvTitle = (IconTextView) view.findViewById(R.id.title_bar_title);
        mItvTitle.setText(R.string.cinema_pay_page_title);
        mTvPackage = (TextView) view.findViewById(R.id.tv_package);
        mRlTicketInformationView = (RelativeLayout) view.findViewById(R.id.rl_ticket_information);
        mTvTicketPackagePrices =(TextView) view.findViewById(R.id.tv_ticket_package_prices);
        mIvHallVipIcon = (ImageView) view.findViewById(R.id.iv_hall_vip_icon);
        mTvServicePrice = (TextView) view.findViewById(R.id.tv_service_price);
        // Must come after every findViewById above, because loadData writes to all of those views.
        loadData();
        return view;
    }

    /**
     * Fills every view from mData and the two lists. Ticket, product and service amounts are added
     * in their raw unit and converted with AmountUtils.toYuan, and each list is joined with a
     * separator placed before every item except the first.
     */
    private void loadData() {
        mTvCinemaName.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getName());
        mTvPickupTicketCode.setText(mData.mPickupTicketCode);
        mTvOrderID.setText(getString(R.string.cinema_ticket_pick_up_ticket_num, mData.mOrderID));
        mTvFriendlyReminder.setText(String.format(getResources().getString(R.string.cinema_pay_friendly_reminder), mData.mMobile));
        setHallName(mData.mHallType, mData.mHallName);
        String showTime = TimeUtil.getFormatTime(mData.mStartTime, "MM月dd日 HH:mm");
        mTvStartTime.setText(showTime);
        mTvFilmName.setText(mData.mFilmName);
        mTvFilmType.setText(mData.mFilmType);
        StringBuffer seatBuffer = null;
        String mNRowNColumnFormat = getString(R.string.cinema_seat_n_row_n_column);
        // The buffer is created on the first seat, so a comma goes between seats only: two seats
        // give "<seat1>,<seat2>". An empty list leaves it null, and the seat text becomes "".
        for (OrderSeat orderSeat : mSeatList) {
            if (seatBuffer == null) {
                seatBuffer = new StringBuffer();
            } else {
                seatBuffer.append(",");
            }
            seatBuffer.append(String.format(mNRowNColumnFormat, orderSeat.rowname, orderSeat.colname));
        }
        mTvSeat.setText(seatBuffer == null ? "" : seatBuffer.toString());
        // The drawing cache stays on for the QR view while the fragment lives and is turned off in
        // onDestroy.
        mCvScanCode.setDrawingCacheEnabled(true);
        mCvScanCode.setCode(mData.mPickupTicketCode);
        StringBuffer productBuilder = null;

        // Count each product by name and list them as "<name>x<count>"
        if (mProductOrderParams != null) {
            // Counts units per product name: three entries for one product give the single line
            // "<name>x3". HashMap iteration order means the lines need not follow purchase order.
            Map<String, Integer> productMap = new HashMap<>();
            for (ProductOrderParam productOrder : mProductOrderParams) {
                if (productMap.containsKey(productOrder.mProductName)) {
                    productMap.put(productOrder.mProductName, productMap.get(productOrder.mProductName) + 1);
                } else {
                    productMap.put(productOrder.mProductName, 1);
                }
            }
            Set<String> keys = productMap.keySet();
            for (String key : keys) {
                if (productBuilder == null) {
                    productBuilder = new StringBuffer();
                } else {
                    productBuilder.append("\n");
                }
                productBuilder.append(key);
                productBuilder.append("x");
                productBuilder.append(productMap.get(key));
            }
            if (productBuilder != null) {
                mTvPackage.setText(productBuilder.toString());
            }
        }
        // Adds up each product's discounted price with intValue. The sum is added to mTotalPrice
        // and mServicePrice before any conversion.
        int productPrice = 0;
        if (null != mProductOrderParams) {
        	for (ProductOrderParam product : mProductOrderParams) {
            	productPrice += product.mDisPrice.intValue();
           }
        }
        // The shown total is converted from the raw sum of all three amounts, not built by adding
        // the three converted parts below.
        int sumPrices = AmountUtils.toYuan(mData.mTotalPrice + productPrice+ mData.mServicePrice);
        int ticketPrice = AmountUtils.toYuan(mData.mTotalPrice);
        int productPrices = AmountUtils.toYuan(productPrice);
        int servicePrice= AmountUtils.toYuan(mData.mServicePrice);
        String sumPrice = getString(R.string.cinema_ticket_sum_prices, sumPrices);
        String detailPrice = getString(R.string.cinema_ticket_sum_detail_prices, ticketPrice,productPrices,servicePrice);
        mTvTicketPackagePrices.setText(formatTextView(sumPrice, detailPrice));
        // This runs after the product list is set. When no product is listed, the empty-package
        // text is shown.
        if (productBuilder == null) {
        	mTvPackage.setText(getString(R.string.cinema_ticket_package_is_empty));
        }
       // The service line uses the seat count; a null or empty seat list passes 0, so the empty
       // text is shown.
       if (mSeatList != null && !mSeatList.isEmpty()) {
        	setServicePrice(mSeatList.size(), mData.mServicePrice);
       } else {
        	setServicePrice(0, mData.mServicePrice);
       }
	}

    /**
     * Joins the two strings and styles only the first. All of the first string gets the h2 size,
     * and from index 2 to its end it also gets cinema_color6, so its first two characters keep the
     * default colour. fistStr needs at least two characters, or the colour span's start would pass
     * its end.
     */
    private SpannableStringBuilder formatTextView(String fistStr, String secondStr) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(fistStr);
        spannableString.append(secondStr);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.h2), false), 0, fistStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cinema_color6)), 2, fistStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Shows the empty text when either the seat count or the service amount is 0. Otherwise the
     * formatted string receives only the count, not the amount.
     */
    private void setServicePrice(int num, int servicePrice) {
        if (num == 0 || servicePrice == 0) {
            mTvServicePrice.setText(R.string.cinema_ticket_package_is_empty);
        } else {
            mTvServicePrice.setText(getString(R.string.cinema_ticket_service_price_number, num));
        }
    }

    /**
     * Hall type 1 hides the name and shows the VIP icon; any other type shows the name and hides
     * the icon.
     */
    private void setHallName(int hallType, String hallName) {
        if (hallType == 1) {
            mTvHallName.setVisibility(View.GONE);
            mIvHallVipIcon.setVisibility(View.VISIBLE);
        } else {
            mIvHallVipIcon.setVisibility(View.GONE);
            mTvHallName.setText(hallName);
        }
    }

    /**
     * Variant without pay type or no-login flag. A fragment built from it reads payType 0 and
     * noLoginState false, the Bundle defaults.
     */
    public static Bundle buildBundle(PaySuccesParam param, ArrayList<OrderSeat> seatList, ArrayList<ProductOrderParam> productOrderParams) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("paySuccessParam", param);
        bundle.putParcelableArrayList("seatList", seatList);
        bundle.putParcelableArrayList("packageNameList", productOrderParams);
        return bundle;
    }

	
    /**
     * These keys must match the ones read in getBundleData.
     */
    public static Bundle buildBundle(int payType, PaySuccess.PaySuccesParam param,
            ArrayList<OrderSeatBoxingUtils.OrderSeat> seatList,
            ArrayList<ProductOrderUtil.ProductOrderParam> productOrderParams,
            boolean noLoginState) {
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        bundle.putParcelable("paySuccessParam", param);
        bundle.putParcelableArrayList("seatList", seatList);
        bundle.putParcelableArrayList("packageNameList", productOrderParams);
        bundle.putBoolean("noLoginState", noLoginState);
        return bundle;
    }
    /**
     * Arguments must be set before onCreate; without them getArguments() gives null and the first
     * getParcelable fails.
     */
    public void getBundleData() {
        Bundle mBundle = getArguments();
        mData = mBundle.getParcelable("paySuccessParam");
        mSeatList = mBundle.getParcelableArrayList("seatList");
        mProductOrderParams = mBundle.getParcelableArrayList("packageNameList");
        mPayType = mBundle.getInt("payType");
        isNoLoginState = mBundle.getBoolean("noLoginState");
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_save_scan_code) {
            // Saves the ticket information panel through Storage, passing the pickup code along
            // with the view.
            Storage.saveViewToDisk(getActivity(), mRlTicketInformationView, mData.mPickupTicketCode);

        } else if (id == R.id.btn_home) {
            Intent homeIntent = new Intent(getActivity(), Home.class);
            // CLEAR_TOP brings an existing Home activity forward and closes the activities above
            // it, instead of stacking a new one.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(homeIntent);
        } else if (id == R.id.btn_my_ticket) {
            getActivity().startActivity(MemberActivity.buildIntent(getActivity(), 0));
            // The host activity is finished so that going back from the ticket list does not
            // return to this receipt.
            getActivity().finish();

        }

    }

    @Override
    public void onDestroy() {
        // Undoes the setDrawingCacheEnabled(true) made in loadData.
        mCvScanCode.setDrawingCacheEnabled(false);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Page start and end are paired across onResume and onPause under the class's simple name,
        // so each visit is timed as one page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
}
