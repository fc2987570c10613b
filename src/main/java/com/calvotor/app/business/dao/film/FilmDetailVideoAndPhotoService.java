/*
 * Declares the store, read and delete operations on per-film video and picture rows, implemented
 * by FilmDetailVideoAndPhotoDao and read by FilmDetailDao.
 */
package com.calvotor.app.business.dao.film;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.calvotor.app.data.bean.film.FilmDetailVideoAndPhotoBean;

import java.util.List;

/**
 * 对电影详情中视屏和图片表进行的业务逻辑处理的接口
 * 
 */
public interface FilmDetailVideoAndPhotoService {
	
	/**
	 * 电影视屏信息数据批量插入tb_filmdetailvideo2photo表
	 */
	public void videoBatchInsert(List<WD20_FilmVideoEntity> wD20_FilmVideoEntitys,String filmPk);
	
	/**
	 * 电影图片信息数据批量插入tb_filmdetailvideo2photo表
	 */
	public void picBatchInsert(List<WD20_FilmImgEntity> wD20_FilmImgEntitys,String filmPk);
	
	/**
	 * 根据filmPk在本地数据库tb_filmdetailvideo2photo表中查询获得电影视屏和图片信息
	 */
	public List<FilmDetailVideoAndPhotoBean> query(String filmPk);

	/**
	 * Removes all video and picture rows stored under filmPk.
	 */
	public void delete(String filmPk);
	
}
