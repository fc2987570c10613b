/*
 * Hosts the wallet screen: a title bar, a QR-code toggle, an expandable menu indicator and a
 * one-time two-step guide overlay around a swappable content area. As a FragmentGroup it shows one
 * primary fragment at a time in R.id.fl_fragment_stub, chosen by index: the wallet list first,
 * then the scan screen when the QR button is pressed. The getPrimaryFragment* overrides turn each
 * index given to switchPrimaryFragment into a class and its arguments. Guide visibility is kept in
 * the shared preferences held by CinemaGlobal, so each guide step is shown once across launches.
 * Umeng page and session tracking runs from onResume and onPause.
 */
package com.calvotor.app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.MemberActivity;
import com.calvotor.app.R;
import com.calvotor.app.assist.DiscountDetailActivity;
import com.calvotor.app.fragments.list.MyWalletList;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;

/**
 * [我的钱包] 主界面
 * 
 */
public class HomeWallet extends FragmentGroup implements View.OnClickListener {

    /**
     * Indices passed to switchPrimaryFragment and resolved back in getPrimaryFragmentClass and
     * getPrimaryFragmentArguments; 1 is the wallet list, 2 the scan screen.
     */
    private static final int MY_WALLET_LIST_STEP_INDEX = 1;
    private static final int BIND_SECOND_STEP_INDEX = 2;

    /**  标题   */
    private IconTextView mTitleTV;
    /**  返回   */
    private ImageView mBackBtn;
    /**  优惠券说明   */
    private Button mAboutBtn;

    /**
     * Menu indicator views, switched as a group by changeBtnMenuState.
     */
    private ImageView mIvArrowheadGrey;
    private ImageView mIvGreenLine;
    private ImageView mIvDotLine;

    private RelativeLayout mRlMenuLayout;

    /**  二维码   */
    private ImageButton mIvQrCode;

    /** 是否打开二维码，菜单 **/
    private boolean mMenuIsOpen;

