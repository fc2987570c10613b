/*
 * Contract for saving, looking up and removing a user's like record for a film, each passed as a
 * FilmLikeBean.
 */
package com.calvotor.app.business.dao.film;

import com.calvotor.app.data.bean.film.FilmLikeBean;

public interface FilmLikeService {

	public boolean insert(FilmLikeBean filmLikeBean);
	
	public FilmLikeBean query(FilmLikeBean _filmLikeBean);
	
	public boolean delete(FilmLikeBean filmLikeBean);
	
}
