/*
 * Maps InviteStaticCount objects to rows of the INVITE_STATIC_COUNT SQLite table on top of
 * greenDAO's AbstractDao, which calls bindValues when writing and readKey or readEntity when
 * reading. One column order ties the class together: the Properties ordinals, the column list in
 * createTable, the one-based bind indexes in bindValues and the zero-based cursor offsets in both
 * readEntity methods must stay in step, or values land in the wrong fields. The five count values
 * are stored as TEXT and carried as Strings, never parsed here. The id is an autoincrement key
 * that the database assigns on insert and updateKeyAfterInsert copies back into the entity.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table INVITE_STATIC_COUNT.
*/
public class InviteStaticCountDao extends AbstractDao<InviteStaticCount, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "INVITE_STATIC_COUNT";

    /**
     * Properties of entity InviteStaticCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key; the Java name id maps to column _id, while every
         * other property uses its own name as the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The counts are typed String and stored as TEXT, so a query that orders or compares on
         * them works on text: '10' sorts before '9'.
         */
        public final static Property AgreeInviteCount = new Property(1, String.class, "AgreeInviteCount", false, "AgreeInviteCount");
        public final static Property InviteCount = new Property(2, String.class, "InviteCount", false, "InviteCount");
        public final static Property SucceedInviteCount = new Property(3, String.class, "SucceedInviteCount", false, "SucceedInviteCount");
        public final static Property UnReadAgreeInviteCount = new Property(4, String.class, "UnReadAgreeInviteCount", false, "UnReadAgreeInviteCount");
        public final static Property UnReadSucessInviteCount = new Property(5, String.class, "UnReadSucessInviteCount", false, "UnReadSucessInviteCount");
    };


    public InviteStaticCountDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the one-argument constructor above builds it
     * without one.
     */
    public InviteStaticCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS and does nothing when the
        // table already exists; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'INVITE_STATIC_COUNT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'AgreeInviteCount' TEXT," + // 1: AgreeInviteCount
                "'InviteCount' TEXT," + // 2: InviteCount
                "'SucceedInviteCount' TEXT," + // 3: SucceedInviteCount
                "'UnReadAgreeInviteCount' TEXT," + // 4: UnReadAgreeInviteCount
                "'UnReadSucessInviteCount' TEXT);"); // 5: UnReadSucessInviteCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INVITE_STATIC_COUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InviteStaticCount entity) {
        // The statement can be reused across entities, so earlier bindings are cleared first; a
        // null field then stays unbound and is written as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        // Bind indexes are one-based, one above the Properties ordinal: id (ordinal 0) binds to 1,
        // UnReadSucessInviteCount (ordinal 5) to 6. A null id stays unbound, so SQLite generates
        // the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AgreeInviteCount = entity.getAgreeInviteCount();
        if (AgreeInviteCount != null) {
            stmt.bindString(2, AgreeInviteCount);
        }
 
        String InviteCount = entity.getInviteCount();
        if (InviteCount != null) {
            stmt.bindString(3, InviteCount);
        }
 
        String SucceedInviteCount = entity.getSucceedInviteCount();
        if (SucceedInviteCount != null) {
            stmt.bindString(4, SucceedInviteCount);
        }
 
        String UnReadAgreeInviteCount = entity.getUnReadAgreeInviteCount();
        if (UnReadAgreeInviteCount != null) {
            stmt.bindString(5, UnReadAgreeInviteCount);
        }
 
        String UnReadSucessInviteCount = entity.getUnReadSucessInviteCount();
        if (UnReadSucessInviteCount != null) {
            stmt.bindString(6, UnReadSucessInviteCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 4 the key
        // comes from column 4; isNull is checked first so a NULL key becomes null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InviteStaticCount readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset; with offset 2,
        // AgreeInviteCount comes from column 3 and UnReadSucessInviteCount from column 7, and each
        // NULL column becomes a null field.
        InviteStaticCount entity = new InviteStaticCount(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AgreeInviteCount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // InviteCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SucceedInviteCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UnReadAgreeInviteCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // UnReadSucessInviteCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InviteStaticCount entity, int offset) {
        // Refills an existing object instead of creating one, overwriting every field, including
        // setting back to null any field whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAgreeInviteCount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInviteCount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSucceedInviteCount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnReadAgreeInviteCount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnReadSucessInviteCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InviteStaticCount entity, long rowId) {
        // Writes the database-assigned row id into the entity so that later update or delete
        // calls, which find the row through getKey, match the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InviteStaticCount entity) {
        // A null entity yields a null key instead of a NullPointerException; an entity whose id
        // was never set also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao treat entities of this type as updatable rather than
        // read-only.
        return true;
    }
    
}
