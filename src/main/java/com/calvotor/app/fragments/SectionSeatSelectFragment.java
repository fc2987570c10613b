/*
 * Runs a seat-picking screen for one cinema show. It loads that show's seat map over the network,
 * hands it to a SeatSelectView whose tap callbacks are checked against a SeatSelectRule, and
 * mirrors the chosen seats in a grid of fixed slots. The fragment arguments supply a show list and
 * a current index; the previous, next and all-shows controls move through that list with
 * requestSeatData, whose callback rebuilds the seat list and rule in OnDataReady. When mFrom is 3,
 * seats come from the third-party request and show navigation is hidden. The next-step button
 * turns mSelectedArray into OrderSeat entries and opens the ticket or login screen.
 */
package com.calvotor.app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Seat;
import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils.OrderSeat;
import com.mirero.app.cinema.net.InfoAPISeat;
import com.mirero.app.cinema.net.InfoAPISeat.InfoAPISeatResponse;
import com.mirero.app.cinema.net.InfoAPIThirdPartySeat;
import com.mirero.app.cinema.net.InfoAPIThirdPartySeat.InfoAPIThirdPartySeatResponse;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.BasicResponse.APIFinishCallback;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.calvotor.app.R;
import com.calvotor.app.SectionSeatSelect.ShowParam;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.DimenSetViewUtil;
import com.calvotor.app.util.SeatSelectRule;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.SeatSelect;
import com.calvotor.app.widget.SeatSelectConfiguration;
import com.calvotor.app.widget.SeatSelectThumbView;
import com.calvotor.app.widget.SeatSelectView;
import com.calvotor.app.widget.SeatSelectView.OnSeatSelectClickListener;
import com.calvotor.app.widget.SeatSelectView.OnSeatSelectZoomDetector;
import com.calvotor.app.widget.SeatSelectView.OnSeatSelectZoomStateListener;
import com.calvotor.app.widget.SeatSelectView.OnSeatSelectZoomStateListener.ZoomState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Besides being a Fragment, this class serves as the seat view's click, zoom-enable and zoom-state
 * listener, as the click listener for every button, and as the item listener for the show list in
 * the dialog.
 */
