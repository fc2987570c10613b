/*
 * Reads and writes the local tb_filmbase table and turns its rows into FilmBean objects. querys
 * builds a FilmResult from two passes over one city's rows: state "1" goes into the hot list and
 * state "0" into the will list. Each bean gets an image list fetched first from the poster DAO,
 * and a one-element video list built from the video column. Every method wraps its database work
 * in _db.open() and _db.close(). What querys returns also depends on a "willOrder" value read from
 * a properties file under the app's data directory.
 */
package com.calvotor.app.business.dao.film;

import android.content.Context;
import android.database.Cursor;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.data.table.film.FilmBaseTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对电影基本信息表的业务逻辑实现类
 * 
 */
public class FilmBaseDao implements FilmBaseService{
	
	private static final String CLASSNAME = FilmBaseDao.class.getName();//类名
	
	/**
	 * Obtained from DataBaseUtil.dataBaseUtilInstance and opened and closed around each operation
	 * instead of being held open.
	 */
	private DataBaseUtil _db = null;//DataBaseUtil类对象
	
	/**
	 * Used only by querys, to build the data-directory path of the properties file that holds
	 * willOrder.
	 */
	private Context _context=null;
	
	/**
	 * Source of the per-film image lists that querys attaches to each FilmBean.
	 */
	private FilmPosterService _filmPosterDao=null;//FilmPosterService接口对象
	
	/**
	 * 构造方法
	 * @param context
	 */
	public FilmBaseDao(Context context) {
		if(_db == null) {
			_db = DataBaseUtil.dataBaseUtilInstance(context);
		}
		_context=context;
		// Each FilmBaseDao builds its own FilmPosterDao from the same context.
		_filmPosterDao=new FilmPosterDao(context);
	}

	/**
	 * 根据当前所在城市编码获得本地数据库tb_filmbase表中对应数据
	 */
	@Override
	public FilmResult querys(String cityCode) {
		
		LogUtil.log(CLASSNAME+"---querys()---cityCode:"+cityCode);
		//获得各影片对应的图片列表(以filmPk为键)
		Map<String, List<WD20_ImageObject>> allImagesList=_filmPosterDao.querys();
		FilmResult filmResult=null;//FilmResult对象
		List<FilmBean> filmBeans=null;//List<FilmBean>对象
		// One open covers both queries below, and the handle is closed only after the second
		// cursor is done.
		_db.open();
		//根据当前所在城市编码和1(即热映)在本地数据库tb_filmbase表中查询获得对应数据
		Cursor cursor=_db.querys("select * from tb_filmbase where cityCode=? and filmState=?",new String[]{cityCode,"1"});
		// With no matching rows the cursor is already after the last row, so the loop body never
		// runs and filmBeans stays null. The hot list is then set to null rather than to an empty
		// list.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			
			if(filmBeans==null){
			
				filmBeans=new ArrayList<FilmBean>();
			}
			
			FilmBean filmBean=new FilmBean();
			filmBean.set_w_cityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
			filmBean.set_w_filmState(cursor.getString(cursor.getColumnIndex("filmState")));
			filmBean.set_h_filmPK(cursor.getString(cursor.getColumnIndex("filmPk")));
			filmBean.set_h_filmName(cursor.getString(cursor.getColumnIndex("filmName")));
			filmBean.set_h_dimensional(cursor.getString(cursor.getColumnIndex("dimensional")));
			filmBean.set_h_viewFocus(cursor.getString(cursor.getColumnIndex("viewFocus")));
			filmBean.set_h_filmYear(cursor.getString(cursor.getColumnIndex("filmYear")));
			filmBean.set_h_showDate(cursor.getString(cursor.getColumnIndex("showDate")));
			filmBean.set_h_commentNum(cursor.getString(cursor.getColumnIndex("commentNum")));
			filmBean.set_h_shareNum(cursor.getString(cursor.getColumnIndex("shareNum")));
			filmBean.set_h_favorNum(cursor.getString(cursor.getColumnIndex("favorNum")));
			filmBean.set_h_allNum(cursor.getString(cursor.getColumnIndex("allNum")));
			filmBean.set_w_like(cursor.getString(cursor.getColumnIndex("like")));
			filmBean.set_h_careNum(cursor.getString(cursor.getColumnIndex("careNum")));
			
			// A non-empty video column becomes a one-element video list. An empty string leaves
			// the bean's video list unset.
			if(!cursor.getString(cursor.getColumnIndex("video")).equals("")){
				
				List<WD20_FilmVideoEntity> videoList=new ArrayList<WD20_FilmVideoEntity>();
				WD20_FilmVideoEntity video=new WD20_FilmVideoEntity();
				video.set_h_videoUrl(cursor.getString(cursor.getColumnIndex("video")));
				videoList.add(video);
				filmBean.set_h_videoList(videoList);
			}
			filmBean.set_w_attention(cursor.getString(cursor.getColumnIndex("attention")));
			filmBean.set_w_weekDate(cursor.getString(cursor.getColumnIndex("weekDate")));
			// The image list is looked up by this row's filmPk in the map read at the start.
			filmBean.set_w_imgList(allImagesList.get(cursor.getString(cursor.getColumnIndex("filmPk"))));
			
			filmBeans.add(filmBean);
			cursor.moveToNext();
		}
		if(filmResult==null){
			
			filmResult=new FilmResult();
		}
		filmResult.setHotFilms(filmBeans);
		cursor.close();
		
