/*
 * Maps PrivateMsg objects to and from the PRIVATE_MSG SQLite table for greenDAO's AbstractDao,
 * following the same pattern as PresaleFilmDao with twelve columns. Property ordinal n matches
 * column n of createTable, statement parameter n + 1 in bindValues and cursor column offset + n in
 * both readEntity methods. Those four places must therefore change together. Null fields are
 * written as SQL NULL, and NULL columns are read back as null.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PRIVATE_MSG.
*/
public class PrivateMsgDao extends AbstractDao<PrivateMsg, Long> {

    public static final String TABLENAME = "PRIVATE_MSG";

    /**
     * Properties of entity PrivateMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This property and its column are named content in lowercase, unlike the capitalised
         * names around it.
         */
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property Messageid = new Property(2, String.class, "Messageid", false, "Messageid");
        public final static Property Nick = new Property(3, String.class, "Nick", false, "Nick");
        public final static Property Name = new Property(4, String.class, "Name", false, "Name");
        public final static Property Url = new Property(5, String.class, "Url", false, "Url");
        /**
         * Stored as a plain INTEGER; this DAO gives its values no meaning.
         */
        public final static Property Sex = new Property(6, Integer.class, "Sex", false, "Sex");
        public final static Property Uid = new Property(7, String.class, "Uid", false, "Uid");
        public final static Property UnreadCount = new Property(8, Integer.class, "UnreadCount", false, "UnreadCount");
        /**
         * Updatedate and CreateTime are Long values kept in INTEGER columns with no conversion.
         */
        public final static Property Updatedate = new Property(9, Long.class, "Updatedate", false, "Updatedate");
        public final static Property Usersignature = new Property(10, String.class, "Usersignature", false, "Usersignature");
        public final static Property CreateTime = new Property(11, Long.class, "CreateTime", false, "CreateTime");
    };


    public PrivateMsgDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id receives a fresh
        // row id, which updateKeyAfterInsert copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "'PRIVATE_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'content' TEXT," + // 1: content
                "'Messageid' TEXT," + // 2: Messageid
                "'Nick' TEXT," + // 3: Nick
                "'Name' TEXT," + // 4: Name
                "'Url' TEXT," + // 5: Url
                "'Sex' INTEGER," + // 6: Sex
                "'Uid' TEXT," + // 7: Uid
                "'UnreadCount' INTEGER," + // 8: UnreadCount
                "'Updatedate' INTEGER," + // 9: Updatedate
                "'Usersignature' TEXT," + // 10: Usersignature
                "'CreateTime' INTEGER);"); // 11: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The quoted table name must match the one in createTable; ifExists decides whether a
        // missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRIVATE_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PrivateMsg entity) {
        // Old parameters are cleared first because null fields are skipped below. Without this, a
        // reused statement would keep the previous message's values in those slots.
        stmt.clearBindings();
 
        // Leaving id unbound stores NULL, which lets SQLite pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String Messageid = entity.getMessageid();
        if (Messageid != null) {
            stmt.bindString(3, Messageid);
        }
 
        String Nick = entity.getNick();
        if (Nick != null) {
            stmt.bindString(4, Nick);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(6, Url);
        }
 
        // Sex is an Integer bound with bindLong, and it follows the index rule: ordinal 6 goes to
        // parameter 7.
        Integer Sex = entity.getSex();
        if (Sex != null) {
            stmt.bindLong(7, Sex);
        }
 
        String Uid = entity.getUid();
        if (Uid != null) {
            stmt.bindString(8, Uid);
        }
 
        // UnreadCount is bound as given; no check keeps it non-negative.
        Integer UnreadCount = entity.getUnreadCount();
        if (UnreadCount != null) {
            stmt.bindLong(9, UnreadCount);
        }
 
        Long Updatedate = entity.getUpdatedate();
        if (Updatedate != null) {
            stmt.bindLong(10, Updatedate);
        }
 
        String Usersignature = entity.getUsersignature();
        if (Usersignature != null) {
            stmt.bindString(11, Usersignature);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(12, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrivateMsg readEntity(Cursor cursor, int offset) {
        // Reads twelve columns starting at offset and passes them to the PrivateMsg constructor by
        // position, in column order. Each column is checked for NULL first.
        PrivateMsg entity = new PrivateMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Messageid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Nick
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Url
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // Sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Uid
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // UnreadCount
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // Updatedate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Usersignature
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivateMsg entity, int offset) {
        // Overwrites every field of the given object, and sets a field to null where its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnreadCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUpdatedate(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUsersignature(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PrivateMsg entity, long rowId) {
        // Copies the SQLite-assigned row id into the message so the object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrivateMsg entity) {
        // A null entity and an entity with an unset id both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update PrivateMsg rows in place.
        return true;
    }
    
}
