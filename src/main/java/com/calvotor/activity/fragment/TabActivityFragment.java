/*
 * Shows a pull-to-refresh list of activities for the city and cinema ids kept in LocalStore, and
 * serves as the view that ActivityPresenter drives. preCreate snapshots both ids and builds the
 * presenter, createContentView inflates the root once and reuses it, and onContentViewReady sets
 * the top margin, the title bar and the list. Data is requested on the first afterViewCreated, in
 * onStart when the stored ids differ from the snapshot, on pull-to-refresh, and on retry taps in
 * the fail and network-error layouts. The presenter answers through showActivities, which maps the
 * raw list to view beans and installs a new adapter, or through the fail, empty and network-error
 * methods, which hide the list.
 */
package com.calvotor.activity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.utils.DialogUtils;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.TitleBarBinder;
import com.library.xrecyclerview.XRecyclerView;
import com.pridevik.frame.BaseActivity;
import com.pridevik.frame.BaseFragment;
import com.pridevik.frame.FrameApplication;
import com.pridevik.managers.LocalStore;
import com.pridevik.managers.LogUtils;
import com.pridevik.managers.RouterManager;
import com.pridevik.utils.DateUtils;
import com.mx.dramevik.ActivitiesBean;
import com.mx.talrabex.StatManager;
import com.mx.welnedor.ActivitiesViewBean;
import com.calvotor.activity.AppResourceIds;
import com.calvotor.activity.adapter.ActivityListAdapter;
import com.calvotor.activity.presenter.ActivityPresenter;
import com.calvotor.activity.view.ActivitiesView;

import java.util.ArrayList;
import java.util.List;

public class TabActivityFragment extends BaseFragment implements ActivitiesView {

    /**
     * Kept across view recreations so createContentView can return the same hierarchy instead of
     * inflating it again.
     */
    private View rootView;
    private BaseActivity hostActivity;

    private XRecyclerView recyclerView;
    private ActivityListAdapter adapter;
    private ActivityPresenter presenter;

    private View loadFailLayout;
    private View networkErrorLayout;
    private View emptyDataLayout;

    /**
     * Ids captured in preCreate; onStart compares them with LocalStore to detect a change made
     * while the fragment was stopped.
     */
    private String cityId;
    private String cinemaId;

    /**
     * Limits the request in afterViewCreated to one per fragment instance, even when the view is
     * recreated; later reloads come from onStart, pull-to-refresh or retry.
     */
    private boolean firstLoad = true;

    @Override
    protected void preCreate() {
        // Assumes the host is a BaseActivity; it supplies the status bar height, status bar
        // styling and the context for dialogs and the adapter.
        hostActivity = (BaseActivity) getActivity();
        presenter = new ActivityPresenter(this);
        cityId = LocalStore.getInstance().getString("city_id");
        cinemaId = LocalStore.getInstance().getString("cinema_id");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only on the first call; later calls reuse this view.
            rootView = inflater.inflate(AppResourceIds.layout.frag_activities, null);
        } else {
            // 复用已创建的视图，先从原父布局中移除
            ViewGroup vg = (ViewGroup) rootView.getParent();
            // A reused view may still be attached to its previous parent, and Android throws
            // IllegalStateException when a view that already has a parent is added again, so it is
            // detached first.
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        return rootView;
    }

    private void updateTopMargin() {
        if (hostActivity != null && rootView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Shifts the content down by the status bar height so the title bar sits below the
            // status bar.
            lp.topMargin = hostActivity.getStatusBarHeight();
            rootView.setLayoutParams(lp);
        }
    }

