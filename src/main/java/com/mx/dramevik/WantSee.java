/*
 * Holds a business code, message and a list of movie entries. Each entry carries an id, cover url,
 * name, integer score and rating, short comment, release date text, editions, director and two
 * actor slots. MovieBean is static, so WantSeeBaen reuses it as its own list element and both
 * classes hand out the same entry type.
 */
package com.mx.dramevik;

import java.util.List;

public class WantSee {
    private int bizCode;
    private String bizMsg;
    /**
     * Null until setMovie is called; the given list is stored, not copied, so changes the caller
     * makes to it show through getMovie.
     */
    private List<MovieBean> movie;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public List<MovieBean> getMovie() {
        return movie;
    }

    public void setMovie(List<MovieBean> movie) {
        this.movie = movie;
    }

    public static class MovieBean {
        private int movieId;
        private String coverUrl;
        private String nameCN;
        /**
         * An int, so a fractional score cannot be held; it reads 0 until set.
         */
        private int score;
        private String shortComment;
        /**
         * Kept as text; nothing here turns it into a date.
         */
        private String releaseDateStr;
        private String editions;
        private String dircter;
        /**
         * Two fixed fields rather than a list, so at most two actors are held.
         */
        private String actor1;
        private String actor2;
        /**
         * A separate int from score; nothing here links the two.
         */
        private int rating;

        public int getMovieId() {
            return movieId;
        }

        public void setMovieId(int movieId) {
            this.movieId = movieId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getShortComment() {
            return shortComment;
        }

        public void setShortComment(String shortComment) {
            this.shortComment = shortComment;
        }

        public String getReleaseDateStr() {
            return releaseDateStr;
        }

        public void setReleaseDateStr(String releaseDateStr) {
            this.releaseDateStr = releaseDateStr;
        }

        public String getEditions() {
            return editions;
        }

        public void setEditions(String editions) {
            this.editions = editions;
        }

        public String getDircter() {
            return dircter;
        }

        public void setDircter(String dircter) {
            this.dircter = dircter;
        }

        public String getActor1() {
            return actor1;
        }

        public void setActor1(String actor1) {
            this.actor1 = actor1;
        }

        public String getActor2() {
            return actor2;
        }

        public void setActor2(String actor2) {
            this.actor2 = actor2;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }
    }
}
