/*
 * Maps GrouponOrderDetail objects to the fourteen-column GROUPON_ORDER_DETAIL table for greenDAO's
 * AbstractDao. createTable and dropTable produce the schema SQL. bindValues fills positions 1 to
 * 14 of a prepared statement from the entity's getters, and both readEntity forms and readKey read
 * offsets 0 to 13 of a cursor row. updateKeyAfterInsert writes the SQLite row id back after an
 * insert, and getKey supplies that id for later operations. Because the mapping is positional,
 * adding or moving a column means changing Properties, the CREATE TABLE text, bindValues and both
 * readEntity methods together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table GROUPON_ORDER_DETAIL.
*/
public class GrouponOrderDetailDao extends AbstractDao<GrouponOrderDetail, Long> {

    /**
     * This constant matches the name quoted in createTable and dropTable; changing one without the
     * others points them at different tables.
     */
    public static final String TABLENAME = "GROUPON_ORDER_DETAIL";

    /**
     * Properties of entity GrouponOrderDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key, and every other property passes false.
         * The last argument is the column name, which matches the property name except for id,
         * mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "OrderId", false, "OrderId");
        public final static Property SNId = new Property(2, String.class, "SNId", false, "SNId");
        public final static Property GrouponId = new Property(3, String.class, "GrouponId", false, "GrouponId");
        public final static Property GrouponName = new Property(4, String.class, "GrouponName", false, "GrouponName");
        public final static Property Mobile = new Property(5, String.class, "Mobile", false, "Mobile");
        /**
         * Paytime is one of three Long properties, along with id and CreateTime; these are read
         * with getLong, while the four Integer properties use getInt.
         */
        public final static Property Paytime = new Property(6, Long.class, "Paytime", false, "Paytime");
        public final static Property UserId = new Property(7, String.class, "UserId", false, "UserId");
        public final static Property OrderState = new Property(8, Integer.class, "OrderState", false, "OrderState");
        public final static Property PayState = new Property(9, Integer.class, "PayState", false, "PayState");
        /**
         * OrderState, PayState and TotalPrice are Integers stored in INTEGER columns; no range or
         * allowed values are checked here.
         */
        public final static Property TotalPrice = new Property(10, Integer.class, "TotalPrice", false, "TotalPrice");
        public final static Property ProductList = new Property(11, String.class, "ProductList", false, "ProductList");
        public final static Property HitCount = new Property(12, Integer.class, "HitCount", false, "HitCount");
        public final static Property CreateTime = new Property(13, Long.class, "CreateTime", false, "CreateTime");
    };


    public GrouponOrderDetailDao(DaoConfig config) {
        super(config);
    }
    
    public GrouponOrderDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // This is empty when ifNotExists is false, so creating a table that already exists fails
        // with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GROUPON_ORDER_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'OrderId' TEXT," + // 1: OrderId
                "'SNId' TEXT," + // 2: SNId
                "'GrouponId' TEXT," + // 3: GrouponId
                "'GrouponName' TEXT," + // 4: GrouponName
                "'Mobile' TEXT," + // 5: Mobile
                "'Paytime' INTEGER," + // 6: Paytime
                "'UserId' TEXT," + // 7: UserId
                "'OrderState' INTEGER," + // 8: OrderState
                "'PayState' INTEGER," + // 9: PayState
                "'TotalPrice' INTEGER," + // 10: TotalPrice
                "'ProductList' TEXT," + // 11: ProductList
                "'HitCount' INTEGER," + // 12: HitCount
                "'CreateTime' INTEGER);"); // 13: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQLite error through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUPON_ORDER_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GrouponOrderDetail entity) {
        // All fourteen positions are reset because each null field below is skipped; this reset is
        // what leaves it NULL in a statement that is reused between entities.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so the AUTOINCREMENT key is assigned on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(2, OrderId);
        }
 
        // Positions are the ordinal plus one: SNId has ordinal 2, binds at position 3, and is read
        // back from cursor offset+2.
        String SNId = entity.getSNId();
        if (SNId != null) {
            stmt.bindString(3, SNId);
        }
 
        String GrouponId = entity.getGrouponId();
        if (GrouponId != null) {
            stmt.bindString(4, GrouponId);
        }
 
        String GrouponName = entity.getGrouponName();
        if (GrouponName != null) {
            stmt.bindString(5, GrouponName);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(6, Mobile);
        }
 
        Long Paytime = entity.getPaytime();
        if (Paytime != null) {
            stmt.bindLong(7, Paytime);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(8, UserId);
        }
 
        Integer OrderState = entity.getOrderState();
        if (OrderState != null) {
            // Integer values go through bindLong after widening; for example, OrderState 2 is
            // bound as 2L at position 9.
            stmt.bindLong(9, OrderState);
        }
 
        Integer PayState = entity.getPayState();
        if (PayState != null) {
            stmt.bindLong(10, PayState);
        }
 
        Integer TotalPrice = entity.getTotalPrice();
        if (TotalPrice != null) {
            stmt.bindLong(11, TotalPrice);
        }
 
        String ProductList = entity.getProductList();
        if (ProductList != null) {
            stmt.bindString(12, ProductList);
        }
 
        Integer HitCount = entity.getHitCount();
        if (HitCount != null) {
            stmt.bindLong(13, HitCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // CreateTime, with ordinal 13, is the last parameter at position 14, matching the
            // fourteenth column in createTable.
            stmt.bindLong(14, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GrouponOrderDetail readEntity(Cursor cursor, int offset) {
        // Returns a new entity whose constructor arguments follow ordinal order; offset lets the
        // columns start partway through the row, so with offset 5 Mobile is read from column 10.
        GrouponOrderDetail entity = new GrouponOrderDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SNId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GrouponId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // GrouponName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Mobile
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // Paytime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UserId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // OrderState
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // PayState
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // TotalPrice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ProductList
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // HitCount
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GrouponOrderDetail entity, int offset) {
        // Fills an existing object in place; a field whose column is NULL is set to null,
        // replacing any earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSNId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrouponId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGrouponName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPaytime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPayState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTotalPrice(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setProductList(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHitCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GrouponOrderDetail entity, long rowId) {
        // Stores the row id that SQLite returned for the insert, so the entity carries its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GrouponOrderDetail entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows AbstractDao to run updates on these entities.
        return true;
    }
    
}
