/*
 * Holds a user id, a film key and a like flag, all strings; unlike CityBean and CinemaBean, it
 * does not implement Serializable.
 */
package com.calvotor.app.data.bean.film;

public class FilmLikeBean {

    private String userId;
    private String filmPk;
    private String isLike;

    @Override
    public String toString() {
        // For example, user u1 and film f9 with isLike unset print
        // userId:u1,filmPk:f9,isLike:null.
        return this == null ? "null" : "userId:" + userId + ",filmPk:" + filmPk + ",isLike:" + isLike;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFilmPk() {
        return filmPk;
    }

    public void setFilmPk(String filmPk) {
        this.filmPk = filmPk;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
