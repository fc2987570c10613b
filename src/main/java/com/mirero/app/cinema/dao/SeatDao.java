/*
 * Maps Seat objects to rows of the SQLite table SEAT and back for greenDAO. createTable and
 * dropTable manage the schema, and bindValues writes an entity's fields into a compiled statement.
 * The two readEntity methods and readKey rebuild values from a cursor. All of these share one
 * column order: the Properties ordinals, the CREATE TABLE column list, the 1-based bind indices
 * and the cursor offsets must stay aligned, so adding or moving a column means changing all of
 * them together. After an insert, updateKeyAfterInsert copies the new row id back into the entity
 * so that later key lookups find the row.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SEAT.
*/
public class SeatDao extends AbstractDao<Seat, Long> {

    public static final String TABLENAME = "SEAT";

    /**
     * Properties of entity Seat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is the column's position in the table, so Id at 0 maps the id
         * field to "_id", and SeatColumnIndex at 5 is read from offset + 5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CinemaId = new Property(1, String.class, "CinemaId", false, "CinemaId");
        public final static Property SectionId = new Property(2, String.class, "SectionId", false, "SectionId");
        public final static Property SeatColumnName = new Property(3, String.class, "SeatColumnName", false, "SeatColumnName");
        public final static Property SeatRowName = new Property(4, String.class, "SeatRowName", false, "SeatRowName");
        public final static Property SeatColumnIndex = new Property(5, Integer.class, "SeatColumnIndex", false, "SeatColumnIndex");
        public final static Property SeatRowIndex = new Property(6, Integer.class, "SeatRowIndex", false, "SeatRowIndex");
        /**
         * SQLite has no boolean column type, so the two Boolean properties live in INTEGER columns
         * as 0 or 1.
         */
        public final static Property IsSeatAvailable = new Property(7, Boolean.class, "IsSeatAvailable", false, "IsSeatAvailable");
        public final static Property IsSeatDamaged = new Property(8, Boolean.class, "IsSeatDamaged", false, "IsSeatDamaged");
        public final static Property SeatType = new Property(9, String.class, "SeatType", false, "SeatType");
        public final static Property SeatStatus = new Property(10, String.class, "SeatStatus", false, "SeatStatus");
        public final static Property CreateTime = new Property(11, Long.class, "CreateTime", false, "CreateTime");
        public final static Property ActivityFlag = new Property(12, String.class, "ActivityFlag", false, "ActivityFlag");
    };


    public SeatDao(DaoConfig config) {
        super(config);
    }
    
    public SeatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SEAT' and does
        // nothing when the table already exists. With false, a second call makes execSQL throw
        // because the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and AUTOINCREMENT keeps the
        // ids of deleted rows from being handed out again. No column is NOT NULL, so every field
        // except the key may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SEAT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CinemaId' TEXT," + // 1: CinemaId
                "'SectionId' TEXT," + // 2: SectionId
                "'SeatColumnName' TEXT," + // 3: SeatColumnName
                "'SeatRowName' TEXT," + // 4: SeatRowName
                "'SeatColumnIndex' INTEGER," + // 5: SeatColumnIndex
                "'SeatRowIndex' INTEGER," + // 6: SeatRowIndex
                "'IsSeatAvailable' INTEGER," + // 7: IsSeatAvailable
                "'IsSeatDamaged' INTEGER," + // 8: IsSeatDamaged
                "'SeatType' TEXT," + // 9: SeatType
                "'SeatStatus' TEXT," + // 10: SeatStatus
                "'CreateTime' INTEGER," + // 11: CreateTime
                "'ActivityFlag' TEXT);"); // 12: ActivityFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw. The drop
        // discards all stored seats.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEAT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Seat entity) {
        // The statement is reused, and null fields are simply left unbound below. Clearing first
        // makes those parameters NULL instead of carrying the previous entity's values into this
        // row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, and inserting NULL into the INTEGER PRIMARY KEY
        // column lets SQLite choose the next row id.
        if (id != null) {
            // Bind indices are 1-based, one higher than the Property ordinals: id (ordinal 0)
            // binds at index 1, and ActivityFlag (ordinal 12) at index 13.
            stmt.bindLong(1, id);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(2, CinemaId);
        }
 
        String SectionId = entity.getSectionId();
        if (SectionId != null) {
            stmt.bindString(3, SectionId);
        }
 
        String SeatColumnName = entity.getSeatColumnName();
        if (SeatColumnName != null) {
            stmt.bindString(4, SeatColumnName);
        }
 
        String SeatRowName = entity.getSeatRowName();
        if (SeatRowName != null) {
            stmt.bindString(5, SeatRowName);
        }
 
        Integer SeatColumnIndex = entity.getSeatColumnIndex();
        if (SeatColumnIndex != null) {
            // The Integer is widened to long for binding, so a SeatColumnIndex of 5 binds as 5L at
            // index 6.
            stmt.bindLong(6, SeatColumnIndex);
        }
 
        Integer SeatRowIndex = entity.getSeatRowIndex();
        if (SeatRowIndex != null) {
            stmt.bindLong(7, SeatRowIndex);
        }
 
        Boolean IsSeatAvailable = entity.getIsSeatAvailable();
        if (IsSeatAvailable != null) {
            // True binds as 1 and false as 0, while a null Boolean leaves the parameter NULL, so
            // all three states survive a write and a read.
            stmt.bindLong(8, IsSeatAvailable ? 1l: 0l);
        }
 
        Boolean IsSeatDamaged = entity.getIsSeatDamaged();
        if (IsSeatDamaged != null) {
            stmt.bindLong(9, IsSeatDamaged ? 1l: 0l);
        }
 
        String SeatType = entity.getSeatType();
        if (SeatType != null) {
            stmt.bindString(10, SeatType);
        }
 
        String SeatStatus = entity.getSeatStatus();
        if (SeatStatus != null) {
            stmt.bindString(11, SeatStatus);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(12, CreateTime);
        }
 
        String ActivityFlag = entity.getActivityFlag();
        if (ActivityFlag != null) {
            stmt.bindString(13, ActivityFlag);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it is read at offset itself, which is
        // nonzero when the Seat columns start partway into a wider cursor. A NULL value yields a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Seat readEntity(Cursor cursor, int offset) {
        // Values go to the Seat constructor in column order, so offset + n must match Property
        // ordinal n; with offset 3, id comes from cursor column 3 and ActivityFlag from column 15.
        // Each column is tested with isNull first because getLong and getInt would return 0 for
        // NULL and lose the difference.
        Seat entity = new Seat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CinemaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SectionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SeatColumnName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // SeatRowName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // SeatColumnIndex
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // SeatRowIndex
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsSeatAvailable
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // IsSeatDamaged
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SeatType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // SeatStatus
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // CreateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // ActivityFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Seat entity, int offset) {
        // Refills an existing Seat in place with the same offsets and null handling as the
        // constructor form. It overwrites every field, id included, so the instance ends up
        // matching the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCinemaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSectionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeatColumnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeatRowName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeatColumnIndex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSeatRowIndex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsSeatAvailable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsSeatDamaged(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSeatType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSeatStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setActivityFlag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Seat entity, long rowId) {
        // Because _id aliases the rowid, the row id returned by the insert is the primary key
        // itself. Storing it on the entity lets getKey return it and lets later updates target the
        // right row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Seat entity) {
        // A null entity yields a null key instead of an exception, and so does a Seat not yet
        // inserted, since its id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports Seat as mutable to AbstractDao; the in-place readEntity overload and
        // updateKeyAfterInsert both depend on writing into existing Seat objects through its
        // setters.
        return true;
    }
    
}
