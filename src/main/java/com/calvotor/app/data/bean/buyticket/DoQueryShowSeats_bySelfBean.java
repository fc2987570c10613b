/*
 * Request parameters that identify one show's seat map: cinema, show date, film, show time and
 * hall. All five are Strings with no parsing or format check. Each stays null until its own setter
 * runs, so a caller must set every value the request needs before sending the bean.
 */
package com.calvotor.app.data.bean.buyticket;

import java.io.Serializable;

/**
 * 场次座位图请求参数
 */
public class DoQueryShowSeats_bySelfBean implements Serializable {

	private String cinemaId;
	private String showDate;
	private String filmId;
	private String showTime;
	private String hallId;

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getHallId() {
		return hallId;
	}

	public void setHallId(String hallId) {
		this.hallId = hallId;
	}
}
