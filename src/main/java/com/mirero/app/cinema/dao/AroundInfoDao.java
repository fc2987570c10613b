/*
 * Maps AROUND_INFO rows to AroundInfo objects and back for greenDAO's AbstractDao, keyed by the
 * Long _id column. The Properties ordinals fix a seven-column layout that createTable, bindValues
 * and readEntity all follow by position. Writes bind an entity's fields into a reused prepared
 * statement, and reads pull them from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert stores the new row id on the entity so getKey can find its row.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table AROUND_INFO.
*/
public class AroundInfoDao extends AbstractDao<AroundInfo, Long> {

    public static final String TABLENAME = "AROUND_INFO";

    /**
     * Properties of entity AroundInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 give each column's position; the statement index used in bindValues is
         * the ordinal plus one, so Type at ordinal 4 binds at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "Name");
        public final static Property Description = new Property(2, String.class, "Description", false, "Description");
        public final static Property Photo = new Property(3, String.class, "Photo", false, "Photo");
        public final static Property Type = new Property(4, Integer.class, "Type", false, "Type");
        public final static Property KeyWord = new Property(5, String.class, "KeyWord", false, "KeyWord");
        public final static Property CreateTime = new Property(6, Long.class, "CreateTime", false, "CreateTime");
    };


    public AroundInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AroundInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals and the positions used in bindValues and
        // readEntity. AUTOINCREMENT keeps row ids from being reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "'AROUND_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'Name' TEXT," + // 1: Name
                "'Description' TEXT," + // 2: Description
                "'Photo' TEXT," + // 3: Photo
                "'Type' INTEGER," + // 4: Type
                "'KeyWord' TEXT," + // 5: KeyWord
                "'CreateTime' INTEGER);"); // 6: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'AROUND_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AroundInfo entity) {
        // Clearing first keeps values from a previous entity out of this statement. A null field
        // is then left unbound and stored as NULL, and a null id lets SQLite pick the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, Description);
        }
 
        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(4, Photo);
        }
 
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(5, Type);
        }
 
        String KeyWord = entity.getKeyWord();
        if (KeyWord != null) {
            stmt.bindString(6, KeyWord);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(7, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block, turning a NULL _id into a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AroundInfo readEntity(Cursor cursor, int offset) {
        // Reads the seven columns starting at offset, so with offset 3, Photo (ordinal 3) comes
        // from cursor column 6; every NULL column becomes a null field.
        AroundInfo entity = new AroundInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Photo
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // KeyWord
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AroundInfo entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, so the object can be
        // reused instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setKeyWord(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AroundInfo entity, long rowId) {
        // Stores the row id SQLite assigned to the new row on the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AroundInfo entity) {
        // Returns null for a null entity, and otherwise the entity's id, which may itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets AbstractDao update existing AROUND_INFO rows in place.
        return true;
    }
    
}
