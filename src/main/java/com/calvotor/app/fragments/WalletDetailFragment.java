/*
 * Shows every discount in the global wallet as a swipeable card page, ordered by
 * MyWalletUtil.getTimeOrder, starting at the page whose unique key came in the arguments. Each
 * page can unbind its discount or start a ticket purchase. Unbinding asks for confirmation,
 * removes the discount through the shared wallet, then rebuilds the pager near the same page, or
 * finishes the activity when none are left. Buying stores the key as the wallet's priority
 * discount and brings Home to the front. mUnBindDiscountPosition links an adapter click to the
 * later reload, and a full-screen QR popup can be toggled through mPopupWindow.
 */
package com.calvotor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountCouponMethod;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.discount.DiscountVoucherMethod;
import com.mirero.app.cinema.trade.wallet.Wallet;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.zxing.widget.QRCodeView;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.Home;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.MyWalletUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.CardCouponView;
import com.calvotor.app.widget.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager for page changes and handles the title-bar back button.
 */
public class WalletDetailFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private IconTextView mTitleTV;

    private ImageView mBackBtn;

    private ViewPager mViewPager;

    private ViewPagerAdapter mViewPagerAdapter;

    /** Number of pages kept off screen on each side of the ViewPager **/
    private static int VIEW_PAGER_LIMIT = 3;

    private RelativeLayout viewPagerContainer;

    /**
     * Taken from the arguments once, only to pick the starting page.
     */
    private String mUniqueKey;

    /**
     * loadData fills a new list. reLoadData replaces the reference with the utility's result
     * instead of changing it in place.
     */
    private List<DiscountMethod> methodList;

    /**
     * Set to null by dismissPopupWindow. The toggle in displayQRCodeWindow can leave it holding a
     * dismissed window.
     */
    private PopupWindow mPopupWindow;

    /**
     * Page index of the last unbind press, seeded with the start page. It is clamped to 0 when it
     * no longer fits the reloaded list.
     */
    private int mUnBindDiscountPosition;

    /**
     * Rebuilt for each unbind dialog. It only supplies that dialog's message text.
     */
    private Discount mDiscount;

    /**
     * Holds a type, a display name and a number. The constructor clears all three, then sets them.
     */
    protected class Discount {
        private Type mType;

        private String name;

        private String number;

        public Discount(Type type, String name, String number) {
            clear();
            mType = type;
            this.name = name;
            this.number = number;
        }

        public void clear() {
            mType = null;
            name = null;
            number = null;
        }

        public Type getmType() {
            return mType;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * Coupons and vouchers both become COUPON, while debit and discount cards become CARD. The
     * value only picks the unbind message template.
     */
    private enum Type {
        CARD, COUPON
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.cinema_wallet_detail, null);
        initView(view);
        // Has to run after initView, because it sets the adapter on mViewPager.
        loadData();
        return view;
    }

    private void initView(View view) {
        mBackBtn = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);

        mTitleTV = (IconTextView) view.findViewById(R.id.title_bar_title);
        mTitleTV.setText(R.string.cinema_my_wallet_detail);

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setOffscreenPageLimit(VIEW_PAGER_LIMIT);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.cinema_wallet_view_pager_margin));
        mViewPager.setOnPageChangeListener(WalletDetailFragment.this);

        viewPagerContainer = (RelativeLayout) view.findViewById(R.id.pager_layout);
        // Touches on the container are handed to the pager, so swipes that start outside the
        // pager's own area still change pages.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });

    }

    private void loadData() {
        methodList = new ArrayList<DiscountMethod>();
        methodList.addAll(MyWalletUtil.getTimeOrder(CinemaGlobal.getInst().mWallet.getAllDiscount()));

        int defaultPos = 0;
        // Arguments must be set, for example through buildIArguments. Without them getArguments()
        // returns null and this line throws.
        if (getArguments().containsKey("UniqueKey")) {
            mUniqueKey = getArguments().getString("UniqueKey");

            // Takes the first page whose unique key matches. Example: keys [a, b, c] with
            // UniqueKey "b" give page 1. No match keeps page 0.
            if (methodList.size() > 0) {
                for (int i = 0; i < methodList.size(); i++) {
                    if (mUniqueKey.equals(methodList.get(i).getUniqueKey())) {
                        defaultPos = i;
                        break;
                    }
                }
            }
        }

        mUnBindDiscountPosition = defaultPos;
        mViewPagerAdapter = new ViewPagerAdapter(getActivity(), methodList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(defaultPos);
    }
    
    private void reLoadData() {
        // Unlike loadData, the returned list is used directly and may be null.
        methodList = MyWalletUtil.getTimeOrder(CinemaGlobal.getInst().mWallet.getAllDiscount());
        
        if (methodList == null || methodList.size() == 0) {
            // When the last discount was removed there is nothing to show, so the activity is
            // closed.
            getActivity().finish();
        }else {
            
            // Example: three pages, and page 2 is unbound, leaving two. Since 2 >= 2 the pager
            // goes back to page 0. Unbinding page 1 of three keeps index 1, which now shows the
            // card that followed.
            if (mUnBindDiscountPosition >= methodList.size()) {
                mUnBindDiscountPosition = 0;
            }
            
            // A fresh adapter is set rather than notifying the old one, so every page is created
            // again from the new list.
            mViewPager.setAdapter(new ViewPagerAdapter(getActivity(), methodList));
            mViewPager.setCurrentItem(mUnBindDiscountPosition);
        }
        
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Redraws the container on every scroll step while pages move.
        if (viewPagerContainer != null) {
            viewPagerContainer.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    private void buyTicket(String key) {
        // The key is stored in the shared wallet before navigating, so it is already there when
        // Home comes up.
        CinemaGlobal.getInst().mWallet.mPriorityDiscountKey = key;

        Intent intent = new Intent(getActivity(), Home.class);
        // CLEAR_TOP reuses an existing Home in the task and removes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    private void initQRCodeWindow(String code, View auchor) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_dialog_wallet_qrcode, null);
        // A tap anywhere on the full-screen content closes the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });
        QRCodeView qrCode = (QRCodeView) view.findViewById(R.id.iv_qrCode);
        qrCode.setCode(code);

        // The popup fills the screen and shows the given code as a QR image.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.CinemaMenuAnimation);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.hightransparent));
        mPopupWindow.showAtLocation(auchor, Gravity.CENTER, 0, 0);
    }

    /**
     * The field is always cleared, so the next display builds a new window.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        mPopupWindow = null;
    }

    @SuppressWarnings("deprecation")
    private void displayQRCodeWindow(String code, View view) {
        // Acts as a toggle. A showing popup is only dismissed; otherwise a new one is built and
        // shown at the centre.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            initQRCodeWindow(code, view);
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    private void showUnBindDialog(final DiscountMethod discountMethod) {
        // Coupons and vouchers take the coupon id as their number. Debit and discount cards take
        // the card number. The display name comes from a string resource for each kind.
        if (discountMethod.getType() == DiscountMethodType.COUPON) {
            Coupon mCoupon = (Coupon) ((DiscountCouponMethod) discountMethod).getInfo();
            mDiscount = new Discount(Type.COUPON, getString(R.string.cinema_my_wallet_gift_coupon), mCoupon.getCouponId());
        } else if (discountMethod.getType() == DiscountMethodType.VOUCHER) {
            Coupon mCoupon = (Coupon) ((DiscountVoucherMethod) discountMethod).getInfo();
            mDiscount = new Discount(Type.COUPON, getString(R.string.cinema_my_wallet_voucher), mCoupon.getCouponId());
        } else if (discountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
            Card mCard = (Card) ((DiscountDebitCardMethod) discountMethod).getInfo();
            mDiscount = new Discount(Type.CARD, getString(R.string.cinema_my_wallet_debit_card), mCard.getCardNumber());
        } else if (discountMethod.getType() == DiscountMethodType.DISCOUNT_CARD) {
            Card mCard = (Card) ((DiscountCardMethod) discountMethod).getInfo();
            mDiscount = new Discount(Type.CARD, getString(R.string.cinema_discount_discount_card), mCard.getCardNumber());
        }

        // Confirming unbinds by the method's unique key. The cancel listener does nothing.
        BaseDialog.BaseDialogClickListener.OnActiconListener dialogOnclicklisterner = new BaseDialog.BaseDialogClickListener.OnActiconListener() {

            @Override
            public void onClick(String accountNum, String passWord) {
                unBindDiscount(discountMethod.getUniqueKey());
            }
        };

        BaseDialog.BaseDialogClickListener.OnCancelListener cancelOnclicklisterner = new BaseDialog.BaseDialogClickListener.OnCancelListener() {

            @Override
            public void onClick() {

            }
        };

        ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());

        // Both templates are formatted with the number first and the name second.
        if (mDiscount.mType == Type.COUPON) {
            builder.setContent(getString(R.string.cinema_my_wallet_unbind_coupon_content, mDiscount.getNumber(), mDiscount.getName()));
        } else {
            builder.setContent(getString(R.string.cinema_my_wallet_unbind_card_content, mDiscount.getNumber(), mDiscount.getName()));
        }

        builder.setTitle(R.string.cinema_ticket_send_message_title);
        builder.setPositiveBtn(R.string.dialog_ok, dialogOnclicklisterner);
        builder.setNegativeBtn(R.string.dialog_cancel, cancelOnclicklisterner);
        builder.build().show();
    }

    @SuppressWarnings("static-access")
    private void unBindDiscount(String key) {
        // Without a network only a toast is shown. No dialog opens and nothing is removed.
        if (NetworkUtils.isNetworkAvaliable(getActivity())) {
            DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());

            // Both callbacks skip UI work if the activity is gone. On success the pager is rebuilt
            // before the toast and before the wallet is marked for refresh.
            CinemaGlobal.getInst().mWallet.removeDiscount(key, new Wallet.RemoveDiscountListener() {

                @Override
                public void onRemoveDiscountSuccess() {

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogUtils.getInstance().dismissProgressDialog();
                        reLoadData();
                        Toast.makeText(getActivity(), R.string.cinema_my_wallet_unbind_card_success, Toast.LENGTH_LONG).show();
                        CinemaGlobal.getInst().mWallet.needRefresh();
                    }

                }

                @Override
                public void onRemoveDiscountFail(int errorCode, String message) {

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }

                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one CardCouponView per discount on demand. The view itself serves as the page key.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private final List<DiscountMethod> mMethodList;

        private final Context mContent;

        public ViewPagerAdapter(Context context, List<DiscountMethod> methodList) {
            mMethodList = methodList;
            mContent = context;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return (mMethodList == null) ? 0 : mMethodList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so identity is enough to match a page.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final CardCouponView view = new CardCouponView(mContent);
            final DiscountMethod method = mMethodList.get(position);

            view.setDiscount(method);

            view.setUnBindButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is recorded before the dialog opens, so a later reload returns
                    // to this page or clamps it.
                    mUnBindDiscountPosition = position;
                    showUnBindDialog(method);
                }
            });

            view.setBuyTicketButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (view.isValid) {
                        Toast.makeText(getActivity(), R.string.cinema_wallet_quickly_buy_ticket_failure, Toast.LENGTH_SHORT).show();
                    } else {
                        buyTicket(method.getUniqueKey());
                    }
                }
            });

            ((ViewPager) container).addView(view);

            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((CardCouponView) object);
        }

    }

    /**
     * Stores the key under "UniqueKey", the name loadData reads. loadData needs non-null
     * arguments, so this bundle should be supplied.
     */
    public static Bundle buildIArguments(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("UniqueKey", key);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled, and it finishes the activity.
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the popup and any progress dialog so neither outlives the fragment's view.
        dismissPopupWindow();
        DialogUtils.getInstance().dismissProgressDialog();
        super.onDestroyView();
    }

}
