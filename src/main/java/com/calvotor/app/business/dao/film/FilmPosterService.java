/*
 * Contract for replacing and reading the cached film poster URLs, grouped by film key.
 */
package com.calvotor.app.business.dao.film;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;

import java.util.List;
import java.util.Map;

public interface FilmPosterService {
	
	public void deleteAll();

	public void batchInsert(List<String[]> values);
	
	public Map<String, List<WD20_ImageObject>> querys();
}
