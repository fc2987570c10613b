/*
 * Maps HallSection objects to rows of the HALL_SECTION SQLite table on top of greenDAO's
 * AbstractDao, which calls the overridden hooks here while it inserts, loads and updates. Writes
 * go through bindValues, which puts each non-null field into a prepared statement slot. Reads go
 * through readKey and the two readEntity methods, which pull columns from a cursor starting at an
 * offset the caller gives. The column order in createTable, the Property ordinals, the bind slots
 * and the cursor offsets all describe the same eight columns, so they must change together when a
 * column is added or moved.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key type matches the _id column, which is the only column declared as a primary key.
 */
public class HallSectionDao extends AbstractDao<HallSection, Long> {

    /**
     * createTable and dropTable spell the table name as their own string literals instead of using
     * this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "HALL_SECTION";

    /**
     * Properties of entity HallSection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key, and each ordinal equals the column's
         * position in createTable. That is why bindValues uses slot ordinal + 1 and the readers
         * use offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, String.class, "SectionId", false, "SectionId");
        public final static Property CinemaId = new Property(2, String.class, "CinemaId", false, "CinemaId");
        public final static Property HallId = new Property(3, String.class, "HallId", false, "HallId");
        public final static Property HallName = new Property(4, String.class, "HallName", false, "HallName");
        /**
         * Declared Integer and stored in an INTEGER column, this value is bound with bindLong and
         * read back with getInt.
         */
        public final static Property HallMaxRowCount = new Property(5, Integer.class, "HallMaxRowCount", false, "HallMaxRowCount");
        public final static Property HallMaxColumnCount = new Property(6, Integer.class, "HallMaxColumnCount", false, "HallMaxColumnCount");
        public final static Property CreateTime = new Property(7, Long.class, "CreateTime", false, "CreateTime");
    }


    public HallSectionDao(DaoConfig config) {
        super(config);
    }
    
    public HallSectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'HALL_SECTION'
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it whenever the insert
        // leaves it NULL. No other column is NOT NULL, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'HALL_SECTION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SectionId' TEXT," + // 1: SectionId
                "'CinemaId' TEXT," + // 2: CinemaId
                "'HallId' TEXT," + // 3: HallId
                "'HallName' TEXT," + // 4: HallName
                "'HallMaxRowCount' INTEGER," + // 5: HallMaxRowCount
                "'HallMaxColumnCount' INTEGER," + // 6: HallMaxColumnCount
                "'CreateTime' INTEGER);"); // 7: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HALL_SECTION'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, HallSection entity) {
        // Clearing comes first because a slot skipped below for a null field must end up NULL. If
        // the statement is reused without clearing, that slot would keep the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the row id. An id that is already set is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String SectionId = entity.getSectionId();
        if (SectionId != null) {
            stmt.bindString(2, SectionId);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(3, CinemaId);
        }
 
        String HallId = entity.getHallId();
        if (HallId != null) {
            stmt.bindString(4, HallId);
        }
 
        String HallName = entity.getHallName();
        if (HallName != null) {
            stmt.bindString(5, HallName);
        }
 
        // HallMaxRowCount has ordinal 5 and binds at slot 6; the same ordinal + 1 rule holds for
        // every field here.
        Integer HallMaxRowCount = entity.getHallMaxRowCount();
        if (HallMaxRowCount != null) {
            stmt.bindLong(6, HallMaxRowCount);
        }
 
        Integer HallMaxColumnCount = entity.getHallMaxColumnCount();
        if (HallMaxColumnCount != null) {
            stmt.bindLong(7, HallMaxColumnCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(8, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. isNull is checked first so that a NULL key comes back as
        // null rather than through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HallSection readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. If this table's columns start at column
        // 3 of a joined row, HallName comes from column 3 + 4 = 7, and NULL columns become null
        // fields.
        HallSection entity = new HallSection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SectionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CinemaId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // HallId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // HallName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // HallMaxRowCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // HallMaxColumnCount
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HallSection entity, int offset) {
        // Every field of the existing instance is overwritten from the row, with NULL columns
        // setting fields to null. No value from the instance's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCinemaId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHallId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHallName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHallMaxRowCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHallMaxColumnCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HallSection entity, long rowId) {
        // AbstractDao calls this after an insert with the row id SQLite returned. Storing that id
        // in the entity lets getKey report the key later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HallSection entity) {
        // A null entity and an entity whose id was never set both give null.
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
