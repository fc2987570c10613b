/*
 * A fragment that runs a question-and-answer chat with a remote service and lists the exchanged
 * messages. Tapping the entry field opens an input dialog and then requests the soft keyboard.
 * Sending posts the question, current city and conversation id, and only on success appends both
 * the question and the reply to mList, which backs the adapter. Replies are rendered as HTML whose
 * links open in BrowserActivity. A long press toggles a copy popup, tracked by mIsDisplay.
 */
package com.calvotor.app.fragments.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.RobotChatContent;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.InfoAPIRobotChat;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.PopupWindowUtils;
import com.calvotor.app.util.SpinnerDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint's API-level warnings for the whole fragment.
 */
@SuppressLint("NewApi")
public class RobotChatList extends Fragment implements View.OnClickListener{
	
	private View view;
	private RefreshableListView mListView;
	
	/**
	 * Starts empty and is only added to in send, always two entries per successful exchange: the
	 * user's question, then the reply.
	 */
	private List<RobotChatContent> mList;
	private Context mContext;
	private RobotChatAdapter mAdapter;
	
	private ImageView mBackBtn;
	
	/**
	 * Set when the entry field is tapped; send and mRunnable read mContent, so they depend on the
	 * dialog having been opened first.
	 */
	private View mDialogView;
	private EditText mContent;
	
	/**
	 * Empty until the first successful reply, then replaced by each reply's conversation id, so
	 * later questions continue the same conversation.
	 */
	private String mPsessionId = "";
	
	private PopupWindow mPopWindow;
	private View copyView;
	
	/**
	 * Flipped by each long press, so one long press shows the copy menu and the next one closes
	 * it.
	 */
	private boolean mIsDisplay = false;
	
