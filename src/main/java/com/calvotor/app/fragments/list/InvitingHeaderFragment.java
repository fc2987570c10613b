/*
 * Shows the header of the movie-invite list: for a logged-in user it fills in the avatar,
 * nickname, sex icon and age range from the cached user, fetches invite statistics and shows the
 * counts; for a logged-out user it shows only a login prompt. onCreateView binds the views, builds
 * the handler and registers a local broadcast receiver, so it must run before onResume,
 * queryStaticCount or the receiver use them. queryStaticCount stores the response in
 * mInviteStaticCount and posts message 0 to MyHandler, which copies the counts into the views on
 * the handler's thread. Clicks on the three count tiles pass the matching count to the invite list
 * screen, and a login broadcast reruns the query and initView.
 */
package com.calvotor.app.fragments.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.InviteStaticCount;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.FilmInviteAPIStaticCount;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.MainApp;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.R;
import com.calvotor.app.SendInviteActivity;
import com.calvotor.app.WatchMovInviteActivity;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;

/**
 * 约电影HeaderFragment
 * 
 */
public class InvitingHeaderFragment extends Fragment implements View.OnClickListener{
    
    private LinearLayout mMainViewLinearLayout;
    private RelativeLayout mNotLoginRelativeLayout;
    private ImageView mPhotoView;
    private TextView mNikeNameView;
    private TextView mAgeRangeView;
    private TextView mInviteCountView;
    private TextView mAgreeInviteCountView;
    private TextView mSucceedInviteCountView;
    private TextView mUnReadAgreeInviteCountView;
    private TextView mUnReadSucessInviteCountView;
    private Button mSendInvite;
    /**
     * Latest statistics from queryStaticCount; stays null until a successful response of the
     * expected type arrives, and both MyHandler and onClick skip their count work while it is
     * null.
     */
    private InviteStaticCount mInviteStaticCount = null;
    private Context mContext;
    private FrameLayout mWatchMovieInvite;
    private FrameLayout mAgreeMovieInvite;
    private FrameLayout mSuccessMovieInvite;
    private TextView mTotalInviteCountView;
    /**
     * Message 0 refreshes the count views from mInviteStaticCount and message 1 shows arg1 as the
     * total invite count.
     */
    public MyHandler mMyHandler;
    /**
     * Count handed to the invite list screen; a tile click overwrites it from mInviteStaticCount
     * when that is present, otherwise the value left by the previous click (starting at "0") is
     * passed on.
     */
    private String mInvitingCount ="0";
    private NotifyBroadcastReciver mNotifyBroadcastReciver;
    private TextView mLoginView;
    
