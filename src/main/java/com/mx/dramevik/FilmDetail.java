/*
 * Models film detail data in two parallel shapes: the field movieDetail holds a MovieDetailBean,
 * and the nested MovieDetail class is a separate, smaller shape. Both carry names, editions,
 * counts, photo and video URLs, tip lists, directors and actors, but their person types differ:
 * MovieDetail uses Director and Actor with nameCn, nameEn, imageUrl, actorImage and roleName,
 * while MovieDetailBean uses DirectorBean and ActorsBean with nameCN, nameEN, avatarUrl and
 * character. Only the tips type, MovieDetailBean.MovieTipsBean, is shared, so a change to it
 * reaches both shapes, while a change to any other field reaches just one.
 */
package com.mx.dramevik;

import java.util.List;

public class FilmDetail {
    /**
     * Null until setMovieDetail runs; getMovieDetail returns this same object, so callers that
     * change it edit this FilmDetail in place.
     */
    private MovieDetailBean movieDetail;

    public MovieDetailBean getMovieDetail() {
        return movieDetail;
    }

    public void setMovieDetail(MovieDetailBean movieDetail) {
        this.movieDetail = movieDetail;
    }

    /**
     * Lacks the movieId, nameEN, coverUrl, categaries, duration, location, productionCountry,
     * releaseDate, rating and shortComment fields of MovieDetailBean; neither class extends the
     * other, so no field of one is reachable through the other.
     */
    public static class MovieDetail {
        /**
         * nameCN, editions and plotSummary match MovieDetailBean by name, but each class holds its
         * own copy, so setting one never updates the other.
         */
        private String nameCN;
        private String editions;
        private String plotSummary;
        /**
         * The counts are ints that read 0 when never set, so an absent count and a true zero look
         * the same.
         */
        private int wantedCount;
        private int photoCount;
        private String photoUrl;
        private int videoCount;
        private String videoImgeUrl;
        /**
         * Typed with MovieDetailBean's nested MovieTipsBean rather than a type of its own, which
         * ties this class to MovieDetailBean.
         */
        private List<MovieDetailBean.MovieTipsBean> movieTips;
        /**
         * Both person lists are null until set, and their getters return the stored lists
         * themselves, so additions made by a caller change this object.
         */
        private List<Director> director;
        private List<Actor> actors;

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public String getEditions() {
            return editions;
        }

        public void setEditions(String editions) {
            this.editions = editions;
        }

        public String getPlotSummary() {
            return plotSummary;
        }

        public void setPlotSummary(String plotSummary) {
            this.plotSummary = plotSummary;
        }

        public int getWantedCount() {
            return wantedCount;
        }

