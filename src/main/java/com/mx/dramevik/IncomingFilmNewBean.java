/*
 * Holds a coded reply with two film lists, attention and incomingMovie, whose elements share one
 * field set through inheritance. The film fields have getters only, so no code here assigns them,
 * and each reads its default of 0, false or null unless it is filled without setters. Because
 * Attention extends IncomingMovie, code that takes an IncomingMovie accepts either kind.
 */
package com.mx.dramevik;

import java.util.List;

public class IncomingFilmNewBean {
    private int bizCode;
    private String bizMsg;
    private List<Attention> attention;
    private List<IncomingMovie> incomingMovie;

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

    public List<Attention> getAttention() {
        return attention;
    }

    public void setAttention(List<Attention> attention) {
        this.attention = attention;
    }

    public List<IncomingMovie> getIncomingMovie() {
        return incomingMovie;
    }

    public void setIncomingMovie(List<IncomingMovie> incomingMovie) {
        this.incomingMovie = incomingMovie;
    }

    /** A film of the attention row; it has the fields of a coming film. */
    public static class Attention extends IncomingMovie {
    }

    public static class IncomingMovie {
        private int movieId;
        private String nameCN;
        private String coverUrl;
        private String shortComment;
        /**
         * A boolean here, where HotFilmNewBean.HotMovie holds ticket as an int.
         */
        private boolean ticket;
        private boolean video;
        private int wantedCount;
        private String actors;
        /**
         * A single string; nothing here splits it into separate edition ids.
         */
        private String editionIds;
        private String showType;
        private String genreIds;
        /**
         * Kept as text, with no parsing into a date in this class.
         */
        private String releaseDateStr;

        public int getMovieId() {
            return movieId;
        }

        public String getNameCN() {
            return nameCN;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getShortComment() {
            return shortComment;
        }

        /**
         * Boolean getters use the is prefix here, unlike the get-prefixed getVideo in
         * HotFilmNewBean.
         */
        public boolean isTicket() {
            return ticket;
        }

        public boolean isVideo() {
            return video;
        }

        public int getWantedCount() {
            return wantedCount;
        }

        public String getActors() {
            return actors;
        }

        public String getEditionIds() {
            return editionIds;
        }

        public String getShowType() {
            return showType;
        }

        public String getGenreIds() {
            return genreIds;
        }

        public String getReleaseDateStr() {
            return releaseDateStr;
        }
    }
}
