/*
 * Bottom action bar of a film page with want-see, score and seat-selection controls. updateState
 * repaints the want-see and score controls from two flags and hides want-see once the film is
 * scored. Both flags are kept in fields, so the want-see request knows whether to add or cancel
 * and can repaint after it succeeds. Every click logs a stat event with the film id taken from the
 * FilmDetailActivity instance. It then opens login when the user is logged out, or else the score
 * screen, the showtime screen or the want-see request. Views are found in onFinishInflate, so
 * updateState and the pay-button methods must run after inflation.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.library.widgets.TextViewAwesome;
import com.pridevik.managers.LocalStore;
import com.pridevik.managers.RouterManager;
import com.mx.AppContext;
import com.mx.api.ApiConstants;
import com.mx.dramevik.WannaResult;
import com.mx.talrabex.StatManager;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.film.ResourceIds.ColorIds;
import com.calvotor.film.ResourceIds.IdIds;
import com.calvotor.film.ResourceIds.StringIds;
import com.calvotor.film.activity.FilmDetailActivity;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 影片选座
 */

public class ViewFilmPay extends LinearLayout implements View.OnClickListener {
    private RelativeLayout wantSeeLayout;// 想看
    private TextView wantSeeText;// 想看文字
    private TextViewAwesome wantSeeIcon;// 想看图标
    private RelativeLayout scoreLayout;// 评分
    private Button payButton;// 选座
    private View divider;// 分割线
    private TextView scoreText;// 评分文字
    private TextViewAwesome scoreIcon;// 评分图标
    /**
     * Current want-see state. It picks the request flag and is flipped only after a successful
     * response.
     */
    private boolean wanted;
    /**
     * Kept so the repaint after a want-see toggle does not reset the score control.
     */
    private boolean scored;
    private Context context;

    public ViewFilmPay(Context context) {
        super(context);
        this.context = context;
    }

    public ViewFilmPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewFilmPay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * @param wanted 是否想看
     * @param scored 是否评分
     */
    public void updateState(boolean wanted, boolean scored) {
        this.wanted = wanted;
        this.scored = scored;
        // Selected state uses the color_dbb177 icon, text color and has_want_see label; unselected
        // uses color_666c7b and want_see.
        if (wanted) {// 是否想看
            wantSeeIcon.setText(StringIds.ic_wantosee_selected);
            wantSeeIcon.setTextColor(ContextCompat.getColor(context, ColorIds.color_dbb177));
            wantSeeText.setTextColor(ContextCompat.getColor(context, ColorIds.color_dbb177));
            wantSeeText.setText(StringIds.has_want_see);
        } else {
            wantSeeIcon.setText(StringIds.ic_wantosee_normal);
            wantSeeIcon.setTextColor(ContextCompat.getColor(context, ColorIds.color_666c7b));
            wantSeeText.setTextColor(ContextCompat.getColor(context, ColorIds.color_666c7b));
            wantSeeText.setText(StringIds.want_see);
        }
        // Once the film is scored, the want-see control is removed with GONE; an unscored state
        // shows it again.
        if (scored) {// 是否评分过
            wantSeeLayout.setVisibility(GONE);
            scoreIcon.setText(StringIds.ic_score_selected);
            scoreIcon.setTextColor(ContextCompat.getColor(context, ColorIds.color_dbb177));
            scoreText.setTextColor(ContextCompat.getColor(context, ColorIds.color_dbb177));
            scoreText.setText(StringIds.has_score);
        } else {
            wantSeeLayout.setVisibility(VISIBLE);
            scoreIcon.setText(StringIds.ic_score_normal);
            scoreIcon.setTextColor(ContextCompat.getColor(context, ColorIds.color_666c7b));
            scoreText.setTextColor(ContextCompat.getColor(context, ColorIds.color_666c7b));
            scoreText.setText(StringIds.score);
        }
    }

    public void setPayButtonStyle(String text, int backgroudResId) {
        // Null or empty text leaves the button unchanged, including its visibility. Non-empty text
        // also sets the background and shows the button.
        if (!TextUtils.isEmpty(text)) {
            payButton.setText(text);
            payButton.setBackgroundResource(backgroudResId);
            setPayButtonVisibility(true);
        }
    }

