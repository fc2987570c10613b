/*
 * Builds the member tab of the home screen: a fragment that shows the signed-in user's portrait,
 * nick, sex, phone, level and points, a count of unpicked tickets, and several red-dot or "new"
 * markers, and routes a tap on each row to another screen. Profile data is read from the shared
 * CinemaGlobal models, while points, ticket counts and the points-mall address come from
 * asynchronous API calls whose callbacks write straight into the views. A local broadcast
 * receiver, registered at the end of initView and removed in onDestroy, reacts to login, logout,
 * member and message changes by re-running the same update methods. Each "new" marker is a boolean
 * in shared preferences that is cleared when its row is first tapped.
 */
package com.calvotor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.Member;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserAPIMember;
import com.mirero.app.cinema.net.UserAPIOrder;
import com.mirero.app.cinema.net.UserGetDuiBaUrlAPI;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.AroundActivity;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.Home;
import com.calvotor.app.InvitingActivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.MemberActivity;
import com.calvotor.app.MessageCenterActivity;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.R;
import com.calvotor.app.assist.FilmTicketDetailActivity;
import com.calvotor.app.assist.Settings;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;

/**
 * The fragment is its own click listener for every row, and onClick picks the action by view id,
 * so a new row needs both a setOnClickListener call in initView and a branch in onClick.
 */
public class HomeMember extends Fragment implements View.OnClickListener {
    /**
     * Order counts that initTicketView and onClick compare against: zero selects the disabled
     * empty state, and exactly one lets a tap open that single order's detail directly.
     */
    private static final int SINGLE_TICKET = 1;
    private static final int NO_TICKET = 0;
    
    /**
     * Broadcast action that turns the message-center red dot on; it is also added to the
     * receiver's intent filter.
     */
    public static final String PRIVATE_TIP_HOMEMEMBER_VISIABLE = "private_tip_homemember_visiable";
    
    /**
     * Display cap for the ticket count: a count of ten or more switches to the "more" layout,
     * which shows 10 instead of the real number.
     */
    private static final int MORE_NUMBER = 10;
    
    /**
     * Shared-preference keys for the "new" markers; a missing key reads as true, so each marker
     * appears on a fresh install until its row is tapped once.
     */
    public static final String IS_SHOW_MY_GAME_NEW = "is_show_my_game_new";
    
    public static final String IS_SHOW_MY_INVITE_NEW = "is_show_my_invite_new";
    public static final String IS_SHOW_MY_POINT_NEW = "is_show_my_point_new";
    
    private IconTextView mTitle;
    private Button mSettingBtn;
    private ImageView mMemberPortrait;
    private TextView mMemberUserName;
    private ImageView mMemberSex;
    private TextView mMemberLevelPoint;
    private TextView mMemberLevel;
    private TextView mMemberPhone;
    private RelativeLayout mMemberTicketView;
    private RelativeLayout mMemberTicketMoreView;
    private TextView mTicketNumber;
    private RelativeLayout mMemberNoPickUpTicketView;
    private TextView mTicketNumberMore;
    // 我的钱包
    private RelativeLayout mMemberMyWallet;
    // 电影票
    private RelativeLayout mMemberFilmTicket;
    // 我的评论
    private RelativeLayout mMemberMyComment;
    // 评论我的
    private RelativeLayout mMemberCommentMy;
    // 留言评论相关
    private RelativeLayout mMemberMessageView;
    // 我的消息中心
    private RelativeLayout mMemberMessageCenter;
    // 我的积分
    private RelativeLayout mMemberMyPoint;
    // 已经登陆
    private LinearLayout mLoginView;
    //未登录
    private RelativeLayout mNotLoginView;
    private TextView mNotLogin;
    
    // Broadcastreciver
    private NotifyBroadcastReciver mNotifyBroadcastReciver;
    // 留言小红点
    private ImageView mMessageCountView;
    // 评论我的小红点
    private ImageView mCommentMeView;
    
    /**
     * Set only when the server reports exactly one playing order, so onClick can open that order's
     * detail without going through the list.
     */
    private String mOrderId;
    /**
     * Server count from the last successful ticket request; onClick compares it with SINGLE_TICKET
     * to choose between the detail screen and the list.
     */
    private int mOrderNumber;
    
