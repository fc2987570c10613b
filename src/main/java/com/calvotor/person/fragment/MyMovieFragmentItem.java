package com.calvotor.person.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.library.utils.DialogUtils;
import com.library.xrecyclerview.XRecyclerView;
import com.pridevik.frame.BaseActivity;
import com.pridevik.frame.BaseFragment;
import com.mx.dramevik.WantSeeBaen;
import com.mx.api.ApiConstants;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.person.R;
import com.calvotor.person.adapter.HadSeeAdapter;
import com.calvotor.person.adapter.WantSeeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MyMovieFragmentItem extends BaseFragment {
    public static final String     CURRENT_STATE_KEY = "current_state";
    public static final int        STATE_WANT_SEE    = 1;
    public static final int        STATE_HAD_SEE     = STATE_WANT_SEE + 1;

    private View                   rootView;

    private XRecyclerView          wantSeeList;
    private XRecyclerView          hadSeeList;

    private WantSeeAdapter         wantSeeAdapter;
    private HadSeeAdapter          hadSeeAdapter;
    private View                   emptyLayout;
    private View                   failedLayout;
    private View                   networkErrorLayout;

    private int                    state             = STATE_WANT_SEE;
    private int                    wantSeePageIndex  = 1;
    private int                    hadSeePageIndex   = 1;
    private String                 pageSize          = "20";
    private boolean                hasMore           = false;

    public static MyMovieFragmentItem newInstance(final BaseActivity activity, int state) {
        Bundle bundle = new Bundle();
        bundle.putInt(CURRENT_STATE_KEY, state);
        MyMovieFragmentItem mFragment = new MyMovieFragmentItem();
        mFragment.attachActivity(activity);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void preCreate() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_movie_list, null);

        state = getArguments().getInt(CURRENT_STATE_KEY);
        initViews();
        return rootView;
    }

    private void initViews() {
        failedLayout = rootView.findViewById(R.id.loading_failed_layout);
        emptyLayout = rootView.findViewById(R.id.loading_data_empty_layout);
        networkErrorLayout = rootView.findViewById(R.id.loading_network_error_layout);

        wantSeeList = (XRecyclerView) rootView.findViewById(R.id.list_want_see);
        hadSeeList = (XRecyclerView) rootView.findViewById(R.id.list_had_see);
        initWantSeeList();
        initHadSeeList();

        setListeners();
        refresh();
    }

    private void initWantSeeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        wantSeeList.setLayoutManager(layoutManager);
        wantSeeList.setLoadingMoreEnabled(true);
        wantSeeList.setPullRefreshEnabled(true);

        if (null == activity)
            activity = (BaseActivity) getActivity();
        wantSeeAdapter = new WantSeeAdapter(activity, new ArrayList<>());
        wantSeeList.setAdapter(wantSeeAdapter);
    }

    private void initHadSeeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        hadSeeList.setLayoutManager(layoutManager);
        hadSeeList.setLoadingMoreEnabled(true);
        hadSeeList.setPullRefreshEnabled(true);

        hadSeeAdapter = new HadSeeAdapter(activity, new ArrayList<>());
        hadSeeList.setAdapter(hadSeeAdapter);
    }

    private void setListeners() {
        wantSeeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hasMore = false;
                wantSeePageIndex = 1;
                loadWantSeeMovies();
            }

            @Override
            public void onLoadMore() {
                if (hasMore)
                    loadWantSeeMovies();
            }
        });

        hadSeeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hadSeePageIndex = 1;
                hasMore = false;
                loadHadSeeMovies();
            }

            @Override
            public void onLoadMore() {
                if (hasMore)
                    loadHadSeeMovies();
            }
        });
    }

    private void loadWantSeeMovies() {
        DialogUtils.showLoading(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(wantSeePageIndex));
        params.put("pageSize", pageSize);
        HttpClient.request(activity, ApiConstants.URL_WANT_SEE_MOVIES, params, new Callback<WantSeeBaen>() {
            @Override
            public void onResponse(WantSeeBaen response, int id) {
                wantSeeList.setVisibility(View.VISIBLE);
                hideWantSeeLoading();
                if (response != null && response.getMovie() != null && response.getMovie().size() > 0) {
                    DialogUtils.setVisible(emptyLayout, false);
                    if (wantSeePageIndex == 1)
                        wantSeeAdapter.clear();
                    wantSeeAdapter.addAll(response.getMovie());
                    wantSeePageIndex++;
                    if (wantSeeAdapter.getItemCount() >= response.getCount()) {
                        hasMore = false;
                        wantSeeList.setNoMore(true);
                    } else {
                        hasMore = true;
                    }
                } else {
                    if (wantSeePageIndex == 1)
                        wantSeeAdapter.clear();
                    if (wantSeeAdapter.getItemCount() == 0)
                        DialogUtils.setVisible(emptyLayout, true);
                    else
                        DialogUtils.setVisible(emptyLayout, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showWantSeeError();
                DialogUtils.showLoadFailed(failedLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadWantSeeMovies();
                    }
                });
            }

            @Override
            public void onNetError(int id) {
                showWantSeeError();
                DialogUtils.showNetworkError(networkErrorLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadWantSeeMovies();
                    }
                });
            }
        });
    }

    private void loadHadSeeMovies() {
        DialogUtils.showLoading(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(hadSeePageIndex));
        params.put("pageSize", pageSize);
        HttpClient.request(activity, ApiConstants.URL_HAD_SEE_MOVIES, params, new Callback<WantSeeBaen>() {
            @Override
            public void onResponse(WantSeeBaen response, int id) {
                hadSeeList.setVisibility(View.VISIBLE);
                hideHadSeeLoading();
                if (response != null && response.getMovie() != null && response.getMovie().size() > 0) {
                    DialogUtils.setVisible(emptyLayout, false);
                    if (hadSeePageIndex == 1)
                        hadSeeAdapter.clear();
                    hadSeeAdapter.addAll(response.getMovie());
                    hadSeePageIndex++;
                    if (hadSeeAdapter.getItemCount() >= response.getCount()) {
                        hasMore = false;
                        hadSeeList.setNoMore(true);
                    } else {
                        hasMore = true;
                    }
                } else {
                    if (hadSeePageIndex == 1)
                        hadSeeAdapter.clear();
                    if (hadSeeAdapter.getItemCount() == 0)
                        DialogUtils.setVisible(emptyLayout, true);
                    else
                        DialogUtils.setVisible(emptyLayout, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showHadSeeError();
                DialogUtils.showLoadFailed(failedLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHadSeeMovies();
                    }
                });
            }

            @Override
            public void onNetError(int id) {
                showHadSeeError();
                DialogUtils.showNetworkError(networkErrorLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHadSeeMovies();
                    }
                });
            }
        });
    }

    private void showWantSeeError() {
        hideWantSeeLoading();
        wantSeeList.setVisibility(View.GONE);
    }

    // dismiss the loading dialog and end the list's loading state
    private void hideWantSeeLoading() {
        DialogUtils.dismissLoading();
        wantSeeList.refreshComplete();
        wantSeeList.loadMoreComplete();
    }

    private void showHadSeeError() {
        hideHadSeeLoading();
        hadSeeList.setVisibility(View.GONE);
    }

    // dismiss the loading dialog and end the list's loading state
    private void hideHadSeeLoading() {
        DialogUtils.dismissLoading();
        hadSeeList.refreshComplete();
        hadSeeList.loadMoreComplete();
    }

    @Override
    protected void afterViewCreated() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void refresh() {
        wantSeePageIndex = 1;
        hadSeePageIndex = 1;
        hasMore = false;
        if (state == STATE_WANT_SEE) {
            wantSeeList.setVisibility(View.VISIBLE);
            hadSeeList.setVisibility(View.GONE);
            loadWantSeeMovies();
        } else {
            wantSeeList.setVisibility(View.GONE);
            hadSeeList.setVisibility(View.VISIBLE);
            loadHadSeeMovies();
        }
    }
}
