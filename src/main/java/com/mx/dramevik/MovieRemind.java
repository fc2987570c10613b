/*
 * Wraps one MovieRemindBean that holds an order id, a film name, a cinema name and a play time;
 * the wrapper's field is null until set.
 */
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
        /**
         * A long, like playTime, so ids beyond the int range still fit.
         */
        private long orderId;
        private String filmName;
        private String cinemaName;
        /**
         * A long that stays 0 until setPlayTime is called; this class does no conversion of it.
         */
        private long playTime;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public long getPlayTime() {
            return playTime;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }
    }
}
