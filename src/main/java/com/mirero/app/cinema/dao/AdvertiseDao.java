/*
 * Maps Advertise objects to rows of the ADVERTISE table for greenDAO's AbstractDao. The base class
 * runs each query and calls back here to build the schema, bind an entity's fields into a
 * statement, read keys and entities from a cursor, and store the key SQLite assigns on insert.
 * Every hook relies on the same thirteen-column order, fixed by the Properties ordinals, with
 * Content at ordinal 5. A column change therefore has to reach createTable, bindValues, both
 * readEntity methods and Advertise's full constructor together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table ADVERTISE.
*/
public class AdvertiseDao extends AbstractDao<Advertise, Long> {

    /**
     * The same name is written literally in the SQL of createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "ADVERTISE";

    /**
     * Properties of entity Advertise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal is both the column's place in createTable and its cursor index past offset.
         * Binding uses ordinal plus one because statement indexes start at 1, so Url at ordinal 7
         * binds at index 8. Only Id is marked as primary key, on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdvertiseId = new Property(1, String.class, "AdvertiseId", false, "AdvertiseId");
        public final static Property CityId = new Property(2, String.class, "CityId", false, "CityId");
        public final static Property CinemaId = new Property(3, String.class, "CinemaId", false, "CinemaId");
        public final static Property Title = new Property(4, String.class, "Title", false, "Title");
        public final static Property Content = new Property(5, String.class, "Content", false, "Content");
        public final static Property Photo = new Property(6, String.class, "Photo", false, "Photo");
        public final static Property Url = new Property(7, String.class, "Url", false, "Url");
        public final static Property Type = new Property(8, Integer.class, "Type", false, "Type");
        public final static Property LinkType = new Property(9, Integer.class, "LinkType", false, "LinkType");
        public final static Property StartTime = new Property(10, Long.class, "StartTime", false, "StartTime");
        public final static Property EndTime = new Property(11, Long.class, "EndTime", false, "EndTime");
        public final static Property CreateTime = new Property(12, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Builds the DAO from the config alone, with no session.
     */
    public AdvertiseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the session to AbstractDao.
     */
    public AdvertiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so calling this on a database that already holds the
        // table is harmless instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite pick the key when id is null. No other column is
        // constrained, so any of them may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ADVERTISE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'AdvertiseId' TEXT," + // 1: AdvertiseId
                "'CityId' TEXT," + // 2: CityId
                "'CinemaId' TEXT," + // 3: CinemaId
                "'Title' TEXT," + // 4: Title
                "'Content' TEXT," + // 5: Content
                "'Photo' TEXT," + // 6: Photo
                "'Url' TEXT," + // 7: Url
                "'Type' INTEGER," + // 8: Type
                "'LinkType' INTEGER," + // 9: LinkType
                "'StartTime' INTEGER," + // 10: StartTime
                "'EndTime' INTEGER," + // 11: EndTime
                "'CreateTime' INTEGER);"); // 12: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ADVERTISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Advertise entity) {
        // Because null fields are never bound, clearing first is what turns them into NULL.
        // Otherwise a reused statement would still hold the previous entity's value at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so on insert SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AdvertiseId = entity.getAdvertiseId();
        if (AdvertiseId != null) {
            stmt.bindString(2, AdvertiseId);
        }
 
        String CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindString(3, CityId);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(4, CinemaId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(5, Title);
        }
 
        // Content exists only in this table, not in ADVERTISE_BY_TYPE, which is why every later
        // index here sits one higher than in AdvertiseByTypeDao.
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
 
        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(7, Photo);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(8, Url);
        }
 
        // bindLong widens the Integer, and readEntity narrows it back with getInt.
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(9, Type);
        }
 
        Integer LinkType = entity.getLinkType();
        if (LinkType != null) {
            stmt.bindLong(10, LinkType);
        }
 
        // Each time value is bound as a long.
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(11, StartTime);
        }
 
        Long EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindLong(12, EndTime);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(13, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Advertise readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal for each field; with offset 2, Title comes from column
        // 6. Checking isNull first gives a null field for a NULL column, rather than the value
        // getLong or getInt return for it.
        Advertise entity = new Advertise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AdvertiseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CityId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CinemaId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Photo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Url
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // LinkType
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // StartTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // EndTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Advertise entity, int offset) {
        // Refills an existing entity field by field, id included, so every earlier value is
        // replaced, null ones too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvertiseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCinemaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLinkType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Advertise entity, long rowId) {
        // Copies the id SQLite returned into the entity and returns it as the key. An Advertise
        // inserted with id null that becomes row 12 reports getId() as 12 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Advertise entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, allowing AbstractDao to refresh existing Advertise objects in place
        // through the three-argument readEntity.
        return true;
    }
    
}
