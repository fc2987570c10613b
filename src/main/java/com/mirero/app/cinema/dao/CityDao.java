/*
 * Maps rows of the CITY SQLite table to City objects and back, as a greenDAO AbstractDao keyed by
 * the Long `_id` column. createTable and dropTable manage the schema. bindValues copies a City's
 * fields into a prepared statement for inserts and updates. readKey and the readEntity pair
 * rebuild keys and entities from a cursor. The eight columns keep one order across Properties, the
 * CREATE TABLE text, the bind indexes (ordinal + 1) and the cursor offsets (offset + ordinal).
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CITY.
*/
public class CityDao extends AbstractDao<City, Long> {

    /**
     * createTable and dropTable use the literal 'CITY' rather than this constant, so a rename must
     * change both places.
     */
    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal passed first must equal the column's position in createTable. Worked
         * example: HasGroupon has ordinal 6, so it is bound at parameter 7 and read from offset +
         * 6. Only Id is the primary key, mapped to the `_id` column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, String.class, "CityId", false, "CityId");
        public final static Property Name = new Property(2, String.class, "Name", false, "Name");
        public final static Property FirstLetter = new Property(3, String.class, "FirstLetter", false, "FirstLetter");
        public final static Property Lon = new Property(4, String.class, "Lon", false, "Lon");
        public final static Property Lat = new Property(5, String.class, "Lat", false, "Lat");
        public final static Property HasGroupon = new Property(6, Integer.class, "HasGroupon", false, "HasGroupon");
        public final static Property CreateTime = new Property(7, Long.class, "CreateTime", false, "CreateTime");
    };


    public CityDao(DaoConfig config) {
        super(config);
    }
    
    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true produces "CREATE TABLE IF NOT EXISTS 'CITY' (...", so running it again on an
        // existing table does nothing; with false, a second run fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CITY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CityId' TEXT," + // 1: CityId
                "'Name' TEXT," + // 2: Name
                "'FirstLetter' TEXT," + // 3: FirstLetter
                "'Lon' TEXT," + // 4: Lon
                "'Lat' TEXT," + // 5: Lat
                "'HasGroupon' INTEGER," + // 6: HasGroupon
                "'CreateTime' INTEGER);"); // 7: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, City entity) {
        // Resetting every parameter to NULL first is what makes the skipped null fields below
        // store as NULL, instead of keeping a value bound for an earlier City on the same
        // statement.
        stmt.clearBindings();
 
        // A null id leaves the key unbound, so SQLite picks an AUTOINCREMENT value, which
        // updateKeyAfterInsert writes back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindString(2, CityId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String FirstLetter = entity.getFirstLetter();
        if (FirstLetter != null) {
            stmt.bindString(4, FirstLetter);
        }
 
        String Lon = entity.getLon();
        if (Lon != null) {
            stmt.bindString(5, Lon);
        }
 
        String Lat = entity.getLat();
        if (Lat != null) {
            stmt.bindString(6, Lat);
        }
 
        // Bound as a long and read back with getInt, so values outside the int range would not
        // survive the round trip.
        Integer HasGroupon = entity.getHasGroupon();
        if (HasGroupon != null) {
            stmt.bindLong(7, HasGroupon);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(8, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public City readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position into City's full constructor, so their order must match
        // that constructor's parameters; each isNull check turns SQL NULL into a Java null.
        City entity = new City( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FirstLetter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Lon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Lat
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // HasGroupon
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Refreshes an existing City in place, replacing every field, id included, with the row's
        // values or null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstLetter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHasGroupon(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(City entity, long rowId) {
        // Stores the rowid SQLite assigned on insert as the entity's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(City entity) {
        // Null-safe: a null City yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows readEntity(cursor, entity, offset) to refresh City instances that already exist.
        return true;
    }
    
}
