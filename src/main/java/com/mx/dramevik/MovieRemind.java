package com.mx.dramevik;

public class MovieRemind {
    private MovieRemindBean movieRemind;

    public MovieRemindBean getMovieRemind() {
        return movieRemind;
    }

    public void setMovieRemind(MovieRemindBean movieRemind) {
        this.movieRemind = movieRemind;
    }

    public static class MovieRemindBean {
    }
}