    /**
     * Comment-me badge state, copied from the host Home activity when the view is built.
     */
    private boolean isShowMemberBadge;
    /**
     * 标记是否应该刷新用户的详细数据
     */
    public static boolean isRequestUserDetailData = false;
    // 消息中心小红点
    private ImageView mMessageCenterCountView;
    
    // 影城周边
    private RelativeLayout mAroundView;
    private ImageView mAroundNewView;
    
    // 邀请好友
    private RelativeLayout mInviteView;
    private ImageView mInviteNewImage;
    
    /**
     * Copy of the stored invite marker flag, read in initView and checked in onClick so the
     * preference is written only once.
     */
    private boolean isShowMyInviteNew;
    
    // 我的游戏
    private RelativeLayout mMyGameView;
    private ImageView mMyGameNewImage;
    /**
     * Copy of the stored game marker flag; onClick sets it to false together with the preference.
     */
    private boolean isShowMyGameNew;
    
    private ImageView mChangePointView;
    /**
     * Read from preferences in updateUserExtend and checked in onClick, so it reflects the value
     * at the last profile refresh.
     */
    private boolean isShowMyPoitBadge;
    
    
    /**
     * Runs initView before showPrivateMessageCount because that method writes to a view that
     * initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.cinema_home_member, null);
        initView(view);
        
        showPrivateMessageCount();
        
        return view;
    }
    
    /**
     * Looks up every view, applies the stored "new" markers and the host's comment badge, wires
     * all click targets to this fragment and finally registers the receiver. getActivity() is cast
     * to Home here, so the fragment has to be hosted by that activity.
     */
    private void initView(View view) {
        mTitle = (IconTextView) view.findViewById(R.id.title_bar_title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.cinema_member_title);
        mSettingBtn = (Button) view.findViewById(R.id.title_bar_right_btn);
        mSettingBtn.setVisibility(View.VISIBLE);
        mSettingBtn.setBackgroundResource(R.drawable.cinema_icon_setup_n);
        mMemberPortrait = (ImageView) view.findViewById(R.id.iv_member_portrait);
        mMemberUserName = (TextView) view.findViewById(R.id.tv_member_username);
        mMemberSex = (ImageView) view.findViewById(R.id.tv_member_sex);
        mMemberLevelPoint = (TextView) view.findViewById(R.id.tv_meber_my_point_num);
        mMemberLevel = (TextView) view.findViewById(R.id.tv_member_level);
        mMemberPhone = (TextView) view.findViewById(R.id.tv_member_phone);
        mMemberNoPickUpTicketView = (RelativeLayout) view.findViewById(R.id.ly_member_no_pick_up_tickets);
        mMemberMyWallet = (RelativeLayout) view.findViewById(R.id.rl_member_my_wallet);
        mMemberFilmTicket = (RelativeLayout) view.findViewById(R.id.rl_member_film_ticket);
        mMemberMyComment = (RelativeLayout) view.findViewById(R.id.rl_member_comment);
        mMemberCommentMy = (RelativeLayout) view.findViewById(R.id.rl_member_comment_my);
        
        mInviteView = (RelativeLayout) view.findViewById(R.id.rl_member_film_invite);
        mInviteNewImage = (ImageView) view.findViewById(R.id.iv_meber_invite_new);
        
        mAroundView = (RelativeLayout) view.findViewById(R.id.rl_member_film_around);
        mAroundNewView = (ImageView) view.findViewById(R.id.iv_meber_around_new);
        
        mMemberMessageCenter = (RelativeLayout) view.findViewById(R.id.rl_member_message_center);
        mMemberMyPoint = (RelativeLayout) view.findViewById(R.id.rl_member_my_point);
        mLoginView = (LinearLayout) view.findViewById(R.id.ly_member_login);
        mLoginView.setOnClickListener(this);
        
        mNotLoginView = (RelativeLayout) view.findViewById(R.id.rl_member_not_login);
        mNotLogin = (TextView) view.findViewById(R.id.tv_not_login);
        
        
        mMemberTicketView = (RelativeLayout) view.findViewById(R.id.rl_member_ticket);
        mMemberTicketMoreView = (RelativeLayout) view.findViewById(R.id.rl_member_ticket_more);
        mTicketNumber = (TextView) view.findViewById(R.id.tv_ticket_number);
        mTicketNumberMore = (TextView) view.findViewById(R.id.tv_ticket_number_more);
        mMemberMessageView =(RelativeLayout) view.findViewById(R.id.rl_member_message);
        mMyGameView = (RelativeLayout) view.findViewById(R.id.rl_member_my_game);
        mMyGameNewImage = (ImageView) view.findViewById(R.id.iv_meber_my_game_new);
        mMessageCenterCountView= (ImageView) view.findViewById(R.id.iv_message_center_count_view);
        mChangePointView = (ImageView) view.findViewById(R.id.iv_meber_exchange_gift);
        
        // Starts hidden; showPrivateMessageCount, right after initView, and the receiver decide
        // later whether it shows.
        mMessageCenterCountView.setVisibility(View.GONE);
        
        // INVISIBLE, unlike GONE, keeps the marker's space in the row, so clearing it does not
        // shift the layout.
        isShowMyGameNew = CinemaGlobal.getInst().mSharedPreferences.getBoolean(IS_SHOW_MY_GAME_NEW, true);
        if (isShowMyGameNew) {
            mMyGameNewImage.setVisibility(View.VISIBLE);
        } else {
            mMyGameNewImage.setVisibility(View.INVISIBLE);
        }
        
        // Only switches the marker on; when the stored value is false the view keeps the
        // visibility given by the layout.
        isShowMyInviteNew = CinemaGlobal.getInst().mSharedPreferences.getBoolean(IS_SHOW_MY_INVITE_NEW, true);
        if (isShowMyInviteNew) {
            mInviteNewImage.setVisibility(View.VISIBLE);
        }
        
        mMessageCountView = (ImageView) view.findViewById(R.id.iv_message_count_view);
        mCommentMeView = (ImageView) view.findViewById(R.id.iv_comment_me_view);
        
        // The host keeps the comment-me badge state, so the dot here matches the one the host
        // shows.
        isShowMemberBadge = ((Home) getActivity()).isShowCommentMeBadge();
        if (isShowMemberBadge) {
            mCommentMeView.setVisibility(View.VISIBLE);
        } else {
            mCommentMeView.setVisibility(View.GONE);
        }
        
        
        mSettingBtn.setOnClickListener(this);
        mMemberMyWallet.setOnClickListener(this);
        mMemberFilmTicket.setOnClickListener(this);
        mMemberMyComment.setOnClickListener(this);
        mMemberCommentMy.setOnClickListener(this);
        mMemberMessageCenter.setOnClickListener(this);
        mMemberMyPoint.setOnClickListener(this);
        mMyGameView.setOnClickListener(this);
        mNotLogin.setOnClickListener(this);
        mMemberNoPickUpTicketView.setOnClickListener(this);
        mMemberMessageView.setOnClickListener(this);
        
        mInviteView.setOnClickListener(this);
        
        mAroundView.setOnClickListener(this);
        
        
        // Registered last, once every view field the receiver touches has been assigned.
        initBroadcastReciver();
    }
    
