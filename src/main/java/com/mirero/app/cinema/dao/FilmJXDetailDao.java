/*
 * Maps FilmJXDetail objects to and from the FILM_JXDETAIL SQLite table for greenDAO's AbstractDao,
 * in the same way FilmDetailDao does for its own table. Its eleven columns keep one fixed order
 * shared by Properties, createTable, bindValues and both readEntity methods: ordinal n is read at
 * offset + n and bound at index n + 1. Null fields become SQL NULL and come back as null. After an
 * insert the generated row id is copied into the entity.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_JXDETAIL.
*/
public class FilmJXDetailDao extends AbstractDao<FilmJXDetail, Long> {

    /**
     * createTable and dropTable write the name as a literal instead of using this constant, so a
     * rename has to change all three places together.
     */
    public static final String TABLENAME = "FILM_JXDETAIL";

    /**
     * Properties of entity FilmJXDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id, with ordinal 0, is the only property flagged as primary key and maps to _id; every
         * other property uses its field name as its column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContentId = new Property(1, String.class, "ContentId", false, "ContentId");
        public final static Property URL = new Property(2, String.class, "URL", false, "URL");
        public final static Property Title = new Property(3, String.class, "Title", false, "Title");
        public final static Property Summary = new Property(4, String.class, "Summary", false, "Summary");
        public final static Property PhotoUrl = new Property(5, String.class, "PhotoUrl", false, "PhotoUrl");
        public final static Property CommentCount = new Property(6, Integer.class, "CommentCount", false, "CommentCount");
        public final static Property LikeCount = new Property(7, Integer.class, "LikeCount", false, "LikeCount");
        /**
         * IsLiked is an Integer here, not a Boolean, so it is stored and read back as the number
         * itself with no 0 or 1 conversion.
         */
        public final static Property IsLiked = new Property(8, Integer.class, "IsLiked", false, "IsLiked");
        public final static Property Type = new Property(9, Integer.class, "Type", false, "Type");
        /**
         * CreateTime is the last property, with ordinal 10, so bindValues binds it at index 11 and
         * readEntity reads it at offset + 10.
         */
        public final static Property CreateTime = new Property(10, Long.class, "CreateTime", false, "CreateTime");
    };


    public FilmJXDetailDao(DaoConfig config) {
        super(config);
    }
    
    public FilmJXDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: ifNotExists true gives "CREATE TABLE IF NOT EXISTS 'FILM_JXDETAIL' (...", which
        // leaves an existing table alone; with false, a second call throws an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When _id is inserted as NULL, SQLite assigns a new key and, because of AUTOINCREMENT,
        // never reuses the key of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'FILM_JXDETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ContentId' TEXT," + // 1: ContentId
                "'URL' TEXT," + // 2: URL
                "'Title' TEXT," + // 3: Title
                "'Summary' TEXT," + // 4: Summary
                "'PhotoUrl' TEXT," + // 5: PhotoUrl
                "'CommentCount' INTEGER," + // 6: CommentCount
                "'LikeCount' INTEGER," + // 7: LikeCount
                "'IsLiked' INTEGER," + // 8: IsLiked
                "'Type' INTEGER," + // 9: Type
                "'CreateTime' INTEGER);"); // 10: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: ifExists false gives "DROP TABLE 'FILM_JXDETAIL'", which throws if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_JXDETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmJXDetail entity) {
        // Clears values left over from a previous entity, so each null field below ends up bound
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 as NULL, which lets SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindString(2, ContentId);
        }
 
        String URL = entity.getURL();
        if (URL != null) {
            stmt.bindString(3, URL);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        String Summary = entity.getSummary();
        if (Summary != null) {
            stmt.bindString(5, Summary);
        }
 
        String PhotoUrl = entity.getPhotoUrl();
        if (PhotoUrl != null) {
            stmt.bindString(6, PhotoUrl);
        }
 
        Integer CommentCount = entity.getCommentCount();
        if (CommentCount != null) {
            stmt.bindLong(7, CommentCount);
        }
 
        Integer LikeCount = entity.getLikeCount();
        if (LikeCount != null) {
            stmt.bindLong(8, LikeCount);
        }
 
        Integer IsLiked = entity.getIsLiked();
        if (IsLiked != null) {
            // IsLiked is bound as its integer value unchanged, unlike the Boolean flags in
            // FilmDetailDao.
            stmt.bindLong(9, IsLiked);
        }
 
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(10, Type);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(11, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL _id gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmJXDetail readEntity(Cursor cursor, int offset) {
        // Reads the columns starting at offset, in the parameter order of the FilmJXDetail
        // constructor; that order and these positions have to change together.
        FilmJXDetail entity = new FilmJXDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ContentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // URL
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Summary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PhotoUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // CommentCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // LikeCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // IsLiked
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Type
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmJXDetail entity, int offset) {
        // Overwrites every field, including id, and a NULL column replaces the old value with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhotoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCommentCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLikeCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsLiked(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmJXDetail entity, long rowId) {
        // Stores the SQLite row id as the entity's id and returns it, so the entity can be updated
        // or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmJXDetail entity) {
        // A null entity gives a null key instead of throwing, and an entity without an id also
        // gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities can be changed through setters, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
