/*
 * Maps FilmSession objects to the FILM_SESSION table under greenDAO's AbstractDao, which calls
 * these methods. createTable and dropTable run the schema SQL, and bindValues copies entity fields
 * into a prepared statement. The two readEntity forms and readKey pull values out of a cursor row,
 * and updateKeyAfterInsert writes the generated key back. Property ordinals, CREATE TABLE column
 * order, bind positions and cursor offsets must stay aligned, with each bind position one higher
 * than its ordinal.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_SESSION.
*/
public class FilmSessionDao extends AbstractDao<FilmSession, Long> {

    public static final String TABLENAME = "FILM_SESSION";

    /**
     * Properties of entity FilmSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CinemaId = new Property(1, String.class, "CinemaId", false, "CinemaId");
        public final static Property FilmId = new Property(2, String.class, "FilmId", false, "FilmId");
        public final static Property SessionList = new Property(3, String.class, "SessionList", false, "SessionList");
        /**
         * HitCount is the only Integer property here; it is stored in an INTEGER column, bound
         * with bindLong and read back with getInt.
         */
        public final static Property HitCount = new Property(4, Integer.class, "HitCount", false, "HitCount");
        public final static Property CreateTime = new Property(5, Long.class, "CreateTime", false, "CreateTime");
    };


    public FilmSessionDao(DaoConfig config) {
        super(config);
    }
    
    public FilmSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: String fields become TEXT, and Integer and Long
        // fields become INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'FILM_SESSION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CinemaId' TEXT," + // 1: CinemaId
                "'FilmId' TEXT," + // 2: FilmId
                "'SessionList' TEXT," + // 3: SessionList
                "'HitCount' INTEGER," + // 4: HitCount
                "'CreateTime' INTEGER);"); // 5: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmSession entity) {
        // Skipped null fields depend on this reset; without it a reused statement would keep the
        // previous entity's value at that position.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(2, CinemaId);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(3, FilmId);
        }
 
        String SessionList = entity.getSessionList();
        if (SessionList != null) {
            stmt.bindString(4, SessionList);
        }
 
        Integer HitCount = entity.getHitCount();
        if (HitCount != null) {
            // bindLong takes the Integer after unboxing and widening to long; for example,
            // HitCount 7, which has ordinal 4, is bound at position 5.
            stmt.bindLong(5, HitCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(6, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmSession readEntity(Cursor cursor, int offset) {
        // Builds a new entity; offset shifts all six reads, so with offset 3 the key comes from
        // cursor column 3 and CreateTime from column 8.
        FilmSession entity = new FilmSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CinemaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FilmId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SessionList
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // HitCount
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmSession entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null when
        // its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCinemaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilmId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionList(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHitCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmSession entity, long rowId) {
        // Stores the row id from SQLite in the entity after the insert and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmSession entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao update operations on this entity type.
        return true;
    }
    
}