	/**
	 * Half of the horizontal space left beside the content layout width, e.g. a 1080 px wide
	 * screen with a 1000 px dimension gives (1080 - 1000) / 2 = 40.
	 */
	private int mOffsetLeft;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cinema_fragment_private_msg, null);
        initView();				
		return view;
	}
	
	private void initView() {
		mContext = getActivity();
		
		// Clicks on the entry field go to onClick, which opens the input dialog.
		view.findViewById(R.id.et_content).setOnClickListener(this);
		
		TextView textView = (TextView)view.findViewById(R.id.title_bar_title);
		textView.setText(getResources().getString(R.string.wanda_xiaowang));
		mBackBtn = (ImageView)view.findViewById(R.id.title_bar_left_iv);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mBackBtn.setOnClickListener(this);
		mListView = (RefreshableListView)view.findViewById(R.id.refreshable_list);
		mList = new ArrayList<RobotChatContent>();
		
		mAdapter = new RobotChatAdapter(getActivity());
		mListView.setAdapter(mAdapter);	
		
		mOffsetLeft = (getResources().getDisplayMetrics().widthPixels - (int)getResources().getDimension(R.dimen.cinema_content_layout_width)) / 2;
	}

	private class ViewHolder {
		private TextView mTimeTextView;  
		private TextView mChatContentTextView; 
		private ImageView mUserImageView;
	}
	
	private class RobotChatAdapter extends BaseAdapter {	
		private LayoutInflater inflater = null;
		/**
		 * View type values must lie in 0 to getViewTypeCount() - 1, so the two constants are 0 and
		 * 1 to match the count of 2.
		 */
		private final int COME_MSG = 0;
		private final int TO_MSG = 1;

		public RobotChatAdapter(Context context) {
			 inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}
		
		@Override
		public int getItemViewType(int position) {
			// The list reuses a convertView only for a row of the same type, so the incoming or
			// outgoing layout chosen at inflate time stays correct when recycled.
			return mList.get(position).isMy() ? TO_MSG : COME_MSG; 
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}		

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RobotChatContent content = mList.get(position);
			ViewHolder mHolder;
			if(convertView == null) {
				mHolder = new ViewHolder();
				if(!content.isMy()) {
					convertView = inflater.inflate(R.layout.cinema_personal_letter_from_item, null);
					ImageView mImage = (ImageView)convertView.findViewById(R.id.iv_user_image);
					mImage.setImageDrawable(mContent.getResources().getDrawable(R.drawable.cinema_icon_wanda_log));
				}
				else {
					convertView = inflater.inflate(R.layout.cinema_personal_letter_to_item, null);
				}
				mHolder.mTimeTextView = (TextView)convertView.findViewById(R.id.tv_time);
				// The time label is hidden on every row.
				mHolder.mTimeTextView.setVisibility(View.GONE);
				mHolder.mChatContentTextView = (TextView)convertView.findViewById(R.id.tv_content);
				mHolder.mUserImageView = (ImageView)convertView.findViewById(R.id.iv_user_image);
				convertView.setTag(mHolder);
			}				
			else {
				mHolder = (ViewHolder)convertView.getTag();
			}
			mHolder.mChatContentTextView.setText(content.getContent());
			// LinkMovementMethod is needed for the clickable spans set below to receive taps.
			mHolder.mChatContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
			if (!content.isMy()) {
				mHolder.mChatContentTextView.setAutoLinkMask(Linkify.WEB_URLS);
				// Reply rows replace the plain text with parsed HTML whose links open in
				// BrowserActivity.
				mHolder.mChatContentTextView.setText(getClickableHtml(content.getContent()));
			}
			
			// Only the user's own messages load an avatar: the logged-in user's image URL,
			// otherwise an empty path with the same circular display options and default photo.
			if(content.isMy()) {
				if(CinemaGlobal.getInst().mLoginModel.isLogin()) {
					ImageLoader.getInstance().displayImage(
							ImageModelUtil.getImageUrl(CinemaGlobal.getInst().mUserModel.getUser().getImageUrl(), 
									ImageModelUtil.PictureScale.NONE), 
									mHolder.mUserImageView,
									CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
				}
				else {
					ImageLoader.getInstance().displayImage(
							ImageModelUtil.getImageUrl("", 
									ImageModelUtil.PictureScale.NONE), 
									mHolder.mUserImageView,
									CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
				}
			}
			
			// Set again on every getView call, so a recycled row's listener is replaced. Returning
			// false leaves the long click unconsumed.
			mHolder.mChatContentTextView.setOnLongClickListener(new View.OnLongClickListener() {
					
				@Override
				public boolean onLongClick(View view) {
					ViewHolder tag = (ViewHolder) view.getTag();
					if(view instanceof TextView){
						// Stored in the tv field so the copy action reads the text of the row that
						// was long-pressed.
						tv=(TextView)view;
						if(!isDisplay()) {
							setIsDisplay(true);
							displayMenuWindow(view,(view.getHeight())*(position+1),view.getLeft());										
						    // copyView belongs to the popup just built by displayMenuWindow, so
						    // its listener has to be attached after that call.
						    copyView.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View arg0) {
									// Copies the displayed text, clears the flag and closes the
									// popup so the next long press opens it again.
									ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
								    cmb.setText(tv.getText()); 
								    setIsDisplay(false);
								    dismissWindow();
								}
								
							});
						}
						else {
							setIsDisplay(false);
							dismissWindow();
						}
					}
					return false;
				}
			});
			return convertView;
		}	
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());	
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.title_bar_left_iv:
				getActivity().finish();
				break;
			case R.id.et_content:
				// Opens the input dialog; its send and cancel buttons are routed back to this same
				// onClick.
				mDialogView =  SpinnerDialogUtils.getInstance().displayRobotDialog(getActivity(), 
						8, getString(R.string.send_question));
				mDialogView.findViewById(R.id.ibtn_comment).setOnClickListener(this);
				mDialogView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);
				
				mContent = (EditText)mDialogView.findViewById(R.id.et_content_comment);
				
				// The handler is created on the main thread, so mRunnable runs there 50 ms later
				// and requests the keyboard for mContent after the dialog has been shown.
				Handler mHandler =new Handler();
				mHandler.postDelayed(mRunnable, 50);
				break;
			case R.id.ibtn_comment:
				// send runs before dismissDialog because it reads the text from mContent.
				send();
				dismissDialog();
				break;
			case R.id.ibtn_cancel:
				dismissDialog();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Checks the network first, then that the text is non-empty. Each check shows a toast and
	 * stops. Otherwise it shows a progress dialog while the request runs.
	 */
	private void send() {
		if(!NetworkUtils.isNetworkAvaliable(mContext)) {						
			Toast.makeText(mContext, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show(); 		
		}
		else {
			String chatContent = mContent.getText().toString();
			if(TextUtils.isEmpty(chatContent)) {
				Toast.makeText(mContext, R.string.content_is_not_empty, Toast.LENGTH_SHORT).show(); 	
			}
			else {	
				// The question is built now but added only on success, so a failed send leaves the
				// list unchanged.
				final RobotChatContent mMyChatContent = new RobotChatContent();
				mMyChatContent.setContent(chatContent);
				DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
				
				// The request carries the current city name, the question text and the
				// conversation id kept from the last reply.
				InfoAPIRobotChat api = new InfoAPIRobotChat(CinemaGlobal.getInst().mRemoteModel.getCurrentCity().mCityName, chatContent, mPsessionId);
				new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {								
					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						DialogUtils.getInstance().dismissProgressDialog();
						// Status 0 counts as success; any other status only shows a failure toast.
						if(response.status == 0) {
							InfoAPIRobotChat.RobotChatResponse r = (InfoAPIRobotChat.RobotChatResponse) response;
							mPsessionId = r.mConversationid;
							mList.add(mMyChatContent);
							mList.add(r.mReplyContent);												
							// Scrolls to the newest row: after the first exchange the size is 2,
							// so index 1, the reply, is selected.
							mAdapter.notifyDataSetChanged();
							((ListView)mListView.getRefreshableView()).setSelection(mList.size() - 1);						
						}
						else {
							Toast.makeText(mContext, R.string.send_fail, Toast.LENGTH_SHORT).show();
						}
					}
				});
				WandaRestClient.execute(api);	
			}		
		}
	}	
	
	private void dismissDialog() {
		SpinnerDialogUtils.getInstance().dismissDialog();
		// Only the dialog view is dropped; mContent keeps the last EditText.
		mDialogView = null;
	}
	
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			PhoneUtils.showSoftInputMode(mContent);
		}
	};

	/**
	 * Adds a ClickableSpan over the same start, end and flags as urlSpan that opens its URL in
	 * BrowserActivity; the URLSpan itself is not removed.
	 */
	private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
	    int start = clickableHtmlBuilder.getSpanStart(urlSpan);
	    int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
	    int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
	    
	    ClickableSpan clickableSpan = new ClickableSpan() {
			
			@Override
			public void onClick(View arg0) {
				String str = urlSpan.getURL();
				getActivity().startActivity(BrowserActivity.buildIntent(getActivity(), str, "", "wandaappcinema", ""));
			}
			
		};
		
	    clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
	}

	/**
	 * Parses the HTML, copies it into a mutable builder and collects every URLSpan over its full
	 * length, so each link gets an in-app click handler.
	 */
	private CharSequence getClickableHtml(String html) {
	    Spanned spannedHtml = Html.fromHtml(html);
	    SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
	    URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
	    for(final URLSpan span : urls) {
	        setLinkClickable(clickableHtmlBuilder, span);
	    }
	    return clickableHtmlBuilder;
	}
	
	/**
	 * Each call inflates a new menu layout and replaces both copyView and mPopWindow.
	 */
	public PopupWindow getPopWindow() {
		popUtilBar = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_view_robot_menu_layout, null);	
		copyView = popUtilBar.findViewById(R.id.ll_content_copy);
		mPopWindow = PopupWindowUtils.getInstance().getPopupWindow(popUtilBar);
		return mPopWindow;
	}
	
	/**
	 * Does nothing if no window has been created or if it is not showing.
	 */
	public void dismissWindow(){
		if(mPopWindow!=null&&mPopWindow.isShowing()){
			mPopWindow.dismiss();
		}
	}
	
	public boolean isDisplay(){
		return mIsDisplay;
	}
		
	public void setIsDisplay(boolean mIsDisplay){
		this.mIsDisplay = mIsDisplay;
	}
	
	/**
	 * Holds the TextView from the last long press, which the copy action reads.
	 */
	private TextView tv;
	private View popUtilBar;
	
	/**
	 * Builds a fresh popup on each call and shows it at the view's screen x position, 150 pixels
	 * above the view's top on screen.
	 */
	public void displayMenuWindow(View referView, int top, int left) {
		 mPopWindow = getPopWindow();
		 dismissWindow();
		 int[] location = new int[2];
		 referView.getLocationOnScreen(location);
		 int i = (300 - referView.getWidth())/2;
		 mPopWindow.showAtLocation(referView, Gravity.NO_GRAVITY, location[0], location[1] - 150);
	}

	
}
