/*
 * Declares the tb_filmbase operations that FilmBaseDao implements and that FilmDetailDao calls
 * through this type.
 */
package com.calvotor.app.business.dao.film;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;

import java.util.List;

/**
 * 对电影基本信息表进行的业务逻辑处理的接口
 * 
 */
public interface FilmBaseService {
	
	/***
	 * 根据当前所在城市编码获得本地数据库tb_filmbase表中对应数据
	 */
	public FilmResult querys(String cityCode);
	
	/**
	 * 根据filmPk在tb_filmbase表中查询获得对应FilmBean对象
	 */
	public FilmBean query(String filmPk);

	/**
	 * 删除tb_filmbase表中全部数据
	 */
	public boolean deleteAll();
	
	/**
	 * 删除tb_filmbase表中全部数据
	 */
	public void deleteAll2();

	/**
	 * 批量数据插入tb_filmbase表
	 */
	public void batchInsert(List<String[]> valuesList);

	/**
	 * Changes shareNum for the rows whose filmPk equals pk.
	 */
	public boolean updatShareNum(String pk, String shareNum);
	
	
}
