/*
 * Fills the header of an invitation detail screen from an InvitingMovieInformation object that the
 * host activity passes in its intent, and sets up one action button whose look and click action
 * depend on the invitation's type, state and agree state. The button can open a private-message
 * screen, open SendInviteActivity to edit the invitation, or show a confirm dialog whose OK sends
 * an agree request through sendInviteToObj. A successful agree posts message 4 to this fragment's
 * own MyHandler and refreshes the known list fragments that sit beside it in the parent
 * InvitingDetailGroupFragment. mMyHandler is public and also handles count, selected-invitee,
 * button-state and success-badge messages, though this class itself only posts message 4. A local
 * "SendInvitingChanged" broadcast rewrites the shown invitation and the model in place; its
 * receiver is registered at the end of onCreateView and unregistered in onDestroyView.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.FilmInviteAPIInviteAgree;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.PrivateMessageActivity;
import com.calvotor.app.R;
import com.calvotor.app.SendInviteActivity;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InvitingRequestDialog;

import java.util.List;

public class InvitingDetailHeaderFragment extends Fragment{
	
	/**
	 * Kept as fields so onDestroyView can unregister the same receiver instance from the same
	 * manager that onCreateView registered it with.
	 */
	private LocalBroadcastManager mBroadcastManager;
	private NotifyBroadcastReciver mNotifyBroadcastReciver;
	/**
	 * Circular options with a default-photo placeholder are used for the inviter's avatar; the
	 * plain options below, with a poster placeholder, are used for the film image.
	 */
	private DisplayImageOptions 		 mPhotoImageDisplayOptions;
	private DisplayImageOptions 		 mFilmImageDisplayOptions;
	private ImageView mHeaderPhoto;
	private TextView  mNickName;
	private TextView  mLevel;
	private ImageView mSex;
	private TextView mAgeGroupTextView;
	private ImageView mAgeGroupImageView;
	private ImageView mState;
	private TextView  mIssueDate;
	private TextView  mPlayer;
	private TextView  mFilmName;
	private TextView  mDatingTime;
	private  TextView   mObjRange;
	private TextView  mCinemaName;
	private TextView  mDeclaration;
	private ImageView mFilmPhoto;
	private TextView mTotalRecordView;
	/**
	 * Read from the host activity's intent in onCreateView and then changed in place by the
	 * broadcast receiver, so later edit intents and dialogs use the updated values.
	 */
	private InvitingMovieInformation mInvitingMovieInformation;
	/**
	 * Null until onCreateView creates it, so messages can only be posted to it after the view
	 * exists.
	 */
	public MyHandler mMyHandler;
	private Button mSelectTa;
	private String mUserId;
	private TextView mSlectedFlagView;
	private TextView mViewCountView;
	private TextView mAgreeCountView;
	private TextView mSelectedInviteView;
	/**
	 * Screen width in pixels, captured in onAttach, which runs before onCreateView, where it picks
	 * the nickname's maximum ems.
	 */
	private int widthPixels;
	
	/**
	 * Runs after onCreateView has bound mSelectedInviteView, so the reset below is safe to call;
	 * every resume clears any invitee name that message 1 set earlier.
	 */
	public void onResume(){
		super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //友盟统计页面
        MobclickAgent.onResume(getActivity());
		mSelectedInviteView.setText("无");
	}
	
	/**
	 * Uses the application context's LocalBroadcastManager, so the broadcast stays inside this app
	 * process. Each call registers a new receiver instance, which is why it is paired one-to-one
	 * with the unregister in onDestroyView.
	 */
	private void initSendInvitingBroadcastReciver(){
		mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
		IntentFilter mMainFragmentIntentFilter = new IntentFilter();
		mMainFragmentIntentFilter.addAction("SendInvitingChanged");
		mNotifyBroadcastReciver = new NotifyBroadcastReciver();
		mBroadcastManager.registerReceiver(mNotifyBroadcastReciver, mMainFragmentIntentFilter);
	}
	
	/**
	 * Receives the edited invitation fields as string extras and copies them both into the header
	 * views and into mInvitingMovieInformation.
	 */
	private class NotifyBroadcastReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// All extras are read before the action check; a missing extra simply yields null
			// here.
			String action = intent.getAction();
			String datingTime = intent.getStringExtra("datingTime");
			String beenInvitedPeopleName = intent.getStringExtra("beenInvitedPeople");
			String cinemaName = intent.getStringExtra("cinemaName");
			String cinemaId = intent.getStringExtra("cinemaId");
			String beenInvitePeopleId = intent.getStringExtra("beenInvitedPeopleID");
			String declaration = intent.getStringExtra("declaration");
			String payerId = intent.getStringExtra("payerid");
			String weixin = intent.getStringExtra("wiexin");
			String qq = intent.getStringExtra("qq");
			// The filter registered in initSendInvitingBroadcastReciver matches only this action,
			// so broadcasts arriving through that registration always take this branch.
			if (action.equals("SendInvitingChanged")) {
				// datingTime arrives as seconds in a decimal string; a null or non-numeric value
				// makes Long.parseLong throw before any view is updated. Multiplying by 1000 turns
				// seconds into milliseconds, for example 1000 becomes 1000000.
				long parseLong = Long.parseLong(datingTime);
			    String yearMonthDayHourMinute = TimeUtil.getYearMonthDayHourMinute(parseLong * 1000);
			    // Same two-step TimeUtil conversion onCreateView uses, so the edited time is shown
			    // in the same format as the first render.
			    mDatingTime.setText(TimeUtil.getMonthDay(yearMonthDayHourMinute));
				mObjRange.setText(beenInvitedPeopleName);
				mCinemaName.setText(cinemaName);
				mDeclaration.setText(declaration);
				// Invited ids are only replaced when the extra is non-empty, so an edit without
				// ids keeps the previous ones; every other field below is overwritten, even with
				// null.
				if(!TextUtils.isEmpty(beenInvitePeopleId)){
				   mInvitingMovieInformation.setInvitedsIds(beenInvitePeopleId);
				}
				mInvitingMovieInformation.setCinemaName(cinemaName);
				mInvitingMovieInformation.setInvitedNames(beenInvitedPeopleName);
				mInvitingMovieInformation.setCinemaId(cinemaId);
				mInvitingMovieInformation.setDatingtime(datingTime);
				// Integer.parseInt throws on a null or non-numeric payer, which stops the method
				// after the earlier setters have run but before WeiXin, QQ and the payer label are
				// set.
				mInvitingMovieInformation.setPayer(Integer.parseInt(payerId));
				mInvitingMovieInformation.setWeiXin(weixin);
				mInvitingMovieInformation.setQQ(qq);
				// Only "0", "1" and "2" change the label; any other payer code leaves the previous
				// text in place.
				if (payerId.equals("0")) {
					mPlayer.setText("AA制");
				}else if(payerId.equals("1")){
					mPlayer.setText("我买单");
				}else if(payerId.equals("2")){
					mPlayer.setText("求请客");
				}
				
			}
		}
	}
	
	/**
	 * Reads the default display's metrics from the activity's window manager; widthPixels is the
	 * raw pixel width, for example 1080 on a 1080-pixel-wide screen.
	 */
	@Override
	public void onAttach(Activity activity) { 
		super.onAttach(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
	}
	
	

	/**
	 * Binds every header view, fills it from the intent's model, picks the action button's
	 * behavior, and registers the broadcast receiver only after all views are bound because the
	 * receiver writes to them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout is not attached here and is handed to the
		// fragment manager through the return value.
		View inflate = inflater.inflate(R.layout.cinema_invite_detail_header, null);
		// The rest of the method calls into this object without a null check, so the host
		// activity's intent must carry it under "invitingmovieinformation".
		mInvitingMovieInformation = (InvitingMovieInformation) getActivity().getIntent().getSerializableExtra("invitingmovieinformation");
		mPhotoImageDisplayOptions = CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo);
		mFilmImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon);
		mHeaderPhoto = (ImageView) inflate.findViewById(R.id.iv_invite_header_photo);
		mNickName = (TextView) inflate.findViewById(R.id.tv_invite_nick_name);
		mLevel = (TextView) inflate.findViewById(R.id.tv_invite_level);
		mAgeGroupTextView = (TextView) inflate.findViewById(R.id.tv_invited_age_group);
		mAgeGroupImageView = (ImageView) inflate.findViewById(R.id.iv_invited_age_group);
		mState  = (ImageView) inflate.findViewById(R.id.img_invite_state);
		mIssueDate  = (TextView) inflate.findViewById(R.id.tv_invite_issue_date);
		mPlayer = (TextView) inflate.findViewById(R.id.tv_invite_payer);
		mFilmName = (TextView) inflate.findViewById(R.id.tv_invite_film_name);
		mDatingTime = (TextView) inflate.findViewById(R.id.tv_invite_dating_time);
		mObjRange = (TextView) inflate.findViewById(R.id.tv_invite_obj_range);
		mCinemaName = (TextView) inflate.findViewById(R.id.tv_invite_cinema_name);
		mDeclaration = (TextView) inflate.findViewById(R.id.tv_invite_declaration);
		mFilmPhoto = (ImageView) inflate.findViewById(R.id.img_invite_film_photo);
		mSelectTa = (Button) inflate.findViewById(R.id.btn_invite_select);
		mTotalRecordView = (TextView) inflate.findViewById(R.id.tv_invite_count);
	    mSlectedFlagView = (TextView) inflate.findViewById(R.id.tv_selected_invited_flag);
	    mViewCountView = (TextView) inflate.findViewById(R.id.tv_invite_view_count);
	    mAgreeCountView = (TextView) inflate.findViewById(R.id.tv_invite_agree_count);
	    mSelectedInviteView = (TextView) inflate.findViewById(R.id.tv_selected_invited_nick_name);
		
		
		// The photo URL goes through ImageModelUtil with PictureScale.NONE before ImageLoader
		// loads it asynchronously into the avatar view.
		ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(mInvitingMovieInformation.getPhotoUrl(), ImageModelUtil.PictureScale.NONE), mHeaderPhoto, mPhotoImageDisplayOptions);
		mViewCountView.setVisibility(View.VISIBLE);
		mViewCountView.setText(String.valueOf(mInvitingMovieInformation.getViewCount()));
		mAgreeCountView.setVisibility(View.VISIBLE);
		mAgreeCountView.setText(mInvitingMovieInformation.getAgreeCount()+"次应");
		mNickName.setText(mInvitingMovieInformation.getNickName());
		// An empty nickname or the literal text "null" is replaced by a default string, which is
		// also written back into the model so dialog titles and private-message intents use the
		// same fallback.
		if (TextUtils.isEmpty(mInvitingMovieInformation.getNickName()) ||"null".equals(mInvitingMovieInformation.getNickName()) ) {
			mNickName.setText(R.string.cinema_member_my_nick);
			mInvitingMovieInformation.setNickName(getResources().getString(R.string.cinema_member_my_nick));
		}else{
			mNickName.setText(mInvitingMovieInformation.getNickName());
		}
		
		// Both the avatar and the nickname open the inviter's profile page, or the login screen
		// when nobody is logged in.
		mHeaderPhoto.setOnClickListener(new MyOnClickListener(mInvitingMovieInformation.getInvitorId())); 
		mNickName.setOnClickListener(new MyOnClickListener(mInvitingMovieInformation.getInvitorId()));
		
		Drawable male = getResources().getDrawable(R.drawable.cinema_icon_invite_male);
		Drawable female = getResources().getDrawable(R.drawable.cinema_icon_invite_female);
		Drawable sex_default = getResources().getDrawable(R.drawable.cinema_icon_sex_default);
		// setCompoundDrawables draws nothing for a drawable without bounds, so each icon is given
		// its intrinsic size first.
		male.setBounds(0, 0, male.getIntrinsicWidth(), male.getIntrinsicHeight());
		female.setBounds(0, 0, female.getIntrinsicWidth(), female.getIntrinsicHeight());
		sex_default.setBounds(0, 0, sex_default.getIntrinsicWidth(), sex_default.getIntrinsicHeight());
		// String.valueOf lets the comparison work on the sex value as text: "1" picks the male
		// icon, "2" the female icon and anything else the default icon.
		if (String.valueOf(mInvitingMovieInformation.getSex()).equals("1")) {
			mNickName.setCompoundDrawables(null, null, male, null);
		}else if(String.valueOf(mInvitingMovieInformation.getSex()).equals("2")){
			mNickName.setCompoundDrawables(null, null, female, null);
		}else {
			mNickName.setCompoundDrawables(null, null, sex_default, null);
		}
		
		mLevel.setText(mInvitingMovieInformation.getLevel());
		// Birth is stored as seconds; appending "000" to the text turns it into milliseconds, for
		// example "123" becomes "123000". Without a birth value the text is hidden and the
		// placeholder image is shown instead.
		if (!TextUtils.isEmpty(mInvitingMovieInformation.getBirth())) {
			 mAgeGroupTextView.setVisibility(View.VISIBLE);
			   mAgeGroupImageView.setVisibility(View.GONE);
			   mAgeGroupTextView.setText(TimeUtil.getYearAfter(mInvitingMovieInformation.getBirth()+"000"));
		}else {
			 mAgeGroupTextView.setVisibility(View.GONE);
			    mAgeGroupImageView.setVisibility(View.VISIBLE);
		}
		
		// State "2" shows the success badge, so the nickname is limited to fewer ems to leave room
		// for it: 5 instead of 7 on the wider listed widths and 4 instead of 5 on 320 or 480. Any
		// width not listed, such as 1440, keeps the layout's own limit.
		if (String.valueOf(mInvitingMovieInformation.getState()).equals("2")) {
			mState.setVisibility(View.VISIBLE);
			mState.setImageResource(R.drawable.cinema_icon_invite_success);
			if(widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200){
				mNickName.setMaxEms(5);
			}else if(widthPixels == 320 || widthPixels == 480){
				mNickName.setMaxEms(4);
			}
		}else{
			mState.setVisibility(View.GONE);
			if(widthPixels == 1080 || widthPixels == 720 || widthPixels == 768 || widthPixels == 1200){
				mNickName.setMaxEms(7);
			}else if(widthPixels == 320 || widthPixels == 480){
				mNickName.setMaxEms(5);
			}
		}
		// Same seconds-to-milliseconds string append as the birth value; an empty issue date
		// clears the text.
		if (!TextUtils.isEmpty(mInvitingMovieInformation.getIssueDate())) {
			mIssueDate.setText(TimeUtil.getInviteSubmitTime(mInvitingMovieInformation.getIssueDate() + "000"));
		}else{
			mIssueDate.setText("");
		}
		
		// Payer codes 0, 1 and 2 map to string resources here, whereas the broadcast receiver uses
		// literal texts for the same codes; other codes keep the layout text.
		if (mInvitingMovieInformation.getPayer() == 0) {
			mPlayer.setText(getString(R.string.cinema_my_invite_payment_aa));
		} else if(mInvitingMovieInformation.getPayer() == 1){
			mPlayer.setText(getString(R.string.cinema_my_invite_payment_my));
		}else if(mInvitingMovieInformation.getPayer() == 2){
			mPlayer.setText(getString(R.string.cinema_my_invite_payment_ta));
		}
		
		mFilmName.setText(mInvitingMovieInformation.getFilmName());
		// The raw film name set above is replaced by a formatted resource string whenever it is
		// non-empty.
		if (!TextUtils.isEmpty(mInvitingMovieInformation.getFilmName())) {
			mFilmName.setText(getString(R.string.cinema_my_invite_film_name, mInvitingMovieInformation.getFilmName()));
		}
		// An empty dating time clears the field instead of being parsed.
		if (!TextUtils.isEmpty(mInvitingMovieInformation.getDatingtime())) {
            long parseLong = Long.parseLong(mInvitingMovieInformation.getDatingtime());
            String yearMonthDayHourMinute = TimeUtil.getYearMonthDayHourMinute(parseLong * 1000);
            mDatingTime.setText(TimeUtil.getMonthDay(yearMonthDayHourMinute));
		}else{
			mDatingTime.setText("");
		}
		
		// Range codes "0" to "4" pick fixed labels; any other code falls back to the invited
		// names, where an empty value shows the "invite me" text, a single space shows the default
		// nickname, and anything else is shown as it is.
		if (mInvitingMovieInformation.getInviteDobjRange().equals("0")) {
			mObjRange.setText(getString(R.string.cinema_my_invite_all));
		} else if(mInvitingMovieInformation.getInviteDobjRange().equals("1")){
			mObjRange.setText(getString(R.string.cinema_my_invite_boy));
		}else if(mInvitingMovieInformation.getInviteDobjRange().equals("2")){
			mObjRange.setText(getString(R.string.cinema_my_invite_girl));
		}else if(mInvitingMovieInformation.getInviteDobjRange().equals("3")){
			mObjRange.setText(getString(R.string.cinema_my_invite_my_fans));
		}else if(mInvitingMovieInformation.getInviteDobjRange().equals("4")){
			mObjRange.setText(getString(R.string.cinema_my_invite_my_attentions));
		}else if(TextUtils.isEmpty(mInvitingMovieInformation.getInvitedNames())){
			mObjRange.setText(getString(R.string.cinema_invite_me));
		}else if(mInvitingMovieInformation.getInvitedNames().equals(" ")){
			mObjRange.setText(R.string.cinema_member_my_nick);
		}else{
			mObjRange.setText(mInvitingMovieInformation.getInvitedNames());
		}
		
		mCinemaName.setText(mInvitingMovieInformation.getCinemaName());
		mDeclaration.setText(mInvitingMovieInformation.getDeclaration());
		ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(mInvitingMovieInformation.getFilmPhoto(), ImageModelUtil.PictureScale.NONE), mFilmPhoto, mFilmImageDisplayOptions);
		// The listener captures the film id and name now, so later changes to the model do not
		// affect where the poster leads.
		mFilmPhoto.setOnClickListener(new MyGotoFilmDetailListener(mInvitingMovieInformation.getFilmId(), mInvitingMovieInformation.getFilmName()));
		// Created on the UI thread with no looper argument, so it binds to the main looper and its
		// messages are handled where views may be changed.
		mMyHandler = new MyHandler();
		// The button is chosen by the type string. Types "6" and "2" hide it when the viewer is
		// the inviter, "5" and "3" offer a private message once state is "2", "4" offers editing
		// while state is "0", and "3", "2" and "1" can offer the agree dialog. Any other type
		// leaves the button as the layout defines it.
		if (mInvitingMovieInformation.getType().equals("6")) {
			// Compares the inviter's id with the logged-in user's id; equal means the viewer is
			// looking at their own invitation.
			if (mInvitingMovieInformation.getInvitorId().equals(CinemaGlobal.getInst().mLoginModel.getUid())) {
				mSelectTa.setVisibility(View.GONE);
			}else {
				   mSelectTa.setVisibility(View.VISIBLE);
				   mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
				   mSelectTa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "home_my_click_date_sucdate_messagebutton");
						// Opens a private conversation with the inviter, titled with the nickname,
						// which may be the fallback set earlier.
						Intent mIntent = PrivateMessageActivity.buildIntent( getActivity(), mInvitingMovieInformation.getInvitorId(), mInvitingMovieInformation.getNickName());
						startActivity(mIntent);
					}
				});
			}
		}else if (mInvitingMovieInformation.getType().equals("5")) {
			if(String.valueOf(mInvitingMovieInformation.getState()).equals("2")){
				mSelectTa.setVisibility(View.VISIBLE);
				mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
				mSelectTa.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent mIntent = PrivateMessageActivity.buildIntent( getActivity(), mInvitingMovieInformation.getInvitorId(), mInvitingMovieInformation.getNickName());
						startActivity(mIntent);
					}
				});
			}else{
				 mSelectTa.setVisibility(View.GONE);
			}
			
		}else if (mInvitingMovieInformation.getType().equals("4")) {
			if(String.valueOf(mInvitingMovieInformation.getState()).equals("0")){
				mSelectTa.setVisibility(View.VISIBLE);
				mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_edit_selector);
				mSelectTa.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Started from the host activity, so the result with request code 11 goes
						// to the activity's onActivityResult rather than to this fragment's.
						getActivity().startActivityForResult(SendInviteActivity.buildIntent(getActivity(), mInvitingMovieInformation), 11);
					}

				});
			}else{
				 mSelectTa.setVisibility(View.GONE);
			}
			
		}else if (mInvitingMovieInformation.getType().equals("3")) {
			if(String.valueOf(mInvitingMovieInformation.getState()).equals("2")){
				mSelectTa.setVisibility(View.VISIBLE);
				mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
				mSelectTa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "home_my_click_date_sucdate_messagebutton");
						Intent mIntent = PrivateMessageActivity.buildIntent( getActivity(), mInvitingMovieInformation.getInvitorId(), mInvitingMovieInformation.getNickName());
						startActivity(mIntent);
					}
				});
			}else if(String.valueOf(mInvitingMovieInformation.getState()).equals("1")){
				// Agree state "0" is the only one that gets the active agree button; any other
				// agree state gets a grey button with no click listener.
				if (mInvitingMovieInformation.getAgreeState().equals("0")) {
					mSelectTa.setVisibility(View.VISIBLE);
					mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
					mSelectTa.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog's OK callback receives the declaration text typed into
							// the dialog and sends it with the logged-in user's id and this
							// invitation's id; the cancel listener is empty.
							new InvitingRequestDialog.Builder(getActivity())
							.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
							.setTitle(mInvitingMovieInformation.getNickName())
							.setPositiveBtn(
									R.string.dialog_ok,
									new BaseDialog.BaseDialogClickListener.OnActiconListener() {
										@Override
										public void onClick(String type,
												String agreeDeclaration) {
											sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(), mInvitingMovieInformation.getInviteId(), agreeDeclaration);
										}
									})
							.setNegativeBtn(
									R.string.dialog_cancel,
									new BaseDialog.BaseDialogClickListener.OnCancelListener() {

										@Override
										public void onClick() {
										}
									}).build().show();
								
						}
					});
				}else{
					mSelectTa.setVisibility(View.VISIBLE);
					// Only the background changes here, and no click listener is set, so tapping
					// does nothing unless one was attached earlier.
					mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				}
			}else {
				// Any state other than "1" or "2" under type "3" offers the agree dialog without
				// checking the agree state.
				mSelectTa.setVisibility(View.VISIBLE);
				mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
				mSelectTa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new InvitingRequestDialog.Builder(getActivity())
						.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
						.setTitle(mInvitingMovieInformation.getNickName())
						.setPositiveBtn(
								R.string.dialog_ok,
								new BaseDialog.BaseDialogClickListener.OnActiconListener() {
									@Override
									public void onClick(String type,
											String agreeDeclaration) {
										sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(), mInvitingMovieInformation.getInviteId(), agreeDeclaration);
									}
								})
						.setNegativeBtn(
								R.string.dialog_cancel,
								new BaseDialog.BaseDialogClickListener.OnCancelListener() {

									@Override
									public void onClick() {
									}
								}).build().show();
							
						
					}
				});
			}
		}else if (mInvitingMovieInformation.getType().equals("2")) {
			// A viewer who is the inviter never sees the button for type "2", whatever the state.
			if (mInvitingMovieInformation.getInvitorId().equals(CinemaGlobal.getInst().mLoginModel.getUid())) {
				  mSelectTa.setVisibility(View.GONE);
			}else if (String.valueOf(mInvitingMovieInformation.getState()).equals("2")) {
				mSelectTa.setVisibility(View.VISIBLE);
				mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
				mSelectTa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "home_my_click_date_sucdate_messagebutton");
						Intent mIntent = PrivateMessageActivity.buildIntent( getActivity(), mInvitingMovieInformation.getInvitorId(), mInvitingMovieInformation.getNickName());
						startActivity(mIntent);
					}
				});
			}else if (String.valueOf(mInvitingMovieInformation.getState()).equals("1") || String.valueOf(mInvitingMovieInformation.getState()).equals("3")) {
				if(mInvitingMovieInformation.getAgreeState().equals("0")){
					mSelectTa.setVisibility(View.VISIBLE);
					mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
					mSelectTa.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							new InvitingRequestDialog.Builder(getActivity())
							.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
							.setTitle(mInvitingMovieInformation.getNickName())
							.setPositiveBtn(
									R.string.dialog_ok,
									new BaseDialog.BaseDialogClickListener.OnActiconListener() {
										@Override
										public void onClick(String type,
												String agreeDeclaration) {
											sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(), mInvitingMovieInformation.getInviteId(), agreeDeclaration);
										}
									})
							.setNegativeBtn(
									R.string.dialog_cancel,
									new BaseDialog.BaseDialogClickListener.OnCancelListener() {

										@Override
										public void onClick() {
										}
									}).build().show();
								
							
						}
					});
					
				}else{
					mSelectTa.setVisibility(View.GONE);
				}
			}else if (String.valueOf(mInvitingMovieInformation.getState()).equals("0")) {
				mSelectTa.setVisibility(View.VISIBLE);
				mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
				mSelectTa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new InvitingRequestDialog.Builder(getActivity())
						.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
						.setTitle(mInvitingMovieInformation.getNickName())
						.setPositiveBtn(
								R.string.dialog_ok,
								new BaseDialog.BaseDialogClickListener.OnActiconListener() {
									@Override
									public void onClick(String type,
											String agreeDeclaration) {
										sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(), mInvitingMovieInformation.getInviteId(), agreeDeclaration);
									}
								})
						.setNegativeBtn(
								R.string.dialog_cancel,
								new BaseDialog.BaseDialogClickListener.OnCancelListener() {
									@Override
									public void onClick() {
									}
								}).build().show();
							
					}
				});
			}
		}else if(mInvitingMovieInformation.getType().equals("1")){
			// With state "2" the message button appears only for agree states "3" or "4"; other
			// agree states leave the button as the layout defines it.
			if(String.valueOf(mInvitingMovieInformation.getState()).equals("2")){
				if (mInvitingMovieInformation.getAgreeState().equals("3") ||mInvitingMovieInformation.getAgreeState().equals("4")) {
					mSelectTa.setVisibility(View.VISIBLE);
					mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
					mSelectTa.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(getActivity(), "home_my_click_date_sucdate_messagebutton");
							Intent mIntent = PrivateMessageActivity.buildIntent( getActivity(), mInvitingMovieInformation.getInvitorId(), mInvitingMovieInformation.getNickName());
							startActivity(mIntent);
						}
					});
					
				}
				
			}else{
				// Agree states "1" and "2" get a grey button without a listener; every other agree
				// state gets the active agree dialog.
				if (mInvitingMovieInformation.getAgreeState().equals("1") ||mInvitingMovieInformation.getAgreeState().equals("2") ) {
					mSelectTa.setVisibility(View.VISIBLE);
					mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				}else{
					mSelectTa.setVisibility(View.VISIBLE);
					mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
					mSelectTa.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new InvitingRequestDialog.Builder(getActivity())
							.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
							.setTitle(mInvitingMovieInformation.getNickName())
							.setPositiveBtn(
									R.string.dialog_ok,
									new BaseDialog.BaseDialogClickListener.OnActiconListener() {
										@Override
										public void onClick(String type,
												String agreeDeclaration) {
											sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(), mInvitingMovieInformation.getInviteId(), agreeDeclaration);
										}
									})
							.setNegativeBtn(
									R.string.dialog_cancel,
									new BaseDialog.BaseDialogClickListener.OnCancelListener() {
										@Override
										public void onClick() {
										}
									}).build().show();
								
							
						}
					});
				}
				

			}
				
		}
		// Registered last so that every view the receiver writes to is already bound.
		initSendInvitingBroadcastReciver();
		return inflate;
	}

	
	/**
	 * Ends the analytics page started in onResume, using the same simple class name so the start
	 * and end pair up.
	 */
	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
		
	}

	
	/**
	 * Undoes the registration made in onCreateView, so no broadcast reaches this fragment's views
	 * after its view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mBroadcastManager.unregisterReceiver(mNotifyBroadcastReciver);
	}

	/**
	 * Builds the agree API request from the viewer's id, the invitation id and the typed
	 * declaration, wraps it in a response handler with the callback below, and only then hands the
	 * request to the REST client to run.
	 */
	private void sendInviteToObj(final String inviteIds, final String inviteId, String agreeDeclaration){
		final FilmInviteAPIInviteAgree mFilmInviteAPIInviteAgree = new  FilmInviteAPIInviteAgree(inviteIds, inviteId, agreeDeclaration);
		new WandaHttpResponseHandler(mFilmInviteAPIInviteAgree, new BasicResponse.APIFinishCallback() {
			@Override
			public void OnRemoteApiFinish(BasicResponse basicResponse) {
				// Status 0 counts as success; the toast uses the parent fragment's activity, so
				// this path expects to run inside a parent fragment.
				if (basicResponse.status == 0) {
					Toast.makeText(getParentFragment().getActivity(), getString(R.string.cinema_invite_agree_success), Toast.LENGTH_SHORT).show();
					// Follow-up work only happens when the parent is an
					// InvitingDetailGroupFragment: message 4 greys out and disables the button,
					// and each known list type among the parent's child fragments is reloaded.
					if (getParentFragment() instanceof InvitingDetailGroupFragment) {
						InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) getParentFragment();
						mMyHandler.sendEmptyMessage(4);
						List<Fragment> mFragments = mInvitingDetailGroupFragment.getChildFragmentManager().getFragments();
						// A null entry in the fragment list matches no instanceof test and is
						// skipped, as is any fragment of a type not listed.
						for (Fragment fragment : mFragments) {
							if (fragment instanceof InvitingDetailList) {
								InvitingDetailList mInvitingDetailList  = (InvitingDetailList) fragment;
								mInvitingDetailList.refreshList();
							}else if(fragment instanceof AgreeWatchMovDetailList){
								AgreeWatchMovDetailList mAgreeWatchMovDetailList  = (AgreeWatchMovDetailList) fragment;
								mAgreeWatchMovDetailList.refreshList();
							}else if(fragment instanceof WatchMovDetailList){
								WatchMovDetailList mWatchMovDetailList  = (WatchMovDetailList) fragment;
								mWatchMovDetailList.refreshList();
							}else if(fragment instanceof SuccessWatchMovDetailList){
								SuccessWatchMovDetailList mSuccessWatchMovDetailList  = (SuccessWatchMovDetailList) fragment;
								mSuccessWatchMovDetailList.refreshList();
							}else if(fragment instanceof StarMovInviteList){
								StarMovInviteList mStarMovInviteList  = (StarMovInviteList) fragment;
								mStarMovInviteList.refreshList();
							}else if(fragment instanceof SpecificityMovInviteList){
								SpecificityMovInviteList mSpecificityMovInviteList  = (SpecificityMovInviteList) fragment;
								mSpecificityMovInviteList.refreshList();
							}else if(fragment instanceof WideNetMovInviteList){
								WideNetMovInviteList mWideNetMovInviteList  = (WideNetMovInviteList) fragment;
								mWideNetMovInviteList.refreshList();
							}
						}
					}
				}else {
					// A non-zero status shows the server's message when there is one; if there is
					// none, the failure is silent.
					if(basicResponse!=null && basicResponse.msg!=null)
						Toast.makeText(getActivity(), basicResponse.msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		WandaRestClient.execute(mFilmInviteAPIInviteAgree);
	}
	
	
	public void refreshBottomDetailList(){
		if (getParentFragment() != null) {
			if (getParentFragment() instanceof InvitingDetailGroupFragment) {
				InvitingDetailGroupFragment fragment = (InvitingDetailGroupFragment) getParentFragment();
				Fragment targetFragment = fragment.getTargetFragment();
				if (targetFragment instanceof InvitingDetailHeaderFragment) {
					InvitingDetailHeaderFragment mListFragment = (InvitingDetailHeaderFragment) targetFragment;
				}else if (targetFragment instanceof InvitingDetailList) {
					InvitingDetailList mListFragment = (InvitingDetailList) targetFragment;
				}else if (targetFragment instanceof InvitingDetailList) {
					AgreeWatchMovDetailList mListFragment = (AgreeWatchMovDetailList) targetFragment;
				}else if (targetFragment instanceof InvitingDetailList) {
					WatchMovDetailList mListFragment = (WatchMovDetailList) targetFragment;
				}else if (targetFragment instanceof InvitingDetailList) {
					SuccessWatchMovDetailList mListFragment = (SuccessWatchMovDetailList) targetFragment;
				}
			}
		}
	} 
	
	/**
	 * Message codes: 0 carries the total record count in arg1, 1 carries a nickname in its Bundle,
	 * 2 recomputes the button from arg2 and the model, 4 disables the button after an agree, and 5
	 * and 6 show or hide the success badge. Code 3 and any other code fall through to default and
	 * do nothing.
	 */
	@SuppressLint("HandlerLeak")
    class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // total record count
				mTotalRecordView.setText(String.valueOf(msg.arg1));
				// A total of zero means no invitee can be selected, so the selected-invitee label
				// is reset to the same text onResume uses.
				if (msg.arg1 == 0) {
					mSelectedInviteView.setText("无");
				}
				
				break;
			case 1: // selected invitee
				Bundle mBundle = msg.getData();
				// This local string shadows the mNickName view field inside this case; an empty
				// value or the text "null" shows a default name instead.
				String mNickName = mBundle.getString(InvitingDetailList.SELECT_INVITED_NIKE_NAME);
				if (TextUtils.isEmpty(mNickName) || "null".equals(mNickName)) {
					mSelectedInviteView.setText(getString(R.string.cinema_film_comment_default_name));
				}else{
					mSelectedInviteView.setText(mNickName);
				}
				break;
			case 2: // refresh header button state
				// For the inviter: state 2 or arg2 of 1 hides the button, arg2 of 0 offers editing
				// with request code 14, and any other arg2 offers editing without waiting for a
				// result. For others: arg2 of 1 shows a grey button, state 2 offers a private
				// message, agree states "3" and "4" show a grey button, and anything else offers
				// the agree dialog.
				if (mInvitingMovieInformation.getInvitorId().equals(CinemaGlobal.getInst().mLoginModel.getUid())) {
					// getState is compared as an int here, while onCreateView compares its text
					// form; both treat 2 as the success state.
					if (mInvitingMovieInformation.getState() ==2) {
						mSelectTa.setVisibility(View.GONE);
					}else if (msg.arg2 == 1) {
						 mSelectTa.setVisibility(View.GONE);
					}else if (msg.arg2 == 0 ) {
						mSelectTa.setVisibility(View.VISIBLE);
						mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_edit_selector);
						mSelectTa.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Request code 14, unlike code 11 in onCreateView, lets the host
								// activity tell an edit started from this refresh apart from one
								// started at creation.
								getActivity().startActivityForResult(SendInviteActivity.buildIntent(getActivity(), mInvitingMovieInformation), 14);
							}
						});
					}else{
                        mSelectTa.setVisibility(View.VISIBLE);
						mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_edit_selector);
						mSelectTa.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								getActivity().startActivity(SendInviteActivity.buildIntent(getActivity(), mInvitingMovieInformation));
							}
						});
					}
				}else {
					if (msg.arg2 == 1) {
						mSelectTa.setVisibility(View.VISIBLE);
						mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
					}else {
						   if (mInvitingMovieInformation.getState() ==2) {
							   mSelectTa.setVisibility(View.VISIBLE);
							    mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
							   mSelectTa.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Intent mIntent = PrivateMessageActivity.buildIntent( getActivity(), mInvitingMovieInformation.getInvitorId(), mInvitingMovieInformation.getNickName());
									startActivity(mIntent);
								}
							   });
						   }else {
							    if (mInvitingMovieInformation.getAgreeState().equals("3") || mInvitingMovieInformation.getAgreeState().equals("4")) {
							    	mSelectTa.setVisibility(View.VISIBLE);
									mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
								}else{
									mSelectTa.setVisibility(View.VISIBLE);
									mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
									mSelectTa.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											new InvitingRequestDialog.Builder(getActivity())
											.setContent(getString(R.string.cinema_my_invite_conform_dialog_tip))
											.setTitle(mInvitingMovieInformation.getNickName())
											.setPositiveBtn(
													R.string.dialog_ok,
													new BaseDialog.BaseDialogClickListener.OnActiconListener() {
														@Override
														public void onClick(String type,
																String agreeDeclaration) {
															sendInviteToObj(CinemaGlobal.getInst().mLoginModel.getUid(), mInvitingMovieInformation.getInviteId(), agreeDeclaration);
														}
													})
											.setNegativeBtn(
													R.string.dialog_cancel,
													new BaseDialog.BaseDialogClickListener.OnCancelListener() {
														@Override
														public void onClick() {
														}
													}).build().show();
												
											
										}
									});
								}
						   }
					}
				}
				
				break;


			// Posted by sendInviteToObj after a successful agree; disabling the button prevents a
			// second agree request from this header.
			case 4: // invitee agreed
				mSelectTa.setVisibility(View.VISIBLE);
				mSelectTa.setEnabled(false);
				mSelectTa.setBackgroundResource(R.drawable.cinema_icon_choice_ta_grey);
				break;
			// Shows the same success badge that onCreateView shows for state "2", but does not
			// change the nickname's maximum ems.
			case 5: // show success image
				mState.setVisibility(View.VISIBLE);
				mState.setImageResource(R.drawable.cinema_icon_invite_success);
				break;
			case 6: // hide success image
				mState.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			
		}
    }
	
	
	 /**
	  * Captures the film id and name when it is created; the name is URL-decoded before FilmDetail
	  * gets it, together with the fixed argument 1.
	  */
	 class MyGotoFilmDetailListener implements View.OnClickListener {
		 String mFilmId;
		 String mFilmName;
		 public MyGotoFilmDetailListener(String filmId, String filmName) {  
			 mFilmId = filmId;
			 mFilmName = filmName;
		}
		@Override
		public void onClick(View v) {
			Intent mIntent = FilmDetail.buildIntent(getActivity(), StringUtils.getURLDecoder(mFilmName), mFilmId, 1);
			startActivity(mIntent);
		}
		
	}
	
	 /**
	  * Opens the login screen when nobody is logged in; otherwise compares the captured user id
	  * with the current user's uid and opens the other user's page with 0 or the viewer's own page
	  * with 1.
	  */
	 class MyOnClickListener implements View.OnClickListener{
		  /**
		   * This listener's own copy of the user id, shadowing the outer fragment's mUserId field.
		   */
		  private String mUserId; 
		  public MyOnClickListener(String mUserId) {
			this.mUserId =mUserId;
		}
		@Override
		public void onClick(View v) {
			if (!CinemaGlobal.getInst().mLoginModel.isLogin()){
           	   startActivity(new Intent(getActivity(), Login.class));
            }else{
            	String userId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
            	// equals is called on the captured id, so it must not be null; onCreateView passes
            	// the inviter's id.
            	if (!mUserId .equals(userId)) {
    				startActivity(OtherPagerActivity.buildIntent(getActivity(), mUserId, 0));
    			}else{
    				startActivity(MyPagerActivity.buildIntent(getActivity(), 1));
    			}
            }
		}
	}
	
	
	
		 
}
