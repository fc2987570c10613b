/*
 * Lets the user write a comment on a film, optionally attach a photo from the gallery or camera,
 * and submit it to the server. Pressing submit with a photo attached first uploads the bitmap
 * through UpLoadPhotoUtil; its success callback passes the returned picture address into
 * checkComment, which calls publishComment. Without a photo, checkComment runs at once with an
 * empty address. A server reply asking for a captcha opens a dialog whose answer is kept in two
 * fields and sent with every later request, after which the whole submit path runs again. A text
 * watcher enforces the length limit, and a layout listener hides the smiley panel while the soft
 * keyboard appears closed.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.CommentsModel;
import com.mirero.app.cinema.net.UserAPICommentFilm;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.BasicResponse.APIFinishCallback;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mx.beldelix.FetchImageUtils;
import com.mx.beldelix.FetchImageUtils.OnPickFinishedCallback;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.uicomp.widget.face.SmileyDisplayer;
import com.mirero.uicomp.widget.face.SmileyDisplayer.FaceSwitchListener;
import com.mirero.uicomp.widget.face.SmileyDisplayer.UpLoadPhotoListener;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.UpLoadPhotoUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.CommentCaptchaDialog;
import com.calvotor.app.widget.TipDialog;

public class PublishCommentAcitivty extends Activity implements OnClickListener,
        FaceSwitchListener, UpLoadPhotoListener, UpLoadPhotoUtil.NetUpLoadImageListener {

    /**
     * The two extra keys are written by buildIntent and read back by initData, so both sides must
     * keep using these constants.
     */
    private static final String INTENT_EXTRA_FILM_ID = "film_id";
    private static final String INTENT_EXTRA_FILM_NAME = "film_name";
    /**
     * Passed to setResult as the result code, not as a request code, when a comment is accepted.
     */
    private static final int FILM_COMMENT_RESQUEST_CODE = 101;

    private IconTextView mTitle;
    private ImageView mCancelIV;
    private TextView mPublishBtn;
    private EditText mCommentContentView;
    private String mFilmId;
    private String mFileName;
    private SmileyDisplayer mSmileyDisplayer;
    private ImageView mCommentDelete;
    private TextView mCommentCharacterNums;
    private View activityRootView;
    private View mView;
    private ImageView mUpLoadPhoto;
    private Bitmap mBitmap;
    private ImageView mClearPhoto;
    /**
     * Height threshold in pixels: a root-to-content height difference below it is read as the
     * keyboard being closed.
     */
    private int mMaxChange = 100;
    /**
     * Reference to the activity for use inside anonymous callbacks, where this would mean the
     * inner class.
     */
    private PublishCommentAcitivty mPublishCommentAcitivty;
    /**
     * Captcha key and value stay null until the captcha dialog is confirmed, then go into every
     * later comment request.
     */
    private String mImageCodeKey = null;
    private String mImageCodeValue = null;
    /**
     * Replaced on each pick or capture so onActivityResult forwards results to the helper that
     * started them.
     */
    private FetchImageUtils mFetchImageUtils;
    /**
     * Kept so a later successful publish can dismiss it if it is still showing.
     */
    private CommentCaptchaDialog mCommentCaptchaDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_publish_comment);
        mPublishCommentAcitivty = this;
        // initView must run before initData, which sets text on views found in initView, and
        // initGlobal needs mSmileyDisplayer already assigned.
        initView();
        initData();
        initGlobal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    private void initView() {
        mCancelIV = (ImageView) findViewById(R.id.title_bar_left_iv);
        mUpLoadPhoto = (ImageView)findViewById(R.id.iv_upload_photo);
        mClearPhoto = (ImageView)findViewById(R.id.iv_image_delete);
        mTitle = (IconTextView) findViewById(R.id.title_bar_title);
        mPublishBtn = (TextView) findViewById(R.id.title_bar_right_btn);
        mCommentContentView = (EditText) findViewById(R.id.et_comment_content);
        mSmileyDisplayer = (SmileyDisplayer) findViewById(R.id.smiley_displayer);
        mSmileyDisplayer.setUpLoadViewState(0);
        // The activity is passed three times because it implements the listener interfaces the
        // smiley panel calls back, which is how faceSwitchAction and upLoadPhotoAction arrive
        // here.
        mSmileyDisplayer.bindEditText(mCommentContentView,this,this,this);
        // Called before the remaining views are looked up; this is harmless because
        // showSoftKeyBoard only posts a delayed task.
        showSoftKeyBoard();
        mCommentDelete = (ImageView) findViewById(R.id.iv_comment_delete);
        mCommentCharacterNums = (TextView) findViewById(R.id.tv_comment_character_num);

        mCancelIV.setOnClickListener(this);
        mPublishBtn.setOnClickListener(this);
        mCommentDelete.setOnClickListener(this);
        mUpLoadPhoto.setOnClickListener(this);
        mClearPhoto.setOnClickListener(this);
        // mTextWatcher is a field initializer, so it already exists when onCreate calls initView.
        mCommentContentView.addTextChangedListener(mTextWatcher);
    }

    private void initData() {
        mFilmId = getIntent().getStringExtra(INTENT_EXTRA_FILM_ID);
        mFileName = getIntent().getStringExtra(INTENT_EXTRA_FILM_NAME);
        mTitle.setText(R.string.cinema_film_comment_title);
        // Starts the remaining-character label from a length of zero.
        String lastNum = StringUtils.getLimitCharacterNum(0, PublishCommentAcitivty.this);
        mCommentCharacterNums.setText(lastNum);
        mCancelIV.setImageResource(R.drawable.cinema_icon_back);
        mCancelIV.setVisibility(View.VISIBLE);
        mPublishBtn.setText(R.string.submit);
        mPublishBtn.setVisibility(View.VISIBLE);
    }

    private void initGlobal(){
        activityRootView = findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSmileyDisplayer.setVisibility(View.VISIBLE);
                // Difference between the window root height and the content view height; with the
                // keyboard open the content shrinks, so, for example, root 1920 and content 1200
                // give 720, which keeps the panel visible.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                // Root 1920 and content 1900 give 20, under 100, so the panel is hidden unless its
                // other layout is currently shown.
                if (heightDiff < mMaxChange
                        && mSmileyDisplayer.getOtherLayoutShowState() != true) {
                    mSmileyDisplayer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void showSoftKeyBoard() {

        // The Handler is created on the UI thread during onCreate, so the task runs there; the 50
        // ms delay lets the first layout pass happen before the keyboard is requested.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                mSmileyDisplayer.setVisibility(View.VISIBLE);
                mSmileyDisplayer.showFirstLayout();
                PhoneUtils.showSoftInputMode(mCommentContentView);
            }
        };
        handler.postDelayed(r, 50);
    }
    
    public static Intent buildIntent(Context context, String filmId, String fileName) {
        final Intent intent = new Intent(context, PublishCommentAcitivty.class);
        intent.putExtra(INTENT_EXTRA_FILM_ID, filmId);
        intent.putExtra(INTENT_EXTRA_FILM_NAME, fileName);
        return intent;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon follows the same rule as onBackPressed: leave at once when the text is
        // empty, otherwise confirm.
        if (R.id.title_bar_left_iv == id) {
            String result = mCommentContentView.getText().toString();
            if (result.isEmpty()) {
                finish();
            } else {
                showCancelDialog();
            }
        } else if (R.id.title_bar_right_btn == id) {
            // With a photo attached the upload happens first and the comment is posted only from
            // upLoadImageSuccess.
            if(mUpLoadPhoto.getDrawable() != null && mBitmap != null){
                if(mCommentContentView.getText().toString() == null){
                    promptDialog();
                } else {
                    photoUpload(mBitmap);
                }
            }else{
                // No photo attached, so the comment is posted with an empty picture address.
                checkComment("");     
            }
        } else if (R.id.iv_comment_delete == id) {
            mCommentContentView.setText("");
        } else if(id == R.id.tv_pick_photo) {
            mFetchImageUtils = new FetchImageUtils(this);
            // The picked image returns later through onActivityResult and then mPickCallback.
            mFetchImageUtils.doPickOriginalPhotoFromGallery(mPickCallback);
            DialogUtils.getInstance().dismissDialog();
        } else if(id ==  R.id.tv_take_photo) {
            mFetchImageUtils = new FetchImageUtils(this);
            mFetchImageUtils.doTakePhoto(mPickCallback);
            DialogUtils.getInstance().dismissDialog();
        } else if(id == R.id.tv_cancel) {
            DialogUtils.getInstance().dismissDialog();
        } else if(id == R.id.iv_upload_photo) {
            // Tapping the thumbnail previews it full screen only when a photo is attached.
            if(mUpLoadPhoto.getDrawable() == null || mBitmap == null){
                return;
            }
            Dialog builder = new Dialog(PublishCommentAcitivty.this,android.R.style.Theme_Black_NoTitleBar);  
            ImageView imageView = new ImageView(PublishCommentAcitivty.this);  
            imageView.setImageBitmap(mBitmap);  
            imageView.setScaleType(ScaleType.FIT_CENTER);  
            builder.setContentView(imageView);  
            builder.show(); 
        } else if(id == R.id.iv_image_delete) {
            // Clearing both the bitmap field and the drawable makes the submit check take the
            // no-photo path.
            mBitmap = null;
            mUpLoadPhoto.setImageBitmap(null);
            mUpLoadPhoto.setImageDrawable(null);
            mClearPhoto.setVisibility(View.GONE);
            mClearPhoto.setVisibility(View.GONE);
        }
    }
    
   /**
    * Blankness is tested on the trimmed text, so a comment of only spaces triggers the prompt,
    * while a non-blank comment is sent untrimmed.
    */
   private void checkComment(String picAddress){
       String content = mCommentContentView.getText().toString();
       if(!TextUtils.isEmpty(content.trim())) {
           publishComment(content,picAddress, "");
       } else {
           promptDialog();
       }
   }
    
    private void promptDialog() {
        mCommentContentView.requestFocus();
        new TipDialog.Builder(this).setContent(R.string.cinema_film_comment_content_check_tip)
                .setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    
                    @Override
                    public void onClick(String accountNum, String passWord) {
                    
                    }
                }).build().show();
    }
    
    /**
     * The title argument is the empty string from checkComment; the request carries the film id,
     * the content, the city from CinemaGlobal, the picture address and the stored captcha pair.
     */
    private void publishComment(String content, String url, String title) {
        DialogUtils.getInstance().displayProgressSubmitDialog(this);
        final UserAPICommentFilm api = new UserAPICommentFilm(mFilmId, "", content,
                title, 0, CinemaGlobal.getInst().mRemoteModel.getCityId(), url, mImageCodeKey, mImageCodeValue);
        // The response handler is built around the api object before WandaRestClient.execute sends
        // it.
        new WandaHttpResponseHandler(api, new APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse anResponse) {
                // A reply arriving after the activity began finishing is dropped; onDestroy still
                // dismisses the progress dialog.
                if (isFinishing()) {
                    return;
                }

                // Dismissed before branching so every status clears the progress dialog.
                DialogUtils.getInstance().dismissProgressDialog();
                BasicResponse response = anResponse;
                if (response.status == 0) {
                    updateFilmCommentList();
                    Toast.makeText(PublishCommentAcitivty.this,
                            R.string.cinema_film_comment_success, Toast.LENGTH_SHORT).show();
                    setResult(FILM_COMMENT_RESQUEST_CODE, new Intent());
                    // Closes the captcha dialog when the accepted request followed a captcha
                    // answer.
                    if (mCommentCaptchaDialog != null && mCommentCaptchaDialog.isShowing()) {
                        mCommentCaptchaDialog.dismiss();
                    }
                    finish();
                } else if(response.status == 13020) {
                    // The server asks for an image captcha before accepting the comment
                    mCommentCaptchaDialog = new CommentCaptchaDialog.Builder(mPublishCommentAcitivty)
                            .setTitle(R.string.cinema_comment_captcha_tip)
                            .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                        @Override
                        public void onClick() {
                        }
                    })
                            .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                        @Override
                        public void onClick(String key, String value) {
                            // Stores the answer, then repeats the submit path, so an attached
                            // photo is uploaded again and the new request carries the captcha
                            // pair.
                            mImageCodeKey = key;
                            mImageCodeValue = value;
                            if(mUpLoadPhoto.getDrawable() != null && mBitmap != null){
                                if(mCommentContentView.getText().toString() == null){
                                    promptDialog();
                                } else {
                                    photoUpload(mBitmap);
                                }
                            }else{
                                checkComment("");     
                            }
                        }
                    }).build();
                    mCommentCaptchaDialog.show();
                } else if(response.status == 13019) {
                    // This status shows a fixed string resource instead of the server message.
                    Toast.makeText(mPublishCommentAcitivty, getString(R.string.cinema_around_content_captcha_wrong_tip), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other non-zero status shows the message returned by the server.
                    Toast.makeText(PublishCommentAcitivty.this, response.msg, Toast.LENGTH_SHORT)
                            .show();
                }
            }
            
        });
        WandaRestClient.execute(api);
    }
    
    private void updateFilmCommentList() {
        // Sets CreateTime to "0" on every row of the local comments URI, since both selection and
        // its arguments are null.
        ContentValues args = new ContentValues();
        args.put("CreateTime", Integer.toString(0));
        getContentResolver().update(CinemaProvider.getLocalUri(CommentsModel.class, false), args,
                null,
                null);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed while a request is still pending.
        DialogUtils.getInstance().dismissProgressDialog();
    }
    
    private final TextWatcher mTextWatcher = new TextWatcher() {
        // Latest text, saved in onTextChanged and read in afterTextChanged to check its length.
        private CharSequence mTemp;
        private int mSelectionStart;
        private int mSelectionEnd;
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTemp = s;
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(s.toString())) {
                mCommentCharacterNums.setText(StringUtils.getLimitCharacterNum(s.length(),
                        PublishCommentAcitivty.this));
                mSelectionStart = mCommentContentView.getSelectionStart();
                mSelectionEnd = mCommentContentView.getSelectionEnd();
                // Comments are limited to 140 characters
                if (mTemp.length() > 140) {
                    // With the caret at the start, the text is cut by StringUtils.getLimitText and
                    // the caret moved to the end; otherwise the character before the caret through
                    // the selection end is removed.
                    if (mSelectionStart <= 0 || mSelectionEnd <= 0) {
                        mCommentContentView.setText(StringUtils.getLimitText(s.toString()));
                        mCommentContentView.setSelection(mCommentContentView.getText().length());
                    } else {
                        // Example: typing a 141st character at the end puts the caret at 141, so
                        // the range 140 to 141 is deleted, leaving 140; setText then runs the
                        // watcher again, which makes no further cut at that length.
                        s.delete(mSelectionStart - 1, mSelectionEnd);
                        mCommentContentView.setText(s);
                        mCommentContentView.setSelection(s.toString().length());
                    }
                }
            }
        
        }
    };
    
    /**
     * The cancel button has no listener; only the confirm button finishes the activity and
     * discards the draft.
     */
    private void showCancelDialog() {
        new ChooseDialog.Builder(this)
                .setTitle(R.string.dialog_title_warm_prompt)
                .setContent(R.string.cinema_dialog_publish_comment_cancel)
                .setNegativeBtn(R.string.dialog_cancel,
                        null)
                .setPositiveBtn(R.string.dialog_ok,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String accountNum, String passWord) {
                        finish();
                    }
                }).build().show();
    }
    
    @Override
    public void onBackPressed() {
        String result = mCommentContentView.getText().toString();
        // Whitespace-only text is not empty here, so it still brings up the confirmation dialog.
        if (result.isEmpty()) {
            finish();
        } else {
            showCancelDialog();
        }   
    }

    @Override
    public void faceSwitchAction() {
        // Only records an analytics event when the smiley panel switches to faces.
        MobclickAgent.onEvent(this, "tools_review_click_expression");
        
    }

    @Override
    public void upLoadPhotoAction() {
        showPortaitMenu();
        
    }
    
    /**
     * Shows the album, camera and cancel choices as a dialog anchored to the bottom of the screen;
     * their taps are handled in onClick.
     */
    private void showPortaitMenu() {
        MobclickAgent.onEvent(this, "review_tools_click_picture");
        mView = LayoutInflater.from(PublishCommentAcitivty.this).inflate(
                R.layout.cinema_dialog_change_portrait, null);
        TextView photoAlbum = (TextView)mView.findViewById(R.id.tv_pick_photo);
        TextView takePhoto = (TextView)mView.findViewById(R.id.tv_take_photo);
        TextView cancel = (TextView)mView.findViewById(R.id.tv_cancel);
        photoAlbum.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        cancel.setOnClickListener(this);
        DialogUtils.getInstance().displayDialog(this,mView,Gravity.BOTTOM);
    }
    
    private final OnPickFinishedCallback mPickCallback = new OnPickFinishedCallback() {

        @Override
        public void onPickSuccess(Bitmap bitmap) {
            // A null bitmap still replaces mBitmap, so a later submit takes the no-photo path
            // while the earlier thumbnail stays visible.
            mBitmap = bitmap;
            if(mBitmap != null){
                mUpLoadPhoto.setVisibility(View.VISIBLE);
                mClearPhoto.setVisibility(View.VISIBLE);
                mUpLoadPhoto.setImageBitmap(bitmap);
            }
            
        }

        @Override
        public void onPickFailed() {
            // A failed pick only shows a toast and leaves any earlier attachment in place.
            Toast.makeText(PublishCommentAcitivty.this,
                    R.string.cinema_my_information_pick_photo_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPickCancel() {
        }
    };
    
    private void photoUpload(Bitmap bitmap) {
            UpLoadPhotoUtil upLoadPhotoUtil = new UpLoadPhotoUtil();
            // The outcome arrives through upLoadImageSuccess or upLoadImageFail, both implemented
            // by this activity.
            upLoadPhotoUtil.upLoadPhoto(this,bitmap,this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until the user has started a pick or capture, so results from other activities are
        // ignored.
        if (mFetchImageUtils != null) {
            mFetchImageUtils.onActivityOriginResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void upLoadImageSuccess(String picAddress) {
        if (isFinishing()) {
            return;
        }
        // The text is checked only after the upload, so blank text shows the prompt even though
        // the image was already sent.
        checkComment(picAddress);
    }
    
    @Override
    public void upLoadImageFail(String errorMsg) {
        if (isFinishing()) {
            return;
        }
        // The comment is not posted when the image upload fails; the user must submit again.
        Toast.makeText(PublishCommentAcitivty.this, errorMsg, Toast.LENGTH_SHORT).show();
        
    }
}
