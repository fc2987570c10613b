/*
 * Holds a list of film entries, each mixing primitive and boxed fields. The boxed Long and Float
 * fields read null when unset, while the int and boolean ones read 0 or false, so a caller can
 * tell a missing date or rating apart but not a missing count. Lists are held and returned as the
 * same objects.
 */
package com.mx.dramevik;

import java.util.List;

public class HotMovie {
    private List<HotMovieBean> hotMovie;

    public List<HotMovieBean> getHotMovie() {
        return hotMovie;
    }

    public void setHotMovie(List<HotMovieBean> hotMovie) {
        this.hotMovie = hotMovie;
    }

    public static class HotMovieBean {
        private String nameCN;
        private int movieId;
        private String actors;
        private boolean video;
        private String coverUrl;
        /**
         * A boxed Long, so it may be null; assigning getReleaseDate() to a long unboxes it and
         * throws NullPointerException when it is unset.
         */
        private Long releaseDate;
        private String shortComment;
        /**
         * A boxed Float that may be null, unlike the primitive float rating in
         * HotFilmNewBean.HotMovie; check it for null before comparing or formatting it.
         */
        private Float rating;
        private int wantedCount;
        /**
         * A primitive int kept apart from rating; nothing here ties the two together, so a rating
         * can be set while ratingCount stays 0.
         */
        private int ratingCount;
        private int ticket;
        /**
         * Boxed like releaseDate and held separately from it, with the same NullPointerException
         * risk on unboxing.
         */
        private Long playDate;
        private String editionIds;
        /**
         * A list of strings stored as given; it is null until setShowTimes runs, and no order or
         * format is enforced.
         */
        private List<String> showTimes;

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public int getMovieId() {
            return movieId;
        }

        public void setMovieId(int movieId) {
            this.movieId = movieId;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public boolean getVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public Long getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(Long releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getShortComment() {
            return shortComment;
        }

        public void setShortComment(String shortComment) {
            this.shortComment = shortComment;
        }

        public Float getRating() {
            return rating;
        }

        public void setRating(Float rating) {
            this.rating = rating;
        }

        public int getWantedCount() {
            return wantedCount;
        }

        public void setWantedCount(int wantedCount) {
            this.wantedCount = wantedCount;
        }

        public int getRatingCount() {
            return ratingCount;
        }

        public void setRatingCount(int ratingCount) {
            this.ratingCount = ratingCount;
        }

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public Long getPlayDate() {
            return playDate;
        }

        public void setPlayDate(Long playDate) {
            this.playDate = playDate;
        }

        public String getEditionIds() {
            return editionIds;
        }

        public void setEditionIds(String editionIds) {
            this.editionIds = editionIds;
        }

        public List<String> getShowTimes() {
            return showTimes;
        }

        public void setShowTimes(List<String> showTimes) {
            this.showTimes = showTimes;
        }
    }
}
