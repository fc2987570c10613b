/*
 * Collects the create statements of all nine table classes into one list. DataBaseUtil's helper
 * runs that list in order inside onCreate, both when the database is first built and after
 * onUpgrade has dropped every user table.
 */
package com.calvotor.app.db;

import com.calvotor.app.data.table.CityAndCinemaTable;
import com.calvotor.app.data.table.film.FilmBaseTable;
import com.calvotor.app.data.table.film.FilmDetailTable;
import com.calvotor.app.data.table.film.FilmDetailVideoAndPhotoTable;
import com.calvotor.app.data.table.film.FilmLikeTable;
import com.calvotor.app.data.table.film.FilmPosterTable;
import com.calvotor.app.data.table.film.FilmRemindTable;
import com.calvotor.app.data.table.taketicket.TakeTicketTable;
import com.calvotor.app.data.table.user.UserTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Create table factory<br/>
 * 
 */
public class TableFactory {
	
	/**
	 * get create table sql list<br/>
	 * 
	 * @return List<String>
	 */
	public static List<String> getTableCreateSql(){
		// A new table class must be added here to be created at all, since onCreate creates
		// nothing else. None of these statements references another table, so their order does not
		// matter.
		List<String> list = new ArrayList<String>();
		list.add(CityAndCinemaTable.TBALE_CREATE);
		list.add(UserTable.TBALE_CREATE);
		list.add(FilmBaseTable.TBALE_CREATE);
		list.add(FilmPosterTable.TBALE_CREATE);
		list.add(FilmDetailTable.TBALE_CREATE);
		list.add(FilmDetailVideoAndPhotoTable.TBALE_CREATE);
		list.add(FilmRemindTable.TBALE_CREATE);
		list.add(FilmLikeTable.TBALE_CREATE);
		list.add(TakeTicketTable.TBALE_CREATE);
		return list;
	}
}
