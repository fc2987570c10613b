/*
 * Maps FilmRemind objects to the FILM_REMIND SQLite table for greenDAO's AbstractDao, which calls
 * these methods. createTable and dropTable manage the schema, and bindValues fills prepared
 * statements from an entity. readEntity and readKey rebuild values from a cursor row, and
 * updateKeyAfterInsert stores the generated row id back into the entity. The column order in
 * createTable, the Property ordinals, the bind indexes and the cursor offsets must all line up;
 * each bind index is the ordinal plus one because SQLiteStatement parameters count from 1.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_REMIND.
*/
public class FilmRemindDao extends AbstractDao<FilmRemind, Long> {

    public static final String TABLENAME = "FILM_REMIND";

    /**
     * Properties of entity FilmRemind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps id to the _id column; each ordinal is also
         * the cursor offset that readEntity uses for that property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilmId = new Property(1, String.class, "FilmId", false, "FilmId");
        public final static Property FilmName = new Property(2, String.class, "FilmName", false, "FilmName");
        public final static Property RemindTime = new Property(3, Long.class, "RemindTime", false, "RemindTime");
        public final static Property CreateTime = new Property(4, Long.class, "CreateTime", false, "CreateTime");
    };


    public FilmRemindDao(DaoConfig config) {
        super(config);
    }
    
    public FilmRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space separates the clause from the quoted table name, giving for example
        // CREATE TABLE IF NOT EXISTS 'FILM_REMIND'.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FILM_REMIND' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FilmId' TEXT," + // 1: FilmId
                "'FilmName' TEXT," + // 2: FilmName
                "'RemindTime' INTEGER," + // 3: RemindTime
                "'CreateTime' INTEGER);"); // 4: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_REMIND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmRemind entity) {
        // The statement is reused across entities, so clearing it first makes each null field
        // skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so the AUTOINCREMENT column gets a new row id on insert; a
        // non-null id is written as the explicit key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(2, FilmId);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(3, FilmName);
        }
 
        Long RemindTime = entity.getRemindTime();
        if (RemindTime != null) {
            stmt.bindLong(4, RemindTime);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(5, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this table's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmRemind readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL comes back as a null wrapper
        // rather than whatever getLong or getString returns for a NULL column.
        FilmRemind entity = new FilmRemind( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FilmId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FilmName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // RemindTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmRemind entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilmId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilmName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemindTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmRemind entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a FilmRemind inserted with a null
        // id carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmRemind entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
