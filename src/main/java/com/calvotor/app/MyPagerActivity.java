/*
 * Shows a profile page with nickname, avatar, fan and attention counts, signature, location,
 * viewing preferences, favorite cinema and a horizontal strip of seen films. The static
 * buildIntent methods write the target user id and an editable flag into static fields, and
 * onCreate reads them, so they must be called before the activity starts. On the editable path,
 * onCreate loads the profile and the seen films, and onResume reloads the profile every time. Each
 * successful profile load replaces mUserInformation, updates the push topic subscriptions and
 * redraws the views. The two switches flip flags in mUserInformation and upload the whole record,
 * a confirmed dialog follows or unfollows another user, and a logout broadcast clears the static
 * user id and closes the page.
 */
package com.calvotor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.Member;
import com.mirero.app.cinema.model.OtherInformation;
import com.mirero.app.cinema.model.SeenFilms;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.UserInformation;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserAPIUpdateUserInformation;
import com.mirero.app.cinema.net.UserApiUpdateRelationships;
import com.mirero.app.cinema.net.UserInformationAPI;
import com.mirero.app.cinema.net.UserSeenFilmsAPI;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.listview.horizontal.AdapterView;
import com.mirero.uicomp.widget.listview.horizontal.HorizontalListView;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.profile.ProfileDetail;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.QuickBuyButton;
import com.calvotor.app.widget.SlipButton;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;

/*
 * 我的主页 
 */
