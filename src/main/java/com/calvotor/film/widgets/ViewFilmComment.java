/*
 * Shows up to three comments for a film and handles the actions around them. setComments and
 * updateComment feed a shared comment list into showComments. showComments picks the header title
 * and which sections are visible, then binds at most the first three comments through
 * bindCommentItem. One click handler dispatches by view id to four actions: writing a comment,
 * opening the full list, opening a comment's detail, or toggling a like. A like is applied to the
 * shown state first and sent afterwards; sendPraise undoes it when the request fails. Several
 * actions read film ids from FilmDetailActivity.getInstance(), so that activity must be alive when
 * they run.
 */
package com.calvotor.film.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.pridevik.utils.DateUtils;
import com.mx.AppContext;
import com.mx.api.ApiConstants;
import com.mx.dramevik.FilmComment;
import com.mx.talrabex.StatManager;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.film.R;
import com.calvotor.film.activity.FilmDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * A single onClick serves the header buttons, the comment rows and each row's like controls,
 * telling them apart by view id.
 */
public class ViewFilmComment extends LinearLayout implements View.OnClickListener {
    public static final int defaultType = 0;
    private TextView tipsView;
    private TextView titleView;
    private TextView editButton;
    private LinearLayout hotCommentLayout;
    private TextView commentNumView;
    private LinearLayout allCommentLayout;

    private Context context;
    /**
     * Only read when showComments runs, so setTotalCount must be called before setComments or
     * updateComment for the "all comments" row to reflect it.
     */
    private int totalCount;

    /**
     * The list reference given to setComments. findCommentById searches it, and updateComment
     * edits its items in place or appends to it.
     */
    private List<FilmComment> comments;


    public ViewFilmComment(Context ct) {
        super(ct);
        context = ct;
    }

    public ViewFilmComment(Context ct, AttributeSet attrs) {
        super(ct, attrs);
        context = ct;
    }

    public ViewFilmComment(Context ct, AttributeSet attrs, int defStyleAttr) {
        super(ct, attrs, defStyleAttr);
        context = ct;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title_comment_type);
        tipsView = (TextView) findViewById(R.id.tv_comment_tips);
        editButton = (TextView) findViewById(R.id.btn_edit_comment);
        hotCommentLayout = (LinearLayout) findViewById(R.id.layout_hot_comment);
        allCommentLayout = (LinearLayout) findViewById(R.id.layout_all_comment);
        commentNumView = (TextView) findViewById(R.id.tv_comment_num);
        editButton.setOnClickListener(this);
        allCommentLayout.setOnClickListener(this);
        tipsView.setOnClickListener(this);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setComments(List<FilmComment> list) {
        comments = list;
        // Clearing first means every row is inflated fresh, because bindCommentItem would
        // otherwise reuse a row whose tag matches the tweet id.
        hotCommentLayout.removeAllViews();
        showComments(list);

    }

    private void showComments(List<FilmComment> list) {
        // Empty state: the "new comment" title, no edit button, and the tips prompt, which is
        // itself clickable to write a comment.
        if (list == null || list.size() == 0) {
            titleView.setText(R.string.new_comment);
            editButton.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            hotCommentLayout.setVisibility(View.GONE);
            allCommentLayout.setVisibility(View.GONE);
        } else {
            // The all-comments entry appears only for a positive total, formatted into the
            // all_comment string, for example a total of 128.
            if (totalCount > 0) {
                allCommentLayout.setVisibility(View.VISIBLE);
                commentNumView
                        .setText(String.format(getResources().getString(R.string.all_comment), totalCount));
            } else {
                allCommentLayout.setVisibility(View.GONE);
            }

            editButton.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            hotCommentLayout.setVisibility(View.VISIBLE);
            int index = 1;
            for (FilmComment fc : list) {
                // The title depends only on the first comment. With praise counts [5, 0, 0] it
                // reads "hot"; with [0, 9] it reads "new".
                if (index == 1) {
                    titleView.setText(fc.getTotalPraise() > 0 ? R.string.hot_comment : R.string.new_comment);
                }
                // index starts at 1, so comments 1 to 3 are bound and the fourth ends the loop.
                if (index <= 3) {
                    bindCommentItem(fc);
                    index++;
                } else {
                    break;
                }
            }
        }
    }

