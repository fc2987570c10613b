/*
 * Stores and reads the user's selected city and cinema as a row of table tb_selectcitycinema
 * through DataBaseUtil. Every method opens the database, does one insert, query or update, and
 * closes it again. insert writes the row, update and updateCiname overwrite the row whose _id is
 * 1, and isHave tells whether any row exists. query rebuilds a CityBean holding a one-element
 * cinema list.
 */
package com.calvotor.app.business.dao;

import android.content.Context;
import android.database.Cursor;

import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.table.CityAndCinemaTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class CityAndCinemaDao implements CityAndCinemaService{
	private static final String CLASSNAME = CityAndCinemaDao.class.getName();
	
	private DataBaseUtil _db = null;
	public CityAndCinemaDao(Context context){
		LogUtil.log(CLASSNAME+"---CityAndCinemaDao()");
		if(_db== null){
			_db = DataBaseUtil.dataBaseUtilInstance(context);
		}
	}

	@Override
	public boolean insert(CityBean cityBean, CinemaBean cinemaBean) {
		// Both beans are dereferenced for logging before the database is opened, so a null
		// argument throws without touching the table.
		LogUtil.log(CLASSNAME+"---insert()---cityBean:"+cityBean.toString());
		LogUtil.log(CLASSNAME+"---insert()---cinemaBean:"+cinemaBean.toString());
		
		// Values are matched to CityAndCinemaTable.TBALE_COLUMNS by position, so this order must
		// follow that array's column order.
		String[] value = {
				cityBean.get_cityeCode(),
				cityBean.get_cityeName(),
				cityBean.get_cinemaCount(),
				cinemaBean.get_cinemaId(),
				cinemaBean.get_cinemaName(),
				cinemaBean.get_cinemaShortName(),
				cinemaBean.get_addRess(),
				cinemaBean.get_telephone(),
				cinemaBean.get_latitude(),
				cinemaBean.get_longitude(),
				};
		_db.open();
		boolean result = _db.insert(CityAndCinemaTable.TBALE_COLUMNS, value, "tb_selectcitycinema");
		_db.close();
		LogUtil.log(CLASSNAME+"---insert()---result:"+result);
		return result;
	}

	@Override
	public boolean isHave() {
		boolean result = false;
		_db.open();
		// The result is true when the cursor has at least one entry; an empty table gives false.
		Cursor cursor = _db.query("tb_selectcitycinema", 1);
		if(cursor.moveToFirst()){
			result=true;
		}
		cursor.close();
		_db.close();
		LogUtil.log(CLASSNAME+"---isHave()---result:"+result);
		return result;
	}

	@Override
	public CityBean query() {
		_db.open();
		Cursor cursor = _db.query("tb_selectcitycinema", 1);
		
		CityBean cityBean = null;
		// Each row overwrites cityBean, so with several rows the last one is returned, and with
		// none the result is null.
		for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
			cityBean = new CityBean();
			cityBean.set_cityeCode(cursor.getString(cursor.getColumnIndex("cityCode")));
			cityBean.set_cityeName(cursor.getString(cursor.getColumnIndex("cityName")));
			cityBean.set_cinemaCount(cursor.getString(cursor.getColumnIndex("cinemaCount")));
			
			CinemaBean cinemaBean = new CinemaBean();
			cinemaBean.set_cinemaId(cursor.getString(cursor.getColumnIndex("cinemaId")));
			cinemaBean.set_cinemaName(cursor.getString(cursor.getColumnIndex("cinemaName")));
			cinemaBean.set_cinemaShortName(cursor.getString(cursor.getColumnIndex("cinemaShortName")));
			cinemaBean.set_addRess(cursor.getString(cursor.getColumnIndex("cinemaAddRess")));
			cinemaBean.set_telephone(cursor.getString(cursor.getColumnIndex("cinemaTelephone")));
			cinemaBean.set_latitude(cursor.getString(cursor.getColumnIndex("cinemaLatitude")));
			cinemaBean.set_longitude(cursor.getString(cursor.getColumnIndex("cinemaLongitude")));
			
			// The returned city always carries exactly one cinema, the one stored in the same row.
			List<CinemaBean> cinemaBeans = new ArrayList<CinemaBean>();
			cinemaBeans.add(cinemaBean);
			cityBean.set_cinemaBeans(cinemaBeans);
		}
		cursor.close();
		_db.close();
		return cityBean;
	}

	@Override
	public boolean update(CityBean cityBean, CinemaBean cinemaBean) {
		String[] value = {
				cityBean.get_cityeCode(),
				cityBean.get_cityeName(),
				cityBean.get_cinemaCount(),
				cinemaBean.get_cinemaId(),
				cinemaBean.get_cinemaName(),
				cinemaBean.get_cinemaShortName(),
				cinemaBean.get_addRess(),
				cinemaBean.get_telephone(),
				cinemaBean.get_latitude(),
				cinemaBean.get_longitude(),
				};
		LogUtil.log(CLASSNAME+"---update()---value:"+StrUtil.strArrayToString(value));
		_db.open();
		// Only the row with _id 1 is changed; if no such row exists, the table is left as it was,
		// with the outcome reported by DataBaseUtil.update.
		boolean result = _db.update("tb_selectcitycinema", CityAndCinemaTable.TBALE_COLUMNS, value, "_id=1");
		_db.close();
		LogUtil.log(CLASSNAME+"---update()---result:"+result);
		return result;
	}
	
	@Override
	public boolean updateCiname(String[] value) {
		LogUtil.log(CLASSNAME+"---updateCiname()---value:"+StrUtil.strArrayToString(value));
		_db.open();
		
		// value must hold the seven cinema fields in this order; the city columns of the row are
		// not touched.
		String column[]={
				"cinemaId",
				"cinemaName",
				"cinemaShortName",
				"cinemaAddRess",
				"cinemaTelephone",
				"cinemaLatitude",
				"cinemaLongitude"
		};
		boolean result = _db.update("tb_selectcitycinema",column, value, "_id=1");
		LogUtil.log(CLASSNAME+"---update()---result:"+result);
		_db.close();
		return result;
	}
}