public class SectionSeatSelectFragment extends Fragment implements OnSeatSelectClickListener, OnSeatSelectZoomDetector, OnClickListener,
        OnSeatSelectZoomStateListener, OnItemClickListener {

    /**
     * Public key name for a section id extra.
     */
    public static final String INTENT_EXTRA_SECTION_ID = "sectionId";
    /**
     * Status strings copied from the latest seat response.
     */
    public ArrayList<String> mSeatStatusList;
    /**
     * Show details from the latest seat response; OnDataReady reads the title, hall, language,
     * dimension and start time from it.
     */
    public Show mShow;
    /**
     * Seats the user has picked so far, in pick order. It is cleared on each new request and
     * replaced, not edited, when a seat is removed. Its size is checked against
     * MAX_BOOK_TICKET_NUMBER before a new pick is accepted.
     */
    public List<SeatSelect> mSelectedArray;



    /**
     * Occupancy ratio above which a show's seat count is drawn in the busy colour in the show
     * list.
     */
    private static final float NORMAL = (float) (0.8);

    /**
     * Marks an empty slot in the selected-seat grid, so a tap on that slot is ignored.
     */
    private static final int NO_CHOOSE_SEAT_ID = -1;

    /**
     * Static so the static ViewHolder can apply it. It is loaded in onCreate, which runs before
     * any list row is inflated.
     */
    private static Typeface TYPEFACE ;

    /**
     * Row-and-column format string, read from resources in onCreateView.
     */
    public String mNRowNColumnFormat;

    private DisplayImageOptions mImageDisplayOptions;

    /**
     * Image addresses for the two promotion images that flank the activity banner.
     */
    private String mLeftImageUrl,mRightImageUrl;

    private String mActivityName;

    /**
     * Image address shown beside a selected seat whose activity flag is "1".
     */
    private String mSeatNameUrl;

    /**
     * Non-empty only when the regular seat response carries a promotion; that decides whether the
     * activity banner is shown.
     */
    private String mActivityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font is loaded from assets once per create and stored in the static field that
        // ViewHolder.findAndCacheView reads.
        TYPEFACE = Typeface.createFromAsset(getActivity().getAssets(), "font/digifaw.ttf");
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no parent layout params are applied.
        View view = inflater.inflate(R.layout.cinema_fragment_seat_select, null);
        // Fills mShowParamList, mCurrentShowPos, mFrom and mSex. Those values must be ready before
        // the request branch below runs.
        getIntentExtra();
        mGridViewSeat = (GridView) view.findViewById(R.id.gv_seat_selected_layout);
        mSeatSelectList = new ArrayList<SeatSelect>();
        mFilmSeatSelectAdapter = new FilmSeatSelectAdapter(getActivity());
        mGridViewSeat.setAdapter(mFilmSeatSelectAdapter);
        mGridViewSeat.setOnItemClickListener(this);
        // A GridView keeps a single item click listener, so this one replaces the listener set on
        // the line above. Grid taps therefore remove a chosen seat, while the fragment's own
        // onItemClick serves only the show list in the dialog.
        mGridViewSeat.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ViewHolderSeat holder = (ViewHolderSeat) view.getTag();
                // Empty slots carry NO_CHOOSE_SEAT_ID from the adapter, so tapping one does
                // nothing.
                if (holder == null || mSeatSelectList == null || holder.mPosId == NO_CHOOSE_SEAT_ID) {
                    return;
                } else {
                    // The slot holds the seat's index in mSeatSelectList. The loop checks that the
                    // seat still exists and then cancels it by that index.
                    for (int i = 0; i < mSeatSelectList.size(); i++) {
                        SeatSelect seatSelect = mSeatSelectList.get(i);
                        if (seatSelect.getPos() == holder.mPosId) {
                            removeSelectedSeatView(seatSelect.getPos());
                            mFilmSeatSelectAdapter.refreshSeatData();
                            return;
                        }
                    }
                }
            }
        });
        mPreviouShowLayout = (LinearLayout) view.findViewById(R.id.previou_show_layout);
        mPreviouShowLayout.setOnClickListener(this);
        mNextShowLayout = (LinearLayout) view.findViewById(R.id.next_show_layout);
        mNextShowLayout.setOnClickListener(this);
        mIvTitleLeftArrow = (ImageView) view.findViewById(R.id.title_left_arrow);
        mIvTitleRightArrow = (ImageView) view.findViewById(R.id.title_right_arrow);
        mTextViewShowDimen = (TextView) view.findViewById(R.id.tv_show_dimen);
        mTextViewShowLanguage = (ImageView) view.findViewById(R.id.tv_show_language);
        mTextViewScreenName = (TextView) view.findViewById(R.id.tv_screen_name);
        mSeatSelectView = (SeatSelectView) view.findViewById(R.id.select_seat_view);
        mThumbView = (SeatSelectThumbView) view.findViewById(R.id.thumb_view);
        mRlContentLayout = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mButtonNextStep = (Button) view.findViewById(R.id.btn_next_step);
        mButtonNextStep.setOnClickListener(this);
        mTvStartTimeShow = (TextView) view.findViewById(R.id.tv_start_time_show);
        mTvPreviouShowTime = (TextView) view.findViewById(R.id.tv_previou_show_time);
        mTvNextShowTime = (TextView) view.findViewById(R.id.tv_next_show_time);
        mLlEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_layout);
        mLlEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        mLlEmptyView.setOnClickListener(this);
        mIvErrorIcon = (ImageView) view.findViewById(R.id.iv_error_icon);
        mTvErrorText = (TextView) view.findViewById(R.id.tv_error_text);
        mIVBack = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mIVBack.setVisibility(View.VISIBLE);
        mIVBack.setImageResource(R.drawable.cinema_icon_back);
        mIVBack.setOnClickListener(this);
        mTvPreviouShow = (TextView) view.findViewById(R.id.tv_previou_show);
        mTvNextShow = (TextView) view.findViewById(R.id.tv_next_show);
        mBtnAllShow = (Button) view.findViewById(R.id.title_bar_right_btn);
        mBtnAllShow.setText(R.string.cinema_seat_select_all_show);
        mBtnAllShow.setOnClickListener(this);
        mBtnAllShow.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) view.findViewById(R.id.title_bar_title);
        mBtnZoomSeat = (ImageButton) view.findViewById(R.id.btn_zoom_seat);
        mBtnZoomSeat.setOnClickListener(this);
        mActivitySeat = (TextView) view.findViewById(R.id.tv_seat_activity);
        mActivityLeftRightImg = (RelativeLayout) view.findViewById(R.id.rl_activity_layout);
        mActivityLeftImg = (ImageView) view.findViewById(R.id.iv_activity_left_img);
        mActivityRightImg = (ImageView) view.findViewById(R.id.iv_activity_right_img);
        // Must come after mThumbView is found, because the selectable seat types attach the
        // thumbnail view to the configuration.
        initSeatConfiguration();
        mSeatSelectView.setConfiguation(mConfiguration);
        mSeatSelectView.setOnSeatSelectClickListener(this);
        mSeatSelectView.setOnSeatSelectZoomDetector(this);
        mSeatSelectView.setOnSeatSelectZoomStateListener(this);
        // The lists are created before the request below, because requestSeatData clears
        // mSelectedArray right away.
        mSeatList = new ArrayList<Seat>();
        mSeatSelectList = new ArrayList<SeatSelect>();
        mSelectedArray = new ArrayList<SeatSelect>();
        mNRowNColumnFormat = getResources().getString(R.string.cinema_seat_n_row_n_column);
        // In this flow the seats come from the third-party request and there is no show list to
        // move through, so the all-shows button and the previous and next controls are hidden.
        if (mFrom == 3) {
            mBtnAllShow.setVisibility(View.INVISIBLE);
            mNextShowLayout.setVisibility(View.INVISIBLE);
            mPreviouShowLayout.setVisibility(View.INVISIBLE);
            mIvTitleLeftArrow.setVisibility(View.INVISIBLE);
            mIvTitleRightArrow.setVisibility(View.INVISIBLE);
            requestSeatDataThirdParty();
        } else {
            requestSeatData(mCurrentShowPos);
        }
        // The dialog is built after the request has been sent. It is used only when the all-shows
        // button is pressed.
        initChooseFilmShowMenu();
        return view;
    }

    private void initChooseFilmShowMenu() {
        mAlertDialogMenu = new Dialog(getActivity(), R.style.CinemaMenuDialog);
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_dialog_menu_change_film_show, null);
        mDialogTitleTV = (TextView) mView.findViewById(R.id.tv_dialog_menu_title);
        mDialogTitleTV.setText(R.string.cinema_seat_select_all_show);
        mListView = (ListView) mView.findViewById(R.id.refreshable_list);
        mFilmShowAdapter = new FilmShowAdapter(getActivity());
        mListView.setAdapter(mFilmShowAdapter);
        mMenuCancelBtn = (Button) mView.findViewById(R.id.btn_dialog_menu_cancel);
        mAlertDialogMenu.setContentView(mView);
        mMenuCancelBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Reads the fragment arguments, which must not be null. Bundle.getInt returns 0 for a missing
     * key, so a missing "from" or "showCurrentPos" becomes 0. A missing "showList" leaves
     * mShowParamList null, and the next-step and title code treat null as the third-party case.
     */
    private void getIntentExtra() {
        Bundle bundle = getArguments();
        mShowParamList = bundle.getParcelableArrayList("showList");
        mCurrentShowPos = bundle.getInt("showCurrentPos");
        mFrom = bundle.getInt("from");
        mSex = bundle.getInt("sex");
    }

    /**
     * Maps each seat type code to its drawable and whether it can be picked. Only "F" and "A" can
     * be selected, and they get the selected drawable and the thumbnail view. "R", "B", "T" and
     * "H" share the off drawable. OnDataReady sets type "T" on every seat that is not available,
     * so those seats stay unselectable.
     */
    private void initSeatConfiguration() {
        mConfiguration = new SeatSelectConfiguration();
        mConfiguration.addSeatType("F", R.drawable.cinema_seat, true).setSeatSelecedResourceId(R.drawable.cinema_seat_on)
                .setThumbView(mThumbView);
        mConfiguration.addSeatType("A", R.drawable.cinema_seat_activity, true).setSeatSelecedResourceId(R.drawable.cinema_seat_on)
                .setThumbView(mThumbView);
        mConfiguration.addSeatType("R", R.drawable.cinema_seat_off, false);
        mConfiguration.addSeatType("B", R.drawable.cinema_seat_off, false);
        mConfiguration.addSeatType("T", R.drawable.cinema_seat_off, false);
        mConfiguration.addSeatType("H", R.drawable.cinema_seat_off, false);
    }

    /**
     * Loads the seat map for the show at the given index of mShowParamList. The index is stored in
     * mCurrentShowPos only when the response succeeds. Without a network it shows the retry view
     * instead, and tapping that view calls this method again.
     */
    private void requestSeatData(final int position) {
        if (NetworkUtils.isNetworkAvaliable(getActivity())) {
            mLlEmptyView.setVisibility(View.GONE);
            mLlEmptyLayout.setVisibility(View.GONE);
            // The previous show's picks are dropped before loading so they cannot carry over to
            // the new seat map.
            mSelectedArray.clear();
            final ShowParam show = mShowParamList.get(position);
            mPbLoading.setVisibility(View.VISIBLE);
            mRlContentLayout.setVisibility(View.GONE);
            // Each load starts fully zoomed out.
            mSeatSelectView.setZoomMin();
            InfoAPISeat api = new InfoAPISeat(show.mShowId);
            // The handler is built around the api object before WandaRestClient.execute runs it,
            // so the callback is in place when the response arrives.
            new WandaHttpResponseHandler(api, new APIFinishCallback() {

                @Override
                public void OnRemoteApiFinish(BasicResponse response) {

                    // The response can arrive after the user has left the screen. Returning here
                    // keeps it from touching views of a finished activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Status 0 takes the success branch; any other status shows the server
                    // message.
                    if (response.status == 0) {
                        mCurrentShowPos = position;
                        InfoAPISeatResponse seatResponse = (InfoAPISeatResponse) response;
                        // The old list is cleared and then the field is pointed at the response's
                        // list, so OnDataReady reads only the new seats.
                        mSeatList.clear();
                        mSeatSelectList.clear();
                        mSeatList = seatResponse.mSeatList;
                        mSeatStatusList = seatResponse.mSeatStatusList;
                        mShow = seatResponse.mShowBean;
                        mActivityId = seatResponse.mActivityId;
                        // Promotion fields are copied only when an activity id is present.
                        // Otherwise both banner views are hidden, so no banner is left over from
                        // an earlier show.
                        if (!TextUtils.isEmpty(mActivityId)) {
                            mActivityName = seatResponse.mActivityName;
                            mLeftImageUrl = seatResponse.mLeftImageUrl;
                            mRightImageUrl = seatResponse.mRightImageUrl;
                            mSeatNameUrl = seatResponse.mSeatNameUrl;
                            initActivityUi();
                        } else {
                            mActivitySeat.setVisibility(View.GONE);
                            mActivityLeftRightImg.setVisibility(View.GONE);
                        }
                        // The response's seat count raises or lowers the per-order limit only when
                        // it is positive. For example, a count of 4 limits the order to 4 seats
                        // and the grid to 4 slots; a count of 0 keeps the previous limit.
                        if (seatResponse.mSeatCnt > 0) {
                            MAX_BOOK_TICKET_NUMBER = seatResponse.mSeatCnt;
                        }
                        OnDataReady();
                    } else {
                        mPbLoading.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                        MAX_BOOK_TICKET_NUMBER = 6;
                    }
                }
            });
            WandaRestClient.execute(api);
        } else {
            mIvErrorIcon.setImageResource(R.drawable.cinema_icon_network_error_iv);
            mPbLoading.setVisibility(View.INVISIBLE);
            mLlEmptyLayout.setVisibility(View.VISIBLE);
            mLlEmptyView.setVisibility(View.VISIBLE);
            mTvErrorText.setText(R.string.errcode_network_unavailable);
        }
    }

    /**
     * Shows the banner text and loads both side images. ImageModelUtil.getImageUrl builds the
     * address from the stored path with scale NONE.
     */
    private void initActivityUi() {
        mActivitySeat.setVisibility(View.VISIBLE);
        mActivitySeat.setText(mActivityName);
        mActivityLeftRightImg.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(mLeftImageUrl,ImageModelUtil.PictureScale.NONE), mActivityLeftImg);
        ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(mRightImageUrl,ImageModelUtil.PictureScale.NONE), mActivityRightImg);
    }

    /**
     * Third-party version of requestSeatData. It asks for seats by the current cinema's id and
     * mSex rather than by a show from the list, and it never changes mCurrentShowPos.
     */
    private void requestSeatDataThirdParty() {
        if (NetworkUtils.isNetworkAvaliable(getActivity())) {
            mLlEmptyView.setVisibility(View.GONE);
            mLlEmptyLayout.setVisibility(View.GONE);
            mSelectedArray.clear();
            mPbLoading.setVisibility(View.VISIBLE);
            mRlContentLayout.setVisibility(View.GONE);
            mSeatSelectView.setZoomMin();
            // The cinema comes from the global remote model, so a current cinema must already be
            // chosen.
            String cinameId = (CinemaGlobal.getInst().mRemoteModel.getCurrentCinema()).getCinemaId();
            InfoAPIThirdPartySeat api = new InfoAPIThirdPartySeat(cinameId, mSex);
            new WandaHttpResponseHandler(api, new APIFinishCallback() {

                @Override
                public void OnRemoteApiFinish(BasicResponse response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.status == 0) {
                        InfoAPIThirdPartySeatResponse seatResponse = (InfoAPIThirdPartySeatResponse) response;
                        mSeatList.clear();
                        mSeatSelectList.clear();
                        mSeatList = seatResponse.mSeatList;
                        mSeatStatusList = seatResponse.mSeatStatusList;
                        mShow = seatResponse.mShowBean;
                        // Unlike the regular path, the seat count is applied as is, even when it
                        // is 0.
                        MAX_BOOK_TICKET_NUMBER = seatResponse.mSeatCnt;
                        // The show id is kept because mShowParamList is null in this flow. The
                        // next-step button sends this id to the ticket or login screen.
                        mThirdPartyShowId = mShow.getShowId();
                        OnDataReady();
                    } else {
                        mPbLoading.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            WandaRestClient.execute(api);
        } else {
            mIvErrorIcon.setImageResource(R.drawable.cinema_icon_network_error_iv);
            mPbLoading.setVisibility(View.INVISIBLE);
            mLlEmptyLayout.setVisibility(View.VISIBLE);
            mLlEmptyView.setVisibility(View.VISIBLE);
            mTvErrorText.setText(R.string.errcode_network_unavailable);
        }
    }

    /**
     * Called from both request callbacks after the fields have been filled from the response. It
     * refreshes the header, builds one SeatSelect per seat, hands the seats to the view and rule,
     * and clears the show-list icon caches.
     */
    private void OnDataReady() {
        updateTitleUI();
        mPbLoading.setVisibility(View.GONE);
        mRlContentLayout.setVisibility(View.VISIBLE);
        // The language value is mapped to a level of the language drawable by DimenSetViewUtil.
        mTextViewShowLanguage.setImageLevel(DimenSetViewUtil.getLanguageLevel(mShow.getShowLanguage()));
        mTextViewShowLanguage.setVisibility(View.VISIBLE);
        setHallTypeView(mTextViewShowDimen, mShow.getShowDimen());
        // The start time is formatted with the pattern given here.
        mTvStartTimeShow.setText(TimeUtil.getFormatTime(mShow.getStartTime(), "MM月dd日 HH:mm"));
        mTvTitle.setText(mShow.getFilmName());
        // The screen label is the current cinema's name, then the hall name, then a fixed suffix
        // from resources.
        mTextViewScreenName.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getName() + mShow.getHallName()
                + getString(R.string.cinema_select_seat_screen));
        int count = mSeatList.size();
        for (int i = 0; i < count; i++) {
            Seat seat = mSeatList.get(i);
            SeatSelect seatSelect = new SeatSelect(seat);

            // seats that cannot be booked are shown with type "T"
            seatSelect.setPos(i);
            if (!seatSelect.isAvailable()) {
                seatSelect.setType("T");
            } else {
                // An available seat takes its status code as its type, so a code that is also a
                // configured type picks the matching drawable. For example, an available seat with
                // status "A" is drawn with the activity seat drawable and can be selected.
                seatSelect.setType(seat.getSeatStatus());
            }
            mSeatSelectList.add(seatSelect);
        }
        mSeatSelectView.setSeatList(mSeatSelectList);

        // The rule is rebuilt over the new list, so select and cancel checks see only this show's
        // seats.
        mRole = new SeatSelectRule(mSeatSelectList);
        // Each pass notifies the selected-seat grid adapter; mSelectedArray was already cleared by
        // the request, so every slot shows as empty.
        for (int i = 0; i < MAX_BOOK_TICKET_NUMBER; i++) {
            refreshSelectGridView();
        }
        // The caches are dropped so the next time the show list is drawn, it chooses again which
        // row in each part of the day gets the sun or moon icon.
        mDayShowCache = null;
        mNightShowCache = null;
        mMiddleNightShowCache = null;
    }

    /**
     * Shows every navigation control first, then hides the ones that do not apply. For a list of 3
     * shows at index 0, previous is hidden and next shows the start time of index 1. At index 2,
     * next is hidden and previous shows the time of index 1.
     */
    private void updateTitleUI() {
        mPreviouShowLayout.setVisibility(View.VISIBLE);
        mNextShowLayout.setVisibility(View.VISIBLE);
        mIvTitleLeftArrow.setVisibility(View.VISIBLE);
        mIvTitleRightArrow.setVisibility(View.VISIBLE);
        if (mCurrentShowPos == 0) {
            mPreviouShowLayout.setVisibility(View.INVISIBLE);
            mIvTitleLeftArrow.setVisibility(View.INVISIBLE);
        } else {
            if (mShowParamList != null) {
                mTvPreviouShow.setText(R.string.cinema_seat_previou_show);
                ShowParam show = mShowParamList.get(mCurrentShowPos - 1);
                mTvPreviouShowTime.setText(TimeUtil.getFormatTime(show.mStartTime, "HH:mm"));
            }
        }
        if (mShowParamList != null) {
            if (mCurrentShowPos == mShowParamList.size() - 1) {
                mTvNextShow.setText(R.string.cinema_seat_next_show);
                mNextShowLayout.setVisibility(View.INVISIBLE);
                mIvTitleRightArrow.setVisibility(View.INVISIBLE);
            } else {
                mTvNextShow.setText(R.string.cinema_seat_next_show);
                ShowParam show = mShowParamList.get(mCurrentShowPos + 1);
                mTvNextShowTime.setText(TimeUtil.getFormatTime(show.mStartTime, "HH:mm"));
            }
        }
        // In the third-party flow the controls are hidden again at the end, overriding the
        // visibility set above.
        if (mFrom == 3) {
            mNextShowLayout.setVisibility(View.INVISIBLE);
            mPreviouShowLayout.setVisibility(View.INVISIBLE);
            mIvTitleLeftArrow.setVisibility(View.INVISIBLE);
            mIvTitleRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by SeatSelectView before it marks a seat as picked; the return value tells the view
     * whether to go ahead. It returns false when the activity is gone, when the limit is reached
     * (after a toast naming the limit), when pos is past the end of the list, or when the rule
     * refuses the seat. On success the seat is added to mSelectedArray and the grid is refreshed.
     */
    @Override
    public boolean isEnableSeatSelect(int pos) {
        FragmentActivity activity = getActivity();

        boolean isEnable = false;
        if (activity == null || activity.isFinishing()) {
            return isEnable;
        }
        if (mSelectedArray.size() >= MAX_BOOK_TICKET_NUMBER) {
            Toast.makeText(activity, String.format(getResources().getString(R.string.cinema_seat_max_selected_toast),MAX_BOOK_TICKET_NUMBER), Toast.LENGTH_SHORT).show();
        } else {
            if (pos < mSeatSelectList.size()) {
                SeatSelect seatSelect = mSeatSelectList.get(pos);
                // The rule takes the column first, then the row, plus mFrom.
                isEnable = mRole.isEnableSeatSelected(seatSelect.getColumnIndex(), seatSelect.getRowIndex(), mFrom);
                if (isEnable) {
                    mSelectedArray.add(seatSelect);
                    refreshSelectGridView();
                } else {
                    Toast.makeText(getActivity(), R.string.cinema_select_seat_role_not_selected, Toast.LENGTH_SHORT).show();
                }
            }
        }
        return isEnable;
    }

    /**
     * Called by SeatSelectView before it un-picks a seat. The rule is consulted only while
     * something is selected; with an empty selection the seat is dropped without a rule check and
     * true is returned. pos must be a valid index in mSeatSelectList.
     */
    @Override
    public boolean isEnableCancelSeat(int pos) {
        SeatSelect seatSelect = mSeatSelectList.get(pos);
        boolean isEnableCancal = false;
        if (mSelectedArray.size() > 0) {
            isEnableCancal = mRole.isEnableSeatCancal(seatSelect.getColumnIndex(), seatSelect.getRowIndex(), mFrom);
            if (isEnableCancal) {
                MobclickAgent.onEvent(getActivity(), "select_seat_cancel_seat");
                removeSelectedSeatView(seatSelect);
            } else {
                Toast.makeText(getActivity(), R.string.cinema_select_seat_role_not_selected, Toast.LENGTH_SHORT).show();
            }
        } else {
            MobclickAgent.onEvent(getActivity(), "select_seat_cancel_seat");
            removeSelectedSeatView(seatSelect);
            isEnableCancal = true;
        }
        return isEnableCancal;
    }

    /**
     * Receives which zoom directions the view can still take. No zoom in means the view is at
     * maximum, so the button switches to its zoom-out look. No zoom out means it is at minimum. If
     * both flags are false, the second check runs last and leaves mIsMax false.
     */
    @Override
    public void onZoomEnable(boolean isZoomInEnable, boolean isZoomOutEnable) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isZoomInEnable) {
            mBtnZoomSeat.setBackgroundResource(R.drawable.cinema_select_seat_zoom_out);
            mIsMax = true;
        }
        if (!isZoomOutEnable) {
            mBtnZoomSeat.setBackgroundResource(R.drawable.cinema_select_seat_zoom_in);
            mIsMax = false;
        }
    }

    /**
     * The grid always has MAX_BOOK_TICKET_NUMBER slots, so a refresh is enough to reflect any
     * change to mSelectedArray.
     */
    private void refreshSelectGridView() {
        mFilmSeatSelectAdapter.refreshSeatData();
    }

    /**
     * Removes a seat by matching its position rather than the object, and skips null entries. The
     * old list object is cleared before the field is pointed at the new list, so any other holder
     * of the old reference sees an empty list.
     */
    private void removeSelectedSeatView(SeatSelect seat) {
        List<SeatSelect> newSelectArray = new ArrayList<SeatSelect>();
        for (int i = 0; i < mSelectedArray.size(); i++) {
            SeatSelect newSeatSelect = mSelectedArray.get(i);
            if (newSeatSelect != null) {
                if (newSeatSelect.getPos() != seat.getPos()) {
                    newSelectArray.add(newSeatSelect);
                }
            }
        }
        mSelectedArray.clear();
        mSelectedArray = newSelectArray;
        refreshSelectGridView();
    }

    /**
     * Grid-tap path for removing a seat. After the rule allows it, the seat view un-draws the seat
     * first and then the seat leaves mSelectedArray. If the rule refuses, the seat stays selected
     * and a toast explains why.
     */
    private void removeSelectedSeatView(int position) {
        SeatSelect seatSelect = mSeatSelectList.get(position);
        boolean isEnable = mRole.isEnableSeatCancal(seatSelect.getColumnIndex(), seatSelect.getRowIndex(), mFrom);
        if (isEnable) {
            mSeatSelectView.cancelSeat(seatSelect);
            removeSelectedSeatView(seatSelect);
        } else {
            Toast.makeText(getActivity(), R.string.cinema_select_seat_role_not_selected, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ZOOMING counts as MIN, so the button shows zoom-in during a pinch. The button and mIsMax are
     * updated only when the state differs from the last one stored.
     */
    @Override
    public void onCurrentZoomState(ZoomState zoomState) {
        if (zoomState == ZoomState.ZOOMING) {
            zoomState = ZoomState.MIN;
        }
        if (mCurrentZoomState != zoomState) {
            if (zoomState == ZoomState.MAX) {
                mIsMax = true;
                mBtnZoomSeat.setBackgroundResource(R.drawable.cinema_select_seat_zoom_out);
            } else {
                mIsMax = false;
                mBtnZoomSeat.setBackgroundResource(R.drawable.cinema_select_seat_zoom_in);
            }
            mCurrentZoomState = zoomState;
        }
    }



    /**
     * Requests the show after the current one; updateTitleUI hides this control on the last show.
     */
    private void showNextShowSeat() {
        int newPos = mCurrentShowPos + 1;
        if (mShowParamList == null || newPos < mShowParamList.size()) {
            requestSeatData(newPos);
        }
    }

    /**
     * Requests the show before the current one; updateTitleUI hides this control on the first
     * show.
     */
    private void showPreviouShowSeat() {
        int newPos = mCurrentShowPos - 1;
        if (mShowParamList == null || newPos < mShowParamList.size()) {
            requestSeatData(newPos);
        }
    }

    /**
     * One handler for every button in the screen and the dialog, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                getActivity().finish();
                break;
            case R.id.title_bar_right_btn:
                // The dialog is shown only when there is at least one show to list. The analytics
                // event below is sent either way.
                if (mShowParamList != null && mShowParamList.size() >= 1) {
                    mFilmShowAdapter.setData(mShowParamList);
                    Window window = mAlertDialogMenu.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.CinemaMenuAnimation);
                    mAlertDialogMenu.show();
                    WindowManager.LayoutParams mParams = mAlertDialogMenu.getWindow().getAttributes();
                    WindowManager wm = (WindowManager) getActivity().getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    // The width is changed after show(), once the dialog window exists; a factor
                    // of 1.0 makes the dialog as wide as the display.
                    mParams.width = (int) (display.getWidth() * 1.0);
                    mAlertDialogMenu.getWindow().setAttributes(mParams);
                }
                MobclickAgent.onEvent(getActivity(), "select_seat_change_show");
                break;
            case R.id.btn_zoom_seat:
                // mIsMax decides the direction: zoomed in goes back to minimum, anything else goes
                // to maximum. The button image and flag are set here as well, without waiting for
                // the view's state callback.
                if (mIsMax) {
                    mSeatSelectView.setZoomMin();
                    mBtnZoomSeat.setBackgroundResource(R.drawable.cinema_select_seat_zoom_in);
                    mIsMax = false;
                    MobclickAgent.onEvent(getActivity(), "select_seat_click_zoomout");
                } else {
                    mSeatSelectView.setZoomMax();
                    mBtnZoomSeat.setBackgroundResource(R.drawable.cinema_select_seat_zoom_out);
                    mIsMax = true;
                    MobclickAgent.onEvent(getActivity(), "select_seat_click_zoomin");
                }
                break;
            case R.id.btn_next_step:
                if (mSelectedArray.size() != 0) {
                    ArrayList<OrderSeat> orderSeatList = new ArrayList<OrderSeat>();
                    for (int i = 0; i < mSelectedArray.size(); i++) {
                        SeatSelect seat = mSelectedArray.get(i);
                        // Each OrderSeat is built with the column name first, then the row name.
                        orderSeatList.add(new OrderSeat(seat.getColumnName(), seat.getRowName()));
                    }
                    // Stops the order here if the current index is not inside the show list,
                    // instead of sending an unknown show id onward.
                    if (mShowParamList != null && mCurrentShowPos >= mShowParamList.size()) {
                        throw new IllegalAccessError("mCurrentShowPos is error");
                    }
                    // A logged-in user with a ready profile goes to the ticket screen with the
                    // show id and seats. Anyone else has both stored in NoLoginUserModel and is
                    // sent to login with the quick-buy option. A null show list means the
                    // third-party flow, so mThirdPartyShowId is used.
                    if (CinemaGlobal.getInst().mLoginModel.isLogin() && CinemaGlobal.getInst().mUserModel.isReady()) {
                        if(mShowParamList != null){
                            ShowParam show =  mShowParamList.get(mCurrentShowPos);
                            Intent intent = TicketStub.buildIntent(getActivity(), show.mShowId, orderSeatList);
                            startActivity(intent);
                        }else{
                            Intent intent = TicketStub.buildIntent(getActivity(), mThirdPartyShowId, orderSeatList);
                            startActivity(intent);
                        }
                    } else {
                        if(mShowParamList != null){
                            NoLoginUserModel.getInstanse().setShowId(mShowParamList.get(mCurrentShowPos).mShowId);
                            NoLoginUserModel.getInstanse().setOrderSeatList(orderSeatList);
                            startActivity(Login.buildIntent(getActivity(),Login.LOGIN_QUICK_BUY_VISIBLE));
                        }else{
                            NoLoginUserModel.getInstanse().setShowId(mThirdPartyShowId);
                            NoLoginUserModel.getInstanse().setOrderSeatList(orderSeatList);
                            startActivity(Login.buildIntent(getActivity(),Login.LOGIN_QUICK_BUY_VISIBLE));
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.cinema_seat_no_selected_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.previou_show_layout:
                MobclickAgent.onEvent(getActivity(), "select_seat_click_prev");
                showPreviouShowSeat();
                break;
            case R.id.next_show_layout:
                showNextShowSeat();
                MobclickAgent.onEvent(getActivity(), "select_seat_click_next");
                break;
            case R.id.btn_dialog_menu_cancel:
                mAlertDialogMenu.dismiss();
                break;
            case R.id.ll_empty_view:
                // Retry after a network error reloads the current position, or the third-party
                // seats in that flow.
                if (mFrom == 3) {
                    requestSeatDataThirdParty();
                } else {
                    requestSeatData(mCurrentShowPos);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Compares the name, ignoring case, with three string resources; a match shows that hall icon
     * and clears the text. Any other name clears the background with resource 0 and shows the name
     * as text. hallTypeName must not be null.
     */
    private void setHallTypeView(TextView hallTypeView, String hallTypeName) {
        if (hallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_6fl_3d))) {
            hallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_6fl_3d);
            hallTypeView.setText("");
        } else if (hallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_imax_2d))) {
            hallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_imax_2d);
            hallTypeView.setText("");
        } else if (hallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_imax_3d))) {
            hallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_imax_3d);
            hallTypeView.setText("");
        } else {
            hallTypeView.setBackgroundResource(0);
            hallTypeView.setText(hallTypeName);
        }
    }

    /**
     * The icon appears only on an exact match with the literal. Otherwise it is made INVISIBLE, so
     * it still takes up its space in the row.
     */
    private void setHallVoiceType(ImageView hallVoiceTypeView, String hallVoiceTypeName) {
        if (!TextUtils.isEmpty(hallVoiceTypeName) && hallVoiceTypeName.equals("全景声")) {
            hallVoiceTypeView.setVisibility(View.VISIBLE);
            hallVoiceTypeView.setImageResource(R.drawable.cinema_icon_hall_dolby_atmos);
        } else {
            hallVoiceTypeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static, so its value is shared by every instance of this fragment and survives between
     * screens. It caps the number of picked seats and sets the number of grid slots. It starts at
     * 6 and is changed by each seat response.
     */
    private static int MAX_BOOK_TICKET_NUMBER = 6;
    private GridView mGridViewSeat;
    private FilmSeatSelectAdapter mFilmSeatSelectAdapter;
    private TextView mTextViewShowDimen;
    private TextView mTextViewScreenName;
    private SeatSelectView mSeatSelectView;
    private ArrayList<Seat> mSeatList;
    private ArrayList<SeatSelect> mSeatSelectList;
    private LinearLayout mPreviouShowLayout;
    private LinearLayout mNextShowLayout;
    private ArrayList<ShowParam> mShowParamList;
    private ImageView mIvTitleLeftArrow, mIvTitleRightArrow;
    /**
     * Index into mShowParamList of the show on screen. The title navigation, the next-step button
     * and the dialog's highlighted row all read it.
     */
    private int mCurrentShowPos;
    /**
     * Built in OnDataReady. The select and cancel callbacks depend on it, so a seat tap before the
     * first successful load would find it null.
     */
    private SeatSelectRule mRole;
    private ProgressBar mPbLoading;
    private SeatSelectConfiguration mConfiguration;
    private RelativeLayout mRlContentLayout;
    private SeatSelectThumbView mThumbView;
    private TextView mTvPreviouShow, mTvNextShow;
    private Button mBtnAllShow;
    private ImageView mTextViewShowLanguage;
    private TextView mTvStartTimeShow, mTvPreviouShowTime, mTvNextShowTime;
    private LinearLayout mLlEmptyLayout;
    private LinearLayout mLlEmptyView;
    private ImageView mIvErrorIcon;
    private TextView mTvErrorText;
    private Button mButtonNextStep;
    private ImageView mIVBack;
    private Dialog mAlertDialogMenu;
    private TextView mDialogTitleTV;
    private ListView mListView;
    private View mView;
    private FilmShowAdapter mFilmShowAdapter;
    private Button mMenuCancelBtn;
    private TextView mTvTitle;
    /**
     * Flow marker read from the arguments. The value 3 selects the third-party path, and the value
     * is also passed to the rule's checks.
     */
    private int mFrom;
    private ImageButton mBtnZoomSeat;
    private OnSeatSelectZoomStateListener.ZoomState mCurrentZoomState;
    private int mSex;
    private String mThirdPartyShowId;
    private TextView mActivitySeat;
    private RelativeLayout mActivityLeftRightImg;
    private ImageView mActivityLeftImg;
    private ImageView mActivityRightImg;
    /**
     * True while the seat view is at maximum zoom. The zoom button reads it to decide which way to
     * go.
     */
    private boolean mIsMax;
    /**
     * Each cache holds the show id of the first row drawn in one part of the day, so only that row
     * shows the sun or moon icon. OnDataReady resets all three to null.
     */
    private LinkedHashMap<String, Boolean> mDayShowCache = null;
    private LinkedHashMap<String, Boolean> mNightShowCache = null;
    private LinkedHashMap<String, Boolean> mMiddleNightShowCache = null;

    /**
     * Draws MAX_BOOK_TICKET_NUMBER slots. The first mSelectedArray.size() slots show picked seats
     * and the rest show the empty placeholder.
     */
    class FilmSeatSelectAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        public FilmSeatSelectAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void refreshSeatData() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return MAX_BOOK_TICKET_NUMBER;
        }

        /**
         * Reads mSelectedArray directly, so it serves only positions below the number of picked
         * seats.
         */
        @Override
        public Object getItem(int position) {
            return mSelectedArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(R.layout.cinema_listitem_select_seat_selected, null);
                // The holder is stored as the view's tag, so a recycled view already carries it.
                ViewHolderSeat.findAndCacheView(view);
            }
            ViewHolderSeat holder = (ViewHolderSeat) view.getTag();
            SeatSelect seatSelect = null;
            if (position < mSelectedArray.size()) {
                seatSelect = mSelectedArray.get(position);
            }
            if (seatSelect != null) {
                // Stores the seat's index in mSeatSelectList so the grid tap listener can find and
                // cancel the seat.
                holder.mPosId = seatSelect.getPos();
                holder.mSeatInfo.setText(String.format(getString(R.string.cinema_seat_n_row_n_column), seatSelect.getRowName(), seatSelect
                        .getColumnName()));
                holder.mSeatNotInfo.setVisibility(View.GONE);
                holder.mLlSeatInfo.setVisibility(View.VISIBLE);
                holder.mAudiSeatInfo.setVisibility(View.INVISIBLE);
                // Seats whose activity flag is exactly "1" get the promotion seat image loaded
                // from mSeatNameUrl.
                if(!TextUtils.isEmpty(seatSelect.getmActivityFlag()) && seatSelect.getmActivityFlag().equals("1")){
                    holder.mAudiSeatInfo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(mSeatNameUrl,ImageModelUtil.PictureScale.NONE), holder.mAudiSeatInfo);
                }
            } else {
                // An empty slot gets the marker so that a tap on it is ignored.
                holder.mPosId = NO_CHOOSE_SEAT_ID;
                holder.mSeatNotInfo.setVisibility(View.VISIBLE);
                holder.mLlSeatInfo.setVisibility(View.GONE);
                holder.mAudiSeatInfo.setVisibility(View.INVISIBLE);
            }
            return view;
        }

    }

    /**
     * Caches the views of one selected-seat slot and the seat index shown in it.
     */
    private static class ViewHolderSeat {
        TextView mSeatInfo;
        LinearLayout mLlSeatInfo;
        TextView mSeatNotInfo;
        ImageView mAudiSeatInfo;
        int mPosId;

        private static ViewHolderSeat findAndCacheView(View view) {
            ViewHolderSeat holder = new ViewHolderSeat();
            holder.mSeatNotInfo = (TextView) view.findViewById(R.id.tv_seat_not_info);
            holder.mSeatInfo = (TextView) view.findViewById(R.id.tv_seat_info);
            holder.mAudiSeatInfo = (ImageView) view.findViewById(R.id.tv_audi_seat);
            holder.mLlSeatInfo = (LinearLayout) view.findViewById(R.id.ll_seat_info);
            view.setTag(holder);
            return holder;
        }
    }

    /**
     * Backs the show list in the all-shows dialog. The list starts empty and is replaced whenever
     * the dialog is opened.
     */
    class FilmShowAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private ArrayList<ShowParam> mShows;

        public FilmShowAdapter(Context mcContext) {
            mInflater = LayoutInflater.from(mcContext);
            mShows = new ArrayList<ShowParam>();
        }

        /**
         * Keeps the caller's list instead of copying it, then redraws.
         */
        public void setData(ArrayList<ShowParam> list) {
            mShows = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mShows.size();
        }

        @Override
        public Object getItem(int position) {
            return mShows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(R.layout.cinema_listitem_change_film_show, null);
                ViewHolder.findAndCacheView(view);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            bindData(position, holder);
            return view;
        }

        /**
         * Fills one show row. It sets the times, the hall name or VIP badge, the price, language,
         * dimension and occupancy, highlights the current show, and then chooses the day or night
         * icon.
         */
        private void bindData(int position, ViewHolder holder) {
            ShowParam mParam = mShows.get(position);
            holder.mFilmId = mParam.mFilmId;
            holder.mShowId = mParam.mShowId;
            holder.mStartTime = TimeUtil.formatHourAndMin(mParam.mStartTime);
            holder.mStartTimeView.setText(holder.mStartTime);
            holder.mEndTimeView.setText(getString(R.string.cinema_show_end_time, TimeUtil.formatHourAndMin(mParam.mEndTime.longValue())));
            holder.mHallType = mParam.mHallType;
            setHallVoiceType(holder.mHallVoiceTypeView,mParam.mHallVoiceType);
            // A hall type of 1 shows the VIP badge and the service price instead of the hall name.
            // The price slash and online-price tip are hidden.
            if (holder.mHallType == 1) {
                holder.mHallNameView.setText("");
                holder.mHallNameView.setBackgroundResource(R.drawable.cinema_icon_hall_vip);
                holder.mOnlinePriceView.setText(getString(R.string.cinema_show_service_price, (mParam.mShowServicePrice / 100)));
                holder.mShowPriceSlashView.setVisibility(View.GONE);
                holder.mShowOnlinePriceTipView.setVisibility(View.GONE);
                holder.mRlFilmShowOnlinePriceView.setVisibility(View.VISIBLE);
            } else {
                holder.mHallNameView.setBackgroundResource(0);
                holder.mHallNameView.setText(mParam.mHallName);
                // The online-price block appears only when the online price is above the regular
                // price; otherwise it is hidden but keeps its space.
                if (mParam.mShowOnLinePrice <= mParam.mShowPrice) {
                    holder.mShowOnlinePriceTipView.setVisibility(View.INVISIBLE);
                    holder.mRlFilmShowOnlinePriceView.setVisibility(View.INVISIBLE);
                } else {
                    holder.mOnlinePriceView
                            .setText(String.format(getString(R.string.cinema_show_price), (mParam.mShowOnLinePrice / 100)));
                    holder.mShowPriceSlashView.setVisibility(View.VISIBLE);
                    holder.mShowOnlinePriceTipView.setVisibility(View.VISIBLE);
                    holder.mRlFilmShowOnlinePriceView.setVisibility(View.VISIBLE);
                }
            }
            // Each price is divided by 100 separately before the two are added.
            holder.mPriceView.setText(String.format(getString(R.string.cinema_show_price),
                    (mParam.mShowPrice / 100 + mParam.mShowServicePrice / 100)));
            holder.mShowTypeView.setImageLevel(DimenSetViewUtil.getLanguageLevel(mParam.mShowLanguage));
            // The level is set before the image resource is set; the same level applies to the
            // level-list drawable given here.
            holder.mShowTypeView.setImageResource(R.drawable.cinema_icon_language_level_list);
            setHallTypeView(holder.mHallTypeView, mParam.mShowDimen);

            int totalSeatNum = mParam.mHallCapacity;
            int restSeatNum = mParam.mAvailableSeatCount;
            // Colouring is skipped when capacity is 0, which avoids dividing by zero. For example,
            // capacity 200 with 30 seats free gives (200 - 30) / 200 = 0.85, which is above 0.8,
            // so the busy colour is used.
            if (totalSeatNum > 0) {
                float temp = (float) (totalSeatNum - restSeatNum) / totalSeatNum;
                if (temp <= NORMAL) {
                    holder.mStateView.setTextColor(getResources().getColor(R.color.cinema_color4));
                } else if (temp > NORMAL) {
                    holder.mStateView.setTextColor(getResources().getColor(R.color.cinema_film_show_busy_color));
                }
            }
            holder.mStateView.setText(String.format(getString(R.string.cinema_show_state), (restSeatNum), (totalSeatNum)));
            // The row at mCurrentShowPos gets the highlighted background.
            if (position == mCurrentShowPos) {
                holder.mView.setBackgroundResource(R.drawable.cinema_listitem_show_bg_busy);
            } else {
                holder.mView.setBackgroundResource(R.drawable.cinema_listitem_show_bg);
            }
            setupDayOrNightView(holder, holder.mStartTime, holder.mShowId);
        }

        /**
         * Gets the part of the day from the formatted start time. Period 0 and 2 rows use the
         * night line, period 1 rows the day line. In each period, the first show id bound when the
         * cache is empty gets the icon, and other ids in that period hide it. A period 2 row hides
         * its icon when period 0 already has an entry and period 1 has none.
         */
        private void setupDayOrNightView(ViewHolder holder, String startTime, String showId) {
            int playPeriod = TimeUtil.getCinemaPlayPeriod(startTime);
            if (playPeriod == 0) {
                if (mMiddleNightShowCache == null || mMiddleNightShowCache.size() == 0) {
                    mMiddleNightShowCache = new LinkedHashMap<String, Boolean>();
                    mMiddleNightShowCache.put(showId, true);
                    setShowNightView(holder);
                } else {
                    if (mMiddleNightShowCache.containsKey(showId)) {
                        setShowNightView(holder);
                    } else {
                        holder.mShowTimeView.setVisibility(View.GONE);
                    }
                }
                holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
            } else if (playPeriod == 1) {
                if (mDayShowCache == null || mDayShowCache.size() == 0) {
                    mDayShowCache = new LinkedHashMap<String, Boolean>();
                    mDayShowCache.put(showId, true);
                    setShowDayView(holder);
                } else {
                    if (mDayShowCache.containsKey(showId)) {
                        setShowDayView(holder);
                    } else {
                        holder.mShowTimeView.setVisibility(View.GONE);
                    }
                }
                holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_day_bg);
            } else if (playPeriod == 2) {
                if (mMiddleNightShowCache != null && mMiddleNightShowCache.size() > 0 && (mDayShowCache == null || mDayShowCache.size() == 0)) {
                    holder.mShowTimeView.setVisibility(View.GONE);
                    holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
                } else {
                    if (mNightShowCache == null || mNightShowCache.size() == 0) {
                        mNightShowCache = new LinkedHashMap<String, Boolean>();
                        mNightShowCache.put(showId, true);
                        setShowNightView(holder);
                    } else {
                        if (mNightShowCache.containsKey(showId)) {
                            setShowNightView(holder);
                        } else {
                            holder.mShowTimeView.setVisibility(View.GONE);
                        }
                    }
                    holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
                }
            }
        }

        private void setShowDayView(ViewHolder holder) {
            holder.mShowTimeView.setVisibility(View.VISIBLE);
            holder.mShowTimeView.setImageResource(R.drawable.cinema_film_show_sun_icon);
        }

        private void setShowNightView(ViewHolder holder) {
            holder.mShowTimeView.setVisibility(View.VISIBLE);
            holder.mShowTimeView.setImageResource(R.drawable.cinema_film_show_moon_cion);
        }
    }

    /**
     * Caches the views of one show row in the dialog, along with the show id, film id, start time
     * and hall type written by bindData.
     */
    private static class ViewHolder {
        String mFilmId;
        String mShowId;
        TextView mStartTimeView;
        ImageView mShowLineView;
        String mStartTime;
        TextView mHallNameView;
        TextView mEndTimeView;
        TextView mOnlinePriceView;
        TextView mStateView;
        LinearLayout mView;
        TextView mPriceView;
        int mPrice;
        TextView mShowOnlinePriceTipView;
        RelativeLayout mViewShow;
        RelativeLayout mRlFilmShowOnlinePriceView;
        ImageView mShowPriceSlashView;

        TextView mHallTypeView;
        ImageView mShowTypeView;
        ImageView mShowTimeView;
        int mHallType;
        int mOnlinePrice;
        ImageView mHallVoiceTypeView;

        public static ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mShowTypeView = (ImageView) view.findViewById(R.id.iv_listitem_film_show_language);
            holder.mHallTypeView = (TextView) view.findViewById(R.id.tv_listitem_film_show_hall_type);
            holder.mStartTimeView = (TextView) view.findViewById(R.id.tv_listitem_film_show_start_time);
            holder.mStateView = (TextView) view.findViewById(R.id.tv_listitem_film_show_hall_state);
            holder.mOnlinePriceView = (TextView) view.findViewById(R.id.tv_listitem_film_show_online_price);
            holder.mHallNameView = (TextView) view.findViewById(R.id.tv_listitem_film_show_hall_name);
            holder.mView = (LinearLayout) view.findViewById(R.id.ll_listitem_film_show);
            // Uses the static font loaded in onCreate.
            holder.mStartTimeView.setTypeface(TYPEFACE);
            holder.mEndTimeView = (TextView) view.findViewById(R.id.tv_listitem_film_show_end_time);
            holder.mPriceView = (TextView) view.findViewById(R.id.tv_listitem_film_show_price);
            holder.mShowOnlinePriceTipView = (TextView) view.findViewById(R.id.tv_film_show_online_price_tip);
            holder.mViewShow = (RelativeLayout) view.findViewById(R.id.rl_view_show);
            holder.mShowTimeView = (ImageView) view.findViewById(R.id.iv_listitem_film_show_time_icon);
            holder.mShowLineView = (ImageView) view.findViewById(R.id.iv_listitem_film_show_line);
            holder.mRlFilmShowOnlinePriceView = (RelativeLayout) view.findViewById(R.id.rl_film_show_online_price_view);
            holder.mShowPriceSlashView = (ImageView) view.findViewById(R.id.iv_cinema_film_show_price_slash);
            holder.mHallVoiceTypeView = (ImageView) view.findViewById(R.id.tv_listitem_film_show_hall_voice_type);
            view.setTag(holder);
            return holder;
        }
    }

    /**
     * Handles a tap in the all-shows dialog. The dialog closes and that show is requested.
     * mCurrentShowPos is set right away, before the response arrives, so the list highlight and
     * title navigation follow the tap even if the load fails.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAlertDialogMenu.dismiss();
        requestSeatData(position);
        mCurrentShowPos = position;
    }

    /**
     * Reports the page start to the analytics agent under this class's simple name, paired with
     * the end event in onPause.
     */
    @Override
	public void onResume() {
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}

}
