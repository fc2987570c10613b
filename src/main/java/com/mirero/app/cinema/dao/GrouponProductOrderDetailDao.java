/*
 * Maps GrouponProductOrderDetail objects to rows of the GROUPON_PRODUCT_ORDER_DETAIL SQLite table
 * for the greenDAO framework, which calls these overrides during inserts, updates, loads and key
 * lookups. Column ordinals in Properties, the column order in createTable, the bind indexes in
 * bindValues and the cursor offsets in both readEntity variants must stay aligned. Unlike the
 * other columns, OrderId and ProductId are NOT NULL, so they are bound and read without null
 * checks. The autoincrement _id is copied back into the entity after each insert.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GROUPON_PRODUCT_ORDER_DETAIL".
 */
public class GrouponProductOrderDetailDao extends AbstractDao<GrouponProductOrderDetail, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat the literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "GROUPON_PRODUCT_ORDER_DETAIL";

    /**
     * Properties of entity GrouponProductOrderDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key and mapped to _id; each ordinal here equals the
         * column's position in createTable and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrouponProductOrderId = new Property(1, String.class, "GrouponProductOrderId", false, "GrouponProductOrderId");
        public final static Property OrderId = new Property(2, String.class, "OrderId", false, "OrderId");
        public final static Property ProductId = new Property(3, String.class, "ProductId", false, "ProductId");
        public final static Property ProducName = new Property(4, String.class, "ProducName", false, "ProducName");
        public final static Property Price = new Property(5, Integer.class, "Price", false, "Price");
        public final static Property Quantity = new Property(6, Integer.class, "Quantity", false, "Quantity");
        /**
         * Ordinals 7 and 8 bind at indexes 8 and 9 in bindValues, one higher because statement
         * indexes are one-based.
         */
        public final static Property HitCount = new Property(7, Integer.class, "HitCount", false, "HitCount");
        public final static Property CreateTime = new Property(8, Long.class, "CreateTime", false, "CreateTime");
    };


    public GrouponProductOrderDetailDao(DaoConfig config) {
        super(config);
    }
    
    public GrouponProductOrderDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OrderId and ProductId are declared NOT NULL, so SQLite rejects a row missing either;
        // with ifNotExists true an existing table is left as is.
        db.execSQL("CREATE TABLE " + constraint + "'GROUPON_PRODUCT_ORDER_DETAIL' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'GrouponProductOrderId' TEXT," + // 1: GrouponProductOrderId
                "'OrderId' TEXT NOT NULL ," + // 2: OrderId
                "'ProductId' TEXT NOT NULL ," + // 3: ProductId
                "'ProducName' TEXT," + // 4: ProducName
                "'Price' INTEGER," + // 5: Price
                "'Quantity' INTEGER," + // 6: Quantity
                "'HitCount' INTEGER," + // 7: HitCount
                "'CreateTime' INTEGER);"); // 8: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUPON_PRODUCT_ORDER_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GrouponProductOrderDetail entity) {
        // The statement is reused across rows, so clearing first keeps a skipped null field from
        // inheriting the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the next autoincrement value.
            stmt.bindLong(1, id);
        }
 
        String GrouponProductOrderId = entity.getGrouponProductOrderId();
        if (GrouponProductOrderId != null) {
            stmt.bindString(2, GrouponProductOrderId);
        }
        // Bound with no null check, unlike the nullable fields, to match the NOT NULL columns; the
        // entity must carry both OrderId and ProductId before an insert or update.
        stmt.bindString(3, entity.getOrderId());
        stmt.bindString(4, entity.getProductId());
 
        String ProducName = entity.getProducName();
        if (ProducName != null) {
            stmt.bindString(5, ProducName);
        }
 
        Integer Price = entity.getPrice();
        if (Price != null) {
            // Price, Quantity and HitCount are Integers widened to long for binding; null ones
            // stay NULL thanks to clearBindings above.
            stmt.bindLong(6, Price);
        }
 
        Integer Quantity = entity.getQuantity();
        if (Quantity != null) {
            stmt.bindLong(7, Quantity);
        }
 
        Integer HitCount = entity.getHitCount();
        if (HitCount != null) {
            stmt.bindLong(8, HitCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(9, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset+0;
        // SQL NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GrouponProductOrderDetail readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order; offsets 2 and 3 skip the
        // isNull check because those columns are NOT NULL, while the rest turn SQL NULL into a
        // Java null instead of 0.
        GrouponProductOrderDetail entity = new GrouponProductOrderDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // GrouponProductOrderId
            cursor.getString(offset + 2), // OrderId
            cursor.getString(offset + 3), // ProductId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ProducName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Price
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // Quantity
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // HitCount
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GrouponProductOrderDetail entity, int offset) {
        // Refills an existing instance in place with the same mapping as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrouponProductOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without an isNull check for the same NOT NULL reason as in the constructor path.
        entity.setOrderId(cursor.getString(offset + 2));
        entity.setProductId(cursor.getString(offset + 3));
        entity.setProducName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setQuantity(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHitCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GrouponProductOrderDetail entity, long rowId) {
        // Stores the row id of the new row as the entity's id, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GrouponProductOrderDetail entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this table, matched on _id.
        return true;
    }
    
}
