/*
 * Request parameters for one page of a film's comments. page and pageSize are kept as Strings, so
 * this bean enforces no numeric range, and a non-numeric value is stored as given.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 影片评论列表请求参数
 */
public class DoQueryFilmComments_bySelfBean implements Serializable {

	private String filmPK;
	private String page;
	private String pageSize;

	public String getFilmPK() {
		return filmPK;
	}

	public void setFilmPK(String filmPK) {
		this.filmPK = filmPK;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
