/*
 * Builds and submits a movie invitation form: each row opens a picker, list or text dialog, stores
 * the choice in a field and label, and calls detectionValue to enable or disable the send button.
 * Static state set by the buildIntent overloads before launch (mIsEdit, mInvitingMovieInformation)
 * decides whether onCreate prefills from an existing invitation and whether sendInvite posts a new
 * invite or an edit. The film list and the city/cinema list are fetched on first use and cached,
 * so later taps reopen the dialogs without a request. Choices come back through doAction,
 * onActivityResult, setSelectOne and the wheel's OK button in onClick. A successful send returns
 * result code 11 with a summary bundle and finishes.
 */
package com.calvotor.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.net.UserAPISendInvite;
import com.mirero.app.cinema.net.UserAPISendInviteAllFilms;
import com.mirero.app.cinema.net.UserAPISendInviteAllFilms.SendinviteAllFilmsResponse;
import com.mirero.app.cinema.net.UserAPISendInviteCityCinemas;
import com.mirero.app.cinema.net.UserAPISendInviteCityCinemas.SendinviteCityCinemasResponse;
import com.mirero.app.cinema.net.UserAPISendInviteEdit;
import com.mirero.app.cinema.net.CalvotorServerAPI;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.BasicResponse.APIFinishCallback;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.datepicker.SelectWheelMain;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.list.InviteSelectList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.SpinnerDialogUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.PayForMethodDialog;
import com.calvotor.app.widget.PayForMethodDialog.ConfirmActionListener;
import com.calvotor.app.widget.PayForMethodDialog.Report;
import com.calvotor.app.widget.wheel.city.OnWheelChangedListener;
import com.calvotor.app.widget.wheel.city.WheelView;
import com.calvotor.app.widget.wheel.city.adapters.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every form row and dialog button, as the ConfirmActionListener
 * that PayForMethodDialog calls with a chosen item, and as the change listener for the two wheels
 * of the cinema picker.
 */
