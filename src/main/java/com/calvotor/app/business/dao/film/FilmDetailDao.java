/*
 * Stores and reads film detail rows in tb_filmdetail and assembles a fuller FilmBean for one film.
 * insert flattens nine detail fields of a FilmBean into one row. query first reads the detail row.
 * Only when that row exists does it fill the counters and attention from the FilmBaseService
 * lookup, and the video and picture lists from the tb_filmdetailvideo2photo rows. It therefore
 * draws on three tables, through the two helper DAOs built in the constructor.
 */
package com.calvotor.app.business.dao.film;

import android.content.Context;
import android.database.Cursor;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.calvotor.app.data.bean.film.FilmDetailVideoAndPhotoBean;
import com.calvotor.app.data.table.film.FilmDetailTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对电影详情信息表的业务逻辑实现类
 * 
 */
public class FilmDetailDao implements FilmDetailService{
	
	public static final String CLASSNAME=FilmDetailDao.class.getName();//类名
	
	private DataBaseUtil _db=null;//DataBaseUtil对象
	
	/**
	 * Supplies the count and attention fields merged into query's result.
	 */
	private FilmBaseService _filmBaseDao=null;//FilmBaseService接口对象
	
	/**
	 * Supplies the type-tagged url rows that query turns into the video and picture lists.
	 */
	private FilmDetailVideoAndPhotoService _filmDetailVideoAndPhotoDao=null;//FilmDetailVideoAndPhotoService接口对象
	
	/**
	 * 构造方法
	 * @param context
	 */
	public FilmDetailDao(Context context) {
		LogUtil.log(CLASSNAME+"---FilmBaseDao()");
		if(_db==null){
			
			_db=DataBaseUtil.dataBaseUtilInstance(context);
		}
		_filmBaseDao=new FilmBaseDao(context);
		_filmDetailVideoAndPhotoDao=new FilmDetailVideoAndPhotoDao(context);
	}
	
	/**
	 * 将FilmBean对象中的详情数据插入tb_filmdetail表
	 */
	@Override
	public boolean insert(FilmBean filmBean) {
		
		boolean flag=false;
		// The value order must match FilmDetailTable.TBALE_COLUMNS, which insert pairs with these
		// values.
		String[] values={
				
				filmBean.get_h_filmPK(),//filmPk
				filmBean.get_h_regisseur(),//导演
				filmBean.get_h_leading(),//主演
				filmBean.get_h_filmTypeName(),//类型
				filmBean.get_h_area(),//国家或地区
				filmBean.get_h_duration(),//影片时长
				filmBean.get_h_filmYear(),//上映年份
				filmBean.get_h_showDate(),//上映日期
				filmBean.get_h_filmDetailInfo()//影片详情
				
		};
		_db.open();
		// Returns the flag reported by the insert helper.
		flag=_db.insert(FilmDetailTable.TBALE_COLUMNS, values, "tb_filmdetail");
		_db.close();
		return flag;
	} 
	