    /**
     * 根据未取票的订单数刷新票数显示
     */
    private void initTicketView(int orderNumber) {
        // Three cases by count: 0 shows "0", disables the row and uses the grey background; 1 to 9
        // enables it and shows the exact number; 10 or more hides the normal layout and shows
        // MORE_NUMBER in the "more" layout, so 23 orders display as 10. A negative count enables
        // the row but matches neither inner branch, so the number views keep their old text.
        if (orderNumber == NO_TICKET) {
            mMemberTicketView.setVisibility(View.VISIBLE);
            mTicketNumber.setText(Integer.toString(0));
            mMemberTicketMoreView.setVisibility(View.GONE);
            mTicketNumberMore.setText(Integer.toString(0));
            mMemberNoPickUpTicketView.setBackgroundResource(R.drawable.cinema_my_without_ticket_bg);
            mMemberNoPickUpTicketView.setEnabled(false);
        } else {
            mMemberNoPickUpTicketView.setEnabled(true);
            mMemberNoPickUpTicketView.setBackgroundResource(R.drawable.cinema_orange_btn_selector);
            if (orderNumber > NO_TICKET && orderNumber < MORE_NUMBER) {
                mMemberTicketView.setVisibility(View.VISIBLE);
                mMemberTicketMoreView.setVisibility(View.GONE);
                mTicketNumber.setText(Integer.toString(orderNumber));
            } else if (orderNumber >= MORE_NUMBER) {
                mMemberTicketView.setVisibility(View.GONE);
                mMemberTicketMoreView.setVisibility(View.VISIBLE);
                mTicketNumberMore.setText(Integer.toString(MORE_NUMBER));
            }
        }
    }
    
