/*
 * Shows a screen where the buyer picks discount methods for a ticket order from an expandable list
 * grouped by kind, then hands the choice to the hosting TicketStub activity. refreshData reads the
 * trade manager and the wallet, builds the groups, sorts each method into a child map keyed by
 * group name, marks preselected keys and binds DiscountListViewAdapter. The adapter draws rows
 * from the same mGroupList, mChildMap and mSelectedMap objects. onChildClick toggles keys in
 * mSelectedMap under per-type rules, and the submit button's applyDiscount dispatches on
 * mSelectedType. The host must be a TicketStub, because refreshData and the click handlers cast
 * getActivity() to it.
 */
package com.calvotor.app.trade.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.FavorActivity;
import com.mirero.app.cinema.model.Member;
import com.mirero.app.cinema.trade.discount.DiscountActivityMethod;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountCouponMethod;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountFrequencyCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.discount.DiscountPointDiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountVoucherMethod;
import com.mirero.app.cinema.trade.wallet.Wallet;
import com.mirero.sdk.utils.Md5Utils;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnActiconListener;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnCancelListener;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.InputPassWordDialog;
import com.calvotor.app.widget.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择抵扣金额界面
 * */
public class DiscountList extends Fragment implements OnChildClickListener, OnClickListener,
        OnGroupClickListener {

    /**
     * Preference key for whether the first-use guide overlay should appear; a missing key reads as
     * true, so the guide shows until initGuide writes false.
     */
    public static final String IS_SHOW_DISCOUNT_DETAIL_GUIDE = "is_show_discount_detail_guide";
    /**
     * Groups in display order. initGroup builds them in a fixed order of activity, point, discount
     * card, debit card, voucher, coupon, and refreshData may then drop the first two.
     */
    private final List<GroupBean> mGroupList = new ArrayList<GroupBean>();
    /**
     * Child methods keyed by the group's display name rather than by type, so every lookup goes
     * through GroupBean.mName. Groups with no methods have no entry here.
     */
    private final Map<String, List<DiscountMethod>> mChildMap = new HashMap<String, List<DiscountMethod>>();
    /**
     * Unique keys of the methods currently ticked. Only key presence matters, since every value
     * put is true. The adapter reads it to set each row's checked state.
     */
    private final Map<String, Boolean> mSelectedMap = new HashMap<String, Boolean>();
    /**
     * Keys that were preselected when refreshData ran. applyDiscount uses them to detect
     * re-submitting an already applied activity, and removeDefaultSelected empties it.
     */
    private final List<String> mDefaultSelected = new ArrayList<String>();
    private ImageView mBtnBack;
    private IconTextView mItvTitle;
    private Button mBtnSubmit;
    private Button mBtnNotDiscount;
    private ExpandableListView mListView;

    /**
     * Type of the most recent selection. onChildClick compares it to decide whether a new pick
     * replaces or joins the current ones. Deselecting a row leaves it unchanged.
     */
    private DiscountMethodType mSelectedType;

    private DiscountListViewAdapter mAdapter;
    /**
     * Order point value copied from the trade manager on each refreshData.
     */
    private int mOrderPoint;

    private FrameLayout mFlGuide;

    private FrameLayout mFlGuideBg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent keeps the view out of the container; the fragment framework
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.cinema_fragment_discount_list, null);
        mBtnBack = (ImageView)view.findViewById(R.id.title_bar_left_iv);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setImageResource(R.drawable.cinema_icon_back);
        mBtnBack.setOnClickListener(this);

        mItvTitle = (IconTextView)view.findViewById(R.id.title_bar_title);
        mItvTitle.setText(R.string.cinema_discount_list_title);

        mListView = (ExpandableListView)view.findViewById(R.id.favor_list);

        mListView.setOnChildClickListener(this);

        mBtnSubmit = (Button)view.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnNotDiscount = (Button)view.findViewById(R.id.title_bar_right_btn);
        mBtnNotDiscount.setText(R.string.cinema_discount_list_not_discount);
        mBtnNotDiscount.setOnClickListener(this);
        mBtnNotDiscount.setVisibility(View.VISIBLE);
        // The views must be bound first, since refreshData sets the adapter on mListView and
        // initGuide looks up the guide frames in this view.
        initGuide(view);
        refreshData();
        return view;
    }

    public void initGuide(View view) {
        // Shows the guide only on first use and only while the network is available. The flag is
        // written false as soon as the guide is shown, so it appears once even if the user never
        // taps it away.
        boolean isShowGuide = CinemaGlobal.getInst().mSharedPreferences.getBoolean(
                IS_SHOW_DISCOUNT_DETAIL_GUIDE, true);
        // When this branch is skipped mFlGuide stays null, but it also gets no click listener, so
        // the fl_guide branch of onClick is only reached after this ran.
        if (isShowGuide && NetworkUtils.isNetworkAvaliable(getActivity())) {
            mFlGuide = (FrameLayout)view.findViewById(R.id.fl_guide);
            mFlGuideBg = (FrameLayout)view.findViewById(R.id.fl_guide_bg);
            mFlGuide.setOnClickListener(this);
            mFlGuideBg.setVisibility(View.VISIBLE);
            mFlGuide.setVisibility(View.VISIBLE);
            CinemaGlobal.getInst().mSharedPreferences.edit()
                    .putBoolean(IS_SHOW_DISCOUNT_DETAIL_GUIDE, false).commit();
        }
    }

    public void refreshData(){
        // Clears all four collections first because the adapter holds references to these same
        // objects, and refreshData may run again on a live screen.
        mGroupList.clear();
        mChildMap.clear();
        mSelectedMap.clear();
        mDefaultSelected.clear();
        mOrderPoint = ((TicketStub) getActivity()).mTradeProcessManager.mOrderPoint;
        TicketStub ticketStub = (TicketStub) getActivity();
        List<DiscountMethod> selectedDiscount = ticketStub.mTradeProcessManager.mCurrAppliedDiscountMethodList;
        DiscountActivityMethod activityMethod = ticketStub.mTradeProcessManager.mCurrAppliedActivity;
        List<FavorActivity> favorActivityList = ticketStub.mTradeProcessManager.mFavorActivityList;
        // Chooses the preselection in priority order: discounts already applied, else an applied
        // activity, else the first offered favor activity. Only the first non-empty source marks
        // keys. When several applied discounts exist, mSelectedType ends as the type of the last
        // one.
        if(selectedDiscount != null && !selectedDiscount.isEmpty()){
            for(DiscountMethod discountMethod : selectedDiscount){
                mSelectedType = discountMethod.getType();
                mSelectedMap.put(discountMethod.getUniqueKey(), true);
                mDefaultSelected.add(discountMethod.getUniqueKey());
            }
        }else if(activityMethod != null){
            mSelectedType = activityMethod.getType();
            mSelectedMap.put(activityMethod.getUniqueKey(), true);
            mDefaultSelected.add(activityMethod.getUniqueKey());
        }else if(favorActivityList != null && !favorActivityList.isEmpty()){
            FavorActivity favorActivity = favorActivityList.get(0);
            if(favorActivity == null){
                // A null first favor activity returns before the groups are built and before a new
                // adapter is set, leaving the shared collections cleared.
                return;
            }
            DiscountActivityMethod activityMethod1 = new DiscountActivityMethod(favorActivity);
            mSelectedType = activityMethod1.getType();
            mSelectedMap.put(activityMethod1.getUniqueKey(), true);
            mDefaultSelected.add(activityMethod1.getUniqueKey());
        }

        // Must run before the child data is added, since the code below indexes mGroupList by
        // position 0 to 5 to find group names.
        initGroup();

        List<DiscountActivityMethod> activityList = ticketStub.mTradeProcessManager.mDiscountActivityList;
        if(activityList != null && !activityList.isEmpty()){
            for(DiscountActivityMethod discountActivityMethod : activityList){
                // Activities always go into group 0, the activity group.
                addChildData(mGroupList.get(0).mName, discountActivityMethod);
            }
        }
        List<DiscountMethod> list = CinemaGlobal.getInst().mWallet.getAllDiscount();

        // Wallet methods are routed by type into groups 1 to 5. Types not listed here, such as
        // FREQUENCY_CARD, are added to no group and so never appear.
        for (DiscountMethod method : list) {
            DiscountMethodType type = method.getType();
            if (type == DiscountMethodType.POINT) {
                addChildData(mGroupList.get(1).mName, method);

            } else if (type == DiscountMethodType.DISCOUNT_CARD) {
                addChildData(mGroupList.get(2).mName, method);
            } else if (type == DiscountMethodType.DEBIT_CARD) {
                addChildData(mGroupList.get(3).mName, method);
            } else if (type == DiscountMethodType.VOUCHER) {
                addChildData(mGroupList.get(4).mName, method);
            } else if (type == DiscountMethodType.COUPON) {
                addChildData(mGroupList.get(5).mName, method);
            }

        }
        Member member = CinemaGlobal.getInst().mMemberModel.getMember();
        // Hides the point group when there is no member or the member has zero points. Index 1 is
        // removed before index 0 on purpose: removing the activity group first would shift the
        // discount card group into index 1 and drop the wrong group.
        if(member == null || member.mPoint == 0){
        	if(mChildMap.containsKey(mGroupList.get(1).mName)) {
        		mChildMap.remove(mGroupList.get(1).mName);
        	}
            mGroupList.remove(1);
        }
		// Hides the activity group when no activities were offered. Its child entry is dropped
		// too, so no stale list stays keyed by its name.
		if (activityList == null || activityList.isEmpty()) {
			if(mChildMap.containsKey(mGroupList.get(0).mName)) {
				mChildMap.remove(mGroupList.get(0).mName);
			}
			mGroupList.remove(0);
		}
        mAdapter = new DiscountListViewAdapter(mGroupList, mChildMap);
        mListView.setAdapter(mAdapter);
        // Expands every group at start, including groups with no children. onGroupClick then takes
        // over expand and collapse.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (!mListView.isGroupExpanded(i)) {
                mListView.expandGroup(i);
            }
        }
        mListView.setOnGroupClickListener(this);
        // The child listener is set again here even though onCreateView already set it;
        // refreshData is public and may be called again on a live screen.
        mListView.setOnChildClickListener(this);
    }

    // 计算groupList
    private void initGroup() {
        Resources r = getResources();

        GroupBean activityBean = new GroupBean();
        activityBean.mName = r.getString(R.string.cinema_discount_activity);
        activityBean.mIcon = R.drawable.cinema_icon_activity;
        activityBean.mType = DiscountMethodType.ACTIVITY;
        activityBean.mIsShowAddBtn = false;
        activityBean.mIsShowmRecommendIcon = false;
        activityBean.mIsShowTopLine = true;
        activityBean.mIsQuestionMarkIcon = false;
        mGroupList.add(activityBean);

        GroupBean pointBean = new GroupBean();
        pointBean.mName = r.getString(R.string.cinema_discount_pront);
        pointBean.mIcon = R.drawable.cinema_icon_point;
        pointBean.mType = DiscountMethodType.POINT;
        pointBean.mIsShowAddBtn = false;
        pointBean.mIsShowmRecommendIcon = false;
        pointBean.mIsShowTopLine = false;
        pointBean.mIsQuestionMarkIcon = true;
        mGroupList.add(pointBean);
        GroupBean discountCardBean = new GroupBean();
        discountCardBean.mName = r.getString(R.string.cinema_discount_discount_card);
        discountCardBean.mIcon = R.drawable.cinema_icon_discount_card;
        discountCardBean.mType = DiscountMethodType.DISCOUNT_CARD;
        discountCardBean.mIsShowAddBtn = true;
        discountCardBean.mIsShowmRecommendIcon = true;
        discountCardBean.mIsShowTopLine = false;
        discountCardBean.mIsQuestionMarkIcon = true;
        mGroupList.add(discountCardBean);

        GroupBean degitCardBean = new GroupBean();
        degitCardBean.mName = r.getString(R.string.cinema_discount_debit_card);
        degitCardBean.mIcon = R.drawable.cinema_icon_debit;
        degitCardBean.mType = DiscountMethodType.DEBIT_CARD;
        degitCardBean.mIsShowAddBtn = true;
        degitCardBean.mIsShowmRecommendIcon = false;
        degitCardBean.mIsShowTopLine = false;
        degitCardBean.mIsQuestionMarkIcon = true;
        mGroupList.add(degitCardBean);

        GroupBean voucherBean = new GroupBean();
        voucherBean.mName = r.getString(R.string.cinema_discount_voucher_customers);
        voucherBean.mIcon = R.drawable.cinema_icon_voucher;
        voucherBean.mType = DiscountMethodType.VOUCHER;
        voucherBean.mIsShowAddBtn = true;
        voucherBean.mIsShowmRecommendIcon = false;
        voucherBean.mIsShowTopLine = false;
        voucherBean.mIsQuestionMarkIcon = true;
        mGroupList.add(voucherBean);

        GroupBean couponBean = new GroupBean();
        couponBean.mName = r.getString(R.string.cinema_discount_coupon);
        couponBean.mIcon = R.drawable.cinema_icon_coupon;
        couponBean.mType = DiscountMethodType.COUPON;
        couponBean.mIsShowAddBtn = true;
        couponBean.mIsShowmRecommendIcon = false;
        couponBean.mIsShowTopLine = false;
        couponBean.mIsQuestionMarkIcon = true;
        mGroupList.add(couponBean);
    }

    // 计算childList
    private void addChildData(String key, DiscountMethod method) {
        if (mChildMap.containsKey(key)) {
            mChildMap.get(key).add(method);
        } else {
            List<DiscountMethod> mlist = new ArrayList<DiscountMethod>();
            mlist.add(method);
            mChildMap.put(key, mlist);
        }
    }

    /**
     * Reads directly from the fragment's group list and child map and from the outer mSelectedMap.
     * Changes to those collections appear once notifyDataSetChanged is called, as onChildClick
     * does.
     */
    public class DiscountListViewAdapter extends BaseExpandableListAdapter {
        List<GroupBean> groupArray;
        Map<String, List<DiscountMethod>> mChildMap;

        public DiscountListViewAdapter(List<GroupBean> groups,
                Map<String, List<DiscountMethod>> childMap) {
            this.groupArray = groups;
            this.mChildMap = childMap;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Looks up the child list by group name. A group with no entry makes get return null
            // and this call throw, but getChildrenCount reports 0 for such groups, so the list
            // never asks for one.
            return mChildMap.get(groupArray.get(groupPosition).mName).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            ViewHolderByChild holder = null;
            // Reuses recycled rows through the tag-held holder. Both layouts live in one row, so
            // every bind below sets visibility explicitly to clear state left by the previous use
            // of the view.
            if (convertView == null) {
                holder = new ViewHolderByChild();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.cinema_listitem_discount_child, null);
                //其他抵扣布局
                holder.mRbCardName = (RadioButton)convertView.findViewById(R.id.rb_card_name);
                holder.mTvCardNumber = (TextView)convertView.findViewById(R.id.tv_card_number);
                holder.mTvCardType = (TextView)convertView.findViewById(R.id.tv_card_type);
                holder.mBlueDotLine = (ImageView)convertView.findViewById(R.id.iv_ticket_blue_dot_line);
                holder.mLlOtherDiscountLayout = (LinearLayout)convertView
                        .findViewById(R.id.ll_other_discount_layout);
                //活动抵扣布局
                holder.mLlActivityDiscountLayout = (LinearLayout)convertView
                        .findViewById(R.id.ll_activity_discount_layout);
                holder.mRbActivity = (RadioButton)convertView.findViewById(R.id.rb_activity);
                holder.mTvActivityTitle = (TextView)convertView.findViewById(R.id.tv_activity_title);
                holder.mTvActivityDescription = (TextView)convertView
                        .findViewById(R.id.tv_activity_description);
                holder.mViewActivityLine = convertView.findViewById(R.id.view_activity_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderByChild)convertView.getTag();
            }
            String groupKey = groupArray.get(groupPosition).mName;
            List<DiscountMethod> methodList = mChildMap.get(groupKey);
            if (methodList != null) {
                DiscountMethod method = methodList.get(childPosition);
                // Activity rows use the title and description layout. Every other type uses the
                // card-style layout with a name, a number and a type.
                if (method.getType() != DiscountMethodType.ACTIVITY) {
                    holder.mLlOtherDiscountLayout.setVisibility(View.VISIBLE);
                    holder.mLlActivityDiscountLayout.setVisibility(View.GONE);
                    // The last child of a group hides the dotted separator. For example, with
                    // three coupons, positions 0 and 1 show it and position 2 does not.
                    if (childPosition == methodList.size() - 1) {
                        // 设置底部蓝色虚线隐藏
                        holder.mBlueDotLine.setVisibility(View.GONE);
                    }else{
                    	holder.mBlueDotLine.setVisibility(View.VISIBLE);
                    }
                    getOtherOrderDiscountView(holder, groupKey, groupPosition, childPosition,method);
                } else {
                    holder.mLlOtherDiscountLayout.setVisibility(View.GONE);
                    holder.mLlActivityDiscountLayout.setVisibility(View.VISIBLE);
                    // The last activity row gets the bottom background and no divider line, and
                    // earlier rows get the top background, so the activity group draws as one
                    // block.
                    if (childPosition == methodList.size() - 1) {
                        // 设置活动抵扣条目背景
                        holder.mViewActivityLine.setVisibility(View.GONE);
                        holder.mLlActivityDiscountLayout
                                .setBackgroundResource(R.drawable.cinema_icon_discount_list_activity_bg_bottom);
                    } else {
                        // 设置活动抵扣条目背景
                    	holder.mViewActivityLine.setVisibility(View.VISIBLE);
                        holder.mLlActivityDiscountLayout
                                .setBackgroundResource(R.drawable.cinema_icon_discount_list_activity_bg_top);
                    }
                    getActivityDiscountView(holder, method);
                }
            }
            return convertView;
        }

        private void getActivityDiscountView(ViewHolderByChild holder,DiscountMethod method) {
            // The cast assumes every ACTIVITY method carries a FavorActivity as its info.
            // refreshData builds DiscountActivityMethod from one in the fallback case.
            FavorActivity favorActivity = (FavorActivity)method.getInfo();
            holder.mTvActivityTitle.setText(favorActivity.getTitile());
            holder.mTvActivityDescription.setText(favorActivity.getPromotion());
            // Checked state comes only from mSelectedMap, so a redraw after a click shows the new
            // selection.
            if (mSelectedMap.containsKey(method.getUniqueKey())) {
                holder.mRbActivity.setChecked(true);
            } else {
                holder.mRbActivity.setChecked(false);
            }
        }

        private void getOtherOrderDiscountView(ViewHolderByChild holder, String groupKey, int groupPosition,
                int childPosition,DiscountMethod method) {
            // Defaults: the name is the group name and the number and type are empty. Each branch
            // overrides what its kind needs, and types not listed keep these defaults.
            String textName = groupKey;
            String textNumber = "";
            String textType = "";
            int radioButtonRestId = R.drawable.cinema_discount_list_radio_button_selector;
            if (method.getType() == DiscountMethodType.POINT) {
                DiscountPointDiscountMethod pointMethod = (DiscountPointDiscountMethod)method;
                TicketStub mActivity = (TicketStub)getActivity();
                // Integer division by 100 truncates. For example, a total of 4550 minus a balance
                // of 1500 gives 3050, which shows as 30.
                int Money = (mActivity.mTradeProcessManager.mTotalPrice - pointMethod.getBalanceMoney()) / 100;
                textName = String.format(getResources().getString(R.string.cinema_discount_list_point_make_money),
                                pointMethod.getMarking(), Integer.toString(Money)).trim();

            } else if (method.getType() == DiscountMethodType.COUPON) {
                // Coupons and vouchers use the checkbox-style selector, matching onChildClick,
                // where picks of these two types can add up instead of replacing each other.
                radioButtonRestId = R.drawable.cinema_discount_list_cheked_selector;
                DiscountCouponMethod couponMethod = (DiscountCouponMethod)method;
                Coupon mCoupon = (Coupon)couponMethod.getInfo();
                textNumber = mCoupon.getCouponId();
                // Every card or coupon number passes through StringUtils.replaceCardNumber with 4
                // and 3 before display.
                textNumber = StringUtils.replaceCardNumber(textNumber, 4, 3);
                textType = mCoupon.getSubType();
            } else if (method.getType() == DiscountMethodType.DEBIT_CARD) {
                DiscountDebitCardMethod debitMethod = (DiscountDebitCardMethod)method;
                Card debigcar = (Card)debitMethod.getInfo();
                textNumber = debigcar.getCardNumber();
                textNumber = StringUtils.replaceCardNumber(textNumber, 4, 3);
                textType = debigcar.getSubType();
            } else if (method.getType() == DiscountMethodType.DISCOUNT_CARD) {
                // Discount cards set no sub type, so their red type label is drawn empty.
                DiscountCardMethod dCardMethod = (DiscountCardMethod)method;
                Card debigcar = (Card)dCardMethod.getInfo();
                textNumber = debigcar.getCardNumber();
                textNumber = StringUtils.replaceCardNumber(textNumber, 4, 3);
            } else if (method.getType() == DiscountMethodType.FREQUENCY_CARD) {
                DiscountFrequencyCardMethod fCardMethod = (DiscountFrequencyCardMethod)method;
                Card debigcar = (Card)fCardMethod.getInfo();
                textNumber = debigcar.getCardNumber();
                textNumber = StringUtils.replaceCardNumber(textNumber, 4, 3);
                textType = debigcar.getSubType();
            } else if (method.getType() == DiscountMethodType.VOUCHER) {
                radioButtonRestId = R.drawable.cinema_discount_list_cheked_selector;
                DiscountVoucherMethod voucherMethod = (DiscountVoucherMethod)method;
                Coupon mCoupon = (Coupon)voucherMethod.getInfo();
                textNumber = mCoupon.getCouponId();
                textNumber = StringUtils.replaceCardNumber(textNumber, 4, 3);
                textType = mCoupon.getSubType();
            }
            //按照抵扣优惠类型显示不同的Button(StateListDrawables), 展示对应的UI
            holder.mRbCardName.setButtonDrawable(radioButtonRestId);
            // Point rows show only the formatted name, so the number and type views are hidden.
            // They are made visible again for other types because views are recycled.
            if (method.getType() == DiscountMethodType.POINT) {
                holder.mTvCardNumber.setVisibility(View.GONE);
                holder.mTvCardType.setVisibility(View.GONE);       
            }else{
            	holder.mTvCardNumber.setVisibility(View.VISIBLE);
                holder.mTvCardType.setVisibility(View.VISIBLE);       
            }
            // All three texts go through Html.fromHtml. The type text is wrapped in a red font
            // tag, so any markup inside textNumber or textType is also read as HTML.
            holder.mRbCardName.setText(Html.fromHtml(textName));
            holder.mTvCardNumber.setText(Html.fromHtml(textNumber));
            holder.mTvCardType.setText(Html.fromHtml("<font color=red>" + textType + "</font>"));
            if (mSelectedMap.containsKey(method.getUniqueKey())) {
                holder.mRbCardName.setChecked(true);
            } else {
                holder.mRbCardName.setChecked(false);
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<DiscountMethod> list = mChildMap.get(groupArray.get(groupPosition).mName);
            // Groups without an entry in the map report zero children and draw only their header.
            return (list == null || list.size() == 0) ? 0 : list.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupArray.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupArray.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderByGroup holder = null;
            if (convertView == null) {
                holder = new ViewHolderByGroup();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.cinema_listitem_discount_group, null);
                holder.mTvGroupName = (TextView)convertView.findViewById(R.id.tv_group_name);
                holder.mIvFavorTypeImage = (ImageView)convertView
                        .findViewById(R.id.iv_favor_type_image);
                holder.mIbAddBtn = (ImageView)convertView.findViewById(R.id.ib_add_btn);
                holder.mQuestionMark = (ImageView)convertView
                        .findViewById(R.id.iv_question_mark_image);
                holder.mIvRecommendIcon = (ImageView)convertView.findViewById(R.id.iv_recommend_icon);
                holder.mPlaceholderFigure = convertView.findViewById(R.id.vi_discount_group_while_placeholder_figure);
                holder.mVTopRedLine = convertView.findViewById(R.id.v_top_red_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderByGroup)convertView.getTag();
            }
            final GroupBean group = groupArray.get(groupPosition);
            holder.mIvFavorTypeImage.setBackgroundResource(group.mIcon);
            holder.mTvGroupName.setText(group.mName);
            holder.mPlaceholderFigure.setVisibility(View.VISIBLE);
            if(mChildMap.containsKey(group.mName)){
                List<DiscountMethod> methodList = mChildMap.get(group.mName);
                // The placeholder stays visible unless the group has children and is expanded. For
                // example, a collapsed coupon group with two coupons still shows it.
                if(methodList != null && !methodList.isEmpty() && mListView.isGroupExpanded(groupPosition)){
                    holder.mPlaceholderFigure.setVisibility(View.GONE);
                }
            }
            // Only the discount card, debit card, voucher and coupon groups set this flag, and
            // those are exactly the types addDiscount maps to a bind code.
            if(group.mIsShowAddBtn){
                holder.mIbAddBtn.setVisibility(View.VISIBLE);
                holder.mIbAddBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDiscount(group.mType);
                    }
                });
            }else{
                holder.mIbAddBtn.setVisibility(View.INVISIBLE);
            }
            if(group.mIsShowmRecommendIcon){
                holder.mIvRecommendIcon.setVisibility(View.VISIBLE);
            }else{
                holder.mIvRecommendIcon.setVisibility(View.INVISIBLE);
            }
			// Goes by position, so after the activity group is removed the red line falls on
			// whichever group is first.
			if(groupPosition == 0) {
				holder.mVTopRedLine.setVisibility(View.VISIBLE);
			} else {
				holder.mVTopRedLine.setVisibility(View.GONE);
			}
            // 按抵扣类型选择帮助页面的url
            String discountUrl = "";
            // The help page address is picked by group type. ACTIVITY gets an empty address, but
            // its question mark is hidden because mIsQuestionMarkIcon is false for that group.
            if(group.mType == DiscountMethodType.DEBIT_CARD){
                discountUrl = "http://api.example/filmserver/favor/favor_membercard.html";
            }else if(group.mType == DiscountMethodType.DISCOUNT_CARD){
                discountUrl = "http://api.example/filmserver//favor/favor_discountcard.html";
            }else if(group.mType == DiscountMethodType.COUPON){
                discountUrl = "http://api.example/filmserver/favor/favor_coupon.html";
            }else if(group.mType == DiscountMethodType.VOUCHER){
                discountUrl = "http://api.example/filmserver/favor/favor_voucher.html";
            }else if(group.mType ==DiscountMethodType.POINT){
                discountUrl = "http://api.example/filmserver/favor/point.html";
            } 
            if(group.mIsQuestionMarkIcon){
                holder.mQuestionMark.setVisibility(View.VISIBLE);
                // The address rides on the view tag and the click handler reads it back, so the
                // value always matches the group last bound to this recycled view.
                holder.mQuestionMark.setTag(discountUrl);
                holder.mQuestionMark.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "discount_click_help");
                        String discountUrl = v.getTag().toString();
                        // Opens the help page in BrowserActivity, titled with the group name
                        // formatted into a string resource.
                        startActivity(BrowserActivity.buildIntent(getActivity(), discountUrl,getString(
                                R.string.cinema_discount_useintroduction, group.mName), ""));
                    }
                });
            }else{
                holder.mQuestionMark.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches both the card-style and the activity sub-layouts of a child row; getChildView shows
     * one and hides the other.
     */
    public class ViewHolderByChild {
        //其他抵扣布局
        RadioButton mRbCardName;
        TextView mTvCardNumber;
        TextView mTvCardType;
        ImageView mBlueDotLine;
        LinearLayout mLlOtherDiscountLayout;
        //活动抵扣布局
        LinearLayout mLlActivityDiscountLayout;
        RadioButton mRbActivity;
        TextView mTvActivityTitle;
        TextView mTvActivityDescription;
        View mViewActivityLine;
    }

    public class ViewHolderByGroup {
        TextView mTvGroupName;
        ImageView mIvFavorTypeImage;
        ImageView mIbAddBtn;
        ImageView mQuestionMark;
        ImageView mIvRecommendIcon;
        View mPlaceholderFigure;
        View mVTopRedLine;
    }

    /**
     * Display settings for one group. mName also serves as the key into mChildMap, so two groups
     * with the same name would share one child list.
     */
    public class GroupBean {
        String mName;
        int mIcon;
        DiscountMethodType mType;
        boolean mIsShowAddBtn;
        boolean mIsShowmRecommendIcon ;
        boolean mIsShowTopLine ;
        boolean mIsQuestionMarkIcon ;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // Guards against positions past the list, such as a click on a group whose entry was
        // removed.
        List<DiscountMethod> list = mChildMap.get(mGroupList.get(groupPosition).mName);
        if (list == null || list.size() <= childPosition) {
            return false;
        }
        final DiscountMethod method = list.get(childPosition);
        if (method != null) {
            // A second click on a ticked row unticks it.
            if (mSelectedMap.containsKey(method.getUniqueKey())) {
                mSelectedMap.remove(method.getUniqueKey());
            } else {
                // The current selection is cleared when the new pick has a different type, or when
                // it is a debit card, discount card, activity or point, which allow only one at a
                // time. So only coupons and vouchers add up: ticking coupon A then coupon B keeps
                // both, while ticking a voucher next leaves only the voucher.
                if (((mSelectedType != method.getType()) || method.getType() == DiscountMethodType.DEBIT_CARD || method.getType() == DiscountMethodType.DISCOUNT_CARD) || method.getType() == DiscountMethodType.ACTIVITY || method.getType() == DiscountMethodType.POINT) {
                    mSelectedMap.clear();
                }
                mSelectedMap.put(method.getUniqueKey(), true);
                mSelectedType = method.getType();
            }
            // Redraws all rows so their checked states follow mSelectedMap.
            mAdapter.notifyDataSetChanged();
        }
        // Returns false so the list's default child click handling still runs.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit applies the selection, and the right title button drops every discount through
        // the host.
        if (id == R.id.btn_submit) {
            applyDiscount();
        } else if (id == R.id.title_bar_right_btn) {
            MobclickAgent.onEvent(getActivity(), "discount_click_use_nothing");
            ((TicketStub) getActivity()).removeAllDiscountMethods();
        } else if (id == R.id.title_bar_left_iv) {
            // With the host's mIsLack at 1, back removes all discounts and sets mIsBack to 1
            // instead of going to the ticket stub screen.
            MobclickAgent.onEvent(getActivity(), "discount_click_back");
            // 抵扣金额不足
            if(((TicketStub) getActivity()).mIsLack == 1){
                ((TicketStub) getActivity()).removeAllDiscountMethods();
                ((TicketStub) getActivity()).mIsBack = 1;
            }else{
                // 返回票根页面
                ((TicketStub) getActivity()).toTicketStubFragment();
            }
        } else if(id == R.id.fl_guide){
            // Both guide layers are hidden together, the overlay and its background.
            mFlGuide.setVisibility(View.GONE);
            mFlGuideBg.setVisibility(View.GONE);
        }
    }
    
    private void applyDiscount() {
        // An empty selection only shows a toast. This also covers the case where every row was
        // unticked, which leaves mSelectedType set.
        if (mSelectedMap.size() == 0) {
            Toast.makeText(getActivity(), R.string.cinema_discount_list_not_selected,
                    Toast.LENGTH_SHORT).show();
            return;
        }else if(mSelectedType == DiscountMethodType.ACTIVITY && mDefaultSelected.size() > 0){
	        Iterator<String> iterator = mDefaultSelected.iterator();
	        while (iterator.hasNext()) {
	            String selectedKey = iterator.next();
	            if(mSelectedMap.containsKey(selectedKey)){
	            	showBindTipDialog(getString(R.string.cinema_discount_method_used));
	                return ;
	            }
	        }
		} 
        // Copies the keys into a list because the host calls and dialogs take a List, and HashMap
        // key order is not defined.
        Set<String> keys = mSelectedMap.keySet();
        final List<String> keyList = new ArrayList<String>();
        for (String key : keys) {
            keyList.add(key);
        }
        // Dispatch on type. Point asks for confirmation, a debit card refreshes the wallet and
        // then asks for the password, an activity switches using the only key, and the rest apply
        // directly. Point, debit card and activity picks clear other keys in onChildClick, so a
        // pick made there leaves one key.
        if (mSelectedType == DiscountMethodType.POINT) {
            applyPointDialog(keyList, mOrderPoint);
        } else if (mSelectedType == DiscountMethodType.DEBIT_CARD) {
            refreshWalletBeforeUsingDebitCard(keyList);
        } else if(mSelectedType == DiscountMethodType.ACTIVITY){
            ((TicketStub) getActivity()).changeDiscountMethod(keyList.get(0));
        }else {
            ((TicketStub) getActivity()).manualApplyDiscount(keyList);
        }
    }

    private void applyDebitDialog(final List<String>  keyList) {
        // A null or empty key list returns without showing anything.
        if(keyList == null || keyList.size() == 0){
            return ;
        }
     // 取出当前支付方式中的会员卡信息
        DiscountMethod method = CinemaGlobal.getInst().mWallet.getDiscount(keyList
                .get(0));
		// The first key is looked up in the wallet and its info is cast to Card, so the key must
		// name a wallet method backed by a Card.
		final Card card = (Card) method.getInfo();
		new InputPassWordDialog.Builder(getActivity())
				.setTitle(R.string.cinema_discount_dialog_input_password)
				.setAccountText(
						R.string.cinema_dialog_account,
						StringUtils.replaceCardNumber(card.getCardNumber(), 4,
								3))
				.setPassWordText(R.string.cinema_dialog_pwd,
						R.string.cinema_dialog_pwd_hint)
				.setNegativeBtn(R.string.dialog_cancel,
						new OnCancelListener() {
							@Override
							public void onClick() {
							}
						})
				.setPositiveBtn(R.string.dialog_ok,
						new OnActiconListener() {
							@Override
							public void onClick(String accountNum, String passWord) {
								// An empty password only shows a toast. Otherwise the MD5 of the
								// entry must equal the card's stored password before the discount
								// is applied, and on a mismatch the dialog's OK just shows an
								// error toast.
								if (TextUtils.isEmpty(passWord)) {
									Toast.makeText(getActivity(),
											R.string.cinema_toast_not_password,
											Toast.LENGTH_SHORT).show();
								} else if (!card.getPassword()
										.equals(Md5Utils.md5(passWord))) {// md5 加密比较
									Toast.makeText(getActivity(),
											R.string.cinema_toast_error_password,
											Toast.LENGTH_SHORT).show();
								} else {
									((TicketStub) getActivity()).manualApplyDiscount(keyList);
								}
							}
						}).build().show();
    }

    // 提示获取单品分数的Dialog
    private void getPointDialog() {
        // Only OK does anything: it asks the host for the order point. Cancel is a no-op.
        new ChooseDialog.Builder(getActivity())
                .setContent(R.string.cinema_discount_list_get_point_dialog)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {
                    @Override
                    public void onClick(String obj, String which) {
                        ((TicketStub) getActivity()).getOrderPoint();
                    }
                }).setNegativeBtn(R.string.dialog_cancel, new OnCancelListener() {
                    @Override
                    public void onClick() {
                    }
                }).build().show();
    }

    /**
     * The mOrderPoint parameter shadows the field of the same name. The dialog text uses the point
     * method's marking instead.
     */
    private void applyPointDialog(final List<String> keyList, int mOrderPoint) {
        final DiscountPointDiscountMethod myPointMethod = (DiscountPointDiscountMethod) (CinemaGlobal
                .getInst().mWallet.getDiscount(keyList.get(0)));
        String format = getResources().getString(R.string.cinema_point_dialog_content);
        // The marking is parsed as a decimal integer for the %d-style format; a non-numeric
        // marking makes parseInt throw.
        String content = String.format(format, Integer.parseInt(myPointMethod.getMarking()));
        new ChooseDialog.Builder(getActivity()).setContent(content)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {
                    @Override
                    public void onClick(String obj, String which) {
                        ((TicketStub) getActivity()).manualApplyDiscount(keyList);
                    }
                }).setNegativeBtn(R.string.dialog_cancel, new OnCancelListener() {
                    @Override
                    public void onClick() {
                    }
                }).build().show();

    }

    private void showTipDialog(String msg) {
        new TipDialog.Builder(getActivity()).setContent(msg).setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {

                    @Override
                    public void onClick(String accountNum, String passWord) {

                    }

                }).build().show();
    }
    /**
     * Unlike showTipDialog, OK here sends the host back through onBackPressed, which is how a
     * re-submitted activity leaves this screen.
     */
    private void showBindTipDialog(String msg){
        new TipDialog.Builder(getActivity())
        .setContent(msg)
        .setTitle(R.string.dialog_title_tip)
        .setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {
            @Override
            public void onClick(String accountNum, String passWord) { 
            	((TicketStub) getActivity()).onBackPressed();
            }
        }).build().show();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Toggles expansion by hand and returns true, which tells ExpandableListView the click is
        // handled so it does not toggle a second time.
        if (mListView.isGroupExpanded(groupPosition)) {
            mListView.collapseGroup(groupPosition);
        } else {
            mListView.expandGroup(groupPosition);
        }
        return true;
    }

    // 实现添加抵扣方式按钮
    public void addDiscount(DiscountMethodType discountMethodType) {
        // Each bindable type maps to a bind code, and the code is passed unchanged to
        // toBindDiscount. Any other type returns before the analytics event is logged.
        int bindtype = -1;
        if (discountMethodType == DiscountMethodType.DISCOUNT_CARD) {
            bindtype = 1;
        } else if (discountMethodType == DiscountMethodType.COUPON) {
            bindtype = 4;
        } else if (discountMethodType == DiscountMethodType.DEBIT_CARD) {
            bindtype = 0;
        } else if (discountMethodType == DiscountMethodType.VOUCHER) {
            bindtype = 3;
        } else {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "discount_click_add");
        // 跳转至绑定界面
        ((TicketStub) getActivity()).toBindDiscount(bindtype);
    }

    /**
     * Clearing the defaults turns off applyDiscount's already-in-use check for activities.
     */
    public void removeDefaultSelected() {
        if (mDefaultSelected.size() > 0) {
            mDefaultSelected.clear();
        }
    }

    public void onResume() {
        // Page tracking uses the simple class name, so it starts and ends in step with the
        // fragment's visible lifetime.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }
    
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
    private void refreshWalletBeforeUsingDebitCard(final List<String> keysList) {
        // Falls back to 0 points when no member is logged in.
        int point = 0;
        if(CinemaGlobal.getInst().mMemberModel.getMember() != null) {
            point = CinemaGlobal.getInst().mMemberModel.getMember().mPoint;
        }
        // Both success and failure open the password dialog, so a failed refresh still proceeds,
        // using whatever the wallet already holds.
        CinemaGlobal.getInst().mWallet.refresh(point,  new Wallet.RefreshListener() {
            @Override
            public void onRefreshSuccessListener() {
                applyDebitDialog(keysList);
            }

            @Override
            public void onRefreshFailListener(int status, String msg) {
                applyDebitDialog(keysList);
            }
        });
    }
}
