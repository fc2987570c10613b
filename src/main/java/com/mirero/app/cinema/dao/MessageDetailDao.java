/*
 * Maps MessageDetail objects to and from the MESSAGE_DETAIL SQLite table for greenDAO's
 * AbstractDao, which prepares statements and cursors and calls these overrides. createTable and
 * dropTable manage the schema, bindValues copies twelve fields into a statement, and the
 * readEntity pair turns a cursor row into a new or existing MessageDetail. Properties ordinals,
 * the CREATE TABLE column order, bind indices (ordinal + 1) and cursor positions (offset +
 * ordinal) must stay in step. After an insert, updateKeyAfterInsert writes the new row id into the
 * entity.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MESSAGE_DETAIL.
*/
public class MessageDetailDao extends AbstractDao<MessageDetail, Long> {

    /**
     * Same name that createTable and dropTable spell out as literals, so a rename touches all
     * three.
     */
    public static final String TABLENAME = "MESSAGE_DETAIL";

    /**
     * Properties of entity MessageDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the single primary key and maps to _id; every other property uses its field name
         * as column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MessageId is TEXT with no unique constraint, so the table can hold several rows with the
         * same value.
         */
        public final static Property MessageId = new Property(1, String.class, "MessageId", false, "MessageId");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "UserId");
        public final static Property Title = new Property(3, String.class, "Title", false, "Title");
        public final static Property Content = new Property(4, String.class, "Content", false, "Content");
        public final static Property Description = new Property(5, String.class, "Description", false, "Description");
        public final static Property Image = new Property(6, String.class, "Image", false, "Image");
        /**
         * MessageCreateTime and CreateTime (Long) and Type and IsRead (Integer) use INTEGER
         * columns; the other fields are TEXT.
         */
        public final static Property MessageCreateTime = new Property(7, Long.class, "MessageCreateTime", false, "MessageCreateTime");
        public final static Property Type = new Property(8, Integer.class, "Type", false, "Type");
        public final static Property Url = new Property(9, String.class, "Url", false, "Url");
        public final static Property IsRead = new Property(10, Integer.class, "IsRead", false, "IsRead");
        public final static Property CreateTime = new Property(11, Long.class, "CreateTime", false, "CreateTime");
    };


    public MessageDetailDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false the SQL is "CREATE TABLE 'MESSAGE_DETAIL' (...)" and execSQL
        // throws if the table exists; true turns that case into a no-op.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MessageId' TEXT," + // 1: MessageId
                "'UserId' TEXT," + // 2: UserId
                "'Title' TEXT," + // 3: Title
                "'Content' TEXT," + // 4: Content
                "'Description' TEXT," + // 5: Description
                "'Image' TEXT," + // 6: Image
                "'MessageCreateTime' INTEGER," + // 7: MessageCreateTime
                "'Type' INTEGER," + // 8: Type
                "'Url' TEXT," + // 9: Url
                "'IsRead' INTEGER," + // 10: IsRead
                "'CreateTime' INTEGER);"); // 11: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageDetail entity) {
        // Null fields are skipped below, so without clearing, a reused statement would keep the
        // previous entity's value in a skipped slot instead of NULL.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound for a null id lets AUTOINCREMENT choose the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MessageId = entity.getMessageId();
        if (MessageId != null) {
            stmt.bindString(2, MessageId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(5, Content);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(6, Description);
        }
 
        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(7, Image);
        }
 
        // Ordinal 7 maps to parameter 8; the timestamp is written as a long.
        Long MessageCreateTime = entity.getMessageCreateTime();
        if (MessageCreateTime != null) {
            stmt.bindLong(8, MessageCreateTime);
        }
 
        // Type and IsRead are Integers widened to long by bindLong and read back with getInt.
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(9, Type);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(10, Url);
        }
 
        Integer IsRead = entity.getIsRead();
        if (IsRead != null) {
            stmt.bindLong(11, IsRead);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // CreateTime fills the last parameter, 12, one past its ordinal 11.
            stmt.bindLong(12, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at the offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageDetail readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getLong and getInt return primitives that
        // cannot carry NULL; a NULL IsRead therefore arrives as null. With offset 3, id comes from
        // cursor column 3 and CreateTime from column 14.
        MessageDetail entity = new MessageDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MessageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Image
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // MessageCreateTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Url
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // IsRead
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageDetail entity, int offset) {
        // Overwrites every field of the given entity, including setting it to null, so one object
        // can be refreshed from a row without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessageCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsRead(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageDetail entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageDetail entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that MessageDetail objects can be changed in place, which the
        // setter-based readEntity relies on.
        return true;
    }
    
}
