/*
 * Maps PointProduct objects to rows of the POINT_PRODUCT SQLite table on top of greenDAO's
 * AbstractDao. The Properties ordinals 0 to 8 tie three places together: the column order in
 * createTable, the 1-based bind positions in bindValues (ordinal plus one), and the cursor offsets
 * read by readKey and both readEntity methods. createTable has to run before any insert or query.
 * On insert, bindValues fills the statement, and updateKeyAfterInsert writes SQLite's new row id
 * back into the entity. A null field stays unbound, so it is stored as SQL NULL and read back as
 * null.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "POINT_PRODUCT".
*/
public class PointProductDao extends AbstractDao<PointProduct, Long> {

    /**
     * This name is repeated as a literal in the create and drop SQL below, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "POINT_PRODUCT";

    /**
     * Properties of entity PointProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag (true); it maps to the "_id" column, and its
         * ordinal 0 matches cursor offset + 0 and bind position 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, String.class, "ProductId", false, "ProductId");
        public final static Property ProductType = new Property(2, String.class, "ProductType", false, "ProductType");
        public final static Property ProductCostPoint = new Property(3, Integer.class, "ProductCostPoint", false, "ProductCostPoint");
        public final static Property ProductStockQty = new Property(4, Integer.class, "ProductStockQty", false, "ProductStockQty");
        public final static Property ProductSoldQty = new Property(5, Integer.class, "ProductSoldQty", false, "ProductSoldQty");
        public final static Property ProductPhoto = new Property(6, String.class, "ProductPhoto", false, "ProductPhoto");
        public final static Property ProductDetailPhoto = new Property(7, String.class, "ProductDetailPhoto", false, "ProductDetailPhoto");
        /**
         * Ordinal 8 is the last column, so CreateTime binds at position 9 and is read at offset +
         * 8 as a long.
         */
        public final static Property CreateTime = new Property(8, Long.class, "CreateTime", false, "CreateTime");
    }


    public PointProductDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant lets the base class reach the owning DaoSession; the other constructor
     * leaves it unset.
     */
    public PointProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Properties ordinal order, because readEntity reads by position and
        // not by name.
        db.execSQL("CREATE TABLE " + constraint + "'POINT_PRODUCT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ProductId' TEXT," + // 1: ProductId
                "'ProductType' TEXT," + // 2: ProductType
                "'ProductCostPoint' INTEGER," + // 3: ProductCostPoint
                "'ProductStockQty' INTEGER," + // 4: ProductStockQty
                "'ProductSoldQty' INTEGER," + // 5: ProductSoldQty
                "'ProductPhoto' TEXT," + // 6: ProductPhoto
                "'ProductDetailPhoto' TEXT," + // 7: ProductDetailPhoto
                "'CreateTime' INTEGER);"); // 8: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POINT_PRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PointProduct entity) {
        // The compiled statement is reused across entities, so without clearing, a null field
        // would keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so the AUTOINCREMENT primary key picks the next
            // id.
            stmt.bindLong(1, id);
        }
 
        String ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindString(2, ProductId);
        }
 
        String ProductType = entity.getProductType();
        if (ProductType != null) {
            stmt.bindString(3, ProductType);
        }
 
        Integer ProductCostPoint = entity.getProductCostPoint();
        if (ProductCostPoint != null) {
            // The Integer is unboxed and widened to long, which suits the INTEGER column; for
            // example, 500 binds as 500L.
            stmt.bindLong(4, ProductCostPoint);
        }
 
        Integer ProductStockQty = entity.getProductStockQty();
        if (ProductStockQty != null) {
            stmt.bindLong(5, ProductStockQty);
        }
 
        Integer ProductSoldQty = entity.getProductSoldQty();
        if (ProductSoldQty != null) {
            stmt.bindLong(6, ProductSoldQty);
        }
 
        String ProductPhoto = entity.getProductPhoto();
        if (ProductPhoto != null) {
            stmt.bindString(7, ProductPhoto);
        }
 
        String ProductDetailPhoto = entity.getProductDetailPhoto();
        if (ProductDetailPhoto != null) {
            stmt.bindString(8, ProductDetailPhoto);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(9, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor row; a NULL
        // id column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PointProduct readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the PointProduct constructor's parameter order,
        // which matches the column ordinals.
        PointProduct entity = new PointProduct(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProductId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ProductType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ProductCostPoint
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ProductStockQty
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ProductSoldQty
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ProductPhoto
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ProductDetailPhoto
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PointProduct entity, int offset) {
        // Fills an existing instance in place instead of allocating a new one, using the same
        // offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductCostPoint(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setProductStockQty(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProductSoldQty(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setProductPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductDetailPhoto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PointProduct entity, long rowId) {
        // rowId is the value SQLite assigned, so the in-memory entity and its row share one key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PointProduct entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates on existing rows of this table.
        return true;
    }
    
}
