/*
 * Maps rows of the CINEMA_PRODUCT SQLite table to CinemaProduct objects and back, as a greenDAO
 * AbstractDao keyed by the Long `_id` column. createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement for inserts and updates. readKey and the
 * two readEntity methods turn a cursor row back into a key or an entity. The same column order
 * runs through Properties, the CREATE TABLE text, the bind indexes and the cursor offsets, so
 * adding or moving a column means changing all four together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CINEMA_PRODUCT.
*/
public class CinemaProductDao extends AbstractDao<CinemaProduct, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal instead of using the constant,
     * so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "CINEMA_PRODUCT";

    /**
     * Properties of entity CinemaProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal; bindValues binds it at ordinal + 1
         * and readEntity reads it at offset + ordinal. Only Id is marked as the primary key (the
         * `true` flag), and its Java name "id" maps to the SQLite column `_id`.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, String.class, "ProductId", false, "ProductId");
        public final static Property CityId = new Property(2, String.class, "CityId", false, "CityId");
        public final static Property CinemaId = new Property(3, String.class, "CinemaId", false, "CinemaId");
        public final static Property ProductName = new Property(4, String.class, "ProductName", false, "ProductName");
        public final static Property ProductDescription = new Property(5, String.class, "ProductDescription", false, "ProductDescription");
        public final static Property ProductPhoto = new Property(6, String.class, "ProductPhoto", false, "ProductPhoto");
        /**
         * Worked example: ProductPrice has ordinal 7, so bindValues binds it at parameter 8 and
         * readEntity reads it from cursor column offset + 7.
         */
        public final static Property ProductPrice = new Property(7, Integer.class, "ProductPrice", false, "ProductPrice");
        public final static Property ProductInventory = new Property(8, Integer.class, "ProductInventory", false, "ProductInventory");
        public final static Property ProductFlag = new Property(9, Integer.class, "ProductFlag", false, "ProductFlag");
        public final static Property ProductDiscountPrice = new Property(10, Integer.class, "ProductDiscountPrice", false, "ProductDiscountPrice");
        public final static Property CreateTime = new Property(11, Long.class, "CreateTime", false, "CreateTime");
    };


    public CinemaProductDao(DaoConfig config) {
        super(config);
    }
    
    public CinemaProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true yields "CREATE TABLE IF NOT EXISTS 'CINEMA_PRODUCT' (...", so calling it
        // again on an existing table is a no-op; with false, a second call fails because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CINEMA_PRODUCT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ProductId' TEXT," + // 1: ProductId
                "'CityId' TEXT," + // 2: CityId
                "'CinemaId' TEXT," + // 3: CinemaId
                "'ProductName' TEXT," + // 4: ProductName
                "'ProductDescription' TEXT," + // 5: ProductDescription
                "'ProductPhoto' TEXT," + // 6: ProductPhoto
                "'ProductPrice' INTEGER," + // 7: ProductPrice
                "'ProductInventory' INTEGER," + // 8: ProductInventory
                "'ProductFlag' INTEGER," + // 9: ProductFlag
                "'ProductDiscountPrice' INTEGER," + // 10: ProductDiscountPrice
                "'CreateTime' INTEGER);"); // 11: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error rather
        // than doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CINEMA_PRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CinemaProduct entity) {
        // Null fields below are skipped rather than bound, and they rely on this reset to reach
        // the database as NULL. Without it, a value bound earlier on the same statement for
        // another entity would be written in their place.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT key;
        // updateKeyAfterInsert then copies that key back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindString(2, ProductId);
        }
 
        String CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindString(3, CityId);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(4, CinemaId);
        }
 
        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(5, ProductName);
        }
 
        String ProductDescription = entity.getProductDescription();
        if (ProductDescription != null) {
            stmt.bindString(6, ProductDescription);
        }
 
        String ProductPhoto = entity.getProductPhoto();
        if (ProductPhoto != null) {
            stmt.bindString(7, ProductPhoto);
        }
 
        // Integer fields are widened to long for bindLong; readEntity reads them back with getInt,
        // so they round-trip within the int range.
        Integer ProductPrice = entity.getProductPrice();
        if (ProductPrice != null) {
            stmt.bindLong(8, ProductPrice);
        }
 
        Integer ProductInventory = entity.getProductInventory();
        if (ProductInventory != null) {
            stmt.bindLong(9, ProductInventory);
        }
 
        Integer ProductFlag = entity.getProductFlag();
        if (ProductFlag != null) {
            stmt.bindLong(10, ProductFlag);
        }
 
        Integer ProductDiscountPrice = entity.getProductDiscountPrice();
        if (ProductDiscountPrice != null) {
            stmt.bindLong(11, ProductDiscountPrice);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(12, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL `_id` gives a null key instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CinemaProduct readEntity(Cursor cursor, int offset) {
        // The arguments go to CinemaProduct's constructor by position in column order, and each
        // isNull check keeps SQL NULL as a Java null rather than 0 or an empty string. The offset
        // lets a row be read when the entity's columns do not start at column 0.
        CinemaProduct entity = new CinemaProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProductId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CityId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CinemaId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ProductName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ProductDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ProductPhoto
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ProductPrice
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ProductInventory
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ProductFlag
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // ProductDiscountPrice
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CinemaProduct entity, int offset) {
        // Fills an existing instance in place instead of allocating one, overwriting every field,
        // including id, with the row's values or null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCinemaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductPrice(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setProductInventory(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setProductFlag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setProductDiscountPrice(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CinemaProduct entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned. It stores that rowid as the
        // entity's id so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CinemaProduct entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True means existing entities may be refreshed in place through the readEntity overload
        // that takes an entity.
        return true;
    }
    
}
