/*
 * Wraps a list of MovieBriefBean entries, each with an int id, a name, a duration, a cover URL and
 * a list of CategariesBean.
 */
package com.mx.dramevik;

import java.util.List;

public class MovieBrief {
    /**
     * Null until setMovieBrief is called, so callers that iterate it need a null check.
     */
    private List<MovieBriefBean> movieBrief;

    public List<MovieBriefBean> getMovieBrief() {
        return movieBrief;
    }

    public void setMovieBrief(List<MovieBriefBean> movieBrief) {
        this.movieBrief = movieBrief;
    }

    public static class MovieBriefBean {
        private int id;
        private String nameCN;
        /**
         * A String rather than a number, so any arithmetic on it needs parsing first.
         */
        private String duration;
        private String coverUrl;
        /**
         * Null until set, separately from the outer list.
         */
        private List<CategariesBean> categaries;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public List<CategariesBean> getCategaries() {
            return categaries;
        }

        public void setCategaries(List<CategariesBean> categaries) {
            this.categaries = categaries;
        }

        public static class CategariesBean {
        }
    }
}
