/*
 * Shows a film's details as a refreshable list with an inflated header. A primary
 * FilmDetailFragment goes in the buy-ticket area, and a secondary comment list is chosen by film
 * type. Film id, name, type and poster come from the launching Intent, which the buildIntent
 * overloads fill, and are copied into each fragment's arguments. A boolean source flag from the
 * Intent changes back handling: when it is set, both the back key and the title-bar button show a
 * dialog offering to leave the app or go to Home; otherwise the activity just finishes. initGuide
 * shows a one-time guide overlay that a tap hides, and results for FILM_DETAIL_REQUEST_CODE
 * refresh both the header and the list.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.fragments.FilmDetailFragment;
import com.calvotor.app.fragments.list.FilmDetailCommentList;
import com.calvotor.app.fragments.list.FilmDetailHotCommentList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

/**
 * 电影详情
 *
 * @see Home
 */
public class FilmDetail extends FragmentGroupActivity implements
        View.OnClickListener {

    /**
     * 定义常量
     */
    public final static int FILM_DETAIL_REQUEST_CODE = 9999;

    /**
     * Intent extra keys; buildIntent writes them, and the argument builders read the same literal
     * strings back.
     */
    public final static String INTENT_EXTRA_FILM_ID = "film_id";

    public final static String INTENT_EXTRA_FILM_TYPE = "film_type";

    public final static String INTENT_EXTRA_FILM_NAME = "film_name";

    public static final String INTENT_EXTRA_FILM_POSTER = "film_poster";

    /**
     * Key for the boolean source flag, read in onCreate with a default of false.
     */
    public final static String INTENT_EXTRA_FILM_SOURCE = "baidu";

    /**
     * Film type values: 0 selects FilmDetailCommentList; 1, which is also the default when the
     * extra is missing, selects FilmDetailHotCommentList.
     */
    public static final int INTENT_EXTRA_COMING_SOON_FIML = 0;

    public static final int INTENT_EXTRA_HOT_FILM = 1;

    /**
     * Guide overlay views, looked up only in initGuide; they stay null if the guide was never
     * shown.
     */
    private FrameLayout mFlGuide;
    private FrameLayout mFlGuideBg;

    /**
     * 是否从百度来的
     */
    private boolean baidu = false;

    /**
     * Preference key that stays true, its default, until the guide has been shown once.
     */
    private static final String IS_SHOW_FILM_DETAIL_LIKE_GUIDE = "is_show_film_detail_like_guide";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cinema_film_detail);

        // Inflated with no parent and added as a list header, so it scrolls together with the
        // comments.
        View header = LayoutInflater.from(this).inflate(
                R.layout.cinema_listheader_film_detail, null);

        // 增加header
        RefreshableListView rl = (RefreshableListView) findViewById(R.id.refreshable_list);

        ListView lv = rl.getRefreshableView();
        lv.addHeaderView(header);

        // 是否是从百度来
        baidu = getIntent().getBooleanExtra(INTENT_EXTRA_FILM_SOURCE, false);

        // 左侧按钮显示返回
        ImageView ivLeft = (ImageView) findViewById(R.id.title_bar_left_iv);
        // Turns the left title-bar icon into a back button, handled in onClick.
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.cinema_icon_back);
        ivLeft.setOnClickListener(this);
    }

    /**
     * Shows the guide at most once: only while the flag is still true and the network is
     * available. The flag is written false right away with commit, so later calls skip the guide
     * even if the overlay was never tapped. Without a network the flag stays true, and the guide
     * can show on a later call.
     */
    public void initGuide() {
        boolean isShowGuide = CinemaGlobal.getInst().mSharedPreferences
                .getBoolean(IS_SHOW_FILM_DETAIL_LIKE_GUIDE, true);
        if (isShowGuide && NetworkUtils.isNetworkAvaliable(this)) {
            mFlGuide = (FrameLayout) findViewById(R.id.fl_guide);
            mFlGuideBg = (FrameLayout) findViewById(R.id.fl_guide_bg);
            mFlGuide.setOnClickListener(this);
            mFlGuide.setVisibility(View.VISIBLE);
            mFlGuideBg.setVisibility(View.VISIBLE);
            CinemaGlobal.getInst().mSharedPreferences.edit()
                    .putBoolean(IS_SHOW_FILM_DETAIL_LIKE_GUIDE, false)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the call in onPause so the analytics agent records each period the screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPrimaryFragment() {
        // There is only one primary fragment, with id 0.
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // Every fragment id gives the same class.
        return FilmDetailFragment.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {

        // 传递电影id
        Bundle mBundle = new Bundle();
        // Missing extras pass through as null; film_type defaults to the hot-film value 1.
        mBundle.putString("film_id", getIntent().getStringExtra("film_id"));
        mBundle.putInt("film_type",
                getIntent().getIntExtra("film_type", INTENT_EXTRA_HOT_FILM));
        mBundle.putString("film_name", getIntent().getStringExtra("film_name"));

        mBundle.putString("film_poster",
                getIntent().getStringExtra("film_poster"));

        return mBundle;

    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        // The primary fragment goes into the buy-ticket container.
        return R.id.rl_film_detail_buy_ticket;
    }

    @Override
    protected void initSecondaryFragment() {

    }

    @Override
    protected Class<? extends Fragment> getSecondaryFragmentClass(
            int fragmentId) {
        // Type 0 gives the plain comment list; any other value, including the default 1, gives the
        // hot comment list.
        int type = getIntent().getIntExtra("film_type", INTENT_EXTRA_HOT_FILM);
        return type == INTENT_EXTRA_COMING_SOON_FIML ? FilmDetailCommentList.class
                : FilmDetailHotCommentList.class;
    }

    @Override
    protected int getSecondaryFragmentStubId(int fragmentId) {
        // Uses the refreshable list's id as the secondary stub.
        return R.id.refreshable_list;
    }

    @Override
    protected Bundle getSecondaryFragmentArguments(int fragmentId) {

        // 传递电影id
        Bundle mBundle = new Bundle();
        // Same film data as the primary arguments, minus the poster.
        mBundle.putString("film_id", getIntent().getStringExtra("film_id"));
        mBundle.putString("film_name", getIntent().getStringExtra("film_name"));
        mBundle.putInt("film_type",
                getIntent().getIntExtra("film_type", INTENT_EXTRA_HOT_FILM));
        return mBundle;
    }

    /**
     * 刷新片头
     */
    public void refreshHeader() {
        // Refreshes only when the primary fragment is a FilmDetailFragment.
        if (mCurrentPrimaryFragment != null
                && (mCurrentPrimaryFragment instanceof FilmDetailFragment)) {
            ((FilmDetailFragment) mCurrentPrimaryFragment).refresh();
        }
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Only FilmDetailHotCommentList is refreshed; when film type 0 put FilmDetailCommentList
        // in place, this does nothing.
        if (mCurrentSecondaryFragment != null
                && (mCurrentSecondaryFragment instanceof FilmDetailHotCommentList)) {
            ((FilmDetailHotCommentList) mCurrentSecondaryFragment).OnRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Requires a non-null Intent, the film-detail request code and RESULT_OK; a cancelled
        // result leaves the header and list unchanged.
        if (intent != null && requestCode == FILM_DETAIL_REQUEST_CODE
                && resultCode == RESULT_OK) {
            refreshHeader();
            refresh();
        }
    }

    /**
     * 物理返回按钮事件
     */
    @Override
    public void onBackPressed() {
        // 判断是否是从百度来
        if (baidu) {
            // 显示退出提示框
            new ChooseDialog.Builder(this)
                    .setContent(R.string.cinema_dialog_application_exit) // 显示应用退出内容
                    .setTitle(R.string.dialog_title_tip) // 显示提示
                    .setPositiveBtn(R.string.dialog_out_app,
                            new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                                @Override
                                public void onClick(String id, String which) {
                                    // The leave choice closes only this screen.
                                    finish();
                                }
                            })
                    .setNegativeBtn(R.string.dialog_in_app,
                            new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(FilmDetail.this,
                                            Home.class);
                                    // CLEAR_TOP brings an existing Home instance forward and
                                    // closes the activities above it; this screen then finishes.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }).build().show();
        } else {
            // Without the source flag, back finishes at once with no dialog.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar back button repeats the onBackPressed logic, dialog included, for the same
        // flag.
        if (R.id.title_bar_left_iv == id) {
            // 判断是否是从百度来
            if (baidu) {
                // 显示退出提示框
                new ChooseDialog.Builder(
                        this)
                        .setContent(R.string.cinema_dialog_application_exit) // 显示应用退出内容
                        .setTitle(R.string.dialog_title_tip) // 显示提示
                        .setPositiveBtn(R.string.dialog_out_app,
                                new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                                    @Override
                                    public void onClick(String id, String which) {
                                        finish();
                                    }
                                })
                        .setNegativeBtn(R.string.dialog_in_app,
                                new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                                    @Override
                                    public void onClick() {
                                        Intent intent = new Intent(FilmDetail.this, Home.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).build().show();
            } else {
                finish();
            }
        } else if (R.id.fl_guide == id) {
            // Hides the overlay and its background; the preference was already cleared in
            // initGuide.
            mFlGuide.setVisibility(View.GONE);
            mFlGuideBg.setVisibility(View.GONE);
        }
    }

    /**
     * Full launch including the poster; the source flag is absent, so back finishes directly.
     */
    public static Intent buildIntent(Context mContext, String filmName,
            String filmId, String filmPoster, int type) {
        Intent mIntent = new Intent(mContext, FilmDetail.class);
        mIntent.putExtra(INTENT_EXTRA_FILM_ID, filmId);
        mIntent.putExtra(INTENT_EXTRA_FILM_NAME, filmName);
        mIntent.putExtra(INTENT_EXTRA_FILM_TYPE, type);
        mIntent.putExtra(INTENT_EXTRA_FILM_POSTER, filmPoster);
        return mIntent;
    }

    /**
     * No poster extra, so the primary fragment receives null for film_poster.
     */
    public static Intent buildIntent(Context mContext, String filmName,
            String filmId, int type) {
        Intent mIntent = new Intent(mContext, FilmDetail.class);
        mIntent.putExtra(INTENT_EXTRA_FILM_ID, filmId);
        mIntent.putExtra(INTENT_EXTRA_FILM_NAME, filmName);
        mIntent.putExtra(INTENT_EXTRA_FILM_TYPE, type);
        return mIntent;
    }

    /**
     * 从百度传递intent
     */
    public static Intent buildIntent(Context mContext, String filmName,
            String filmId, int type, boolean baidu) {
        // The only overload that sets the source flag, which enables the exit dialog on back.
        Intent mIntent = new Intent(mContext, FilmDetail.class);
        mIntent.putExtra(INTENT_EXTRA_FILM_ID, filmId);
        mIntent.putExtra(INTENT_EXTRA_FILM_NAME, filmName);
        mIntent.putExtra(INTENT_EXTRA_FILM_TYPE, type);
        mIntent.putExtra(INTENT_EXTRA_FILM_SOURCE, baidu);
        return mIntent;
    }

}
