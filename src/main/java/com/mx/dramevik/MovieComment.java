/*
 * Wraps one list of FilmComment entries, which stays null until setMovieComment is called.
 */
package com.mx.dramevik;

import java.util.List;

public class MovieComment {
    private List<FilmComment> movieComment;

    public List<FilmComment> getMovieComment() {
        return movieComment;
    }

    public void setMovieComment(List<FilmComment> movieComment) {
        this.movieComment = movieComment;
    }
}
