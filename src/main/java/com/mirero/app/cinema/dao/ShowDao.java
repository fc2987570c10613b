/*
 * Maps Show objects to the 27-column SHOW SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues turns a Show into statement parameters for inserts
 * and updates, the two readEntity methods and readKey rebuild objects or keys from cursor rows,
 * and updateKeyAfterInsert copies the generated rowid back into the entity. Every method relies on
 * one fixed column order from 0 (_id) to 26 (CreateTime), so the Properties ordinals, the CREATE
 * TABLE column list, the bind indexes and the cursor offsets must all change together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SHOW.
*/
public class ShowDao extends AbstractDao<Show, Long> {

    /**
     * Table name as it appears, quoted, in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "SHOW";

    /**
     * Properties of entity Show.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only ordinal 0 is a primary key, and it maps the Java name id to column _id. For every
         * property the ordinal is the cursor offset in readEntity and one less than the bind
         * index, so ShowId at ordinal 1 binds at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShowId = new Property(1, String.class, "ShowId", false, "ShowId");
        public final static Property FilmId = new Property(2, String.class, "FilmId", false, "FilmId");
        public final static Property FilmName = new Property(3, String.class, "FilmName", false, "FilmName");
        /**
         * StartTime, ShowDuration and EndTime are Long values stored as INTEGER. No code in this
         * class derives EndTime from the other two, so each is stored exactly as set.
         */
        public final static Property StartTime = new Property(4, Long.class, "StartTime", false, "StartTime");
        public final static Property ShowDuration = new Property(5, Long.class, "ShowDuration", false, "ShowDuration");
        public final static Property ShowLanguage = new Property(6, String.class, "ShowLanguage", false, "ShowLanguage");
        public final static Property ShowSeqNumber = new Property(7, Long.class, "ShowSeqNumber", false, "ShowSeqNumber");
        public final static Property ShowCarrier = new Property(8, String.class, "ShowCarrier", false, "ShowCarrier");
        public final static Property ShowDimen = new Property(9, String.class, "ShowDimen", false, "ShowDimen");
        /**
         * AvailableSeatCount through DiscountPrice are Integer properties stored as SQLite
         * INTEGER, bound with bindLong and read back with getInt.
         */
        public final static Property AvailableSeatCount = new Property(10, Integer.class, "AvailableSeatCount", false, "AvailableSeatCount");
        public final static Property AvailableChannel = new Property(11, Integer.class, "AvailableChannel", false, "AvailableChannel");
        public final static Property ShowPrice = new Property(12, Integer.class, "ShowPrice", false, "ShowPrice");
        public final static Property ShowOnlinePrice = new Property(13, Integer.class, "ShowOnlinePrice", false, "ShowOnlinePrice");
        public final static Property MemberPrice = new Property(14, Integer.class, "MemberPrice", false, "MemberPrice");
        public final static Property DiscountPrice = new Property(15, Integer.class, "DiscountPrice", false, "DiscountPrice");
        /**
         * HallId and CinemaId are TEXT, and the table declares no foreign key on them, so SQLite
         * does not check that a matching row exists elsewhere.
         */
        public final static Property HallId = new Property(16, String.class, "HallId", false, "HallId");
        public final static Property CinemaId = new Property(17, String.class, "CinemaId", false, "CinemaId");
        public final static Property HallName = new Property(18, String.class, "HallName", false, "HallName");
        public final static Property HallType = new Property(19, Integer.class, "HallType", false, "HallType");
        public final static Property HallCapacity = new Property(20, Integer.class, "HallCapacity", false, "HallCapacity");
        public final static Property EndTime = new Property(21, Long.class, "EndTime", false, "EndTime");
        public final static Property AppShortName = new Property(22, String.class, "AppShortName", false, "AppShortName");
        public final static Property ServicePrice = new Property(23, Integer.class, "ServicePrice", false, "ServicePrice");
        public final static Property HallVoiceType = new Property(24, String.class, "HallVoiceType", false, "HallVoiceType");
        public final static Property Message = new Property(25, String.class, "Message", false, "Message");
        /**
         * CreateTime is the last ordinal, 26, so it binds at index 27 and is read at offset + 26;
         * a column appended after it would take ordinal 27.
         */
        public final static Property CreateTime = new Property(26, Long.class, "CreateTime", false, "CreateTime");
    };


    public ShowDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session variant: the DaoSession is passed to AbstractDao along with the config, while the
     * single-argument constructor passes only the config.
     */
    public ShowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is skipped when SHOW already exists; with false,
        // calling it twice makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there makes SQLite assign a
        // rowid larger than any used before, even after deletes. No other column has a constraint,
        // so every one accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SHOW' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ShowId' TEXT," + // 1: ShowId
                "'FilmId' TEXT," + // 2: FilmId
                "'FilmName' TEXT," + // 3: FilmName
                "'StartTime' INTEGER," + // 4: StartTime
                "'ShowDuration' INTEGER," + // 5: ShowDuration
                "'ShowLanguage' TEXT," + // 6: ShowLanguage
                "'ShowSeqNumber' INTEGER," + // 7: ShowSeqNumber
                "'ShowCarrier' TEXT," + // 8: ShowCarrier
                "'ShowDimen' TEXT," + // 9: ShowDimen
                "'AvailableSeatCount' INTEGER," + // 10: AvailableSeatCount
                "'AvailableChannel' INTEGER," + // 11: AvailableChannel
                "'ShowPrice' INTEGER," + // 12: ShowPrice
                "'ShowOnlinePrice' INTEGER," + // 13: ShowOnlinePrice
                "'MemberPrice' INTEGER," + // 14: MemberPrice
                "'DiscountPrice' INTEGER," + // 15: DiscountPrice
                "'HallId' TEXT," + // 16: HallId
                "'CinemaId' TEXT," + // 17: CinemaId
                "'HallName' TEXT," + // 18: HallName
                "'HallType' INTEGER," + // 19: HallType
                "'HallCapacity' INTEGER," + // 20: HallCapacity
                "'EndTime' INTEGER," + // 21: EndTime
                "'AppShortName' TEXT," + // 22: AppShortName
                "'ServicePrice' INTEGER," + // 23: ServicePrice
                "'HallVoiceType' TEXT," + // 24: HallVoiceType
                "'Message' TEXT," + // 25: Message
                "'CreateTime' INTEGER);"); // 26: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHOW'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Show entity) {
        // Clearing first makes each parameter skipped below for a null getter bind as SQL NULL,
        // instead of a value left from an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert the AUTOINCREMENT key is generated; a
        // set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ShowId = entity.getShowId();
        if (ShowId != null) {
            stmt.bindString(2, ShowId);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(3, FilmId);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(4, FilmName);
        }
 
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            // Times and durations are bound exactly as the entity holds them, with no unit
            // conversion.
            stmt.bindLong(5, StartTime);
        }
 
        Long ShowDuration = entity.getShowDuration();
        if (ShowDuration != null) {
            stmt.bindLong(6, ShowDuration);
        }
 
        String ShowLanguage = entity.getShowLanguage();
        if (ShowLanguage != null) {
            stmt.bindString(7, ShowLanguage);
        }
 
        Long ShowSeqNumber = entity.getShowSeqNumber();
        if (ShowSeqNumber != null) {
            stmt.bindLong(8, ShowSeqNumber);
        }
 
        String ShowCarrier = entity.getShowCarrier();
        if (ShowCarrier != null) {
            stmt.bindString(9, ShowCarrier);
        }
 
        String ShowDimen = entity.getShowDimen();
        if (ShowDimen != null) {
            stmt.bindString(10, ShowDimen);
        }
 
        Integer AvailableSeatCount = entity.getAvailableSeatCount();
        if (AvailableSeatCount != null) {
            // Integer values are widened to long for bindLong, and readEntity reads them with
            // getInt, so a value that started as an int comes back unchanged.
            stmt.bindLong(11, AvailableSeatCount);
        }
 
        Integer AvailableChannel = entity.getAvailableChannel();
        if (AvailableChannel != null) {
            stmt.bindLong(12, AvailableChannel);
        }
 
        Integer ShowPrice = entity.getShowPrice();
        if (ShowPrice != null) {
            // The four price columns use ordinals 12 to 15 and bind indexes 13 to 16. Reordering
            // them here without matching the cursor offsets would swap their values with no error.
            stmt.bindLong(13, ShowPrice);
        }
 
        Integer ShowOnlinePrice = entity.getShowOnlinePrice();
        if (ShowOnlinePrice != null) {
            stmt.bindLong(14, ShowOnlinePrice);
        }
 
        Integer MemberPrice = entity.getMemberPrice();
        if (MemberPrice != null) {
            stmt.bindLong(15, MemberPrice);
        }
 
        Integer DiscountPrice = entity.getDiscountPrice();
        if (DiscountPrice != null) {
            stmt.bindLong(16, DiscountPrice);
        }
 
        String HallId = entity.getHallId();
        if (HallId != null) {
            // Strings are bound as given. An empty string is stored as empty TEXT, not NULL, since
            // only null is skipped.
            stmt.bindString(17, HallId);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(18, CinemaId);
        }
 
        String HallName = entity.getHallName();
        if (HallName != null) {
            stmt.bindString(19, HallName);
        }
 
        Integer HallType = entity.getHallType();
        if (HallType != null) {
            stmt.bindLong(20, HallType);
        }
 
        Integer HallCapacity = entity.getHallCapacity();
        if (HallCapacity != null) {
            stmt.bindLong(21, HallCapacity);
        }
 
        Long EndTime = entity.getEndTime();
        if (EndTime != null) {
            // EndTime has ordinal 21, so it binds at index 22, after the hall columns rather than
            // next to StartTime at index 5.
            stmt.bindLong(22, EndTime);
        }
 
        String AppShortName = entity.getAppShortName();
        if (AppShortName != null) {
            stmt.bindString(23, AppShortName);
        }
 
        Integer ServicePrice = entity.getServicePrice();
        if (ServicePrice != null) {
            stmt.bindLong(24, ServicePrice);
        }
 
        String HallVoiceType = entity.getHallVoiceType();
        if (HallVoiceType != null) {
            stmt.bindString(25, HallVoiceType);
        }
 
        String Message = entity.getMessage();
        if (Message != null) {
            stmt.bindString(26, Message);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // Index 27 is the last parameter, matching the table's 27 columns.
            stmt.bindLong(27, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Show readEntity(Cursor cursor, int offset) {
        // Builds a Show by passing all 27 cursor columns by position, so the constructor's
        // argument order must match the column order. The isNull checks keep SQL NULL as Java
        // null, since getLong and getInt would return 0. With offset 0, column 10 becomes
        // AvailableSeatCount; with offset 5, as in a join where other columns come first, it would
        // come from cursor column 15.
        Show entity = new Show( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ShowId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FilmId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FilmName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // StartTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // ShowDuration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ShowLanguage
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ShowSeqNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ShowCarrier
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ShowDimen
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // AvailableSeatCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // AvailableChannel
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // ShowPrice
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // ShowOnlinePrice
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // MemberPrice
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // DiscountPrice
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // HallId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CinemaId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // HallName
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // HallType
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // HallCapacity
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // EndTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // AppShortName
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // ServicePrice
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // HallVoiceType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // Message
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Show entity, int offset) {
        // Overwrites every field of an existing Show, id included, using the same offsets as the
        // constructor path. A NULL column sets the field to null rather than leaving its old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShowId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilmId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilmName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setShowDuration(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setShowLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowSeqNumber(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setShowCarrier(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShowDimen(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAvailableSeatCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAvailableChannel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setShowPrice(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setShowOnlinePrice(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setMemberPrice(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setDiscountPrice(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHallId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCinemaId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHallName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHallType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setHallCapacity(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setEndTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setAppShortName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setServicePrice(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setHallVoiceType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMessage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // CreateTime at offset + 26 is the last column this DAO reads, so any later columns of a
        // joined row are left untouched.
        entity.setCreateTime(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Show entity, long rowId) {
        // _id is the rowid alias, so the rowId returned by the insert is the key; it is stored
        // into the caller's entity as well as returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Show entity) {
        // A null entity gives a null key instead of an exception, and an entity whose id was never
        // set also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Show objects may be changed after creation, as
        // updateKeyAfterInsert does when it sets the id.
        return true;
    }
    
}