        public void setWantedCount(int wantedCount) {
            this.wantedCount = wantedCount;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public String getVideoImgeUrl() {
            return videoImgeUrl;
        }

        public void setVideoImgeUrl(String videoImgeUrl) {
            this.videoImgeUrl = videoImgeUrl;
        }

        public List<MovieDetailBean.MovieTipsBean> getMovieTips() {
            return movieTips;
        }

        public void setMovieTips(List<MovieDetailBean.MovieTipsBean> movieTips) {
            this.movieTips = movieTips;
        }

        public List<Director> getDirector() {
            return director;
        }

        public void setDirector(List<Director> director) {
            this.director = director;
        }

        public List<Actor> getActors() {
            return actors;
        }

        public void setActors(List<Actor> actors) {
            this.actors = actors;
        }

        /**
         * Director keeps nameCn and nameEn in this casing, which differs from the nameCN and
         * nameEN of DirectorBean; the two are unrelated types with no conversion between them
         * here.
         */
        public static class Director {
            private String nameCn;
            private String nameEn;
            private String imageUrl;

            public String getNameCn() {
                return nameCn;
            }

            public void setNameCn(String nameCn) {
                this.nameCn = nameCn;
            }

            public String getNameEn() {
                return nameEn;
            }

            public void setNameEn(String nameEn) {
                this.nameEn = nameEn;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        /**
         * Actor stores its picture as actorImage and the part played as roleName, where ActorsBean
         * uses avatarUrl and character for the same slots.
         */
        public static class Actor {
            private String nameCn;
            private String nameEn;
            private String actorImage;
            private String roleName;

            public String getNameCn() {
                return nameCn;
            }

            public void setNameCn(String nameCn) {
                this.nameCn = nameCn;
            }

            public String getNameEn() {
                return nameEn;
            }

            public void setNameEn(String nameEn) {
                this.nameEn = nameEn;
            }

            public String getActorImage() {
                return actorImage;
            }

            public void setActorImage(String actorImage) {
                this.actorImage = actorImage;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }
        }
    }

    /**
     * The film detail as the Java film widgets read it.
     */
    public static class MovieDetailBean {
        /**
         * A long id, so values above Integer.MAX_VALUE fit, unlike the int ids of FilmShowtime; it
         * reads 0 until setMovieId runs.
         */
        private long movieId;
        /**
         * nameCN and nameEN use upper-case CN and EN, matching DirectorBean and ActorsBean but not
         * the nameCn of MovieDetail.Director.
         */
        private String nameCN;
        private String nameEN;
        private String editions;
        private int wantedCount;
        private int photoCount;
        private String photoUrl;
        private int videoCount;
        private String videoImgeUrl;
        /**
         * coverUrl exists only in this shape; MovieDetail has photoUrl and videoImgeUrl but no
         * cover field.
         */
        private String coverUrl;
        /**
         * The name categaries is used as it stands by getCategaries and setCategaries; it holds a
         * single string rather than a list.
         */
        private String categaries;
        /**
         * duration is an int and releaseDate a long, no unit is fixed for either here, and both
         * read 0 when never set.
         */
        private int duration;
        private String location;
        private String productionCountry;
        private long releaseDate;
        /**
         * Held as a float, so 7.3 is stored as the nearest float, and widening it to double gives
         * 7.300000190734863 rather than 7.3.
         */
        private float rating;
        private String shortComment;
        private String plotSummary;
        /**
         * The three lists are null until set, and the getters hand back the stored lists, not
         * copies.
         */
        private List<MovieTipsBean> movieTips;
        private List<DirectorBean> director;
        private List<ActorsBean> actors;

        public long getMovieId() {
            return movieId;
        }

        public void setMovieId(long movieId) {
            this.movieId = movieId;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public String getNameEN() {
            return nameEN;
        }

        public void setNameEN(String nameEN) {
            this.nameEN = nameEN;
        }

        public String getEditions() {
            return editions;
        }

        public void setEditions(String editions) {
            this.editions = editions;
        }

        public int getWantedCount() {
            return wantedCount;
        }

        public void setWantedCount(int wantedCount) {
            this.wantedCount = wantedCount;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public String getVideoImgeUrl() {
            return videoImgeUrl;
        }

        public void setVideoImgeUrl(String videoImgeUrl) {
            this.videoImgeUrl = videoImgeUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getCategaries() {
            return categaries;
        }

        public void setCategaries(String categaries) {
            this.categaries = categaries;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getProductionCountry() {
            return productionCountry;
        }

        public void setProductionCountry(String productionCountry) {
            this.productionCountry = productionCountry;
        }

        public long getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(long releaseDate) {
            this.releaseDate = releaseDate;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getShortComment() {
            return shortComment;
        }

        public void setShortComment(String shortComment) {
            this.shortComment = shortComment;
        }

        public String getPlotSummary() {
            return plotSummary;
        }

        public void setPlotSummary(String plotSummary) {
            this.plotSummary = plotSummary;
        }

        public List<MovieTipsBean> getMovieTips() {
            return movieTips;
        }

        public void setMovieTips(List<MovieTipsBean> movieTips) {
            this.movieTips = movieTips;
        }

        public List<DirectorBean> getDirector() {
            return director;
        }

        public void setDirector(List<DirectorBean> director) {
            this.director = director;
        }

        public List<ActorsBean> getActors() {
            return actors;
        }

        public void setActors(List<ActorsBean> actors) {
            this.actors = actors;
        }

        /**
         * Kept separate from MovieDetail.Director: it holds the same kind of names and picture,
         * but the picture field is avatarUrl and the name fields use the CN and EN casing.
         */
        public static class DirectorBean {
            private String nameCN;
            private String nameEN;
            private String avatarUrl;

            public String getNameCN() {
                return nameCN;
            }

            public void setNameCN(String nameCN) {
                this.nameCN = nameCN;
            }

            public String getNameEN() {
                return nameEN;
            }

            public void setNameEN(String nameEN) {
                this.nameEN = nameEN;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }
        }

        /**
         * Adds character to the names and avatarUrl that DirectorBean also has; neither class
         * extends the other, so a field added to one does not appear in the other.
         */
        public static class ActorsBean {
            private String nameCN;
            private String nameEN;
            private String avatarUrl;
            /**
             * A plain String field holding text; it is unrelated to java.lang.Character despite
             * the name.
             */
            private String character;

            public String getNameCN() {
                return nameCN;
            }

            public void setNameCN(String nameCN) {
                this.nameCN = nameCN;
            }

            public String getNameEN() {
                return nameEN;
            }

            public void setNameEN(String nameEN) {
                this.nameEN = nameEN;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public String getCharacter() {
                return character;
            }

            public void setCharacter(String character) {
                this.character = character;
            }
        }

        /**
         * The only nested type used by both MovieDetail and MovieDetailBean, through their
         * movieTips lists; each tip holds an icon, a comment and a tipUrl string.
         */
        public static class MovieTipsBean {
            private String icon;
            private String comment;
            private String tipUrl;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getTipUrl() {
                return tipUrl;
            }

            public void setTipUrl(String tipUrl) {
                this.tipUrl = tipUrl;
            }
        }
    }
}
