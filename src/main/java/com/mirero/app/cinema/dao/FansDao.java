/*
 * Maps Fans objects to and from the FANS SQLite table on top of greenDAO's AbstractDao. Each
 * column's ordinal in Properties is its cursor position in readEntity, and that ordinal plus one
 * is its bind index in bindValues. createTable declares the columns in the same order. On insert,
 * bindValues fills the statement and updateKeyAfterInsert then writes the new row id back into the
 * entity. Loading goes through readKey and the two readEntity methods, and a null field is stored
 * as SQL NULL and read back as null.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FANS.
*/
public class FansDao extends AbstractDao<Fans, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FANS";

    /**
     * Properties of entity Fans.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name; ordinal 0 is the key column "_id", which readKey reads at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "UserId");
        public final static Property NickName = new Property(2, String.class, "NickName", false, "NickName");
        public final static Property PhotoUrl = new Property(3, String.class, "PhotoUrl", false, "PhotoUrl");
        public final static Property Signature = new Property(4, String.class, "Signature", false, "Signature");
        /**
         * IsFan and IsAttention are Integer values in INTEGER columns: bindValues writes them with
         * bindLong and readEntity reads them back with getInt.
         */
        public final static Property IsFan = new Property(5, Integer.class, "IsFan", false, "IsFan");
        public final static Property IsAttention = new Property(6, Integer.class, "IsAttention", false, "IsAttention");
        public final static Property CreateTime = new Property(7, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Both constructors hand the config to AbstractDao; the second also passes the DaoSession.
     */
    public FansDao(DaoConfig config) {
        super(config);
    }
    
    public FansDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creation is a no-op when FANS already exists; with false, execSQL
        // fails if the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite picks the row id whenever bind
        // index 1 is left unbound (a null id).
        db.execSQL("CREATE TABLE " + constraint + "'FANS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UserId' TEXT," + // 1: UserId
                "'NickName' TEXT," + // 2: NickName
                "'PhotoUrl' TEXT," + // 3: PhotoUrl
                "'Signature' TEXT," + // 4: Signature
                "'IsFan' INTEGER," + // 5: IsFan
                "'IsAttention' INTEGER," + // 6: IsAttention
                "'CreateTime' INTEGER);"); // 7: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Same flag pattern as createTable: with ifExists false, dropping a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FANS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Fans entity) {
        // The statement can be reused across entities, so old bindings are cleared first;
        // otherwise a null field here would keep the previous entity's value instead of becoming
        // SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so the insert gets a generated row id, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String NickName = entity.getNickName();
        if (NickName != null) {
            stmt.bindString(3, NickName);
        }
 
        String PhotoUrl = entity.getPhotoUrl();
        if (PhotoUrl != null) {
            stmt.bindString(4, PhotoUrl);
        }
 
        // Example of the index rule: Signature has ordinal 4, so it binds at index 5 here and is
        // read at offset + 4 in readEntity.
        String Signature = entity.getSignature();
        if (Signature != null) {
            stmt.bindString(5, Signature);
        }
 
        Integer IsFan = entity.getIsFan();
        if (IsFan != null) {
            stmt.bindLong(6, IsFan);
        }
 
        Integer IsAttention = entity.getIsAttention();
        if (IsAttention != null) {
            stmt.bindLong(7, IsAttention);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(8, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Fans readEntity(Cursor cursor, int offset) {
        // Reads the eight columns in ordinal order into the full constructor; the isNull checks
        // keep SQL NULL as null rather than a primitive default.
        Fans entity = new Fans( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // NickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PhotoUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Signature
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // IsFan
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // IsAttention
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Fans entity, int offset) {
        // Overwrites every field of an existing entity, including setting fields to null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSignature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsFan(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsAttention(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Fans entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it in the entity lets later key-based
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Fans entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing FANS rows, not just insert and load
        // them.
        return true;
    }
    
}
