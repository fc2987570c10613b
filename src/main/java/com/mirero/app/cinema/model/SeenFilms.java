/*
 * Plain bean for one film in a seen-films list: its name, id and main poster, each stored and
 * returned unchanged with no checks.
 */
package com.mirero.app.cinema.model;

public class SeenFilms {

  private String mFilmName;
  private String mFilmId;
  private String mFilmMainPoster;

  public String getFilmName() {
    return mFilmName;
  }

  public void setFilmName(String mFilmName) {
    this.mFilmName = mFilmName;
  }

  public String getFilmId() {
    return mFilmId;
  }

  public void setFilmId(String mFilmId) {
    this.mFilmId = mFilmId;
  }

  public String getFilmMainPoster() {
    return mFilmMainPoster;
  }

  public void setFilmMainPoster(String mFilmMainPoster) {
    this.mFilmMainPoster = mFilmMainPoster;
  }

}
