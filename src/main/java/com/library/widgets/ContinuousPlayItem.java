package com.library.widgets;

/**
 * One film of a back-to-back screening: its name and running time (as Duration takes it).
 */
public class ContinuousPlayItem {
    private String movieName;
    private long duration;

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
