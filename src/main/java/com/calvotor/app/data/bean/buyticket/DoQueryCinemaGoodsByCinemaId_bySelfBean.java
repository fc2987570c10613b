/*
 * Wraps only the cinema id that the goods request needs. It is a plain String, null until set and
 * stored as given.
 */
package com.calvotor.app.data.bean.buyticket;

import java.io.Serializable;

/**
 * 影院卖品请求参数
 */
public class DoQueryCinemaGoodsByCinemaId_bySelfBean implements Serializable {

	private String cinemaId;

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
}