public class MyPagerActivity extends FragmentActivity implements
        AdapterView.OnItemClickListener,
        View.OnClickListener, SlipButton.OnChangedListener{

    /**
     * Names given to the two switches in initView. OnChanged compares the incoming name with these
     * to tell which switch moved, so the two values must stay distinct.
     */
    public final static String FAVORITE_CINEMA = "favorite_cinema";
    public final static String SEEN_FILM = "seen_film";
    private Button mEditorButton;
    /** 消息和关注的布局 */
    private LinearLayout mMessageAttentionLayout;
    private TextView mSignatureTextView;
    private ImageView mBackBtn;
    /** 个人信息 */
    private UserInformation mUserInformation;
    /**
     * Bound to the isOpenFavoriteCinema flag of mUserInformation. refreshUserInformation sets its
     * checked state from that flag, and OnChanged flips the flag when the user moves it.
     */
    private QuickBuyButton mFavoriteCinemaButton;
    /**
     * Bound to the isOpenSeenFilmList flag in the same way the favorite cinema switch is bound to
     * its flag.
     */
    private QuickBuyButton mSeenFilmButton;
    /** 个人用户信息 */
    private TextView mUserNameTextView;
    /** 照片 */
    private ImageView mPhotoImageView;
    /** 关注文字 */
    private TextView mAttentionStatusTextView;
    /** 关注 */
    private TextView mAttentionCountTextView;
    private TextView mLevelTextView;
    /**
     * Static so that the static StillViewHolder can read it. initStillLayoutParams builds it in
     * onCreate, before any request can return and inflate list items.
     */
    private static LinearLayout.LayoutParams mstillLayoutParams;
    private LinearLayout mAttentionLayout;
    private ImageView mAttentionImageView;
    /**
     * Holds "1" when the confirmed dialog follows the other user and "2" when it unfollows. It is
     * set before the request is sent and read again in the request's callback to choose how the
     * views change.
     */
    public String mOperate;// 区分关注取消关注
    private TextView mLocationTextView;
    private TextView mViewingPreferences;
    private TextView mFavoriteCinema;
    private static String mUserId;
    /**
     * Refreshed from the user model each time the attention dialog is confirmed. Its uid is the
     * first id sent in the relationship request.
     */
    private static User mUser;
    /**
     * Written only by the three-argument buildIntent. onCreate compares it with mUserId and copies
     * it into mPageOtherId.
     */
    private static String mOtherId;
    /** 1可编辑，0不可编辑 */
    private static int mUserInfoType;
    /**
     * Copy of the static mUserInfoType taken in onCreate. A later buildIntent call that rewrites
     * the static fields therefore does not change how taps on this page behave.
     */
    private int mPageInfoType;
    /**
     * Copy of mOtherId taken in onCreate. It is sent as the target in relationship requests and
     * passed to RelationshipActivity.
     */
    private String mPageOtherId;
    /**
     * The same list object that is handed to the adapter, not a copy. onItemClick indexes it by
     * the tapped position, so it must always match what the adapter shows.
     */
    public static ArrayList<SeenFilms> mStills;
    private HorizontalListView mStillistView;
    private StillAdapter mStillAdapter;
    /**
     * Read by operateAttention and by the fan and attention taps in onClick. Every use checks it
     * for null first.
     */
    private OtherInformation mOtherInformation;
    /**
     * Application context stored by buildIntent. The follow and unfollow toasts are shown with it.
     */
    private static Context mContext;
    /** 粉丝 */
    public TextView mFanCountTextView;
    /**
     * Both this and mNotifyBroadcastReciver are set only by initMemberBroadcastReciver, which runs
     * on the editable path. onDestroy checks both for null before unregistering.
     */
    private LocalBroadcastManager mBroadcastManager;
    private NotifyBroadcastReciver mNotifyBroadcastReciver;
    /** 性别图标 */
    private Drawable mDrawableMale;
    private Drawable mDrawableFemale;
    private Drawable mDrawableOhter;
    /** 看过的电影 */
    public static ArrayList<SeenFilms> mSeenFilmsList;
    private RelativeLayout mSeenFilmLayout;
    private RelativeLayout mFavoriteCinemaLayout;
    /**
     * Shown together with the favorite cinema row in refreshUserInformation.
     */
    private View mFavoriteCinemaDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_activity_my_page);
        // Views are looked up before any request starts, because the request callbacks write to
        // them.
        initView();
        // Must run before the seen-films list inflates items, since StillViewHolder may apply
        // mstillLayoutParams to each poster.
        initStillLayoutParams();

        // mUserId is static and outlives each instance; it is filled from the logged-in user on
        // every create, so the page always reads the current user.
        mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();

        // mOtherId stays null unless the three-argument buildIntent ran, and equals then returns
        // false, so mUserInfoType keeps whatever buildIntent stored. A matching id forces editable
        // mode no matter which type the caller passed.
        if (mUserId.equals(mOtherId)) {
            mUserInfoType = 1;
        }
        mPageInfoType = mUserInfoType;
        mPageOtherId = mOtherId;

        // Only the editable page loads seen films, shows the edit button, hides the message and
        // attention row and listens for logout. With type 0 none of this runs, and only onResume's
        // profile request fills the page.
        if (mUserInfoType == 1) {
            MobclickAgent.onEvent(this, "homepage_enter_myhome");
            requestUserInformation();
            requestUserSeenFilms(mUserId);
            mEditorButton.setVisibility(View.VISIBLE);
            mMessageAttentionLayout.setVisibility(View.GONE);
            initMemberBroadcastReciver();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs every time the page comes back to the foreground, for example after returning from
        // ProfileDetail, so edits made there appear. On first start it follows the request made in
        // onCreate, so two profile requests go out.
        requestUserInformation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are non-null only when onCreate registered the receiver, which happens only
        // on the editable path.
        if (mBroadcastManager != null && mNotifyBroadcastReciver != null) {
            mBroadcastManager.unregisterReceiver(mNotifyBroadcastReciver);
        }
    }

    /**
     * Computes the poster width as two ninths of the width left after the side margins and four
     * item paddings, which is the remaining width divided by 4.5. Example with a 1080 px screen, a
     * 30 px margin and a 10 px padding: 1080 - 60 - 40 = 980, then 980 * 2 = 1960, then 1960 / 9 =
     * 217 in integer division. Multiplying by 2 before dividing by 9 loses less to truncation.
     */
    private void initStillLayoutParams() {
        int screanWidth = ((WindowManager) this.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int stillMarginLeft = (int) this.getResources().getDimension(
                R.dimen.cinema_film_detail_padding);
        int stillPaddingRight = (int) this.getResources().getDimension(
                R.dimen.cinema_film_detail_still_item_padding_right);
        int itemWidth = (screanWidth - stillMarginLeft
                        * 2 - stillPaddingRight
                        * 4) * 2 / 9;
        int height = (int) this.getResources().getDimension(
                R.dimen.cinema_ticket_listitem_poster_height);
        // Height comes directly from a dimension resource, so only the width depends on the
        // screen.
        mstillLayoutParams = new LinearLayout.LayoutParams(itemWidth, height);

    }

    /**
     * Looks up every view and wires the click listeners. Each field set here must be non-null
     * before refreshUserInformation or a request callback touches it.
     */
    private void initView() {
        mUserNameTextView = (TextView)findViewById(R.id.tv_name);
        mPhotoImageView = (ImageView)findViewById(R.id.iv_photo);
        mFanCountTextView = (TextView)findViewById(R.id.tv_fans_count);
        mFanCountTextView.setOnClickListener(this);
        mAttentionCountTextView = (TextView)findViewById(R.id.tv_attentions_count);
        mAttentionCountTextView.setOnClickListener(this);
        mAttentionStatusTextView = (TextView)findViewById(R.id.tv_attention_status);
        mSignatureTextView = (TextView)findViewById(R.id.tv_signature);
        mLocationTextView = (TextView)findViewById(R.id.tv_location);
        mViewingPreferences = (TextView)findViewById(R.id.tv_viewing_preferences);
        mFavoriteCinema = (TextView)findViewById(R.id.tv_favorite_cinema);
        mStillistView = (HorizontalListView)findViewById(R.id.hlv_film_detail_still);
        mBackBtn = (ImageView)findViewById(R.id.iv_go_back);
        mEditorButton = (Button)findViewById(R.id.btn_editor_user_info);
        mEditorButton.setOnClickListener(this);
        mMessageAttentionLayout = (LinearLayout)findViewById(R.id.ll_message_attention);
        mLevelTextView = (TextView)findViewById(R.id.tv_level);
        // Each gender icon gets bounds equal to its intrinsic size, so setCompoundDrawables shows
        // it unscaled next to the name.
        mDrawableMale = this.getResources()
                .getDrawable(R.drawable.cinema_icon_male);
        mDrawableMale.setBounds(0, 0, mDrawableMale.getIntrinsicWidth(),
                mDrawableMale.getIntrinsicHeight());
        mDrawableFemale = this.getResources().getDrawable(
                R.drawable.cinema_icon_female);
        mDrawableFemale.setBounds(0, 0, mDrawableFemale.getIntrinsicWidth(),
                mDrawableFemale.getIntrinsicHeight());

        mDrawableOhter = this.getResources().getDrawable(
                R.drawable.cinema_icon_sex_default);
        mDrawableOhter.setBounds(0, 0, mDrawableOhter.getIntrinsicWidth(),
                mDrawableOhter.getIntrinsicHeight());
        mAttentionLayout = (LinearLayout)findViewById(R.id.ll_attention);
        mAttentionLayout.setOnClickListener(this);
        mAttentionImageView = (ImageView)findViewById(R.id.iv_in_button_attention);
        mBackBtn.setOnClickListener(this);

        // Both switches report to this activity through OnChanged and identify themselves by the
        // name passed to SetOnChangedListener.
        mFavoriteCinemaButton = (QuickBuyButton)findViewById(R.id.favorite_cinema);
        mFavoriteCinemaButton.init(R.drawable.cinema_icon_slipbutton_white_p,
                R.drawable.cinema_icon_slipbutton_white_p);
        mSeenFilmButton = (QuickBuyButton)findViewById(R.id.seen_film);
        mFavoriteCinemaButton.SetOnChangedListener(FAVORITE_CINEMA, this);
        mFavoriteCinemaButton.setVisibility(View.VISIBLE);

        mSeenFilmButton.setVisibility(View.VISIBLE);
        mSeenFilmButton.SetOnChangedListener(SEEN_FILM, this);
        mSeenFilmButton.init(R.drawable.cinema_icon_slipbutton_white_p,
                R.drawable.cinema_icon_slipbutton_white_p);
        mFavoriteCinemaDivider = findViewById(R.id.view_favorite_cinema);
        mSeenFilmLayout = (RelativeLayout)findViewById(R.id.rl_seen_film);
        mFavoriteCinemaLayout = (RelativeLayout)findViewById(R.id.rl_favorite_cinema);

    }

    /**
     * Moves made before the first profile load arrives are ignored, because mUserInformation is
     * still null. Each flag flips 0 to 1, and any other value becomes 0, so both 1 and 2 become 0.
     * The change is applied locally first and then the whole record is uploaded.
     */
    @Override
    public void OnChanged(String strName, boolean CheckState) {
        if (mUserInformation != null) {
            if (!TextUtils.isEmpty(strName)
                    && strName.equals(FAVORITE_CINEMA)) {
                MobclickAgent
                        .onEvent(this, "home_my_myhome_cinema_click_switch");
                if (mUserInformation.getIsOpenFavoriteCinema() == 0) {
                    mUserInformation.setIsOpenFavoriteCinema(1);
                } else {
                    mUserInformation.setIsOpenFavoriteCinema(0);
                }
                updateUserInformation();
            }
            if (!TextUtils.isEmpty(strName) && strName.equals(SEEN_FILM)) {
                MobclickAgent.onEvent(this, "home_my_myhome_film_click_switch");
                if (mUserInformation.getIsOpenSeenFilmList() == 0) {
                    mUserInformation.setIsOpenSeenFilmList(1);
                } else {
                    mUserInformation.setIsOpenSeenFilmList(0);
                }
                updateUserInformation();

            }
        }
    }
    /** 更新用户信息 */
    private RequestHandle updateUserInformation() {

        // Sends the complete mUserInformation, so every field must already hold the server's
        // latest values; a rejected update reloads the information so the switches match the
        // server.
        UserAPIUpdateUserInformation api = new UserAPIUpdateUserInformation(
                mUserInformation);
        // On status 0 the callback does nothing, so the flag already flipped in OnChanged stays as
        // the shown state.
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                int status = response.status;
                if (status != 0) {
                    requestUserInformation();
                }

            }

        });

        // The callers in this class do not keep the returned handle.
        return WandaRestClient.execute(api);
    }
    /***
     * 监听会员变化、用户变化和退出登录的广播
     */
    private void initMemberBroadcastReciver() {

        // getInstance is given the application context, and the receiver registered here is
        // removed in onDestroy.
        mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirero.app.cinema.MEMBERCHANGED");
        intentFilter.addAction("com.mirero.app.cinema.USERCHANGED");
        intentFilter.addAction("com.calvotor.app.LOGOUT");
        mNotifyBroadcastReciver = new NotifyBroadcastReciver();
        mBroadcastManager.registerReceiver(mNotifyBroadcastReciver, intentFilter);

    }
    /**
     * Declared as an inner class so it can call finish on the activity instance that registered
     * it.
     */
    private class NotifyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.mirero.app.cinema.MEMBERCHANGED")) {

            } else if (action.equals("com.mirero.app.cinema.USERCHANGED")) {
            } else if (action.equals("com.calvotor.app.LOGOUT")) {
                // 退出设置用户ID为空
                mUserId = null;
                // Clearing the static id leaves no trace of the logged-out user in mUserId. The
                // next onCreate fills it again from the user model.
                MyPagerActivity.this.finish();
            }
        }

    }

    /**
     * 获取用户信息
     *
     * @return
     */
    private RequestHandle requestUserInformation() {

        // Only status 0 is handled. Any other status leaves the page showing the last loaded data.
        UserInformationAPI api = new UserInformationAPI("", 1);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                switch (response.status) {
                    case 0: {
                        UserInformationAPI.UserInformationAPIResponse res =
                                (UserInformationAPI.UserInformationAPIResponse) response;
                        // The old favorite cinema is read before mUserInformation is replaced,
                        // because setSubscribe needs both the old and the new names to decide
                        // whether to unsubscribe. On the first load it is null, so nothing is
                        // unsubscribed.
                        String oldFavoriteCinema = mUserInformation == null ? null
                                : mUserInformation.getFavoriteCinema();
                        mUserInformation = res.userInformation;
                        // Must run after the assignment, because setSubscribe reads the new record
                        // and assumes it is non-null. Subscriptions are updated before the views
                        // are redrawn.
                        setSubscribe(oldFavoriteCinema);
                        refreshUserInformation();
                    }
                        break;
                }
            }
        });
        return WandaRestClient.execute(api);
    }

    /**
     * Worked cases: old "X" and new "Y" unsubscribe X and subscribe Y. Old "X" and an empty new
     * name only unsubscribe X. Old null and new "Y" only subscribe Y. An unchanged name subscribes
     * again to the same topic.
     */
    private void setSubscribe(String oldFavoriteCinema) {
        // The favorite cinema name is used as the push topic itself; the topic of the cinema
        // this page showed before is unsubscribed when it changed.
        if (!TextUtils.isEmpty(oldFavoriteCinema)
                && !oldFavoriteCinema.equals(mUserInformation.getFavoriteCinema())) {
            MiPushClient.unsubscribe(this, oldFavoriteCinema, null);
        }
        if (!TextUtils.isEmpty(mUserInformation.getFavoriteCinema())) {
            MiPushClient.subscribe(this,
                    mUserInformation.getFavoriteCinema(), null);
        }
        String viewing = mUserInformation.getViewingPreferences();
        // Each keyword is matched as a substring of the preference text: a match subscribes to
        // that topic, no match unsubscribes from that topic. An empty preference makes no push
        // calls, so earlier subscriptions stay as they were.
        if (!TextUtils.isEmpty(viewing)) {
            // Eleven keywords are checked in turn. For the preference text "3D 动作" this subscribes
            // to 3D and 动作 and unsubscribes from the other nine. Because matching is by substring,
            // "IMAX3D" matches both IMAX and 3D.
            if (!(viewing.contains("2D"))) {
                MiPushClient.unsubscribe(this, "2D",
                        null);
            } else {
                MiPushClient.subscribe(this, "2D",
                        null);
            }
            if (!(viewing.contains("3D"))) {
                MiPushClient.unsubscribe(this, "3D",
                        null);
            } else {
                MiPushClient.subscribe(this, "3D",
                        null);
            }
            if (!(viewing.contains("IMAX"))) {
                MiPushClient.unsubscribe(this, "IMAX",
                        null);
            } else {
                MiPushClient.subscribe(this, "IMAX",
                        null);
            }
            if (!(viewing.contains("喜剧"))) {
                MiPushClient.unsubscribe(this, "喜剧",
                        null);
            } else {
                MiPushClient.subscribe(this, "喜剧",
                        null);
            }
            if (!(viewing.contains("爱情"))) {
                MiPushClient.unsubscribe(this, "爱情",
                        null);
            } else {
                MiPushClient.subscribe(this, "爱情",
                        null);
            }
            if (!(viewing.contains("动画"))) {
                MiPushClient.unsubscribe(this, "动画",
                        null);
            } else {
                MiPushClient.subscribe(this, "动画",
                        null);
            }
            if (!(viewing.contains("悬疑"))) {
                MiPushClient.unsubscribe(this, "悬疑",
                        null);
            } else {
                MiPushClient.subscribe(this, "悬疑",
                        null);
            }
            if (!(viewing.contains("惊悚"))) {
                MiPushClient.unsubscribe(this, "惊悚",
                        null);
            } else {
                MiPushClient.subscribe(this, "惊悚",
                        null);
            }
            if (!(viewing.contains("恐怖"))) {
                MiPushClient.unsubscribe(this, "恐怖",
                        null);
            } else {
                MiPushClient.subscribe(this, "恐怖",
                        null);
            }
            if (!(viewing.contains("动作"))) {
                MiPushClient.unsubscribe(this, "动作",
                        null);
            } else {
                MiPushClient.subscribe(this, "动作",
                        null);
            }
            if (!(viewing.contains("科幻"))) {
                MiPushClient.unsubscribe(this, "科幻",
                        null);
            } else {
                MiPushClient.subscribe(this, "科幻",
                        null);
            }
        }
    }

    /**
     * The given user id is passed to the API. Only status 0 updates the strip, and other statuses
     * leave it as it was.
     */
    private RequestHandle requestUserSeenFilms(String userId) {

        UserSeenFilmsAPI api = new UserSeenFilmsAPI(userId);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                switch (response.status) {
                    case 0: {
                        UserSeenFilmsAPI.UserSeenFilmsAPIResponse res =
                                (UserSeenFilmsAPI.UserSeenFilmsAPIResponse) response;
                        // Stored in the static field before initUserSeenFilms runs, because
                        // StillViewHolder reads its size while the new adapter inflates items.
                        mSeenFilmsList = res.mUserSeenFilmsList;
                        initUserSeenFilms();
                    }
                        break;
                }

            }
        });
        return WandaRestClient.execute(api);
    }

    /**
     * A fresh adapter is built on each successful load and replaces any earlier one. setStills is
     * called after setAdapter so that mStillAdapter is non-null when the list is handed over.
     */
    private void initUserSeenFilms() {
        mStillAdapter = new StillAdapter(this);
        mStillistView.setAdapter(mStillAdapter);
        setStills(mSeenFilmsList);
        // ColorDrawable(0) is a fully transparent color, so a tapped item shows no highlight.
        mStillistView.setSelector(new ColorDrawable(0));
        mStillistView.setOnItemClickListener(this);

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInformation() {

        // The member is null when no membership has been loaded. The level text is then hidden
        // with INVISIBLE, which keeps its space in the layout.
        Member member = CinemaGlobal.getInst().mMemberModel.getMember();
        // The default photo is set first so that a record with no image URL does not keep showing
        // the previous picture. When a URL exists, the image loader replaces it with a circular
        // image.
        mPhotoImageView.setImageResource(R.drawable.cinema_icon_film_detail_default_photo);
        if (mUserInformation != null) {
            // 初始用户名
            if (!TextUtils.isEmpty(mUserInformation.getNick())) {
                mUserNameTextView.setText(mUserInformation.getNick());
            } else {
                mUserNameTextView.setText(R.string.cinema_member_my_nick);
            }
            // 初始会员等级
            if (member == null) {
                mLevelTextView.setVisibility(View.INVISIBLE);
            } else {
                // The member level is formatted into a string resource.
                mLevelTextView.setText((this.getString(
                        R.string.cinema_member_my_level, member.mLevel)));
            }
            // 初始用户头像
            if (!TextUtils.isEmpty(mUserInformation.getImageUrl())) {
                ImageLoader.getInstance().displayImage(
                        ImageModelUtil.getImageUrl(mUserInformation.getImageUrl(),
                                ImageModelUtil.PictureScale.NONE),
                                mPhotoImageView, CinemaGlobal.getInst().
                                getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
            }

            // Counts are formatted into string resources, and a count of zero is shown as a number
            // rather than hidden.
            int fanCount = mUserInformation.getFanCount();
            int attentionCount = mUserInformation.getAttentionCount();
            mFanCountTextView.setText(this.getString(R.string.cinema_my_page_fans_count, fanCount));
            mAttentionCountTextView.setText(this.getString(
                    R.string.cinema_my_page_attentions_count, attentionCount));

            // 签名
            if (TextUtils.isEmpty(mUserInformation.getSignature())) {
                mSignatureTextView.setText(this
                        .getString(R.string.cinema_profile_not_have_signature));
            } else {
                mSignatureTextView.setText(mUserInformation.getSignature());

            }
            // 地区
            if (TextUtils.isEmpty(mUserInformation.getLocation())) {
                mLocationTextView.setText(this.getString(R.string.cinema_no));
            } else {
                // The value is trimmed only for display, and the stored value is unchanged. The
                // same holds for the preferences and the favorite cinema below.
                mLocationTextView.setText(mUserInformation.getLocation().trim());
            }
            // 观影偏好
            if (TextUtils.isEmpty(mUserInformation.getViewingPreferences())) {
                mViewingPreferences.setText(this.getString(R.string.cinema_no));
            } else {
                mViewingPreferences.setText(mUserInformation
                        .getViewingPreferences().trim());
            }
            if (TextUtils.isEmpty(mUserInformation.getFavoriteCinema())) {
                mFavoriteCinema.setText((this.getString(R.string.cinema_no)));
            } else {
                mFavoriteCinema.setText(mUserInformation.getFavoriteCinema().trim());
            }
            // 男女
            if (1 == mUserInformation.getSex()) {
                mUserNameTextView.setCompoundDrawables(null, null, mDrawableMale, null);
            } else if (2 == mUserInformation.getSex()) {
                mUserNameTextView.setCompoundDrawables(null, null, mDrawableFemale, null);

            } else {
                mUserNameTextView.setCompoundDrawables(null, null, mDrawableOhter, null);
            }
            //喜爱影院的开关
            mFavoriteCinemaButton.setVisibility(View.VISIBLE);
            mFavoriteCinemaDivider.setVisibility(View.VISIBLE);
            mFavoriteCinemaLayout.setVisibility(View.VISIBLE);
            if (mUserInformation.getIsOpenFavoriteCinema() == 1) {
                mFavoriteCinemaButton.setChecked(true, true);
            } else {
                mFavoriteCinemaButton.setChecked(false, true);
            }

            mSeenFilmButton.setVisibility(View.VISIBLE);
            mSeenFilmLayout.setVisibility(View.VISIBLE);
            mStillistView.setVisibility(View.VISIBLE);
            if (mUserInformation.getIsOpenSeenFilmList() == 1) {
                mSeenFilmButton.setChecked(true, true);
            } else {
                mSeenFilmButton.setChecked(false, true);
            }

        }
    }

    /**
     * The list is kept by reference in both mStills and the adapter. A null or empty list sets the
     * strip to GONE, which removes it from the layout, and leaves the adapter holding its previous
     * list.
     */
    private void setStills(ArrayList<SeenFilms> list) {

        mStills = list;
        if (mStills == null || mStills.size() == 0) {
            mStillistView.setVisibility(View.GONE);
        } else {
            mStillistView.setVisibility(View.VISIBLE);
            mStillAdapter.setStillList(mStills);
        }

    }

    @Override
    public void onItemClick(
            com.mirero.uicomp.widget.listview.horizontal.AdapterView<?> parent,
            View view, int position, long id) {
        // The analytics event is sent for any parent, but only taps on the seen-films strip open a
        // film.
        int temp = parent.getId();
        MobclickAgent.onEvent(this,"home_my_home_click_film");
        if (temp == R.id.hlv_film_detail_still) {
            // mStills is null when the strip was never filled.
            if (mStills == null) {
                return;
            }
            SeenFilms seenFilms = mStills.get(position);
            gotoFilmDetail(seenFilms);
        }
    }

    public void gotoFilmDetail(SeenFilms seenFilms) {
        // The film id and the film name must both be non-empty, because both go into the detail
        // intent. Otherwise the tap does nothing.
        if (seenFilms == null || TextUtils.isEmpty(seenFilms.getFilmId())
                || TextUtils.isEmpty(seenFilms.getFilmName())) {
            return;
        }
        String filmId = seenFilms.getFilmId();
        String filmName = seenFilms.getFilmName();

        // The film name is passed through StringUtils.getURLDecoder before it goes into the
        // intent.
        Intent intent = FilmDetail.buildIntent(this, StringUtils.getURLDecoder(filmName), filmId,
                1);
        startActivity(intent);

    }

    /**
     * 分享出去的Intent
     * 
     * @param context
     * @param userInfoType
     * @return
     */
    public static Intent buildIntent(Context context, int userInfoType) {

        // The intent itself carries no extras, so the values reach onCreate only through these
        // static fields, and the call must come before startActivity. mOtherId is not touched and
        // keeps whatever value was last stored.
        mContext = context.getApplicationContext();
        mUserInfoType = userInfoType;
        return new Intent(context, MyPagerActivity.class);
    }

    /**
     * Sets the target id and the flag, then returns an intent for OtherPagerActivity rather than
     * this class. The static values it writes are also the ones this class's onCreate reads.
     */
    public static Intent buildIntent(Context context, String otherId,
            int userInfoType) {

        mContext = context.getApplicationContext();
        mOtherId = otherId;
        mUserInfoType = userInfoType;
        Intent intent = new Intent(context, OtherPagerActivity.class);

        return intent;
    }

    private void operateAttention() {

        String dialogContent;
        // The question is chosen from the current follow state. When no other information is
        // loaded, the dialog asks whether to follow.
        if (mOtherInformation != null && mOtherInformation.getIsAttention() == 1) {
            dialogContent = getString(R.string.cinema_sure_cancel_attention);
        } else {
            dialogContent = getString(R.string.cinema_sure_to_attention);
        }

        new ChooseDialog.Builder(this)
                .setContent(dialogContent)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                            @Override
                            public void onClick(String obj, String which) {
                                // Fetched again at confirm time so the request uses the user
                                // logged in at that moment.
                                mUser = CinemaGlobal.getInst().mUserModel.getUser();
                                // Without other information loaded, confirming sends no request.
                                if (mOtherInformation != null) {
                                    // isAttention 0 leads to a follow ("1"), and any other value
                                    // leads to an unfollow ("2").
                                    if (mOtherInformation.getIsAttention() == 0) {
                                        mOperate = "1";
                                    } else {
                                        mOperate = "2";
                                    }
                                    UserApiUpdateRelationships api = new UserApiUpdateRelationships(
                                            mUser.getUid(), mPageOtherId, mOperate);
                                    new WandaHttpResponseHandler(api,
                                            new BasicResponse.APIFinishCallback() {
                                                @Override
                                                public void OnRemoteApiFinish(
                                                        BasicResponse response) {

                                                    // Local state changes only on status 0. Any other
                                                    // status only shows the server's msg in a toast.
                                                    if (response.status == 0) {
                                                        int oldFansCount = mOtherInformation.getFanCount();
                                                        String attentionResult;
                                                        if (mOperate.equals("1")) {
                                                            // When the other user is already a fan (isFan 1),
                                                            // the follow is mutual, so the mutual icon and text
                                                            // are shown.
                                                            if (mOtherInformation
                                                                    .getIsFan() == 1) {
                                                                mAttentionImageView
                                                                        .setImageResource(R.drawable.cinema_icon_in_button_attentioned_eacher);
                                                                mAttentionStatusTextView
                                                                        .setText(getString(R.string.cinema_my_page_attentions_eachother));
                                                            } else {
                                                                mAttentionImageView
                                                                        .setImageResource(R.drawable.cinema_icon_in_button_attentioned);
                                                                mAttentionStatusTextView
                                                                        .setText(getString(R.string.cinema_my_page_attentioned));
                                                            }
                                                            attentionResult = getString(R.string.cinema_sure_to_attention_success);
                                                            // The fan count is adjusted locally instead of being
                                                            // fetched again. For example, 7 becomes 8 after a
                                                            // follow.
                                                            mOtherInformation
                                                                    .setFanCount(oldFansCount + 1);
                                                            mOtherInformation
                                                                    .setIsAttention(1);
                                                        } else {
                                                            mAttentionImageView
                                                                    .setImageResource(R.drawable.cinema_icon_in_button_attention_not);
                                                            mAttentionStatusTextView
                                                                    .setText(getString(R.string.cinema_my_page_attentions));
                                                            attentionResult = getString(R.string.cinema_sure_cancel_attention_success);
                                                            // The decrement stops at zero: 5 becomes 4, and 0
                                                            // stays 0.
                                                            if (oldFansCount > 0) {
                                                                mOtherInformation
                                                                        .setFanCount(oldFansCount - 1);
                                                            }
                                                            mOtherInformation
                                                                    .setIsAttention(0);
                                                        }

                                                        // Shown with the application context that
                                                        // buildIntent stored.
                                                        Toast.makeText(
                                                                mContext,
                                                                attentionResult,
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                        // 初始化粉丝数
                                                        mFanCountTextView
                                                                .setText(getString(
                                                                        R.string.cinema_my_page_fans_count,
                                                                        mOtherInformation.getFanCount()));
                                                    } else {
                                                        Toast.makeText(
                                                                mContext,
                                                                response.msg,
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                }

                                            });
                                    WandaRestClient.execute(api);
                                }

                            }
                        })
                .setNegativeBtn(R.string.dialog_cancel,
                        new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                            @Override
                            public void onClick() {

                            }
                        }).build().show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fans_count:// 粉丝
                MobclickAgent.onEvent(this, "home_my_sobodyhome_click_fans");
                int index;
                // On a type 0 page the index is 3, and on any other page it is 1. Both pass
                // mPageOtherId to RelationshipActivity.
                if (mPageInfoType == 0) {
                    // The "no fans" toast replaces navigation only when other information is
                    // loaded and its fan count is 0. When it is null, the relationship screen
                    // opens anyway.
                    if (mOtherInformation != null && mOtherInformation.getFanCount() == 0) {
                        Toast.makeText(this, getString(
                                R.string.other_not_have_fans), Toast.LENGTH_LONG).show();
                        break;
                    }
                    index = 3;
                } else {
                    index = 1;
                }
                startActivity(RelationshipActivity.buildIntent(this, index,
                        getString(R.string.cinema_my_page_fans), mPageOtherId));
                break;
            case R.id.tv_attentions_count:// 关注
                MobclickAgent.onEvent(this, "home_my_sobodyhome_click_attentionnums");
                int indexAttention;
                // Same rule as for fans, with index 4 on type 0 pages and 2 on any other page,
                // keyed on the attention count.
                if (mPageInfoType == 0) {
                    if (mOtherInformation != null && 
                            mOtherInformation.getAttentionCount() == 0) {
                        Toast.makeText(this, getString(
                                R.string.other_not_have_attentions), Toast.LENGTH_LONG).show();
                        break;
                    }
                    indexAttention = 4;
                } else {
                    indexAttention = 2;
                }
                startActivity(RelationshipActivity.buildIntent(this, indexAttention,
                        getString(R.string.cinema_my_page_attentions_peoples), mPageOtherId));
                break;
            case R.id.btn_editor_user_info:
                // Passes whatever record was last loaded, which is null before the first
                // successful profile response.
                startActivity(ProfileDetail.buildIntent(getApplicationContext(), mUserInformation));
                break;
            case R.id.ll_attention:// 关注
                MobclickAgent.onEvent(this, "home_my_sobodyhome_click_attention");
                operateAttention();
                break;
            case R.id.iv_go_back:
                this.finish();
                break;
            
            default:
                break;
        }

    }

    // 电影剧照适配器
    class StillAdapter extends BaseAdapter {
        /**
         * This field hides the outer static mContext. It holds the activity passed in by
         * initUserSeenFilms and is used to get the inflater.
         */
        private Context mContext;
        private LayoutInflater mInflater;
        private DisplayImageOptions mOptions;
        private ArrayList<SeenFilms> mList;

        public StillAdapter(Context context) {
            mContext = context;
            // Starts with an empty list so that getCount returns 0 until setStillList is called.
            mList = new ArrayList<SeenFilms>();
            mInflater = LayoutInflater.from(mContext);
            // The same image options, built with the default poster drawable, are used for every
            // poster.
            mOptions = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.cinema_default_poster_icon);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled view already carries its holder as a tag. Only a new inflation calls
            // findAndCacheView, which sets the tag that the next line reads.
            if (view == null) {
                view = mInflater.inflate(R.layout.cinema_seen_films_item, null);
                StillViewHolder.findAndCacheView(view);
            }
            StillViewHolder holder = (StillViewHolder) view.getTag();
            // Hides the divider after the last item only. With 3 films, positions 0 and 1 show the
            // divider and position 2 hides it.
            if (position == mList.size() - 1) {
                holder.mViewDivide.setVisibility(View.GONE);
            } else {
                holder.mViewDivide.setVisibility(View.VISIBLE);
            }
            // Posters are requested at MIDDLE scale through ImageModelUtil, and the name is set
            // next from the same entry.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(mList.get(position).getFilmMainPoster(),
                            ImageModelUtil.PictureScale.MIDDLE),
                    holder.mFilmImageView, mOptions);
            
            holder.mFilmNameTextView.setText(mList.get(position).getFilmName());

            return view;
        }

        /**
         * Stores the caller's list by reference, not a copy, then notifies so that the strip
         * rebuilds with the new count.
         */
        public void setStillList(ArrayList<SeenFilms> mStills) {

            this.mList = mStills;
            notifyDataSetChanged();

        }
    }

    /**
     * * ViewHolder * 
     */
    private static class StillViewHolder {
        TextView mFilmNameTextView;
        ImageView mFilmImageView;
        View mViewDivide;

        /**
         * Creates the holder and stores it as the view's tag. It applies the fixed poster size
         * only when more than five films were loaded: with 6 films every new item uses
         * mstillLayoutParams, and with 5 or fewer the item layout's own size stays. The check
         * happens at inflation only, so recycled views keep their earlier size. Items are inflated
         * only after a successful load has set both static fields it reads.
         */
        public static StillViewHolder findAndCacheView(View view) {

            StillViewHolder holder = new StillViewHolder();
            holder.mViewDivide = (View)view.findViewById(R.id.view_listitem_divide);
            holder.mFilmImageView = (ImageView)view.findViewById(R.id.iv_film_poster);
            holder.mFilmNameTextView = (TextView)view.findViewById(R.id.tv_name);
            if (mSeenFilmsList.size() > 5) {
                holder.mFilmImageView.setLayoutParams(mstillLayoutParams);
            }

            view.setTag(holder);
            return holder;
        }
    }
}
