/*
 * Holds the one cinema id that the info request sends. The bean neither parses nor validates it,
 * and it is null until its setter is called.
 */
package com.calvotor.app.data.bean.buyticket;

import java.io.Serializable;

/**
 * 影院信息请求参数
 */
public class DoQueryCinemaInfo_bySelfBean implements Serializable {

	private String cinemaId;

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
}
