/*
 * Stores CinemaProductOrderDetail entities in the CINEMA_PRODUCT_ORDER_DETAIL table through
 * greenDAO's AbstractDao, with a Long _id key and thirteen nullable data columns. The base class
 * calls bindValues to fill an insert or update statement, readEntity or readKey to turn a cursor
 * row into an entity or a key, and updateKeyAfterInsert to put the new row id on the entity.
 * createTable and dropTable are static and act on a SQLiteDatabase directly. Columns line up by
 * position, so a field's Properties ordinal, CREATE TABLE position, bind index and cursor offset
 * must agree.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CINEMA_PRODUCT_ORDER_DETAIL".
*/
public class CinemaProductOrderDetailDao extends AbstractDao<CinemaProductOrderDetail, Long> {

    public static final String TABLENAME = "CINEMA_PRODUCT_ORDER_DETAIL";

    /**
     * Properties of entity CinemaProductOrderDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only this property sets it; its column is
         * _id, while every other column name equals its property name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SnId = new Property(1, String.class, "SnId", false, "SnId");
        public final static Property OrderId = new Property(2, String.class, "OrderId", false, "OrderId");
        public final static Property ProductId = new Property(3, String.class, "ProductId", false, "ProductId");
        public final static Property ProductName = new Property(4, String.class, "ProductName", false, "ProductName");
        /**
         * DisPrice and Price are both Integer columns; nothing here relates the two or gives their
         * unit.
         */
        public final static Property DisPrice = new Property(5, Integer.class, "DisPrice", false, "DisPrice");
        public final static Property Price = new Property(6, Integer.class, "Price", false, "Price");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0, since SQLite has no boolean
         * type.
         */
        public final static Property IsPackage = new Property(7, Boolean.class, "IsPackage", false, "IsPackage");
        public final static Property PickupId = new Property(8, String.class, "PickupId", false, "PickupId");
        public final static Property PickupProductCode = new Property(9, String.class, "PickupProductCode", false, "PickupProductCode");
        public final static Property SellTime = new Property(10, Long.class, "SellTime", false, "SellTime");
        public final static Property OrderTime = new Property(11, Long.class, "OrderTime", false, "OrderTime");
        public final static Property Amount = new Property(12, Integer.class, "Amount", false, "Amount");
        public final static Property CreateTime = new Property(13, Long.class, "CreateTime", false, "CreateTime");
    };


    public CinemaProductOrderDetailDao(DaoConfig config) {
        super(config);
    }
    
    public CinemaProductOrderDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Table and column names are wrapped in single quotes, which SQLite accepts as identifiers
        // in this position.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SnId' TEXT," + // 1: SnId
                "'OrderId' TEXT," + // 2: OrderId
                "'ProductId' TEXT," + // 3: ProductId
                "'ProductName' TEXT," + // 4: ProductName
                "'DisPrice' INTEGER," + // 5: DisPrice
                "'Price' INTEGER," + // 6: Price
                "'IsPackage' INTEGER," + // 7: IsPackage
                "'PickupId' TEXT," + // 8: PickupId
                "'PickupProductCode' TEXT," + // 9: PickupProductCode
                "'SellTime' INTEGER," + // 10: SellTime
                "'OrderTime' INTEGER," + // 11: OrderTime
                "'Amount' INTEGER," + // 12: Amount
                "'CreateTime' INTEGER);"); // 13: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CinemaProductOrderDetail entity) {
        // SQLiteStatement keeps bindings between executions; without this clear a null field here
        // would reuse an older entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so each field binds at its ordinal plus one: id 0
            // goes to 1, DisPrice 5 to 6, CreateTime 13 to 14.
            stmt.bindLong(1, id);
        }
 
        String SnId = entity.getSnId();
        if (SnId != null) {
            stmt.bindString(2, SnId);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(3, OrderId);
        }
 
        String ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindString(4, ProductId);
        }
 
        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(5, ProductName);
        }
 
        Integer DisPrice = entity.getDisPrice();
        if (DisPrice != null) {
            stmt.bindLong(6, DisPrice);
        }
 
        Integer Price = entity.getPrice();
        if (Price != null) {
            stmt.bindLong(7, Price);
        }
 
        Boolean IsPackage = entity.getIsPackage();
        if (IsPackage != null) {
            // true is written as 1 and false as 0; a null IsPackage stays unbound and is stored as
            // NULL.
            stmt.bindLong(8, IsPackage ? 1l: 0l);
        }
 
        String PickupId = entity.getPickupId();
        if (PickupId != null) {
            stmt.bindString(9, PickupId);
        }
 
        String PickupProductCode = entity.getPickupProductCode();
        if (PickupProductCode != null) {
            stmt.bindString(10, PickupProductCode);
        }
 
        Long SellTime = entity.getSellTime();
        if (SellTime != null) {
            stmt.bindLong(11, SellTime);
        }
 
        Long OrderTime = entity.getOrderTime();
        if (OrderTime != null) {
            stmt.bindLong(12, OrderTime);
        }
 
        Integer Amount = entity.getAmount();
        if (Amount != null) {
            // Amount, like the two prices, widens from Integer to long here and is read back with
            // getInt.
            stmt.bindLong(13, Amount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(14, CreateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset; a NULL there gives a null key instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CinemaProductOrderDetail readEntity(Cursor cursor, int offset) {
        // The isNull guard before each getter keeps NULL columns as null, because the numeric
        // cursor getters return 0 for NULL.
        CinemaProductOrderDetail entity = new CinemaProductOrderDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SnId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // OrderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ProductId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ProductName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // DisPrice
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // Price
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsPackage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PickupId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // PickupProductCode
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // SellTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // OrderTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Amount
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CinemaProductOrderDetail entity, int offset) {
        // Overwrites every field of an existing object, id included, so afterwards the object
        // matches the row exactly, nulls and all.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSnId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisPrice(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and NULL gives
        // null, the same decoding as the constructor call above.
        entity.setIsPackage(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPickupId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPickupProductCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSellTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setOrderTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setAmount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CinemaProductOrderDetail entity, long rowId) {
        // SQLite hands back the rowid, which equals _id because an INTEGER PRIMARY KEY column
        // aliases it; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CinemaProductOrderDetail entity) {
        // A null entity and a not-yet-inserted entity both yield a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows the base class to modify entity objects, which the id assignment after insert
        // depends on.
        return true;
    }
    
}