		cursor=_db.querys("select * from tb_filmbase where cityCode=? and filmState=?",new String[]{cityCode,"0"});//根据当前所在城市编码和0(即未映)在本地数据库tb_filmbase表中查询获得对应数据
		
		cursor.moveToFirst();
		// Reset so the will pass starts a new list instead of appending to the hot one. With no
		// state "0" rows the will list becomes null.
		filmBeans=null;
		while(!cursor.isAfterLast()){
			
			if(filmBeans==null){
				
				filmBeans=new ArrayList<FilmBean>();
			}
			FilmBean filmBean=new FilmBean();
			filmBean.set_w_cityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
			filmBean.set_w_filmState(cursor.getString(cursor.getColumnIndex("filmState")));
			filmBean.set_h_filmPK(cursor.getString(cursor.getColumnIndex("filmPk")));
			filmBean.set_h_filmName(cursor.getString(cursor.getColumnIndex("filmName")));
			filmBean.set_h_dimensional(cursor.getString(cursor.getColumnIndex("dimensional")));
			filmBean.set_h_viewFocus(cursor.getString(cursor.getColumnIndex("viewFocus")));
			filmBean.set_h_filmYear(cursor.getString(cursor.getColumnIndex("filmYear")));
			filmBean.set_h_showDate(cursor.getString(cursor.getColumnIndex("showDate")));
			filmBean.set_h_commentNum(cursor.getString(cursor.getColumnIndex("commentNum")));
			filmBean.set_h_shareNum(cursor.getString(cursor.getColumnIndex("shareNum")));
			filmBean.set_h_favorNum(cursor.getString(cursor.getColumnIndex("favorNum")));
			filmBean.set_h_allNum(cursor.getString(cursor.getColumnIndex("allNum")));
			filmBean.set_w_like(cursor.getString(cursor.getColumnIndex("like")));
			filmBean.set_h_careNum(cursor.getString(cursor.getColumnIndex("careNum")));
			
			if(!cursor.getString(cursor.getColumnIndex("video")).equals("")){
				
				List<WD20_FilmVideoEntity> videoList=new ArrayList<WD20_FilmVideoEntity>();
				WD20_FilmVideoEntity video=new WD20_FilmVideoEntity();
				video.set_h_videoUrl(cursor.getString(cursor.getColumnIndex("video")));
				videoList.add(video);
				filmBean.set_h_videoList(videoList);
			}
			filmBean.set_w_attention(cursor.getString(cursor.getColumnIndex("attention")));
			filmBean.set_w_weekDate(cursor.getString(cursor.getColumnIndex("weekDate")));
			filmBean.set_w_imgList(allImagesList.get(cursor.getString(cursor.getColumnIndex("filmPk"))));
			
			filmBeans.add(filmBean);
			cursor.moveToNext();
		}
		filmResult.setWillFilms(filmBeans);
		cursor.close();
		// Closed only after both cursors are closed, since both queries ran on this one opened
		// handle.
		_db.close();
		
