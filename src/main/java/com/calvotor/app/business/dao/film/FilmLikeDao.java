/*
 * Stores, reads and removes a user's like flag for a film in the tb_filmlike table, keyed by the
 * userId and filmPk pair. Each public method opens the DataBaseUtil connection, does one insert,
 * query or delete, and closes it again before returning, so callers need no setup beyond
 * construction.
 */
package com.calvotor.app.business.dao.film;

import android.content.Context;
import android.database.Cursor;

import com.calvotor.app.data.bean.film.FilmLikeBean;
import com.calvotor.app.data.table.film.FilmLikeTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;

public class FilmLikeDao implements FilmLikeService{

	public static final String CLASSNAME = FilmLikeDao.class.getName();
	
	private DataBaseUtil _db = null;
	
	public FilmLikeDao(Context context) {
		super();
		LogUtil.log(CLASSNAME + "---FilmLikeDao()");
		if(null == this._db){
			// The DataBaseUtil comes from its static factory for the given context, and every
			// method below goes through this one field.
			this._db = DataBaseUtil.dataBaseUtilInstance(context);
		}
	}

	/**
	 * Doubles single quotes so a value cannot leave the SQL string literal it is placed in.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
 
	
	/* (non-Javadoc)
	 * @see com.calvotor.app.business.dao.film.FilmLikeService#insert(com.calvotor.app.data.bean.film.FilmLikeBean)
	 */
	@Override
	public boolean insert(FilmLikeBean filmLikeBean) {
		this._db.open();
		// The values are positional and are passed with FilmLikeTable.TBALE_COLUMNS, so this order
		// (userId, filmPk, isLike) is paired with that column list.
		String values[] = new String[]{filmLikeBean.getUserId(),filmLikeBean.getFilmPk(),filmLikeBean.getIsLike()};
		boolean result = this._db.insert(FilmLikeTable.TBALE_COLUMNS, values, "tb_filmlike");
		this._db.close();
		return result;
	}



	/* (non-Javadoc)
	 * @see com.calvotor.app.business.dao.film.FilmLikeService#query(com.calvotor.app.data.bean.film.FilmLikeBean)
	 */
	@Override
	public FilmLikeBean query(FilmLikeBean _filmLikeBean) {
		FilmLikeBean _tmp_filmLikeBean = null;
		this._db.open();
		
		// Both keys are escaped before being quoted. A null id is concatenated as the text null,
		// which gives a clause such as userId='null'.
		String wherestr = "userId='"+escapeSql(_filmLikeBean.getUserId())+"' and filmPk='"+escapeSql(_filmLikeBean.getFilmPk())+"'";
		
		Cursor cursor = this._db.querys2("tb_filmlike", wherestr);
		cursor.moveToFirst();
		// Every matching row replaces the previous bean, so with several matches the last row read
		// is returned, and with none the result stays null.
		while(!cursor.isAfterLast()){
			_tmp_filmLikeBean = new FilmLikeBean();
			_tmp_filmLikeBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			_tmp_filmLikeBean.setFilmPk(cursor.getString(cursor.getColumnIndex("filmPk")));
			_tmp_filmLikeBean.setIsLike(cursor.getString(cursor.getColumnIndex("isLike")));
			cursor.moveToNext();
		}
		cursor.close();
		this._db.close();
		return _tmp_filmLikeBean;
	}



	/* (non-Javadoc)
	 * @see com.calvotor.app.business.dao.film.FilmLikeService#delete(com.calvotor.app.data.bean.film.FilmLikeBean)
	 */
	@Override
	public boolean delete(FilmLikeBean filmLikeBean) {
		this._db.open();
		String wherestr = "userId='"+escapeSql(filmLikeBean.getUserId())+"' and filmPk='"+escapeSql(filmLikeBean.getFilmPk())+"'";
		boolean result = this._db.delete("tb_filmlike", wherestr);
		this._db.close();
		return result;
	}
	
}
