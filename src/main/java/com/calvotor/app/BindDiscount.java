/*
 * Runs the flow for adding a card or coupon to the user's wallet, either typed into a form
 * fragment or read by the scanner fragment. The bind type in the launching intent picks the
 * starting fragment and the title. The title-bar button swaps in the scanner, and
 * getScanCodeResult turns a scan into confirmation and password dialogs. Confirmed binds go
 * through a Wallet add call or a card-info request. Their callbacks close the shared loading
 * dialog, then return to the start fragment, open the auth-code fragment, or finish with this
 * class's RESULT_OK or RESULT_FAIL. mBindType, mCurrentPrimaryFragment and the card credential
 * fields are the state every handler reads.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UserAPIFetchCardBasicInfo;
import com.mirero.app.cinema.trade.wallet.Wallet;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.sdk.zxing.CaptureActivity;
import com.mirero.sdk.zxing.CaptureActivityOfResult;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.BindDiscountCard;
import com.calvotor.app.fragments.BindDiscountCoupon;
import com.calvotor.app.fragments.GetDebitCardAuthCode;
import com.calvotor.app.fragments.WalletCaptureFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnActiconListener;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnCancelListener;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnOkListener;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.InputPassWordDialog;
import com.calvotor.app.widget.SingleInPutDialog;
import com.calvotor.app.widget.ThreeButtonDialog;
import com.calvotor.app.widget.TipDialog;

/**
 * 绑定折扣类型
 */
