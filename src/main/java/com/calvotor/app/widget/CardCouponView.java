/*
 * Shows one wallet discount item (debit card, discount card, coupon or voucher) as a single
 * inflated card with a title, themed background, card details and a QR code, and lets a debit card
 * be set or unset as the default. setDiscount picks a bind method from the item's type; each bind
 * method fills the shared sub-views and, when a date is present, runs isValidView to set isValid
 * and restyle the buy button. For debit cards setSlidBtnState also stores the card, so that later
 * OnChanged callbacks from the slip button can send a set-default request through setCardAPI. The
 * button state is reverted when the card is missing or the server reports failure.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.net.UserAPISetDefalutCard;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.zxing.widget.QRCodeView;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.TimeUtil;

public class CardCouponView extends LinearLayout implements SlipButton.OnChangedListener{

	private final Context mContext;

	private QRCodeView mQrCodeView;

	private Button mBtnUnBind, mBtnBuyTicket;
	
	private DiscountCardView mDiscountCardView;
	private LinearLayout mLlViewStubLayoutTop;
	private LinearLayout mLlViewStubLayoutBottom;
	private TextView mTvTitle;
	
	private LinearLayout mLinearLayout;
	private SlipButton mSlipBtn;
	/**
	 * Set only by setSlidBtnState on the debit-card path; OnChanged reads it, so it stays null for
	 * discount cards, coupons and vouchers, and toggling the switch then fails locally.
	 */
	private Card card;
	/**
	 * Card type code sent with the default-card request; like card, only the debit path assigns
	 * it.
	 */
	private String cardType;

	/**
	 * Flag values passed to UserAPISetDefalutCard: "1" asks to make the card the default, "0" asks
	 * to remove it.
	 */
	private final String setDefalutCard="1";
	private final String reMoveDefalutCard="0";

	/**
	 * Starts false and changes only through setValid, which isValidView calls; an item bound with
	 * a zero date never runs that check and keeps false.
	 */
	public boolean isValid;
	
	public CardCouponView(Context context) {
		this(context, null);
	}

	public CardCouponView(Context context, AttributeSet attr) {
		super(context, attr);
		isValid=false;
		mContext = context;
		initView();
		initQuickAction();
	}

	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// The layout is inflated without a parent, so its XML layout params are not applied; the
		// MATCH_PARENT params set below make it fill this LinearLayout.
		View view = mInflater.inflate(R.layout.cinema_card_coupon_view, null);
		
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mQrCodeView = (QRCodeView) view.findViewById(R.id.scan_code);
		mBtnUnBind = (Button) view.findViewById(R.id.btn_unbind);
		mBtnBuyTicket = (Button) view.findViewById(R.id.btn_buy_ticket);
		
		mLlViewStubLayoutTop = (LinearLayout) view.findViewById(R.id.ll_view_stub_layout_top);
		mLlViewStubLayoutBottom = (LinearLayout) view.findViewById(R.id.ll_view_stub_layout_bottom);
		
		mDiscountCardView = (DiscountCardView) view.findViewById(R.id.discount_card_view);

		mLinearLayout=(LinearLayout) view.findViewById(R.id.rl_set_defalut_card);
		mSlipBtn=(SlipButton) view.findViewById(R.id.slipbtn_set_defalut);
		// The listener must be registered here because the switch's only handling lives in
		// OnChanged below.
		mSlipBtn.SetOnChangedListener("", this);
		mSlipBtn.init(R.drawable.cinema_icon_slipbutton_white_p,R.drawable.cinema_icon_slipbutton_white_p);

		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,    
                LayoutParams.MATCH_PARENT));

		addView(view);
	}

	private void initQuickAction() {
	}
	
	/**
	 * Any other type matches no branch and leaves every sub-view as it was. For debit cards the
	 * default-card row is prepared before the card details are bound.
	 */
	public void setDiscount(DiscountMethod method){
		if(method.getType() == DiscountMethodType.DEBIT_CARD){
			setSlidBtnState(method);
			bindDebitCardView(method);
		}else if(method.getType() == DiscountMethodType.DISCOUNT_CARD){
			bindDiscountCardView(method);
		}else if(method.getType() == DiscountMethodType.COUPON){
			bindCouponView(method);
		}else if(method.getType() == DiscountMethodType.VOUCHER){
			bindVoucher(method);
		}
	}

	/**
	 * Shows the default-card row and mirrors the card's current default flag on the switch; this
	 * row is made visible only on this debit path.
	 */
	private void setSlidBtnState(DiscountMethod method){
		mLinearLayout.setVisibility(View.VISIBLE);
		card=(Card)method.getInfo();
		cardType="2";//2  is debitcard
		if(card.getIsDefault()){
			mSlipBtn.setChecked(true,true);
		}else{
			mSlipBtn.setChecked(false,true);
		}
	}
	
	public void setUnBindButtonListener(OnClickListener onClickListener){
		mBtnUnBind.setOnClickListener(onClickListener);
	}
	
	public void setBuyTicketButtonListener(OnClickListener onClickListener){
		mBtnBuyTicket.setOnClickListener(onClickListener);
	}
	
	public void setQrCodeListener(OnClickListener onClickListener){
		mQrCodeView.setOnClickListener(onClickListener);
	}

	/**
	 * Debit cards are the only type that also show a balance; getBalance().intValue() drops any
	 * fraction, so a balance of 25.80 displays as 25.
	 */
	private void bindDebitCardView(DiscountMethod method){
		Card card = (Card)method.getInfo();
		mLlViewStubLayoutTop.setBackgroundResource(R.drawable.cinema_card_coupon_view_debit_bg_top);
		mLlViewStubLayoutBottom.setBackgroundResource(R.drawable.cinema_card_coupon_view_debit_bg_bottom);
		mTvTitle.setText(R.string.cinema_discount_debit_card_title);
		mDiscountCardView.setCardView(
				card.getSubType(), /*Type*/
				card.getCardNumber(), /*Number*/
				"",/*description*/
				DiscountCardView.DiscountCardType.DEBITCARD, /*DiscountCardType*/
				card.getBalance().intValue(), /*Balance*/
				TimeUtil.getDateTime(card.getEfftDate(), "yyyy-MM-dd")/*Date*/
				);	
		// The submit button of the shared card view is hidden on every bind path here.
		mDiscountCardView.dismissSubmitButton();
		mQrCodeView.setCode(card.getCardNumber());
		// An effective date of "0" means no date, so validity is not checked and the buy button
		// keeps its normal style.
		if(!card.getEfftDate().equals(String.valueOf(0))){
			isValidView(TimeUtil.getDateTime(card.getEfftDate(), "yyyy-MM-dd"));
		}
		
	}

	/**
	 * Same steps as the debit path without balance, description or default switch, using the
	 * discount-card backgrounds and title.
	 */
	private void bindDiscountCardView(DiscountMethod method) {
		Card card = (Card)method.getInfo();
		mLlViewStubLayoutTop.setBackgroundResource(R.drawable.cinema_card_coupon_view_discount_card_bg_top);
		mLlViewStubLayoutBottom.setBackgroundResource(R.drawable.cinema_card_coupon_view_discount_card_bg_bottom);
		mTvTitle.setText(R.string.cinema_discount_discount_card_title);
		mDiscountCardView.setCardView(
				card.getCardNumber(), /*Number*/
				DiscountCardView.DiscountCardType.DISCOUNTCARD, /*DiscountCardType*/
				TimeUtil.getDateTime(card.getEfftDate(), "yyyy-MM-dd")/*Date*/
				);	
		mDiscountCardView.dismissSubmitButton();
		mQrCodeView.setCode(card.getCardNumber());
		if(!card.getEfftDate().equals(String.valueOf(0))){
			isValidView(TimeUtil.getDateTime(card.getEfftDate(), "yyyy-MM-dd"));
		}
	}
	/**
	 * Coupons and vouchers take their data from a Coupon, with a long end date that is formatted
	 * by getFormatTime rather than getDateTime.
	 */
	private void bindCouponView(DiscountMethod method) {
		Coupon coupon = (Coupon)method.getInfo();
		mLlViewStubLayoutTop.setBackgroundResource(R.drawable.cinema_card_coupon_view_coupon_bg_top);
		mLlViewStubLayoutBottom.setBackgroundResource(R.drawable.cinema_card_coupon_view_coupon_bg_bottom);
		mTvTitle.setText(R.string.cinema_discount_coupon_title);
		mDiscountCardView.setCardView(
				coupon.getCouponId(), /*Number*/
				coupon.getSubType(),
				DiscountCardView.DiscountCardType.GIFTCOUPON, /*DiscountCardType*/
				TimeUtil.getFormatTime(coupon.getEndDate(), "yyyy-MM-dd")/*Date*/
				);	
		mDiscountCardView.dismissSubmitButton();
		// The QR code encodes the coupon code, while the card view shows the coupon id.
		mQrCodeView.setCode(coupon.getCouponCode());
		// A zero end date skips the validity check, matching the "0" rule for cards.
		if(coupon.getEndDate() != 0){
			isValidView(TimeUtil.getFormatTime(coupon.getEndDate(), "yyyy-MM-dd"));
		}
	}

	/**
	 * Identical to bindCouponView except for the voucher backgrounds, title and VOUCHERCOUPON
	 * type.
	 */
	private void bindVoucher(DiscountMethod method) {
		Coupon coupon = (Coupon)method.getInfo();
		mLlViewStubLayoutTop.setBackgroundResource(R.drawable.cinema_card_coupon_view_voucher_bg_top);
		mLlViewStubLayoutBottom.setBackgroundResource(R.drawable.cinema_card_coupon_view_voucher_bg_bottom);
		mTvTitle.setText(R.string.cinema_discount_voucher_title);
		mDiscountCardView.setCardView(
				coupon.getCouponId(), /*Number*/
				coupon.getSubType(),
				DiscountCardView.DiscountCardType.VOUCHERCOUPON, /*DiscountCardType*/
				TimeUtil.getFormatTime(coupon.getEndDate(), "yyyy-MM-dd")/*Date*/
				);	
		mDiscountCardView.dismissSubmitButton();
		mQrCodeView.setCode(coupon.getCouponCode());
		if(coupon.getEndDate() != 0){
			isValidView(TimeUtil.getFormatTime(coupon.getEndDate(), "yyyy-MM-dd"));
		}
	}
	
	/**
	 * Stores the negation of TimeUtil.isAfterCurDate for the given date as isValid. When that is
	 * true the buy button gets the out-time text color and a left icon, and the same value is
	 * returned. When it is false nothing is restyled, so the styling from an earlier bind stays.
	 */
	public boolean isValidView(String validTime){
		setValid(!TimeUtil.isAfterCurDate(validTime));	
		if(isValid){
			mBtnBuyTicket.setTextColor(getResources().getColor(R.color.cinema_wallet_card_outTime));
			Drawable outTimeDrawable = (Drawable)getResources().getDrawable(R.drawable.cinema_buy_ticket_out_time_icon_n);
			//这一步必须要做,否则不会显示.  
			outTimeDrawable.setBounds(0, 0, outTimeDrawable.getIntrinsicWidth(), outTimeDrawable.getIntrinsicHeight()); 
			mBtnBuyTicket.setCompoundDrawables(outTimeDrawable, null, null, null);
		}
		return isValid;
	}
    
	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public void OnChanged(String strName, boolean CheckState){
		if(card==null){
			// With no card the flip is undone by setting the opposite of the new state.
			mSlipBtn.setChecked(!CheckState,true);
			Toast.makeText(mContext, getResources().getString(R.string.cinema_setting_defalut_card_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		if(card.getIsDefault()){
			setCardAPI(card.getCardNumber(), cardType,reMoveDefalutCard, CheckState);
		}else if(!card.getIsDefault()){
			setCardAPI(card.getCardNumber(), cardType,setDefalutCard, CheckState);
		}
	}

	/**
	 * checkState is final because the asynchronous callback reads it. With no network the method
	 * returns after a toast and sends nothing.
	 */
	private void setCardAPI(String cardNum,String setCardType,String setDefalutFlag,final boolean checkState){
		if (!NetworkUtils.isNetworkAvaliable(mContext)) {
			Toast.makeText(mContext,R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		// The loading dialog opened here is closed first in the callback, whether or not the
		// request succeeded.
		DialogUtils.getInstance().displayProgressLoadingDialog(mContext);
		UserAPISetDefalutCard UserAPISetDefalutCard=new UserAPISetDefalutCard(cardNum, setCardType, setDefalutFlag);
		new WandaHttpResponseHandler(UserAPISetDefalutCard,new BasicResponse.APIFinishCallback() {
			@Override
			public void OnRemoteApiFinish(BasicResponse basicResponse) {
				DialogUtils.getInstance().dismissProgressDialog();
				// Status 0 counts as success; any other status restores the switch and shows the
				// server message.
				if(basicResponse.status==0){
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
	                        .getInstance(mContext.getApplicationContext());
	                // Other local receivers listening for this action are told that the wallet
	                // changed.
	                localBroadcastManager.sendBroadcast(new Intent(
	                        "com.mirero.app.cinema.WALLET_CHANGE"));
					// The stored card is updated only on success, so the next flip sends the
					// opposite flag.
					card.setIsDefault(checkState);
					CinemaGlobal.getInst().mWallet.needRefresh();
					Toast.makeText(mContext,basicResponse.msg,Toast.LENGTH_SHORT).show();	
				}else{
					mSlipBtn.setChecked(!checkState,true);
					Toast.makeText(mContext,basicResponse.msg,Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The response handler is built around the request before execution starts.
		WandaRestClient.execute(UserAPISetDefalutCard);
	}
}
