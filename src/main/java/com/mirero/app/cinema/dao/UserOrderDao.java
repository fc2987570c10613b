/*
 * Maps UserOrder objects to rows of the USER_ORDER SQLite table through greenDAO's AbstractDao,
 * which calls the overrides here when it inserts, loads, refreshes and keys entities. createTable
 * and dropTable manage the schema. bindValues writes an entity's fields into a prepared statement,
 * and the two readEntity methods read a cursor row back in the same column order. The Properties
 * ordinals, the CREATE TABLE column list, the 1-based bind indexes and the cursor offsets all
 * share that order, so adding or moving a column means changing all four together. The
 * auto-incremented _id is the Long key, and it is copied onto the entity after each insert.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserOrderDao extends AbstractDao<UserOrder, Long> {

    /**
     * The same table name also appears as a quoted literal inside the SQL in createTable and
     * dropTable, so a rename has to change all three places.
     */
    public static final String TABLENAME = "USER_ORDER";

    /**
     * Properties of entity UserOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the column's position in the table and in the cursor. Id is the
         * only property flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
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
         * IsPickedup is a Boolean property, but its column is INTEGER and holds 1 or 0 as written
         * by bindValues.
         */
        public final static Property IsPickedup = new Property(15, Boolean.class, "IsPickedup", false, "IsPickedup");
        public final static Property PayState = new Property(16, Integer.class, "PayState", false, "PayState");
        public final static Property OrderState = new Property(17, Integer.class, "OrderState", false, "OrderState");
        public final static Property OrderSrc = new Property(18, String.class, "OrderSrc", false, "OrderSrc");
        public final static Property LockTime = new Property(19, Long.class, "LockTime", false, "LockTime");
        public final static Property OrderStateString = new Property(20, String.class, "OrderStateString", false, "OrderStateString");
        public final static Property CreateTime = new Property(21, Long.class, "CreateTime", false, "CreateTime");
    };


    public UserOrderDao(DaoConfig config) {
        super(config);
    }
    
    public UserOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // After _id, only OrderId, SNId, POSBookingId and TempPOSBookingId are NOT NULL; every
        // later column accepts NULL. This matches the null checks in bindValues and readEntity,
        // which apply only to the later columns.
        db.execSQL("CREATE TABLE " + constraint + "'USER_ORDER' (" +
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
                "'LockTime' INTEGER," + // 19: LockTime
                "'OrderStateString' TEXT," + // 20: OrderStateString
                "'CreateTime' INTEGER);"); // 21: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_ORDER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserOrder entity) {
        // The statement is reused across entities. Clearing it first resets every parameter to
        // NULL, so a null field skipped below stores NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so each column binds at its position plus one: _id at position
        // 0 binds at 1, and CreateTime at position 21 binds at 22. A null id leaves the parameter
        // NULL, so SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These four are bound without a null check, matching their NOT NULL columns. Android's
        // bindString rejects a null value with IllegalArgumentException, so all four must be set
        // before an insert or update.
        stmt.bindString(2, entity.getOrderId());
        stmt.bindString(3, entity.getSNId());
        stmt.bindString(4, entity.getPOSBookingId());
        stmt.bindString(5, entity.getTempPOSBookingId());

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
 
        Integer TotalPrice = entity.getTotalPrice();
        if (TotalPrice != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(14, TotalPrice);
        }
 
        String PickupTicketCode = entity.getPickupTicketCode();
        if (PickupTicketCode != null) {
            stmt.bindString(15, PickupTicketCode);
        }
 
        Boolean IsPickedup = entity.getIsPickedup();
        if (IsPickedup != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(16, IsPickedup ? 1l: 0l);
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
 
        Long LockTime = entity.getLockTime();
        if (LockTime != null) {
            stmt.bindLong(20, LockTime);
        }
 
        String OrderStateString = entity.getOrderStateString();
        if (OrderStateString != null) {
            stmt.bindString(21, OrderStateString);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(22, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns in the cursor; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserOrder readEntity(Cursor cursor, int offset) {
        // Builds a new UserOrder by reading column i from cursor column offset + i, in the
        // constructor's argument order. With offset 3, for example, id comes from cursor column 3
        // and CreateTime from column 24. Columns 1 to 4 skip the isNull check because the schema
        // forbids NULL there. IsPickedup turns any nonzero value into true.
        UserOrder entity = new UserOrder(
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
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // LockTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // OrderStateString
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserOrder entity, int offset) {
        // Fills an existing entity in place with the same mapping as the other readEntity. Every
        // setter is called, so a field whose column is NULL is reset to null rather than keeping
        // its old value.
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
        entity.setIsPickedup(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setPayState(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setOrderState(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setOrderSrc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLockTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setOrderStateString(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreateTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserOrder entity, long rowId) {
        // rowId is the SQLite row id of the inserted row. Because _id is INTEGER PRIMARY KEY, it
        // equals the stored _id, so after this the entity carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserOrder entity) {
        // A null entity gives a null key instead of throwing. An entity that has not been inserted
        // yet also returns null, because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to AbstractDao that UserOrder entities are updatable.
        return true;
    }
    
}