	/**
	 * 根据影片标识filmPk从本地数据库中获得相应电影详情信息
	 */
	@Override
	public FilmBean query(String filmPk) {
		FilmBean filmBean=null;
		_db.open();
		Cursor cursor=_db.querys("select * from tb_filmdetail where filmPk=?",new String[]{filmPk});
		cursor.moveToFirst();
		
		// If several rows share the filmPk the last one wins. No rows leaves filmBean null, and
		// all of the merging below is skipped.
		while(!cursor.isAfterLast()){
			filmBean=new FilmBean();//FilmBean对象
			
			filmBean.set_h_filmPK(cursor.getString(cursor.getColumnIndex("filmPk")));//影片标识
			filmBean.set_h_regisseur(cursor.getString(cursor.getColumnIndex("regisseur")));//导演
			filmBean.set_h_leading(cursor.getString(cursor.getColumnIndex("leading")));//主演
			filmBean.set_h_filmTypeName(cursor.getString(cursor.getColumnIndex("filmTypeName")));//类型
			filmBean.set_h_area(cursor.getString(cursor.getColumnIndex("area")));//国家或地区；
			filmBean.set_h_duration(cursor.getString(cursor.getColumnIndex("duration")));//影片时长
			// The detail table names this column showYear, and it fills the bean's filmYear field.
			filmBean.set_h_filmYear(cursor.getString(cursor.getColumnIndex("showYear")));//上映年份
			filmBean.set_h_showDate(cursor.getString(cursor.getColumnIndex("showDate")));//上映日期
			filmBean.set_h_filmDetailInfo(cursor.getString(cursor.getColumnIndex("filmDetailInfo")));//影片详情
			
			cursor.moveToNext();
		}
		// Cursor and handle are closed before the nested lookups, which each open and close their
		// own DataBaseUtil handle.
		cursor.close();
		_db.close();
		
		if(filmBean!=null){
			
			// Only these counters and attention are taken from tb_filmbase; the detail fields read
			// above are kept.
			FilmBean filmBean2=_filmBaseDao.query(filmPk);//根据filmPk在tb_filmbase表中查询获得对应FilmBean对象
			filmBean.set_h_favorNum(filmBean2.get_h_favorNum());
			filmBean.set_h_allNum(filmBean2.get_h_allNum());
			filmBean.set_w_like(filmBean2.get_w_like());
			filmBean.set_h_commentNum(filmBean2.get_h_commentNum());
			filmBean.set_w_attention(filmBean2.get_w_attention());
			filmBean.set_h_shareNum(filmBean2.get_h_shareNum());
			filmBean.set_h_careNum(filmBean2.get_h_careNum());
			
			List<FilmDetailVideoAndPhotoBean> filmDetailVideoAndPhotoBeans=_filmDetailVideoAndPhotoDao.query(filmPk);//根据filmPk在本地数据库tb_filmdetailvideo2photo表中查询获得电影视屏和图片信息
			
			// A null or empty list leaves both the video list and the picture list unset on the
			// bean.
			if(filmDetailVideoAndPhotoBeans!=null&&filmDetailVideoAndPhotoBeans.size()>0){
				
				List<WD20_FilmVideoEntity> _h_videoList=new ArrayList<WD20_FilmVideoEntity>();
				List<WD20_FilmImgEntity> _h_picList=new ArrayList<WD20_FilmImgEntity>();
				for (int i = 0; i < filmDetailVideoAndPhotoBeans.size(); i++) {
					
					FilmDetailVideoAndPhotoBean bean=filmDetailVideoAndPhotoBeans.get(i);
					// Type "0" rows are videos stored as videoUrl#imgUrl and type "1" rows are
					// plain image URLs. Rows of any other type are skipped.
					if(bean.getType().equals("0")){
						
						WD20_FilmVideoEntity wd20_FilmVideoEntity=new WD20_FilmVideoEntity();
						// The stored value must contain "#", so that str[1] exists; it may be
						// empty.
						String[] str=bean.getUrl().split("#", -1);
						// For "v.mp4#p.jpg" this gives video v.mp4 and image p.jpg. The -1 limit
						// keeps a trailing empty part, so "v.mp4#" yields an empty image URL.
						wd20_FilmVideoEntity.set_h_videoUrl(str[0]);
						wd20_FilmVideoEntity.set_h_imgUrl(str[1]);
						_h_videoList.add(wd20_FilmVideoEntity);
					}else if(bean.getType().equals("1")){
						
						WD20_FilmImgEntity wD20_FilmImgEntity=new WD20_FilmImgEntity();
						wD20_FilmImgEntity.set_h_imgUrl(bean.getUrl());
						_h_picList.add(wD20_FilmImgEntity);
					}
				}
				LogUtil.log(CLASSNAME+"---query()---_h_videoList.size():"+_h_videoList.size());
				filmBean.set_h_videoList(_h_videoList);
				filmBean.set_h_picList(_h_picList);
			}
		}
		return filmBean;
	}
}