    private FrameLayout mFlGuideBg;
    private FrameLayout mFlGuide;
    private ImageView mGuideLeftImageView;
    private ImageView mGuideRightImageView;
    /**
     * Preference keys, both read with a default of true, so a fresh install shows the guide; each
     * is set to false once its step has been shown.
     */
    public static final String IS_SHOW_WALLET_GUIDE_LEFT = "is_show_wallet_guide_left";
    public static final String IS_SHOW_WALLET_GUIDE_RIGHT = "is_show_wallet_guide_right";
    /**
     * Whether each guide image is on screen now, set in initGuide and read in onClick to decide
     * what the next tap on the overlay does.
     */
    private boolean isShowingGuideLeft = false;
    private boolean isShowingGuideRight = false;
    /**
     * Values read from preferences in initGuide.
     */
    private boolean isShowGuideRight;
    private boolean isShowGuideLeft;
    /**
     * Taps on the guide overlay so far; the second tap closes a guide that began with the left
     * image.
     */
    private int guideCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_home_wallet, null);

        // Must run before initTitleRightView, which uses mAboutBtn and mRlMenuLayout assigned
        // here; the other order would dereference null fields.
        initView(view);
        initTitleRightView();

        return view;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fl_fragment_stub;
    }

    @Override
    protected void initPrimaryFragment() {
        // The wallet list is the first screen shown.
        switchPrimaryFragment(MY_WALLET_LIST_STEP_INDEX);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // Stays null for any index other than the two constants.
        Class<? extends Fragment> clazz = null;
        switch (fragmentId) {
            case MY_WALLET_LIST_STEP_INDEX:
                clazz = MyWalletList.class;
                break;
            case BIND_SECOND_STEP_INDEX:
                clazz = WalletCaptureFragment.class;
                break;
            default:
                break;
        }

        return clazz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // Never null: the wallet list gets an empty Bundle, and only the scan screen gets extras.
        Bundle arguments = new Bundle();
        if (fragmentId == BIND_SECOND_STEP_INDEX) {
            // Scan screen settings: hide the tip icon, set the exclude-picture flag, use a tip
            // text size of 12 and show the localized scan tip.
            arguments.putBoolean("is_invisible_tip_icon", true);
            arguments.putBoolean("com.mirero.sdk.zxing.CaptureActivity.ACTION_EXCLUDE_PICTURE", true);
            arguments.putInt("scan_code_tip_text_size", 12);
            arguments.putString("scan_code_tip", getString(R.string.cinema_my_wallet_scan_code_tip));
        }
        return arguments;
    }

    /**
     * 初始化UI
     * @param view
     */
    private void initView(View view) {
        mBackBtn = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        // The back arrow is shown and wired only when the host is a MemberActivity opened from the
        // my-wallet source; in a MemberActivity opened from another source its visibility is left
        // as the layout sets it and it gets no listener.
        if (getActivity() instanceof MemberActivity) {
            if (((MemberActivity) getActivity()).getSource() == MemberActivity.WALLET_SOURCE_TYPE_MY_WALLET) {
                mBackBtn.setVisibility(View.VISIBLE);
                mBackBtn.setOnClickListener(this);
            }
        } else {
            mBackBtn.setVisibility(View.GONE);
        }

        mTitleTV = (IconTextView) view.findViewById(R.id.title_bar_title);
        // Inside MemberActivity the title reads as the member's wallet; elsewhere it uses the home
        // tab title.
        if (getActivity() instanceof MemberActivity) {
            mTitleTV.setText(R.string.cinema_member_my_wallet);
        } else {
            mTitleTV.setText(R.string.cinema_home_tab_wallet_title);
        }

        mAboutBtn = (Button) view.findViewById(R.id.title_bar_right_btn);
        mAboutBtn.setVisibility(View.VISIBLE);
        mAboutBtn.setOnClickListener(this);

        mRlMenuLayout = (RelativeLayout) view.findViewById(R.id.rl_menu_layout);

        mIvArrowheadGrey = (ImageView) view.findViewById(R.id.iv_arrowhead_grey);
        mIvGreenLine = (ImageView) view.findViewById(R.id.iv_green_line);
        mIvDotLine = (ImageView) view.findViewById(R.id.iv_dot_line);

        mIvQrCode = (ImageButton) view.findViewById(R.id.iv_qr_code);
        mIvQrCode.setOnClickListener(this);

        mFlGuide = (FrameLayout) view.findViewById(R.id.fl_guide);
        mFlGuideBg = (FrameLayout) view.findViewById(R.id.fl_guide_bg);

        // Both overlay layers get this listener, but onClick acts only on R.id.fl_guide.
        mFlGuide.setOnClickListener(this);
        mFlGuideBg.setOnClickListener(this);
        mGuideLeftImageView = (ImageView) view.findViewById(R.id.iv_cinema_guide_wallet_left);
        mGuideRightImageView = (ImageView) view.findViewById(R.id.iv_cinema_guide_wallet_right);
    }

    /**
     * Shows at most one guide image per call, left first; the preference flag for a step is
     * written false as soon as that step is displayed, so the step does not return on later calls
     * even if the user never taps it. Both steps also need a network connection at the time of the
     * call.
     */
    public void initGuide() {
        SharedPreferences pre = CinemaGlobal.getInst().mSharedPreferences;
        isShowGuideLeft = pre.getBoolean(IS_SHOW_WALLET_GUIDE_LEFT, true);
        isShowGuideRight = pre.getBoolean(IS_SHOW_WALLET_GUIDE_RIGHT, true);
        if (isShowGuideLeft && (NetworkUtils.isNetworkAvaliable(getActivity()))) {
            mFlGuide.setOnClickListener(this);
            mFlGuide.setVisibility(View.VISIBLE);
            mFlGuideBg.setVisibility(View.VISIBLE);
            mGuideLeftImageView.setVisibility(View.VISIBLE);
            isShowingGuideLeft = true;
            CinemaGlobal.getInst().mSharedPreferences.edit()
                    .putBoolean(IS_SHOW_WALLET_GUIDE_LEFT, false)
                    .commit();
        }
        // The right image is shown only when the left one was not, so a first run shows left, and
        // the switch to right happens inside onClick.
        if (!isShowingGuideLeft && (isShowGuideRight && (NetworkUtils.isNetworkAvaliable(getActivity())))) {
            mFlGuide.setOnClickListener(this);
            mFlGuide.setVisibility(View.VISIBLE);
            mFlGuideBg.setVisibility(View.VISIBLE);
            mGuideRightImageView.setVisibility(View.VISIBLE);
            isShowingGuideRight = true;
            CinemaGlobal.getInst().mSharedPreferences.edit()
                    .putBoolean(IS_SHOW_WALLET_GUIDE_RIGHT, false)
                    .commit();
        }
    }

    public void initTitleRightView() {
        mAboutBtn.setBackgroundResource(R.drawable.cinema_wallet_card_detail_selector);
        // The menu layout is made visible either way; only a logged-in user also gets the button
        // text cleared.
        if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mAboutBtn.setText("");
            mRlMenuLayout.setVisibility(View.VISIBLE);
        } else {
            mRlMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start and resume calls here pair with the page-end and pause calls in onPause,
        // so each visit is timed.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cast holds because this listener is attached to the back arrow only when the host is
        // a MemberActivity.
        if (id == R.id.title_bar_left_iv) {
            ((MemberActivity) getActivity()).goback();
        } else if (id == R.id.title_bar_right_btn) {
            MobclickAgent.onEvent(getActivity(), "wallet_click_help");
            getActivity().startActivity(DiscountDetailActivity.buildIntent(getActivity()));
        } else if (id == R.id.iv_qr_code) {
            //换二维码
            if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
                // Acts as a toggle: from the wallet list it opens the scan screen, and from any
                // other primary fragment it returns to the list. A logged-out user is sent to
                // Login instead.
                if (mCurrentPrimaryFragment instanceof MyWalletList) {
                    switchPrimaryFragment(BIND_SECOND_STEP_INDEX);
                } else {
                    toWalletListFragment();
                }
            } else {
                startActivity(Login.buildIntent(getActivity()));
            }
        } else if (id == R.id.fl_guide) {
            //引导出现,两个图层
            guideCount++;
            if (isShowingGuideLeft) {
                mGuideLeftImageView.setVisibility(View.GONE);
                mGuideRightImageView.setVisibility(View.VISIBLE);
            }
            // Only the right-step flag is written here; the left-step flag was already cleared in
            // initGuide.
            if (guideCount == 2 || isShowingGuideRight) {
                //点击了最后一层时，引导消失
                mFlGuide.setVisibility(View.GONE);
                mFlGuideBg.setVisibility(View.GONE);
                CinemaGlobal.getInst().mSharedPreferences
                        .edit()
                        .putBoolean(IS_SHOW_WALLET_GUIDE_RIGHT, false)
                        .commit();
            }
        }
    }

    /**
     * Public entry points so other code can switch the primary fragment without knowing the index
     * constants.
     */
    public void toWalletListFragment() {
        switchPrimaryFragment(MY_WALLET_LIST_STEP_INDEX);
    }

    /**
     * 显示二维码
     */
    public void toWalletCaptureFragment() {
        switchPrimaryFragment(BIND_SECOND_STEP_INDEX);
    }

    
    
    /**
     * 切换菜单
     */
    public void changeBtnMenuState() {
        // Flips the stored state and then applies the result through the overload below.
        changeBtnMenuState(!mMenuIsOpen);
    }

    
    /**
     * 切换菜单
     */
    public void changeBtnMenuState(boolean isOpen) {
        mMenuIsOpen = isOpen;
        // Open shows the pressed arrow and hides both lines; closed restores the normal arrow and
        // shows the lines.
        if (mMenuIsOpen) {
            mIvArrowheadGrey.setImageResource(R.drawable.cinema_wallet_arrowhead_grey_p);
            mIvDotLine.setVisibility(View.GONE);
            mIvGreenLine.setVisibility(View.GONE);
        } else {
            mIvArrowheadGrey.setImageResource(R.drawable.cinema_wallet_arrowhead_grey_n);
            mIvDotLine.setVisibility(View.VISIBLE);
            mIvGreenLine.setVisibility(View.VISIBLE);
        }
    }

}
