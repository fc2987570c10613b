/*
 * Plain holder for the film detail page's stills and trailers strip: the film's id and name, the
 * video and photo counts, and one picture for each. Its fields start as null or zero until a
 * setter fills them.
 */
package com.calvotor.film.viewbean;

/**
 * The stills and trailers strip of the film detail page: how many there are and the picture of
 * the first of each.
 */
public class PicVideoViewBean {
    private String filmId;
    private String filmName;
    private int videoCount;
    private String videoImgUrl;
    private int photoCount;
    private String photoUrl;

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    /**
     * The long overload stores the id as decimal text, so getFilmId returns a String whichever
     * setter was used; 1234L becomes "1234".
     */
    public void setFilmId(long filmId) {
        this.filmId = String.valueOf(filmId);
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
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
}
