/*
 * Shows a user's profile page. buildIntent stores the target id and page type in static fields,
 * and onCreate reads them, so the launch intent must come from buildIntent. onCreate checks
 * whether the viewed id is the logged-in user's, then fetches the profile, and
 * refreshOtherInformation fills the header, counts, details and follow button from it. When the
 * profile allows it, a second request loads the seen-films list into a horizontal list whose items
 * open film detail. Tapping follow asks for confirmation, sends the request and updates the button
 * and fan count locally, and the count labels open relationship lists.
 */
package com.calvotor.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.OtherInformation;
import com.mirero.app.cinema.model.SeenFilms;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.list.OtherAttentionsModel;
import com.mirero.app.cinema.model.list.OtherFansModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.OtherInformationAPI;
import com.mirero.app.cinema.net.UserApiUpdateRelationships;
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
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

import java.util.ArrayList;

/**
 * Serves as the click listener for both the seen-films list items and the page's buttons and
 * labels, dispatching each on the clicked view's id.
 */
public class OtherPagerActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    public static final String SEEN_FILM = "seen_film";
    public static final String FAVORITE_CINEMA = "favorite_cinema";

    // 1: own page, 0: another user's page
    private static int mUserInfoType;
    /**
     * Per-instance copy of the static page type, taken in onCreate, so a later buildIntent call
     * for another page does not change how this page's count labels behave.
     */
    private int mPageInfoType;
    /**
     * Per-instance copy of the viewed user's id, taken in onCreate; the follow request and the
     * relationship-list intents use it rather than the static mOtherId, which the next buildIntent
     * call overwrites.
     */
    private String mPageOtherId;

    /**
     * Static so the static StillViewHolder can apply it to poster views; it is built in onCreate
     * before any seen-films item is inflated.
     */
    private static LinearLayout.LayoutParams mstillLayoutParams;

    /**
     * Static id of the logged-in user, compared with mOtherId in onCreate to detect the user's own
     * page.
     */
    private static String mUserId;
    private static String mOtherId;
    /**
     * Application context stored by buildIntent; the follow-response toasts use it.
     */
    private static Context mContext;
    /**
     * Logged-in user, reread each time the follow dialog is confirmed so the request carries the
     * current uid.
     */
    private static User mUser;

    private StillAdapter mStillAdapter; // 看过的影片
    /**
     * Static list that onItemClick indexes by position; setStills assigns it, and it is the same
     * list the adapter displays, so positions line up.
     */
    public static ArrayList<SeenFilms> mStills; // 看过的影片
    /**
     * Static copy of the last seen-films response; StillViewHolder reads its size when caching
     * each item view, so it must be set before the adapter inflates any item.
     */
    public static ArrayList<SeenFilms> mSeenFilmsList;
    /**
     * Profile from the last successful request, or null before it arrives; the click handlers and
     * the follow flow check it for null and update its follow flag and fan count in place.
     */
    private OtherInformation mOtherInformation;

    private Drawable mDrawableMale;
    private Drawable mDrawableFemale;

    /**
     * Relationship operation code of the pending follow request; the response callback reads this
     * field to choose which branch of the UI update to run.
     */
    public String mOperate;

    private ImageView mBackBtn;
    private ImageView mPhotoImageView;
    private TextView mUserNameTextView;
    public TextView mFanCountTextView;
    private TextView mAttentionCountTextView;
    private ImageView mAttentionImageView;
    private TextView mAttentionStatusTextView;
    private TextView mSignatureTextView;
    private TextView mLocationTextView;
    private TextView mViewingPreferences;
    private TextView mFavoriteCinema;
    private LinearLayout mAttentionLayout;
    private HorizontalListView mStillistView;
    private TextView mLevelTextView;

    private LinearLayout mPrivateMessageLayout;
    private LinearLayout mMessageAttentionLayout;
    private View mFavoriteCinemaDivider;

    private RelativeLayout mSeenFilmLayout;
    private RelativeLayout mFavoriteCinemaLayout;

    /**
     * Order matters: views must be found before any response can call refreshOtherInformation, and
     * the still layout params must exist before seen films are shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_activity_my_page);
        initView();
        initStillLayoutParams();
        // mUserId is filled from the logged-in user on every visit.
        mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        // Only a match switches to own-page mode; otherwise the type passed to buildIntent stays
        // in effect.
        if (mUserId.equals(mOtherId)) {
            mUserInfoType = 1;
        }
        mPageInfoType = mUserInfoType;
        mPageOtherId = mOtherId;
        // 他人主页访问统计
        MobclickAgent.onEvent(this, "homepage_enter_somebodyhome");
        mMessageAttentionLayout.setVisibility(View.VISIBLE);
        // The second argument is passed to the profile API unchanged; the returned handle is not
        // kept.
        requestOtherInformation(mOtherId, 0);

    }

    /**
     * Runs on each return to the page, so the cached fan and attention tables are reset whenever
     * the page becomes visible again, including after coming back from a relationship list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clearOtherFansTable();
        clearOtherAttentionsTable();
    }

    /**
     * Sizes seen-film posters from the screen width. Example: width 1080, margin 20 and right
     * padding 10 give (1080 - 40 - 40) * 2 / 9 = 2000 / 9 = 222 px per poster in integer division,
     * so about four and a half posters fit across. Height comes from a fixed dimension.
     */
    @SuppressWarnings("deprecation")
    private void initStillLayoutParams() {
        WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screanWidth = wManager.getDefaultDisplay().getWidth();
        int stillMarginLeft = (int) getResources().getDimension(
                R.dimen.cinema_film_detail_padding);
        int stillPaddingRight = (int) getResources().getDimension(
                R.dimen.cinema_film_detail_still_item_padding_right);
        // Multiplies by 2 before dividing by 9 so integer division loses less precision than
        // dividing first.
        int itemWidth = (screanWidth - (2 * stillMarginLeft) - (4 * stillPaddingRight)) * 2 / 9;
        int height = (int) getResources().getDimension(
                R.dimen.cinema_ticket_listitem_poster_height);
        mstillLayoutParams = new LinearLayout.LayoutParams(
                itemWidth, height);
    }

    /**
     * Finds every view the page touches and attaches click handlers to the count labels, follow
     * button, message button and back button. It also prepares the gender icons once.
     */
    private void initView() {
        mUserNameTextView = (TextView) findViewById(R.id.tv_name);
        mPhotoImageView = (ImageView) findViewById(R.id.iv_photo);
        mFanCountTextView = (TextView) findViewById(R.id.tv_fans_count);
        mFanCountTextView.setOnClickListener(this);
        mAttentionCountTextView = (TextView) findViewById(R.id.tv_attentions_count);
        mAttentionCountTextView.setOnClickListener(this);
        mAttentionStatusTextView = (TextView) findViewById(R.id.tv_attention_status);
        mSignatureTextView = (TextView) findViewById(R.id.tv_signature);
        mLocationTextView = (TextView) findViewById(R.id.tv_location);
        mViewingPreferences = (TextView) findViewById(R.id.tv_viewing_preferences);
        mFavoriteCinema = (TextView) findViewById(R.id.tv_favorite_cinema);
        mStillistView = (HorizontalListView) findViewById(R.id.hlv_film_detail_still);
        mBackBtn = (ImageView) findViewById(R.id.iv_go_back);
        mMessageAttentionLayout = (LinearLayout) findViewById(R.id.ll_message_attention);
        mLevelTextView = (TextView) findViewById(R.id.tv_level);
        mDrawableMale = getResources().getDrawable(R.drawable.cinema_icon_male);
        // Bounds must be set because setCompoundDrawables, used later, draws a drawable only
        // within its existing bounds.
        mDrawableMale.setBounds(0, 0, mDrawableMale.getIntrinsicWidth(),
                mDrawableMale.getIntrinsicHeight());

        mDrawableFemale = getResources().getDrawable(R.drawable.cinema_icon_female);
        mDrawableFemale.setBounds(0, 0, mDrawableFemale.getIntrinsicWidth(),
                mDrawableFemale.getIntrinsicHeight());

        mPrivateMessageLayout = (LinearLayout) findViewById(R.id.ll_private_message);
        mAttentionLayout = (LinearLayout) findViewById(R.id.ll_attention);
        mAttentionLayout.setOnClickListener(this);
        mAttentionImageView = (ImageView) findViewById(R.id.iv_in_button_attention);
        mPrivateMessageLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        mFavoriteCinemaDivider = findViewById(R.id.view_favorite_cinema);
        mSeenFilmLayout = (RelativeLayout) findViewById(R.id.rl_seen_film);
        mFavoriteCinemaLayout = (RelativeLayout) findViewById(R.id.rl_favorite_cinema);

        // The edit-profile button is hidden because this activity never edits profile data.
        findViewById(R.id.btn_editor_user_info).setVisibility(View.GONE);

    }

    /**
     * Fetches the profile for uid. On status 0 it stores the result and refreshes the page; any
     * other status leaves the page as it was. The caller ignores the returned handle.
     */
    private RequestHandle requestOtherInformation(String uid, int type) {

        OtherInformationAPI api = new OtherInformationAPI(uid, type);

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    OtherInformationAPI.OtherInformationAPIResponse r = (OtherInformationAPI.OtherInformationAPIResponse) response;
                    mOtherInformation = r.otherInformation;
                    refreshOtherInformation();
                }
            }
        });
        return WandaRestClient.execute(api);
    }

    /**
     * Fetches uid's seen films. On status 0 it stores the list in the static mSeenFilmsList and
     * builds the list view; other statuses leave the list as it was.
     */
    private RequestHandle requestUserSeenFilms(String uid) {

        UserSeenFilmsAPI api = new UserSeenFilmsAPI(uid);

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    UserSeenFilmsAPI.UserSeenFilmsAPIResponse r = (UserSeenFilmsAPI.UserSeenFilmsAPIResponse) response;
                    mSeenFilmsList = r.mUserSeenFilmsList;
                    initUserSeenFilms();
                }
            }
        });
        return WandaRestClient.execute(api);
    }

    /**
     * Builds a fresh adapter on each response, then hands over the list. The transparent
     * ColorDrawable selector removes the pressed highlight.
     */
    private void initUserSeenFilms() {
        mStillAdapter = new StillAdapter(this);
        mStillistView.setAdapter(mStillAdapter);
        setStills(mSeenFilmsList);
        mStillistView.setSelector(new ColorDrawable(0));
        mStillistView.setOnItemClickListener(this);

    }

    /**
     * Fills the page from mOtherInformation. It sets the default photo first, so a missing image
     * URL or a failed load leaves the placeholder showing. A null profile shows zero counts and
     * hides the level.
     */
    private void refreshOtherInformation() {

        mPhotoImageView.setImageResource(R.drawable.cinema_icon_film_detail_default_photo);
        if (mOtherInformation != null) {
            if (!TextUtils.isEmpty(mOtherInformation.getNick())) {
                mUserNameTextView.setText(mOtherInformation.getNick());
            } else {
                mUserNameTextView.setText(R.string.cinema_member_my_nick);
            }
            mLevelTextView.setVisibility(View.VISIBLE);
            mLevelTextView.setText(getString(R.string.cinema_member_my_level,
                    mOtherInformation.getLevel()));
            // The photo is loaded only when a URL exists, and it uses the circular display
            // options.
            if (!TextUtils.isEmpty(mOtherInformation.getImageUrl())) {
                ImageLoader.getInstance()
                .displayImage(
                        ImageModelUtil.getImageUrl(mOtherInformation.getImageUrl(),
                                ImageModelUtil.PictureScale.NONE), mPhotoImageView,
                                CinemaGlobal.getInst().getDisplayCircleImageOptions(
                                        R.drawable.cinema_icon_film_detail_default_photo));
            }

            int fanCount = mOtherInformation.getFanCount();
            int attentionCount = mOtherInformation.getAttentionCount();

            mFanCountTextView.setText(getString(R.string.cinema_my_page_fans_count, fanCount));
            mAttentionCountTextView.setText(getString(R.string.cinema_my_page_attentions_count,
                    attentionCount));

            if (TextUtils.isEmpty(mOtherInformation.getSignature())) {
                mSignatureTextView.setText(getString(R.string.cinema_profile_not_have_signature));
            } else {
                mSignatureTextView.setText(mOtherInformation.getSignature());
            }
            mLocationTextView.setText(mOtherInformation.getLocation());
            mViewingPreferences.setText(mOtherInformation.getViewingPreferences());
            // A flag value of 1 shows the favorite cinema; any other value hides both its row and
            // the divider above it.
            if (mOtherInformation.getIsOpenFavoriteCinema() == 1) {
                mFavoriteCinema.setText(mOtherInformation.getFavoriteCinema());
            }else {
                mFavoriteCinemaLayout.setVisibility(View.GONE);
                mFavoriteCinemaDivider.setVisibility(View.GONE);
            }
            // Only when the seen-film list is public is the second request sent, so its response
            // and the list build happen after this refresh.
            if(mOtherInformation.getIsOpenSeenFilmList() == 1){
                mSeenFilmLayout.setVisibility(View.VISIBLE);
                mStillistView.setVisibility(View.VISIBLE);
                requestUserSeenFilms(mOtherInformation.getUid());
            }else {
                mSeenFilmLayout.setVisibility(View.GONE);
                mStillistView.setVisibility(View.GONE);
            }
            // Sex code 1 adds the male icon and 2 the female icon to the right of the name; any
            // other value leaves the name without an icon.
            if (1 == mOtherInformation.getSex()) {
                mUserNameTextView.setCompoundDrawables(null, null, mDrawableMale, null);
            } else if (2 == mOtherInformation.getSex()) {
                mUserNameTextView.setCompoundDrawables(null, null, mDrawableFemale, null);
            }
            int isAttention = mOtherInformation.getIsAttention();
            int isFan = mOtherInformation.getIsFan();
            // Only the follow flag decides whether the button shows followed. The fan flag only
            // picks between mutual and one-way following. For example, isAttention 0 with isFan 1
            // still shows the plain follow state.
            if (isAttention == 1) {
                if (isFan == 1) {
                    mAttentionImageView
                    .setImageResource(R.drawable.cinema_icon_in_button_attentioned_eacher);
                    mAttentionStatusTextView.setText(getString(R.string.cinema_my_page_attentions_eachother));
                } else {
                    mAttentionImageView
                    .setImageResource(R.drawable.cinema_icon_in_button_attentioned);
                    mAttentionStatusTextView.setText(getString(R.string.cinema_my_page_attentioned));
                }
            } else {
                mAttentionImageView.setImageResource(R.drawable.cinema_icon_in_button_attention_not);
                mAttentionStatusTextView.setText(getString(R.string.cinema_my_page_attentions));
            }
        } else {
            mFanCountTextView.setText(getString(R.string.cinema_my_page_fans_count, 0));
            mAttentionCountTextView.setText(getString(R.string.cinema_my_page_attentions_count, 0));
            mLevelTextView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Hides the list for a null or empty result. Otherwise it shares the same list object with the
     * adapter and mStills.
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

    /**
     * The analytics event fires for every item click, before the parent id is checked; only the
     * seen-films list leads to navigation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int temp = parent.getId();
        MobclickAgent.onEvent(this, "home_my_home_click_film");
        switch (temp) {
        case R.id.hlv_film_detail_still:
            if (mStills != null) {
                SeenFilms seenFilms = mStills.get(position);
                gotoFilmDetail(seenFilms);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Opens film detail only when the film has both an id and a name. The name is URL-decoded
     * before it is passed on, and the last argument is always 1.
     */
    public void gotoFilmDetail(SeenFilms seenFilms) {
        if (seenFilms != null && !TextUtils.isEmpty(seenFilms.getFilmId())
                && !TextUtils.isEmpty(seenFilms.getFilmName())) {
            String filmId = seenFilms.getFilmId();
            String filmName = seenFilms.getFilmName();
            Intent intent = FilmDetail.buildIntent(this, StringUtils.getURLDecoder(filmName),
                    filmId, 1);
            startActivity(intent);
        }
    }

    /**
     * Sets only the page type; mOtherId keeps whatever value the last three-argument call stored.
     */
    public static Intent buildIntent(Context context, int userInfoType) {
        mContext = context.getApplicationContext();
        mUserInfoType = userInfoType;
        return new Intent(context, OtherPagerActivity.class);
    }

    /**
     * Stores the target id and type in static fields before the activity starts; onCreate reads
     * them instead of intent extras.
     */
    public static Intent buildIntent(Context context, String otherId, int userInfoType) {
        mContext = context.getApplicationContext();
        mOtherId = otherId;
        mUserInfoType = userInfoType;
        return new Intent(context, OtherPagerActivity.class);
    }

    /**
     * Inner, non-static adapter for the horizontal seen-films list. It starts with an empty list,
     * so getCount is 0 until setStillList supplies data.
     */
    class StillAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<SeenFilms> mList;
        private LayoutInflater mInflater;
        private DisplayImageOptions mOptions;

        public StillAdapter(Context context) {
            mContext = context;
            mList = new ArrayList<SeenFilms>();
            mInflater = LayoutInflater.from(mContext);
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
            // Every item reports id 0; onItemClick uses the position, not this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            // Reused views already carry a holder tag. New views get one from findAndCacheView,
            // and the holder is then read back through getTag either way.
            if (view == null) {
                view = mInflater.inflate(R.layout.cinema_seen_films_item, null);
                StillViewHolder.findAndCacheView(view);
            }

            StillViewHolder holder = (StillViewHolder) view.getTag();
            // Hides the divider after the last poster only. With 3 films, position 2 hides it and
            // positions 0 and 1 show it; a recycled view is reset both ways.
            if (position == mList.size() - 1) {
                holder.mViewDivide.setVisibility(View.GONE);
            } else {
                holder.mViewDivide.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(mList.get(position).getFilmMainPoster(),
                            ImageModelUtil.PictureScale.MIDDLE), holder.mFilmImageView, mOptions);
            holder.mFilmNameTextView.setText(mList.get(position).getFilmName());
            return view;
        }

        /**
         * Keeps the caller's list object rather than copying it, then tells the list view to
         * redraw.
         */
        public void setStillList(ArrayList<SeenFilms> mStills) {
            mList = mStills;
            notifyDataSetChanged();
        }
    }

    /**
     * Static holder that caches an item's poster, name and divider views in the view's tag.
     */
    private static class StillViewHolder {
        ImageView mFilmImageView;
        TextView mFilmNameTextView;
        View mViewDivide;
        public static StillViewHolder findAndCacheView(View view) {
            StillViewHolder holder = new StillViewHolder();
            holder.mViewDivide = view
                    .findViewById(R.id.view_listitem_divide);
            holder.mFilmImageView = (ImageView) view
                    .findViewById(R.id.iv_film_poster);
            holder.mFilmNameTextView = (TextView) view.findViewById(R.id.tv_name);
            // With more than five films, the poster takes the computed narrower width; with five
            // or fewer, it keeps the layout's own size. This reads the static list, which is
            // already assigned before the adapter is created.
            if(mSeenFilmsList.size() > 5){
                holder.mFilmImageView.setLayoutParams(mstillLayoutParams);
            }

            view.setTag(holder);
            return holder;
        }

    }

    /**
     * Does nothing until the profile has loaded. The confirmation text asks to cancel when the
     * user already follows and to follow otherwise.
     */
    private void operateAttention(){
        if (mOtherInformation == null) {
            return;
        }
        String dialogContent;
        if(mOtherInformation.getIsAttention()==1){
            dialogContent = getString(R.string.cinema_sure_cancel_attention);
        }else{
            dialogContent = getString(R.string.cinema_sure_to_attention);
        }

        new ChooseDialog.Builder(this).setContent(dialogContent)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String obj, String which) {
                        mUser = CinemaGlobal.getInst().mUserModel.getUser();
                        // The profile is checked again because the dialog can be confirmed after
                        // the activity's state has changed.
                        if(mOtherInformation != null){
                        // "1" follows, "2" unfollows
                        if(mOtherInformation.getIsAttention() == 0){
                            mOperate = "1";
                        }else{
                            mOperate = "2";
                        }
                        // The request goes from the current user's uid to the id copied in
                        // onCreate, not to the static mOtherId.
                        UserApiUpdateRelationships api = new UserApiUpdateRelationships(mUser.getUid(),mPageOtherId, mOperate);

                        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

                            @Override
                            public void OnRemoteApiFinish(BasicResponse response) {
                                // On success, the button and fan count are updated in place
                                // without fetching the profile again. For example, following at 10
                                // fans shows 11, and unfollowing at 0 fans stays at 0 because the
                                // count is never decremented below zero.
                                if (response.status == 0) {
                                    String attentionResult;
                                    int oldFansCount =mOtherInformation.getFanCount();
                                    if(mOperate.equals("1")){
                                        // After a follow, an existing fan flag means the two users
                                        // now follow each other, so the mutual icon is shown.
                                        if(mOtherInformation.getIsFan()==1){
                                            mAttentionImageView.setImageResource(R.drawable.cinema_icon_in_button_attentioned_eacher);
                                            mAttentionStatusTextView.setText(getString(R.string.cinema_my_page_attentions_eachother));
                                        }else{
                                            mAttentionImageView.setImageResource(R.drawable.cinema_icon_in_button_attentioned); // 已关注
                                            mAttentionStatusTextView.setText(getString(R.string.cinema_my_page_attentioned));
                                        }
                                        attentionResult = getString(R.string.cinema_sure_to_attention_success);
                                        mOtherInformation.setFanCount(oldFansCount + 1);
                                        mOtherInformation.setIsAttention(1);
                                    }else{
                                        mAttentionImageView.setImageResource(R.drawable.cinema_icon_in_button_attention_not); // 未关注
                                        mAttentionStatusTextView.setText(getString(R.string.cinema_my_page_attentions));
                                        attentionResult = getString(R.string.cinema_sure_cancel_attention_success);
                                        if(oldFansCount > 0){
                                            mOtherInformation.setFanCount(oldFansCount - 1);
                                        }
                                        mOtherInformation.setIsAttention(0);
                                    }
                                    Toast.makeText(mContext, attentionResult, Toast.LENGTH_SHORT)
                                    .show();
                                    mFanCountTextView.setText(getString(R.string.cinema_my_page_fans_count, mOtherInformation.getFanCount()));
                                } else {
                                    // On failure, the server's message is shown and the profile
                                    // and button are left unchanged.
                                    Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                                }
                            }

                        });
                        WandaRestClient.execute(api);
                        }
                    }
                })
                .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                    @Override
                    public void onClick() {
                    }
                }).build().show();

    }

    /**
     * Sets CreateTime to "0" in the cached other-user fans table. The update passes no selection,
     * so it is not filtered by row.
     */
    private void clearOtherFansTable() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateTime", Integer.toString(0));
        getContentResolver().update(
                CinemaProvider.getLocalUri(OtherFansModel.class, false),
                contentValues, null, null);
    }

    /**
     * Does the same for the cached other-user attentions table, so each relationship list starts
     * from a reset cache.
     */
    private void clearOtherAttentionsTable() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateTime", Integer.toString(0));
        getContentResolver().update(
                CinemaProvider.getLocalUri(OtherAttentionsModel.class, false),
                contentValues, null, null);
    }

    @Override
    public void onClick(View v) {
        // The count labels open RelationshipActivity with a list index: 3 for fans and 4 for
        // attentions on another user's page, 1 and 2 on the user's own page.
        switch (v.getId()) {
        case R.id.tv_fans_count:
            MobclickAgent.onEvent(this, "home_my_sobodyhome_click_fans");
            int index;
            // On another user's page, a loaded profile with zero fans shows a toast and stops, so
            // an empty list is not opened. If the profile has not loaded yet, the list still
            // opens.
            if(mPageInfoType == 0){
                if(mOtherInformation != null ){
                    if(mOtherInformation.getFanCount() == 0){
                        Toast.makeText(this, getString(R.string.other_not_have_fans), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                index = 3;
            }else {
                index = 1;
            }
            startActivity(RelationshipActivity.buildIntent(OtherPagerActivity.this,
                    index, getString(R.string.cinema_my_page_fans),mPageOtherId));
            break;
        case R.id.tv_attentions_count:
            MobclickAgent.onEvent(this, "home_my_sobodyhome_click_attentionnums");
            int indexAttention;
            // This follows the same rule as the fans label, using the attention count and indexes
            // 4 and 2.
            if(mPageInfoType == 0){
                if(mOtherInformation != null ){
                    if(mOtherInformation.getAttentionCount() == 0){
                        Toast.makeText(this, getString(R.string.other_not_have_attentions), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                indexAttention = 4;
            }else {
                indexAttention = 2;
            }
            startActivity(RelationshipActivity.buildIntent(OtherPagerActivity.this,
                    indexAttention, getString(R.string.cinema_my_page_attentions_peoples), mPageOtherId));
            break;
        case R.id.ll_private_message:
            MobclickAgent.onEvent(this, "home_my_sobodyhome_click_mail");
            // Private messages need a loaded profile with a uid; without one, the tap does
            // nothing.
            if (mOtherInformation != null && !TextUtils.isEmpty(mOtherInformation.getUid())) {
                startActivity(PrivateMessageActivity.buildIntent(this, mOtherInformation.getUid(),mOtherInformation.getNick()));
            }
            break;
        case R.id.ll_attention:
            MobclickAgent.onEvent(this, "home_my_sobodyhome_click_attention");
            operateAttention();
            break;
        case R.id.iv_go_back:
            OtherPagerActivity.this.finish();
            break;
        default:
            break;
        }
    }
}
