/*
 * Caches poster image URLs per film in the tb_filmposter table. Callers clear the table with
 * deleteAll, fill it from prepared string rows with batchInsert, and read everything back with
 * querys as a map from filmPk to a three-entry image list. Each method opens the database, does
 * its single step and closes it again.
 */
package com.calvotor.app.business.dao.film;

import android.content.Context;
import android.database.Cursor;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.calvotor.app.data.table.film.FilmPosterTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmPosterDao implements FilmPosterService{

	private static final String CLASSNAME = FilmPosterDao.class.getName();
	
	private DataBaseUtil _db = null;
	
	public FilmPosterDao(Context context) {
		LogUtil.log(CLASSNAME + "---FilmPosterDao()");
		if(null == this._db){
			this._db = DataBaseUtil.dataBaseUtilInstance(context);
		}
	}

	@Override
	public void deleteAll() {
		LogUtil.log(CLASSNAME + "---deleteAll2()");
		this._db.open();
		// Removes rows with no condition, clearing the table so that a following batchInsert does
		// not add to old rows.
		String sql = "delete from tb_filmposter";
		this._db.execSQL(sql);
		this._db.close();
		
	}

	@Override
	public void batchInsert(List<String[]> values) {
		LogUtil.log(CLASSNAME + "---batchInsert()");
		this._db.open();
		// Each String[] is handed on together with FilmPosterTable.TBALE_COLUMNS, so its entries
		// are expected in that column order.
		this._db.batchInsert(FilmPosterTable.TBALE_COLUMNS, values, "tb_filmposter");
		this._db.close();
		
	}

	@Override
	public Map<String, List<WD20_ImageObject>> querys() {
		LogUtil.log(CLASSNAME + "---querys()");
		Map<String, List<WD20_ImageObject>> allImagesList = new HashMap<String, List<WD20_ImageObject>>();
		this._db.open();
		// No filter is passed, because the whole table is read into the map.
		Cursor cursor = this._db.querys2("tb_filmposter", null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			String filmPk = cursor.getString(cursor.getColumnIndex("filmPk"));
			WD20_ImageObject _wD20_ImageObject_b = new WD20_ImageObject();
			_wD20_ImageObject_b.set_h_imgUrl(cursor.getString(cursor.getColumnIndex("poster_b")));
			WD20_ImageObject _wD20_ImageObject_m = new WD20_ImageObject();
			_wD20_ImageObject_m.set_h_imgUrl(cursor.getString(cursor.getColumnIndex("poster_m")));
			WD20_ImageObject _wD20_ImageObject_s = new WD20_ImageObject();
			_wD20_ImageObject_s.set_h_imgUrl(cursor.getString(cursor.getColumnIndex("poster_s")));
			// The list always holds three entries in the order poster_b, poster_m, poster_s, so
			// indexes 0, 1 and 2 map to those columns.
			List<WD20_ImageObject> imagesList = new ArrayList<WD20_ImageObject>();
			imagesList.add(_wD20_ImageObject_b);
			imagesList.add(_wD20_ImageObject_m);
			imagesList.add(_wD20_ImageObject_s);
			// HashMap.put replaces any earlier entry, so if filmPk repeats, only the last row's
			// images are kept. An empty table yields an empty map, not null.
			allImagesList.put(filmPk, imagesList);
			cursor.moveToNext();
		}
		cursor.close();
		this._db.close();
		return allImagesList;
	}

}
