/*
 * Maps SuccessWatchMovDetail objects to and from rows of a thirteen-column SQLite table through
 * greenDAO's AbstractDao. Each column has one position that must agree in four places: the
 * Properties ordinal, its place in the CREATE TABLE statement, its 1-based bind index in
 * bindValues (ordinal plus one), and its cursor offset in both readEntity methods. A column added
 * or moved has to change in all four together. The key is the nullable Long id kept in _id, and
 * after an insert the row id is copied back into the entity.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SUCCESS_WATCH_MOV_DETAIL.
*/
public class SuccessWatchMovDetailDao extends AbstractDao<SuccessWatchMovDetail, Long> {

    /**
     * The same name is written literally inside the createTable and dropTable SQL, so the three
     * must stay equal.
     */
    public static final String TABLENAME = "SUCCESS_WATCH_MOV_DETAIL";

    /**
     * Properties of entity SuccessWatchMovDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the zero-based column ordinal, the Java type, the entity field name,
         * whether it is the key, and the column name. Here the field is id while the column is
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InviteId = new Property(1, String.class, "InviteId", false, "InviteId");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "UserId");
        public final static Property Level = new Property(3, String.class, "Level", false, "Level");
        public final static Property NickName = new Property(4, String.class, "NickName", false, "NickName");
        /**
         * Sex is the only Integer field. It lives in an INTEGER column, is written with bindLong
         * and is read back with getInt.
         */
        public final static Property Sex = new Property(5, Integer.class, "Sex", false, "Sex");
        public final static Property Photo = new Property(6, String.class, "Photo", false, "Photo");
        public final static Property Declaration = new Property(7, String.class, "Declaration", false, "Declaration");
        public final static Property State = new Property(8, String.class, "State", false, "State");
        public final static Property Agreetime = new Property(9, String.class, "Agreetime", false, "Agreetime");
        public final static Property Totalrecordnum = new Property(10, String.class, "Totalrecordnum", false, "Totalrecordnum");
        public final static Property Birth = new Property(11, String.class, "Birth", false, "Birth");
        /**
         * CreateTime is a Long in an INTEGER column, and it is the last ordinal (12). Every field
         * other than id, Sex and CreateTime is a String in a TEXT column.
         */
        public final static Property CreateTime = new Property(12, Long.class, "CreateTime", false, "CreateTime");
    };


    public SuccessWatchMovDetailDao(DaoConfig config) {
        super(config);
    }
    
    public SuccessWatchMovDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves it NULL gets a
        // fresh row id from SQLite that is never reused in this table.
        db.execSQL("CREATE TABLE " + constraint + "'SUCCESS_WATCH_MOV_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'InviteId' TEXT," + // 1: InviteId
                "'UserId' TEXT," + // 2: UserId
                "'Level' TEXT," + // 3: Level
                "'NickName' TEXT," + // 4: NickName
                "'Sex' INTEGER," + // 5: Sex
                "'Photo' TEXT," + // 6: Photo
                "'Declaration' TEXT," + // 7: Declaration
                "'State' TEXT," + // 8: State
                "'Agreetime' TEXT," + // 9: Agreetime
                "'Totalrecordnum' TEXT," + // 10: Totalrecordnum
                "'Birth' TEXT," + // 11: Birth
                "'CreateTime' INTEGER);"); // 12: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUCCESS_WATCH_MOV_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SuccessWatchMovDetail entity) {
        // clearBindings sets every parameter to NULL. Each null field skipped below is therefore
        // stored as NULL, not as a value left over from an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id. A non-null id is inserted
        // as the key as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String InviteId = entity.getInviteId();
        if (InviteId != null) {
            stmt.bindString(2, InviteId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
 
        String Level = entity.getLevel();
        if (Level != null) {
            stmt.bindString(4, Level);
        }
 
        String NickName = entity.getNickName();
        if (NickName != null) {
            stmt.bindString(5, NickName);
        }
 
        Integer Sex = entity.getSex();
        if (Sex != null) {
            // The Integer is unboxed and widened to long. For example, Sex 1 is stored as INTEGER
            // 1 at parameter 6, which is ordinal 5 plus one.
            stmt.bindLong(6, Sex);
        }
 
        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(7, Photo);
        }
 
        String Declaration = entity.getDeclaration();
        if (Declaration != null) {
            stmt.bindString(8, Declaration);
        }
 
        String State = entity.getState();
        if (State != null) {
            stmt.bindString(9, State);
        }
 
        String Agreetime = entity.getAgreetime();
        if (Agreetime != null) {
            stmt.bindString(10, Agreetime);
        }
 
        String Totalrecordnum = entity.getTotalrecordnum();
        if (Totalrecordnum != null) {
            stmt.bindString(11, Totalrecordnum);
        }
 
        String Birth = entity.getBirth();
        if (Birth != null) {
            stmt.bindString(12, Birth);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // Index 13 is CreateTime's ordinal 12 plus one, the last of the thirteen parameters.
            stmt.bindLong(13, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin, and the key is the first
        // of them. A NULL _id is returned as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SuccessWatchMovDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity from thirteen consecutive cursor columns starting at offset,
        // checking each with isNull so SQL NULL becomes Java null. For example, with offset 2, Sex
        // is read from cursor column 7.
        SuccessWatchMovDetail entity = new SuccessWatchMovDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // InviteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // NickName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Photo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Declaration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // State
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Agreetime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Totalrecordnum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Birth
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SuccessWatchMovDetail entity, int offset) {
        // Uses the same column mapping as the constructing overload but overwrites every field of
        // an existing object. A NULL column sets its field to null rather than keeping the old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInviteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeclaration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAgreetime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotalrecordnum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SuccessWatchMovDetail entity, long rowId) {
        // rowId is the id SQLite used for the inserted row. Storing it in the entity makes getKey
        // return it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SuccessWatchMovDetail entity) {
        // A null entity gives a null key instead of throwing. An entity whose id was never set
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be changed through
        // their setters, which the in-place readEntity relies on.
        return true;
    }
    
}
