/*
 * Shows a film synopsis folded to three lines with an expand/collapse toggle, plus up to three
 * watch tips that open a web page. Folding needs the line count, which exists only after layout.
 * getStoryCount therefore polls on a background thread every 10ms until the count is non-zero,
 * then sends a message to a Handler that runs ellipsizeStory on the thread that built this view.
 * The polling thread is kept in a field: starting a new poll interrupts the old one. Detaching
 * interrupts a poll that is still running and marks it pending, and attaching restarts it.
 * showStory is the entry point that feeds both parts.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.widgets.TextViewAwesome;
import com.pridevik.managers.RouterManager;
import com.pridevik.managers.image.ImageLoader;
import com.pridevik.utils.TextCheckUtils;
import com.mx.dramevik.FilmDetail;
import com.calvotor.film.ResourceIds.ColorIds;
import com.calvotor.film.ResourceIds.IdIds;
import com.calvotor.film.ResourceIds.LayoutIds;
import com.calvotor.film.ResourceIds.StringIds;
import com.calvotor.film.activity.FilmDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片内容与观影提示
 */

public class ViewFilmStory extends LinearLayout implements View.OnClickListener {
    /**
     * Fold limit. ellipsizeStory cuts at the end of line index 2, which is the third line.
     */
    private static final int MAX_LINES = 3;
    private LinearLayout storyLayout;// 影片story
    private TextView tvFilmStory;// 故事内容
    private LinearLayout storyExtendLayout;// 展开
    private TextView tvStoryMore;// 收起（展开)
    private TextViewAwesome storyExtendIcon;// 箭头
    /**
     * Starts true, and onClick passes the current value before flipping it. The first tap
     * therefore expands (full text, pack_up label) and the second collapses.
     */
    private boolean expanded = true;
    private Context context;
    private String storyContent;
    private LinearLayout layoutWatchTip;// 观影提示
    private TextView tvWatchTip;// 观影提示标题
    private LinearLayout layoutWatchTipInfo;// 观影提示内容
    private int lineCount;
    /**
     * Latest polling thread; it is interrupted before a new poll starts and on detach.
     */
    private Thread storyThread;
    /**
     * Set when detach interrupted a poll that had not yet found lines, so attach can restart it.
     */
    private boolean storyCountPending;

    public ViewFilmStory(Context context) {
        super(context);
        this.context = context;
    }

