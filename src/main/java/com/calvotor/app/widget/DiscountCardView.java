/*
 * Builds a card view for one of four card or coupon kinds by inflating a layout chosen by
 * DiscountCardType into this LinearLayout, then filling in the number, type label, content,
 * balance and validity text. A setCardView or setShowCardView overload calls initCardView, which
 * inflates the layout and binds the view fields. The texts are set next, and for a non-empty
 * validity date the expired styling may be applied through isValid and showInvalidView. The view
 * fields stay null until one of those calls, so setStubPadding, dismissSubmitButton and
 * getmDiscountSubmit need a setCardView call first.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.util.TimeUtil;

import java.text.DecimalFormat;

public class DiscountCardView extends LinearLayout {

    private Context mContext;
    /**
     * These fields are bound by initCardView from the layout it inflated most recently, and they
     * remain null until a setCardView or setShowCardView call.
     */
    protected  TextView mDiscountCardNumber;
    protected  TextView mDiscountValidTime;
    protected  TextView mDiscountType;
    protected  RelativeLayout mContentLayout;
    protected  LinearLayout mLlStubLayout;
    protected  RelativeLayout mTitleLayout;
    protected  Button mDiscountSubmit;
    /**
     * Only the gift and voucher layouts bind this field, so it stays null for discount and debit
     * cards; that is why the content overloads check it for null.
     */
    protected  TextView mDiscountContent;
    protected  View mView;
    /**
     * Only the debit card layout binds this field, so it stays null for the other three types.
     */
    protected  TextView mBalance;
    /**
     * The layout's expired marker, which only showInvalidView makes visible.
     */
    protected  ImageView mDiscountExpiredInIcon;
    private LayoutInflater mLayoutInflater;

    public DiscountCardView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public DiscountCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    /**
     * Only the inflater is prepared here, because no layout can be inflated until a card type is
     * given.
     */
    private void initView(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Inflates the type-specific layout through one of the init helpers and appends it as a child,
     * then binds the views that every layout shares by id. Each call appends one more child. If
     * the type matches no branch, mView keeps its earlier value.
     */
    private void initCardView(DiscountCardType type) {
        if (DiscountCardType.GIFTCOUPON == type) {
            initLiftCouponView();
        } else if (DiscountCardType.VOUCHERCOUPON == type) {
            initVoucherCouponView();
        } else if (DiscountCardType.DISCOUNTCARD == type) {
            initDiscountCardView();
        }else if (DiscountCardType.DEBITCARD == type) {
            initDebitCardView();
        }
        mDiscountType = (TextView)mView.findViewById(R.id.tv_discount_type);
        mDiscountCardNumber = (TextView)mView.findViewById(R.id.tv_discount_card_number);
        mDiscountValidTime = (TextView)mView.findViewById(R.id.tv_discount_valid_time);
        mTitleLayout = (RelativeLayout)mView.findViewById(R.id.rl_discount_title);
        mContentLayout = (RelativeLayout)mView.findViewById(R.id.rl_discount_content);
        mDiscountExpiredInIcon = (ImageView)mView.findViewById(R.id.iv_expired_in_icon);
    }

    private void initVoucherCouponView() {
        // The layout is inflated without a parent, so the root's XML layout attributes are dropped
        // and addView gives it this LinearLayout's default parameters.
        mView = mLayoutInflater.inflate(R.layout.cinema_view_voucher_coupon, null);
        mLlStubLayout =(LinearLayout)mView.findViewById(R.id.ll_stub);
        mDiscountSubmit = (Button)mView.findViewById(R.id.bt_voucher_submit);
        mDiscountContent = (TextView)mView.findViewById(R.id.tv_discount_content);
        addView(mView);
    }

    private void initLiftCouponView() {
        mView = mLayoutInflater.inflate(R.layout.cinema_view_gift_coupon, null);
        mLlStubLayout =(LinearLayout)mView.findViewById(R.id.ll_stub);
        mDiscountSubmit = (Button)mView.findViewById(R.id.bt_coupon_submit);
        mDiscountContent = (TextView)mView.findViewById(R.id.tv_discount_content);
        addView(mView);
    }

    private void initDiscountCardView() {
        mView = mLayoutInflater.inflate(R.layout.cinema_view_discount_card, null);
        mLlStubLayout =(LinearLayout)mView.findViewById(R.id.ll_stub);
        mDiscountSubmit = (Button)mView.findViewById(R.id.bt_discount_submit);
        addView(mView);
    }

    private void initDebitCardView() {
        mView = mLayoutInflater.inflate(R.layout.cinema_view_debit_card, null);
        mLlStubLayout =(LinearLayout)mView.findViewById(R.id.ll_stub);
        mDiscountSubmit = (Button)mView.findViewById(R.id.bt_debit_submit);
        mBalance = (TextView) mView.findViewById(R.id.tv_debit_balance);
        addView(mView);
    }

    public void setCardView(String CardNumber, DiscountCardType type, String validTime) {
        // With these arguments, Java resolves the call to the five-argument overload that takes
        // discountContent, passing no type label and no content, so the layout's own texts stay.
        setCardView(null, CardNumber, null, type, validTime);
    }

    public void setCardView(String CardNumber, String submit, DiscountCardType type, String validTime) {
        setCardView(null, CardNumber, submit, type, validTime);
    }

    /**
     * Each argument is a dimension resource id, and 0 means a padding of 0 px on that side. For
     * example, (R.dimen.x, 0, 0, 0) pads only the left.
     */
    public void setStubPadding(int leftResouId, int topResouId, int rightResouId, int bottomResouId){
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if(leftResouId != 0){
            left = getResources().getDimensionPixelSize(leftResouId);
        }
        if(topResouId != 0){
            top = getResources().getDimensionPixelSize(topResouId);
        }
        if(rightResouId != 0){
            right = getResources().getDimensionPixelSize(rightResouId);
        }
        if(bottomResouId != 0){
            bottom = getResources().getDimensionPixelSize(bottomResouId);
        }
        mLlStubLayout.setPadding(left,top,right,bottom);
    }

    public void dismissSubmitButton(){
        mDiscountSubmit.setVisibility(View.GONE);
    }

    /**
     * This overload is for debit cards, because only that layout binds mBalance. The balance is in
     * hundredths and is shown through convertToYuan inside the balance string resource.
     */
    public void setCardView(String discountType, String CardNumber, String submit, DiscountCardType type, int balance, String validTime) {
        initCardView(type);
        if(!TextUtils.isEmpty(discountType)) {
            mDiscountType.setText(discountType);
        }
        // The card number is always written, and a null or empty number is shown as an empty
        // string.
        mDiscountCardNumber.setText(getCardFromat(CardNumber));
        if(!TextUtils.isEmpty(submit)) {
            mDiscountSubmit.setText(submit);
        }
        if(!TextUtils.isEmpty(String. valueOf(balance))) {
            mBalance.setText(mContext.getString(R.string.cinema_my_wallet_debit_card_balance,convertToYuan(balance)));
        }
        if(!TextUtils.isEmpty(validTime)) {
            String validTimeStr = mContext.getString(R.string.cinema_my_wallet_valid_date, validTime);
            mDiscountValidTime.setText(validTimeStr);
            // The expired styling is applied when isValid returns true, which happens when
            // TimeUtil.isAfterCurDate returns false for validTime.
            if(isValid(validTime)){
                showInvalidView(type);
            }
        }
    }

    /**
     * Treats the int as hundredths and formats it with exactly two decimals. For example, 1234
     * gives "12.34", 5 gives "0.05" and -250 gives "-2.50".
     */
    public String convertToYuan(int balance){

        double double_balance = balance;

        DecimalFormat df = new DecimalFormat("0.00");
        String formatted = df.format(double_balance/(double)100);

        return formatted;
    }


    /**
     * This is the general overload; discountContent only appears on gift and voucher layouts, and
     * on other types it is skipped without error.
     */
    public void setCardView(String discountType, String CardNumber, String discountContent, DiscountCardType type, String validTime) {
        initCardView(type);
        if(!TextUtils.isEmpty(discountType)) {
            mDiscountType.setText(discountType);
        }
        mDiscountCardNumber.setText(getCardFromat(CardNumber));
        if(!TextUtils.isEmpty(discountContent) && mDiscountContent != null) {
            mDiscountContent.setText(discountContent);
        }
        if(!TextUtils.isEmpty(validTime)) {
            String validTimeStr = mContext.getString(R.string.cinema_my_wallet_valid_date,validTime);
            mDiscountValidTime.setText(validTimeStr);
            if(isValid(validTime)){
                showInvalidView(type);
            }
        }
    }

    /*for special case which do not show invalid icon*/
    public void setShowCardView(String discountType, String CardNumber, String discountContent, DiscountCardType type, String validTime) {
        // Fills the same fields as the overload above but never calls showInvalidView, so a past
        // validity date is still displayed normally.
        initCardView(type);
        if(!TextUtils.isEmpty(discountType)) {
            mDiscountType.setText(discountType);
        }
        mDiscountCardNumber.setText(getCardFromat(CardNumber));
        if(!TextUtils.isEmpty(discountContent) && mDiscountContent != null) {
            mDiscountContent.setText(discountContent);
        }
        if(!TextUtils.isEmpty(validTime)) {
            String validTimeStr = mContext.getString(R.string.cinema_my_wallet_valid_date,validTime);
            mDiscountValidTime.setText(validTimeStr);
        }
    }

    /**
     * Gift and voucher cards share one pair of invalid title and content backgrounds, while
     * discount and debit cards share another pair. The method also shows the expired icon and
     * recolours the card number.
     */
    private void showInvalidView(DiscountCardType type) {
        int titleBgResId = 0;
        int contentBgResId = 0;
        if (DiscountCardType.GIFTCOUPON == type || DiscountCardType.VOUCHERCOUPON == type) {
            titleBgResId =  R.drawable.cinema_voucher_coupon_top_by_invalid;
            contentBgResId = R.drawable.cinema_voucher_coupon_bottom_by_invalid;
        }else if (DiscountCardType.DISCOUNTCARD == type || DiscountCardType.DEBITCARD==type) {
            titleBgResId = R.drawable.cinema_discount_card_top_by_invalid;
            contentBgResId = R.drawable.cinema_discount_card_bottom_by_invalid;
        }
        mTitleLayout.setBackgroundResource(titleBgResId);
        mContentLayout.setBackgroundResource(contentBgResId);
        mDiscountExpiredInIcon.setVisibility(View.VISIBLE);
        mDiscountCardNumber.setTextColor(mContext.getResources().getColor(R.color.cinema_color1));
    }

    public Button getmDiscountSubmit(){
        return mDiscountSubmit;
    }

    /**
     * Groups a number that has no inner space. The counter starts at 1, so the first space follows
     * the third character and later spaces follow every fourth. For example, "123456789" becomes
     * "123 4567 89", and "1234567" becomes "1234567 " with a trailing space.
     */
    protected String getCardFromat(String number) {
        if(TextUtils.isEmpty(number)){
            number = "";
        }else{
            // A number that already contains an inner space is returned unchanged, although its
            // surrounding whitespace is kept.
            if(!number.trim().contains(" ")){
                StringBuffer sb = new StringBuffer();
                int num = 1;
                for(int i=0 ; i<number.length(); i++){
                    num++;
                    if(num == 4){
                        num=0;
                        sb = sb.append(number.charAt(i)).append(" ");
                    } else {
                        sb = sb.append(number.charAt(i));
                    }
                }
                number = sb.toString();
            }
        }
        return number;
    }

    /**
     * Returns the negation of TimeUtil.isAfterCurDate(validTime); the setCardView overloads use a
     * true result to trigger the expired styling.
     */
    public boolean isValid(String validTime){
        boolean isInvalid = TimeUtil.isAfterCurDate(validTime);
        return !isInvalid;
    }

    /**
     * The type selects the layout in initCardView and the background pair in showInvalidView.
     */
    public enum DiscountCardType {
        GIFTCOUPON,VOUCHERCOUPON,DISCOUNTCARD,DEBITCARD
    }
}
