/*
 * Maps FilmComment objects to rows of an eleven-column SQLite table for the greenDAO base class.
 * The Properties ordinals, the column list in createTable, the 1-based parameter indices in
 * bindValues and the cursor offsets in both readEntity methods all follow one column order. A
 * column that is added or moved must therefore change in all four places together. On insert, a
 * null id leaves _id unbound so SQLite assigns it, and updateKeyAfterInsert copies that row id
 * back into the entity; getKey and readKey then use the id as the entity key.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_COMMENT.
*/
public class FilmCommentDao extends AbstractDao<FilmComment, Long> {

    /**
     * Kept equal to the table name written literally inside createTable and dropTable.
     */
    public static final String TABLENAME = "FILM_COMMENT";

    /**
     * Properties of entity FilmComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as primary key; it maps the entity field id onto the column _id,
         * while each other property uses its own name as the column name. Ordinal 0 here means
         * cursor offset + 0 and statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommentId = new Property(1, String.class, "CommentId", false, "CommentId");
        public final static Property FilmId = new Property(2, String.class, "FilmId", false, "FilmId");
        public final static Property FilmName = new Property(3, String.class, "FilmName", false, "FilmName");
        public final static Property CommentContent = new Property(4, String.class, "CommentContent", false, "CommentContent");
        public final static Property CommentSubmitTime = new Property(5, Long.class, "CommentSubmitTime", false, "CommentSubmitTime");
        /**
         * Declared Integer, bound with bindLong and read with getInt, so it lives in an INTEGER
         * column.
         */
        public final static Property IsOperated = new Property(6, Integer.class, "IsOperated", false, "IsOperated");
        public final static Property UserId = new Property(7, String.class, "UserId", false, "UserId");
        public final static Property UserNicKName = new Property(8, String.class, "UserNicKName", false, "UserNicKName");
        public final static Property UserPhoto = new Property(9, String.class, "UserPhoto", false, "UserPhoto");
        /**
         * Ordinal 10 is the last column: readEntity reads it at offset + 10 and bindValues binds
         * it as parameter 11.
         */
        public final static Property CreateTime = new Property(10, Long.class, "CreateTime", false, "CreateTime");
    };


    public FilmCommentDao(DaoConfig config) {
        super(config);
    }
    
    public FilmCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FILM_COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CommentId' TEXT," + // 1: CommentId
                "'FilmId' TEXT," + // 2: FilmId
                "'FilmName' TEXT," + // 3: FilmName
                "'CommentContent' TEXT," + // 4: CommentContent
                "'CommentSubmitTime' INTEGER," + // 5: CommentSubmitTime
                "'IsOperated' INTEGER," + // 6: IsOperated
                "'UserId' TEXT," + // 7: UserId
                "'UserNicKName' TEXT," + // 8: UserNicKName
                "'UserPhoto' TEXT," + // 9: UserPhoto
                "'CreateTime' INTEGER);"); // 10: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmComment entity) {
        // The statement is reused across entities, so bindings left from the previous entity are
        // cleared first; each null field below is then skipped and its parameter stays NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String CommentId = entity.getCommentId();
        if (CommentId != null) {
            stmt.bindString(2, CommentId);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(3, FilmId);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(4, FilmName);
        }
 
        String CommentContent = entity.getCommentContent();
        if (CommentContent != null) {
            stmt.bindString(5, CommentContent);
        }
 
        Long CommentSubmitTime = entity.getCommentSubmitTime();
        if (CommentSubmitTime != null) {
            stmt.bindLong(6, CommentSubmitTime);
        }
 
        Integer IsOperated = entity.getIsOperated();
        if (IsOperated != null) {
            // The Integer unboxes and widens to long, since SQLiteStatement binds integers only
            // through bindLong.
            stmt.bindLong(7, IsOperated);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(8, UserId);
        }
 
        String UserNicKName = entity.getUserNicKName();
        if (UserNicKName != null) {
            stmt.bindString(9, UserNicKName);
        }
 
        String UserPhoto = entity.getUserPhoto();
        if (UserPhoto != null) {
            stmt.bindString(10, UserPhoto);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(11, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; the isNull check turns an SQL NULL into a Java
        // null instead of reading it as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmComment readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 3, id is read
        // from column 3 and CreateTime from column 13. Each column is checked with isNull so SQL
        // NULL comes back as Java null.
        FilmComment entity = new FilmComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CommentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FilmId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FilmName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CommentContent
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // CommentSubmitTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // IsOperated
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UserNicKName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // UserPhoto
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmComment entity, int offset) {
        // Refills an existing entity in place with the same offset arithmetic as the
        // constructor-based readEntity, overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilmId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilmName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommentContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommentSubmitTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsOperated(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserNicKName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserPhoto(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmComment entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it in the entity lets later getKey
        // calls return it, so updates and deletes can locate the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmComment entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity type.
        return true;
    }
    
}
