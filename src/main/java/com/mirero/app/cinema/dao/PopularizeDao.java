/*
 * Maps Popularize objects to the seven-column POPULARIZE SQLite table through greenDAO's
 * AbstractDao, which calls bindValues to write rows, readKey and readEntity to load them, and
 * updateKeyAfterInsert to record the new key. The Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the cursor offsets must stay aligned. Every column is
 * nullable, so absent values travel as SQL NULL and come back as null.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table POPULARIZE.
*/
public class PopularizeDao extends AbstractDao<Popularize, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, which do not use
     * this constant.
     */
    public static final String TABLENAME = "POPULARIZE";

    /**
     * Properties of entity Popularize.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run from 0 to 6 and match the column order in createTable. Id is the primary
         * key and is stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PopularizeId = new Property(1, String.class, "PopularizeId", false, "PopularizeId");
        /**
         * Position is an Integer and is stored as INTEGER, so any int value, or null, round-trips.
         */
        public final static Property Position = new Property(2, Integer.class, "Position", false, "Position");
        public final static Property Image = new Property(3, String.class, "Image", false, "Image");
        public final static Property Description = new Property(4, String.class, "Description", false, "Description");
        public final static Property Url = new Property(5, String.class, "Url", false, "Url");
        public final static Property CreateTime = new Property(6, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * The single-argument constructor has no session, while the other also ties the DAO to a
     * DaoSession.
     */
    public PopularizeDao(DaoConfig config) {
        super(config);
    }
    
    public PopularizeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes repeated calls harmless, and passing false makes a second call fail
        // because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY with AUTOINCREMENT, so keys keep rising and deleted ids
        // are not reused.
        db.execSQL("CREATE TABLE " + constraint + "'POPULARIZE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PopularizeId' TEXT," + // 1: PopularizeId
                "'Position' INTEGER," + // 2: Position
                "'Image' TEXT," + // 3: Image
                "'Description' TEXT," + // 4: Description
                "'Url' TEXT," + // 5: Url
                "'CreateTime' INTEGER);"); // 6: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // If ifExists is false and the table is missing, SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POPULARIZE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Popularize entity) {
        // Clearing resets all seven parameters to NULL, which is what a skipped null field below
        // relies on when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so index is ordinal plus one: Position (2) binds at 3 and
            // CreateTime (6) at 7. An unbound id lets SQLite assign the key.
            stmt.bindLong(1, id);
        }
 
        String PopularizeId = entity.getPopularizeId();
        if (PopularizeId != null) {
            stmt.bindString(2, PopularizeId);
        }
 
        Integer Position = entity.getPosition();
        if (Position != null) {
            // Position is unboxed and widened to long for bindLong.
            stmt.bindLong(3, Position);
        }
 
        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(4, Image);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(5, Description);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(6, Url);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(7, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column only, at the same offset readEntity starts from.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Popularize readEntity(Cursor cursor, int offset) {
        // Reads seven columns starting at offset, so the entity can be taken from a query where
        // other columns come first. With offset 0 Url is column 5, and with offset 3 it is column
        // 8.
        Popularize entity = new Popularize( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // PopularizeId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Position
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Url
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Popularize entity, int offset) {
        // Updates an existing object in place and overwrites each field, including id; a NULL
        // column leaves its field null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPopularizeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Popularize entity, long rowId) {
        // The rowId of the insert is the _id for this table, so the entity receives its key as
        // soon as the row exists.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Popularize entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class modify Popularize objects after creation, such as storing the
        // key after insert.
        return true;
    }
    
}
