/*
 * Maps PointRecord objects to the POINT_RECORD SQLite table through greenDAO's AbstractDao, which
 * calls bindValues to write a row and readKey or readEntity to load one. Each record has an
 * autoincrement key, a text id, an integer amount, two text fields and three Long times. The
 * column order in Properties, createTable, the bind indexes and the cursor offsets is shared, and
 * changing one without the others shifts values into the wrong fields. Every column accepts NULL,
 * and null fields round-trip as null.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table POINT_RECORD.
*/
public class PointRecordDao extends AbstractDao<PointRecord, Long> {

    /**
     * createTable and dropTable hardcode the same name, so any rename must be made in all three
     * places.
     */
    public static final String TABLENAME = "POINT_RECORD";

    /**
     * Properties of entity PointRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. Only Id is a key, and it is stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PointId = new Property(1, String.class, "PointId", false, "PointId");
        /**
         * Amount is an Integer, so a null amount is kept distinct from 0 both here and in the
         * INTEGER column.
         */
        public final static Property Amount = new Property(2, Integer.class, "Amount", false, "Amount");
        public final static Property Source = new Property(3, String.class, "Source", false, "Source");
        public final static Property ProductName = new Property(4, String.class, "ProductName", false, "ProductName");
        /**
         * EffectiveTime, ExpireTime and CreateTime are Long values stored as INTEGER, and nothing
         * here checks how they are ordered relative to each other.
         */
        public final static Property EffectiveTime = new Property(5, Long.class, "EffectiveTime", false, "EffectiveTime");
        public final static Property ExpireTime = new Property(6, Long.class, "ExpireTime", false, "ExpireTime");
        public final static Property CreateTime = new Property(7, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Builds the DAO from its config only, while the second constructor also ties it to a
     * DaoSession.
     */
    public PointRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PointRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes _id grow only and never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'POINT_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PointId' TEXT," + // 1: PointId
                "'Amount' INTEGER," + // 2: Amount
                "'Source' TEXT," + // 3: Source
                "'ProductName' TEXT," + // 4: ProductName
                "'EffectiveTime' INTEGER," + // 5: EffectiveTime
                "'ExpireTime' INTEGER," + // 6: ExpireTime
                "'CreateTime' INTEGER);"); // 7: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes this throw instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POINT_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PointRecord entity) {
        // Clearing first matters because null fields are skipped below. A reused statement would
        // otherwise write the previous record's value into that column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index equals ordinal plus one: id goes to 1, Amount to 3 and ExpireTime to 7. A
            // null id leaves _id NULL so SQLite picks the key.
            stmt.bindLong(1, id);
        }
 
        String PointId = entity.getPointId();
        if (PointId != null) {
            stmt.bindString(2, PointId);
        }
 
        Integer Amount = entity.getAmount();
        if (Amount != null) {
            // The Integer amount is unboxed and widened to long, so negative amounts bind as they
            // are.
            stmt.bindLong(3, Amount);
        }
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(4, Source);
        }
 
        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(5, ProductName);
        }
 
        Long EffectiveTime = entity.getEffectiveTime();
        if (EffectiveTime != null) {
            stmt.bindLong(6, EffectiveTime);
        }
 
        Long ExpireTime = entity.getExpireTime();
        if (ExpireTime != null) {
            stmt.bindLong(7, ExpireTime);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(8, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, with NULL giving a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PointRecord readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor. With offset 0 Amount is
        // column 2, and with offset 4 it is column 6, read with getInt only when the column is not
        // NULL.
        PointRecord entity = new PointRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // PointId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Amount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ProductName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // EffectiveTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ExpireTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PointRecord entity, int offset) {
        // Overwrites all eight fields of an existing object, so a NULL column sets its field to
        // null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPointId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEffectiveTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setExpireTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PointRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, the insert's rowId is the _id value, so this gives the
        // in-memory record its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PointRecord entity) {
        // A null entity gives a null key, as does a record that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class change PointRecord objects after creation, such as setting the
        // key after insert.
        return true;
    }
    
}
