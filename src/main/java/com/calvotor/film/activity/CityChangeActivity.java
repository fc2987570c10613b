/*
 * Lets the user pick a city from a server-fetched indexed list, a grid of hot cities, a located
 * "current city" row or a text search, and stores the pick as "city_id" and "city_name" in
 * LocalStore. initTitle reads fromGuide, so initViews must run before restoreState builds the
 * views. initData then loads the list, and each resume starts location, which onPause stops.
 * Search focus, typing and the search button drive switchUiState, which shows one of three panes.
 * Every selection goes through selectCity and saveCity, which store the city and close the screen.
 */
package com.calvotor.film.activity;

import android.app.AlarmManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.mx.obrora.BaseTitleView;
import com.mx.obrora.CustomAlertDlg;
import com.library.widgets.TextViewAwesome;
import com.library.widgets.TitleBarBinder;
import com.library.xheaderlayoutrecyclerview.DefaultHeaderPolicy;
import com.library.xheaderlayoutrecyclerview.HeaderLayout;
import com.library.xheaderlayoutrecyclerview.XHeaderLayoutRecyclerView;
import com.pridevik.frame.BasePermissionActivity;
import com.pridevik.managers.LocalStore;
import com.pridevik.managers.LogUtils;
import com.pridevik.managers.RouterManager;
import com.pridevik.utils.DensityUtils;
import com.pridevik.utils.KeyboardUtils;
import com.mx.api.ApiConstants;
import com.mx.dramevik.Cities;
import com.mx.dramevik.LocationRaw;
import com.mx.welnedor.CityListViewBean;
import com.mx.brivono.LocationCallback;
import com.mx.brivono.manager.LocationManager;
import com.mx.talrabex.StatManager;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.film.R;
import com.calvotor.film.adapter.CityListAdapter;
import com.calvotor.film.adapter.SearchCityListAdapter;
import com.calvotor.film.model.CityListModel;
import com.zhy.autolayout.c.b;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 切换城市主页
 *
 */
public class CityChangeActivity extends BasePermissionActivity implements XHeaderLayoutRecyclerView.HeaderScrollListener {
    /**
     * Cap on hot-city cells; setupHotCityGrid makes the grid 4 columns by 3 rows, so twelve cells
     * fill it exactly.
     */
    private static final int HOT_CITY_COUNT = 12;

    private View contentView;
    private TextView currentCityLabel;
    private EditText searchInput;
    private TextViewAwesome searchClearButton;
    private Button searchButton;
    private View cityListView;
    private View cityEmptyView;
    private RecyclerView searchRecyclerView;
    private XHeaderLayoutRecyclerView cityRecyclerView;
    private HeaderLayout headerLayout;
    private TextView titleLabel;
    private View currentCityLayout;
    private TextView currentCityText;
    private GridLayout hotCityGrid;
    private CityListAdapter cityAdapter;
    private SearchCityListAdapter searchAdapter;
    /**
     * Holds the parsed server data; the hot list, grouped list and search results are all read
     * from it after handleCityList has run.
     */
    private final CityListModel cityModel = new CityListModel();

    /**
     * Null until a city list request succeeds; the text watcher skips filtering while it is null
     * or empty, so typing before the load does nothing.
     */
    private ArrayList<CityListViewBean> cityList;
    private ArrayList<CityListViewBean> allCities = new ArrayList<>();
    /**
     * Replaced by the model's result for a non-empty query and cleared for an empty one;
     * switchUiState(SEARCH_LIST) pushes it into the search adapter.
     */
    private ArrayList<CityListViewBean> searchResults = new ArrayList<>();

    /**
     * Set from the "is_from_guide" extra; it removes the back action from the title and makes
     * finishWithResult open the cinema selection screen instead of returning a result.
     */
    private boolean fromGuide;
    private int hotCityWidth;
    private int hotCityPadding;
    /**
     * Stays 0 when no city id is stored; showCurrentCity copies currentCity's id here whenever it
     * displays that city's name.
     */
    private int currentCityId;
    private String savedCityName = "";
    /**
     * The search button's text doubles as state: the click handler compares it with cancelText and
     * searchText, so these cached labels must match what switchUiState writes.
     */
    private String positioningText = "";
    private String positionFailText = "";
    private String cancelText = "";
    private String switchText = "";
    private String searchText = "";
    /**
     * Starts as the stored city and is replaced by the located city when a fix arrives while a
     * city is already stored; tapping the current-city row selects it.
     */
    private CityListViewBean currentCity;