    private void bindCommentItem(FilmComment fci) {
        if (fci == null) {
            return;
        }
        // Rows are keyed by the comment's tweet id stored as the view tag. A row that already
        // exists is rebound in place, which is how like toggles and updateComment refresh a row
        // without duplicating it.
        View itemView = hotCommentLayout.findViewWithTag(fci.getTweetId());
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_film_comment, null);
            itemView.setTag(fci.getTweetId());
            hotCommentLayout.addView(itemView);
            itemView.setOnClickListener(this);
        }

        TextView typeComment = (TextView) itemView.findViewById(R.id.type_comment);
        ImageView headerImg = (ImageView) itemView.findViewById(R.id.header_img);
        TextView userName = (TextView) itemView.findViewById(R.id.item_name);
        TextView releaseTime = (TextView) itemView.findViewById(R.id.release_time);
        TextView commentRate = (TextView) itemView.findViewById(R.id.rate);
        TextView viewBackLeft = (TextView) itemView.findViewById(R.id.rate_view_left);
        TextView viewBackRight = (TextView) itemView.findViewById(R.id.rate_view_right);
        TextView reply = (TextView) itemView.findViewById(R.id.reply_value);
        TextViewAwesome likeButton = (TextViewAwesome) itemView.findViewById(R.id.icon_like);
        TextView likeValue = (TextView) itemView.findViewById(R.id.like_value);
        View spliteBar = itemView.findViewById(R.id.type_splite_bar);
        TextView commentContentView = (TextView) itemView.findViewById(R.id.comment_content);

        spliteBar.setVisibility(View.GONE);
        typeComment.setVisibility(View.GONE);

        ImageLoader.display(fci.getCaimg(), headerImg, R.drawable.pic_me_portrait_default,
                com.zhy.autolayout.c.b.d(96));

        setTextOrEmpty(userName, fci.getCa());

        // The rate view always shows the fixed score label; the numeric score goes into the left
        // and right views below.
        setTextOrEmpty(commentRate, context.getString(R.string.score));

        setTextOrEmpty(releaseTime, DateUtils.formatTime(context, fci.getCd()));
        setTextOrEmpty(commentContentView, fci.getCe());

        bindLikeState(likeButton, likeValue, fci.isPraise(), fci.getTotalPraise());
        // Tagging the like controls with the tweet id lets onClick route their taps to the like
        // branch and find the comment.
        likeValue.setTag(fci.getTweetId());
        likeValue.setOnClickListener(this);
        likeButton.setTag(fci.getTweetId());
        likeButton.setOnClickListener(this);

        long replyCount = fci.getCommentCount();
        // For example, 1000 replies shows "999+", 0 or fewer shows the reply label, and 42 shows
        // "42".
        if (replyCount >= 1000) {
            setTextOrEmpty(reply, "999+");
        } else {
            if (replyCount <= 0) {
                setTextOrEmpty(reply, context.getString(R.string.reply));
            } else {
                setTextOrEmpty(reply, String.valueOf(replyCount));
            }
        }

        // Only positive scores change the score views; otherwise they keep their layout or
        // previous visibility. A score of 10 becomes the single part "10" with the right view
        // hidden. A double such as 7.5 splits on the dot into "7" and ".5".
        if (fci.getCr() > 0) {
            double score = fci.getCr();
            String[] temp = null;
            if (score == 10) {
                temp = new String[] { "10" };
            } else if (score == 0) {
                temp = null;
            } else {
                temp = String.valueOf(fci.getCr()).split("\\.");
            }
            if (temp != null) {
                commentRate.setVisibility(VISIBLE);
                viewBackLeft.setVisibility(VISIBLE);
                viewBackRight.setVisibility(VISIBLE);
                if (temp.length >= 2) {
                    setTextOrEmpty(viewBackLeft, temp[0]);
                    setTextOrEmpty(viewBackRight, "." + temp[1]);
                } else if (temp.length == 1) {
                    setTextOrEmpty(viewBackLeft, temp[0]);
                    viewBackRight.setVisibility(GONE);
                } else {
                    viewBackLeft.setVisibility(GONE);
                    viewBackRight.setVisibility(GONE);
                }
            } else {
                commentRate.setVisibility(INVISIBLE);
                viewBackLeft.setVisibility(INVISIBLE);
                viewBackRight.setVisibility(INVISIBLE);
            }

        }
    }

    /**
     * A null view is ignored. A null or empty value clears the text, so a reused row never keeps
     * text from an earlier binding.
     */
    private void setTextOrEmpty(TextView textView, String value) {
        if (textView != null) {
            if (!TextUtils.isEmpty(value)) {
                textView.setText(value);
            } else {
                textView.setText("");
            }
        }

    }

    /**
     * A liked comment gets the selected icon in the highlight color; otherwise it gets the normal
     * icon in grey. For the count, 0 shows the like label, 1000 shows "999+", and 12 shows "12".
     */
    private void bindLikeState(TextView likeButton, TextView likeValue, boolean isChecked, long count) {
        if (isChecked) {
            likeButton.setText(R.string.ic_like_selected);
            likeButton.setTextColor(ContextCompat.getColor(context, R.color.color_ff7570));
        } else {
            likeButton.setText(R.string.ic_like_normal);
            likeButton.setTextColor(ContextCompat.getColor(context, R.color.color_9fa4b3));
        }
        if (count == 0) {
            likeValue.setText(R.string.like);
        } else {
            if (count > 999) {
                likeValue.setText("999+");
            } else {
                likeValue.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the edit button and the empty-state tips log event "1019004" with the movie id. A
        // logged-out user is sent to login for a result with request code 2, started from the
        // detail activity. Otherwise the score page opens with the film id and name.
        if (R.id.btn_edit_comment == id || R.id.tv_comment_tips == id) {
            //写评论
            HashMap<String, String> map = new HashMap<>();
            map.put("MovieId", String.valueOf(FilmDetailActivity.getInstance().movieId));
            StatManager.logEvent(context, "1019004", map);

            if (!AppContext.getInstance().isLogin) {
                RouterManager.getInstance().startActivityForResult(FilmDetailActivity.getInstance(),
                        "com.calvotor.person.activity.LoginActivity", new Intent(), 2);
            } else {
                Intent intent = new Intent();
                intent.putExtra("film_id", FilmDetailActivity.getInstance().filmId);
                intent.putExtra("film_name", FilmDetailActivity.getInstance().filmName);
                RouterManager.getInstance()
                        .startActivity(FilmDetailActivity.getInstance(), "com.calvotor.film.activity.FilmScoreActivity", intent);
            }
        } else if (R.id.layout_all_comment == id) {
            Intent intent = new Intent();
            // The full list is keyed by movieId, not filmId.
            intent.putExtra("film_id", FilmDetailActivity.getInstance().movieId);
            RouterManager.getInstance()
                    .startActivity(context, "com.calvotor.film.activity.FilmCommentListActivity", intent);
        } else if (R.id.icon_like != id && R.id.like_value != id) {
            if (!AppContext.getInstance().isLogin) {
                RouterManager.getInstance().startActivity(context, "com.calvotor.person.activity.LoginActivity");
            } else {
                FilmComment bean = findCommentById((Long) v.getTag());
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_key_bean", bean);
                    intent.putExtra("film_id", FilmDetailActivity.getInstance().movieId);
                    RouterManager.getInstance().startActivityForResult((Activity) context,
                            "com.calvotor.film.activity.FilmCommentDetailActivity", intent, 0);

                }

            }
        } else {
            // The like branch toggles the state before the request. For example, an unliked
            // comment with 4 likes becomes liked with 5 and is redrawn, and then the new state is
            // sent.
            if (!AppContext.getInstance().isLogin) {
                RouterManager.getInstance().startActivity(context, "com.calvotor.person.activity.LoginActivity");
            } else {
                FilmComment fc = findCommentById((Long) v.getTag());

                if (fc != null) {
                    fc.setPraise(!fc.isPraise());
                    long temp = fc.getTotalPraise();
                    fc.setTotalPraise(fc.isPraise() ? temp + 1 : temp - 1);
                    bindCommentItem(fc);
                    sendPraise(fc);
                }
            }
        }
    }

    /**
     * A linear search by tweet id that returns null when no list was set or no comment matches.
     */
    private FilmComment findCommentById(long id) {
        if (comments != null) {
            for (FilmComment item : comments) {
                if (item.getTweetId() == id) {
                    return item;
                }
            }
        }
        return null;
    }

    private void sendPraise(FilmComment fc) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(fc.getTweetId()));
        // flag is the state after the toggle: "1" liked, "0" unliked. A failed request flips the
        // shown state back.
        params.put("flag", fc.isPraise() ? "1" : "0");
        HttpClient.post(this,
                ApiConstants.PRAISE_URL, params, new Callback<Object>() {
                    @Override
                    public void onNetError(int id) {
                        revertPraise(fc);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        revertPraise(fc);
                    }

                    // Success needs no work, because the toggled state was already applied before
                    // the request.
                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Applies the same flip as the like toggle, so calling it after a toggle restores both the
     * flag and the count; for example, liked with 5 becomes unliked with 4.
     */
    private void revertPraise(FilmComment fc) {
        fc.setPraise(!fc.isPraise());
        long temp = fc.getTotalPraise();
        fc.setTotalPraise(fc.isPraise() ? temp + 1 : temp - 1);
        bindCommentItem(fc);
    }

    /**
     * 更新已有评论或追加新评论，并刷新显示
     * @param fc
     */
    public void updateComment(FilmComment fc) {
        // A null comment is ignored entirely.
        if (fc != null) {
            if (comments != null) {
                boolean isFound = false;
                for (FilmComment item : comments) {
                    // A match by tweet id copies the changeable fields onto the existing object,
                    // so the rendered row keeps its identity and its tag.
                    if (item.getTweetId() == fc.getTweetId()) {
                        item.setCommentCount(fc.getCommentCount());
                        item.setPraise(fc.isPraise());

                        item.setCd(fc.getCd());
                        item.setCe(fc.getCe());
                        item.setCr(fc.getCr());
                        item.setTotalPraise(fc.getTotalPraise());
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    // A new comment is appended at the end, so it only appears if it lands among
                    // the first three.
                    comments.add(fc);
                }
            } else {
                comments = new ArrayList<>();
                comments.add(fc);
            }

            // hotCommentLayout is not cleared here, so rows already on screen are refreshed
            // through their tags rather than inflated again.
            showComments(comments);
        }
    }
}
