/*
 * Keeps the films a user asked to be reminded about in tb_filmremind, with one userId and filmPk
 * pair per row. insert adds a pair, delete removes it, query loads it back into a
 * PayOrCancelAttention_bySelfBean, and isHave only tests whether the pair exists. Every method
 * opens the DataBaseUtil connection and closes it before returning.
 */
package com.calvotor.app.business.dao.film;

import android.content.Context;
import android.database.Cursor;

import com.calvotor.app.data.bean.film.PayOrCancelAttention_bySelfBean;
import com.calvotor.app.data.table.film.FilmRemindTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;

public class FilmRemindDao implements FilmRemindService{

	public static final String CLASSNAME = FilmRemindDao.class.getName();
	
	private DataBaseUtil _db = null;
	
	public FilmRemindDao(Context context) {
		super();
		LogUtil.log(CLASSNAME + "---FilmBaseDao()");
		if(null == this._db){
			this._db = DataBaseUtil.dataBaseUtilInstance(context);
		}
	}

	/**
	 * Doubles single quotes so a value cannot leave the SQL string literal it is placed in.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public boolean insert(PayOrCancelAttention_bySelfBean payOrCancelAttention_bySelfBean) {
		this._db.open();
		// Only the user id and the film key are stored, in the order that is paired with
		// FilmRemindTable.TBALE_COLUMNS.
		String values[] = new String[]{payOrCancelAttention_bySelfBean.getH_userId(),payOrCancelAttention_bySelfBean.getH_filmPK()};
		boolean result = this._db.insert(FilmRemindTable.TBALE_COLUMNS, values, "tb_filmremind");
		this._db.close();
		return result;
	}

	@Override
	public boolean delete(PayOrCancelAttention_bySelfBean payOrCancelAttention_bySelfBean) {
		this._db.open();
		// The clause matches on both keys with quotes escaped, the same as in query and isHave, so
		// all three address the same rows.
		String wherestr = "userId='"+escapeSql(payOrCancelAttention_bySelfBean.getH_userId())+"' and filmPk='"+escapeSql(payOrCancelAttention_bySelfBean.getH_filmPK())+"'";
		boolean result = this._db.delete("tb_filmremind", wherestr);
		this._db.close();
		return result;
	}

	@Override
	public PayOrCancelAttention_bySelfBean query(String userId, String filmPk) {
		LogUtil.log(CLASSNAME + "---query()");
		PayOrCancelAttention_bySelfBean  payOrCancelAttention_bySelfBean  = null;
		this._db.open();
		String wherestr = "userId='"+escapeSql(userId)+"' and filmPk='"+escapeSql(filmPk)+"'";
		Cursor cursor = this._db.querys2("tb_filmremind",wherestr);
		cursor.moveToFirst();
		// A later matching row overwrites the bean, so the last row read wins. Null is returned
		// when the pair is absent.
		while(!cursor.isAfterLast()){
			payOrCancelAttention_bySelfBean = new PayOrCancelAttention_bySelfBean();
			payOrCancelAttention_bySelfBean.setH_userId(cursor.getString(cursor.getColumnIndex("userId")));
			payOrCancelAttention_bySelfBean.setH_filmPK(cursor.getString(cursor.getColumnIndex("filmPk")));
			cursor.moveToNext();
		}
		cursor.close();
		this._db.close();
		return payOrCancelAttention_bySelfBean;
	}

	@Override
	public boolean isHave(String userId, String filmPk) {
		LogUtil.log(CLASSNAME + "---isHave()");
		boolean result = false;
		this._db.open();
		String wherestr = "userId='"+escapeSql(userId)+"' and filmPk='"+escapeSql(filmPk)+"'";
		Cursor cursor = this._db.querys2("tb_filmremind",wherestr);
		// Cursor.moveToFirst returns false on an empty result, so it serves as the existence test
		// without reading any column.
		result = cursor.moveToFirst();
		cursor.close();
		this._db.close();
		LogUtil.log(CLASSNAME + "---isHave()---result:"+result);
		return result;
	}

}