    @Override
    protected void initViews() {
        fromGuide = getIntent().getBooleanExtra("is_from_guide", false);
        savedCityName = LocalStore.getInstance().getString("city_name");
        String cityId = LocalStore.getInstance().getString("city_id");
        // saveCity writes the id with String.valueOf(int), so a stored id parses back here; with
        // nothing stored currentCityId stays 0.
        if (!TextUtils.isEmpty(cityId)) {
            currentCityId = Integer.parseInt(cityId);
        }

        // Built even with nothing stored, giving id 0 and an empty name, which showCurrentCity
        // then declines to display.
        currentCity = new CityListViewBean();
        currentCity.setId(currentCityId);
        currentCity.setName(savedCityName);

        positioningText = getString(R.string.city_positioning);
        positionFailText = getString(R.string.city_position_fail);
        cancelText = getString(R.string.btn_cancel);
        switchText = getString(R.string.btn_switch);
        searchText = getString(R.string.search);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The layout must exist before findViews, and initCityRecycler inflates the header that
        // creates currentCityText, so showCurrentCity below has to come after both.
        setContentView(R.layout.act_city_change);

        initTitle();
        findViews();
        initCityRecycler();
        initSearchRecycler();

        // Runtime permissions only exist from API 23, so older devices skip the request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 权限申请
            requestLocationPermissions();
        }
        showCurrentCity(null);
    }

    private void initTitle() {
        View titleView = findViewById(R.id.nav);

        // Guide entry gets a title-only bar; the back action logs an event and finishes without
        // saving any city.
        BaseTitleView.TitleType titleType = fromGuide ? BaseTitleView.TitleType.TITLE_TEXT : BaseTitleView.TitleType.TITLE_BACK_TEXT;
        TitleBarBinder titleBinder = new TitleBarBinder(this, titleView, titleType, new BaseTitleView.ActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    StatManager.onEvent(hostContext, "1002001");
                    finish();
                }
            }
        });
        titleBinder.setTitleText(getResources().getString(R.string.select_city));
    }

    @Override
    protected void initData() {
        // Also the retry action of the load-failed and network-error layouts, so each retry issues
        // a new request and logs the event again.
        loadCityList();
        StatManager.onEvent(hostContext, "1002005");
    }

    @Override
    protected void onActivityResume() {
        // Location restarts on every resume and onPause stops it, so a fix is awaited while the
        // screen is in the foreground.
        locate();
        StatManager.onPageStart(this, "1002");
    }

    @Override
    protected void onActivityPause() {
        StatManager.onPageEnd(this, "1002");
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocate();
    }

    private void findViews() {
        contentView = findViewById(R.id.contentLayout);
        currentCityLabel = (TextView) findViewById(R.id.tv_current_city_lab);
        searchInput = (EditText) findViewById(R.id.search_content);
        searchClearButton = (TextViewAwesome) findViewById(R.id.search_clear);
        searchButton = (Button) findViewById(R.id.search);
        cityListView = findViewById(R.id.city_list);
        cityEmptyView = findViewById(R.id.city_empty);
        // Local because only its text is set, once, here.
        TextView emptyHintText = (TextView) findViewById(R.id.text);
        searchRecyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);
        cityRecyclerView = (XHeaderLayoutRecyclerView) findViewById(R.id.recyclerView);
        headerLayout = (HeaderLayout) findViewById(R.id.titleLayout);
        titleLabel = (TextView) findViewById(R.id.titleLab);

        emptyHintText.setText(getString(R.string.loading_data_empty_city));
        searchInput.addTextChangedListener(searchTextWatcher);
        searchInput.setOnFocusChangeListener(focusListener);
        searchClearButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
    }

    private void initCityRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Both recyclers call setOrientation(VERTICAL) on a new LinearLayoutManager before attaching it.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecyclerView.setLayoutManager(linearLayoutManager);
        cityRecyclerView.setItemAnimator(new DefaultItemAnimator());

        cityAdapter = new CityListAdapter(this);
        cityRecyclerView.setAdapter(cityAdapter);
        // Enables the sticky section header and the side index; pull-to-refresh and load-more are
        // off because loadCityList fetches the whole list in one request.
        cityRecyclerView.setHeaderLayoutEnable(true);
        cityRecyclerView.setIndexScrollerEnable(true);
        cityRecyclerView.setHeaderLayoutManager(new DefaultHeaderPolicy());
        // This activity receives the header callbacks that move headerLayout and update its
        // sort-key label.
        cityRecyclerView.setOnScrollHeaderLayoutListener(this);
        cityRecyclerView.setPullRefreshEnabled(false);
        cityRecyclerView.setLoadingMoreEnabled(false);

        // The header view holds the current-city row and the hot-city grid and scrolls with the
        // list as a recycler header.
        View cityHeaderView = View.inflate(this, R.layout.view_city_change_header, null);
        initCurrentCityHeader(cityHeaderView);
        cityRecyclerView.addHeaderView(cityHeaderView);

        // Taps on list rows end in saveCity, which stores the city and finishes.
        cityAdapter.setOnSelectCityListener(new CityListAdapter.OnSelectCityListener() {
            @Override
            public void selectCity(CityListViewBean city) {
                CityChangeActivity.this.selectCity(city);
            }
        });
    }

    private void initSearchRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());

        searchAdapter = new SearchCityListAdapter(this);
        searchRecyclerView.setAdapter(searchAdapter);

        searchAdapter.setOnSearchCityClickListener(new SearchCityListAdapter.OnSearchCityClickListener() {
            @Override
            public void onSearchCityClick(CityListViewBean city) {
                selectCity(city);
            }
        });
    }

    /**
     * Writing city_id also means later location fixes no longer auto-select, because
     * applyLocatedCityIfUnset checks this key.
     */
    private void saveCity(String id, String cityName) {
        LocalStore.getInstance().putString("city_id", id);
        LocalStore.getInstance().putString("city_name", cityName);
        finishWithResult();
    }

    private void selectCity(final CityListViewBean city) {
        saveCity(String.valueOf(city.getId()), city.getName());
    }

    /**
     * Returns true only when no city id is stored and the city is non-null, in which case it
     * selects the city, saving and finishing. Example: on a first launch with an empty store the
     * located city is saved and the screen closes; with a stored id it returns false and locate
     * just updates the label.
     */
    private boolean applyLocatedCityIfUnset(CityListViewBean city) {
        boolean locateSuccess = false;
        // 如果本地没存城市ID，存定位的城市
        if (TextUtils.isEmpty(LocalStore.getInstance().getString("city_id")) && city != null) {
            locateSuccess = true;
            selectCity(city);
        }
        return locateSuccess;
    }

    private void finishWithResult() {
        // Guide entry continues to the cinema screen; otherwise the caller gets RESULT_OK and
        // reads the new city from LocalStore.
        if (fromGuide) {
            RouterManager.getInstance().startActivity(this, "com.calvotor.film.activity.SelectCinemaActivity");
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initCurrentCityHeader(View view) {
        currentCityLayout = view.findViewById(R.id.current_city_layout);
        currentCityText = (TextView) view.findViewById(R.id.tv_current_city);
        TextViewAwesome refreshButton = (TextViewAwesome) view.findViewById(R.id.tva_refresh_city);
        hotCityGrid = (GridLayout) view.findViewById(R.id.gl_hot_city);

        currentCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the label shows the positioning or failure text, so those
                // placeholders are never saved as a city.
                String cityName = currentCityText.getText().toString();
                if (currentCity != null && !positioningText.equals(cityName) &&
                        !positionFailText.equals(cityName)) {
                    selectCity(currentCity);
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });

        setupHotCityGrid();
    }

    /**
     * Cell width is the screen width minus the right padding, split four ways: with a 1080 screen
     * and a spacing value of 30, (1080 - 30) / 4 = 262 by integer division. hotCityWidth and
     * hotCityPadding are read by createHotCityView, so this must run before any hot cities are
     * shown.
     */
    private void setupHotCityGrid() {
        hotCityGrid.setColumnCount(4);
        hotCityGrid.setRowCount(3);
        hotCityGrid.setOrientation(GridLayout.HORIZONTAL);
        hotCityPadding = b.a(20);
        int hotCityMargin = b.a(10);
        int hotCityColumnSpacing = b.a(30);
        hotCityGrid.setPadding(0, hotCityMargin, hotCityColumnSpacing, hotCityMargin);
        hotCityWidth = (DensityUtils.getScreenWidth(this) - hotCityColumnSpacing) / 4;
    }

    private void loadCityList() {
        DialogUtils.showLoadingDialog(this);
        // The loading dialog is dismissed first in every callback, whatever the outcome.
        HttpClient.request(this, ApiConstants.CITY_LIST, new Callback<Cities>() {
            @Override
            public void onResponse(Cities response, int id) {
                DialogUtils.dismissLoadingDialog();

                // A null body shows the empty layout instead of the list.
                if (response == null) {
                    showNoData();
                } else {
                    // Makes the content visible again in case an earlier error layout hid it.
                    showLoading();
                    // handleCityList must run before the hot and grouped lists are read from the
                    // model.
                    cityModel.handleCityList(response);
                    allCities.addAll(cityModel.getHotCityList());
                    cityList = cityModel.getCityList();
                    showCities(cityList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoadingDialog();
                showLoadError();
            }

            @Override
            public void onNetError(int id) {
                // Hides the content and shows the network-error layout, whose button reruns
                // initData.
                DialogUtils.dismissLoadingDialog();
                contentView.setVisibility(View.GONE);
                DialogUtils.showNetworkErrorLayout(CityChangeActivity.this, R.id.loading_network_error_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
    }

    /**
     * The header is refreshed before the adapter gets data, so the current city and hot grid
     * appear with the list.
     */
    private void showCities(ArrayList<CityListViewBean> cityList) {
        refreshCityHeader();
        cityAdapter.setData(cityList);
    }

    private void refreshCityHeader() {
        showCurrentCity(null);
        showHotCities(cityModel.getHotCityList());
    }

    /**
     * A non-empty argument, such as a placeholder text, is shown as given; null or empty falls
     * back to currentCity's name and syncs currentCityId. If that name is also empty the label
     * keeps its old text; for example, after locate shows positioningText, a later fix sets
     * currentCity and calls this with null to replace it with the located alias.
     */
    private void showCurrentCity(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            currentCityText.setText(cityName);
        } else if (currentCity != null) {
            String currentCityName = currentCity.getName();
            LogUtils.debug("当前城市：" + currentCityName);
            if (!TextUtils.isEmpty(currentCityName)) {
                currentCityId = currentCity.getId();
                currentCityText.setText(currentCityName);
            }
        }
    }

    private void showHotCities(ArrayList<CityListViewBean> hotCityList) {
        if (hotCityGrid != null) {
            // Cleared first so a repeated load does not stack a second set of cells.
            hotCityGrid.removeAllViews();
            if (hotCityList != null && hotCityList.size() > 0) {
                int count = 0;
                for (CityListViewBean city : hotCityList) {
                    // With 15 hot cities the first 12 get cells and the loop returns on the 13th.
                    if (count < HOT_CITY_COUNT) {
                        hotCityGrid.addView(createHotCityView(city));
                        count++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Width comes from hotCityWidth and the label is single-line with an end ellipsis, so long
     * names are cut to fit the cell; a null city gets an empty label.
     */
    private TextView createHotCityView(final CityListViewBean city) {
        TextView cityTextView = new TextView(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = hotCityWidth;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.setGravity(Gravity.CENTER);
        cityTextView.setLayoutParams(params);
        cityTextView.setGravity(Gravity.CENTER_VERTICAL);
        cityTextView.setPadding(hotCityPadding, hotCityPadding, hotCityPadding, hotCityPadding);
        cityTextView.setSingleLine();
        cityTextView.setEllipsize(TextUtils.TruncateAt.END);
        cityTextView.setBackgroundResource(R.drawable.listview_item_transparent_white_selector);
        cityTextView.setTextSize(18);
        cityTextView.setTextColor(ContextCompat.getColor(this, R.color.color_30333b));
        cityTextView.setText(city != null ? city.getName() : "");
        cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(city);
            }
        });
        return cityTextView;
    }

    /**
     * Places the sticky header where the recycler computed it; topPosition is used directly as an
     * index into the adapter data to pick its sort key.
     */
    @Override
    public void onHeaderLayoutChanged(int headerLayoutLeft, int headerLayoutTop, int headerLayoutRight, int headerLayoutBottom, int topPosition) {
        headerLayout.layout(headerLayoutLeft, headerLayoutTop, headerLayoutRight, headerLayoutBottom);
        updateSortKey(topPosition);
    }

    @Override
    public void onHeaderScrolled(int headerLayoutLeft, int headerLayoutTop, int headerLayoutRight, int headerLayoutBottom, int offset) {
        headerLayout.layout(headerLayoutLeft, headerLayoutTop, headerLayoutRight, headerLayoutBottom);
        updateSortKey(offset);
    }

    @Override
    public void onHeaderVisibilityChanged(boolean isDrawHeaderLayout) {
        headerLayout.setVisibility(isDrawHeaderLayout ? View.VISIBLE : View.GONE);
    }

    /**
     * Indices outside the adapter data, or data not loaded yet, leave the label unchanged.
     */
    private void updateSortKey(int firstVisibleItem) {
        if (firstVisibleItem < 0 || cityAdapter.getData() == null || firstVisibleItem >= cityAdapter.getData().size()) {
            return;
        }

        CityListViewBean city = cityAdapter.getData().get(firstVisibleItem);

        // Sets the text only when the key differs, avoiding a redundant update on every scroll
        // callback.
        if (!titleLabel.getText().equals(city.getSortKey())) {
            titleLabel.setText(city.getSortKey());
        }
    }

    public void locate() {
        // The placeholder also blocks taps on the current-city row until a fix or an error
        // replaces it.
        showCurrentCity(positioningText);
        LocationManager.getInstance().startLocation(new LocationCallback<LocationRaw>() {
            @Override  public void onLocated(LocationRaw locatedCity) {
                CityListViewBean city = new CityListViewBean();
                city.setId(Integer.valueOf(locatedCity.getCityId()));
                city.setName(locatedCity.getAlias());

                // On a first run the located city is saved and the screen finishes; otherwise it
                // only becomes currentCity and is shown in the header row.
                boolean locateSuccess = applyLocatedCityIfUnset(city);
                if (!locateSuccess) {
                    currentCity = city;
                    showCurrentCity(null);
                }
            }

            @Override  public void onStatusUpdate(String s, int i) {
            }

            @Override  public void onError(String s, Exception e) {
                // The failure text also keeps the current-city row from selecting anything until a
                // later fix.
                showCurrentCity(positionFailText);
            }
        });
    }

    public void stopLocate() {
        LocationManager.getInstance().stopLocation();
    }

    // True when more than a day has passed since the last switch prompt
    private boolean isCityExpired() {
        long previousChangeTime = LocalStore.getInstance().getLong("key_city_expire_time");
        // AlarmManager.INTERVAL_DAY is 86,400,000 ms, so a prompt recorded 25 hours ago counts as
        // expired and one 23 hours ago does not.
        return System.currentTimeMillis() - previousChangeTime > AlarmManager.INTERVAL_DAY;
    }

    private boolean isCurrentCity(CityListViewBean city) {
        // An id of 0, meaning no stored city, counts as matching any city.
        return currentCityId == 0 || currentCityId == city.getId();
    }

    private void confirmSwitchCity(final CityListViewBean switchingCity) {
        // The prompt time is recorded before the name check, so it is updated even when no dialog
        // is shown.
        LocalStore.getInstance().put("key_city_expire_time", Long.valueOf(System.currentTimeMillis()));
        String cityName = switchingCity.getName();
        if (!TextUtils.isEmpty(cityName)) {
            final CustomAlertDlg dialog = new CustomAlertDlg(this, 9);
            dialog.show();
            // Confirming adopts the new city as current and selects it, which saves it and
            // finishes.
            dialog.setOkListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    dialog.dismiss();
                    currentCity = switchingCity;
                    showCurrentCity(null);
                    selectCity(switchingCity);
                }
            });

            // Cancelling only redraws the label from the unchanged currentCity.
            dialog.setCancelListener(new View.OnClickListener() {
                @Override  public void onClick(View view) {
                    dialog.dismiss();
                    showCurrentCity(null);
                }
            });
            // Not cancelable, so the user must press one of the two buttons.
            dialog.setCancelable(false);
            dialog.setDlgTitle(getString(R.string.city_switch_tips));
            // The message is formatted with the stored city name first and the new city name
            // second.
            dialog.setDlgContent(String.format(getString(R.string.city_switch_content), savedCityName, cityName));
            dialog.setLabels(switchText, cancelText);
        }
    }

    /**
     * UI states for switchUiState; DELAY_CITY_LIST returns to the city list after a short delay.
     */
    private enum UIStatus {
        CITY_LIST,
        SEARCH_SHOW,
        SEARCH_LIST,
        SEARCH_EMPTY,
        DELAY_CITY_LIST
    }

    private void filterCities(String searchingText) {
        // An empty query shows an empty search list rather than returning to the city list; a
        // query with no matches shows the empty view.
        if (TextUtils.isEmpty(searchingText)) {
            searchResults.clear();
            switchUiState(UIStatus.SEARCH_LIST);
        } else {
            searchResults = cityModel.getSearchCityList(searchingText);
            if (searchResults == null || searchResults.size() <= 0) {
                switchUiState(UIStatus.SEARCH_EMPTY);
            } else {
                switchUiState(UIStatus.SEARCH_LIST);
            }
        }
    }

    private void switchUiState(UIStatus type) {
        switch (type) {
            case CITY_LIST:
                // Clearing the text fires the watcher, which can switch to the search pane, so
                // showCityListView must come after it to leave the city list visible.
                clearSearchText();
                searchButton.setText(searchText);
                showCityListView();
                break;
            case SEARCH_SHOW:
                searchButton.setText(cancelText);
                showSearchListView();
                break;
            case SEARCH_LIST:
                // The button text is left as is, since SEARCH_SHOW has already set it to cancel.
                searchAdapter.setData(searchResults);
                showSearchListView();
                break;
            case SEARCH_EMPTY:
                searchButton.setText(cancelText);
                showEmptyView();
                break;
            case DELAY_CITY_LIST:
                // Runs on the main looper 260 ms later, restoring the search label and the city
                // list.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchButton.setText(searchText);
                        showCityListView();
                    }
                }, 260);
                break;
        }
    }

    private void clearSearchText() {
        searchInput.setText("");
    }

    private void showCityListView() {
        cityListView.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
        cityEmptyView.setVisibility(View.GONE);
    }

    private void showSearchListView() {
        cityListView.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        cityEmptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        cityListView.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.GONE);
        cityEmptyView.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // The button's current label decides the action: cancel goes back to the city list,
            // search opens the keyboard and the search pane.
            if (searchButton == view) {
                StatManager.onEvent(hostContext, "1002002");
                String text = searchButton.getText().toString().trim();
                if (cancelText.equals(text)) {
                    switchUiState(UIStatus.CITY_LIST);
                } else if (searchText.equals(text)) {
                    KeyboardUtils.showSoftInput(CityChangeActivity.this, searchInput);
                    switchUiState(UIStatus.SEARCH_SHOW);
                }
            } else if (searchClearButton == view) {
                StatManager.onEvent(CityChangeActivity.this, "1002003");
                // The watcher turns this empty text into filterCities(""), hiding the clear button
                // and emptying the results.
                searchInput.setText("");
            }
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View view, boolean hasFocus) {
            // Acts only while the box is empty: gaining focus opens the search pane, losing it
            // returns to the list after the delay; with text present, focus changes keep the
            // current pane.
            if (searchInput == view && TextUtils.isEmpty(searchInput.getText().toString())) {
                if (hasFocus) {
                    switchUiState(UIStatus.SEARCH_SHOW);
                } else {
                    switchUiState(UIStatus.DELAY_CITY_LIST);
                }
            }
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override public void afterTextChanged(Editable editable) {
            // The clear button is visible only while there is text.
            if (TextUtils.isEmpty(editable.toString())) {
                searchClearButton.setVisibility(View.GONE);
            } else {
                searchClearButton.setVisibility(View.VISIBLE);
            }

            // Filtering waits until the city list has loaded, since the search runs against the
            // model's data.
            if (cityAdapter != null && cityList != null && cityList.size() > 0) {
                filterCities(editable.toString());
            }
        }
    };

    /**
     * Hides the content and shows the load-failed layout, whose button reruns initData.
     */
    public void showLoadError() {
        contentView.setVisibility(View.GONE);
        DialogUtils.showLoadFailedLayout(this, R.id.loading_failed_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }


    /**
     * Hides the content and shows the empty-data layout.
     */
    public void showNoData() {
        contentView.setVisibility(View.GONE);
        DialogUtils.showEmptyLayout(this, R.id.loading_nodata_empty, true);
    }


    /**
     * Only restores content visibility; the loading dialog is managed separately through
     * DialogUtils.
     */
    public void showLoading() {
        contentView.setVisibility(View.VISIBLE);
    }
}
