/*
 * Screen for composing a movie-date invitation, or editing one when it is opened through the
 * two-argument buildIntent, and posting it to the server. Each row opens a dialog: list dialogs
 * for film and payment, wheel pickers for cinema and date, and text dialogs for declaration,
 * Weixin and QQ. Each dialog's confirm handler writes a field such as filmId, cinemaId, datingTime
 * or payer and then calls detectionValue, which enables the send button only when the required
 * fields are set and at least one contact is given. Film and cinema lists are fetched on first use
 * and cached in mReportList and mCityCinemasList. Several fields are static so that buildIntent
 * and setSelectOne can set them outside an instance. sendInvite turns the picked yyyy-MM-dd date
 * into ten-digit seconds, posts a new or an edit request, and on success returns the details with
 * result code 11 and finishes.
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
import com.mirero.app.cinema.model.UserInformation;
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
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the rows and dialog buttons, as the confirm listener of
 * PayForMethodDialog through doAction, and as the change listener of both wheels in the cinema
 * picker.
 */
public class SendInviteActivity extends FragmentGroupActivity implements
        OnClickListener, PayForMethodDialog.ConfirmActionListener, OnWheelChangedListener {

    private RelativeLayout mTitleBar;// 标题栏
    private ImageView mBackArrow;// 标题栏返回按钮
    private RelativeLayout mSelectPeople;// 选择邀请对象
    private RelativeLayout mPaymentUse;// 付款方式
    private RelativeLayout mEngagementDate;// 约妹赴约日期
    private RelativeLayout mSelectLocaleTheatre; // 选择所在影院
    private RelativeLayout mWatchSelect;// 想看的电影
    private RelativeLayout mManifestoWrite;// 宣言
    private RelativeLayout mContactInformationWeixinNum;// 联系方式-微信号
    private RelativeLayout mContactInformationPhoneNum;// 联系方式-手机号
    private RelativeLayout mContactInformationQqNum;//联系方式-QQ号

    /**
     * Static so that setSelectOne can update the label without an instance; onDestroy clears it
     * only while it still belongs to the activity being destroyed.
     */
    private static TextView mSelectPeopleValue;// 选择邀请对象value
    private TextView mPaymentUseValue;// 付款方式value
    private TextView mEngagementDateValue;// 约妹赴约日期value
    private TextView mSelectTheatreValue;// 选择影院value
    private TextView mSelectCityValue;// 选择城市value
    private TextView mWatchSelectValue;// 想看的电影value
    private TextView mManifestoWriteValue;// 宣言value
    private TextView mContactInformationWeixinNumValue;// 联系方式-微信号value
    private TextView mContactInformationPhoneNumValue;// 联系方式-手机号value
    private TextView mContactInformationQqNumValue;//联系方式-QQ号value

    private EditText mContent;

    private LayoutInflater mLayoutInflater;
    private Button mSendInvite;// 确认发送

    /**
     * Indexes into the three dash-separated parts of the date label, as read by getDate.
     */
    public static final int PROFILE_YEAR = 0;
    public static final int PROFILE_MONTH = 1;
    public static final int PROFILE_DAY = 2;

    /**
     * Inflated again each time show() opens the cinema picker; mProvince lists city names and
     * mCity lists that city's cinema short names.
     */
    private View mWheelViewDialog;
    private WheelView mWheelView;
    private WheelView mProvince;
    private WheelView mCity;

    /**
     * Set by updateAreas and updateCities. Going by the code, the first holds the selected cinema
     * short name and the second holds the selected city name; the OK button copies them into the
     * theatre label and the city label.
     */
    private String mCurrentCityName;// 城市名
    private String mCurrentProviceName;// 省名
    /**
     * One city name per element of mCityCinemasList, in server order, so the index matches the
     * position of the first wheel.
     */
    private String[] mProvinceDatas;

    /**
     * Maps each city name to its cinema short names; a city whose entry has no cinemas array gets
     * no key, and updateCities shows it as one blank item.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * Maps cinema short name to cinema id for the OK button lookup. If two cinemas share a short
     * name, the one parsed last wins; the map is never cleared, so entries from earlier openings
     * remain.
     */
    private Map<String, String> mMap = new HashMap<String, String>();

    /**
     * View of the text-entry dialog that is currently open; the show...Menu methods set it and
     * dismissDialog clears it.
     */
    private View mView;
    private SelectWheelMain mWheelMain;
    /**
     * Both are rebuilt each time the date picker opens.
     */
    private View mEngagementDateView;

    private AlertDialog dialog;

    // 发送邀请参数传递
    private String uid = CinemaGlobal.getInst().mLoginModel.getUid(); // 发送邀请人UID
    /**
     * Set from the picked film's report index, or from the invitation in edit mode; detectionValue
     * needs it non-null, and the date row refuses to open while it is empty.
     */
    private String filmId; // 邀请人邀请的电影
    private String filmName;
    private String invitingId;// 编辑邀请时邀请ID
    private int payer = 1;// 付款方，1方0各自付2邀来的妞
    private int invitedAgeGroup = 0;
    /**
     * Ten-digit seconds held as text; it seeds the date wheel and is the earliest date that
     * showEngagementDateMenu accepts. It is set from the picked film's showdate, or to a fixed
     * value in setInvitingData.
     */
    private String showDate;// 用户所选电影的日期
    /**
     * Holds yyyy-MM-dd text after the date picker confirms, ten-digit seconds after sendInvite
     * converts it or after an invitation is loaded for editing, and null once a new film is
     * picked.
     */
    private String datingTime;// 赴约时间
    /**
     * Looked up in mMap when the cinema wheel is confirmed; it stays null until then, which keeps
     * the send button disabled.
     */
    private String cinemaId;// 影院ID
    private String cinemaName;
    private static String[] userIds;// 邀请指定列表,如果选择了全部或者粉丝或者人气值，将不会传递。
    /**
     * Static. sendInvite() reads it; it is reset to 0 when the screen opens and after a
     * successful send.
     */
    private static int invitedObjRange = 0;// (不限1男2女3人气->粉丝4人气->关注5个人）邀请给哪些人
    /**
     * init() seeds it with the default text, so a new invitation passes the declaration check
     * without its dialog ever being opened.
     */
    private String declaration;// 邀约宣言
    /**
     * Weixin and QQ are both optional, but detectionValue needs at least one to be non-null;
     * confirming an empty entry in either dialog sets that one back to null.
     */
    private String weixin;// 微信
    private String mobile;

    private String qq;//qq号

    /*
     * 编辑邀请时new传递的实例并记录点击事件
     */
    private static Boolean mIsEdit = false;
    /**
     * Set by the two-argument buildIntent and read in onCreate; because it is static, it stays
     * referenced after the screen closes.
     */
    private static InvitingMovieInformation mInvitingMovieInformation;

    /**
     * Film choices built from the film-list response; once this is non-null, later clicks on the
     * film row reuse it, and doAction searches it for a film match.
     */
    public List<PayForMethodDialog.Report> mReportList;
    private static UserInformation mUserInformation;
    /**
     * Person picked through setSelectOne or through the fans/attention result; mSelectOneId
     * becomes the only entry of userIds when the range is 5.
     */
    private static String mSelectOneName;
    private static String mSelectOneId;
    // 电影列表
    public JSONArray mAllFilmsList;
    // 城市影院列表
    public JSONArray mCityCinemasList;

    /**
     * The screen has no primary fragment, so these FragmentGroupActivity hooks do nothing or
     * return null or 0.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_invite_my_sendinvite);
        mLayoutInflater = LayoutInflater.from(this);
        // 初始化控件
        init();
        // Clears the static selection left by an earlier screen before edit data can set it again.
        invitedObjRange = 0;
        userIds = null;
        // In edit mode the send button is enabled at once from the loaded data, without a call to
        // detectionValue.
        if (mIsEdit && mInvitingMovieInformation != null) {
            setInvitingData(mInvitingMovieInformation);
            mSendInvite.setOnClickListener(this);
            mSendInvite.setClickable(true);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg);
        } 
        // Saves the edit flag under the key that onResume reads back.
        CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean("last_send_invte_key", mIsEdit).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reads back the flag that the most recent onCreate of this screen saved.
        mIsEdit = CinemaGlobal.getInst().mSharedPreferences.getBoolean("last_send_invte_key", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Binds the views and registers this activity on the rows; values and the send button state
     * are filled in later by the dialogs, or by setInvitingData in edit mode.
     */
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
        // Starts disabled; detectionValue or the edit-mode branch of onCreate turns it on.
        mSendInvite.setClickable(false);

        // Seeds the declaration with the default text so that the declaration check passes before
        // its dialog is used.
        declaration = getString(R.string.cinema_my_invite_manifesto_write);
    }

    /*
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles both the row clicks registered in init and the OK, cancel and close buttons of
        // the dialogs, which also register this activity.
        switch (v.getId()) {
            // 返回
            case R.id.title_bar_left_iv:
                finish();
                break;
            // 选择邀请对象
            case R.id.rl_invite_select_people:
                InviteSelectList.buildIntent(this);
                // The chooser answers in onActivityResult under INVITE_SELECT_LIST.
                startActivityForResult(InviteSelectList.buildIntent(this), INVITE_SELECT_LIST);
                // Runs before any dialog result arrives; every confirm handler calls
                // detectionValue again after it changes a value.
                detectionValue();
                break;
            // 付款方式value
            case R.id.rl_invite_payment_use:
                showPaymentUseMenu();
                detectionValue();
                break;
            // 想看的电影
            case R.id.rl_invite_watch_select:
                // 为null时请求数据
                if (mReportList == null) {
                    // The first click fetches the film list; the response handler builds
                    // mReportList and then opens the dialog.
                    showWatchSelectMenu();
                } else {
                    // 弹出对话框并赋值mIndex

                    new PayForMethodDialog(SendInviteActivity.this, mReportList,
                            0, getString(R.string.cinema_my_invite_watch_cinema))
                            .show(SendInviteActivity.this, "11");
                }
                detectionValue();
                break;
            // 选择所在影院
            case R.id.rl_invite_select_locale_theatre:
                // 为null时请求数据
                if (mCityCinemasList == null) {
                    showLocaleTheatreMenu();
                } else {
                    // Cinema data is already cached, so the picker opens without a request.
                    show();
                }
                detectionValue();
                break;
            // 赴约日期
            case R.id.rl_invite_engagement_date:
                // The date picker uses the film's showDate as its lower bound and starting point,
                // so a film must be chosen first.
                if (!TextUtils.isEmpty(filmId)) {
                    MobclickAgent.onEvent(this, "home_click_date_time");
                    showEngagementDateMenu();
                } else {
                    Toast.makeText(this, "请先选择影片", Toast.LENGTH_LONG).show();
                }
                detectionValue();
                break;
            // 宣言
            case R.id.rl_invite_manifesto_write:
                showManifestoMenu();
                detectionValue();
                break;
            // 微信号
            case R.id.rl_invite_contact_information_weixin_num:
                showWeixinNumMenu();
                detectionValue();
                break;
            // qq号
            case R.id.rl_invite_contact_information_qq_num:
                showQqNumMenu();
                detectionValue();
                break;
            // 确定发送
            case R.id.btn_invite_send_invite:
                MobclickAgent.onEvent(this, "home_click_date_confirmdate");
                sendInvite();
                break;
            // WheelViewOk
            case R.id.tv_wheelview_ok:
                // An empty name means the selected city has no cinemas, so OK does nothing and the
                // picker stays open.
                if (!TextUtils.isEmpty(mCurrentCityName)) {
                    mSelectCityValue.setText(mCurrentProviceName);
                    mSelectTheatreValue.setText(mCurrentCityName);
                    // Finds the id of the picked cinema by its short name; if nothing matches,
                    // cinemaId keeps its previous value.
                    Iterator<Entry<String, String>> iter = mMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        // map迭代
                        Map.Entry pairs = (Map.Entry) iter.next();
                        if (pairs.getKey().equals(mCurrentCityName)) {
                            cinemaId = (String) pairs.getValue();
                        }
                    }
                    detectionValue();
                    DialogUtils.getInstance().dismissDialog();
                }
                break;
            // WheelViewCancel
            case R.id.tv_cancel:
                // Cancel in the cinema picker closes it and keeps the previous choice.
                DialogUtils.getInstance().dismissDialog();
                break;
            // 关闭dialog
            case R.id.ibtn_cancel:
                // Close button of the text-entry dialogs; the typed text is discarded.
                dismissDialog();
                break;
            default:
                break;
        }
    }

    /*
     * 编辑邀请时填充数据 return 填充页面数据
     */
    @SuppressLint("SimpleDateFormat")
    public void setInvitingData(InvitingMovieInformation mInvitingMovieInformation) {

        // 取邀请ID
        invitingId = mInvitingMovieInformation.getInviteId();
        // 取电影可选择时间
        showDate = "1423152000";
        // 取被邀请者范围
        invitedObjRange = mInvitingMovieInformation.getInviteDobjRangeInteger();
        // 取选择小伙伴
        if (invitedObjRange == 0) {
            // Range codes 0 to 5 each get their own label, and any other code falls back to the
            // unlimited label; code 5 means specific people and also restores their ids.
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
            // A blank name list, or one made of a single space, falls back to a placeholder label.
            if (!TextUtils.isEmpty(mInvitingMovieInformation.getInvitedNames())
                    && !mInvitingMovieInformation.getInvitedNames().equals(" ")) {
                mSelectPeopleValue.setText(mInvitingMovieInformation.getInvitedNames());
            } else {
                mSelectPeopleValue.setText(R.string.cinema_member_my_nick);
            }
            // All invited ids arrive as one string, which becomes the only element of userIds.
            userIds = new String[]{
                mInvitingMovieInformation.getInvitedsIds()
            };
        } else {
            mSelectPeopleValue.setText(getString(R.string.cinema_my_invite_unlimited));
        }
        // 取付款方式
        payer = mInvitingMovieInformation.getPayer();
        // These are the codes that doAction sets from the payment dialog, where ids 6, 7 and 8 map
        // to payer 2, 1 and 0.
        if (payer == 0) {
            mPaymentUseValue.setText(R.string.cinema_my_invite_aa_pay);
        } else if (payer == 1) {
            mPaymentUseValue.setText(R.string.cinema_my_invite_my_guests);
        } else if (payer == 2) {
            mPaymentUseValue.setText(R.string.cinema_my_invite_seek_guests);
        }
        // 取赴约时间
        if (mInvitingMovieInformation.getDatingtime() == null) {
            mEngagementDateValue.setText(getString(R.string.cinema_please_choice));
        } else {
            try {
                // Keeps the first ten characters as seconds. datingTime stays in this form, so the
                // yyyy-MM-dd parse in sendInvite fails and the value is sent as it is.
                datingTime = mInvitingMovieInformation.getDatingtime().substring(0, 10);
                // Seconds are multiplied by 1000 for the formatter, and the label shows the first
                // ten characters of the result.
                String dateStr = TimeUtil.getYearMonthDayHourMinute(Long.parseLong(datingTime) * 1000);
                mEngagementDateValue.setText(dateStr.substring(0, 10).toString());
                mEngagementDateValue.setTextColor(getResources().getColor(R.color.cinema_color4));
                mEngagementDate.setBackgroundResource(R.drawable.cinema_film_detail_second_title_bar_bg);
                // The date row is locked in edit mode, so the date cannot be picked again on this
                // screen.
                mEngagementDate.setClickable(false);
            } catch (Exception e) {
                // If the number does not parse, datingTime may already hold the cut text while the
                // label keeps its previous text.
                e.printStackTrace();
            }
        }
        // 取电影院
        if (!TextUtils.isEmpty(mInvitingMovieInformation.getCinemaName())) {
            // The cinema id is taken only when the invitation carries a cinema name.
            cinemaId = mInvitingMovieInformation.getCinemaId();
            filmName = mInvitingMovieInformation.getFilmId();
            mSelectTheatreValue.setText(mInvitingMovieInformation.getCinemaName());
        } else {
            mSelectTheatreValue.setText(getString(R.string.cinema_my_invite_select_locale_theatre));
        }
        // 取所选电影
        if (!TextUtils.isEmpty(mInvitingMovieInformation.getFilmName())) {
            // The film row is locked as well, and filmId comes from the invitation.
            filmId = mInvitingMovieInformation.getFilmId();
            mWatchSelectValue.setText(mInvitingMovieInformation.getFilmName());
            mWatchSelectValue.setTextColor(getResources().getColor(R.color.cinema_color4));
            mWatchSelect.setBackgroundResource(R.drawable.cinema_film_detail_second_title_bar_bg);
            mWatchSelect.setClickable(false);
        } else {
            mWatchSelectValue.setText(getString(R.string.cinema_my_invite_watch_select));
        }
        // 取邀约宣言
        if (!TextUtils.isEmpty(mInvitingMovieInformation.getDeclaration())) {
            declaration = mInvitingMovieInformation.getDeclaration();
            mManifestoWriteValue.setText(declaration);
        }
        // 取微信号
        if (!TextUtils.isEmpty(mInvitingMovieInformation.getWeiXin()) && !mInvitingMovieInformation.getWeiXin().equals("null")) {
            // A literal "null" string counts as no Weixin id and leaves weixin null.
            weixin = mInvitingMovieInformation.getWeiXin();
            mContactInformationWeixinNumValue.setText(weixin);
        }
        //取QQ号
        if (!TextUtils.isEmpty(mInvitingMovieInformation.getQQ()) && !mInvitingMovieInformation.getQQ().equals("null")) {
            // A literal "null" string counts as no QQ number and leaves qq null.
            qq = mInvitingMovieInformation.getQQ();
            mContactInformationQqNumValue.setText(qq);
        }
    }

    /*
     * 发送邀请
     */
    private RequestHandle sendInvite() {
        // On failure the callback dismisses this progress dialog; on success it stays up until
        // onDestroy dismisses it.
        DialogUtils.getInstance().displayProgressSubmitDialog(this);
        CalvotorServerAPI api;
        	try {
        		// Parses yyyy-MM-dd text as local midnight in milliseconds and keeps the first ten
        		// digits, which equal the seconds while the value has 13 digits; for example,
        		// 1234567890123 becomes 1234567890.
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        		datingTime = String.valueOf(sdf.parse(datingTime).getTime())
        				.substring(0, 10);
        	} catch (Exception e1) {
        		// If the parse fails, for example because the value is already in seconds,
        		// datingTime keeps its previous value.
        		e1.printStackTrace();
        	}
        // New invitations and edits pass the same arguments; the edit request adds invitingId.
        if (!mIsEdit) {
            api = new UserAPISendInvite(uid, invitedObjRange, userIds, 0, payer, datingTime, cinemaId, filmId,
                    declaration, null, weixin,qq);
        } else {
            api = new UserAPISendInviteEdit(uid, invitedObjRange, userIds, 0, payer, datingTime, cinemaId, filmId,
                    declaration, null, weixin, qq,invitingId);
        }
        // The callback is attached to api here, and execute sends the request at the end of the
        // method.
        new WandaHttpResponseHandler(api, new APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Status 0 is success. Any other status shows the server's message and leaves the
                // form as it was, so the user can send again.
                if (response.status == 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
                    String datingTime = SendInviteActivity.this.datingTime;
                    try {
                        // datingTime is already ten-digit seconds, so parsing fails and the value
                        // is used as is.
                        Date date = sdf.parse(datingTime);
                        datingTime = String.valueOf(date.getTime()).substring(0, 10);
                    } catch (ParseException e) {
                        // 已是十位时间戳，直接使用
                    }  
                    bundle.putString("datingTime", datingTime);
                    // Labels are read from the screen's text views, so they carry whatever text is
                    // shown there, including prompt text.
                    bundle.putString("beenInvitedPeople", mSelectPeopleValue.getText().toString());
                    bundle.putString("cinemaName", mSelectTheatreValue.getText().toString());
                    bundle.putString("declaration", mManifestoWriteValue.getText().toString());
                    bundle.putString("cinemaId", cinemaId);
                    // mSelectOneId is static, so it may be null or left over from an earlier pick
                    // when a group range was chosen.
                    bundle.putString("beenInvitedPeopleID", mSelectOneId);
                    bundle.putString("payerid", String.valueOf(payer));
                    bundle.putString("wiexin", weixin);
                    bundle.putString("qq", qq);
                    intent.putExtras(bundle);
                    // Result code 11 hands the bundle back to the screen that started this one.
                    setResult(11, intent);
                    // 发送邀请
                    if (!mIsEdit) {
                    	Toast.makeText(SendInviteActivity.this, getString(R.string.cinema_invite_send_success), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SendInviteActivity.this, getString(R.string.cinema_invite_edit_success), Toast.LENGTH_SHORT).show();
					}
                    // Resets the static range so that a later screen starts unrestricted.
                    invitedObjRange = 0;
                    finish();
                } else {
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(SendInviteActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return WandaRestClient.execute(api);
    }
    /*
     * qq号
     */
    private void showQqNumMenu() {
    	// Opens a text dialog and wires its confirm button. The EditText is looked up afterwards,
    	// which works because the handler reads the mContent field only when the button is
    	// clicked.
    	mView = SpinnerDialogUtils.getInstance()
    			.displayCommentDialog(this, View.GONE,
    					getString(R.string.cinema_my_invite_contact_information_qq_num));
    	mView.findViewById(R.id.ibtn_comment).setOnClickListener(
    			new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// 校验QQ号
    					if (mContent.getText().toString().isEmpty()) {
    						mContactInformationQqNumValue.setText("");
    						qq = null;
    					} else {
    						// Accepts 5 to 12 characters. For example, 4 digits are rejected with
    						// a toast, yet the dialog still closes and qq keeps its old value.
    						if((mContent.getText().toString().length()>4)
    								&&(mContent.getText().toString().length()<13)){
    							mContactInformationQqNumValue.setText(mContent
	    								.getText().toString());
	    						qq = mContactInformationQqNumValue.getText()
	    								.toString();
	    					} else{
	    						Toast.makeText(getApplicationContext(), "请输入正确的QQ号"
	    								, Toast.LENGTH_SHORT).show();
	    					}
    					}
    					detectionValue();
    					dismissDialog();
    				}
    			});
    	mView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);
    	mContent = (EditText) mView.findViewById(R.id.et_content_comment);
		// The numeric keyboard and the length check are the only input rules.
		mContent.setInputType(InputType.TYPE_CLASS_NUMBER);
		mContent.setHint("输入QQ号");
    	// Both branches put qq in the box; TextView treats a null text as empty.
    	if (mIsEdit) {
    		if (qq != null) {
    			mContent.setText(qq);
    		}
    	} else {
    		mContent.setText(qq);
    	}
		mView.findViewById(R.id.smiley_displayer).setVisibility(View.GONE);
		// Shows the soft keyboard through mRunnable shortly after the dialog appears, on the
		// EditText just stored in mContent.
		Handler mHandler = new Handler();
		mHandler.postDelayed(mRunnable, 50);
    }

    /*
     * 微信号
     */
    private void showWeixinNumMenu() {
        // Same flow as the QQ dialog, except that any non-empty text is accepted.
        mView = SpinnerDialogUtils.getInstance().displayWeixinDialog(this, View.GONE,
                getString(R.string.cinema_my_invite_contact_information_weixin_num));
        mView.findViewById(R.id.ibtn_comment).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 保存微信号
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
        if(weixin != null){
        	mContent.setText(weixin);
        }
        mView.findViewById(R.id.smiley_displayer).setVisibility(View.GONE);
        Handler mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 50);
    }

    /*
     * 宣言
     */
    private void showManifestoMenu() {
        // Unlike the contact dialogs, blank input keeps this dialog open and leaves declaration
        // unchanged.
        mView = SpinnerDialogUtils.getInstance().displayInvitingDialog(this, View.GONE,
                getString(R.string.cinema_my_invite_manifesto));
        mView.findViewById(R.id.ibtn_comment).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as blank, but the saved text keeps its spaces.
                if (!mContent.getText().toString().trim().isEmpty()) {
                    mManifestoWriteValue.setText(mContent.getText().toString());
                    declaration = mManifestoWriteValue.getText().toString();
                    dismissDialog();
                } else {
                    Toast.makeText(getApplicationContext(), "输入内容不可为空或全为空格", Toast.LENGTH_SHORT).show();
                }
                detectionValue();
            }
        });
        mView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);
        mContent = (EditText) mView.findViewById(R.id.et_content_inviting);
        mContent.setInputType(InputType.TYPE_CLASS_TEXT);
        // In edit mode a null declaration falls back to the default text; for a new invitation,
        // declaration already starts with that text from init().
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
        Handler mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 50);
    }

    /**
     * Shared by the three text dialogs; it acts on whichever EditText mContent holds at the moment
     * it runs.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftInputMode(mContent);
        }
    };

    /*
     * 想看电影
     */
    private RequestHandle showWatchSelectMenu() {
        // A loading dialog covers the screen until the film list answers; both branches dismiss
        // it.
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        UserAPISendInviteAllFilms api = new UserAPISendInviteAllFilms(3);
        new WandaHttpResponseHandler(api, new APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    DialogUtils.getInstance().dismissProgressDialog();
                    // A fresh list replaces any earlier one, and entries that lack name, fid or
                    // showdate are skipped.
                    mReportList = new ArrayList<PayForMethodDialog.Report>();
                    SendinviteAllFilmsResponse r = (SendinviteAllFilmsResponse) response;
                    mAllFilmsList = r.dataArray;
                    for (int i = 0; i < mAllFilmsList.length(); i++) {
                        try {
                            JSONObject dataObj = mAllFilmsList.getJSONObject(i);
                            // fid becomes the report index that doAction matches, and showdate
                            // becomes the film's showDate once it is picked.
                            Report report = Report.getReport(dataObj.getString("name"), dataObj.getString("fid"),
                                    dataObj.getString("showdate"));
                            mReportList.add(report);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Dialog
                    PayForMethodDialog reportViewDialog = new PayForMethodDialog(SendInviteActivity.this,
                            mReportList, 1, getString(R.string.cinema_my_invite_watch_cinema));
                    reportViewDialog.show(SendInviteActivity.this, "11");
                } else {
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(SendInviteActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return WandaRestClient.execute(api);
    }

    /*
     * 选择影院
     */
    private RequestHandle showLocaleTheatreMenu() {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        // The result is cached in mCityCinemasList, so this request repeats only until one
        // succeeds.
        UserAPISendInviteCityCinemas api = new UserAPISendInviteCityCinemas("");
        new WandaHttpResponseHandler(api, new APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    DialogUtils.getInstance().dismissProgressDialog();
                    SendinviteCityCinemasResponse r = (SendinviteCityCinemasResponse) response;
                    mCityCinemasList = r.dataArray;
                    // 调用show方法
                    show();
                } else {
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(SendInviteActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return WandaRestClient.execute(api);
    }

    /**
     * @Description 展示省市 dialog
     * 
     */
    protected void show() {
        // Rebuilds the picker from the cached mCityCinemasList each time it opens.
        mWheelViewDialog = mLayoutInflater.inflate(R.layout.cinema_profile_wheelview_citys, null);
        mProvince = (WheelView) mWheelViewDialog.findViewById(R.id.id_province);
        mCity = (WheelView) mWheelViewDialog.findViewById(R.id.id_city);
        mWheelViewDialog.findViewById(R.id.tv_wheelview_ok).setOnClickListener(this);
        mWheelViewDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView tv_location = (TextView) mWheelViewDialog.findViewById(R.id.tv_location);
        tv_location.setText(getString(R.string.cinema_my_invite_select_locale));

        // Must run before the adapter is set, because it fills mProvinceDatas and mCitisDatasMap.
        initDatas();
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mProvince.setVisibleItems(5);
        mCity.setVisibleItems(5);
        // Fills the cinema wheel for the first city and sets both selected names before the dialog
        // is shown.
        updateCities();
        DialogUtils.getInstance().displayDialog(SendInviteActivity.this, mWheelViewDialog, Gravity.BOTTOM);
    }

    /**
     * 解析城市影院的JSON数据
     */

    private void initDatas() {
        try {
            // Expects an array of objects, each holding a city object with cid and name and an
            // optional cinemas array whose items hold shortname and cid.
            JSONArray jsonArray = mCityCinemasList;

            mProvinceDatas = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // 遍历省份
                JSONObject jsonP = jsonArray.getJSONObject(i);
                String Pid = jsonP.getJSONObject("city").getString("cid");
                String Pname = jsonP.getJSONObject("city").getString("name");

                // The city name is stored even when the city has no cinemas, so the wheel still
                // lists it.
                mProvinceDatas[i] = Pname;
                JSONArray jsonCs = null;
                try {
                    /**
                     * Throws JSONException if the mapping doesn't exist or is
                     * not a JSONArray.
                     */
                    jsonCs = jsonP.getJSONArray("cinemas");
                } catch (Exception e1) {
                    // Without a cinemas array the city gets no entry in mCitisDatasMap, and
                    // updateCities then shows one blank item.
                    continue;
                }
                String[] mCitiesDatas = new String[jsonCs.length()];
                for (int j = 0; j < jsonCs.length(); j++) {
                    // 遍历城市
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    String city = jsonCity.getString("shortname");
                    String id = jsonCity.getString("cid");
                    mMap.put(city, id);
                    mCitiesDatas[j] = city;
                }
                mCitisDatasMap.put(Pname, mCitiesDatas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 赴约日期
     */
    private void showEngagementDateMenu() {

        // Handles both buttons; any click other than submit simply closes the dialog.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.tv_submit) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // The wheel text is parsed as local midnight and cut to ten-digit seconds,
                        // the same way sendInvite does it.
                        Date wheelDate = sdf.parse(mWheelMain.getTime());
                        int sDate = Integer.parseInt(String.valueOf(wheelDate.getTime())
                                .substring(0, 10));
                        // Today's date is rebuilt as year-month-day text and parsed the same way,
                        // so both values are midnight seconds and picking today passes the check.
                        Calendar calendar = Calendar.getInstance();
                        
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        StringBuffer sb = new StringBuffer();
                        sb.append(year+"-"+month+"-"+day);
                         Date sysDate = sdf.parse(sb.toString());
                         int dDate = Integer.parseInt(String.valueOf(sysDate.getTime()).substring(0, 10));
                        // A date passes only if it is no earlier than today and no earlier than
                        // the film's showDate. For example, with today at 100 and showDate at 200
                        // (in seconds), a pick at 150 is refused.
                        if(sDate>= dDate ){
			                	if(sDate>= Integer.parseInt(showDate)) {
	                                           mEngagementDateValue.setText(mWheelMain.getTime());
	                                           // The stored value stays as "yyyy-MM-dd" text.
	                                           // sendInvite() converts it to seconds.
	                                           datingTime = mEngagementDateValue.getText().toString();
	                                           DialogUtils.getInstance().dismissDialog();
	                                           detectionValue();
			                	} else {
								Toast.makeText(SendInviteActivity.this, "当前时间不可选择",
										Toast.LENGTH_LONG).show();
							}
                        } else {
							Toast.makeText(SendInviteActivity.this, "当前时间不可选择",
									Toast.LENGTH_LONG).show();
						}
                     } catch (Exception e) {
                        // A parse error leaves the dialog open and shows no message.
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.getInstance().dismissDialog();
                }
            }
        };

        // The picker is stretched to the full screen width, and the screen height is handed to
        // SelectWheelMain.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        int width = metric.widthPixels;
        mEngagementDateView = mLayoutInflater.inflate(R.layout.cinema_dialog_invite_date_picker, null);
        mEngagementDateView.setMinimumWidth(width);
        int textSize = getResources().getDimensionPixelSize(R.dimen.h3);
        mWheelMain = new SelectWheelMain(mEngagementDateView,height,textSize);

		// The wheel starts at the film's showDate: the seconds are multiplied by 1000, formatted
		// as yyyy-MM-dd and split into year, month and day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long date = Long.parseLong(showDate);
		String[] str = sdf.format(new Date(date * 1000)).split("-");
		mWheelMain.initDate(Integer.parseInt(str[0]), Integer.parseInt(str[1]),
				Integer.parseInt(str[2]));

		TextView submit = (TextView) mEngagementDateView.findViewById(R.id.tv_submit);
		submit.setOnClickListener(onClickListener);
		TextView cancel = (TextView) mEngagementDateView.findViewById(R.id.tv_cancel);
		cancel.setOnClickListener(onClickListener);

		DialogUtils.getInstance().displayDialog(this, mEngagementDateView, Gravity.BOTTOM);
    }
    
    /*
     * 付款方式
     */
    private void showPaymentUseMenu() {
        // Ids 6, 7 and 8 come back as the type in doAction, which maps them to payer 2, 1 and 0.
        Report seekFemale = Report.getReport(getString(R.string.cinema_my_invite_seek_guests), "6", null);
        Report lureFriend = Report.getReport(getString(R.string.cinema_my_invite_my_guests), "7", null);
        Report aaCollection = Report.getReport(getString(R.string.cinema_my_invite_aa_pay), "8", null);
        List<Report> reportList = new ArrayList<Report>();
        reportList.add(seekFemale);
        reportList.add(lureFriend);
        reportList.add(aaCollection);
        new PayForMethodDialog(SendInviteActivity.this, reportList, 1,
                getString(R.string.cinema_my_invite_payment_use)).show(SendInviteActivity.this, "6");
    }

    @Override
    public void doAction(String type, String commentId) {
        // Both the film dialog and the payment dialog report to this method.
        detectionValue();
        if (mReportList != null) {
            // mReportList:对话框显示列表
            // 选中项为电影时，按mIndex匹配并取值
            for (int i = 0; i < mReportList.size(); i++) {
                // A type equal to a film's index is a film choice. It sets filmId and showDate and
                // clears datingTime, so a date must be picked again for the new film.
                if (mReportList.get(i).mIndex == type) {
                    filmId = type + "";
                    mWatchSelectValue.setText(mReportList.get(i).mName);
                    showDate = mReportList.get(i).mShowDate;
                    mEngagementDateValue.setText(getString(R.string.cinema_please_edit));
                    datingTime = null;
                    detectionValue();
                    return;
                }
            }
        }
        // Otherwise the type is a payment id and must parse as an integer; any number other than
        // 6, 7 or 8 changes nothing.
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
            default:
                break;
        }
    }

    /**
     * Clears the static edit flag before the screen starts, so onCreate takes the new-invitation
     * path.
     */
    public static Intent buildIntent(Context mContext) {
        mIsEdit = false;
        return new Intent(mContext, SendInviteActivity.class);

    }

    /*
     * 编辑邀请时new传递的实例并记录点击事件
     */
    public static Intent buildIntent(Context mContext,
            InvitingMovieInformation invitingMovieInformation) {
        // Sets the static state that onCreate reads when the screen starts.
        mIsEdit = true;
        mInvitingMovieInformation = invitingMovieInformation;
        return new Intent(mContext, SendInviteActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser signals a choice by returning its own request code as the result code.
        if (requestCode == INVITE_SELECT_LIST) {
            if (INVITE_SELECT_LIST == resultCode) {
                mSelectPeopleValue.setText(data.getStringExtra("selest_type"));
                // The returned label is matched against the known labels; any other text is taken
                // as one person's name and sets range 5.
                if (mSelectPeopleValue.getText().toString().equals(getString(R.string.cinema_my_invite_boy))) {
                    invitedObjRange = 1;
                } else if (mSelectPeopleValue.getText().toString()
                        .equals(getString(R.string.cinema_my_invite_girl))) {
                    invitedObjRange = 2;
                } else if (mSelectPeopleValue.getText().toString()
                        .equals(getString(R.string.cinema_my_invite_fans))) {
                    invitedObjRange = 3;
                } else if (mSelectPeopleValue.getText().toString()
                        .equals(getString(R.string.cinema_my_invite_attention))) {
                    invitedObjRange = 4;
                } else if (mSelectPeopleValue.getText().toString()
                        .equals(getString(R.string.cinema_my_invite_unlimited))) {
                    invitedObjRange = 0;
                } else{
                    invitedObjRange = 5;
                }
                // For range 5 the id comes from mSelectOneId, which setSelectOne or the
                // fans/attention result must already have set.
                if(invitedObjRange == 5){
                    userIds = new String[]{
                            mSelectOneId
                    };
                } else{
                    userIds = null;
                }
                detectionValue();
            }
        } else if (requestCode == INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST) {
            if (INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST == resultCode) {
                // Stores only the person and the label; the range and userIds are set when the
                // people-chooser result arrives, or by setSelectOne.
                mSelectOneId = data.getStringExtra("selest_type_id");
                mSelectOneName = data.getStringExtra("selest_type_name");
                mSelectPeopleValue.setText(mSelectOneName);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Writes through the static label when an instance has run init(). Sets range 5
     * with this person as the only id.
     */
    public static void setSelectOne(String name,String id) {
        mSelectOneId = id;
        mSelectOneName = name;
        if (mSelectPeopleValue != null) {
            mSelectPeopleValue.setText(name);
        }
        invitedObjRange = 5;
        userIds = new String[]{
                mSelectOneId
        };

    }

    /**
     * @Description WheelView滚动监听
     * 
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Turning the city wheel refills the cinema wheel; turning the cinema wheel only updates
        // the selected cinema name.
        if (wheel == mProvince) {
            updateCities();
        } else if (wheel == mCity) {
            updateAreas();
        }
    }

    /**
     * @Description 根据当前选中的省份，更新城市WheelView的信息
     */

    private void updateCities() {
        // Loads the cinemas of the current city and resets the cinema wheel to its first item.
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A city with no cinemas entry shows one blank item, and an empty cinemas array shows a
        // placeholder item; in both cases updateAreas sets an empty name, so OK does nothing.
        if(cities == null){
        	cities = new String[]{
        			""
        	};
    	} else if(cities.length <= 0){
    		cities = new String[]{
        			"无"
        	};
    	}
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mCity.setCurrentItem(0);
        // Keeps mCurrentCityName in step with the reset wheel.
        updateAreas();
    }

    /**
     * @Description 根据当前选中项，更新所选影院名
     */
    private void updateAreas() {
        int pCurrent = mCity.getCurrentItem();
        // 为空时，判断具体改地区是否有影院，若无，将返回空串；
        if (mCitisDatasMap.get(mCurrentProviceName) == null || mCitisDatasMap.get(mCurrentProviceName).length <= 0) {
        	mCurrentCityName = "";
        } else {
        	
        	// The index comes from the cinema wheel, which shows this same array.
        	mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        }
    }
    
    /*
     * 检查必填项是否填完未后对发送按钮做控制
     */
    private void detectionValue() {
        // Checks range, payer, date, cinema, film, declaration and contact, in that order; the
        // first failure removes the listener, disables the button and switches to the greyed
        // background.
        if (invitedObjRange < 0) {   
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if(payer < 0){
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if(datingTime == null){
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if(cinemaId == null){
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if(filmId == null){
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if(declaration == null){
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else if(weixin == null && qq == null){
            mSendInvite.setOnClickListener(null);
            mSendInvite.setClickable(false);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg_n);
        } else{
            // Registers this activity again as the listener, because the failing branches remove
            // it.
            mSendInvite.setOnClickListener(this);
            mSendInvite.setClickable(true);
            mSendInvite.setBackgroundResource(R.drawable.cinema_icon_invite_send_bg);
        }
    };

    /**
     * 取赴约月日期转int型
     */
    private int getDate(int n){
        // Returns part n of the date label as a number, or 0 when the label is empty or does not
        // split into three parts; for example, "2-3-4" with n = 1 gives 3.
        int date = 0;
        String birthday = mEngagementDateValue.getText().toString();
        if (birthday.length() == 0) {
            return date;
        } else {
            String[] d = birthday.split("-");
            if (d.length == 3) {
                date =  Integer.parseInt(d[n]);
                return date;
            }
        }
        return date;
    }
    
    // 关闭dialog
    private void dismissDialog() {
        // Closes the text-entry dialog shown through SpinnerDialogUtils; the wheel and date
        // dialogs go through DialogUtils instead.
        SpinnerDialogUtils.getInstance().dismissDialog();
        mView = null;
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog that is still up, such as the one sendInvite leaves open on
        // success.
        DialogUtils.getInstance().dismissProgressDialog();
        // Clears the static label only while it belongs to this activity, so the label of a newer
        // screen is kept.
        if (mSelectPeopleValue != null && mSelectPeopleValue.getContext() == this) {
            mSelectPeopleValue = null;
        }
        super.onDestroy();
    }

    /**
     * Request code for the people chooser, which also returns it as the result code when a choice
     * is made.
     */
    public static final int INVITE_SELECT_LIST = 16;
    /**
     * Request and result code for choosing one fan or followed user; its result stores the id and
     * name without changing the range.
     */
    public static final int INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST = 18;
}
