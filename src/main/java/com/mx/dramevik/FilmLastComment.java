/*
 * Pairs an int allCommentCount with a list of FilmComment objects; the count is stored separately,
 * so it need not equal the list's size.
 */
package com.mx.dramevik;

import java.util.List;

public class FilmLastComment {
    private int allCommentCount;
    private List<FilmComment> movieComment;

    public int getAllCommentCount() {
        return allCommentCount;
    }

    public void setAllCommentCount(int allCommentCount) {
        this.allCommentCount = allCommentCount;
    }

    public List<FilmComment> getMovieComment() {
        return movieComment;
    }

    public void setMovieComment(List<FilmComment> movieComment) {
        this.movieComment = movieComment;
    }
}