    public void setPayButtonVisibility(boolean visibility) {
        payButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        wantSeeIcon = (TextViewAwesome) findViewById(IdIds.tv_wantsee_icon);
        wantSeeText = (TextView) findViewById(IdIds.tv_wantsee);
        scoreIcon = (TextViewAwesome) findViewById(IdIds.tv_score_icon);
        scoreText = (TextView) findViewById(IdIds.tv_score);
        divider = findViewById(IdIds.line);
        wantSeeLayout = (RelativeLayout) findViewById(IdIds.layout_wantsee);
        wantSeeLayout.setOnClickListener(this);
        scoreLayout = (RelativeLayout) findViewById(IdIds.layout_score);
        scoreLayout.setOnClickListener(this);
        payButton = (Button) findViewById(IdIds.btn_pay);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One Intent serves all branches; only the pay branch and the logged-in score branch put
        // extras into it.
        Intent intent = new Intent();
        if (IdIds.btn_pay == id) { // 选座
            HashMap<String, String> map = new HashMap<>();
            map.put("MovieId", FilmDetailActivity.getInstance().filmId);// 影片id
            // The cinema id is read from LocalStore under "cinema_id". A HashMap accepts null if
            // nothing was stored.
            map.put("CinemaId", LocalStore.getInstance().getString("cinema_id"));// 影院id
            StatManager.onEvent(context, "1019007", map);
            intent.putExtra("film_id", FilmDetailActivity.getInstance().filmId);
            RouterManager.getInstance().startActivity(FilmDetailActivity.getInstance(), "com.calvotor.film.activity.CinemaShowTimeActivity", intent);
        } else if (IdIds.layout_score == id) {// 评分
            HashMap<String, String> map = new HashMap<>();
            map.put("MovieId", FilmDetailActivity.getInstance().filmId);// 影片id
            StatManager.onEvent(context, "1019006", map);
            // A logged-out user is sent to login only; the score screen does not open, so the user
            // must tap again after logging in.
            if (!AppContext.getInstance().isLogin) {
                RouterManager.getInstance().startActivity(FilmDetailActivity.getInstance(), "com.calvotor.person.activity.LoginActivity");
            } else {
                intent.putExtra("film_id", FilmDetailActivity.getInstance().filmId);
                intent.putExtra("film_name", FilmDetailActivity.getInstance().filmName);
                // Request code 2 routes the score result back to FilmDetailActivity.
                RouterManager.getInstance().startActivityForResult(FilmDetailActivity.getInstance(), "com.calvotor.film.activity.FilmScoreActivity", intent, 2);
            }
        } else if (IdIds.layout_wantsee == id) {// 想看
            HashMap<String, String> map = new HashMap<>();
            map.put("MovieId", FilmDetailActivity.getInstance().filmId);// 影片id
            StatManager.onEvent(context, "1019005", map);
            // As with scoring, a logged-out tap only opens login and sends no request.
            if (!AppContext.getInstance().isLogin) {
                RouterManager.getInstance().startActivity(FilmDetailActivity.getInstance(), "com.calvotor.person.activity.LoginActivity");
            } else {
                requestWantSee();
            }
        }
    }

    // 影片想看
    private void requestWantSee() {
        HashMap<String, String> map = new HashMap<>();
        map.put("movieId", String.valueOf(FilmDetailActivity.getInstance().filmId));
        // A null or empty film name is sent as "".
        map.put("movieName", (!TextUtils.isEmpty(FilmDetailActivity.getInstance().filmName) ? FilmDetailActivity.getInstance().filmName : ""));
        // Flag "1" adds the film to want-see when it is not yet wanted; "2" cancels it when it
        // already is.
        map.put("flag", (!wanted ? "1" : "2"));
        HttpClient.request(context, ApiConstants.MOVIE_WANT_SEE, map, new Callback() {
            @Override
            public void onResponse(Object o, int id) {
                handleResult((WannaResult) o, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading();
                // The failure message is chosen from wanted before any flip, because wanted only
                // changes on success.
                if (!wanted) {
                    DialogUtils.showMessage(context, context.getString(StringIds.want_to_see_failed));
                } else {
                    DialogUtils.showMessage(context, context.getString(StringIds.cancel_want_to_see_failed));
                }
            }

            public void handleResult(WannaResult wannaResult, int id) {
                DialogUtils.dismissLoading();
                // A null result only dismisses the loading dialog, and the state stays unchanged.
                if (wannaResult != null) {
                    if (wannaResult.isResult()) {
                        // On success the flag flips and the bar repaints with the kept scored
                        // value. The activity is marked so it can see that the want state changed.
                        wanted = !wanted;
                        updateState(wanted, scored);
                        FilmDetailActivity.getInstance().wantStateChanged = true;
                    } else {
                        // A false result shows the server's business message and leaves the state
                        // unchanged.
                        DialogUtils.showMessage(context, wannaResult.getBizMsg());
                    }
                }
            }

            @Override
            public void onNetError(int id) {
                // Network failure shows the network_invisiable message, whichever way the request
                // was going.
                DialogUtils.dismissLoading();
                DialogUtils.showMessage(context, context.getString(StringIds.network_invisiable));
            }
        });
    }
}
