/*
 * Maps UserNoPickUpTicketOrder objects to rows of one SQLite table for the greenDAO base class.
 * Properties gives each column an ordinal, and the CREATE TABLE column order, the statement
 * indexes in bindValues (ordinal + 1) and the cursor positions in both readEntity methods (offset
 * + ordinal) all follow it. bindValues writes an entity into a prepared statement, and the
 * readEntity methods build or refill an entity from a cursor row. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity. Adding or moving a column therefore
 * means changing Properties, createTable, bindValues and both readEntity methods together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_NO_PICK_UP_TICKET_ORDER.
*/
public class UserNoPickUpTicketOrderDao extends AbstractDao<UserNoPickUpTicketOrder, Long> {

	/**
	 * createTable and dropTable write the table name as literals rather than using this constant,
	 * so a rename must change all three places.
	 */
	public static final String TABLENAME = "USER_NO_PICK_UP_TICKET_ORDER";

	/**
	 * Properties of entity UserNoPickUpTicketOrder.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
    */
	public static class Properties {
		/**
		 * The first argument is the column ordinal; Id is the only property marked as primary key
		 * and maps to the "_id" column at cursor position offset + 0 and bind index 1.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * OrderId, SNId, POSBookingId and TempPOSBookingId are declared NOT NULL in createTable
		 * and are bound without null checks.
		 */
		public final static Property OrderId = new Property(1, String.class, "OrderId", false, "OrderId");
		public final static Property SNId = new Property(2, String.class, "SNId", false, "SNId");
		public final static Property POSBookingId = new Property(3, String.class, "POSBookingId", false, "POSBookingId");
		public final static Property TempPOSBookingId = new Property(4, String.class, "TempPOSBookingId", false, "TempPOSBookingId");
		public final static Property ShowId = new Property(5, String.class, "ShowId", false, "ShowId");
		public final static Property FilmId = new Property(6, String.class, "FilmId", false, "FilmId");
		public final static Property FilmName = new Property(7, String.class, "FilmName", false, "FilmName");
		public final static Property FilmMainPoster = new Property(8, String.class, "FilmMainPoster", false, "FilmMainPoster");
		public final static Property FilmStartTime = new Property(9, Long.class, "FilmStartTime", false, "FilmStartTime");
		public final static Property UId = new Property(10, String.class, "UId", false, "UId");
		public final static Property Mobile = new Property(11, String.class, "Mobile", false, "Mobile");
		public final static Property OrderCreateTime = new Property(12, Long.class, "OrderCreateTime", false, "OrderCreateTime");
		public final static Property TotalPrice = new Property(13, Integer.class, "TotalPrice", false, "TotalPrice");
		public final static Property PickupTicketCode = new Property(14, String.class, "PickupTicketCode", false, "PickupTicketCode");
		/**
		 * Declared Boolean but stored in an INTEGER column as 1 or 0; see bindValues and
		 * readEntity.
		 */
		public final static Property IsPickedup = new Property(15, Boolean.class, "IsPickedup", false, "IsPickedup");
		public final static Property PayState = new Property(16, Integer.class, "PayState", false, "PayState");
		public final static Property OrderState = new Property(17, Integer.class, "OrderState", false, "OrderState");
		public final static Property OrderSrc = new Property(18, String.class, "OrderSrc", false, "OrderSrc");
		public final static Property CreateTime = new Property(19, Long.class, "CreateTime", false, "CreateTime");
	};


	/**
	 * Builds the DAO without a session; the second constructor also passes a DaoSession to the
	 * base class.
	 */
	public UserNoPickUpTicketOrderDao(DaoConfig config) {
		super(config);
	}
	
	public UserNoPickUpTicketOrderDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// For example, ifNotExists == true yields "CREATE TABLE IF NOT EXISTS
		// 'USER_NO_PICK_UP_TICKET_ORDER' (...)", so repeated calls on an existing table do not
		// fail.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Columns must appear in ordinal order 0 to 19 to line up with Properties, bindValues and
		// readEntity. Because '_id' is INTEGER PRIMARY KEY AUTOINCREMENT, inserting NULL there
		// makes SQLite assign a new row id.
		db.execSQL("CREATE TABLE " + constraint + "'USER_NO_PICK_UP_TICKET_ORDER' (" + //
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'OrderId' TEXT NOT NULL ," + // 1: OrderId
				"'SNId' TEXT NOT NULL ," + // 2: SNId
				"'POSBookingId' TEXT NOT NULL ," + // 3: POSBookingId
				"'TempPOSBookingId' TEXT NOT NULL ," + // 4: TempPOSBookingId
				"'ShowId' TEXT," + // 5: ShowId
				"'FilmId' TEXT," + // 6: FilmId
				"'FilmName' TEXT," + // 7: FilmName
				"'FilmMainPoster' TEXT," + // 8: FilmMainPoster
				"'FilmStartTime' INTEGER," + // 9: FilmStartTime
				"'UId' TEXT," + // 10: UId
				"'Mobile' TEXT," + // 11: Mobile
				"'OrderCreateTime' INTEGER," + // 12: OrderCreateTime
				"'TotalPrice' INTEGER," + // 13: TotalPrice
				"'PickupTicketCode' TEXT," + // 14: PickupTicketCode
				"'IsPickedup' INTEGER," + // 15: IsPickedup
				"'PayState' INTEGER," + // 16: PayState
				"'OrderState' INTEGER," + // 17: OrderState
				"'OrderSrc' TEXT," + // 18: OrderSrc
				"'CreateTime' INTEGER);"); // 19: CreateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// For example, ifExists == false gives "DROP TABLE 'USER_NO_PICK_UP_TICKET_ORDER'", which
		// fails if the table is absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_NO_PICK_UP_TICKET_ORDER'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, UserNoPickUpTicketOrder entity) {
		// Bindings on an SQLiteStatement persist between executions. Without clearing, a column
		// skipped below because its value is null would keep the previous entity's value instead
		// of becoming NULL.
		stmt.clearBindings();
 
		// A null id leaves parameter 1 unbound (NULL), so SQLite picks the row id.
		// updateKeyAfterInsert then copies it back into the entity.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// These four are bound without a null check. Android's bindString rejects null with an
		// IllegalArgumentException, so the entity must carry non-null values here, matching the
		// NOT NULL columns.
		stmt.bindString(2, entity.getOrderId());
		stmt.bindString(3, entity.getSNId());
		stmt.bindString(4, entity.getPOSBookingId());
		stmt.bindString(5, entity.getTempPOSBookingId());
 
		// From here on, each nullable field is bound only when non-null; otherwise the cleared
		// parameter stays NULL in the row.
		String ShowId = entity.getShowId();
		if (ShowId != null) {
			stmt.bindString(6, ShowId);
		}
 
		String FilmId = entity.getFilmId();
		if (FilmId != null) {
			stmt.bindString(7, FilmId);
		}
 
		String FilmName = entity.getFilmName();
		if (FilmName != null) {
			stmt.bindString(8, FilmName);
		}
 
		String FilmMainPoster = entity.getFilmMainPoster();
		if (FilmMainPoster != null) {
			stmt.bindString(9, FilmMainPoster);
		}
 
		Long FilmStartTime = entity.getFilmStartTime();
		if (FilmStartTime != null) {
			stmt.bindLong(10, FilmStartTime);
		}
 
		String UId = entity.getUId();
		if (UId != null) {
			stmt.bindString(11, UId);
		}
 
		String Mobile = entity.getMobile();
		if (Mobile != null) {
			stmt.bindString(12, Mobile);
		}
 
		Long OrderCreateTime = entity.getOrderCreateTime();
		if (OrderCreateTime != null) {
			stmt.bindLong(13, OrderCreateTime);
		}
 
