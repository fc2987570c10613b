/*
 * Contract for storing one selected city with its cinema: add it, test for it, read it, replace
 * the whole entry, or replace only the cinema fields.
 */
package com.calvotor.app.business.dao;

import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;

public interface CityAndCinemaService {

	public boolean insert(CityBean cityBean,CinemaBean cinemaBean);
	public boolean isHave();
	public CityBean query();
	public boolean update(CityBean cityBean,CinemaBean cinemaBean);
	
	public boolean updateCiname(String[] value);
}
