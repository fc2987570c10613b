/*
 * Maps Card entities to the SQLite table CARD on greenDAO's AbstractDao, keyed by a Long row id.
 * createTable and dropTable manage the schema, bindValues writes the nine fields into a statement,
 * and the readEntity forms rebuild or refresh a Card from a cursor row. Column position, Property
 * ordinal and cursor offset must agree. The Boolean IsDefault is the one field converted on the
 * way in and out.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CARD.
*/
public class CardDao extends AbstractDao<Card, Long> {

    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CardNumber = new Property(1, String.class, "CardNumber", false, "CardNumber");
        public final static Property Type = new Property(2, Integer.class, "Type", false, "Type");
        public final static Property SubType = new Property(3, String.class, "SubType", false, "SubType");
        public final static Property Password = new Property(4, String.class, "Password", false, "Password");
        public final static Property Balance = new Property(5, Integer.class, "Balance", false, "Balance");
        public final static Property EfftDate = new Property(6, String.class, "EfftDate", false, "EfftDate");
        /**
         * IsDefault is a Boolean property backed by an INTEGER column, so bindValues and
         * readEntity convert it to and from numbers.
         */
        public final static Property IsDefault = new Property(7, Boolean.class, "IsDefault", false, "IsDefault");
        public final static Property CreateTime = new Property(8, Long.class, "CreateTime", false, "CreateTime");
    };


    public CardDao(DaoConfig config) {
        super(config);
    }
    
    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'CARD' (...)",
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CARD' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CardNumber' TEXT," + // 1: CardNumber
                "'Type' INTEGER," + // 2: Type
                "'SubType' TEXT," + // 3: SubType
                "'Password' TEXT," + // 4: Password
                "'Balance' INTEGER," + // 5: Balance
                "'EfftDate' TEXT," + // 6: EfftDate
                "'IsDefault' INTEGER," + // 7: IsDefault
                "'CreateTime' INTEGER);"); // 8: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CARD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Card entity) {
        // Prior bindings are cleared so that a null field below is stored as NULL rather than
        // keeping a value from an earlier entity.
        stmt.clearBindings();
 
        // Leaving a null id unbound makes it NULL, so AUTOINCREMENT picks the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String CardNumber = entity.getCardNumber();
        if (CardNumber != null) {
            stmt.bindString(2, CardNumber);
        }
 
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(3, Type);
        }
 
        String SubType = entity.getSubType();
        if (SubType != null) {
            stmt.bindString(4, SubType);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(5, Password);
        }
 
        Integer Balance = entity.getBalance();
        if (Balance != null) {
            stmt.bindLong(6, Balance);
        }
 
        String EfftDate = entity.getEfftDate();
        if (EfftDate != null) {
            stmt.bindString(7, EfftDate);
        }
 
        Boolean IsDefault = entity.getIsDefault();
        if (IsDefault != null) {
            // SQLite has no boolean type, so true binds as 1 and false as 0, at index 8, one above
            // the ordinal 7.
            stmt.bindLong(8, IsDefault ? 1l: 0l);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(9, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Card readEntity(Cursor cursor, int offset) {
        // NULL columns give null fields; IsDefault is read as a short and compared with zero, so a
        // stored 0 reads false and 1, or any other nonzero value, reads true.
        Card entity = new Card( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CardNumber
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SubType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Password
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Balance
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // EfftDate
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsDefault
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Card entity, int offset) {
        // Updates an existing Card in place with the same conversions, including null for NULL
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBalance(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setEfftDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDefault(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Card entity, long rowId) {
        // Puts the row id from the insert into the entity, e.g. 7, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Card entity) {
        // A null entity returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows updates and refreshes of existing Card instances through this DAO.
        return true;
    }
    
}