    /**
     * Resets the ticket area to the empty, disabled state; used for the signed-out, offline and
     * failed-request cases.
     */
    private void initTicketView() {
        initTicketView(NO_TICKET);
    }

    /**
     * Re-syncs the whole screen on each resume, since login state and badges may have changed
     * while another screen was in front.
     */
    @Override
    public void onResume() {
        
        initGuideView();
        
        // The page start and resume calls are paired with the page end and pause calls in onPause
        // for the analytics session.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        
        // 更新未读的消息数量
        updateUnReadMessageCount();
        
        // When signed out, the message-center and point-exchange dots are forced off whatever the
        // earlier state was.
        if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mMessageCenterCountView.setVisibility(View.GONE);
            mChangePointView.setVisibility(View.GONE);
        }
        
        super.onResume();
    }
    
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    /**
     * Switches between the signed-in and signed-out layouts from mLoginModel. Signed in, it
     * refreshes the profile and fires the ticket-count request; signed out, it hides the badges
     * without recording and resets the tickets to zero.
     */
    private void initGuideView() {
        if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
            // 更新用户昵称和电话（手机）
            updateUserExtend();
            // 更新票数 
            updateTicketNumber();
            mNotLoginView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
        } else {
            hideBadgeViewNotRecord();
            initTicketView();
            mNotLoginView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Unregistering any earlier receiver before creating a new one keeps a second initView call
     * from leaving two receivers for the same actions. Registration uses the application context,
     * so the receiver outlives the view until onDestroy.
     */
    private void initBroadcastReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvotor.app.LOGIN");
        intentFilter.addAction("com.calvotor.app.LOGIN.WEIXIN");
        intentFilter.addAction("com.mirero.app.cinema.MEMBERCHANGED");
        intentFilter.addAction("com.calvotor.app.LOGOUT");
        intentFilter.addAction("com.calvotor.app.MESSAGECHANGED");
        intentFilter.addAction("com.mirero.app.cinema.POPULARIZEPRIVATEMESSAGE");
        intentFilter.addAction(PRIVATE_TIP_HOMEMEMBER_VISIABLE);
        
        if (mNotifyBroadcastReciver != null) {
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                    .unregisterReceiver(mNotifyBroadcastReciver);
        }
        mNotifyBroadcastReciver = new NotifyBroadcastReciver();
        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).registerReceiver(
                mNotifyBroadcastReciver, intentFilter);
    }
    
    /**
     * Dispatches each local broadcast to the matching update method by comparing the action
     * string.
     */
    private class NotifyBroadcastReciver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
    
            // Broadcasts can arrive after the fragment is detached or while the activity is
            // closing; the guard skips view updates then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
    
            String action = intent.getAction();
    
            if (action.equals("com.mirero.app.cinema.MEMBERCHANGED")) {
                updateUserExtend();
                
            } else if (action.equals("com.calvotor.app.LOGIN")) {
                // Marks the user details for a refetch, then rebuilds the layout through
                // initGuideView, which checks the login model again.
                isRequestUserDetailData = true;
                initGuideView();
            } else if (action.equals("com.calvotor.app.LOGIN.WEIXIN")) {
                // Same result as the plain login case, but the view switch is done inline and does
                // not consult mLoginModel.isLogin().
                isRequestUserDetailData = true;
                updateUserExtend();
                updateTicketNumber();
                mNotLoginView.setVisibility(View.GONE);
                mLoginView.setVisibility(View.VISIBLE);
            } else if (action.equals("com.calvotor.app.LOGOUT")) {
                initGuideView();
            } else if (action.equals("com.mirero.app.cinema.USERCHANGED")) {
                updateUserExtend();
            } else if (action.equals("com.calvotor.app.MESSAGECHANGED")) {
                updateUnReadMessageCount();
            } else if (action.equals("com.mirero.app.cinema.POPULARIZEPRIVATEMESSAGE")) {
                
                // Tells the host to clear its tab badge before the local message-center dot is
                // hidden.
                if ((Home) getActivity()!=null) {
                    ((Home) getActivity()).hideMemberBadge();
                }
                mMessageCenterCountView.setVisibility(View.GONE);
                
            }else if(action.equals(PRIVATE_TIP_HOMEMEMBER_VISIABLE)){
                // Only shows the dot; hiding it again comes from the POPULARIZEPRIVATEMESSAGE
                // action or from onResume while signed out.
                mMessageCenterCountView.setVisibility(View.VISIBLE);
            }
    
        }
    }
    
    /**
     * Fills the profile views from the cached user and member models. The portrait is reset to the
     * default first, so a user without an image URL does not keep the previous picture. With no
     * user it falls back to the signed-out layout, and in both branches it ends with a points
     * request.
     */
    private void updateUserExtend() {
    
        // Called from the receiver and from initGuideView; getString below throws when the
        // fragment is not attached, so the method returns early then.
        if (!isAdded()) {
            return;
        }
    
        User user = CinemaGlobal.getInst().mUserModel.getUser();
        final Member member = CinemaGlobal.getInst().mMemberModel.getMember();
    
        mMemberPortrait.setImageResource(R.drawable.cinema_icon_film_detail_default_photo);
    
        if (user != null) {
            if (!TextUtils.isEmpty(user.getImageUrl())) {
                // Loads the image asynchronously as a circle, with the default photo as the
                // placeholder.
                ImageLoader.getInstance().displayImage(
                        ImageModelUtil.getImageUrl(user.getImageUrl(), ImageModelUtil.PictureScale.NONE),
                        mMemberPortrait,
                        CinemaGlobal.getInst().getDisplayCircleImageOptions(
                                R.drawable.cinema_icon_film_detail_default_photo));
            }
    
            if (!TextUtils.isEmpty(user.getNick())) {
                mMemberUserName.setText(user.getNick());
            } else {
                mMemberUserName.setText(R.string.cinema_member_my_nick);
            }
    
            // 1: 男, 2: 女
            if (1 == user.getSex()) {
                mMemberSex.setImageResource(R.drawable.cinema_icon_male);
            } else if (2 == user.getSex()) {
                mMemberSex.setImageResource(R.drawable.cinema_icon_female);
            } else {
                // Any value other than 1 or 2, such as 0, gets the neutral icon.
                mMemberSex.setImageResource(R.drawable.cinema_icon_sex_default);
            }
    
            if (!TextUtils.isEmpty(user.getMobile())) {
                mMemberPhone.setText(getString(R.string.cinema_member_phone, user.getMobile()));
            } else {
                // Formats with an empty argument so the phone label still shows, with no number.
                mMemberPhone.setText(getString(R.string.cinema_member_phone, ""));
            }
    
            // 会员等级和积分
            if (member == null) {
                // Without a member record the points read 0, the level is blank and the exchange
                // marker is hidden.
                mMemberLevelPoint.setText(getString(R.string.cinema_member_my_level_point, 0));
                mMemberLevel.setText(getString(R.string.cinema_member_my_level, ""));
                mChangePointView.setVisibility(View.GONE);
            } else {
                // Cached member values show at once; requestPoint later overwrites them with the
                // server's values.
                mMemberLevelPoint.setText(getString(R.string.cinema_member_my_level_point,
                        Integer.toString(member.mPoint)));
                mMemberLevel.setText(getString(R.string.cinema_member_my_level, member.mLevel));
                
                // 实现积分显示new逻辑
                isShowMyPoitBadge = CinemaGlobal.getInst().mSharedPreferences.getBoolean(IS_SHOW_MY_POINT_NEW, true);
                // The exchange marker needs both a positive balance and the stored flag still
                // true; 0 points hides it even if the points row was never tapped.
                if (member.mPoint>0) {
                    if (isShowMyPoitBadge) {
                        mChangePointView.setVisibility(View.VISIBLE);
                    }else {
                        mChangePointView.setVisibility(View.GONE);
                    }
                } else {
                    mChangePointView.setVisibility(View.GONE);
                }
            }
        } else {
            
            // No cached user: the screen falls back to the signed-out layout, clears level and
            // points and disables the ticket row.
            initTicketView();
            mNotLoginView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
            mMemberLevelPoint.setText("");
            mMemberLevel.setText("");
            // 设置无票的背景相关信息
            mMemberNoPickUpTicketView.setEnabled(false);
            mMemberNoPickUpTicketView.setBackgroundResource(R.drawable.cinema_my_without_ticket_bg);
        }
        
        // Runs after both branches, so the points request is made whether or not a user is cached.
        requestPoint();
    }

    /**
     * 请求会员等级
     */
    private RequestHandle requestPoint() {
        // Only a status of 0 with the fragment still attached updates the views; any other status,
        // or a null member, leaves the values set by updateUserExtend. The caller ignores the
        // returned handle.
        UserAPIMember api = new UserAPIMember();
        
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
    
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
    
                if (response.status == 0 && isAdded()) {
                    UserAPIMember.UserAPIMemberResponse r = (UserAPIMember.UserAPIMemberResponse) response;
                    Member member = r.mMember;
    
                    if (member != null) {
                        mMemberLevelPoint.setText(getString(R.string.cinema_member_my_level_point,
                                Integer.toString(member.mPoint)));
                        mMemberLevel.setText(getString(R.string.cinema_member_my_level, member.mLevel));
                    }
                }
            }
        });
    
        return WandaRestClient.execute(api);
    }
    
    /**
     * 会员功能 未取票的正在上映的订单数
     *
     */
    private void updateTicketNumber() {
    
        // Needs a cached user for the uid and a live activity, since the callback and
        // initTicketView touch views.
        if (CinemaGlobal.getInst().mUserModel.getUser() == null
                || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        
        // Offline, the empty state is shown without making a request.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            initTicketView();
        }else {
            String playing = "1";
            UserAPIOrder api = new UserAPIOrder(playing, CinemaGlobal.getInst().mUserModel
                    .getUser().getUid());
    
            new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
    
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
    
                        // The response can arrive after the user has left, so the callback checks
                        // the activity again before touching views.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
    
                        // Both the outer and inner status must be 0, and the response must hold a
                        // positive count and a non-empty list; every other outcome falls back to
                        // the empty state.
                        if (response.status == 0) {
                            UserAPIOrder.UserAPIOrderResponse r = (UserAPIOrder.UserAPIOrderResponse) response;
                            if (r.status == 0) {
    
                                if (r.count > 0 && r.mList.size() > 0) {
                                    // The order id is cached only for a count of exactly 1; a
                                    // later count change through this path does not clear an old
                                    // id.
                                    if (r.count == SINGLE_TICKET) {
                                        mOrderId = r.mList.get(0).getOrderId();
                                    }
                                    
                                    mOrderNumber = r.count;
                                    // The displayed number comes from the list size while
                                    // mOrderNumber keeps the server count; a count of 12 with 10
                                    // listed items shows the "more" layout with 10.
                                    initTicketView(r.mList.size());
                                } else {
                                    initTicketView();
                                }
                            } else {
                                initTicketView();
                            }
                        } else {
                            initTicketView();
                        }
                    }
                });
            WandaRestClient.execute(api);
        }
        
        
    }
    
    /**
     * Reads the count last stored under "lastUpdateMessageCount"; when signed out nothing changes
     * here, and hideBadgeViewNotRecord hides the dot instead.
     */
    private void updateUnReadMessageCount() {
    
        if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
            int unReadMessageCount = CinemaGlobal.getInst().mSharedPreferences.getInt(
                    "lastUpdateMessageCount", 0);
            if (unReadMessageCount > 0) {
                mMessageCountView.setVisibility(View.VISIBLE);
            } else {
                mMessageCountView.setVisibility(View.GONE);
            }
        }
        
    }
    
    // 消息中心小红点的显示状态
    private void showPrivateMessageCount() {
        // Asks the host Home activity; called from onCreateView, so the activity must already be
        // attached and be a Home.
        boolean isShowMessageCenter = ((Home) getActivity()).getShowMemberVisiableState();
        
        if (isShowMessageCenter) {
            mMessageCenterCountView.setVisibility(View.VISIBLE);
        } else {
            mMessageCenterCountView.setVisibility(View.GONE);
        }
    }

    /**
     * The settings, game and around rows work without login; for every later id a signed-out user
     * is sent to Login, so the branches after that check run only when signed in.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_right_btn) {
            
            MobclickAgent.onEvent(getActivity(), "home_my_setting");
            getActivity().startActivity(Settings.buildIntent(getActivity()));
        } else if (id == R.id.rl_member_my_game) {
            
            MobclickAgent.onEvent(getActivity(), "home_my_home_click_game");
            
            // Clears the game marker in memory, in preferences and on screen, so it stays hidden
            // after restarts.
            isShowMyGameNew = false;
            CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(IS_SHOW_MY_GAME_NEW, false).commit();
            mMyGameNewImage.setVisibility(View.INVISIBLE);
            
            String url = "http://game-partner.example/mobile/android/index.html";
            getActivity().startActivity(
                    BrowserActivity
                    .buildIntent(getActivity(), url, getString(R.string.cinema_member_my_game),
                            "wandaappcinema", "", 0, "game"));
            
            
        } else if (id == R.id.rl_member_film_around) {
            //转跳到影城周边
            MobclickAgent.onEvent(getActivity(), "home_click_periphery");
            
            // Uses the fragment's own startActivity, unlike the other rows, which go through
            // getActivity().
            startActivity(new Intent(getActivity(), AroundActivity.class));
            
            
        }else if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
            
            // Covers every remaining row, so a signed-out tap on any of them opens the login
            // screen instead of its target.
            getActivity().startActivity(new Intent(getActivity(), Login.class));
            
        } else if (id == R.id.ly_member_login) {
            MobclickAgent.onEvent(getActivity(), "home_my_profile");
    
            getActivity().startActivity(
                    MyPagerActivity.buildIntent(getActivity(), 1));
    
        } else if (id == R.id.ly_member_no_pick_up_tickets) {
            MobclickAgent.onEvent(getActivity(), "home_my_unpickup_ticket");
            
            // A count of 1 opens the cached order's detail; any other count opens the
            // unpicked-ticket list. The row is disabled at zero, so that case does not normally
            // reach here.
            if (mOrderNumber == SINGLE_TICKET) {
                getActivity().startActivity(FilmTicketDetailActivity.buildIntent(getActivity(), mOrderId));
            } else {
                getActivity().startActivity(
                        MemberActivity.buildIntent(getActivity(), MemberActivity.MEMBER_NO_PICK_UP_TICKET_INDEX));
            }
    
        } else if (id == R.id.rl_member_my_wallet) {
    
            MobclickAgent.onEvent(getActivity(), "home_my_wallet");
            getActivity().startActivity(
                    MemberActivity.buildIntent(getActivity(), MemberActivity.MEMBER_MY_WALLET_INDEX,
                            MemberActivity.WALLET_SOURCE_TYPE_MY_WALLET));
            
        } else if (id == R.id.rl_member_film_ticket) {
    
            MobclickAgent.onEvent(getActivity(), "home_my_tickets");
            getActivity().startActivity(
                    MemberActivity.buildIntent(getActivity(), MemberActivity.MEMBER_FILM_TICKET_INDEX));
            
        } else if (id == R.id.rl_member_comment) {
            // 我的评论
            MobclickAgent.onEvent(getActivity(), "home_my_commnets");
            
            getActivity().startActivity(
                    MyCommentActivity.buildIntent(getActivity(), MyCommentActivity.MY_COMMENT_FILM_INDEX,
                            getString(R.string.cinema_member_my_comment)));
            
        } 
        else if (id == R.id.rl_member_message_center) {
            // 我的消息中心的点击事件
            
            MobclickAgent.onEvent(getActivity(), "home_my_messagecenter_click_systemmes");
            // The host's private-message state is passed on so the message center can show its own
            // tip.
            boolean isShowPrivateTip = false;
            if ((Home) getActivity() != null) {
                isShowPrivateTip = ((Home) getActivity()).getShowMemberVisiableState();
            }
            getActivity().startActivity(
                    MessageCenterActivity
                    .buildIntent(getActivity(), 3,
                            getString(R.string.cinema_member_my_message_center), isShowPrivateTip));
        } else if (id == R.id.rl_member_comment_my) {
            // 评论我的
    
            MobclickAgent.onEvent(getActivity(), "home_my_tocommnets_click");
            // The host's tab badge covers both the message dot and the comment-me dot: if the
            // message dot is already gone, clearing comment-me leaves nothing, so the whole member
            // badge goes; otherwise only the comment-me part is cleared.
            mCommentMeView.setVisibility(View.GONE);
            if (mMessageCountView.getVisibility() == View.GONE) {
                ((Home) getActivity()).hideMemberBadge();
            } else {
                ((Home) getActivity()).hideCommentMeBadge();
            }
            MobclickAgent.onEvent(getActivity(), "home_commnets_my");
            getActivity().startActivity(
                    MyCommentActivity.buildIntent(getActivity(), MyCommentActivity.COMMENT_MY_FILM_INDEX,
                            getString(R.string.cinema_member_comment_my)));
            
        } else if (id == R.id.rl_member_my_point) {
            // 我的积分
    
            MobclickAgent.onEvent(getActivity(), "home_my_click_pointsmark");
            
            // The marker is cleared once, then requestDuiBaUrl opens the points mall only after
            // the server returns its address.
            if (isShowMyPoitBadge) {
                CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(IS_SHOW_MY_POINT_NEW, false).commit();
                mChangePointView.setVisibility(View.INVISIBLE);
            }
            
            requestDuiBaUrl();
        } else if (id == R.id.tv_not_login) {
            // 未登陆
            getActivity().startActivity(Login.buildIntent(getActivity()));
        } else if (id == R.id.rl_member_message) {
            // 留言
            mMessageCountView.setVisibility(View.GONE);
            // Mirror of the comment-me case: the host badge goes only when the comment-me dot is
            // already hidden too.
            if (mCommentMeView.getVisibility() == View.GONE) {
                ((Home) getActivity()).hideMemberBadge();
            }
            
            MobclickAgent.onEvent(getActivity(), "home_my_messages");
            getActivity().startActivity(
                    MemberActivity.buildIntent(getActivity(), MemberActivity.MEMBER_MY_MESSAGE_INDEX));
            
        } else if (id == R.id.rl_member_film_invite) {
            
            //邀请好友
            if (isShowMyInviteNew) {
                
                // Written once, on the first tap while the flag is set; later taps skip the write.
                CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(IS_SHOW_MY_INVITE_NEW, false).commit();
                mInviteNewImage.setVisibility(View.INVISIBLE);
                
            }
            
            MobclickAgent.onEvent(getActivity(), "home_my_invite");
            
            getActivity().startActivity(InvitingActivity.buildIntent(getActivity()));
            
        }
        
    } 
    
    /**
     * Written by the requestDuiBaUrl callback and read right away to build the browser intent.
     */
    private String mDuiBaUrl;
    
    private RequestHandle requestDuiBaUrl() {
        // Calls getUser() without a null check; onClick reaches this only after the login check.
        String uid = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        UserGetDuiBaUrlAPI api = new UserGetDuiBaUrlAPI(uid);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Navigation waits for the response, so when the request fails or the fragment has
                // been detached the tap opens nothing.
                if (response.status == 0 && isAdded()) {
                    UserGetDuiBaUrlAPI.UserGetDuiBaUrlAPIResponse r = (UserGetDuiBaUrlAPI.UserGetDuiBaUrlAPIResponse) response;
                    mDuiBaUrl = r.duiBarUrl;
                    getActivity().startActivity(
                            BrowserActivity.buildIntent(getActivity(), mDuiBaUrl,
                                    getString(R.string.cinema_member_point_mall),
                                    "wandaappcinema", "", "member_point_mail"));
                }
            }
        });
        return WandaRestClient.execute(api);
    }
    
    /**
     * Hides both local red dots and asks the host to hide its badge through the NotRecord variant;
     * initGuideView calls it when signed out.
     */
    public void hideBadgeViewNotRecord() {
        mMessageCountView.setVisibility(View.GONE);
        mCommentMeView.setVisibility(View.GONE);
        ((Home) getActivity()).hideMemberBadgeNotRecord();
    }
    
    /**
     * The receiver is removed here rather than when the view is destroyed, so it can still get
     * broadcasts without a view; the activity checks in onReceive and isAdded in updateUserExtend
     * guard those calls.
     */
    @Override
    public void onDestroy() {
        
        super.onDestroy();
    
        if (mNotifyBroadcastReciver != null) {
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                    .unregisterReceiver(mNotifyBroadcastReciver);
        }
    }
    
}
