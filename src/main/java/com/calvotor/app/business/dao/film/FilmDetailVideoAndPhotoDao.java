/*
 * Keeps each film's video and picture entries in tb_filmdetailvideo2photo as rows of filmPk, a
 * type tag and a url. Videos are written with tag "0" and a url of the form videoUrl#imgUrl;
 * pictures get tag "1" and the plain image url. query returns one film's rows as type/url pairs,
 * which FilmDetailDao splits back apart.
 */
package com.calvotor.app.business.dao.film;

import android.content.Context;
import android.database.Cursor;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.calvotor.app.data.bean.film.FilmDetailVideoAndPhotoBean;
import com.calvotor.app.data.table.film.FilmDetailVideoAndPhotoTable;
import com.calvotor.app.db.DataBaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对电影视屏和图片信息表的业务逻辑实现类
 * 
 */
public class FilmDetailVideoAndPhotoDao implements FilmDetailVideoAndPhotoService{
	
	public static final String CLASSNAME=FilmDetailVideoAndPhotoDao.class.getName();
	
	private DataBaseUtil _db=null;
	
	private Context _context=null;
	
	public FilmDetailVideoAndPhotoDao(Context context) {
		if(_db==null){
			
			_db=DataBaseUtil.dataBaseUtilInstance(context);
		}
		_context=context;
	}

	/**
	 * 电影视屏信息数据批量插入tb_filmdetailvideo2photo表
	 */
	@Override
	public void videoBatchInsert(List<WD20_FilmVideoEntity> wD20_FilmVideoEntitys,String filmPk) {
		
		// Null or empty input writes nothing and never opens the handle.
		if(wD20_FilmVideoEntitys!=null&&wD20_FilmVideoEntitys.size()>0){
			
			List<String[]> values=new ArrayList<String[]>();
			
			for(int i=0;i<wD20_FilmVideoEntitys.size();i++){
				
				// Values are paired in this order with FilmDetailVideoAndPhotoTable.TBALE_COLUMNS.
				// A null image URL is joined as the text null, e.g. "v.mp4#null".
				String[] value={
						
						filmPk,
						"0",
						wD20_FilmVideoEntitys.get(i).get_h_videoUrl()+"#"+wD20_FilmVideoEntitys.get(i).get_h_imgUrl()
				};
				
				values.add(value);
			}
			_db.open();
			// All rows of the list go in through one batchInsert call.
			_db.batchInsert(FilmDetailVideoAndPhotoTable.TBALE_COLUMNS, values, "tb_filmdetailvideo2photo");
			_db.close();
		}
	}
	
	/**
	 * 电影图片信息数据批量插入tb_filmdetailvideo2photo表
	 */
	@Override
	public void picBatchInsert(List<WD20_FilmImgEntity> wD20_FilmImgEntitys,String filmPk) {
		
		// Null or empty input writes nothing and never opens the handle.
		if(wD20_FilmImgEntitys!=null&&wD20_FilmImgEntitys.size()>0){
			
			List<String[]> values=new ArrayList<String[]>();
			
			for(int i=0;i<wD20_FilmImgEntitys.size();i++){
				
				String[] value={
						
						filmPk,
						"1",
						wD20_FilmImgEntitys.get(i).get_h_imgUrl()
				};
				
				values.add(value);
			}
			_db.open();
			_db.batchInsert(FilmDetailVideoAndPhotoTable.TBALE_COLUMNS, values, "tb_filmdetailvideo2photo");
			_db.close();
		}
	}

	/**
	 * 根据filmPk在本地数据库tb_filmdetailvideo2photo表中查询获得电影视屏和图片信息
	 */
	@Override
	public List<FilmDetailVideoAndPhotoBean> query(String filmPk) {
		
		// Stays null when the film has no rows; FilmDetailDao treats that the same as an empty
		// list.
		List<FilmDetailVideoAndPhotoBean> filmDetailVideoAndPhotoBeans=null;
		_db.open();
		//根据filmPk在本地数据库tb_filmdetailvideo2photo表中查询获得电影视屏和图片信息
		Cursor cursor=_db.querys("select * from tb_filmdetailvideo2photo where filmPk=?",new String[]{filmPk});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			
			if(filmDetailVideoAndPhotoBeans==null){
				
				filmDetailVideoAndPhotoBeans=new ArrayList<FilmDetailVideoAndPhotoBean>();
			}
			FilmDetailVideoAndPhotoBean filmDetailVideoAndPhotoBean=new FilmDetailVideoAndPhotoBean();
			filmDetailVideoAndPhotoBean.setType(cursor.getString(cursor.getColumnIndex("type")));
			filmDetailVideoAndPhotoBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			filmDetailVideoAndPhotoBeans.add(filmDetailVideoAndPhotoBean);
			
			cursor.moveToNext();
		}
		cursor.close();
		_db.close();
		return filmDetailVideoAndPhotoBeans;
	}

	/**
	 * Removes every video and picture row of the film and reports no result.
	 */
	@Override
	public void delete(String filmPk) {
		
		//单引号转义后拼入删除语句
		String escapedPk=filmPk==null?null:filmPk.replace("'", "''");
		_db.open();
		_db.execSQL("delete from tb_filmdetailvideo2photo where filmPk='"+escapedPk+"'");
		_db.close();
	}

	

	
	
}
