package com.calvotor.app.business.dao.film;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;

/**
 * 对电影详情信息表进行的业务逻辑处理的接口
 * 
 */
public interface FilmDetailService {
	
	/**
	 * 将FilmBean对象中的详情数据插入tb_filmdetail表
	 */
	public boolean insert(FilmBean filmBean);
	
	/**
	 * 根据影片标识filmPk从本地数据库中获得相应电影详情信息
	 */
	public FilmBean query(String filmPk);
}