    public ViewFilmStory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewFilmStory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        storyLayout = (LinearLayout) findViewById(IdIds.layout_story);
        tvFilmStory = (TextView) findViewById(IdIds.tv_film_story);
        storyExtendLayout = (LinearLayout) findViewById(IdIds.story_extend_layout);
        tvStoryMore = (TextView) findViewById(IdIds.tv_story_more);
        storyExtendIcon = (TextViewAwesome) findViewById(IdIds.story_extend);
        layoutWatchTip = (LinearLayout) findViewById(IdIds.layout_watch_tip);
        tvWatchTip = (TextView) findViewById(IdIds.tv_watch_tip);
        layoutWatchTipInfo = (LinearLayout) findViewById(IdIds.layout_watch_tip_info);
        tvFilmStory.setOnClickListener(this);
        storyExtendLayout.setOnClickListener(this);
    }

    public void setStoryText(String storyContent) {
        this.storyContent = storyContent;
        tvFilmStory.setText(this.storyContent);
        getStoryCount();
    }

    // 轮询等待文本完成排版后再处理折叠
    public void getStoryCount() {
        if (storyThread != null) {
            // The older poll exits at its next sleep, so it does not keep spinning alongside the
            // new one.
            storyThread.interrupt();
        }
        Thread thread = new Thread() {
            // This local counter shadows the lineCount field; the thread never writes the field.
            int lineCount = 0;

            @Override
            public void run() {
                do {
                    lineCount = tvFilmStory.getLineCount();
                    if (lineCount != 0) {
                        // Message 0 hands the work to the handler, because the text and visibility
                        // changes must run on the handler's thread, not on this worker.
                        handler.sendEmptyMessage(0);
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop without sending any message.
                        break;
                    }
                } while (true);
            }
        };
        storyThread = thread;
        thread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the poll that onDetachedFromWindow interrupted before it found any lines.
        if (storyCountPending) {
            storyCountPending = false;
            getStoryCount();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (storyThread != null && storyThread.isAlive()) {
            storyThread.interrupt();
            // Pending is set only while the thread is still alive, that is, while it is still
            // waiting for a line count.
            storyCountPending = true;
        }
        storyThread = null;
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ellipsizeStory();
            // Returning false lets the Handler's own handleMessage also run; the default one does
            // nothing.
            return false;
        }
    });

    private void ellipsizeStory() {
        lineCount = tvFilmStory.getLineCount();
        // Three lines or fewer need no fold, so the toggle row is hidden.
        if (lineCount <= MAX_LINES) {
            storyExtendLayout.setVisibility(GONE);
        } else {
            // The offset is the end of the third line. Example: a five-line synopsis whose third
            // line ends at character 60 shows its first 60 characters plus "...". It relies on
            // storyContent matching the text shown, which setStoryText ensures.
            int offset = tvFilmStory.getLayout().getLineEnd(2);
            tvFilmStory.setMaxLines(MAX_LINES);
            String str = storyContent.subSequence(0, offset) + "...";
            tvFilmStory.setText(str);
            storyExtendLayout.setVisibility(VISIBLE);
        }
    }

    private void applyExpandState(boolean expanded) {
        tvStoryMore.setText(expanded ? StringIds.pack_up : StringIds.extend);
        storyExtendIcon.setText(expanded ? StringIds.ic_foldup_arrow : StringIds.ic_dropdown_arrow);
        if (expanded) {
            // Integer.MAX_VALUE lifts the line cap. The full text is restored because
            // ellipsizeStory replaced it with the cut copy.
            tvFilmStory.setMaxLines(Integer.MAX_VALUE);
            tvFilmStory.setText(storyContent);
        } else {
            // Collapsing only caps the display at three lines; the full text stays in place.
            tvFilmStory.setMaxLines(MAX_LINES);
        }
    }

    private void setWatchTipInfo(List<FilmDetail.MovieDetailBean.MovieTipsBean> list) {
        // A null or empty list leaves the tip section exactly as it was, including its visibility.
        if (list != null && !list.isEmpty()) {
            layoutWatchTip.setVisibility(VISIBLE);
            layoutWatchTipInfo.removeAllViews();
            List<FilmDetail.MovieDetailBean.MovieTipsBean> beanList = new ArrayList<>();
            // Only the first three tips are copied, so a list of five shows three.
            for (int i = 0; i < list.size() && i < 3; i++) {// 最多显示三个观影提示
                beanList.add(list.get(i));
            }
            for (int i = 0; i < beanList.size(); i++) {
                FilmDetail.MovieDetailBean.MovieTipsBean bean = beanList.get(i);
                View view = LayoutInflater.from(context).inflate(LayoutIds.view_film_watch_tip_item, null);
                ImageView ivTip = (ImageView) view.findViewById(IdIds.iv_tip);
                TextView tvTip = (TextView) view.findViewById(IdIds.tv_tip);
                // The last shown item hides its divider so no line trails the list.
                if (i == beanList.size() - 1) {
                    view.findViewById(IdIds.divider).setVisibility(View.GONE);
                }
                ImageLoader.displayImage(bean.getIcon(), ivTip,
                        ColorIds.color_edeeef, com.zhy.autolayout.c.b.a(48), com.zhy.autolayout.c.b.d(48));
                tvTip.setText(bean.getComment());
                layoutWatchTipInfo.addView(view);
                // The URL goes in the view's tag so the click listener reads the URL of the item
                // tapped.
                view.setTag(bean.getTipUrl());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = (String) view.getTag();
                        // Tips without a URL ignore taps.
                        if (!TextCheckUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            intent.putExtra("activity_title", FilmDetailActivity.getInstance().filmName);
                            intent.putExtra("url", url);
                            RouterManager.getInstance().startActivity(context, "com.mx.alrevo.WebViewActivity", intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping either the synopsis text or the toggle row switches the state.
        if (IdIds.story_extend_layout == id || IdIds.tv_film_story == id) {
            applyExpandState(expanded);
            expanded = !expanded;
        }
    }

    public void showStory(String info, List<FilmDetail.MovieDetailBean.MovieTipsBean> list) {
        this.storyContent = info;
        // Empty info leaves the story layout and its text unchanged, even though storyContent has
        // already been replaced.
        if (!TextUtils.isEmpty(storyContent)) {
            storyLayout.setVisibility(VISIBLE);
            setStoryText(storyContent);
        }
        // Tips are processed whether or not there is a synopsis.
        setWatchTipInfo(list);
    }
}
