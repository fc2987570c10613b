package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvotor.film.activity.FilmDetailActivity;
import com.calvotor.film.activity.FilmScoreShareActivity;
import com.calvotor.film.activity.PhotoDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** The film page and the pages it leads to. */
public class FilmDetailTest extends FilmTestBase {

    /** The page shows the film, its latest comments, the user's score state and, on sale in the city, the buy button. */
    @Test
    public void showsTheFilmWithCommentsScoreAndBuyButton() throws Exception {
        FilmDetailActivity page = detail("501");
        assertEquals("Voyage of the Galaxy", ((TextView) page.findViewById(R.id.tv_film_name_en)).getText().toString());
        TextView all = page.findViewById(R.id.tv_comment_num);
        await(all::isShown);
        assertEquals("全部评论(2)", all.getText().toString());
        TextView pay = page.findViewById(R.id.btn_pay);
        await(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals("购票", pay.getText().toString());
        TextView score = page.findViewById(R.id.view_film_pay).findViewById(R.id.tv_score);
        await(() -> "已评分".contentEquals(score.getText()));
    }

    /** The cast strip leads to the cast list, directors and actors. */
    @Test
    public void castStripLeadsToTheCastList() throws Exception {
        FilmDetailActivity page = detail("501");
        View strip = page.findViewById(R.id.layout_actor);
        await(strip::hasOnClickListeners);
        Activity cast = open(page, strip);
        await(() -> texts(cast).contains("林一"));
        assertTrue(texts(cast).contains("王导"));
        assertTrue(texts(cast).contains("陈二"));
    }

    /** The stills tile lists the film's images, one opens full screen; the trailer tile lists its videos. */
    @Test
    public void stillsAndTrailersOpenFromTheirTiles() throws Exception {
        FilmDetailActivity page = detail("501");
        Activity stills = open(page, page.findViewById(R.id.layout_pic));
        GridView grid = stills.findViewById(R.id.photo_grid);
        await(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 2, 0);
        assertEquals(PhotoDetailActivity.class.getName(),
                shadowOf(stills).getNextStartedActivity().getComponent().getClassName());

        Activity trailers = open(page, page.findViewById(R.id.layout_video));
        await(() -> texts(trailers).contains("终极预告"));
    }

    /** A signed-in user rates a film from its page; the score is kept and the rating card shows it with its code. */
    @Test
    public void ratesTheFilmAndSharesTheRatingCard() throws Exception {
        FilmDetailActivity page = detail("502");
        Activity rate = open(page, page.findViewById(R.id.layout_score));
        await(() -> logged("/user/movie_status.api") >= 2);
        settle();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_content)).setText("配乐很好");
        Activity share = open(rate, rate.findViewById(R.id.tv_other));
        JsonObject mine = backend.first(backend.where(backend.list("comments"), "filmId", "502"), "userId", "u1");
        assertEquals(8.0, mine.get("score").getAsDouble(), 0);
        assertEquals("配乐很好", mine.get("content").getAsString());

        assertTrue(share instanceof FilmScoreShareActivity);
        View card = share.findViewById(R.id.view_film_score_content);
        assertEquals("8.0分 ", ((TextView) card.findViewById(R.id.tv_score)).getText().toString());
        ImageView code = card.findViewById(R.id.iv_scan_code);
        await(() -> code.getDrawable() != null);
    }

    /** The page's comments lead to all of them; a comment opens with its replies, and a reply is sent. */
    @Test
    public void readsTheCommentsAndRepliesToOne() throws Exception {
        FilmDetailActivity page = detail("501");
        View all = page.findViewById(R.id.layout_all_comment);
        await(all::isShown);
        Activity list = open(page, all);
        await(() -> texts(list).contains("画面震撼，值得去IMAX看。"));
        assertTrue(texts(list).contains("故事略平，特效不错。"));

        LinearLayout rows = page.findViewById(R.id.layout_hot_comment);
        Activity thread = open(page, rows.findViewWithTag(8002L));
        await(() -> texts(thread).contains("同感"));
        ((EditText) thread.findViewById(R.id.send_edit)).setText("我也觉得");
        thread.findViewById(R.id.send_btn).performClick();
        // the typed text is on the page from the start: wait for the backend to take the reply
        await(() -> backend.where(backend.list("replies"), "commentId", "8002").size() == 2);
        await(() -> texts(thread).contains("我也觉得"));
    }
}
