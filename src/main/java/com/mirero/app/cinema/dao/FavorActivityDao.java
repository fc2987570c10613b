/*
 * Maps FavorActivity objects to rows of the FAVOR_ACTIVITY SQLite table for the greenDAO
 * framework, which calls these overrides during inserts, updates, loads and key lookups.
 * Properties fixes each column's ordinal, createTable lays the columns out in that same order,
 * bindValues writes each field at its ordinal plus one, and both readEntity variants read at
 * offset plus ordinal, so all four must change together. The _id column is an autoincrement key
 * that updateKeyAfterInsert copies back into the entity after an insert. Every column but _id is
 * nullable, and null fields are written and read back as SQL NULL.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAVOR_ACTIVITY".
 */
public class FavorActivityDao extends AbstractDao<FavorActivity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat the literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "FAVOR_ACTIVITY";

    /**
     * Properties of entity FavorActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key and mapped to column _id; each ordinal here must
         * equal the column position in createTable and the cursor offset used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FavorActivityId = new Property(1, String.class, "FavorActivityId", false, "FavorActivityId");
        public final static Property Titile = new Property(2, String.class, "Titile", false, "Titile");
        public final static Property FavorType = new Property(3, Integer.class, "FavorType", false, "FavorType");
        public final static Property IsCheck = new Property(4, Integer.class, "IsCheck", false, "IsCheck");
        public final static Property Promotion = new Property(5, String.class, "Promotion", false, "Promotion");
        public final static Property CreateTime = new Property(6, Long.class, "CreateTime", false, "CreateTime");
    };


    public FavorActivityDao(DaoConfig config) {
        super(config);
    }
    
    public FavorActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FAVOR_ACTIVITY' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FavorActivityId' TEXT," + // 1: FavorActivityId
                "'Titile' TEXT," + // 2: Titile
                "'FavorType' INTEGER," + // 3: FavorType
                "'IsCheck' INTEGER," + // 4: IsCheck
                "'Promotion' TEXT," + // 5: Promotion
                "'CreateTime' INTEGER);"); // 6: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Same pattern as createTable: with ifExists false, dropping a table that is not there
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVOR_ACTIVITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FavorActivity entity) {
        // The statement is reused from row to row, so clearing first makes each field skipped
        // below as null go in as NULL rather than keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so ordinal n binds at n+1, here ordinal 0 at index 1; a
            // null id leaves _id NULL, so SQLite assigns the next autoincrement value.
            stmt.bindLong(1, id);
        }
 
        String FavorActivityId = entity.getFavorActivityId();
        if (FavorActivityId != null) {
            stmt.bindString(2, FavorActivityId);
        }
 
        String Titile = entity.getTitile();
        if (Titile != null) {
            stmt.bindString(3, Titile);
        }
 
        Integer FavorType = entity.getFavorType();
        if (FavorType != null) {
            stmt.bindLong(4, FavorType);
        }
 
        Integer IsCheck = entity.getIsCheck();
        if (IsCheck != null) {
            stmt.bindLong(5, IsCheck);
        }
 
        String Promotion = entity.getPromotion();
        if (Promotion != null) {
            stmt.bindString(6, Promotion);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(7, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is read at
        // offset+0; SQL NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavorActivity readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which must match the column
        // ordinals; each isNull check yields a Java null where getLong or getInt would otherwise
        // return 0.
        FavorActivity entity = new FavorActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FavorActivityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Titile
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // FavorType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // IsCheck
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Promotion
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavorActivity entity, int offset) {
        // Refills an existing instance in place with the same column-to-field mapping as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavorActivityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFavorType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsCheck(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPromotion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FavorActivity entity, long rowId) {
        // Receives the row id of the new row and stores it as the entity's id, so later updates
        // and deletes through this DAO can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FavorActivity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this table, matched on _id.
        return true;
    }
    
}
