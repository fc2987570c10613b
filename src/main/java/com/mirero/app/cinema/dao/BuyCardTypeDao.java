/*
 * Maps BuyCardType entities to and from the BUY_CARD_TYPE SQLite table for greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema. bindValues writes an
 * entity's fields into an insert or update statement, readKey and the two readEntity methods turn
 * a cursor row back into values, and updateKeyAfterInsert copies the generated row id onto the
 * entity. A column's position is shared by its Properties ordinal, the CREATE TABLE column order,
 * the bind index (ordinal plus one) and the cursor offset, so all four must change together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BUY_CARD_TYPE".
*/
public class BuyCardTypeDao extends AbstractDao<BuyCardType, Long> {

    public static final String TABLENAME = "BUY_CARD_TYPE";

    /**
     * Properties of entity BuyCardType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key and maps to the _id column, not a column named after
         * the property; Android's CursorAdapter expects a column with that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, String.class, "CityId", false, "CityId");
        public final static Property CinemaId = new Property(2, String.class, "CinemaId", false, "CinemaId");
        public final static Property BuyCardType = new Property(3, Integer.class, "BuyCardType", false, "BuyCardType");
        public final static Property BuyCardSubType = new Property(4, String.class, "BuyCardSubType", false, "BuyCardSubType");
        public final static Property BuyCardSubTypeId = new Property(5, String.class, "BuyCardSubTypeId", false, "BuyCardSubTypeId");
        public final static Property CreateTime = new Property(6, Long.class, "CreateTime", false, "CreateTime");
    };


    public BuyCardTypeDao(DaoConfig config) {
        super(config);
    }
    
    public BuyCardTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // execSQL throw, so a caller that may run it twice should pass true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CityId' TEXT," + // 1: CityId
                "'CinemaId' TEXT," + // 2: CinemaId
                "'BuyCardType' INTEGER," + // 3: BuyCardType
                "'BuyCardSubType' TEXT," + // 4: BuyCardSubType
                "'BuyCardSubTypeId' TEXT," + // 5: BuyCardSubTypeId
                "'CreateTime' INTEGER);"); // 6: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BuyCardType entity) {
        // SQLiteStatement keeps earlier bindings across executions, so clearing first makes each
        // null field below go in as SQL NULL instead of reusing a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based while ordinals are 0-based: id (ordinal 0) binds at 1,
            // CityId (ordinal 1) at 2, and CreateTime (ordinal 6) at 7.
            stmt.bindLong(1, id);
        }
 
        String CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindString(2, CityId);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(3, CinemaId);
        }
 
        Integer BuyCardType = entity.getBuyCardType();
        if (BuyCardType != null) {
            // The Integer widens to long for bindLong; readEntity reads it back with getInt at
            // offset + 3.
            stmt.bindLong(4, BuyCardType);
        }
 
        String BuyCardSubType = entity.getBuyCardSubType();
        if (BuyCardSubType != null) {
            stmt.bindString(5, BuyCardSubType);
        }
 
        String BuyCardSubTypeId = entity.getBuyCardSubTypeId();
        if (BuyCardSubTypeId != null) {
            stmt.bindString(6, BuyCardSubTypeId);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(7, CreateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so with offset 0 the
        // key is column 0 and with offset 5 it is column 5; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BuyCardType readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong and getInt return 0 for NULL,
        // which would turn a missing value into a real zero.
        BuyCardType entity = new BuyCardType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CinemaId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // BuyCardType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BuyCardSubType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BuyCardSubTypeId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BuyCardType entity, int offset) {
        // Fills an existing object in place with the same column-to-field mapping as the
        // constructor call above, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCinemaId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuyCardType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBuyCardSubType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBuyCardSubTypeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BuyCardType entity, long rowId) {
        // The rowid SQLite returns is the _id value, because an INTEGER PRIMARY KEY column is an
        // alias for rowid; AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BuyCardType entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write to entity objects, which updateKeyAfterInsert
        // needs in order to set id after an insert.
        return true;
    }
    
}
