/*
 * Maps Cinema objects to rows of the SQLite table CINEMA and back, through greenrobot's
 * AbstractDao. createTable and dropTable manage the schema. AbstractDao calls bindValues to fill
 * insert and update statements, readEntity and readKey to turn cursor rows into objects, and
 * updateKeyAfterInsert to copy a new row id into the saved object. All of these depend on one
 * column order: the Properties ordinal, the position in createTable, the bind index minus one and
 * the cursor offset step all name the same field. Adding or moving a column therefore means
 * changing all five places together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CINEMA.
*/
public class CinemaDao extends AbstractDao<Cinema, Long> {

    /**
     * This is the table name the library uses, but the CREATE and DROP statements below spell
     * 'CINEMA' out again as literals, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "CINEMA";

    /**
     * Properties of entity Cinema.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, Java type, property name, primary-key flag and column
         * name. Only Id is the key, and it maps to the column _id rather than id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CinemaId = new Property(1, String.class, "CinemaId", false, "CinemaId");
        public final static Property Name = new Property(2, String.class, "Name", false, "Name");
        public final static Property ShortName = new Property(3, String.class, "ShortName", false, "ShortName");
        public final static Property Logo = new Property(4, String.class, "Logo", false, "Logo");
        /**
         * SaleStatus is the only Integer field, and CreateTime is the only Long besides Id. Both
         * are stored in INTEGER columns; every other field, Lon and Lat included, is TEXT.
         */
        public final static Property SaleStatus = new Property(5, Integer.class, "SaleStatus", false, "SaleStatus");
        public final static Property Telephone = new Property(6, String.class, "Telephone", false, "Telephone");
        public final static Property Lon = new Property(7, String.class, "Lon", false, "Lon");
        public final static Property Lat = new Property(8, String.class, "Lat", false, "Lat");
        public final static Property CityId = new Property(9, String.class, "CityId", false, "CityId");
        public final static Property CityName = new Property(10, String.class, "CityName", false, "CityName");
        public final static Property CityFirstLetter = new Property(11, String.class, "CityFirstLetter", false, "CityFirstLetter");
        public final static Property Address = new Property(12, String.class, "Address", false, "Address");
        public final static Property AppShortName = new Property(13, String.class, "AppShortName", false, "AppShortName");
        public final static Property CreateTime = new Property(14, Long.class, "CreateTime", false, "CreateTime");
    };


    public CinemaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands the DaoSession to AbstractDao.
     */
    public CinemaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'CINEMA', so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes positions 0 to 14. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite picks the row id when an insert leaves it NULL. No other column
        // has a NOT NULL or UNIQUE constraint, so rows with the same CinemaId are accepted.
        db.execSQL("CREATE TABLE " + constraint + "'CINEMA' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CinemaId' TEXT," + // 1: CinemaId
                "'Name' TEXT," + // 2: Name
                "'ShortName' TEXT," + // 3: ShortName
                "'Logo' TEXT," + // 4: Logo
                "'SaleStatus' INTEGER," + // 5: SaleStatus
                "'Telephone' TEXT," + // 6: Telephone
                "'Lon' TEXT," + // 7: Lon
                "'Lat' TEXT," + // 8: Lat
                "'CityId' TEXT," + // 9: CityId
                "'CityName' TEXT," + // 10: CityName
                "'CityFirstLetter' TEXT," + // 11: CityFirstLetter
                "'Address' TEXT," + // 12: Address
                "'AppShortName' TEXT," + // 13: AppShortName
                "'CreateTime' INTEGER);"); // 14: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CINEMA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cinema entity) {
        // The same statement can be used for many entities, and null fields below are skipped
        // rather than bound. Clearing first resets every parameter to NULL, so a skipped field
        // stores NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which on insert lets SQLite assign the next row
        // id. An id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each field binds at its Properties ordinal plus one: id
            // (ordinal 0) goes to index 1, and CreateTime (ordinal 14) to index 15.
            stmt.bindLong(1, id);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(2, CinemaId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String ShortName = entity.getShortName();
        if (ShortName != null) {
            stmt.bindString(4, ShortName);
        }
 
        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(5, Logo);
        }
 
        Integer SaleStatus = entity.getSaleStatus();
        if (SaleStatus != null) {
            // The Integer is unboxed and widened to long, because SQLiteStatement binds whole
            // numbers only through bindLong.
            stmt.bindLong(6, SaleStatus);
        }
 
        String Telephone = entity.getTelephone();
        if (Telephone != null) {
            stmt.bindString(7, Telephone);
        }
 
        String Lon = entity.getLon();
        if (Lon != null) {
            stmt.bindString(8, Lon);
        }
 
        String Lat = entity.getLat();
        if (Lat != null) {
            stmt.bindString(9, Lat);
        }
 
        String CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindString(10, CityId);
        }
 
        String CityName = entity.getCityName();
        if (CityName != null) {
            stmt.bindString(11, CityName);
        }
 
        String CityFirstLetter = entity.getCityFirstLetter();
        if (CityFirstLetter != null) {
            stmt.bindString(12, CityFirstLetter);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(13, Address);
        }
 
        String AppShortName = entity.getAppShortName();
        if (AppShortName != null) {
            stmt.bindString(14, AppShortName);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(15, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset. isNull is checked first so a NULL _id yields a null
        // key rather than whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cinema readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. With offset 3,
        // CinemaId is read from column 4 and CreateTime from column 17. Each NULL column becomes
        // null, and the arguments must follow the order of Cinema's 15-argument constructor.
        Cinema entity = new Cinema( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CinemaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ShortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Logo
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // SaleStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Telephone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Lon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Lat
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CityId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CityName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CityFirstLetter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // AppShortName
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cinema entity, int offset) {
        // Overwrites every field of an existing object, id included, from the row at offset. A
        // NULL column sets its field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCinemaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSaleStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTelephone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCityFirstLetter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppShortName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Cinema entity, long rowId) {
        // Receives the row id SQLite produced for the insert. Storing it on the entity lets later
        // update and delete calls find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Cinema entity) {
        // A null entity gives a null key instead of throwing. An entity whose id was never set
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Cinema objects handled by this DAO may be updated.
        return true;
    }
    
}
