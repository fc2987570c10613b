/*
 * Maps TicketDetail objects to and from rows of a seven-column SQLite table through greenDAO's
 * AbstractDao. Each column's position must match across the Properties ordinal, the CREATE TABLE
 * order, the bind index in bindValues (ordinal plus one) and the cursor offset in both readEntity
 * methods. Null fields are stored as SQL NULL and read back as null. updateKeyAfterInsert copies
 * the new row id into the entity's id.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TICKET_DETAIL.
*/
public class TicketDetailDao extends AbstractDao<TicketDetail, Long> {

    public static final String TABLENAME = "TICKET_DETAIL";

    /**
     * Properties of entity TicketDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the zero-based ordinal, the Java type, the field name, whether it is
         * the key, and the column name. The key field id maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TicketId = new Property(1, String.class, "TicketId", false, "TicketId");
        public final static Property OrderId = new Property(2, String.class, "OrderId", false, "OrderId");
        public final static Property FilmName = new Property(3, String.class, "FilmName", false, "FilmName");
        public final static Property CinemaName = new Property(4, String.class, "CinemaName", false, "CinemaName");
        /**
         * StartTime and CreateTime are the two Long fields in INTEGER columns. The remaining
         * non-key fields are Strings in TEXT columns.
         */
        public final static Property StartTime = new Property(5, Long.class, "StartTime", false, "StartTime");
        public final static Property CreateTime = new Property(6, Long.class, "CreateTime", false, "CreateTime");
    };


    public TicketDetailDao(DaoConfig config) {
        super(config);
    }
    
    public TicketDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone. With false, SQLite raises an
        // error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means an insert without an id gets a new row id that SQLite never
        // reuses in this table.
        db.execSQL("CREATE TABLE " + constraint + "'TICKET_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TicketId' TEXT," + // 1: TicketId
                "'OrderId' TEXT," + // 2: OrderId
                "'FilmName' TEXT," + // 3: FilmName
                "'CinemaName' TEXT," + // 4: CinemaName
                "'StartTime' INTEGER," + // 5: StartTime
                "'CreateTime' INTEGER);"); // 6: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TICKET_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TicketDetail entity) {
        // clearBindings resets all seven parameters to NULL. A null field skipped below is then
        // stored as NULL, not as a value left from an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite picks the row id. A set id is inserted as
        // the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String TicketId = entity.getTicketId();
        if (TicketId != null) {
            stmt.bindString(2, TicketId);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(3, OrderId);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(4, FilmName);
        }
 
        String CinemaName = entity.getCinemaName();
        if (CinemaName != null) {
            stmt.bindString(5, CinemaName);
        }
 
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            // StartTime is ordinal 5 and is bound at parameter 6. For example, a StartTime of 1000
            // is stored as INTEGER 1000.
            stmt.bindLong(6, StartTime);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // Index 7 is CreateTime's ordinal 6 plus one, the last parameter.
            stmt.bindLong(7, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor, and the key is the first
        // column. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TicketDetail readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns from offset in ordinal order and passes them to the full
        // constructor, mapping SQL NULL to null. For example, with offset 1, StartTime comes from
        // cursor column 6.
        TicketDetail entity = new TicketDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TicketId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // OrderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FilmName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CinemaName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // StartTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TicketDetail entity, int offset) {
        // Uses the same mapping as the constructing overload but overwrites every field of an
        // existing entity, setting null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTicketId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilmName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCinemaName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TicketDetail entity, long rowId) {
        // Storing the inserted row's id in the entity makes getKey return it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TicketDetail entity) {
        // A null entity, or one whose id was never set, gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that TicketDetail can be changed through its
        // setters, which the in-place readEntity needs.
        return true;
    }
    
}