		// The value "-1", passed as the last argument, is the one treated below as meaning there
		// is no willOrder.
		String willOrder=PropertiesUtil.getProperty(FileDirAndPath.Properties.PROPROPERTIESPATH,FileDirAndPath.getDataDir(_context)+FileDirAndPath.Properties.PROPROPERTIESPATH2 , "willOrder", "-1");
		// Any value other than "-1" is copied into the result. "-1" discards everything read above
		// and makes the method return null, even when both film lists were filled.
		if(!willOrder.equals("-1")){
			
			filmResult.setWillOrder(willOrder);
		}else{
			
			filmResult=null;
		}
		return filmResult;
	}
	
	/**
	 * 根据filmPk在tb_filmbase表中查询获得对应FilmBean对象
	 */
	@Override
	public FilmBean query(String filmPk) {
		// Stays null when no row has this filmPk. With several rows each one overwrites the
		// previous bean, so the last row is returned.
		FilmBean filmBean=null;
		_db.open();
		Cursor cursor=_db.querys("select * from tb_filmbase where filmPk=?",new String[]{filmPk});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			// Unlike querys, this fills only the plain columns: no video list and no image list
			// are attached.
			filmBean=new FilmBean();
			filmBean.set_w_cityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
			filmBean.set_w_filmState(cursor.getString(cursor.getColumnIndex("filmState")));
			filmBean.set_h_filmPK(cursor.getString(cursor.getColumnIndex("filmPk")));
			filmBean.set_h_filmName(cursor.getString(cursor.getColumnIndex("filmName")));
			filmBean.set_h_dimensional(cursor.getString(cursor.getColumnIndex("dimensional")));
			filmBean.set_h_viewFocus(cursor.getString(cursor.getColumnIndex("viewFocus")));
			filmBean.set_h_filmYear(cursor.getString(cursor.getColumnIndex("filmYear")));
			filmBean.set_h_showDate(cursor.getString(cursor.getColumnIndex("showDate")));
			filmBean.set_h_commentNum(cursor.getString(cursor.getColumnIndex("commentNum")));
			filmBean.set_h_shareNum(cursor.getString(cursor.getColumnIndex("shareNum")));
			filmBean.set_h_favorNum(cursor.getString(cursor.getColumnIndex("favorNum")));
			filmBean.set_h_allNum(cursor.getString(cursor.getColumnIndex("allNum")));
			filmBean.set_w_like(cursor.getString(cursor.getColumnIndex("like")));
			filmBean.set_h_careNum(cursor.getString(cursor.getColumnIndex("careNum")));
			filmBean.set_w_attention(cursor.getString(cursor.getColumnIndex("attention")));
			filmBean.set_w_weekDate(cursor.getString(cursor.getColumnIndex("weekDate")));
			cursor.moveToNext();
		}
		cursor.close();
		_db.close();
		return filmBean;
	}
	
	/**
	 * 删除tb_filmbase表中全部数据
	 */
	@Override
	public boolean deleteAll() {
		
		LogUtil.log(CLASSNAME+"---deleteAll()");
		
		boolean flag=false;
		
		_db.open();
		
		// Passes null as the condition, which the table-wide delete relies on, and returns
		// whatever _db.delete reports.
		flag=_db.delete("tb_filmbase", null);
		
		_db.close();
		
		return flag;
	}
	
	/**
	 * 删除tb_filmbase表中全部数据
	 */
	@Override
	public void deleteAll2() {
		
		LogUtil.log(CLASSNAME+"---deleteAll2()");
		_db.open();
		// The same table-wide delete as deleteAll, but through raw SQL, so no success flag comes
		// back.
		_db.execSQL("delete from tb_filmbase");
		_db.close();
	}

	/**
	 * 批量数据插入tb_filmbase表
	 */
	@Override
	public void batchInsert(List<String[]> valuesList) {
		
		LogUtil.log(CLASSNAME+"---batchInsert()");
		_db.open();
		// Each String[] in valuesList is paired with the column names in
		// FilmBaseTable.TBALE_COLUMNS, so its values must follow that order.
		_db.batchInsert(FilmBaseTable.TBALE_COLUMNS, valuesList, "tb_filmbase");
		_db.close();
	}
	
	/**
	 * 更新tb_filmbase表中对应影片的分享数，始终返回false
	 */
	@Override
	public boolean updatShareNum(String pk, String shareNum) {
		
		boolean flag=false;
		//单引号转义后拼入条件语句
		String escapedPk=pk==null?null:pk.replace("'", "''");
		_db.open();
		// Only the shareNum column changes, on the rows whose filmPk matches.
		_db.update("tb_filmbase", "shareNum", shareNum, "filmPk='"+escapedPk+"'");
		_db.close();
		return flag;
	}
}
