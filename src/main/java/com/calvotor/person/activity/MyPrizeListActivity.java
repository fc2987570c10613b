/*
 * Lists the user's prizes, fetched from the prize-list endpoint, in a vertical XRecyclerView with
 * pull-to-refresh and load-more turned off. initData and onActivityResult both call
 * registerCloseReceiver, which shows a loading indicator and sends the GET request. On a non-empty
 * result the callback installs a new PrizeAdapter; otherwise it shows the empty, load-failure or
 * network-error layout. Both failure layouts retry by calling initData again.
 */
package com.calvotor.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.library.utils.DialogUtils;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.TitleBarBinder;
import com.library.xrecyclerview.XRecyclerView;
import com.pridevik.frame.BaseActivity;
import com.mx.api.ApiConstants;
import com.mx.dramevik.Prize;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.person.R;
import com.calvotor.person.adapter.PrizeAdapter;

import okhttp3.Call;

/**
 * 我的奖品界面
 */
public class MyPrizeListActivity extends BaseActivity {
    private XRecyclerView prizeList;
    /**
     * Result code that AddressDetailActivity sets after a successful address submission.
     */
    public static final int RESULT_CODE = 0x79;

    @Override
    protected void initViews() {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setContentView(R.layout.act_my_prize_list);
        initAppInfo();
    }

    private void initAppInfo() {
        View nav = this.findViewById(R.id.nav);
        TitleBarBinder mTitleBar = new TitleBarBinder(this, nav,
                BaseTitleView.TitleType.TITLE_BACK_TEXT, new BaseTitleView.ActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    MyPrizeListActivity.this.finish();
                }
            }
        });

        mTitleBar.setTitle(getResources().getString(R.string.person_myprize));
        prizeList = (XRecyclerView) findViewById(R.id.xrecyclerview);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        // Tells the RecyclerView that changes to its items never change its own size, so item
        // updates need no relayout of the list itself.
        prizeList.setHasFixedSize(true);
        layout.setOrientation(LinearLayoutManager.VERTICAL);    //纵向排列
        prizeList.setLayoutManager(layout);
        // With both gestures off, the list changes only when registerCloseReceiver fetches again.
        prizeList.setPullRefreshEnabled(false);
        prizeList.setLoadingMoreEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returned result code equals the request code. For example, a child
        // started with 0x79 that finishes with RESULT_CODE triggers a reload, while a cancelled
        // child returning 0 does not unless the request code was also 0.
        if (resultCode == requestCode) {
            registerCloseReceiver();
        }
    }

    @Override
    protected void initData() {
        registerCloseReceiver();
    }

    private void registerCloseReceiver() {
        //从服务端拉取中奖信息
        DialogUtils.showLoading(this);
        HttpClient.get(this, ApiConstants.MY_PRIZE_LIST, new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                Prize entry = (Prize) response;
                handlePrizeResult(entry, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading();
                DialogUtils.showLoadFailLayout(MyPrizeListActivity.this, R.id.loading_data_fail_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes through initData, so it takes the same path as the first
                        // load.
                        initData();
                    }
                });
            }

            /**
             * 处理服务端返回中奖列表的数据；
             * 如果结果为空或者结果集合为空，则会弹出空页面。
             * @param entry
             */
            public void handlePrizeResult(Prize entry, int id) {
                DialogUtils.dismissLoading();
                // Treats three cases as empty: a null response, a null list, or a list with no
                // items. For example, an objects list of size 0 shows the empty layout instead of
                // an empty adapter.
                if (entry != null && entry.getObjects() != null && entry.getObjects().size() > 0) {
                    // Each successful load builds a new adapter and replaces the old one instead
                    // of updating it.
                    PrizeAdapter mPriceAdapter = new PrizeAdapter(MyPrizeListActivity.this, entry.getObjects());
                    prizeList.setAdapter(mPriceAdapter);
                } else {
                    DialogUtils.showEmptyLayout(MyPrizeListActivity.this, R.id.loading_data_empty_layout, true);
                }
            }

            @Override
            public void onNetError(int id) {
                DialogUtils.dismissLoading();
                DialogUtils.showNetErrorLayout(MyPrizeListActivity.this, R.id.loading_network_error_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network-error retry also calls initData, which shows the loading
                        // indicator and sends the request again.
                        initData();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResume() {
    }

    @Override
    protected void onActivityPause() {
    }

    @Override
    protected void refreshData() {
    }
}