public class EditInviteActivity extends FragmentGroupActivity implements OnClickListener,
        ConfirmActionListener, OnWheelChangedListener {
    /**
     * Used both as the request code for the people-selection screen and as the result code
     * onActivityResult expects back from it.
     */
    public static final int       INVITE_SELECT_LIST              = 16;
    /**
     * Request code, and expected result code, for a single-person pick whose id and name come back
     * as the extras "selest_type_id" and "selest_type_name".
     */
    public static final int       INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST = 18;
    /**
     * Indexes into the three parts of a "yyyy-MM-dd" label split on '-', as read by getDate.
     */
    public static final int       PROFILE_YEAR                    = 0;
    public static final int       PROFILE_MONTH                   = 1;
    public static final int       PROFILE_DAY                     = 2;
    private RelativeLayout        mSelectPeople;
    /**
     * Static so the static setSelectOne can write to it; onDestroy clears it only when it still
     * belongs to the instance being destroyed.
     */
    private static TextView       mSelectPeopleValue;
    private RelativeLayout        mPaymentUse;
    private TextView              mPaymentUseValue;
    private RelativeLayout        mEngagementDate;
    private TextView              mEngagementDateValue;
    private RelativeLayout        mSelectLocaleTheatre;
    private TextView              mSelectTheatreValue;
    private TextView              mSelectCityValue;
    private RelativeLayout        mWatchSelect;
    private TextView              mWatchSelectValue;
    private RelativeLayout        mManifestoWrite;
    private TextView              mManifestoWriteValue;
    private RelativeLayout        mContactInformationWeixinNum;
    private TextView              mContactInformationWeixinNumValue;
    private RelativeLayout        mContactInformationQqNum;
    private TextView              mContactInformationQqNumValue;
    private View                  mEngagementDateView;
    private EditText              mContent;
    /**
     * Read once from the global login model when the instance is created, and passed as the first
     * argument of both send requests.
     */
    private String                uid = CinemaGlobal.getInst().mLoginModel.getUid();
    /**
     * Audience code as setInvitingData maps it: 0 unlimited, 1 to 4 the boy, girl, fans and
     * attention labels, 5 a specific person in userIds. Static so setSelectOne can set it;
     * onCreate resets it to 0.
     */
    private static int            invitedObjRange = 0;
    /**
     * Who pays: 0 AA label, 1 "my guests", 2 "seek guests"; defaults to 1 until a choice is made
     * or an invitation is loaded.
     */
    private int                   payer = 1;
    private int                   invitedAgeGroup = 0;
    /**
     * Holds either "yyyy-MM-dd" text from the date picker or a seconds-since-epoch string;
     * sendInvite converts the first form and lets the second pass.
     */
    private String                datingTime;
    private String                cinemaId;
    private String                filmId;
    private String                weixin;
    private String                qq;
    private String                declaration;
    /**
     * Non-null only for audience code 5, where it holds exactly one id; static so setSelectOne can
     * fill it.
     */
    private static String[]       userIds;
    private String                mobile;
    private ImageView             mBackArrow;
    private Button                mSendInvite;
    private static InvitingMovieInformation mInvitingMovieInformation;
    /**
     * Set true by the buildIntent overload that takes an invitation and false by the other; read
     * in onCreate, sendInvite and the text dialogs.
     */
    private static Boolean        mIsEdit = false;
    private SelectWheelMain       mWheelMain;
    /**
     * Cached film choices, built on the first film fetch; doAction also scans it to tell a film
     * choice apart from a payment code.
     */
    public List<Report>           mReportList;
    public JSONArray              mCityCinemasList;
    public  JSONArray             mAllFilmsList;
    private WheelView             mProvince;
    private WheelView             mCity;
    private String[]              mProvinceDatas;
    /**
     * Maps each group name shown on the first wheel to the cinema short names shown on the second
     * wheel.
     */
    private Map<String, String[]> mCitisDatasMap  = new HashMap<String, String[]>();
    /**
     * Maps a cinema short name to its cid across all groups; a short name that occurs twice keeps
     * the cid put last.
     */
    private Map<String, String>   mMap            = new HashMap<String, String>();
    private String                mCurrentProviceName;
    private String                mCurrentCityName;
    private String                cinemaName;
    private String                filmName;
    private String                invitingId;
    private RelativeLayout mTitleBar;
    private View                  mWheelViewDialog;
    private LayoutInflater        mLayoutInflater;
    private View                  mView;
    /**
     * Id of the single selected person; copied into userIds for code 5 and returned as
     * "beenInvitedPeopleID" after a send.
     */
    private static String         mSelectOneId;
    private static String         mSelectOneName;
    private AlertDialog           dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_invite_my_sendinvite);
        mLayoutInflater = LayoutInflater.from(this);
        init();
        // The static range and ids outlive earlier instances of the activity, so they are reset
        // before any prefill.
        invitedObjRange = 0;
        userIds = null;
        // In edit mode the form is prefilled and the send button is enabled at once, without going
        // through detectionValue.
        if (mIsEdit && mInvitingMovieInformation != null) {
            setInvitingData(mInvitingMovieInformation);
            mSendInvite.setOnClickListener(this);
            mSendInvite.setClickable(true);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg);
        }
    }
    
    private void init() {
        IconTextView mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
        mTitleView.setText(getString(R.string.cinema_my_invite_sendinvite_title));
        mBackArrow = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackArrow.setVisibility(View.VISIBLE);
        mBackArrow.setImageResource(R.drawable.cinema_icon_back);
        mBackArrow.setOnClickListener(this);
        
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        mTitleBar.setBackgroundResource(R.drawable.cinema_icon_invite_main_bg);
        mSelectPeople = (RelativeLayout) findViewById(R.id.rl_invite_select_people);
        mPaymentUse = (RelativeLayout) findViewById(R.id.rl_invite_payment_use);
        mEngagementDate = (RelativeLayout) findViewById(R.id.rl_invite_engagement_date);
        mSelectLocaleTheatre = (RelativeLayout) findViewById(R.id.rl_invite_select_locale_theatre);
        mWatchSelect = (RelativeLayout) findViewById(R.id.rl_invite_watch_select);
        mManifestoWrite = (RelativeLayout) findViewById(R.id.rl_invite_manifesto_write);
        mContactInformationWeixinNum = (RelativeLayout) findViewById(R.id.rl_invite_contact_information_weixin_num);
        mContactInformationQqNum = (RelativeLayout) findViewById(R.id.rl_invite_contact_information_qq_num);

        mSelectPeople.setOnClickListener(this);
        mPaymentUse.setOnClickListener(this);
        mEngagementDate.setOnClickListener(this);
        mSelectLocaleTheatre.setOnClickListener(this);
        mWatchSelect.setOnClickListener(this);
        mManifestoWrite.setOnClickListener(this);
        mContactInformationWeixinNum.setOnClickListener(this);
        mContactInformationQqNum.setOnClickListener(this);

        mSelectPeopleValue = (TextView) findViewById(R.id.tv_invite_select_people_value);
        mPaymentUseValue = (TextView) findViewById(R.id.tv_invite_payment_use_value);
        mEngagementDateValue = (TextView) findViewById(R.id.tv_invite_engagement_date_value);
        mSelectTheatreValue = (TextView) findViewById(R.id.tv_invite_select_theatre_value);
        mSelectCityValue = (TextView) findViewById(R.id.tv_invite_select_city_value);
        mWatchSelectValue = (TextView) findViewById(R.id.tv_invite_watch_select_value);
        mManifestoWriteValue = (TextView) findViewById(R.id.tv_invite_manifesto_write_value);
        mContactInformationWeixinNumValue = (TextView) findViewById(R.id.tv_invite_contact_information_weixin_num_value);
        mContactInformationQqNumValue = (TextView) findViewById(R.id.rl_invite_contact_information_qq_num_value);
        mSendInvite = (Button) findViewById(R.id.btn_invite_send_invite);
        // The button starts disabled and with no listener; only detectionValue, or edit-mode setup
        // in onCreate, wires it to this.
        mSendInvite.setClickable(false);
        // Starting from a resource string keeps declaration non-null, so the declaration check in
        // detectionValue passes even if no text is written.
        declaration = getString(R.string.cinema_my_invite_manifesto_write);
    }

    @Override
    public void onClick(View view) {
        // Every row handler calls detectionValue right after opening its dialog, so that call
        // reflects the state before the user picks; the dialog callbacks refresh it again.
        switch ((view.getId())) {
            case R.id.rl_invite_select_people:
                                    InviteSelectList.buildIntent(EditInviteActivity.this);
                                    // The chosen audience label arrives in onActivityResult under
                                    // INVITE_SELECT_LIST.
                                    startActivityForResult(InviteSelectList.buildIntent(EditInviteActivity.this), INVITE_SELECT_LIST);
                                    detectionValue();
                        break;
            case R.id.rl_invite_payment_use:
                                    showPaymentUseMenu();
                                    detectionValue();
                        break;
            case R.id.rl_invite_engagement_date:
                                    showEngagementDateMenu();
                                    detectionValue();
                        break;
            case R.id.rl_invite_select_locale_theatre:
                                    // The first tap fetches the city/cinema list from the server
                                    // and opens the wheel when it arrives; later taps reuse the
                                    // cached list.
                                    if( mCityCinemasList == null ) {
                                        showLocaleTheatreMenu();
                                    } else {
                                        show();
                                    }
                                    detectionValue();
                        break;
            case R.id.rl_invite_watch_select:
                                    // Same caching as the cinema row: the first tap fetches the
                                    // films, later taps rebuild the dialog from mReportList.
                                    if( mReportList == null ) {
                                        showWatchSelectMenu();
                                    } else {
                                        PayForMethodDialog dialog = new PayForMethodDialog(
                                                EditInviteActivity.this, mReportList, 0, getString(R.string.cinema_my_invite_watch_cinema));
                                        dialog.show(EditInviteActivity.this, "11");
                                    }
                                    detectionValue();
                        break;
            case R.id.rl_invite_manifesto_write:
                                    showManifestoMenu();
                                    detectionValue();
                        break;
            case R.id.rl_invite_contact_information_weixin_num:
                                    showWeixinNumMenu();
                                    detectionValue();
                        break;
            case R.id.rl_invite_contact_information_qq_num:
                                    showQqNumMenu();
                                    detectionValue();
                        break;
            case R.id.btn_invite_send_invite:
                                    sendInvite();
                        break;
            // OK on the cinema wheel writes the group name into the city label and the cinema name
            // into the theatre label, then finds cinemaId by scanning mMap for that short name.
            // When mCurrentCityName is empty, because the group has no cinemas, nothing happens
            // and the wheel stays open.
            case R.id.tv_wheelview_ok:
                                    if (!TextUtils.isEmpty(mCurrentCityName)) {
                                        mSelectCityValue.setText(mCurrentProviceName);
                                        mSelectTheatreValue.setText(mCurrentCityName);
                                      Iterator it = mMap.entrySet().iterator();
                                      while (it.hasNext()) {
                                         Map.Entry pairs = (Map.Entry)it.next();
                                        if (pairs.getKey().equals(mCurrentCityName)) {
                                          cinemaId = (String)pairs.getValue();
                                        }
                                      }
                                     
                                        detectionValue();
                                        DialogUtils.getInstance().dismissDialog();
                                    } 
                        break;
                        
            // Cancel on a wheel or date dialog closes the DialogUtils dialog, while ibtn_cancel
            // below closes a text dialog opened by SpinnerDialogUtils.
            case R.id.tv_cancel:
                                    DialogUtils.getInstance().dismissDialog();
                break;
            case R.id.ibtn_cancel:
                                    dismissDialog();
                break;
            case R.id.title_bar_left_iv:
                                    finish();
                                    break;
                            }
                    }
    
    /**
     * Copies an existing invitation into the fields and labels so the form can be edited and
     * resent.
     */
    @SuppressLint("SimpleDateFormat")
    public void setInvitingData(InvitingMovieInformation rInvitingMovieInformation){
        invitingId = rInvitingMovieInformation.getInviteId();
        invitedObjRange = rInvitingMovieInformation.getInviteDobjRangeInteger();
        if (invitedObjRange == 0) {
            mSelectPeopleValue.setText(getString(R.string.cinema_my_invite_unlimited));
        } else if (invitedObjRange == 1) {
            mSelectPeopleValue.setText(getString(R.string.cinema_my_invite_boy));
        } else if (invitedObjRange == 2) {
            mSelectPeopleValue.setText(getString(R.string.cinema_my_invite_girl));
        } else if (invitedObjRange == 3) {
            mSelectPeopleValue.setText(getString(R.string.cinema_my_invite_fans));
        } else if (invitedObjRange == 4) {
            mSelectPeopleValue.setText(getString(R.string.cinema_my_invite_attention));
        } else if (invitedObjRange == 5) {
            // Code 5 shows the invited names when present and stores the whole invited-ids string
            // as the single element of userIds.
            if (!TextUtils.isEmpty(rInvitingMovieInformation.getInvitedNames())) {
                mSelectPeopleValue.setText(rInvitingMovieInformation.getInvitedNames());
            }
            userIds = new String[1];
            userIds[0] = rInvitingMovieInformation.getInvitedsIds();
        } else {
            mSelectPeopleValue.setText(getString(R.string.cinema_my_invite_unlimited));
        }
        // A payer value outside 0 to 2 is stored but leaves the payment label unchanged.
        payer = rInvitingMovieInformation.getPayer();
        if (payer == 0) {
            mPaymentUseValue.setText(R.string.cinema_my_invite_aa_pay);
        } else if (payer == 1) {
            mPaymentUseValue.setText(R.string.cinema_my_invite_my_guests);
        } else if (payer == 2) {
            mPaymentUseValue.setText(R.string.cinema_my_invite_seek_guests);
        }

        if (rInvitingMovieInformation.getDatingtime() == null) {
            mEngagementDateValue.setText(getString(R.string.cinema_please_choice));
      } else {
        try {
          // The first ten characters are taken as seconds since the epoch; for example
          // "1700000000123" becomes "1700000000", which is multiplied by 1000 for TimeUtil. If
          // parsing fails the stack trace is printed and the label keeps its earlier text.
          datingTime = rInvitingMovieInformation.getDatingtime().substring(0, 10);
          String dateStr = TimeUtil.getYearMonthDayHourMinute(
              Long.parseLong(datingTime) * 1000L);
          mEngagementDateValue.setText(dateStr.substring(0, 10).toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
        // The cinema id is copied only when a cinema name exists, so with no name cinemaId stays
        // null and detectionValue keeps sending disabled.
        if (!TextUtils.isEmpty(rInvitingMovieInformation.getCinemaName())) {
            cinemaId = rInvitingMovieInformation.getCinemaId();
            filmName = rInvitingMovieInformation.getFilmId();
            mSelectTheatreValue.setText(rInvitingMovieInformation.getCinemaName());
        } else {
            mSelectTheatreValue.setText(getString(R.string.cinema_my_invite_select_locale_theatre));
        }

        if (!TextUtils.isEmpty(rInvitingMovieInformation.getFilmName())) {
            filmId = rInvitingMovieInformation.getFilmId();
            mWatchSelectValue.setText(rInvitingMovieInformation.getFilmName());
            mWatchSelectValue.setTextColor(getResources().getColor(R.color.cinema_color4));
            mWatchSelect.setBackgroundResource(R.drawable.cinema_film_detail_second_title_bar_bg);
            // In edit mode the film row is restyled and made unclickable, so the film cannot be
            // changed.
            mWatchSelect.setClickable(false);
        } else {
            mWatchSelectValue.setText(getString(R.string.cinema_my_invite_watch_select));
        }
        if (!TextUtils.isEmpty(rInvitingMovieInformation.getDeclaration())) {
            declaration = rInvitingMovieInformation.getDeclaration();
            mManifestoWriteValue.setText(declaration);
        }
        // A literal "null" string from the model is treated like an absent value, leaving weixin
        // (and qq below) null.
        if (!TextUtils.isEmpty(rInvitingMovieInformation.getWeiXin())
                && !rInvitingMovieInformation.getWeiXin().equals("null")) {
            weixin = rInvitingMovieInformation.getWeiXin();
            mContactInformationWeixinNumValue.setText(weixin);
        }

        if (!TextUtils.isEmpty(rInvitingMovieInformation.getQQ())
                && !rInvitingMovieInformation.getQQ().equals("null")) {
            qq = rInvitingMovieInformation.getQQ();
            mContactInformationQqNumValue.setText(qq);
        }
}
    
  /**
   * Shows a progress dialog, converts datingTime to seconds, builds the create or edit request,
   * attaches the completion callback and starts the request, returning its handle.
   */
  private RequestHandle sendInvite() {
    DialogUtils.getInstance().displayProgressSubmitDialog(EditInviteActivity.this);
    CalvotorServerAPI api = null;
    if( mIsEdit == false ) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // A "yyyy-MM-dd" value parses to local midnight in milliseconds; keeping the first ten
            // digits gives seconds for 13-digit values, for example 1700000000000 becomes
            // "1700000000". A value already in seconds throws on parse and is sent unchanged.
            datingTime = String.valueOf(sdf.parse(datingTime).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        api =  new UserAPISendInvite(uid, invitedObjRange, userIds, 0, payer, datingTime, cinemaId,
                filmId, declaration, null, weixin, qq);
    } else {
        // An edit sends the same fields plus invitingId. A date picked here is converted to
        // seconds; a value that is already in seconds fails to parse and is sent as it stands.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            datingTime = String.valueOf(sdf.parse(datingTime).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        api =  new UserAPISendInviteEdit(uid, invitedObjRange, userIds, 0, payer, datingTime, cinemaId,
                filmId, declaration, null, weixin, qq, invitingId);
    }
    new WandaHttpResponseHandler(api,
            new APIFinishCallback() {
                @Override
                public void OnRemoteApiFinish(BasicResponse response) {
                    // Status 0 means success; any other status shows the server message and leaves
                    // the form open for another try.
                    if (response.status == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String datingTimeStr = "";
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        try {
                            // Turns the seconds back into a Date; if datingTime is not numeric,
                            // date stays at the current time.
                            date = new Date(Long.parseLong(datingTime) * 1000L);
                        } catch (NumberFormatException e2) {
                            e2.printStackTrace();
                        }
                        // The first ten digits of the millisecond time are seconds again, so the
                        // bundle carries the same form that was sent.
                        datingTimeStr = String.valueOf(date.getTime()).substring(0, 10);
                        bundle.putString("datingTime", datingTimeStr);
                        bundle.putString("beenInvitedPeople", mSelectPeopleValue.getText().toString());
                        bundle.putString("cinemaName", mSelectTheatreValue.getText().toString());
                        bundle.putString("declaration", mManifestoWriteValue.getText().toString());
                        bundle.putString("cinemaId", cinemaId);
                        bundle.putString("beenInvitedPeopleID", mSelectOneId);
                        bundle.putString("payerid", String.valueOf(payer));
                        bundle.putString("wiexin", weixin);
                        bundle.putString("qq", qq);
                        intent.putExtras(bundle);
                        // Result code 11 with the bundle tells the caller the invitation was sent
                        // or edited.
                        EditInviteActivity.this.setResult(11, intent);
                        if (!mIsEdit) {
                            Toast.makeText(EditInviteActivity.this, getString(R.string.cinema_invite_send_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditInviteActivity.this, getString(R.string.cinema_invite_edit_success), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } else {
                        // On failure the progress dialog is closed here; on success the activity
                        // finishes instead.
                        DialogUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(EditInviteActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    return WandaRestClient.execute(api);
    } 
  
  /**
   * Opens a numeric text dialog for the qq value and shows the keyboard shortly after.
   */
  private void showQqNumMenu() {
      mView = SpinnerDialogUtils
              .getInstance()
              .displayCommentDialog(EditInviteActivity.this, View.GONE,
                      getString(R.string.cinema_my_invite_contact_information_qq_num));
      mView.findViewById(R.id.ibtn_comment).setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              // Empty input clears qq to null; input of 5 to 12 characters is accepted, so "1234"
              // is rejected and "12345" is kept; anything else shows a toast and leaves qq
              // unchanged. The dialog closes in all three cases.
              if (mContent.getText().toString().isEmpty()) {
                  mContactInformationQqNumValue.setText("");
                  qq = null;
              } else if( mContent.getText().toString().length() > 4  && mContent.getText().toString().length() < 13) {
                  mContactInformationQqNumValue.setText(mContent.getText().toString());
                  qq = mContactInformationQqNumValue.getText().toString();
              } else {
                  Toast.makeText(getApplicationContext(), "请输入正确的QQ号", Toast.LENGTH_SHORT)
                      .show();
              }
              detectionValue();
              dismissDialog();
          }
      });

      mView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);
      mContent = (EditText) mView.findViewById(R.id.et_content_comment);
      mContent.setInputType(InputType.TYPE_CLASS_NUMBER);
      mContent.setHint("输入QQ号");
      // In edit mode the field is filled only when qq exists; in new mode it is set to qq
      // directly, even when that is null.
      if (mIsEdit) {
          if (qq != null) {
              mContent.setText(qq);
          }
      } else {
          mContent.setText(qq);
      }
      mView.findViewById(R.id.smiley_displayer).setVisibility(View.GONE);
      Handler mHandler     = new Handler();
      // The keyboard is requested 50 ms later through mRunnable, after the dialog is shown; the
      // runnable reads mContent when it runs, so it targets the latest dialog's field.
      mHandler.postDelayed( mRunnable, 50);
  }
  
  /**
   * Shared by all three text dialogs, each of which points mContent at its own EditText before
   * posting this.
   */
  private Runnable mRunnable = new Runnable() {
      @Override
      public void run() {
         PhoneUtils.showSoftInputMode(mContent);
      }
  };
  
  /**
   * Opens the text dialog for the weixin value; any non-empty input is accepted and empty input
   * clears weixin to null.
   */
  private void showWeixinNumMenu() {
          mView = SpinnerDialogUtils
              .getInstance()
              .displayWeixinDialog(EditInviteActivity.this, View.GONE,
                      getString(R.string.cinema_my_invite_contact_information_weixin_num));
      mView.findViewById(R.id.ibtn_comment).setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              if (mContent.getText().toString().isEmpty()) {
                  mContactInformationWeixinNumValue.setText("");
                  weixin = null;
              } else {
                  mContactInformationWeixinNumValue.setText(mContent.getText().toString());
                  weixin = mContactInformationWeixinNumValue.getText().toString();
              }
              detectionValue();
              dismissDialog();
          }
      });

      mView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);
      mContent = (EditText) mView.findViewById(R.id.et_content_weixin);
      mContent.setHint("输入微信号");
      if (weixin != null) {
          mContent.setText(weixin);
      }
      mView.findViewById(R.id.smiley_displayer).setVisibility(View.GONE);
      Handler mHandler     = new Handler();
      mHandler.postDelayed( mRunnable, 50);
  }

  /**
   * Opens the text dialog for the declaration; input that is empty or only spaces shows a toast
   * and keeps the dialog open.
   */
  private void showManifestoMenu() {
      mView = SpinnerDialogUtils
              .getInstance()
              .displayInvitingDialog(EditInviteActivity.this, View.GONE,
                      getString(R.string.cinema_my_invite_manifesto));
      mView.findViewById(R.id.ibtn_comment).setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              if (!mContent.getText().toString().trim().isEmpty()) {
                  mManifestoWriteValue.setText(mContent.getText().toString());
                  // The stored declaration is the untrimmed text, so surrounding spaces are kept.
                  declaration = mManifestoWriteValue.getText().toString();
                  dismissDialog();
              } else {
                  Toast.makeText(getApplicationContext(), "输入内容不可为空或全为空格", Toast.LENGTH_SHORT)
                      .show();
              }
              detectionValue();
          }
      });

      mView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);
      mContent = (EditText) mView.findViewById(R.id.et_content_inviting);
      mContent.setInputType(InputType.TYPE_CLASS_TEXT);
      // In edit mode a null declaration falls back to the default prompt string; in new mode the
      // current declaration is shown as is.
      if (mIsEdit) {
          if (declaration != null) {
              mContent.setText(declaration);
          } else {
              mContent.setText(getString(R.string.cinema_my_invite_manifesto_write));
          }
      } else {
          mContent.setText(declaration);
      }
      mView.findViewById(R.id.smiley_displayer).setVisibility(View.GONE);
      Handler mHandler     = new Handler();
      mHandler.postDelayed( mRunnable, 50);
  }

  /**
   * Fetches the film list, turns each entry into a Report of name and fid, caches it in
   * mReportList and shows the film dialog.
   */
  private RequestHandle showWatchSelectMenu() {
    DialogUtils.getInstance().displayProgressLoadingDialog(EditInviteActivity.this);
    UserAPISendInviteAllFilms api = new UserAPISendInviteAllFilms(3);
      new WandaHttpResponseHandler(api,
              new APIFinishCallback() {
                  @Override
                  public void OnRemoteApiFinish(BasicResponse response) {
                      if (response.status == 0) {
                          DialogUtils.getInstance().dismissProgressDialog();
                          mReportList = new ArrayList<Report>();
                          SendinviteAllFilmsResponse sendinviteAllFilmsResponse = (SendinviteAllFilmsResponse) response;
                          mAllFilmsList = sendinviteAllFilmsResponse.dataArray;
                          for (int i = 0; i < mAllFilmsList.length(); i++) {
                            try {
                                // An entry missing "name" or "fid" is skipped, and the remaining
                                // entries are still added.
                                final JSONObject dataObj = (mAllFilmsList.getJSONObject(i));
                                Report report = Report.getReport(dataObj.getString("name"), dataObj.getString("fid"), null);
                                mReportList.add(report);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                          }
                          // Each successful fetch replaces mReportList, and with it the list
                          // doAction scans for film ids.
                          PayForMethodDialog reportViewDialog = new PayForMethodDialog(
                                  EditInviteActivity.this, mReportList, 1, getString(R.string.cinema_my_invite_watch_cinema));
                          reportViewDialog.show(EditInviteActivity.this, "11");
                      } else {
                          DialogUtils.getInstance().dismissProgressDialog();
                          Toast.makeText(EditInviteActivity.this, response.msg, Toast.LENGTH_SHORT)
                              .show();
                      }
                  }
              });
      return WandaRestClient.execute(api);
  }

  /**
   * Fetches the city/cinema list, caches the raw array in mCityCinemasList and opens the wheel
   * picker through show().
   */
  private RequestHandle showLocaleTheatreMenu() {
    DialogUtils.getInstance().displayProgressLoadingDialog(EditInviteActivity.this);
    UserAPISendInviteCityCinemas api = new UserAPISendInviteCityCinemas("");
      new WandaHttpResponseHandler(api,
              new APIFinishCallback() {
                  @Override
                  public void OnRemoteApiFinish(BasicResponse response) {
                      if (response.status == 0) {
                          DialogUtils.getInstance().dismissProgressDialog();
                          SendinviteCityCinemasResponse sendinviteCityCinemasResponse = (SendinviteCityCinemasResponse) response;
                          mCityCinemasList = sendinviteCityCinemasResponse.dataArray;
                          show();
                      } else {
                          DialogUtils.getInstance().dismissProgressDialog();
                          Toast.makeText(EditInviteActivity.this, response.msg, Toast.LENGTH_SHORT)
                              .show();
                      }
                  }
              });
      return WandaRestClient.execute(api);
  }
  
  /**
   * Inflates a new wheel layout on each call, wires OK and cancel to onClick, builds the wheel
   * data from the cached array, then fills the second wheel through updateCities before showing
   * the dialog at the bottom.
   */
  protected void show() {
        mWheelViewDialog =  mLayoutInflater.inflate(
                    R.layout.cinema_profile_wheelview_citys, null);
        mProvince = (WheelView) mWheelViewDialog.findViewById(R.id.id_province);
        mCity     = (WheelView) mWheelViewDialog.findViewById(R.id.id_city);
        mWheelViewDialog.findViewById(R.id.tv_wheelview_ok).setOnClickListener(this);
        mWheelViewDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView tv_location = (TextView)mWheelViewDialog.findViewById(R.id.tv_location);
        tv_location.setText(getString(R.string.cinema_my_invite_select_locale));
        initDatas();
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mProvince.setVisibleItems(5);
        mCity.setVisibleItems(5);
        // Runs before the dialog is shown so mCurrentProviceName and mCurrentCityName already
        // match the first items if OK is tapped without scrolling.
        updateCities();
        DialogUtils.getInstance().displayDialog(EditInviteActivity.this, mWheelViewDialog, Gravity.BOTTOM);
    }
  
  /**
   * Each array element is read as a "city" object with "name", plus an optional "cinemas" array
   * whose entries give "shortname" and "cid".
   */
  private void initDatas() {
      try {
          JSONArray jsonArray = mCityCinemasList;
          mProvinceDatas = new String[jsonArray.length()];
          for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonP = jsonArray.getJSONObject(i);

              String id = jsonP.getJSONObject("city").getString("cid");
              String province = jsonP.getJSONObject("city").getString("name");

              // The group name is stored before its cinemas are read, so a group with no "cinemas"
              // array still appears on the first wheel.
              mProvinceDatas[i] = province;
              JSONArray jsonCs = null;
              try {
                  jsonCs = jsonP.getJSONArray("cinemas");
              } catch (Exception e1) {
                  // A group without cinemas gets no entry in mCitisDatasMap, which updateCities
                  // shows as a single blank item.
                  continue;
              }
              String[] mCitiesDatas = new String[jsonCs.length()];
              for (int j = 0; j < jsonCs.length(); j++) {
                  JSONObject jsonCity = jsonCs.getJSONObject(j);
                  String city = jsonCity.getString("shortname");
                  String cid = jsonCity.getString("cid");
                  mMap.put(city, cid);
                  mCitiesDatas[j] = city;
              }
              mCitisDatasMap.put(province, mCitiesDatas);
          }

      } catch (JSONException e) {
          // A JSONException stops the loop, leaving the remaining mProvinceDatas slots null and
          // their cinemas out of the maps.
          e.printStackTrace();
      }
  }
    
    /**
     * Shows a date wheel limited to this year through two years ahead; Submit stores the picked
     * text in the label and in datingTime, and any other tap only closes the dialog.
     */
    private void showEngagementDateMenu() {
        View.OnClickListener onClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (v.getId() == R.id.tv_submit) {
                    mEngagementDateValue.setText(mWheelMain.getTime());
                    // datingTime now holds picker text, which sendInvite turns into seconds.
                    datingTime = mEngagementDateValue.getText().toString();
                    try {
                        detectionValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DialogUtils.getInstance().dismissDialog();
                } else {
                    DialogUtils.getInstance().dismissDialog();
                }
            }
        };
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        int width = metric.widthPixels;
        mEngagementDateView =  mLayoutInflater.inflate(
                R.layout.cinema_dialog_invite_date_picker, null);
        mEngagementDateView.setMinimumWidth(width);
        int textSize = getResources().getDimensionPixelSize(R.dimen.h3);
        mWheelMain = new SelectWheelMain(mEngagementDateView, height, textSize);
        mWheelMain.setEND_YEAR(Calendar.getInstance().get(Calendar.YEAR) + 2);
        mWheelMain.setSTART_YEAR(Calendar.getInstance().get(Calendar.YEAR));
        // The wheel starts on the date in the label when it splits into three non-zero numbers,
        // otherwise on the wheel's default; the "please choose" text has no '-' and gives 0.
        if(getDate(PROFILE_YEAR) != 0 && getDate(PROFILE_MONTH) != 0 && getDate(PROFILE_DAY) != 0) {
          mWheelMain.initDate(getDate(PROFILE_YEAR), getDate(PROFILE_MONTH), getDate(PROFILE_DAY));
        } else {
          mWheelMain.initDate();
        }
        TextView submit = (TextView)mEngagementDateView.findViewById(R.id.tv_submit);
        submit.setOnClickListener(onClickListener);
        TextView cancel = (TextView)mEngagementDateView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(onClickListener);
        DialogUtils.getInstance().displayDialog(EditInviteActivity.this, mEngagementDateView, Gravity.BOTTOM);
    }
    

    /**
     * This activity hosts no primary fragment, so the fragment hooks below do nothing and return
     * null or 0.
     */
    @Override
    protected void initPrimaryFragment() {

    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return 0;
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        return null;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told of each resume here and each pause in onPause, so the two
        // calls stay paired.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    /**
     * Clears the edit flag so the next onCreate starts an empty form; the intent targets
     * SendInviteActivity.
     */
    public static Intent buildIntent(Context mContext) {
        mIsEdit = false;
        return new Intent(mContext, SendInviteActivity.class);
    }
    
    /**
     * Stores the invitation statically and sets the edit flag so onCreate prefills the form and
     * sendInvite sends an edit; the intent targets SendInviteActivity.
     */
    public static Intent buildIntent(Context mContext, InvitingMovieInformation invitingMovieInformation) {
        mIsEdit = true;
        mInvitingMovieInformation = invitingMovieInformation;
        return new Intent(mContext, SendInviteActivity.class);
    }

    /**
     * Called by PayForMethodDialog with the chosen item's index string. A match in mReportList is
     * taken as a film id; otherwise the string is parsed as a payment code, and a non-numeric
     * value there throws NumberFormatException.
     */
    @Override
    public void doAction(String type, String rCommentId) {
      detectionValue();
      if( mReportList != null ) {
          for (Report report : mReportList) {
              if ( report.mIndex == type) {
                  filmId = type + "";
                  mWatchSelectValue.setText(report.mName);
                  detectionValue();
                  return;
              }
          }
      }
      
      // Payment codes come from showPaymentUseMenu: "6" sets payer 2, "7" sets payer 1 and "8"
      // sets payer 0; any other number changes nothing.
      switch (Integer.parseInt(type)) {
          case 6:
              mPaymentUseValue.setText(getString(R.string.cinema_my_invite_seek_guests));
              payer = 2;
              break;
          case 7:
              mPaymentUseValue.setText(getString(R.string.cinema_my_invite_my_guests));
              payer = 1;
              break;
          case 8:
              mPaymentUseValue.setText(getString(R.string.cinema_my_invite_aa_pay));
              payer = 0;
              break;
        }
    }
    
    private void showPaymentUseMenu() {
      // The three Report indexes "6", "7" and "8" must match the cases in doAction's switch.
      List<Report> payReports = new ArrayList<Report>();
      Report report = null;
      report = Report.getReport(getString(R.string.cinema_my_invite_seek_guests), "6", null);
      Report report2 = Report.getReport(getString(R.string.cinema_my_invite_my_guests), "7", null);
      Report report3 = Report.getReport(getString(R.string.cinema_my_invite_aa_pay), "8", null);
      payReports.add(report);
      payReports.add(report2);
      payReports.add(report3);
      PayForMethodDialog pfmd = new PayForMethodDialog(this, payReports, 1, getString(R.string.cinema_my_invite_payment_use));
      pfmd.show(this, "6");
    }
    
    /**
     * Closes the text dialog and drops the reference to its view.
     */
    private void dismissDialog() {
        SpinnerDialogUtils.getInstance().dismissDialog();
        mView = null;
    }
    
    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data){
        // The audience code is derived by comparing the returned label with the resource strings;
        // any label that matches none, such as a person's name, becomes code 5 and uses
        // mSelectOneId set earlier.
        if (requestCode == INVITE_SELECT_LIST) {
            if (INVITE_SELECT_LIST == resultCode) {
              mSelectPeopleValue.setText(data.getStringExtra("selest_type"));
              if (mSelectPeopleValue.getText().toString().equals(getString(R.string.cinema_my_invite_boy))) {
                  invitedObjRange = 1;
              } else if (mSelectPeopleValue.getText().toString().equals(getString(R.string.cinema_my_invite_girl))) {
                  invitedObjRange = 2;
              } else if (mSelectPeopleValue.getText().toString().equals(getString(R.string.cinema_my_invite_fans))) {
                  invitedObjRange = 3;
              } else if (mSelectPeopleValue.getText().toString().equals(getString(R.string.cinema_my_invite_attention))) {
                  invitedObjRange = 4;
              } else if (mSelectPeopleValue.getText().toString().equals(getString(R.string.cinema_my_invite_unlimited))) {
                  invitedObjRange = 0;
              } else {
                  invitedObjRange = 5;
              }
              if (invitedObjRange == 5) {
                  userIds = new String[1];
                  userIds[0] = mSelectOneId;
              } else {
                  userIds = null;
              }
              detectionValue();
            }
        } else if(requestCode == INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST) {
            if (INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST == resultCode) {
                // Only stores the chosen person and shows the name; the audience code and userIds
                // are set by setSelectOne or a later INVITE_SELECT_LIST result.
                mSelectOneId = data.getStringExtra("selest_type_id");
                mSelectOneName = data.getStringExtra("selest_type_name");
                mSelectPeopleValue.setText(mSelectOneName);
            }
        } else {
            super.onActivityResult(requestCode , resultCode , data);
        }
    }
    
    /**
     * Static entry point that marks a single person as the audience; it writes to the static
     * label, so an instance must have run init and not yet been destroyed.
     */
    public static void setSelectOne(String rSelectOneName, String rSelectOneId) {
        mSelectOneId = rSelectOneId;
        mSelectOneName = rSelectOneName;
        mSelectPeopleValue.setText(rSelectOneName);
        invitedObjRange = 5;
        userIds = new String[1];
        userIds[0] = mSelectOneId;

    }
    
    /**
     * Splits the date label on '-' and returns the part at rElement; for a "yyyy-MM-dd" label
     * PROFILE_MONTH gives the middle number, and any label without exactly three parts gives 0.
     */
    private int getDate(int rElement) {
        int yearOrMonthOrDate = 0;
        String birthday = mEngagementDateValue.getText().toString();
        if(birthday.length() != 0 ){
              String parts[] = birthday.split("-");
              if(parts.length == 3){
                yearOrMonthOrDate = Integer.parseInt(parts[rElement]);
              }
            }
        return  yearOrMonthOrDate;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {
            updateCities();
        } else if (wheel == mCity) {
            updateAreas();
        }
    }
    
    private void updateCities() {
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A group with no map entry gets one blank item and an empty list gets one placeholder
        // item, so the second wheel is never left without items.
        if (cities == null) { 
            cities = new String[]{""};
        } else if (cities.length <= 0) {
            cities = new String[]{"无"};
        }
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resetting to the first cinema keeps the index in range for the new, possibly shorter
        // list before updateAreas reads it.
        mCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Reads the chosen cinema from the real list, not the placeholder, so a group without cinemas
     * gives an empty name and the OK button ignores it.
     */
    private void updateAreas() {
        int pCurrent = mCity.getCurrentItem();
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null || cities.length <= 0) {
            mCurrentCityName = "";
        } else {
            mCurrentCityName = cities[pCurrent];
        }
    }
    
    /**
     * Checks the required fields in order and disables the button at the first one that fails:
     * audience and payer not negative, date, cinema, film and declaration set, and at least one of
     * weixin or qq set.
     */
    private void detectionValue() {
        if (invitedObjRange < 0) {
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if (payer < 0) {
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if (datingTime == null) {
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if (cinemaId == null) {
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if((filmId == null)) {
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        }  else if (declaration == null) {
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if ((weixin == null) && (qq == null)) {
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else {
            // Only this branch wires the button back to onClick, so send works only once every
            // check passes.
            mSendInvite.setOnClickListener(this);
            mSendInvite.setClickable(true);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg);
        } 
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing, for example the one left open when a
        // successful send finishes the activity.
        DialogUtils.getInstance().dismissProgressDialog();
        // Clears the static label only if it belongs to this activity, so a newer instance's view
        // is not cleared by an older one being destroyed.
        if (mSelectPeopleValue != null && mSelectPeopleValue.getContext() == this) {
            mSelectPeopleValue = null;
        }
        super.onDestroy();
    }
}
