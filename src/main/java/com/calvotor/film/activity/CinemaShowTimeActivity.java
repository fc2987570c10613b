/*
 * Shows one cinema's showtimes on Android: a cinema header, a cover-flow of films, a horizontal
 * date strip, hall-type and show-type filter popups and a vertical showtime list, all inside one
 * scroll view. The activity is the CinemaShowtimeView for ShowtimePresenter. initViews builds the
 * presenter and reads the intent, restoreState inflates the layout and wires listeners, and
 * initData asks the presenter to load by cinema id, film id and date text; the presenter answers
 * through the show* and on* callbacks. Picking a film or a date sends a new loadShowtime request,
 * while the two filters are applied locally on the showtime adapter and then the empty state is
 * checked again. An intent that carries a date and time arms a one-time animated scroll to the
 * first showtime at or after that time. Cinema changes, from the select-cinema result or a sticky
 * EventBus message, reload using the cinema id held in LocalStore.
 */
package com.calvotor.film.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.coverflowrecyclerview.CoverFlowBigRecyclerView;
import com.library.utils.DialogUtils;
import com.library.utils.PhoneUtils;
import com.library.format.ToastUtils;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.FilterItem;
import com.library.widgets.FilterMenu;
import com.library.widgets.FilterPopupWindow;
import com.library.widgets.FlushScrollView;
import com.library.widgets.FullyLinearLayoutManager;
import com.library.widgets.SmoothRecyclerView;
import com.library.widgets.TextViewAwesome;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.pridevik.managers.LocalStore;
import com.pridevik.managers.LogUtils;
import com.pridevik.managers.RouterManager;
import com.pridevik.utils.DensityUtils;
import com.mx.dramevik.ActivityReminders;
import com.mx.dramevik.CinemaBriefInfo;
import com.mx.dramevik.HallTypeAndScreenX;
import com.mx.dramevik.SaleCard;
import com.mx.dramevik.ShowTip;
import com.mx.dramevik.ShowtimeViewBean;
import com.mx.message.MemberCardListCinemaChangeMessage;
import com.mx.talrabex.StatManager;
import com.mx.welnedor.BannerJumpViewBean;
import com.calvotor.film.ResourceIds;
import com.calvotor.film.adapter.CinemaShowtimeDateAdapter;
import com.calvotor.film.adapter.CinemaFilmCoverAdapter;
import com.calvotor.film.adapter.CinemaShowtimeAdapter;
import com.calvotor.film.presenter.ShowtimePresenter;
import com.calvotor.film.view.CinemaShowtimeView;
import com.calvotor.film.viewbean.CinemaFilmListBean;
import com.calvotor.film.viewbean.CinemaShortInfoBean;
import com.mx.dramevik.CinemaShowtimeDateBean;
import com.calvotor.film.widgets.CustomRecycleView;
import com.calvotor.film.widgets.SmoothLinearLayoutManager;
import com.calvotor.film.widgets.TipsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CinemaShowTimeActivity extends BaseActivity implements CinemaShowtimeView {
    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long FILM_SCROLL_DELAY = 100;
    private static final long DATE_SCROLL_DELAY = 300;
    private static final long SHORT_DELAY = 200;
    private static final int MAX_NOTICE_COUNT = 3;
    /**
     * Popup size in pixels, computed once in initViews4 and shared by both filter popups.
     */
    private int popupWidth;
    private int popupHeight;
    /**
     * Date text sent to the presenter; empty until the intent supplies a date or the user taps a
     * date item.
     */
    private String filterDateText = "";
    private FilterPopupWindow hallPopup;
    private FilterPopupWindow showPopup;
    private LinearLayout showtimeLayout;

    /**
     * Cinema to load, taken from the intent or, when absent, from LocalStore under "cinema_id";
     * reloadCinema always reads it from LocalStore.
     */
    private String cinemaId;
    /**
     * Film id from the intent, never empty after handleIntent ("0" stands in when absent);
     * compared with currentFilmId before the one-time scroll.
     */
    private String intentFilmId;
    /**
     * filterTime is matched against each showtime's real and expire times by findCurrentShowIndex;
     * filterDate is the numeric film_date, or 0 when none was given.
     */
    private long filterTime, filterDate;
    private ShowtimePresenter presenter;
    private LocalStore localStore;
    /**
     * initialFilterDate keeps the intent date for the one-time scroll check; hasInitialFilter arms
     * that scroll and is cleared by the first non-empty showtime list.
     */
    private long initialFilterDate;
    private boolean hasInitialFilter;

    //影院
    private View titleView;
    private FlushScrollView scrollView;
    private TextView cinemaNameText;
    private LinearLayout cinemaTypeLayout;
    private View switchCinemaLayout;
    private TextView cinemaAddressText;
    private TextView cinemaTipsText;
    private View cinemaInfoLayout;
    private TitleBarBinder titleBar;

    //电影
    private CoverFlowBigRecyclerView filmBanner;
    private FrameLayout movieInfoLayout;
    private TextView movieNameText;
    private TextView movieInfoText;
    private RelativeLayout typeHallLayout;
    private RelativeLayout typeShowLayout;
    private TextView typeHallTextView;
    private TextView typeShowTextView;
    private TextViewAwesome typeHallArrow;
    private TextViewAwesome typeShowArrow;
    /**
     * Id of the film whose info was last bound; openFilmDetail sends it as "film_id".
     */
    private int movieId;
    /**
     * Both layouts are created lazily and inserted into showtimeLayout, notices above the sale
     * card and the sale card above the showtime list.
     */
    private LinearLayout noticeLayout;
    private LinearLayout saleCardLayout;
    //日期
    private CustomRecycleView dateRecyclerView;
    private SmoothRecyclerView showRecyclerView;

    //适配器
    private CinemaFilmCoverAdapter filmAdapter;
    private CinemaShowtimeDateAdapter dateAdapter;
    private CinemaShowtimeAdapter showtimeAdapter;

    //空布局
    private View noDataEmptyView, showtimeEmptyView;

    //事件
    private View.OnClickListener clickListener;
    private CinemaShowtimeDateAdapter.OnItemClick dateItemListener;
    private FilterMenu.OnItemSelectedListener hallFilterListener;
    private FilterMenu.OnItemSelectedListener showFilterListener;

    private View phoneIcon;
    private View addressPhoneLine;

    //筛选项
    private String allTypeText;
    private String hallTypeText;
    private String showTypeText;
    /**
     * Current filter choices, null until resetFilters or a popup selection; always passed together
     * to the showtime adapter.
     */
    private FilterItem selectedHall;
    private FilterItem selectedShow;

    /**
     * Film whose showtimes are loaded; starts as the intent film and follows cover-flow selection.
     */
    private String currentFilmId;
    /**
     * First entry of the loaded cinema info; openCinemaMap needs it to carry a non-empty address.
     */
    private CinemaBriefInfo.CinemaBriefInfoBean cinemaBriefInfo;
    private String cinemaPhone = "";

    @Override
    protected void initViews() {
        // Created before anything else because handleIntent's results, the listeners and initData
        // all feed this presenter.
        presenter=new ShowtimePresenter(this);
        handleIntent(getIntent());
        // allTypeText is the name of the "all" filter entry; when it is picked, the column label
        // falls back to hallTypeText or showTypeText.
        allTypeText = getString(ResourceIds.StringIds.type_all);
        hallTypeText = getString(ResourceIds.StringIds.type_hall);
        showTypeText = getString(ResourceIds.StringIds.type_show);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only re-parses the intent here; the new cinema, film and date take effect on the next
        // load.
        handleIntent(intent);
    }

    /**
     * 解析外部参数
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            cinemaId = intent.getStringExtra("cinema_id");
            intentFilmId = intent.getStringExtra("film_id");
            // An absent film id becomes "0", so loadData and the equals checks in bindShowtimes
            // never see null.
            if (TextUtils.isEmpty(intentFilmId)) {
                intentFilmId = "0";
            }
            currentFilmId = intentFilmId;
            filterTime = intent.getLongExtra("filter_time", 0);
            // The date comes as the film_date text (yyyyMMdd) that Film.gotoShowtimePage puts.
            String filmDate = intent.getStringExtra("film_date");
            // Empty text gives 0, meaning no date filter; non-numeric text makes Long.parseLong
            // throw.
            filterDate = TextUtils.isEmpty(filmDate) ? 0 : Long.parseLong(filmDate);
            initialFilterDate = filterDate;
            // A nonzero date is copied into filterDateText so the first load asks for that day,
            // and it arms the one-time scroll.
            if (initialFilterDate != 0) {
                filterDateText = String.valueOf(initialFilterDate);
                hasInitialFilter = true;
            }
            // localStore is only set inside this non-null intent branch, and reloadCinema depends
            // on it.
            localStore = LocalStore.getInstance();
            if (TextUtils.isEmpty(cinemaId)) {
                cinemaId = localStore.getString("cinema_id");
            }
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The layout must be set before initViews4 looks up views; because the subscriber is
        // sticky, registering can deliver an earlier cinema-change message and reload straight
        // away.
        setContentView(ResourceIds.LayoutIds.act_cinemashowtime);
        EventBus.getDefault().register(this);
        // Listeners are built first because initViews4 hands clickListener, dateItemListener and
        // both filter listeners to views and popups as it creates them.
        initListeners();
        initViews4();
        initCoverFlow();
        // The back action logs a stat event and finishes the activity.
        titleBar = new TitleBarBinder(this, titleView, BaseTitleView.TitleType.TITLE_BACK_TEXT, new BaseTitleView.OnTitleActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                    StatManager.onEvent(hostContext, "1017001");
                    finish();
                }
            }
        });
        titleBar.setBackText(getResources().getString(ResourceIds.StringIds.ic_titlebar_back));

        // Attached here because these views exist only once initViews4 has run.
        typeHallTextView.setOnClickListener(clickListener);
        typeShowTextView.setOnClickListener(clickListener);
        switchCinemaLayout.setOnClickListener(clickListener);
        cinemaInfoLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // Also used as the retry action of every error layout and by reloadCinema, so each retry
        // reloads cinema, film list and showtimes with the current ids.
        presenter.loadData(cinemaId, currentFilmId, filterDateText);
        StatManager.onEvent(this, "1017012");
    }

    @Override
    protected void onActivityResume() {
        StatManager.onPageStart(this, "1017");
    }

    @Override
    protected void onActivityPause() {
        StatManager.onPageEnd(this, "1017");
    }

    @Override
    protected void refreshData() {

    }

    private static class ActivityHandler extends Handler {
        private WeakReference<CinemaShowTimeActivity> activityRef = null;

        private ActivityHandler(CinemaShowTimeActivity activity) {
            activityRef = new WeakReference<CinemaShowTimeActivity>(activity);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in restoreState so the destroyed activity no longer receives
        // messages.
        EventBus.getDefault().unregister(this);
        if (filmBanner != null) {
            filmBanner.release();
        }
    }

    private void initListeners() {
        // One listener serves every clickable view and dispatches on the view id.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == ResourceIds.IdIds.type_hall) {
                    //点击影厅类型
                    if (hallPopup.isShowing()) {
                        hallPopup.dismiss();
                    } else {
                        typeHallArrow.setText(ResourceIds.StringIds.ic_foldup_arrow);
                        hallPopup.showBelow(typeHallTextView);
                    }
                } else if (id == ResourceIds.IdIds.type_show) {
                    //点击放映类型
                    if (showPopup.isShowing()) {
                        showPopup.dismiss();
                    } else {
                        typeShowArrow.setText(ResourceIds.StringIds.ic_foldup_arrow);
                        showPopup.showBelow(typeShowTextView);
                    }
                } else if (id == ResourceIds.IdIds.switch_cinema_layout) {
                    StatManager.onEvent(hostContext, "1017003");
                    openSelectCinema();
                } else if (id == ResourceIds.IdIds.cinema_info_layout) {
                    StatManager.onEvent(hostContext, "1017002");
                    openCinemaDetail();
                } else if (id == ResourceIds.IdIds.movie_info_layout) {
                    StatManager.onEvent(hostContext, "1017008");
                    openFilmDetail();
                } else if (id == ResourceIds.IdIds.icon_phone) {
                    //拨打电话
                    StatManager.onEvent(hostContext, "1017005");
                    // With no phone from the cinema info, a toast is shown instead of calling.
                    if (!TextUtils.isEmpty(cinemaPhone)) {
                        PhoneUtils.call(CinemaShowTimeActivity.this, cinemaPhone);
                    } else {
                        ToastUtils.show(ResourceIds.StringIds.not_available_cinema_phone);
                    }
                } else if (id == ResourceIds.IdIds.address_layout) {
                    //打开地图
                    StatManager.onEvent(hostContext, "1017004");
                    openCinemaMap();
                }
            }
        };

        //日期选择监听
        dateItemListener = new CinemaShowtimeDateAdapter.OnItemClick() {
            @Override
            public void onItemClick(int index, long date) {
                scrollDateTo(index);
                filterDateText = String.valueOf(date);
                presenter.loadShowtime(index,filterDateText);
            }

        };
        //影厅选择监听
        hallFilterListener = new FilterMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(FilterItem item) {
                hallPopup.dismiss();
                StatManager.onEvent(hostContext, "1017009");
                if (item != null) {
                    selectedHall = item;
                    String text = item.getName();
                    if (allTypeText.equals(text)) {
                        typeHallTextView.setText(hallTypeText);
                    } else {
                        typeHallTextView.setText(text);
                    }
                }
                // Filtering happens in the adapter, so the empty view is rechecked in case the new
                // filter leaves no rows.
                if (showtimeAdapter != null) {
                    showtimeAdapter.setSelectedFilters(selectedHall, selectedShow);
                    refreshEmptyState();
                }
            }
        };

        //放映类型选择监听
        showFilterListener = new FilterMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(FilterItem item) {
                showPopup.dismiss();
                StatManager.onEvent(hostContext, "1017010");
                if (item != null) {
                    selectedShow = item;
                    String text = item.getName();
                    if (allTypeText.equals(text)) {
                        typeShowTextView.setText(showTypeText);
                    } else {
                        typeShowTextView.setText(text);
                    }
                }
                if (showtimeAdapter != null) {
                    showtimeAdapter.setSelectedFilters(selectedHall, selectedShow);
                    refreshEmptyState();
                }
            }
        };
    }

    /**
     * 初始化各个布局
     */
    private void initViews4() {
        // Popup width and height come from two dimension resources, each passed through that
        // library call.
        popupWidth = com.zhy.autolayout.c.b.a((int) getResources().getDimension(ResourceIds.DimenIds.offset_220px));
        popupHeight = com.zhy.autolayout.c.b.a((int) getResources().getDimension(ResourceIds.DimenIds.offset_312px));

        noDataEmptyView = findView(ResourceIds.IdIds.loading_nodata_empty);
        showtimeEmptyView = findView(ResourceIds.IdIds.loading_showtime_empty);

        titleView = findViewById(ResourceIds.IdIds.titleView);
        titleView.setBackgroundColor(ContextCompat.getColor(this, ResourceIds.ColorIds.color_30333b));
        scrollView = (FlushScrollView) findViewById(ResourceIds.IdIds.scrollView);

        //第一部分 影院信息展示
        cinemaNameText = (TextView) findViewById(ResourceIds.IdIds.cinema_name_tv);
        cinemaTypeLayout = (LinearLayout) findViewById(ResourceIds.IdIds.cinema_feather_layout);
        switchCinemaLayout = findViewById(ResourceIds.IdIds.switch_cinema_layout);
        cinemaAddressText = (TextView) findViewById(ResourceIds.IdIds.cinema_address);
        cinemaTipsText = (TextView) findViewById(ResourceIds.IdIds.cinema_tips);
        cinemaInfoLayout = findViewById(ResourceIds.IdIds.cinema_info_layout);

        //第二部分 电影展示
        showtimeLayout = (LinearLayout) findViewById(ResourceIds.IdIds.showtime_layout);
        // INVISIBLE keeps the section's space while loading; showFilmList makes it visible once
        // films arrive.
        showtimeLayout.setVisibility(View.INVISIBLE);

        filmBanner = (CoverFlowBigRecyclerView) findViewById(ResourceIds.IdIds.film_banner);
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setSpeedRatio(0.8d);

        movieInfoLayout = (FrameLayout) findView(ResourceIds.IdIds.movie_info_layout);
        movieInfoText = (TextView) findView(ResourceIds.IdIds.movie_info);
        movieNameText = (TextView) findViewById(ResourceIds.IdIds.movie_name);
        movieInfoLayout.setOnClickListener(clickListener);

        //影厅类型选择和放映类型选择
        typeHallLayout = (RelativeLayout) findViewById(ResourceIds.IdIds.type_hall_layout);
        typeShowLayout = (RelativeLayout) findViewById(ResourceIds.IdIds.type_show_layout);
        typeHallTextView = (TextView) findViewById(ResourceIds.IdIds.type_hall);
        typeShowTextView = (TextView) findViewById(ResourceIds.IdIds.type_show);
        typeHallArrow = (TextViewAwesome) findViewById(ResourceIds.IdIds.type_hall_arrow);
        typeShowArrow = (TextViewAwesome) findViewById(ResourceIds.IdIds.type_show_arrow);

        //日期滚动
        dateRecyclerView = (CustomRecycleView) findViewById(ResourceIds.IdIds.date_recyclerView);
        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(this);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRecyclerView.setLayoutManager(dateLayoutManager);
        dateAdapter = new CinemaShowtimeDateAdapter(this);
        dateAdapter.setOnItemClick(dateItemListener);
        dateRecyclerView.setAdapter(dateAdapter);

        //放映时间展示
        showRecyclerView = (SmoothRecyclerView) findViewById(ResourceIds.IdIds.show_recyclerView);
        FullyLinearLayoutManager showLayoutManager = new FullyLinearLayoutManager(this);
        showLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        showRecyclerView.setLayoutManager(showLayoutManager);
        showtimeAdapter = new CinemaShowtimeAdapter(this, CinemaShowtimeAdapter.Type.TYPE_SHOWTIME);
        showRecyclerView.setAdapter(showtimeAdapter);

        // Both popups share one size and are filled later by refreshFilterLists.
        hallPopup = new FilterPopupWindow(this, popupWidth, popupHeight, true);
        showPopup = new FilterPopupWindow(this, popupWidth, popupHeight, true);
        hallPopup.setOnItemSelectedListener(hallFilterListener);
        showPopup.setOnItemSelectedListener(showFilterListener);

        phoneIcon = findViewById(ResourceIds.IdIds.icon_phone);
        phoneIcon.setOnClickListener(clickListener);
        addressPhoneLine = findViewById(ResourceIds.IdIds.line_address_phone);

        findViewById(ResourceIds.IdIds.address_layout).setOnClickListener(clickListener);

        // Restores the dropdown arrow on every dismiss: item pick, toggle click or back key.
        hallPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeHallArrow.setText(ResourceIds.StringIds.ic_dropdown_arrow);
            }
        });
        showPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeShowArrow.setText(ResourceIds.StringIds.ic_dropdown_arrow);
            }
        });
    }

    private void initCoverFlow() {
        // Banner positions run two ahead of presenter indices, so toDatePosition converts before
        // each presenter call; position 2 maps to film index 0.
        filmBanner.setCoverFlowListener(new CoverFlowBigRecyclerView.CoverFlowListener() {
            @Override
            public void onItemSelected(int position) {
                LogUtils.info("onItemChanged position = " + position);
                // currentFilmId is updated before loading so bindShowtimes compares the new film
                // with the intent film.
                currentFilmId = presenter.getFilmId(toDatePosition(position));
                presenter.loadShowtime(toDatePosition(position));
            }

            @Override
            public void onItemClick(View view, int position) {
                StatManager.onEvent(hostContext, "1017006");
                LogUtils.debug("onItemClick position = " + position);
                // Tapping a cover that is not selected only centres it; no load is started from
                // this callback.
                filmBanner.scrollToCenter(position);

            }

            @Override
            public void onSelectedItemClick(View view, int position) {
                StatManager.onEvent(hostContext, "1017007");
                LogUtils.debug("onItemClickHighlight position = " + position);
                // Tapping the selected cover opens detail for movieId, the film last bound by
                // showMovieInfo.
                openFilmDetail();
            }
        });
    }

    @Override
    public void showLoading() {
        // Skips the dialog when the activity is already finishing.
        if (!isFinishing()) {
            DialogUtils.show(this);
        }
    }

    @Override
    public void hideLoading() {
        DialogUtils.hide();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onNetworkError() {
        showNetworkError();
    }

    @Override
    public void onCinemaEmpty() {

    }

    @Override
    public void onCinemaLoadError() {
        showCinemaLoadError();
    }

    @Override
    public void onNoPlayShow() {
        setNoPlayShowState(true);
    }

    @Override
    public void onNoShowtime() {
        setNoShowtimeState(true);
    }

    @Override
    public void showCinemaInfo(CinemaBriefInfo cinemaBriefInfo) {
        setScrollVisible(true);
        bindCinemaInfo(cinemaBriefInfo);
    }

    @Override
    public void showTip(ShowTip tip) {
        bindShowTip(tip);
    }

    @Override
    public void showFilmList(@NonNull List<CinemaFilmListBean> list, int selectedIndex) {
        // An empty list switches to the no-play state instead of building the banner.
        if (list.size() <= 0) {
            onNoPlayShow();
        } else {

            setScrollVisible(true);
            setShowtimeLayoutVisible(true);
            // A new adapter is built for every list; the banner is positioned at the raw index,
            // then scrolled to the offset position, for example index 1 scrolls to banner position
            // 3.
            filmAdapter = new CinemaFilmCoverAdapter(this, list);
            filmBanner.setPosition(selectedIndex);
            filmBanner.setAdapter(filmAdapter);
            scrollFilmTo(toFilmPosition(selectedIndex));
        }
    }

    @Override
    public void showMovieInfo(CinemaFilmListBean cinemaFilm) {
        bindMovieInfo(cinemaFilm);
    }

    @Override
    public void showFilterTypes(@NonNull HallTypeAndScreenX typeAndX) {
        refreshFilterLists(typeAndX.getHallTypes(), typeAndX.getScreenXs());
    }

    @Override
    public void showDates(List<CinemaShowtimeDateBean> dates) {
        // Centring is delayed inside scrollDateTo, giving the new items time to lay out.
        dateAdapter.setData(dates);
        scrollDateTo(presenter.getCurrDateIndex());
    }

    @Override
    public void showShowtimes(List<ShowtimeViewBean> list, @NonNull String filterDateText) {
        bindShowtimes(list,filterDateText);
    }

    @Override
    public void resetFilters() {
        // Both filters return to an "all" item and their generic labels, and both popups are
        // reset.
        selectedHall=FilterItem.create(allTypeText);
        selectedShow=FilterItem.create(allTypeText);
        typeHallTextView.setText(hallTypeText);
        typeShowTextView.setText(showTypeText);
        hallPopup.reset();
        showPopup.reset();
    }

    /**
     * 显示网络异常
     */
    private void showNetworkError() {
        // Hides the whole scroll view and shows the network error layout, whose retry runs
        // initData.
        setScrollVisible(false);
        DialogUtils.showErrorLayout(this, ResourceIds.IdIds.loading_network_error_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    /**
     * 显示页面未初始化数据异常
     */
    private void showDataError() {
        // Hides the whole page behind the data-failure layout, with initData as its retry.
        setScrollVisible(false); // 显示失败
        DialogUtils.showFailLayout(this, ResourceIds.IdIds.loading_data_fail_layout, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                initData();
            }
        });
    }

    /**
     * 显示影院列表异常
     */
    private void showCinemaLoadError() {
        // Hides only the showtime section, leaving the cinema header visible above the failure
        // layout.
        setShowtimeLayoutVisible(false);
        DialogUtils.showFailLayout(this, ResourceIds.IdIds.loading_data_fail_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    /**
     * 是否显示页面布局
     *
     * @param yes
     */
    private void setScrollVisible(boolean yes) {
        scrollView.setVisibility(yes ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示选择电影布局
     *
     * @param yes
     */
    private void setShowtimeLayoutVisible(boolean yes) {
        showtimeLayout.setVisibility(yes ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置无放映场次状态
     *
     * @param yes
     */
    private void setNoPlayShowState(boolean yes) {
        // Hides the showtime section and toggles noDataEmptyView with the no-play message.
        showtimeLayout.setVisibility(yes ? View.GONE : View.VISIBLE);
        DialogUtils.toggleEmptyView(noDataEmptyView, getString(ResourceIds.StringIds.cinema_no_play_show), yes);
    }

    /**
     * 设置影院无场次状态
     *
     * @param yes
     */
    private void setNoShowtimeState(boolean yes) {
        // Shares noDataEmptyView with setNoPlayShowState, so whichever runs last decides that
        // view's text and visibility.
        showRecyclerView.setVisibility(yes ? View.GONE : View.VISIBLE);
        DialogUtils.toggleEmptyView(noDataEmptyView, getString(ResourceIds.StringIds.film_showtime_empty), yes);
    }

    private void refreshEmptyState() {
        // Decided by the adapter's item count after setData or a new filter selection.
        if (showtimeAdapter.getItemCount() == 0) {
            onNoShowtime();
        } else {
            setNoShowtimeState(false);
        }
    }

    /**
     * 绑定影院信息
     *
     * @param cinemaBriefInfo
     */

    private void bindCinemaInfo(CinemaBriefInfo cinemaBriefInfo) {
        // Uses only the first entry of the info list; a null or empty list leaves the header as it
        // was.
        if (cinemaBriefInfo != null) {
            List<CinemaBriefInfo.CinemaBriefInfoBean> infoList = cinemaBriefInfo.getCinemaBriefInfo();
            if (infoList != null && infoList.size() > 0) {
                this.cinemaBriefInfo = infoList.get(0);
                if (this.cinemaBriefInfo != null) {
                    CinemaShortInfoBean cinemaInfo = new CinemaShortInfoBean();
                    cinemaInfo.setcId(this.cinemaBriefInfo.getStoreId());
                    cinemaInfo.setAddress(this.cinemaBriefInfo.getAddress());
                    cinemaInfo.setCinemaName(this.cinemaBriefInfo.getCinemaName());
                    cinemaInfo.setPhone(this.cinemaBriefInfo.getFirstTel());

                    ArrayList<CinemaShortInfoBean.CinemaType> cinemaTypeList = new ArrayList<>();
                    List<CinemaBriefInfo.CinemaBriefInfoBean.FeatureFacilityBean> facilityList = this.cinemaBriefInfo.getFeatureFacility();
                    if (facilityList != null && facilityList.size() > 0) {
                        // Copies at most five facilities; showCinemaTypes applies the same cap
                        // when drawing them.
                        for (int index = 0; index < facilityList.size() && index < 5; index++) {
                            CinemaBriefInfo.CinemaBriefInfoBean.FeatureFacilityBean facility = facilityList.get(index);
                            CinemaShortInfoBean.CinemaType cinemaType = new CinemaShortInfoBean.CinemaType();
                            cinemaType.setTypeId(facility.getId());
                            cinemaType.setName(facility.getName());
                            cinemaTypeList.add(cinemaType);
                        }
                        cinemaInfo.setList(cinemaTypeList);
                    }

                    setTextOrEmpty(cinemaNameText, cinemaInfo.getCinemaName());
                    setTextOrEmpty(cinemaAddressText, cinemaInfo.getAddress());
                    // Phone comes from the first telephone field; the call button checks it for
                    // emptiness.
                    cinemaPhone = cinemaInfo.getPhone();
                    showCinemaTypes(cinemaInfo.getList());
                    titleBar.setTitle(cinemaInfo.getCinemaName());
                }
            }
        }
    }

    /**
     * 绑定Tip提醒
     *
     * @param showTip
     */
    private void bindShowTip(ShowTip showTip) {
        // The tip line is shown only for non-empty text and hidden otherwise.
        if (showTip != null && !TextUtils.isEmpty(showTip.getShowTip())) {
            cinemaTipsText.setText(showTip.getShowTip());
            cinemaTipsText.setVisibility(View.VISIBLE);
        } else {
            cinemaTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定电影信息
     *
     * @param cinemaFilm
     */
    private void bindMovieInfo(CinemaFilmListBean cinemaFilm) {
        // A null film leaves the previous movieId and texts in place.
        if (cinemaFilm != null) {
            movieId = cinemaFilm.getMovieId();
            movieNameText.setText(cinemaFilm.getMovieName());
            movieInfoText.setText(cinemaFilm.getBriefDescription());
        }
    }

    /**
     * 绑定影厅类型和放映类型
     *
     * @param hallTypes 影厅类型
     * @param showTypes 放映类型
     */
    private void refreshFilterLists(List<? extends FilterItem> hallTypes, List<? extends FilterItem> showTypes) {
        // Both lists must be present; if either is null, neither popup is updated.
        if (hallTypes != null && showTypes != null && !isFinishing() && hallPopup != null && showPopup != null) {
            hallPopup.setItems(hallTypes);
            showPopup.setItems(showTypes);
        }
    }

    /**
     * 绑定放映信息
     *
     * @param showTimes
     */
    private void bindShowtimes(List<ShowtimeViewBean> showTimes, @NonNull String newFilterDateText) {
        // A null or empty list clears the previous rows from the adapter. The empty state is
        // re-evaluated at the end.
        if (showTimes != null && showTimes.size() > 0) {
            // Rows arrived, so the no-play view is cleared before the list is filled and the
            // current filters are applied.
            setNoPlayShowState(false);
            showtimeAdapter.setData(showTimes);
            showtimeAdapter.setSelectedFilters(selectedHall, selectedShow);
            // Re-centres the date strip on the presenter's current date with each new list.
            scrollDateTo(presenter.getCurrDateIndex());
            if (hasInitialFilter) {
                // Cleared before the checks, so the scroll is tried at most once per armed intent
                // even when a check fails.
                hasInitialFilter = false;
                // Scrolls only if this result is for the intent's date, the selected film is still
                // the intent film, and filterDate still equals the intent date.
                if (filterDateText.equals(newFilterDateText) && intentFilmId.equals(currentFilmId) && filterDate == initialFilterDate) {
                    int current = findCurrentShowIndex(showTimes);
                    if (current >= 0) {
                        scrollToShowtimeDelayed(current);
                    }
                }
            }
        } else {
            // An empty list replaces the old rows so a previous day's showtimes are not left on
            // screen.
            showtimeAdapter.setData(new ArrayList<ShowtimeViewBean>());
        }

        refreshEmptyState();
    }

    private int findCurrentShowIndex(@NonNull List<ShowtimeViewBean> showTimes) {
        // Returns the first index whose real time and expire time are both at least filterTime, or
        // -1. With filterTime 1000 and real times 900, 1000, 1100, index 1 is chosen if its expire
        // time is also at least 1000.
        int current = -1;
        for (int index = 0; index < showTimes.size(); index++) {
            if (showTimes.get(index).getRealTime() < filterTime || showTimes.get(index).getExpireTime() < filterTime) {
                continue;
            } else {
                current = index;
                break;
            }
        }
        return current;
    }

    /**
     * 延迟滚动到指定场次
     *
     * @param current
     */
    private void scrollToShowtimeDelayed(final int current) {
        // Waits one second so the list and scroll view have laid out before positions are
        // measured.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToShowtime(current);
            }
        }, 1000);
    }

    private void scrollToShowtime(int current) {
        int[] location = { 0, 0 };
        int[] scrollLocation = { 0, 0 };
        titleView.getLocationInWindow(location);
        // The bottom edge of the title bar in window coordinates is the line the target row should
        // reach.
        int bottom = location[1] + titleView.getHeight();

        // getChildAt counts laid-out child views, not adapter positions; a null child means that
        // row is not laid out yet.
        View currentChild = showRecyclerView.getChildAt(current);
        if (currentChild != null) {
            currentChild.getLocationInWindow(scrollLocation);
            // Distance from title bottom to row top; with the title bottom at 200 and the row top
            // at 900, the page scrolls 700 px.
            int yDiff = scrollLocation[1] -  bottom;
            animateScrollTo(yDiff, -1);
        } else {
            // The row is not available, so the page scrolls up to 1920 px and the animation pauses
            // once the child at that index exists.
            animateScrollTo(1920, current);
        }
    }

    private void animateScrollTo(final int y, final int current) {
        // Zero or negative distance means the row is already at or above the title, so nothing
        // happens.
        if (y <= 0) {
            return;
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofInt();
        // Duration is 0.7 ms per pixel: 700 px takes 490 ms, 1920 px takes 1344 ms.
        final int pixsInMs = (int) (y * 0.7f);
        // The animator runs from the current scroll position to y beyond it. Each step is applied
        // with scrollTo, so the values are absolute scroll positions, not offsets.
        final int startY = scrollView.getScrollY();
        valueAnimator.setIntValues(startY, startY + y);
        valueAnimator.setDuration(pixsInMs);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedValue() instanceof Integer) {
                    int animatedY = (Integer) animation.getAnimatedValue();
                    scrollView.scrollTo(0, animatedY);
                    // Only in search mode (current above -1) does the animation stop early,
                    // pausing as soon as that child has been laid out.
                    if (current > -1 && (showRecyclerView.getChildAt(current)) != null) {
                        valueAnimator.pause();
                        return;
                    }
                }
            }
        });
        valueAnimator.start();
    }

    private int toFilmPosition(int position) {
        // Presenter index i shows at banner position i + 2; index 0 is banner position 2.
        return position + 2;
    }

    private int toDatePosition(int position) {
        // Inverse of toFilmPosition; banner position 4 is presenter index 2.
        return position - 2;
    }

    /**
     * 进入电影详情页面
     */
    private void openFilmDetail() {
        Intent intent = new Intent();
        intent.putExtra("film_id", String.valueOf(movieId));
        RouterManager.getInstance().startActivity(this, "com.calvotor.film.activity.FilmDetailActivity", intent);
    }

    /**
     * 打开影院地图
     */
    private void openCinemaMap() {
        // Without cinema info or an address, a toast is shown instead of opening the map.
        if (cinemaBriefInfo != null && !TextUtils.isEmpty(cinemaBriefInfo.getAddress())) {
            Intent intent = new Intent();
            intent.putExtra("cinema_id", cinemaId);
            intent.putExtra("cinema_briefinfo", cinemaBriefInfo);
            RouterManager.getInstance().startActivity(this, "com.calvotor.film.activity.CinemaMapActivity", intent);
        } else {
            ToastUtils.show(ResourceIds.StringIds.not_available_cinema_address);
        }
    }

    /**
     * 打开影院详情
     */
    private void openCinemaDetail() {
        Intent intent = new Intent();
        intent.putExtra("cinema_id", cinemaId);
        RouterManager.getInstance().startActivity(this, "com.calvotor.film.activity.CinemaDetailActivity", intent);
    }

    /**
     * 打开切换影院页面
     */
    private void openSelectCinema() {
        Intent intent = new Intent();
        // Request code 100 is matched in onActivityResult to reload the cinema.
        intent.putExtra("target_activity_Id", "com.calvotor.film.activity.CinemaShowTimeActivity");
        RouterManager.getInstance().startActivityForResult(this, "com.calvotor.film.activity.SelectCinemaActivity", intent, 100);
    }

    /**
     * 展示影院类型
     *
     * @param list
     */
    private void showCinemaTypes(List<CinemaShortInfoBean.CinemaType> list) {
        // Old tags are removed first so repeated binds do not stack up.
        cinemaTypeLayout.removeAllViews();
        if (list != null) {
            int padding = DensityUtils.dp2px(this, 2);
            // A null entry is skipped but still counts toward the five-tag limit.
            for (int i = 0; i < list.size() && i < 5; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                CinemaShortInfoBean.CinemaType cinemaType = list.get(i);
                if (cinemaType != null) {
                    String name = cinemaType.getName();
                    TextView cinemaTypeText = new TextView(this);
                    cinemaTypeText.setTextColor(getResources().getColor(ResourceIds.ColorIds.color_8898c2));
                    // Text size is applied in pixels taken straight from the dimension resource.
                    cinemaTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(ResourceIds.DimenIds.font_size_sp_10));
                    cinemaTypeText.setBackgroundResource(ResourceIds.DrawableIds.stroke_8898c2_rectangle_frame);
                    setTextOrEmpty(cinemaTypeText, name);
                    if (i > 0) {
                        // Every tag after the first gets a 3 dp left margin, even when the entry
                        // before it was skipped.
                        params.setMargins(DensityUtils.dp2px(this, 3), 0, 0, 0);
                    }
                    cinemaTypeText.setLayoutParams(params);
                    cinemaTypeText.setPadding(padding, padding, padding, padding);
                    cinemaTypeLayout.addView(cinemaTypeText);
                }
            }
        }
    }

    private void setTextOrEmpty(TextView textView, String text) {
        if (textView != null) {
            // Null or empty text clears the view rather than leaving stale text.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }

    private void scrollDateTo(final int position) {
        // No items means nothing to centre; a position at or past the item count is ignored too.
        if (dateAdapter == null || dateAdapter.getItemCount() == 0) {
            return;
        }
        if (dateAdapter.getItemCount() > 0 && dateAdapter.getItemCount() > position) {
            // The 300 ms delay lets newly set items lay out before centring and highlighting.
            dateRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateRecyclerView.centerItem(position);
                    dateAdapter.setSelectPosition(position);
                }
            }, DATE_SCROLL_DELAY);
        }
    }

    private void scrollFilmTo(final int position) {
        // Only scrolls when the adapter has more than two items; the 100 ms delay lets the new
        // adapter lay out first.
        if (filmAdapter != null && filmAdapter.getItemCount() > 2) {
            filmBanner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    filmBanner.scrollToCenter(position);
                }
            }, FILM_SCROLL_DELAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code of request 100, including a cancelled selection.
        if (requestCode == 100) {
            reloadCinema();
        }
    }

    /**
     * Runs on the main thread; being sticky, it also receives a message posted before
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCinemaChanged(MemberCardListCinemaChangeMessage message) {
        reloadCinema();
    }

    private void reloadCinema() {
        // Reads the cinema from LocalStore, ignoring the intent; film id and date text stay as
        // they are for the reload.
        cinemaId = localStore.getString("cinema_id");
        LogUtils.debug("排期界面影院参数：" + cinemaId + " " + localStore.getString("cinema_name"));
        initData();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Closes any open filter popup before the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissPopup(hallPopup);
            dismissPopup(showPopup);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showActivityReminders(@NonNull final List<ActivityReminders.ResBean> reminderList) {
        // Creates the notice and sale card containers on first use, then rebuilds the notices from
        // scratch.
        ensureNoticeLayout();
        noticeLayout.removeAllViews();
        int count = reminderList.size();
        // At most MAX_NOTICE_COUNT reminders are shown; an empty list just clears the notices.
        if (count > CinemaShowTimeActivity.MAX_NOTICE_COUNT) {
            count = CinemaShowTimeActivity.MAX_NOTICE_COUNT;
        }
        for (int i = 0; i < count; i++) {
            ActivityReminders.ResBean reminder = reminderList.get(i);
            addTipsView(noticeLayout, TipsView.TipsData.create(reminder.getNote(), reminder.getUniqueCode(), reminder.getLink()));
        }
    }

    @Override
    public void showSaleCard(@Nullable SaleCard.ObjectsBean avilableCard) {
        ensureSaleCardLayout();
        saleCardLayout.removeAllViews();
        // A null card leaves the sale card container empty.
        if (avilableCard != null) {
            addTipsView(saleCardLayout, TipsView.TipsData.create(BannerJumpViewBean.create(
                    avilableCard.getTitle(), avilableCard.getOperate(), avilableCard.getJumpTo(), avilableCard.getImgUrl())));
        }
    }

    private void ensureNoticeLayout() {
        // The sale card layout must exist first because the notice layout is inserted at its
        // index.
        ensureSaleCardLayout();
        if (noticeLayout == null) {
            noticeLayout = new LinearLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noticeLayout.setOrientation(LinearLayout.VERTICAL);
            noticeLayout.setLayoutParams(params);
            // Inserting at the sale card's index places the notices directly above it; if it is
            // not a direct child, indexOfChild gives -1 and addView appends at the end.
            int indexOfChild = showtimeLayout.indexOfChild(saleCardLayout);
            showtimeLayout.addView(noticeLayout, indexOfChild);
        }
    }

    private void ensureSaleCardLayout() {
        if (saleCardLayout == null) {
            saleCardLayout = new LinearLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            saleCardLayout.setOrientation(LinearLayout.VERTICAL);
            saleCardLayout.setLayoutParams(params);
            // Inserting at the showtime list's index places the sale card directly above the list.
            int indexOfChild = showtimeLayout.indexOfChild(showRecyclerView);
            showtimeLayout.addView(saleCardLayout, indexOfChild);
        }
    }

    private void addTipsView(@NonNull ViewGroup parent, @NonNull TipsView.TipsData tipsData) {
        // Each tip gets its own TipsView appended at the end of the given container.
        TipsView tips = new TipsView(this);
        tips.setData(tipsData);
        parent.addView(tips);
    }


}
