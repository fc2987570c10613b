/*
 * Maps CinemaActivity entities to the SQLite table CINEMA_ACTIVITY on greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema, bindValues copies the
 * thirteen fields into a prepared statement, and the two readEntity forms build or refresh an
 * entity from a cursor row. Each field's column position, Property ordinal and cursor offset are
 * the same number, and its bind index is one higher. Adding or reordering a column therefore means
 * changing all of these places together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CINEMA_ACTIVITY.
*/
public class CinemaActivityDao extends AbstractDao<CinemaActivity, Long> {

    /**
     * Must match the table name written out in createTable and dropTable, which spell it directly.
     */
    public static final String TABLENAME = "CINEMA_ACTIVITY";

    /**
     * Properties of entity CinemaActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 12 are column positions; the last argument is the column name, "_id" for
         * the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdvertiseId = new Property(1, String.class, "AdvertiseId", false, "AdvertiseId");
        public final static Property CityId = new Property(2, String.class, "CityId", false, "CityId");
        public final static Property CinemaId = new Property(3, String.class, "CinemaId", false, "CinemaId");
        public final static Property Title = new Property(4, String.class, "Title", false, "Title");
        public final static Property Content = new Property(5, String.class, "Content", false, "Content");
        public final static Property Picture = new Property(6, String.class, "Picture", false, "Picture");
        public final static Property Url = new Property(7, String.class, "Url", false, "Url");
        public final static Property UrlType = new Property(8, Integer.class, "UrlType", false, "UrlType");
        /**
         * StartTime and EndTime are Long values in INTEGER columns; nothing here checks that
         * EndTime follows StartTime.
         */
        public final static Property StartTime = new Property(9, Long.class, "StartTime", false, "StartTime");
        public final static Property EndTime = new Property(10, Long.class, "EndTime", false, "EndTime");
        public final static Property Cnt = new Property(11, Integer.class, "Cnt", false, "Cnt");
        public final static Property CreateTime = new Property(12, Long.class, "CreateTime", false, "CreateTime");
    };


    public CinemaActivityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class, unlike the one-argument form.
     */
    public CinemaActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The optional clause lets the table be created only when absent, so a run against a
        // database that already has the table raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Thirteen columns in ordinal order; none except _id has a constraint, so all may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CINEMA_ACTIVITY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'AdvertiseId' TEXT," + // 1: AdvertiseId
                "'CityId' TEXT," + // 2: CityId
                "'CinemaId' TEXT," + // 3: CinemaId
                "'Title' TEXT," + // 4: Title
                "'Content' TEXT," + // 5: Content
                "'Picture' TEXT," + // 6: Picture
                "'Url' TEXT," + // 7: Url
                "'UrlType' INTEGER," + // 8: UrlType
                "'StartTime' INTEGER," + // 9: StartTime
                "'EndTime' INTEGER," + // 10: EndTime
                "'Cnt' INTEGER," + // 11: Cnt
                "'CreateTime' INTEGER);"); // 12: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException; with
        // true the statement does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CINEMA_ACTIVITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CinemaActivity entity) {
        // The statement may still carry values from the previous entity, so they are cleared
        // before binding.
        stmt.clearBindings();
 
        // A null id is left unbound and so stored as NULL, letting AUTOINCREMENT assign it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AdvertiseId = entity.getAdvertiseId();
        if (AdvertiseId != null) {
            stmt.bindString(2, AdvertiseId);
        }
 
        String CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindString(3, CityId);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(4, CinemaId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(5, Title);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
 
        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(7, Picture);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(8, Url);
        }
 
        // UrlType has ordinal 8 and binds at index 9 as a long.
        Integer UrlType = entity.getUrlType();
        if (UrlType != null) {
            stmt.bindLong(9, UrlType);
        }
 
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(10, StartTime);
        }
 
        Long EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindLong(11, EndTime);
        }
 
        Integer Cnt = entity.getCnt();
        if (Cnt != null) {
            stmt.bindLong(12, Cnt);
        }
 
        // The last column, ordinal 12, binds at index 13; the thirteen indices run from 1 to 13
        // without gaps.
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(13, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, giving null if that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CinemaActivity readEntity(Cursor cursor, int offset) {
        // Columns offset to offset+12 go to the constructor in table order; e.g. with offset 5,
        // EndTime comes from column 15 and Cnt from column 16. NULL columns give null fields.
        CinemaActivity entity = new CinemaActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AdvertiseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CityId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CinemaId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Picture
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Url
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // UrlType
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // StartTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // EndTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // Cnt
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CinemaActivity entity, int offset) {
        // Overwrites all thirteen fields in place, setting to null any field whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvertiseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCinemaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrlType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCnt(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CinemaActivity entity, long rowId) {
        // Writes the inserted row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CinemaActivity entity) {
        // Returns null for a null entity; otherwise returns the id, which may itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets this DAO update and refresh existing CinemaActivity instances.
        return true;
    }
    
}
