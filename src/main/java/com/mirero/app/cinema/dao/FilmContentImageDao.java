/*
 * Maps FilmContentImage objects to rows of a six-column SQLite table through the greenDAO base
 * class. Property ordinals 0 to 5, the createTable columns, the readEntity cursor offsets and the
 * bindValues parameters 1 to 6 share one column order. Null fields travel as SQL NULL in both
 * directions. The _id key is generated by SQLite when id is null on insert, copied back by
 * updateKeyAfterInsert, and returned by getKey.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_CONTENT_IMAGE.
*/
public class FilmContentImageDao extends AbstractDao<FilmContentImage, Long> {

    /**
     * Table name, the same as the literal quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "FILM_CONTENT_IMAGE";

    /**
     * Properties of entity FilmContentImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only primary-key property; entity field id is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContentId = new Property(1, String.class, "ContentId", false, "ContentId");
        public final static Property Title = new Property(2, String.class, "Title", false, "Title");
        public final static Property Description = new Property(3, String.class, "Description", false, "Description");
        public final static Property Photo = new Property(4, String.class, "Photo", false, "Photo");
        /**
         * Final column, at ordinal 5, cursor offset + 5 and parameter 6.
         */
        public final static Property CreateTime = new Property(5, Long.class, "CreateTime", false, "CreateTime");
    };


    public FilmContentImageDao(DaoConfig config) {
        super(config);
    }
    
    public FilmContentImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS so a repeated call is a no-op; false makes execSQL fail
        // on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FILM_CONTENT_IMAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ContentId' TEXT," + // 1: ContentId
                "'Title' TEXT," + // 2: Title
                "'Description' TEXT," + // 3: Description
                "'Photo' TEXT," + // 4: Photo
                "'CreateTime' INTEGER);"); // 5: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing false makes execSQL throw when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_CONTENT_IMAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmContentImage entity) {
        // The statement is reused, so old bindings are cleared first; any null field skipped below
        // then ends up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindString(2, ContentId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
 
        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(5, Photo);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(6, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0, returning null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmContentImage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal; with offset 2, ContentId is column 3 and
        // CreateTime column 7. isNull turns SQL NULL into Java null.
        FilmContentImage entity = new FilmContentImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ContentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Photo
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmContentImage entity, int offset) {
        // Overwrites all six fields of an existing entity, id included, with the same offsets as
        // the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmContentImage entity, long rowId) {
        // Stores the generated row id in the entity so its key matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmContentImage entity) {
        // Returns null instead of throwing for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class run updates for this entity type.
        return true;
    }
    
}
