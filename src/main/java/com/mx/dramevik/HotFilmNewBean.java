/*
 * Holds a coded reply with a list of film entries, each a flat set of primitive and string fields.
 * The primitive fields read 0, 0.0f or false when unset, so a missing rating or count cannot be
 * told from a real zero, while strings read null. The list and each entry are returned as stored,
 * with no copying or checks.
 */
package com.mx.dramevik;

import java.util.List;

public class HotFilmNewBean {
    private int bizCode;
    private String bizMsg;
    private List<HotMovie> hotMovie;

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

    public List<HotMovie> getHotMovie() {
        return hotMovie;
    }

    public void setHotMovie(List<HotMovie> hotMovie) {
        this.hotMovie = hotMovie;
    }

    public static class HotMovie {
        private int movieId;
        private String nameCN;
        private String coverUrl;
        private String shortComment;
        /**
         * An int here, where IncomingFilmNewBean keeps ticket as a boolean, so code that moves a
         * film between the two must map the value.
         */
        private int ticket;
        private boolean video;
        private int wantedCount;
        private String actors;
        /**
         * A primitive float, unlike the boxed Float in HotMovie.HotMovieBean, so it is never null
         * and defaults to 0.0f.
         */
        private float rating;
        /**
         * editionIds and genreIds are single strings; this class does not split them into separate
         * ids.
         */
        private String editionIds;
        private String showType;
        private String genreIds;
        /**
         * Kept as text here, where HotMovie.HotMovieBean keeps a Long releaseDate; no parsing
         * happens in this class.
         */
        private String releaseDateStr;

        public int getMovieId() {
            return movieId;
        }

        public void setMovieId(int movieId) {
            this.movieId = movieId;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getShortComment() {
            return shortComment;
        }

        public void setShortComment(String shortComment) {
            this.shortComment = shortComment;
        }

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        /**
         * Named getVideo rather than isVideo for a boolean, unlike the is-prefixed getters in
         * IncomingFilmNewBean.IncomingMovie.
         */
        public boolean getVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public int getWantedCount() {
            return wantedCount;
        }

        public void setWantedCount(int wantedCount) {
            this.wantedCount = wantedCount;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getEditionIds() {
            return editionIds;
        }

        public void setEditionIds(String editionIds) {
            this.editionIds = editionIds;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getGenreIds() {
            return genreIds;
        }

        public void setGenreIds(String genreIds) {
            this.genreIds = genreIds;
        }

        public String getReleaseDateStr() {
            return releaseDateStr;
        }

        public void setReleaseDateStr(String releaseDateStr) {
            this.releaseDateStr = releaseDateStr;
        }
    }
}
