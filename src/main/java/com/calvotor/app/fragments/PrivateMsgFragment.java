/*
 * Shows a one-to-one private message thread with the user whose id arrives in the fragment
 * arguments. Messages load in pages of up to count, newest first, and new ones are sent through a
 * pop-up comment dialog. initData requests the first page, ending at the creation time.
 * HttpRequest appends each page to the shared list, which ChatAdapter renders in reverse, and each
 * pull to refresh asks for the next older page ending at endTime. After a successful page load,
 * HttpReadMsg reports the thread as read until that call succeeds once, and send() posts the
 * dialog's text, adding a local copy at the head of the list on success.
 */
package com.calvotor.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirero.app.cinema.model.detail.GetPrivateMsgModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.InfoAPIPrivateMsgInfo;
import com.mirero.app.cinema.net.InfoAPIReadMessage;
import com.mirero.app.cinema.net.InfoAPISendPrivateMsg;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.SpinnerDialogUtils;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateMsgFragment extends Fragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private TextView mTitle;
    private ImageView mBackBtn;
    private RefreshableListView mChatListView;

    /**
     * Holds every loaded message with the newest at index 0, and older pages are appended at the
     * end. The adapter reads this same list object, so any change here must be followed by
     * notifyDataSetChanged.
     */
    private List<GetPrivateMsgModel> list = new ArrayList<GetPrivateMsgModel>();
    private View mDialogView;
    /**
     * Set only when the comment dialog is opened from the et_content click; send() reads it.
     */
    private EditText mContent;
    private Button mSendButton;
    private String userID;
    private String myUserId;

    private long startTime;
    /**
     * End bound, in seconds, for the next older page: one less than the createtime of the oldest
     * message in the latest non-empty page. It stays 0 until a page with messages arrives.
     */
    private long endTime;
    private final int type = 2;
    /**
     * Page size passed to every message request.
     */
    private final int count = 20;
    /**
     * Creation time in seconds. It ends the first request, and the response callback compares the
     * request's endDate with it to tell the first load from a pull-to-refresh load.
     */
    private long mCurrentTime;

    private ChatAdapter mAdapter;
    private View mView;
    private Context mContext;
    /**
     * Gates HttpReadMsg in the load callback. It is cleared only when the read call succeeds, so a
     * failed read is sent again after the next successful page load.
     */
    private boolean isFrist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.cinema_fragment_private_msg, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mTitle = (TextView) mView.findViewById(R.id.title_bar_title);
        mTitle.setVisibility(View.VISIBLE);

        mView.findViewById(R.id.et_content).setOnClickListener(this);
        mSendButton = (Button) mView.findViewById(R.id.btn_send);
        mBackBtn = (ImageView) mView.findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);

        mChatListView = (RefreshableListView) mView.findViewById(R.id.refreshable_list);
        mChatListView.getRefreshableView().setDivider(null);
        mChatListView.setSelected(true);
        mChatListView.setOnRefreshListener(this);
    }

    private void initData() {
        mContext = getActivity();
        userID = getArguments().getString("user_id");
        mTitle.setText(getArguments().getString("nick_name"));

        myUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        mCurrentTime = System.currentTimeMillis() / 1000;
        // The first page spans start 0 to now, so it returns the newest messages.
        HttpRequest(0, mCurrentTime, type, count);

        isFrist = true;
        mAdapter = new ChatAdapter(mContext, list);
        mChatListView.setAdapter(mAdapter);

        mSendButton.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    /**
     * Dates are in seconds. Nothing is shown when the status is non-zero.
     */
    private void HttpRequest(long startDate, final long endDate, int type, int count) {
        // Even offline, the refresh spinner is closed so the list does not stay in its refreshing
        // state.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            mChatListView.onRefreshComplete();
            return;
        }

        InfoAPIPrivateMsgInfo infoReq = new InfoAPIPrivateMsgInfo(userID, startDate, endDate, type, count);
        new WandaHttpResponseHandler(infoReq, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0){
                    InfoAPIPrivateMsgInfo.InfoAPIPrivateMsgInfoResponse res = (InfoAPIPrivateMsgInfo.InfoAPIPrivateMsgInfoResponse) response;
                    startTime = res.mStartTime;
                    List<GetPrivateMsgModel> myList = res.mList;
                    if (myList.size() > 0){
                        // Pages come newest first, so the last entry is the oldest: a page whose
                        // oldest message has createtime 1000 makes the next pull end at 999. An
                        // empty page leaves endTime unchanged, so the next pull repeats the same
                        // range.
                        endTime = myList.get(myList.size() - 1).getCreatetime() - 1;
                    }

                    list.addAll(myList);

                    mChatListView.onRefreshComplete();
                    mAdapter.notifyDataSetChanged();

                    // On the first load the list scrolls to its last row, the newest message. On a
                    // later pull the selection moves to the page size: with 20 rows shown and 20
                    // older ones added, adapter position 20 is the row that was at the top, so the
                    // visible conversation stays in place.
                    if (endDate == mCurrentTime){
                        ((ListView) mChatListView.getRefreshableView()).setSelection(list.size());
                    } else {
                        ((ListView) mChatListView.getRefreshableView()).setSelection(res.mList.size());
                    }
                    
                    if (isFrist){
                        HttpReadMsg();
                    }
                } else {
                    // A failed response only closes the refresh spinner; no message is shown.
                    mChatListView.onRefreshComplete();
                }
            }
        });
        
        WandaRestClient.execute(infoReq);
    }

    private void HttpReadMsg() {
        // Marks the thread with this user as read, passing the current time in seconds.
        InfoAPIReadMessage infoReq = new InfoAPIReadMessage(userID, System.currentTimeMillis() / 1000);
        new WandaHttpResponseHandler(infoReq, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0){
                    isFrist = false;
                }
            }
        });
        
        WandaRestClient.execute(infoReq);
    }

    /**
     * Rejects sending when offline or when the dialog's text is empty. Otherwise it shows a
     * progress dialog, which the response callback dismisses before handling the status.
     */
    protected void send() {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (TextUtils.isEmpty(mContent.getText().toString())){
            Toast.makeText(mContext, R.string.content_is_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        final String chatContent = mContent.getText().toString();
        // Captured so the callback clears the EditText the text was sent from, even if reopening
        // the dialog reassigns mContent before the response.
        final EditText sentContent = mContent;
        if (TextUtils.isEmpty(chatContent)) {
            Toast.makeText(mContext, R.string.content_is_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());

        InfoAPISendPrivateMsg infoReq = new InfoAPISendPrivateMsg(userID, chatContent);
        new WandaHttpResponseHandler(infoReq, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                DialogUtils.getInstance().dismissProgressDialog();
                if (response.status == 0) {
                    // The server's copy is not fetched. A local model represents the sent message,
                    // with this user as sender, the current time in seconds and the user's own
                    // avatar.
                    GetPrivateMsgModel model = new GetPrivateMsgModel();
                    model.setSenduserid(myUserId);
                    model.setContent(chatContent);
                    model.setCreatetime((System.currentTimeMillis() / 1000));
                    model.setSenduserphotourl(CinemaGlobal.getInst().mUserModel.getUser().getImageUrl());
                    sentContent.setText("");

                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getActivity() can be null once the fragment is detached, so the keyboard is
                    // hidden only when a focused view is found.
                    View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
                    if (focus != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // Index 0 is the newest slot, so the adapter shows the new message as its last
                    // row, and selecting list.size() scrolls to it.
                    list.add(0, model);
                    mAdapter.notifyDataSetChanged();
                    ((ListView) mChatListView.getRefreshableView()).setSelection(list.size());
                } else if (response.status == 19999) {
                    Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.send_fail, Toast.LENGTH_SHORT).show();
                }
            }

        });

        WandaRestClient.execute(infoReq);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                getActivity().finish();
                break;
            case R.id.et_content:
                // Opens the comment dialog and routes its two buttons back to this listener; the
                // EditText that send() reads comes from this dialog.
                mDialogView = SpinnerDialogUtils.getInstance().displayCommentDialog(getActivity(),
                        8, getString(R.string.send_private_msg));
                mDialogView.findViewById(R.id.ibtn_comment).setOnClickListener(this);
                mDialogView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);
                mContent = (EditText) mDialogView.findViewById(R.id.et_content_comment);
                Handler mHandler = new Handler();
                // The keyboard request runs 50 ms later instead of inside this click handler.
                mHandler.postDelayed(mRunnable, 50);
                break;
            case R.id.ibtn_comment:
                // The dialog is dismissed right after the request starts, whether or not the send
                // later succeeds.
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

    private void dismissDialog() {
        SpinnerDialogUtils.getInstance().dismissDialog();
        // mContent is not cleared, so it keeps pointing at the dismissed dialog's EditText.
        mDialogView = null;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads the next older page ending at endTime. Because endTime differs from mCurrentTime,
        // the callback keeps the current scroll position instead of jumping to the bottom.
        HttpRequest(0, endTime, type, count);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftInputMode(mContent);
        }

    };

    /**
     * Renders the shared list oldest at the top by mapping adapter position p to list index size -
     * p - 1; with 5 messages, position 0 shows index 4.
     */
    private class ChatAdapter extends BaseAdapter {
        private List<GetPrivateMsgModel> chatList1 = null;
        private LayoutInflater inflater = null;

        private final int COME_MSG = 0;
        private final int TO_MSG = 1;

        public ChatAdapter(Context context, List<GetPrivateMsgModel> list) {
            chatList1 = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return chatList1.size();
        }

        @Override
        public Object getItem(int position) {
            return chatList1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // The list holds the newest message first, so rows are read from its end.
        public int getItemViewType(int position) {
            int i = chatList1.size() - position - 1;
            // Messages sent by userID are COME_MSG and all others TO_MSG. The two types stop the
            // ListView from handing a row of one layout to a message of the other.
            return (chatList1.get(i).getSenduserid().equals(userID) ? COME_MSG : TO_MSG);
        }

        public int getViewTypeCount() {
            return 2;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ChatHolder chatHolder;
            int i = chatList1.size() - position - 1;
            GetPrivateMsgModel msg = chatList1.get(i);
            if (convertView == null) {
                chatHolder = new ChatHolder();
                // The layout is chosen only when a row is inflated; recycled rows depend on
                // getItemViewType to come from the matching layout.
                if (!myUserId.equals(msg.getSenduserid())){
                    convertView = inflater.inflate(R.layout.cinema_personal_letter_from_item, null);
                } else {
                    convertView = inflater.inflate(R.layout.cinema_personal_letter_to_item, null);
                }
                chatHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.tv_time);
                chatHolder.mChatContentTextView = (TextView) convertView.findViewById(R.id.tv_content);
                chatHolder.mUserImageView = (ImageView) convertView.findViewById(R.id.iv_user_image);
                convertView.setTag(chatHolder);
            } else {
                chatHolder = (ChatHolder) convertView.getTag();
            }

            // createtime is in seconds and the formatter takes milliseconds. When the result is
            // empty, the time view keeps the text it already had.
            String time = TimeUtil.getCommentSubmitTime(msg.getCreatetime() * 1000);
            if (!TextUtils.isEmpty(time)) {
                chatHolder.mTimeTextView.setText(time);
            }
            
            chatHolder.mChatContentTextView.setText(msg.getContent());

            String url = "";
            // The current user's messages use the profile image from the global user model; others
            // use the photo URL stored on the message.
            if (chatList1.get(i).getSenduserid().equals(myUserId)){
                url = CinemaGlobal.getInst().mUserModel.getUser().getImageUrl();
            } else {
                url = msg.getSenduserphotourl();
            }
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(
                    url, ImageModelUtil.PictureScale.NONE),
                    chatHolder.mUserImageView, CinemaGlobal.getInst().getDisplayCircleImageOptions(
                            R.drawable.cinema_icon_film_detail_default_photo));

            return convertView;
        }

        /**
         * Stored in each row's tag so recycled rows skip the findViewById lookups.
         */
        private class ChatHolder {
            private TextView mTimeTextView;
            private TextView mChatContentTextView;
            private ImageView mUserImageView;
        }
    }
}