    private void initTitleView() {
        View nav = rootView.findViewById(AppResourceIds.id.nav);
        TitleBarBinder binder = new TitleBarBinder(hostActivity, nav, BaseTitleView.TitleType.TITLE_TEXT, new BaseTitleView.OnTitleActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                // Only the center title action responds, opening the cinema picker with request
                // code 100; when this fragment starts again, onStart reloads if the stored ids
                // changed.
                if (BaseTitleView.ActionType.TYPE_CENTER == actionType) {
                    RouterManager.getInstance().startActivityForResult(hostActivity, "com.calvotor.film.activity.SelectCinemaActivity", 100);
                }
            }
        });
        binder.setTitle(FrameApplication.getInstance().getResources().getString(AppResourceIds.string.tab_name_activity));
    }

    @Override
    protected void afterViewCreated() {
        // 仅首次加载数据
        if (firstLoad) {
            presenter.requestData();
            firstLoad = false;
        }

        StatManager.onEvent(getActivity(), "1036005");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start and again in onHiddenChanged when the tab is shown, so the status
        // bar style is restored whenever this tab becomes visible.
        hostActivity.setStatusBar(true, BaseActivity.MSG_CLEANUP, AppResourceIds.color.status_bar_color, 0);

        String storedCityId = LocalStore.getInstance().getString("city_id");
        String storedCinemaId = LocalStore.getInstance().getString("cinema_id");
        // For example, a snapshot city id of "1" and a stored "2" updates both fields and requests
        // data; if both ids are unchanged, nothing is requested.
        if (!storedCityId.equals(cityId) || !storedCinemaId.equals(cinemaId)) {
            LogUtils.print("TabActivityFragment onStart() cityId or cinemaId 发生了变化");
            this.cityId = storedCityId;
            this.cinemaId = storedCinemaId;
            presenter.requestData();
        }
    }

    @Override
    protected void onFragmentResume() {
        // Paired with onPageEnd in onFragmentPause, so each resume-pause span is reported as one
        // page visit.
        StatManager.onPageStart(getActivity(), "1036");
    }

    @Override
    protected void onFragmentPause() {
        StatManager.onPageEnd(getActivity(), "1036");
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onContentViewReady(View contentView) {
        super.onContentViewReady(contentView);
        updateTopMargin();
        initTitleView();
        initViews(contentView);
    }

    private void initViews(View v) {
        recyclerView = (XRecyclerView) v.findViewById(AppResourceIds.id.recyclerView);
        loadFailLayout = v.findViewById(AppResourceIds.id.loading_data_fail_layout);
        networkErrorLayout = v.findViewById(AppResourceIds.id.loading_network_error_layout);
        emptyDataLayout = v.findViewById(AppResourceIds.id.loading_data_empty_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        // Load-more is off, so onLoadMore is never used and every refresh reloads the whole list.
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.requestData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void showActivities(@NonNull ActivitiesBean bean) {
        // All three state layouts are hidden so an earlier error or empty state does not stay on
        // screen over fresh data.
        setRecyclerVisible(true);
        loadFailLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.GONE);

        // Ends the refresh indicator started by a pull gesture.
        recyclerView.refreshComplete();
        List<ActivitiesViewBean> viewBeans = toViewBeans(bean.getActivityList());
        // A new adapter replaces the previous list wholesale on each successful load.
        adapter = new ActivityListAdapter(hostActivity, viewBeans, bean.getActivityTabs());
        recyclerView.setAdapter(adapter);
    }

    private List<ActivitiesViewBean> toViewBeans(List<ActivitiesBean.ActivityListBean> beans) {
        List<ActivitiesViewBean> viewBeans = new ArrayList<>();
        for (ActivitiesBean.ActivityListBean bean : beans) {
            ActivitiesViewBean viewBean = new ActivitiesViewBean();
            viewBean.setImgUrl(bean.getImgUrl());
            viewBean.setActivityId(bean.getActivityId());
            viewBean.setName(bean.getTitle());
            // Remaining time is derived from the server-supplied current time and the end time,
            // not from the device clock.
            viewBean.setSurplusTime(DateUtils.getSurplusTime(hostActivity, bean.getCurrentTime(), bean.getEndTime()));
            // The follow_persons format string is filled with the follow count.
            viewBean.setFollowPerson(String.format(FrameApplication.getInstance().getResources().getString(AppResourceIds.string.follow_persons), bean.getFollowNumber()));
            viewBean.setOperate(bean.getOperate());
            viewBean.setUrl(bean.getUrl());
            viewBean.setJumpTo(bean.getJumpTo());
            viewBean.setInAppWebView(bean.isInAppWebView());
            // The numeric ids are turned into strings for the view bean.
            viewBean.setCinemaId(String.valueOf(bean.getCinemaId()));
            viewBean.setFilmId(String.valueOf(bean.getFilmId()));
            viewBeans.add(viewBean);
        }
        return viewBeans;
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(hostActivity);
    }

    @Override
    public void dismissLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void showDataFail() {
        // The list is hidden and the fail layout shown with a retry that repeats the whole
        // request.
        setRecyclerVisible(false);
        DialogUtils.showDataFailLayout(loadFailLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestData();
            }
        });
    }

    @Override
    public void showEmpty() {
        setRecyclerVisible(false);
        DialogUtils.showEmptyLayout(emptyDataLayout, true);
    }

    @Override
    public void showNetworkError() {
        setRecyclerVisible(false);
        DialogUtils.showNetworkErrorLayout(networkErrorLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestData();
            }
        });
    }

    private void setRecyclerVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String tip) {
        // Messages from the presenter are only logged, not shown to the user.
        LogUtils.print(tip);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the tab is shown again.
        if (!hidden) {
            hostActivity.setStatusBar(true, BaseActivity.MSG_CLEANUP, AppResourceIds.color.status_bar_color, 0);
        }
    }
}