public class BindDiscount extends FragmentGroupActivity implements CaptureActivityOfResult,
        View.OnClickListener {

    /**
     * Bind types 0 to 5 travel in the bindType extra; getFragmentId maps them to a start fragment
     * and initTitle maps them to a title. Values 0 to 4 name what is bound, while 5 opens the
     * auth-code step and is also used as that step's fragment id.
     */
    public static final int BIND_TYPE_DEBIT_CARD = 0;
    public static final int BIND_TYPE_DISCOUNT_CARD = 1;
    public static final int BIND_TYPE_FREQUENCY_CARD = 2;
    public static final int BIND_TYPE_COUPON_VOUCHER = 3;
    public static final int BIND_TYPE_GIFT_COUPON = 4;
    public static final int BIND_TYPE_GET_AUTH_CODE = 5;
    /**
     * These hide Activity.RESULT_OK, so setResult(RESULT_OK) in this class sends 1 rather than the
     * platform's -1; a caller must compare against BindDiscount.RESULT_OK and RESULT_FAIL.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    /**
     * Compared in both back handlers against WalletCaptureFragment.class.toString(), so a caller
     * must pass exactly that string, "class com.calvotor.app.fragments.WalletCaptureFragment", for
     * back on the auth-code step to close the activity.
     */
    public static final String INTENT_EXTRA_SOURCE = "source";


    /**
     * Extra keys read once in onCreate and written by the buildIntent overloads; a key a caller
     * omits leaves its field null or at its default.
     */
    private static final String INTENT_EXTRA_BIND_TYPE = "bindType";
    private static final String INTENT_EXTRA_IS_SHOW_DIALOG = "isShowDialog";
    private static final String INTENT_EXTRA_MOBILE = "mobile";
    private static final String INTENT_EXTRA_CARDNUMBER = "cardNumber";
    private static final String INTENT_EXTRA_PASSWORD = "passWord";


    /**
     * Fragment ids handed to switchPrimaryFragment. They share one number space with
     * BIND_TYPE_GET_AUTH_CODE, which serves as id 5 for the auth-code fragment, so ids 1, 2, 3 and
     * 5 must stay distinct.
     */
    public static final int BIND_CARD_STEP_INDEX = 1;
    public static final int BIND_COUPON_STEP_INDEX = 2;
    public static final int BIND_SECOND_STEP_INDEX = 3;

    private ImageView mBackView;
    private IconTextView mTitleView;
    private Button mTakeQuickMarkView;

    /**
     * Fixed in onCreate; decides the start fragment, the title and how a scan result is handled.
     */
    public int mBindType;
    /**
     * cardType and cardStatus are filled from the card-info response in FetchCardBasicInfo; mobile
     * comes from the intent and is overwritten there too.
     */
    public int cardType;
    public String mobile;
    public int cardStatus;
    /**
     * Start from the intent extras and are overwritten with the looked-up credentials just before
     * the auth-code fragment is shown.
     */
    public String cardNumber;
    public String passWord;


    /**
     * When false, a successful card or coupon bind finishes at once with RESULT_OK instead of
     * showing the three-button result dialog.
     */
    private boolean mIsShowDialog;
    public String mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_discount);
        // Extras are read before initView because initView calls getFragmentId and initTitle,
        // which need mBindType; a missing bindType extra falls back to the debit-card flow.
        mBindType = getIntent().getIntExtra(INTENT_EXTRA_BIND_TYPE, BIND_TYPE_DEBIT_CARD);

        mIsShowDialog = getIntent().getBooleanExtra(INTENT_EXTRA_IS_SHOW_DIALOG, false);
        mobile = getIntent().getStringExtra(INTENT_EXTRA_MOBILE);
        cardNumber = getIntent().getStringExtra(INTENT_EXTRA_CARDNUMBER);
        passWord = getIntent().getStringExtra(INTENT_EXTRA_PASSWORD);
        mSource = getIntent().getStringExtra(INTENT_EXTRA_SOURCE);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard through PhoneUtils, working from the back view, so it does not
        // stay up once the activity is no longer in front.
        PhoneUtils.hideSoftInputMode(this, mBackView);
        MobclickAgent.onPause(this);
    }

    /**
     * Wires the title bar: the back icon and the scan button both route to onClick, and the title
     * is set for the start fragment chosen by bind type.
     */
    private void initView() {
        mBackView = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setImageResource(R.drawable.cinema_icon_back);
        mBackView.setOnClickListener(this);
        mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
        mTakeQuickMarkView = (Button) findViewById(R.id.title_bar_right_btn);
        mTakeQuickMarkView.setVisibility(View.VISIBLE);
        mTakeQuickMarkView.setTextColor(getResources().getColorStateList(R.color.white));
        mTakeQuickMarkView.setText(R.string.cinema_my_wallet_bind_by_quickmark);
        mTakeQuickMarkView.setOnClickListener(this);
        initTitle(getFragmentId());
    }

    /**
     * Any id except the scan step keeps the scan button visible and uses the bind-type title, with
     * the auth-code type sharing the debit-card title. The scan step hides the button, since
     * scanning is already under way, and shows the scan title. An unknown bind type throws.
     */
    private void initTitle(int fragmentId) {
        if (fragmentId != BIND_SECOND_STEP_INDEX) {
            mTakeQuickMarkView.setVisibility(View.VISIBLE);
            if (mBindType == BIND_TYPE_DEBIT_CARD || mBindType == BIND_TYPE_GET_AUTH_CODE) {
                setView(R.string.cinema_my_wallet_bind_debit_card);
            } else if (mBindType == BIND_TYPE_DISCOUNT_CARD) {
                setView(R.string.cinema_my_wallet_bind_discount_card);
            } else if (mBindType == BIND_TYPE_FREQUENCY_CARD) {
                setView(R.string.cinema_my_wallet_frequency_card);
            } else if (mBindType == BIND_TYPE_COUPON_VOUCHER) {
                setView(R.string.cinema_my_wallet_bind_voucher_coupon);
            } else if (mBindType == BIND_TYPE_GIFT_COUPON) {
                setView(R.string.cinema_my_wallet_bind_gift_coupon);
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            mTakeQuickMarkView.setVisibility(View.GONE);
            setView(R.string.cinema_my_wallet_bind_by_quickmark);
        }
    }

    private void setView(int titleId) {
        mTitleView.setText(titleId);
    }

    /**
     * CaptureActivity serves as the scanner fragment here. Any id other than 1, 2, 3 or 5 throws.
     */
    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        Class<? extends Fragment> clz = null;
        switch (fragmentId) {
            case BIND_CARD_STEP_INDEX:
                clz = BindDiscountCard.class;
                break;
            case BIND_COUPON_STEP_INDEX:
                clz = BindDiscountCoupon.class;
                break;
            case BIND_SECOND_STEP_INDEX:
                clz = CaptureActivity.class;
                break;
            case BIND_TYPE_GET_AUTH_CODE:
                clz = GetDebitCardAuthCode.class;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return clz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // Card and coupon forms get their arguments from their own buildArguments with the bind
        // type, and the scanner gets two fixed display options. The auth-code fragment, id 5, gets
        // an empty bundle.
        Bundle args = new Bundle();
        if (fragmentId == BIND_CARD_STEP_INDEX) {
            args = BindDiscountCard.buildArguments(mBindType);
        } else if (fragmentId == BIND_COUPON_STEP_INDEX) {
            args = BindDiscountCoupon.buildArguments(mBindType);
        } else if (fragmentId == BIND_SECOND_STEP_INDEX) {
            args.putBoolean("is_invisible_tip_icon", true);
            args.putInt("scan_code_tip_text_size", 16);
        }
        return args;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        // Every fragment id uses the same container view.
        return R.id.fragment_stub;
    }

    @Override
    protected void initPrimaryFragment() {
        // The first fragment follows the bind type; for example a coupon voucher (3) opens id 2,
        // BindDiscountCoupon.
        int fragmentId = getFragmentId();
        switchPrimaryFragment(fragmentId);
    }

    /**
     * Types 0 to 2 map to the card form (1), types 3 and 4 to the coupon form (2), and type 5 to
     * the auth-code step (5). The result opens the flow and is used again to return to the start
     * after a failed bind, an empty scan, or back from the scanner. Any other type throws.
     */
    private int getFragmentId() {

        int fragmentId = -1;
        switch (mBindType) {
            case BIND_TYPE_DEBIT_CARD:
                fragmentId = BIND_CARD_STEP_INDEX;
                break;
            case BIND_TYPE_DISCOUNT_CARD:
                fragmentId = BIND_CARD_STEP_INDEX;
                break;
            case BIND_TYPE_FREQUENCY_CARD:
                fragmentId = BIND_CARD_STEP_INDEX;
                break;
            case BIND_TYPE_COUPON_VOUCHER:
                fragmentId = BIND_COUPON_STEP_INDEX;
                break;
            case BIND_TYPE_GIFT_COUPON:
                fragmentId = BIND_COUPON_STEP_INDEX;
                break;
            case BIND_TYPE_GET_AUTH_CODE:
                fragmentId = BIND_TYPE_GET_AUTH_CODE;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return fragmentId;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any intent delivered to the running activity opens the scanner; its extras are not read,
        // so mBindType keeps the value set in onCreate.
        switchPrimaryFragment(BIND_SECOND_STEP_INDEX);
    }

    @Override
    public void getScanCodeResult(final String resultText, long timestamp, String barcodeFormat) {
        if (TextUtils.isEmpty(resultText)) {
            // An empty scan returns to the start form and shows a toast.
            int index = getFragmentId();
            switchPrimaryFragment(index);
            Toast.makeText(getApplicationContext(), R.string.cinema_my_wallet_scan_code_result_null,
                    Toast.LENGTH_SHORT).show();
        } else {
            // A non-empty result is confirmed first. Confirming a card asks for its password;
            // confirming a coupon binds at once, with the scanned text as both coupon id and code
            // and an empty password. The card codes passed on differ from the bind-type constants:
            // debit sends 2, which equals BIND_TYPE_FREQUENCY_CARD, so bindDiscountCard routes it
            // to FetchCardBasicInfo. Discount (1) and frequency (3) go to Wallet.addCardDiscount.
            // Type 5 hits default and shows nothing.
            switch (mBindType) {
                case BIND_TYPE_DEBIT_CARD:
                    showBindCardDialog(new OnActiconListener() {
                        @Override
                        public void onClick(String cardNumber, String passWord) {
                            showPasswordDislog(resultText, 2);
                        }
                    }, getString(R.string.cinema_my_wallet_bind_card_tip, resultText));
                    break;
                case BIND_TYPE_DISCOUNT_CARD:
                    showBindCardDialog(new OnActiconListener() {

                        @Override
                        public void onClick(String cardNumber, String passWord) {
                            showPasswordDislog(resultText, 1);
                        }
                    }, getString(R.string.cinema_my_wallet_bind_card_tip, resultText));
                    break;
                case BIND_TYPE_FREQUENCY_CARD:
                    showBindCardDialog(new OnActiconListener() {

                        @Override
                        public void onClick(String cardNumber, String passWord) {
                            showPasswordDislog(resultText, 3);
                        }
                    }, getString(R.string.cinema_my_wallet_bind_card_tip, resultText));
                    break;
                case BIND_TYPE_COUPON_VOUCHER:
                    showBindCouponDialog(new OnActiconListener() {

                        @Override
                        public void onClick(String cardNumber, String passWord) {
                            bindDiscountCoupon(resultText, resultText, 1);
                        }
                    }, getString(R.string.cinema_my_wallet_bind_coupon_tip, resultText));
                    break;
                case BIND_TYPE_GIFT_COUPON:
                    showBindCouponDialog(new OnActiconListener() {

                        @Override
                        public void onClick(String cardNumber, String passWord) {
                            bindDiscountCoupon(resultText, resultText, 2);
                        }
                    }, getString(R.string.cinema_my_wallet_bind_coupon_tip, resultText));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the scanned number through StringUtils.replaceCardNumber(resultText, 4, 3) and asks
     * for the password. Cancelling closes the whole activity. Confirming with an empty number or
     * password shows a toast and also closes it; otherwise bindDiscountCard gets the number, the
     * password and the code.
     */
    public void showPasswordDislog(final String resultText, final int bindType) {
        new InputPassWordDialog.Builder(this).setTitle(R.string.dialog_title_tip)
                .setAccountText(R.string.cinema_dialog_account,
                        StringUtils.replaceCardNumber(resultText, 4, 3))
                .setPassWordText(R.string.cinema_dialog_pwd, R.string.cinema_dialog_pwd_hint)
                .setNegativeBtn(R.string.dialog_cancel, new OnCancelListener() {

                    @Override
                    public void onClick() {
                        BindDiscount.this.finish();
                    }
                }).setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {

                    @Override
                    public void onClick(String cardNumber, String passWord) {
                        if (TextUtils.isEmpty(resultText) || TextUtils.isEmpty(passWord)) {
                            Toast.makeText(BindDiscount.this, R.string.cinema_toast_not_password,
                                    Toast.LENGTH_SHORT).show();
                            BindDiscount.this.finish();
                        } else {
                            bindDiscountCard(resultText, passWord, bindType);
                        }
                    }
                }).build().show();
    }

    /**
     * Shown after the server asks for a coupon password. Unlike the card dialog, cancelling or an
     * empty entry keeps the activity open. A non-empty entry retries bindDiscountCoupon with the
     * same id, code and type plus the typed password.
     */
    public void showCouponPasswordDislog(final String couponId, final String couponCode,
            final int bindType) {
        new SingleInPutDialog.Builder(this).setTitle(R.string.dialog_title_tip)
                .setContentDescriptionText(
                        getString(R.string.cinema_discount_input_coupon_pwd,
                                StringUtils.replaceCardNumber(couponId, 4, 3)))
                .setContentIsPassWord(true).setContentHintText(R.string.cinema_dialog_pwd_hint)
                .setNegativeBtn(R.string.dialog_cancel, new OnCancelListener() {

                    @Override
                    public void onClick() {
                    }
                }).setPositiveBtn(R.string.dialog_ok, new OnOkListener() {

                    @Override
                    public void onClick(String content) {
                        if (TextUtils.isEmpty(couponId) || TextUtils.isEmpty(content)) {
                            Toast.makeText(BindDiscount.this, R.string.cinema_toast_not_password,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            bindDiscountCoupon(couponId, couponCode, content, bindType);
                        }
                    }
                }).build().show();
    }

    /**
     * Coupons reuse the card confirmation dialog; only the message string built at the call sites
     * differs.
     */
    private void showBindCouponDialog(OnActiconListener listener, String content) {
        showBindCardDialog(listener, content);
    }

    /**
     * Confirm runs the given listener, and the scan callers ignore its card-number and password
     * arguments.
     */
    private void showBindCardDialog(OnActiconListener listener, String content) {
        new ChooseDialog.Builder(this).setTitle(R.string.dialog_title_tip).setContent(content)
                .setPositiveBtn(R.string.cinema_my_wallet_bind, listener)
                .setNegativeBtn(R.string.dialog_cancel, new OnCancelListener() {

                    @Override
                    public void onClick() {

                        // Cancelling while the scanner is showing restarts the scan step. It then
                        // registers this activity as result receiver on the fragment that is
                        // current after the switch, so the next scan reaches getScanCodeResult.
                        if (mCurrentPrimaryFragment instanceof CaptureActivity) {
                            switchPrimaryFragment(BIND_SECOND_STEP_INDEX);
                            ((CaptureActivity) mCurrentPrimaryFragment)
                                    .setCaptureActivityOfResult(BindDiscount.this);
                            initTitle(BIND_SECOND_STEP_INDEX);
                        }
                    }
                }).build().show();
    }

    /**
     * One-button notice whose OK button has no listener.
     */
    public void showTipDialog(String content) {
        new TipDialog.Builder(this).setContent(content).setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, null).build().show();
    }

    /**
     * Adds a debit card with a mobile number and check code through the wallet. A false return
     * from addDebitCard throws. On success it returns to the start form rather than calling
     * showResultDialog, so the activity stays open. On failure only the server message is shown.
     */
    public void bindDebitCard(String cardNumber, String passWord, String mobile, String checkCode,
            final int type) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        CinemaGlobal mGlobal = CinemaGlobal.getInst();
        boolean ret = mGlobal.mWallet.addDebitCard(cardNumber, passWord, type, mobile, checkCode,
                new Wallet.AddDiscountListener() {

                    @Override
                    public void onAddDiscountSuccess(String result) {
                        DialogUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(getApplicationContext(),
                                R.string.cinema_my_wallet_bind_success, Toast.LENGTH_SHORT).show();
                        int fragmentId = getFragmentId();
                        switchPrimaryFragment(fragmentId);
                        initTitle(fragmentId);

                    }

                    @Override
                    public void onAddDiscountFail(final int errorCode, final String msg) {
                        DialogUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

        if (!ret) {
            throw new IllegalArgumentException();
        }
    }

    public void bindDiscountCard(final String cardNO, String pwd, final int cardType) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        // Both branches show the shared loading dialog here, and the frequency-card branch
        // (cardType 2) shows it again inside FetchCardBasicInfo.
        if (cardType == BIND_TYPE_FREQUENCY_CARD) {
            FetchCardBasicInfo(cardNO, pwd);
        } else {
            CinemaGlobal mGlobal = CinemaGlobal.getInst();
            // Success passes the new method key to showResultDialog. Failure returns to the start
            // form and toasts the server message. A false return throws.
            boolean ret = mGlobal.mWallet.addCardDiscount(cardNO, pwd, cardType,
                    new Wallet.AddDiscountListener() {
                        @Override
                        public void onAddDiscountSuccess(final String methodKey) {
                            DialogUtils.getInstance().dismissProgressDialog();
                            Toast.makeText(getApplicationContext(),
                                    R.string.cinema_my_wallet_bind_success, Toast.LENGTH_SHORT)
                                    .show();
                            showResultDialog(
                                    getString(R.string.cinema_my_wallet_bind_success), methodKey);
                        }

                        @Override
                        public void onAddDiscountFail(int errorCode, String msg) {
                            DialogUtils.getInstance().dismissProgressDialog();
                            int fragmentId = getFragmentId();
                            switchPrimaryFragment(fragmentId);
                            initTitle(fragmentId);

                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                    });
            if (!ret) {
                throw new IllegalArgumentException();
            }

        }
    }

    /**
     * Looks a card up before binding it. Only response status 0 with cardStatus 2 moves on. A
     * non-zero status, or another card status, shows the server message.
     */
    public void FetchCardBasicInfo(final String cardNumber, final String passWord) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        UserAPIFetchCardBasicInfo spi = new UserAPIFetchCardBasicInfo(cardNumber, passWord);
        // The handler is built from the request and the finish callback and is not kept;
        // WandaRestClient.execute below then sends the request.
        new WandaHttpResponseHandler(spi, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                DialogUtils.getInstance().dismissProgressDialog();
                if (response.status == 0) {
                    // The cast relies on a status-0 answer to this request being the card-info
                    // response type.
                    UserAPIFetchCardBasicInfo.UserAPIFetchCardBasicInfoResponse res = (UserAPIFetchCardBasicInfo.UserAPIFetchCardBasicInfoResponse) response;
                    if (res.cardStatus == 2) {
                        cardStatus = res.cardStatus;
                        cardType = res.cardType;
                        mobile = res.mobile;
                        // The type, status and mobile are stored first. Only a non-empty mobile
                        // with card type 2 goes on to the auth-code step. Any other case just
                        // closes the loading dialog and leaves the current step in place.
                        if (!TextUtils.isEmpty(mobile)) {
                            if (res.cardType == BIND_TYPE_FREQUENCY_CARD) {
                                // The credentials looked up, typed or scanned, are kept in the
                                // activity fields for the auth-code step. The manual entry input
                                // is cleared before switching to that step.
                                if (mCurrentPrimaryFragment instanceof BindDiscountCard) {
                                    BindDiscountCard mFragment = (BindDiscountCard) mCurrentPrimaryFragment;
                                   mFragment.clearInputText();
                                }
                                BindDiscount.this.cardNumber = cardNumber;
                                BindDiscount.this.passWord = passWord;
                                switchPrimaryFragment(BIND_TYPE_GET_AUTH_CODE);
                            }
                        }
                    } else {
                        Toast.makeText(BindDiscount.this, res.msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BindDiscount.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        WandaRestClient.execute(spi);

    }

    /**
     * Confirms binding a coupon given by id and code, showing the code in the message. Confirm
     * binds with an empty password; cancel does nothing.
     */
    public void bindCouponDialog(final String couponId, final String couponCode, final int type) {
        new ChooseDialog.Builder(this)
                .setContent(
                        getString(R.string.cinema_my_wallet_bindcard_detail_content, couponCode))
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {

                    @Override
                    public void onClick(String cardNumber, String passWord) {

                        bindDiscountCoupon(couponId, couponCode, "", type);
                    }
                }).setNegativeBtn(R.string.dialog_cancel, new OnCancelListener() {

                    @Override
                    public void onClick() {
                    }
                }).build().show();
    }

    /**
     * Binds without a password; if the server then asks for one, the failure callback opens
     * showCouponPasswordDislog.
     */
    public void bindDiscountCoupon(String couponId, String couponCode, int type) {
        bindDiscountCoupon(couponId, couponCode, "", type);
    }

    /**
     * Binds a coupon for the current cinema. An empty cinema id throws, and so does a false return
     * from addCouponDiscount.
     */
    public void bindDiscountCoupon(final String couponId, final String couponCode, String pwd,
            final int type) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        CinemaGlobal mGlobal = CinemaGlobal.getInst();
        String currentCinemaId = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema()
                .getCinemaId();
        if (TextUtils.isEmpty(currentCinemaId)) {
            throw new IllegalArgumentException();
        }
        boolean ret = mGlobal.mWallet.addCouponDiscount(currentCinemaId, couponId, couponCode, pwd,
                type, new Wallet.AddDiscountListener() {

                    @Override
                    public void onAddDiscountSuccess(final String methodKey) {
                        DialogUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(getApplicationContext(),
                                R.string.cinema_my_wallet_bind_success, Toast.LENGTH_SHORT).show();
                        showResultDialog(getString(R.string.cinema_my_wallet_bind_success),
                                methodKey);
                    }

                    @Override
                    public void onAddDiscountFail(int errorCode, String msg) {
                        DialogUtils.getInstance().dismissProgressDialog();
                        // Any failure first returns to the start form, so the password dialog or
                        // tip appears over the form and not over the scanner.
                        int fragmentId = getFragmentId();
                        switchPrimaryFragment(fragmentId);
                        initTitle(fragmentId);

                        // the coupon needs a password: ask for it and retry
                        if (errorCode == 12314) {
                            showCouponPasswordDislog(couponId, couponCode, type);
                        } else {
                            showTipDialog(msg);
                        }
                    }
                });
        if (!ret) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Starts a flow without the result dialog; mobile, card number, password and source stay null.
     */
    public static Intent buildIntent(Context context, int bindType) {
        return buildIntent(context, bindType, false);
    }

    /**
     * isShowDialog true makes a successful bind show the three-button dialog instead of finishing
     * at once.
     */
    public static Intent buildIntent(Context context, int bindType, boolean isShowDialog) {
        Intent intent = new Intent(context, BindDiscount.class);
        intent.putExtra(INTENT_EXTRA_BIND_TYPE, bindType);
        intent.putExtra(INTENT_EXTRA_IS_SHOW_DIALOG, isShowDialog);
        return intent;
    }

    /**
     * Also passes the mobile number, the card credentials and the source into the matching fields
     * that onCreate reads.
     */
    public static Intent buildIntent(Context context, int bindType, String source,
            boolean isShowDialog,String cardNumber,String passWord,String mobile) {
        Intent intent = new Intent(context, BindDiscount.class);
        intent.putExtra(INTENT_EXTRA_BIND_TYPE, bindType);
        intent.putExtra(INTENT_EXTRA_IS_SHOW_DIALOG, isShowDialog);
        intent.putExtra(INTENT_EXTRA_MOBILE, mobile);
        intent.putExtra(INTENT_EXTRA_CARDNUMBER, cardNumber);
        intent.putExtra(INTENT_EXTRA_PASSWORD, passWord);
        intent.putExtra(INTENT_EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog still showing, for example when the activity ends while a bind
        // request is pending.
        DialogUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                // The back icon follows the same checks as onBackPressed, and the two must be kept
                // in step. From the scanner it returns to the start form. On the auth-code step it
                // finishes without a result when source matches the capture fragment's class
                // string, otherwise it returns to the card form (id 1). Anywhere else it finishes
                // with RESULT_FAIL.
                if (mCurrentPrimaryFragment instanceof CaptureActivity) {
                    int index = getFragmentId();
                    switchPrimaryFragment(index);
                    initTitle(index);
                } else if (mCurrentPrimaryFragment instanceof GetDebitCardAuthCode
                        && !TextUtils.isEmpty(mSource)
                        && mSource.equals(WalletCaptureFragment.class.toString())) {
                    BindDiscount.this.finish();
                } else if (mCurrentPrimaryFragment instanceof GetDebitCardAuthCode) {
                    switchPrimaryFragment(BIND_CARD_STEP_INDEX);
                } else {
                    setResult(RESULT_FAIL);
                    BindDiscount.this.finish();
                }
                break;
            case R.id.title_bar_right_btn:
                // The keyboard is hidden before the scanner opens. After the switch, the current
                // fragment gets this activity as result receiver, which getScanCodeResult depends
                // on, and the title is set for the scan step.
                PhoneUtils.hideSoftInputMode(this, mTakeQuickMarkView);
                switchPrimaryFragment(BIND_SECOND_STEP_INDEX);
                if ((mCurrentPrimaryFragment != null)
                        && (mCurrentPrimaryFragment instanceof CaptureActivity)) {
                    ((CaptureActivity) mCurrentPrimaryFragment)
                            .setCaptureActivityOfResult(BindDiscount.this);
                }
                initTitle(BIND_SECOND_STEP_INDEX);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The plain auth-code case must stay after the source check, or it would catch both cases
        // and never close the activity.
        if (mCurrentPrimaryFragment instanceof CaptureActivity) {
            int index = getFragmentId();
            switchPrimaryFragment(index);
            initTitle(index);
        } else if (mCurrentPrimaryFragment instanceof GetDebitCardAuthCode
                && !TextUtils.isEmpty(mSource)
                && mSource.equals(WalletCaptureFragment.class.toString())) {
            BindDiscount.this.finish();
        } else if (mCurrentPrimaryFragment instanceof GetDebitCardAuthCode) {
            switchPrimaryFragment(BIND_CARD_STEP_INDEX);
        } else {
            setResult(RESULT_FAIL);
            BindDiscount.this.finish();
        }

    }

    /**
     * After a successful card or coupon bind, it either finishes with RESULT_OK or, when
     * mIsShowDialog is set, offers three choices.
     */
    private void showResultDialog(String content, final String methodKey) {
        if (mIsShowDialog) {
            new ThreeButtonDialog.Builder(this).setTitle(R.string.dialog_title_tip)
                    .setContent(content)
                    .setTopBtn(R.string.cinema_bind_discount_dialog_top_btn, new BaseDialog.BaseDialogClickListener.OnClickListener() {

                        @Override
                        public void onClick() {
                            // Top button: clears the form for another entry or, on the scanner,
                            // restarts the scan step and registers the result receiver again.
                            if (mCurrentPrimaryFragment instanceof BindDiscountCard) {
                                BindDiscountCard mFragment = (BindDiscountCard) mCurrentPrimaryFragment;
                                mFragment.clearInputText();

                            } else if (mCurrentPrimaryFragment instanceof BindDiscountCoupon) {
                                BindDiscountCoupon mFragment = (BindDiscountCoupon) mCurrentPrimaryFragment;
                                mFragment.clearInputText();

                            } else if (mCurrentPrimaryFragment instanceof CaptureActivity) {

                                switchPrimaryFragment(BIND_SECOND_STEP_INDEX);
                                ((CaptureActivity) mCurrentPrimaryFragment)
                                        .setCaptureActivityOfResult(BindDiscount.this);
                                initTitle(BIND_SECOND_STEP_INDEX);
                            }

                        }
                    }).setBottomBtn(R.string.cinema_bind_discount_dialog_bottom_btn, new BaseDialog.BaseDialogClickListener.OnClickListener() {

                        @Override
                        public void onClick() {
                            // Bottom button: hands the new method key to buyTicket.
                            buyTicket(methodKey);

                        }
                    }).setCenterBtn(R.string.cinema_bind_discount_dialog_center_btn, new BaseDialog.BaseDialogClickListener.OnClickListener() {

                        @Override
                        public void onClick() {
                            // Center button: finishes with this class's RESULT_OK, which is 1.
                            setResult(RESULT_OK);
                            BindDiscount.this.finish();

                        }
                    }).build().show();
        } else {
            setResult(RESULT_OK);
            BindDiscount.this.finish();
        }
    }

    private void buyTicket(String methodKey) {
        CinemaGlobal mGlobal = CinemaGlobal.getInst();
        // The key is stored as the wallet's priority discount before Home starts, so it is in
        // place when Home runs. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
        // Home in the task, and this activity finishes itself with no result set.
        mGlobal.mWallet.mPriorityDiscountKey = methodKey;
        Intent intent = new Intent(this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
