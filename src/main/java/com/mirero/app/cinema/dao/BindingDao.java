/*
 * Maps Binding entities to the SQLite table BINDING. createTable and dropTable handle the schema,
 * bindValues writes an entity's five fields into a statement, and readEntity rebuilds an entity
 * from a cursor row. Column position, Property ordinal and cursor offset must stay in step, with
 * bind indices one higher.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table BINDING.
*/
public class BindingDao extends AbstractDao<Binding, Long> {

    public static final String TABLENAME = "BINDING";

    /**
     * Properties of entity Binding.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each field's column position and cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "Uid", false, "Uid");
        public final static Property Type = new Property(2, Integer.class, "Type", false, "Type");
        public final static Property AccessToken = new Property(3, String.class, "AccessToken", false, "AccessToken");
        public final static Property CreateTime = new Property(4, Long.class, "CreateTime", false, "CreateTime");
    };


    public BindingDao(DaoConfig config) {
        super(config);
    }
    
    public BindingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Type is an INTEGER column that the entity holds as Integer, and AccessToken is TEXT; no
        // column but _id carries a constraint.
        db.execSQL("CREATE TABLE " + constraint + "'BINDING' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'Uid' TEXT," + // 1: Uid
                "'Type' INTEGER," + // 2: Type
                "'AccessToken' TEXT," + // 3: AccessToken
                "'CreateTime' INTEGER);"); // 4: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BINDING'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Binding entity) {
        // Clears the previous bindings of a reused statement so that null fields below become
        // NULL, not the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Uid = entity.getUid();
        if (Uid != null) {
            stmt.bindString(2, Uid);
        }
 
        // Type, with ordinal 2, binds at index 3; bindLong takes the Integer widened to long.
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(3, Type);
        }
 
        String AccessToken = entity.getAccessToken();
        if (AccessToken != null) {
            stmt.bindString(4, AccessToken);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(5, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Binding readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 4 fill id, Uid, Type, AccessToken and CreateTime in
        // constructor order; NULL columns give null fields.
        Binding entity = new Binding( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AccessToken
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Binding entity, int offset) {
        // Refreshes an existing Binding in place, setting fields to null where columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAccessToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Binding entity, long rowId) {
        // Copies the new row id from the insert into the entity and returns it as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Binding entity) {
        // Null-safe: a null entity and an entity without an id both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
