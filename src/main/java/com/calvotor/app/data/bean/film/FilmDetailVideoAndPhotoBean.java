/*
 * One media entry on a film's detail page. A type string marks its kind and a url gives its
 * location, and neither value is validated here.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 影片详情页的预告片、剧照
 */
public class FilmDetailVideoAndPhotoBean implements Serializable {

	private String type;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
