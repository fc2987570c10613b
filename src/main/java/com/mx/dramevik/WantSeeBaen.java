/*
 * Pairs an integer count with a list of WantSee.MovieBean entries; count is stored on its own and
 * is not derived from the list's size.
 */
package com.mx.dramevik;

import java.util.List;

public class WantSeeBaen {
    private int count;
    private List<WantSee.MovieBean> movie;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WantSee.MovieBean> getMovie() {
        return movie;
    }

    public void setMovie(List<WantSee.MovieBean> movie) {
        this.movie = movie;
    }
}
