/*
 * Maps FilmContentComment objects to rows of a nine-column SQLite table through the greenDAO base
 * class. Each column has one position shared by its Properties ordinal, its place in createTable,
 * its cursor offset in readEntity and, shifted by one, its parameter index in bindValues. Null
 * fields are written as SQL NULL and read back as Java null. After an insert, updateKeyAfterInsert
 * stores the generated _id in the entity, so getKey can return it for later updates and deletes.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_CONTENT_COMMENT.
*/
public class FilmContentCommentDao extends AbstractDao<FilmContentComment, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "FILM_CONTENT_COMMENT";

    /**
     * Properties of entity FilmContentComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property; field id maps to column _id, the others keep their field
         * name as column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommentId = new Property(1, String.class, "CommentId", false, "CommentId");
        public final static Property ContentId = new Property(2, String.class, "ContentId", false, "ContentId");
        public final static Property Content = new Property(3, String.class, "Content", false, "Content");
        public final static Property UserId = new Property(4, String.class, "UserId", false, "UserId");
        public final static Property UserNicKName = new Property(5, String.class, "UserNicKName", false, "UserNicKName");
        public final static Property UserPhoto = new Property(6, String.class, "UserPhoto", false, "UserPhoto");
        /**
         * A Long property read with getLong and bound with bindLong, stored in an INTEGER column
         * at ordinal 7 and parameter 8.
         */
        public final static Property CommentSubmitTime = new Property(7, Long.class, "CommentSubmitTime", false, "CommentSubmitTime");
        public final static Property CreateTime = new Property(8, Long.class, "CreateTime", false, "CreateTime");
    };


    public FilmContentCommentDao(DaoConfig config) {
        super(config);
    }
    
    public FilmContentCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, making a repeated call harmless; false makes
        // execSQL throw when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FILM_CONTENT_COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CommentId' TEXT," + // 1: CommentId
                "'ContentId' TEXT," + // 2: ContentId
                "'Content' TEXT," + // 3: Content
                "'UserId' TEXT," + // 4: UserId
                "'UserNicKName' TEXT," + // 5: UserNicKName
                "'UserPhoto' TEXT," + // 6: UserPhoto
                "'CommentSubmitTime' INTEGER," + // 7: CommentSubmitTime
                "'CreateTime' INTEGER);"); // 8: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false makes execSQL throw if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_CONTENT_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmContentComment entity) {
        // Clearing first matters because the statement is reused: a field that is null now but was
        // set on the previous entity would otherwise keep the old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound when id is null lets SQLite assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String CommentId = entity.getCommentId();
        if (CommentId != null) {
            stmt.bindString(2, CommentId);
        }
 
        String ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindString(3, ContentId);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(4, Content);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(5, UserId);
        }
 
        String UserNicKName = entity.getUserNicKName();
        if (UserNicKName != null) {
            stmt.bindString(6, UserNicKName);
        }
 
        String UserPhoto = entity.getUserPhoto();
        if (UserPhoto != null) {
            stmt.bindString(7, UserPhoto);
        }
 
        Long CommentSubmitTime = entity.getCommentSubmitTime();
        if (CommentSubmitTime != null) {
            stmt.bindLong(8, CommentSubmitTime);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(9, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmContentComment readEntity(Cursor cursor, int offset) {
        // Values are taken at offset + ordinal; with offset 5, CommentId is column 6 and
        // CreateTime column 13. isNull keeps SQL NULL from becoming a number or string.
        FilmContentComment entity = new FilmContentComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CommentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ContentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UserNicKName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UserPhoto
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // CommentSubmitTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmContentComment entity, int offset) {
        // Same reads as the constructor variant but writes into an existing object, replacing all
        // nine fields including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserNicKName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCommentSubmitTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmContentComment entity, long rowId) {
        // Writes the generated row id back so the in-memory entity and its row share a key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmContentComment entity) {
        // Null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true permits update operations on this entity type.
        return true;
    }
    
}