    @Override
    public void onResume() {
        super.onResume();
        // Visibility is reset on every resume so the panel matches the current login state,
        // including after returning from the login screen.
        if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mNotLoginRelativeLayout.setVisibility(View.VISIBLE);
            mMainViewLinearLayout.setVisibility(View.GONE);
        }else{
            mNotLoginRelativeLayout.setVisibility(View.GONE);
            mMainViewLinearLayout.setVisibility(View.VISIBLE);
        }
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        
        // Statistics are requested only for a logged-in user, because the request is built from
        // the login uid.
        if(CinemaGlobal.getInst().mLoginModel.isLogin()){
            queryStaticCount();
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so the network callback can show a toast; the callback checks it for null before
        // use.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's params are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.cinema_inivite_main_page_header, null);
        mMainViewLinearLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_view);
        mNotLoginRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_not_login) ;
        mPhotoView = (ImageView) rootView.findViewById(R.id.img_invite_photo);
        mNikeNameView = (TextView) rootView.findViewById(R.id.tv_invite_nicname);
        mAgeRangeView = (TextView) rootView.findViewById(R.id.tv_invite_age_range);
        mInviteCountView = (TextView) rootView.findViewById(R.id.tv_my_invite_count);
        mAgreeInviteCountView = (TextView) rootView.findViewById(R.id.tv_my_agree_invite_count);
        mSucceedInviteCountView = (TextView) rootView.findViewById(R.id.tv_my_succeed_invite_count);
        mUnReadAgreeInviteCountView = (TextView) rootView.findViewById(R.id.tv_my_unread_agree_invite_count);
        mUnReadSucessInviteCountView = (TextView) rootView.findViewById(R.id.tv_my_unread_sucess_invite_count);
        mSendInvite = (Button) rootView.findViewById(R.id.btn_invite_send_invite);
        mWatchMovieInvite = (FrameLayout) rootView.findViewById(R.id.fl_invite_my_watch_mov);
        mAgreeMovieInvite= (FrameLayout) rootView.findViewById(R.id.fl_invite_my_agree_watch_mov);
        mSuccessMovieInvite = (FrameLayout) rootView.findViewById(R.id.fl_my_success_watch_mov);
        mTotalInviteCountView = (TextView) rootView.findViewById(R.id.tv_invite_count);
        mLoginView = (TextView) rootView.findViewById(R.id.tv_not_login);
        
        // Every clickable area routes to onClick, which tells them apart by view id.
        mSendInvite.setOnClickListener(this);
        mWatchMovieInvite.setOnClickListener(this);
        mAgreeMovieInvite.setOnClickListener(this);
        mSuccessMovieInvite.setOnClickListener(this);
        mPhotoView.setOnClickListener(this);
        mNikeNameView.setOnClickListener(this);
        mLoginView.setOnClickListener(this);
        // The handler must exist before the receiver is registered, because a login broadcast
        // calls queryStaticCount, whose callback posts to it.
        mMyHandler = new MyHandler();
        initView();
        
        initBroadcastReciver();
        return rootView;
    }
    
    private void initBroadcastReciver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvotor.app.LOGIN");
        filter.addAction("com.calvotor.app.LOGOUT");
        // Unregistering any earlier receiver first keeps a single registration when the view is
        // recreated and onCreateView runs again.
        if(mNotifyBroadcastReciver!=null){
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).unregisterReceiver(mNotifyBroadcastReciver);
        }
        mNotifyBroadcastReciver =new NotifyBroadcastReciver();
        // Registered through the application context, so the registration is not tied to the
        // activity; onDestroy removes it.
        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).registerReceiver(mNotifyBroadcastReciver, filter);
    }
    
    private void initView(){
        final User user = CinemaGlobal.getInst().mUserModel.getUser();
        // The placeholder is set first so a user with no image URL still shows it; the loader
        // replaces it with a circular image only when a URL exists.
        mPhotoView.setImageResource(R.drawable.cinema_icon_film_detail_default_photo);
        if(user!=null){
            if(!TextUtils.isEmpty(user.getImageUrl())){
                ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(user.getImageUrl(), ImageModelUtil.PictureScale.NONE),
                        mPhotoView, CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
            }
            
            if(!TextUtils.isEmpty(user.getNick())){
                mNikeNameView.setText(user.getNick());
            }else {
                mNikeNameView.setText(R.string.cinema_member_my_nick);
            }
            final Drawable maleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_male);  
            final Drawable femaleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_female);
            final Drawable sexDefaultDrawable = getResources().getDrawable(R.drawable.cinema_icon_sex_default);
            
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
            // its intrinsic size here.
            maleDrawable.setBounds(0, 0, maleDrawable.getIntrinsicWidth(), maleDrawable.getIntrinsicHeight());  
            femaleDrawable.setBounds(0, 0, femaleDrawable.getIntrinsicWidth(), femaleDrawable.getIntrinsicHeight());  
            sexDefaultDrawable.setBounds(0, 0, sexDefaultDrawable.getIntrinsicWidth(), sexDefaultDrawable.getIntrinsicHeight());  
            // Sex 1 shows the male icon and 2 the female icon to the right of the nickname; any
            // other value gets the default icon.
            if(1 == user.getSex()){
                mNikeNameView.setCompoundDrawables(null, null, maleDrawable, null);
            }else if(2 == user.getSex()){
                mNikeNameView.setCompoundDrawables(null, null, femaleDrawable, null);
            }else{
                mNikeNameView.setCompoundDrawables(null, null, sexDefaultDrawable, null);
            }
            // The age row is hidden when no birthday is known, so getAgeRange only receives a
            // non-empty string.
            if(!TextUtils.isEmpty(user.getBirthday())){
                mAgeRangeView.setVisibility(View.VISIBLE);
                mAgeRangeView.setText( getAgeRange(user.getBirthday()));
            }else{
                mAgeRangeView.setVisibility(View.GONE);
            }
        }
    }
    
    public void queryStaticCount(){
        FilmInviteAPIStaticCount req = new FilmInviteAPIStaticCount(CinemaGlobal.getInst().mLoginModel.getUid());
        new WandaHttpResponseHandler(req, new BasicResponse.APIFinishCallback() {          
            @Override
            public void OnRemoteApiFinish(BasicResponse apiResponse) {
                // Status 0 means success; the response is stored only if it is the statistics
                // type, yet message 0 is posted either way and MyHandler does nothing while
                // mInviteStaticCount is still null.
                if (apiResponse.status == 0) {
                    if(apiResponse instanceof FilmInviteAPIStaticCount.StaticCountAPIResponse){
                        mInviteStaticCount =((FilmInviteAPIStaticCount.StaticCountAPIResponse) apiResponse).mInviteStaticCount;
                    }                     
                    // The views are updated through the handler rather than here, so the changes
                    // happen on the handler's thread.
                    mMyHandler.sendEmptyMessage(0);
                }else if(null != apiResponse.msg && null != mContext ){
                    Toast.makeText(mContext, apiResponse.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        WandaRestClient.execute(req);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the login screen only while still logged out; the login broadcast later
            // refreshes this header.
            case R.id.tv_not_login:
                if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                    final Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_invite_photo:
                startActivity(MyPagerActivity.buildIntent(getActivity(),1));
                break;
            case R.id.tv_invite_nicname:
                startActivity(MyPagerActivity.buildIntent(getActivity(),1));
                break;
            case R.id.fl_invite_my_watch_mov:
                MobclickAgent.onEvent(getActivity(), "home_my_click_date_mydate");
                // The unread badge is hidden with INVISIBLE, keeping its space in the layout, once
                // the user opens that list.
                if(mUnReadAgreeInviteCountView.getVisibility() == View.VISIBLE){
                    mUnReadAgreeInviteCountView.setVisibility(View.INVISIBLE);
                }
                // The count for this tile comes from the latest statistics when loaded; it is
                // passed to the list screen together with the tab index and title.
                if(mInviteStaticCount !=null){
                    mInvitingCount =mInviteStaticCount.getInviteCount();
                }
                startActivity(WatchMovInviteActivity.buildIntent(getActivity(), 
                        WatchMovInviteActivity.WATCH_MOV_INVITE_INTENT_INDEX,
                        getString(R.string.cinema_my_watch_mov_invite_title),mInvitingCount,
                        getString(R.string.cinema_invite_inviting)));
                break;
            case R.id.fl_invite_my_agree_watch_mov:
                MobclickAgent.onEvent(getActivity(), "home_my_click_date_otherdate");
                if(mInviteStaticCount !=null){
                    mInvitingCount =mInviteStaticCount.getAgreeInviteCount();
                }
                startActivity(WatchMovInviteActivity.buildIntent(getActivity(), 
                        WatchMovInviteActivity.AGREE_WATCH_MOV_INVITE_INTENT_INDEX,
                        getString(R.string.cinema_my_agree_watch_mov_invite_title),mInvitingCount
                        ,getString(R.string.cinema_invite_agree_inviting)));
                break;
            case R.id.fl_my_success_watch_mov:
                MobclickAgent.onEvent(getActivity(), "home_my_click_date_sucdate");
                if(mUnReadSucessInviteCountView.getVisibility() == View.VISIBLE){
                    mUnReadSucessInviteCountView.setVisibility(View.INVISIBLE);
                }
                if(mInviteStaticCount !=null){
                    mInvitingCount =mInviteStaticCount.getSucceedInviteCount();
                }
                startActivity(WatchMovInviteActivity.buildIntent(getActivity(), 
                        WatchMovInviteActivity.SUCCESS_WATCH_MOV_INVITE_INDEX,
                        getString(R.string.cinema_my_success_watch_mov_invite_title),mInvitingCount,
                        getString(R.string.cinema_invite_success_inviting)));
                break;
            case R.id.btn_invite_send_invite:
                final Intent intent = SendInviteActivity.buildIntent(getActivity());
                    startActivity(intent);
                break;
            default:
                break;
        }
    }
    
    /**
     * 根据用户生日获取相关年龄范围的字符串
     */
    private String getAgeRange(String birthDayStr){
        // Precondition: the string starts with a four-digit year; a shorter string makes substring
        // throw and a non-numeric prefix makes valueOf throw. For example "1985-03-02" gives 1985,
        // which first passes the >1980 test and yields group 3.
        String year = birthDayStr.substring(0, 4);
        int intYear=Integer.valueOf(year);
        String ageRanage = null;
        // Bounds are exclusive and checked from newest to oldest, so a year of exactly 1990 falls
        // into the >1980 group and any year up to 1940 gets group 0.
        if(intYear>2000){
            ageRanage =getString(R.string.cinema_invite_group_7);
        }else if(intYear>1990 ){
            ageRanage = getString(R.string.cinema_invite_group_4);
        }else if(intYear>1980){
            ageRanage = getString(R.string.cinema_invite_group_3);
        }else if(intYear>1970){
            ageRanage = getString(R.string.cinema_invite_group_2);
        }else if(intYear>1960){
            ageRanage = getString(R.string.cinema_invite_group_1);
        }else if(intYear>1950){
            ageRanage = getString(R.string.cinema_invite_group_5);
        }else if (intYear > 1940) {
            ageRanage = getString(R.string.cinema_invite_group_6);
        } else {
            ageRanage = getString(R.string.cinema_invite_group_0);
        }
        return ageRanage;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initBroadcastReciver so it no longer calls into this
        // fragment.
        if(mNotifyBroadcastReciver!=null){
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).unregisterReceiver(mNotifyBroadcastReciver);
        }
    }

    private class NotifyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving after the activity is gone or finishing are ignored. Logout is
            // also in the filter, but only the login action leads to work: the counts are fetched
            // and the user details redrawn.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (intent.getAction().equals("com.calvotor.app.LOGIN")) {
                    queryStaticCount();
                    initView();
                }
            }
        }
    }
    
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (mInviteStaticCount != null) {
                            mInviteCountView.setText(mInviteStaticCount.getInviteCount());          
                            mAgreeInviteCountView.setText(mInviteStaticCount.getAgreeInviteCount());            
                            mSucceedInviteCountView.setText(mInviteStaticCount.getSucceedInviteCount()); 
                            // Unread counts are strings; exactly "0" hides the badge, any other
                            // value shows it with that text.
                            if("0".equals(mInviteStaticCount.getUnReadAgreeInviteCount())){
                                mUnReadAgreeInviteCountView.setVisibility(View.INVISIBLE);
                            }else{
                                mUnReadAgreeInviteCountView.setVisibility(View.VISIBLE);
                                mUnReadAgreeInviteCountView.setText(mInviteStaticCount.getUnReadAgreeInviteCount());    
                            }
                            if("0".equals(mInviteStaticCount.getUnReadSucessInviteCount())){
                                mUnReadSucessInviteCountView.setVisibility(View.INVISIBLE);
                            }else{
                                mUnReadSucessInviteCountView.setVisibility(View.VISIBLE);
                                mUnReadSucessInviteCountView.setText(mInviteStaticCount.getUnReadSucessInviteCount());
                            }
                        }
                        break;
                    case 1:
                        msg.getData();
                        // The sender carries the number in arg1, not in the message data; it is
                        // shown as text.
                        mTotalInviteCountView.setText(String.valueOf(msg.arg1));
                        break;
                    default:
                        break;
                }
            }  
        }
       
}
