/*
 * Names one group in the film list. The group's name is the only data the bean holds.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 影片列表的分组
 */
public class FilmTypeBean implements Serializable {

	private String typeName;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