		// The Integer is widened to long for bindLong; SQLite stores it as INTEGER.
		Integer TotalPrice = entity.getTotalPrice();
		if (TotalPrice != null) {
			stmt.bindLong(14, TotalPrice);
		}
 
		String PickupTicketCode = entity.getPickupTicketCode();
		if (PickupTicketCode != null) {
			stmt.bindString(15, PickupTicketCode);
		}
 
		// Encodes true as 1 and false as 0, and readEntity decodes any non-zero value back to
		// true.
		Boolean IsPickedup = entity.getIsPickedup();
		if (IsPickedup != null) {
			stmt.bindLong(16, IsPickedup ? 1L: 0L);
		}
 
		Integer PayState = entity.getPayState();
		if (PayState != null) {
			stmt.bindLong(17, PayState);
		}
 
		Integer OrderState = entity.getOrderState();
		if (OrderState != null) {
			stmt.bindLong(18, OrderState);
		}
 
		String OrderSrc = entity.getOrderSrc();
		if (OrderSrc != null) {
			stmt.bindString(19, OrderSrc);
		}
 
		Long CreateTime = entity.getCreateTime();
		if (CreateTime != null) {
			// Bind indexes are ordinal + 1, so CreateTime (ordinal 19) goes to parameter 20, the
			// last one.
			stmt.bindLong(20, CreateTime);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is the cursor position of this entity's first column, so the key sits at offset +
		// 0; a NULL there returns null instead of 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public UserNoPickUpTicketOrder readEntity(Cursor cursor, int offset) {
		// Arguments follow the entity constructor's parameter order, which matches the column
		// ordinals. The four NOT NULL columns are read without an isNull check. IsPickedup becomes
		// true for any non-zero stored value, so 1 gives true and 0 gives false.
		UserNoPickUpTicketOrder entity = new UserNoPickUpTicketOrder( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.getString(offset + 1), // OrderId
			cursor.getString(offset + 2), // SNId
			cursor.getString(offset + 3), // POSBookingId
			cursor.getString(offset + 4), // TempPOSBookingId
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ShowId
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FilmId
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FilmName
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FilmMainPoster
			cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // FilmStartTime
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UId
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Mobile
			cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // OrderCreateTime
			cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // TotalPrice
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // PickupTicketCode
			cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // IsPickedup
			cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // PayState
			cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // OrderState
			cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // OrderSrc
			cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // CreateTime
		);
		// The returned entity holds its id from column offset + 0, which getKey later reads.
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, UserNoPickUpTicketOrder entity, int offset) {
		// Overwrites every field of an existing instance with the same mapping as the constructing
		// readEntity above. A column change must be applied to both methods or they will disagree.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setOrderId(cursor.getString(offset + 1));
		entity.setSNId(cursor.getString(offset + 2));
		entity.setPOSBookingId(cursor.getString(offset + 3));
		entity.setTempPOSBookingId(cursor.getString(offset + 4));
		entity.setShowId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setFilmId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setFilmName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setFilmMainPoster(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setFilmStartTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
		entity.setUId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setOrderCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
		entity.setTotalPrice(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
		entity.setPickupTicketCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		// Same decoding as the constructing variant: NULL gives null, 0 gives false, and anything
		// else gives true.
		entity.setIsPickedup(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
		entity.setPayState(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
		entity.setOrderState(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
		entity.setOrderSrc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
	 }
	    
	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(UserNoPickUpTicketOrder entity, long rowId) {
		// '_id' is an INTEGER PRIMARY KEY, so the insert's rowId is that column's value. Storing
		// it lets getKey, and updates or deletes by key, find the row just written.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(UserNoPickUpTicketOrder entity) {
		// A null entity yields a null key instead of throwing; a non-null entity that was never
		// inserted also yields null through getId.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	protected boolean isEntityUpdateable() {
		// Returning true allows the base class to run update operations on this table.
		return true;
	}
}
