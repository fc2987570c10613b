/*
 * Maps CinemaDetail objects to rows of the SQLite table CINEMA_DETAIL and back, through
 * greenrobot's AbstractDao. createTable and dropTable manage the schema. AbstractDao uses
 * bindValues to fill insert and update statements, readEntity and readKey to turn cursor rows into
 * objects, and updateKeyAfterInsert to store a new row id on the saved object. The twenty fields
 * share one order across the Properties ordinals, the createTable columns, the bind indexes
 * (ordinal plus one) and the cursor offsets. That order has to stay identical in all of them, and
 * in CinemaDetail's full constructor, or values land in the wrong fields.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CINEMA_DETAIL.
*/
public class CinemaDetailDao extends AbstractDao<CinemaDetail, Long> {

    /**
     * Name used by the library. The CREATE and DROP statements below repeat 'CINEMA_DETAIL' as
     * literals, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "CINEMA_DETAIL";

    /**
     * Properties of entity CinemaDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and its column is _id, not id. The other nineteen
         * properties use the same text for property and column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CinemaId = new Property(1, String.class, "CinemaId", false, "CinemaId");
        public final static Property CinemaName = new Property(2, String.class, "CinemaName", false, "CinemaName");
        public final static Property ShortName = new Property(3, String.class, "ShortName", false, "ShortName");
        public final static Property Logo = new Property(4, String.class, "Logo", false, "Logo");
        /**
         * SaleStatus, the five counts from IMAXHallCount to HitCount, and CreateTime are the
         * numeric fields and use INTEGER columns. The rest, including TelePhone, Lon and Lat, are
         * TEXT.
         */
        public final static Property SaleStatus = new Property(5, Integer.class, "SaleStatus", false, "SaleStatus");
        public final static Property Address = new Property(6, String.class, "Address", false, "Address");
        public final static Property TelePhone = new Property(7, String.class, "TelePhone", false, "TelePhone");
        public final static Property Lon = new Property(8, String.class, "Lon", false, "Lon");
        public final static Property Lat = new Property(9, String.class, "Lat", false, "Lat");
        public final static Property BusInfo = new Property(10, String.class, "BusInfo", false, "BusInfo");
        public final static Property ParkingInfo = new Property(11, String.class, "ParkingInfo", false, "ParkingInfo");
        public final static Property Info = new Property(12, String.class, "Info", false, "Info");
        public final static Property CinemaActivity = new Property(13, String.class, "CinemaActivity", false, "CinemaActivity");
        public final static Property IMAXHallCount = new Property(14, Integer.class, "IMAXHallCount", false, "IMAXHallCount");
        public final static Property VIPHallCount = new Property(15, Integer.class, "VIPHallCount", false, "VIPHallCount");
        public final static Property ThreeDimenHallCount = new Property(16, Integer.class, "ThreeDimenHallCount", false, "ThreeDimenHallCount");
        public final static Property SeatCount = new Property(17, Integer.class, "SeatCount", false, "SeatCount");
        public final static Property HitCount = new Property(18, Integer.class, "HitCount", false, "HitCount");
        public final static Property CreateTime = new Property(19, Long.class, "CreateTime", false, "CreateTime");
    };


    public CinemaDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands the DaoSession to AbstractDao.
     */
    public CinemaDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The optional IF NOT EXISTS lets this run against a database that already holds the table
        // without an error. Without it, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Defines positions 0 to 19. The AUTOINCREMENT key lets SQLite pick _id when an insert
        // leaves it NULL. No column has NOT NULL, UNIQUE or a default, so a missing value is
        // stored as NULL and the same CinemaId may appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "'CINEMA_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CinemaId' TEXT," + // 1: CinemaId
                "'CinemaName' TEXT," + // 2: CinemaName
                "'ShortName' TEXT," + // 3: ShortName
                "'Logo' TEXT," + // 4: Logo
                "'SaleStatus' INTEGER," + // 5: SaleStatus
                "'Address' TEXT," + // 6: Address
                "'TelePhone' TEXT," + // 7: TelePhone
                "'Lon' TEXT," + // 8: Lon
                "'Lat' TEXT," + // 9: Lat
                "'BusInfo' TEXT," + // 10: BusInfo
                "'ParkingInfo' TEXT," + // 11: ParkingInfo
                "'Info' TEXT," + // 12: Info
                "'CinemaActivity' TEXT," + // 13: CinemaActivity
                "'IMAXHallCount' INTEGER," + // 14: IMAXHallCount
                "'VIPHallCount' INTEGER," + // 15: VIPHallCount
                "'ThreeDimenHallCount' INTEGER," + // 16: ThreeDimenHallCount
                "'SeatCount' INTEGER," + // 17: SeatCount
                "'HitCount' INTEGER," + // 18: HitCount
                "'CreateTime' INTEGER);"); // 19: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CINEMA_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CinemaDetail entity) {
        // Only non-null fields are bound below. Clearing all bindings first makes every skipped
        // field NULL, so a value bound for an earlier entity on a reused statement cannot leak
        // into this row.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so an insert gets a row id chosen by SQLite. A
        // non-null id is written as is, and inserting an id that already exists violates the
        // primary key.
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters start at 1. Ordinal n binds at n + 1, so CinemaName (ordinal 2)
            // goes to index 3 and CreateTime (ordinal 19) to index 20.
            stmt.bindLong(1, id);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(2, CinemaId);
        }
 
        String CinemaName = entity.getCinemaName();
        if (CinemaName != null) {
            stmt.bindString(3, CinemaName);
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
            // Integer fields are unboxed and widened to long, because bindLong is the statement's
            // only whole-number bind call.
            stmt.bindLong(6, SaleStatus);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(7, Address);
        }
 
        // The getter is getTelePhone with a capital P; CinemaDetail uses that spelling throughout.
        String TelePhone = entity.getTelePhone();
        if (TelePhone != null) {
            stmt.bindString(8, TelePhone);
        }
 
        String Lon = entity.getLon();
        if (Lon != null) {
            stmt.bindString(9, Lon);
        }
 
        String Lat = entity.getLat();
        if (Lat != null) {
            stmt.bindString(10, Lat);
        }
 
        String BusInfo = entity.getBusInfo();
        if (BusInfo != null) {
            stmt.bindString(11, BusInfo);
        }
 
        String ParkingInfo = entity.getParkingInfo();
        if (ParkingInfo != null) {
            stmt.bindString(12, ParkingInfo);
        }
 
        String Info = entity.getInfo();
        if (Info != null) {
            stmt.bindString(13, Info);
        }
 
        String CinemaActivity = entity.getCinemaActivity();
        if (CinemaActivity != null) {
            stmt.bindString(14, CinemaActivity);
        }
 
        Integer IMAXHallCount = entity.getIMAXHallCount();
        if (IMAXHallCount != null) {
            // The four hall and seat counts and HitCount bind at 15 to 19. A null count stays NULL
            // rather than 0, so a reader can tell unset from zero.
            stmt.bindLong(15, IMAXHallCount);
        }
 
        Integer VIPHallCount = entity.getVIPHallCount();
        if (VIPHallCount != null) {
            stmt.bindLong(16, VIPHallCount);
        }
 
        Integer ThreeDimenHallCount = entity.getThreeDimenHallCount();
        if (ThreeDimenHallCount != null) {
            stmt.bindLong(17, ThreeDimenHallCount);
        }
 
        Integer SeatCount = entity.getSeatCount();
        if (SeatCount != null) {
            stmt.bindLong(18, SeatCount);
        }
 
        Integer HitCount = entity.getHitCount();
        if (HitCount != null) {
            stmt.bindLong(19, HitCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(20, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at offset is read. The isNull check turns a NULL key into null
        // instead of relying on what getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CinemaDetail readEntity(Cursor cursor, int offset) {
        // offset marks this entity's first column in the row. With offset 0, HitCount comes from
        // column 18; with offset 5 it comes from column 23. Every column is checked with isNull
        // first, and the Integer fields use getInt, matching the Integer parameters of the
        // 20-argument constructor, whose order these arguments must follow.
        CinemaDetail entity = new CinemaDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CinemaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CinemaName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ShortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Logo
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // SaleStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // TelePhone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Lon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Lat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // BusInfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ParkingInfo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Info
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CinemaActivity
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // IMAXHallCount
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // VIPHallCount
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // ThreeDimenHallCount
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // SeatCount
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // HitCount
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CinemaDetail entity, int offset) {
        // Refills an existing object from the row at offset, id included. A NULL column overwrites
        // the field with null rather than leaving its earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCinemaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCinemaName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSaleStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTelePhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBusInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParkingInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCinemaActivity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIMAXHallCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setVIPHallCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setThreeDimenHallCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSeatCount(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHitCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CinemaDetail entity, long rowId) {
        // Receives the row id from the insert. Setting it on the entity gives getKey a value, so
        // later updates and deletes can target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CinemaDetail entity) {
        // Returns null for a null entity, and also for an entity whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao carry out update calls for CinemaDetail.
        return true;
    }
    
}
