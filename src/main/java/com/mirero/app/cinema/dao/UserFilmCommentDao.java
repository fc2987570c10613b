/*
 * Maps UserFilmComment entities to the USER_FILM_COMMENT SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Properties describes the 13 columns, and createTable and
 * dropTable build or remove the table. bindValues copies an entity into a statement for writing,
 * readKey and both readEntity methods turn cursor rows back into keys and entities, and
 * updateKeyAfterInsert stores the generated row id in the entity. Column position is the contract
 * shared by all of them: a property with ordinal n is read at cursor offset plus n and bound at
 * statement index n plus 1.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
*  "影片评论实体" DAO  - 映射到 USER_FILM_COMMENT
*/
public class UserFilmCommentDao extends AbstractDao<UserFilmComment, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "USER_FILM_COMMENT";

    /**
     * Properties of entity UserFilmComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. For example, UserSex has ordinal 11, is read at offset plus 11 and is bound
         * at index 12. Id is the only property flagged as the primary key, and it maps to the
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CommentId is the only column besides _id that createTable declares NOT NULL, which is
         * why bindValues and readEntity handle it without a null check.
         */
        public final static Property CommentId = new Property(1, String.class, "CommentId", false, "CommentId");
        public final static Property FilmId = new Property(2, String.class, "FilmId", false, "FilmId");
        public final static Property CommentTitle = new Property(3, String.class, "CommentTitle", false, "CommentTitle");
        public final static Property CommentContent = new Property(4, String.class, "CommentContent", false, "CommentContent");
        public final static Property CommentSource = new Property(5, String.class, "CommentSource", false, "CommentSource");
        public final static Property CommentSubmitTime = new Property(6, Long.class, "CommentSubmitTime", false, "CommentSubmitTime");
        public final static Property FilmName = new Property(7, String.class, "FilmName", false, "FilmName");
        public final static Property UserId = new Property(8, String.class, "UserId", false, "UserId");
        public final static Property UserNicKName = new Property(9, String.class, "UserNicKName", false, "UserNicKName");
        public final static Property UserPhoto = new Property(10, String.class, "UserPhoto", false, "UserPhoto");
        public final static Property UserSex = new Property(11, Integer.class, "UserSex", false, "UserSex");
        public final static Property CreateTime = new Property(12, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Passes the table and column configuration to AbstractDao; this form has no session.
     */
    public UserFilmCommentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao, for DAOs created as part of a session.
     */
    public UserFilmCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing if the table is already there; when it is false, creating an existing table
        // fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals and the readEntity offsets.
        // AUTOINCREMENT on _id lets SQLite pick the key whenever id is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "'USER_FILM_COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CommentId' TEXT NOT NULL ," + // 1: CommentId
                "'FilmId' TEXT," + // 2: FilmId
                "'CommentTitle' TEXT," + // 3: CommentTitle
                "'CommentContent' TEXT," + // 4: CommentContent
                "'CommentSource' TEXT," + // 5: CommentSource
                "'CommentSubmitTime' INTEGER," + // 6: CommentSubmitTime
                "'FilmName' TEXT," + // 7: FilmName
                "'UserId' TEXT," + // 8: UserId
                "'UserNicKName' TEXT," + // 9: UserNicKName
                "'UserPhoto' TEXT," + // 10: UserPhoto
                "'UserSex' INTEGER," + // 11: UserSex
                "'CreateTime' INTEGER);"); // 12: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_FILM_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserFilmComment entity) {
        // Clearing first makes every column skipped below for a null value bind as SQL NULL,
        // rather than keep a value left over from an earlier use of the statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so the row is written with NULL in _id and SQLite assigns a
        // new key, which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // This column has no null check, so a null CommentId is not turned into SQL NULL as the
        // other columns are; the entity must hold a CommentId before it is written, matching the
        // NOT NULL column.
        stmt.bindString(2, entity.getCommentId());
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(3, FilmId);
        }
 
        String CommentTitle = entity.getCommentTitle();
        if (CommentTitle != null) {
            stmt.bindString(4, CommentTitle);
        }
 
        String CommentContent = entity.getCommentContent();
        if (CommentContent != null) {
            stmt.bindString(5, CommentContent);
        }
 
        String CommentSource = entity.getCommentSource();
        if (CommentSource != null) {
            stmt.bindString(6, CommentSource);
        }
 
        Long CommentSubmitTime = entity.getCommentSubmitTime();
        if (CommentSubmitTime != null) {
            stmt.bindLong(7, CommentSubmitTime);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(8, FilmName);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(9, UserId);
        }
 
        String UserNicKName = entity.getUserNicKName();
        if (UserNicKName != null) {
            stmt.bindString(10, UserNicKName);
        }
 
        String UserPhoto = entity.getUserPhoto();
        if (UserPhoto != null) {
            stmt.bindString(11, UserPhoto);
        }
 
        // The Integer is widened to long for bindLong, and readEntity reads it back with getInt.
        Integer UserSex = entity.getUserSex();
        if (UserSex != null) {
            stmt.bindLong(12, UserSex);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(13, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, and turns SQL NULL into a Java null instead
        // of passing it to getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserFilmComment readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, with offset marking the cursor column where this
        // entity's columns begin. The arguments must follow the column order from 0 to 12. Every
        // column except CommentId is checked with isNull first, so SQL NULL becomes a Java null
        // instead of a zero or other default.
        UserFilmComment entity = new UserFilmComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // CommentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FilmId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CommentTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CommentContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CommentSource
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // CommentSubmitTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FilmName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UserId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // UserNicKName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UserPhoto
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // UserSex
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserFilmComment entity, int offset) {
        // Refills an existing entity in place using the same offsets and null handling as the
        // readEntity above, so a column change must be made in both methods.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.getString(offset + 1));
        entity.setFilmId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommentTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommentContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommentSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCommentSubmitTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFilmName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserNicKName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserPhoto(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserSex(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserFilmComment entity, long rowId) {
        // Stores the new row's SQLite row id in the entity so that later calls through getKey find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserFilmComment entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing rows of this entity may be updated, not
        // only inserted and deleted.
        return true;
    }
    
}
