/*
 * Maps Coupon objects to rows of the SQLite COUPON table for greenDAO's AbstractDao, keyed by the
 * Long id stored in _id. Column positions 0 to 6 form one ordering shared by Properties, the
 * CREATE TABLE statement and the cursor offsets in both readEntity methods. The bind indexes in
 * bindValues use the same ordering shifted up by one. Writes go through bindValues, after which
 * updateKeyAfterInsert puts the new row id on the entity. Reads either build a new entity or
 * refill an existing one from a cursor row.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table COUPON.
*/
public class CouponDao extends AbstractDao<Coupon, Long> {

    public static final String TABLENAME = "COUPON";

    /**
     * Properties of entity Coupon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal doubles as the column's position in the cursor. The fourth argument marks
         * Id as the primary key, and the last argument gives its SQL column name, _id rather than
         * id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CouponId = new Property(1, String.class, "CouponId", false, "CouponId");
        public final static Property CouponCode = new Property(2, String.class, "CouponCode", false, "CouponCode");
        public final static Property CouponType = new Property(3, Integer.class, "CouponType", false, "CouponType");
        public final static Property SubType = new Property(4, String.class, "SubType", false, "SubType");
        public final static Property EndDate = new Property(5, Long.class, "EndDate", false, "EndDate");
        public final static Property CreateTime = new Property(6, Long.class, "CreateTime", false, "CreateTime");
    };


    public CouponDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its own copy of the config and itself.
     */
    public CouponDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'COUPON' (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COUPON' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CouponId' TEXT," + // 1: CouponId
                "'CouponCode' TEXT," + // 2: CouponCode
                "'CouponType' INTEGER," + // 3: CouponType
                "'SubType' TEXT," + // 4: SubType
                "'EndDate' INTEGER," + // 5: EndDate
                "'CreateTime' INTEGER);"); // 6: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COUPON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Coupon entity) {
        // Clearing first matters when the statement is reused: every field skipped below because
        // it is null then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite chooses the key for the INTEGER PRIMARY KEY
        // AUTOINCREMENT column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String CouponId = entity.getCouponId();
        if (CouponId != null) {
            stmt.bindString(2, CouponId);
        }
 
        String CouponCode = entity.getCouponCode();
        if (CouponCode != null) {
            stmt.bindString(3, CouponCode);
        }
 
        Integer CouponType = entity.getCouponType();
        if (CouponType != null) {
            // Bind indexes are 1-based, one above the Properties ordinal. CouponType has ordinal 3
            // and binds at 4. The Integer is unboxed and widened to long.
            stmt.bindLong(4, CouponType);
        }
 
        String SubType = entity.getSubType();
        if (SubType != null) {
            stmt.bindString(5, SubType);
        }
 
        Long EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindLong(6, EndDate);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(7, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Coupon readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. With offset 2, for
        // example, CouponCode is read from column 4. The isNull checks keep NULL columns as null
        // in the wrapper fields.
        Coupon entity = new Coupon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CouponId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CouponCode
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // CouponType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // SubType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // EndDate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Coupon entity, int offset) {
        // Refills an existing object in place. All seven fields are overwritten, set to null where
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCouponId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCouponCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCouponType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Coupon entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id is the _id value, so the entity
        // receives the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Coupon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that Coupon rows may be changed in place by update calls.
        return true;
    }
    
}
