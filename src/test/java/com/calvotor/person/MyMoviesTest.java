/*
 * Signs in, opens My movies and reads the first film on each of its two pages: the want-to-see
 * list on page 0 and the seen list on page 1.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvotor.person.activity.MyMoviesActivity;
import com.calvotor.person.adapter.MyMoviesPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My movies, the films I want to see and those I have seen. */
public class MyMoviesTest extends AccountTestBase {

    private static String firstFilm(RecyclerView list) {
        // Lays the list out in a 1000 by 2000 box so its rows exist for findViewById.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewById(R.id.tv_movie_name)).getText().toString();
    }

    @Test
    public void listsWantToSeeAndSeenFilms() throws Exception {
        signIn("13800000000");
        MyMoviesActivity movies = Robolectric.buildActivity(MyMoviesActivity.class).setup().get();
        ViewPager pager = movies.findViewById(R.id.viewpager);
        MyMoviesPagerAdapter pages = (MyMoviesPagerAdapter) pager.getAdapter();

        // Page 0's view exists right after setup, so only its list data is awaited.
        RecyclerView want = pages.getItem(0).getView().findViewById(R.id.list_want_see);
        await(() -> want.getAdapter().getItemCount() == 1);
        assertEquals("极地追踪", firstFilm(want));

        pager.setCurrentItem(1);
        // Page 1's view is awaited after switching to it, before its list is looked up.
        await(() -> pages.getItem(1).getView() != null);
        RecyclerView seen = pages.getItem(1).getView().findViewById(R.id.list_had_see);
        await(() -> seen.getAdapter().getItemCount() == 1);
        assertEquals("星河远航", firstFilm(seen));
    }
}
