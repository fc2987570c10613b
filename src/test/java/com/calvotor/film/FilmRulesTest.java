package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotor.film.activity.FilmDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.mx.UserManager;
import com.mx.sellebex.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the film page's jobs rest on: want-to-see, likes, login first, a score first, an unknown film. */
public class FilmRulesTest extends FilmTestBase {

    private JsonArray wantSee() {
        return backend.first(backend.list("users"), "userId", "u1").getAsJsonArray("wantSee");
    }

    /** Want-to-see turns on and off again, on the page and in the user's list. */
    @Test
    public void wantToSeeToggles() throws Exception {
        FilmDetailActivity page = detail("502");
        TextView want = page.findViewById(R.id.tv_wantsee);
        await(() -> logged("/user/movie_status.api") >= 1);
        settle();
        page.findViewById(R.id.layout_wantsee).performClick();
        await(() -> "已想看".contentEquals(want.getText()));
        assertTrue(wantSee().contains(new JsonPrimitive("502")));
        page.findViewById(R.id.layout_wantsee).performClick();
        await(() -> "想看".contentEquals(want.getText()));
        assertFalse(wantSee().contains(new JsonPrimitive("502")));
    }

    /** A like on a comment counts once and is withdrawn by the second tap. */
    @Test
    public void likeTogglesOnTheComment() throws Exception {
        FilmDetailActivity page = detail("501");
        LinearLayout rows = page.findViewById(R.id.layout_hot_comment);
        await(() -> rows.findViewWithTag(8001L) != null);
        View row = rows.findViewWithTag(8001L);
        JsonArray likes = backend.first(backend.list("comments"), "commentId", "8001").getAsJsonArray("likes");
        row.findViewById(R.id.icon_like).performClick();
        await(() -> likes.size() == 1);
        assertEquals("1", ((TextView) row.findViewById(R.id.like_value)).getText().toString());
        row.findViewById(R.id.icon_like).performClick();
        await(() -> likes.size() == 0);
    }

    /** Signed out, want-to-see, score and writing a comment lead to the login page and change nothing. */
    @Test
    public void signedOutTapsLeadToLogin() throws Exception {
        FilmDetailActivity page = detail("502");
        UserManager.getInstance().setLoginSuccess(false);
        for (int id : new int[] {R.id.layout_wantsee, R.id.layout_score, R.id.tv_comment_tips}) {
            page.findViewById(id).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals("com.calvotor.person.activity.LoginActivity", next.getComponent().getClassName());
        }
        assertFalse(wantSee().contains(new JsonPrimitive("502")));
    }

    /** A comment without stars is refused before anything is sent. */
    @Test
    public void scoreNeedsStars() throws Exception {
        FilmDetailActivity page = detail("502");
        Activity rate = open(page, page.findViewById(R.id.layout_score));
        await(() -> logged("/user/movie_status.api") >= 2);
        settle();
        ((EditText) rate.findViewById(R.id.et_content)).setText("还行");
        rate.findViewById(R.id.tv_other).performClick();
        assertEquals("请先为影片评分", toastText());
        assertEquals(0, logged("/movie/review/score_comment.api"));
        assertFalse(rate.isFinishing());
    }

    /** A film the backend does not know shows the empty page. */
    @Test
    public void unknownFilmShowsNoData() throws Exception {
        FilmDetailActivity page = Robolectric.buildActivity(FilmDetailActivity.class,
                new Intent().putExtra(AppConstants.INSTANCE.getFilmIdKey(), "999")).setup().visible().get();
        View empty = page.findViewById(R.id.loading_data_empty_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
    }
}
