/*
 * Keeps the user's ticket orders in the tb_taketicked table so they can be shown for pickup.
 * batchInsert flattens OrderBean objects into string rows and writes them in one call. querys
 * reads one user's rows back into OrderBean objects and drops orders whose show time lies too far
 * from now. deleteAll clears the table and isHave tells whether any row exists. Each method opens
 * the database and closes it when done.
 */
package com.calvotor.app.business.dao.taketicket;

import android.content.Context;
import android.database.Cursor;

import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.calvotor.app.data.table.taketicket.TakeTicketTable;
import com.calvotor.app.db.DataBaseUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.StrUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeTicketDao implements TakeTicketService{

	private static final String CLASSNAME = TakeTicketDao.class.getName();
	
	private DataBaseUtil _db = null;

	
	public TakeTicketDao(Context context) {
		LogUtil.log(CLASSNAME +"---TakeTicketDao()");
		if(null == this._db){
			_db = DataBaseUtil.dataBaseUtilInstance(context);
		}
	}

	/**
	 * Doubles single quotes so a value cannot leave the SQL string literal it is placed in.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void deleteAll() {
		LogUtil.log(CLASSNAME +"---deleteAll()");
		this._db.open();
		// There is no where clause, so the orders of every user are removed.
		String sql = "delete from tb_taketicked";
		this._db.execSQL(sql);
		this._db.close();
	}

	@Override
	public void batchInsert(List<OrderBean> orderBeans) {
		LogUtil.log(CLASSNAME +"---batchInsert()");
		List<String[]> values = new ArrayList<String[]>();
		
		for(int i=0;i<orderBeans.size();i++){
			OrderBean orderBean = orderBeans.get(i);
			// Eleven values go in the order paired with TakeTicketTable.TBALE_COLUMNS. The
			// password sits at index 7, which the masking below relies on.
			String[] val = new String[]{orderBean.getH_userId(),orderBean.getH_filmName(),orderBean.getH_cinemaName(),
										orderBean.getH_showDate(),orderBean.getH_showTime(),orderBean.getH_hallName(),
										orderBean.getH_seatFullInfo(),orderBean.getH_changePassword(),orderBean.getW_haveticket()
										,orderBean.getH_showDateTime(),orderBean.getH_orderTime()};
			// the ticket password is masked in the log output
			String[] logVal = val.clone();
			// clone copies the array, so setting index 7 on logVal leaves the real password in val
			// for the database. If fields in val are moved, this index must be updated too.
			logVal[7] = "***";
			LogUtil.log(CLASSNAME +"---val:"+StrUtil.strArrayToString(logVal));
			values.add(val);
		}
		// The database is opened only after all rows are built. An empty input list still opens it
		// and passes an empty value list.
		this._db.open();
		this._db.batchInsert(TakeTicketTable.TBALE_COLUMNS, values, "tb_taketicked");
		this._db.close();
	}

	@Override
	public List<OrderBean> querys(String userId) {
		LogUtil.log(CLASSNAME +"---querys()"+"---userId:"+userId);
		
		this._db.open();
		Cursor cursor = this._db.querys2("tb_taketicked", "userId='"+escapeSql(userId)+"'");
		
		
		// This stays null until a first row is read. A user with no rows therefore gets null,
		// while a user whose rows were all filtered out gets an empty list.
		List<OrderBean> orderBeans = null;
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			if(orderBeans == null){
				orderBeans = new ArrayList<OrderBean>();
			}
			
			OrderBean orderBean = new OrderBean();
			orderBean.setH_userId(cursor.getString(cursor.getColumnIndex("userId")));
			orderBean.setH_filmName(cursor.getString(cursor.getColumnIndex("filmName")));
			orderBean.setH_cinemaName(cursor.getString(cursor.getColumnIndex("cinemaShortName")));
			orderBean.setH_showDate(cursor.getString(cursor.getColumnIndex("showDate")));
			orderBean.setH_showTime(cursor.getString(cursor.getColumnIndex("showTime")));
			orderBean.setH_hallName(cursor.getString(cursor.getColumnIndex("hallName")));
			orderBean.setH_seatFullInfo(cursor.getString(cursor.getColumnIndex("seatFullInfo")));
			orderBean.setH_changePassword(cursor.getString(cursor.getColumnIndex("changePassWord")));
			orderBean.setW_haveticket(cursor.getString(cursor.getColumnIndex("haveTicket")));
			
			String showDataTime  = cursor.getString(cursor.getColumnIndex("showDateTime"));
			LogUtil.log(CLASSNAME +"---querys()"+"---showDataTime:"+showDataTime);
			
			// The difference comes from TimeUtil.date2Difference against the current date. The
			// limit 1000*60*60*5 works out to 18,000,000 ms.
			long ts = TimeUtil.date2Difference(showDataTime, TimeUtil.getDate());
			// orders whose show time is more than five hours past are skipped
			if(ts > 1000*60*60*5){
				LogUtil.log(CLASSNAME +"---querys()"+"---showDataTime--- 5 hour ed");
			}else{
				LogUtil.log(CLASSNAME +"---querys()"+"---showDataTime--- 5 hour ing:");
				// showDateTime and orderTime are set only on rows that are kept.
				orderBean.setH_showDateTime(cursor.getString(cursor.getColumnIndex("showDateTime")));
				orderBean.setH_orderTime(cursor.getString(cursor.getColumnIndex("orderTime")));
				orderBeans.add(orderBean);
			}
			cursor.moveToNext();
		}
		cursor.close();
		this._db.close();
		return orderBeans;
	}

	@Override
	public boolean isHave() {
		LogUtil.log(CLASSNAME +"---isHave()");
		boolean result = false;
		this._db.open();
		// The query is unfiltered, so a row from any user makes this true.
		Cursor cursor = this._db.querys2("tb_taketicked", null);
		result = cursor.moveToFirst();
		cursor.close();
		this._db.close();
		LogUtil.log(CLASSNAME +"---isHave()---result:"+result);
		return result;
	}
}
