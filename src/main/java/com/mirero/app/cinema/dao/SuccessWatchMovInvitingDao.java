/*
 * Maps SuccessWatchMovInviting objects to and from rows of a 31-column SQLite table through
 * greenDAO's AbstractDao. One column position ties together the Properties ordinal (0 to 30), the
 * CREATE TABLE order, the bindValues parameter index (1 to 31) and the cursor offset in both
 * readEntity methods, so a column added, removed or moved must be changed in all four. Inserting
 * binds each non-null field and leaves null ones as SQL NULL. Reading turns SQL NULL back into
 * Java null, and updateKeyAfterInsert copies the row id into the entity's id.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SUCCESS_WATCH_MOV_INVITING.
*/
public class SuccessWatchMovInvitingDao extends AbstractDao<SuccessWatchMovInviting, Long> {

    /**
     * The name is repeated literally in the createTable and dropTable SQL, and all three must
     * match.
     */
    public static final String TABLENAME = "SUCCESS_WATCH_MOV_INVITING";

    /**
     * Properties of entity SuccessWatchMovInviting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the zero-based column ordinal, the Java type, the entity field name,
         * whether it is the key, and the column name. Only Id is the key, and it maps field id to
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InviteId = new Property(1, String.class, "InviteId", false, "InviteId");
        public final static Property Level = new Property(2, String.class, "Level", false, "Level");
        public final static Property NickName = new Property(3, String.class, "NickName", false, "NickName");
        /**
         * Sex is one of five Integer fields, along with State, InviteDageGroup, AgreeState and
         * Payer. Each sits in an INTEGER column, is bound with bindLong and is read with getInt.
         */
        public final static Property Sex = new Property(4, Integer.class, "Sex", false, "Sex");
        public final static Property PhotoUrl = new Property(5, String.class, "PhotoUrl", false, "PhotoUrl");
        public final static Property Declaration = new Property(6, String.class, "Declaration", false, "Declaration");
        /**
         * State is an Integer here, so it is stored and compared as a number in an INTEGER column.
         */
        public final static Property State = new Property(7, Integer.class, "State", false, "State");
        public final static Property Agreetime = new Property(8, String.class, "Agreetime", false, "Agreetime");
        public final static Property InviteDageGroup = new Property(9, Integer.class, "InviteDageGroup", false, "InviteDageGroup");
        public final static Property DatingTime = new Property(10, String.class, "DatingTime", false, "DatingTime");
        public final static Property Issuedate = new Property(11, String.class, "Issuedate", false, "Issuedate");
        public final static Property Invitorid = new Property(12, String.class, "Invitorid", false, "Invitorid");
        public final static Property AgreeState = new Property(13, Integer.class, "AgreeState", false, "AgreeState");
        public final static Property FilmId = new Property(14, String.class, "FilmId", false, "FilmId");
        public final static Property CinemaId = new Property(15, String.class, "CinemaId", false, "CinemaId");
        public final static Property WeiXin = new Property(16, String.class, "WeiXin", false, "WeiXin");
        public final static Property FilmPhoto = new Property(17, String.class, "FilmPhoto", false, "FilmPhoto");
        public final static Property Payer = new Property(18, Integer.class, "Payer", false, "Payer");
        public final static Property FilmName = new Property(19, String.class, "FilmName", false, "FilmName");
        public final static Property CinemaName = new Property(20, String.class, "CinemaName", false, "CinemaName");
        public final static Property QQ = new Property(21, String.class, "QQ", false, "QQ");
        public final static Property Mobile = new Property(22, String.class, "Mobile", false, "Mobile");
        public final static Property InvitedsId = new Property(23, String.class, "InvitedsId", false, "InvitedsId");
        public final static Property InvitedsName = new Property(24, String.class, "InvitedsName", false, "InvitedsName");
        public final static Property InviteDobjRange = new Property(25, String.class, "InviteDobjRange", false, "InviteDobjRange");
        public final static Property Birth = new Property(26, String.class, "Birth", false, "Birth");
        /**
         * ViewCount, AgreeCount and UnreadAgreeCount are Strings in TEXT columns, so SQLite orders
         * and compares them as text. For example, '10' sorts before '9' unless the query casts
         * them.
         */
        public final static Property ViewCount = new Property(27, String.class, "ViewCount", false, "ViewCount");
        public final static Property AgreeCount = new Property(28, String.class, "AgreeCount", false, "AgreeCount");
        public final static Property UnreadAgreeCount = new Property(29, String.class, "UnreadAgreeCount", false, "UnreadAgreeCount");
        /**
         * CreateTime is the last ordinal (30) and is a Long in an INTEGER column.
         */
        public final static Property CreateTime = new Property(30, Long.class, "CreateTime", false, "CreateTime");
    };


    public SuccessWatchMovInvitingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form passes the DaoSession to the base class, while the one-argument form gives it
     * none.
     */
    public SuccessWatchMovInvitingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched. With false, SQLite raises an
        // error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a new row
        // id that SQLite never reuses in this table. Columns 1 to 30 accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SUCCESS_WATCH_MOV_INVITING' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'InviteId' TEXT," + // 1: InviteId
                "'Level' TEXT," + // 2: Level
                "'NickName' TEXT," + // 3: NickName
                "'Sex' INTEGER," + // 4: Sex
                "'PhotoUrl' TEXT," + // 5: PhotoUrl
                "'Declaration' TEXT," + // 6: Declaration
                "'State' INTEGER," + // 7: State
                "'Agreetime' TEXT," + // 8: Agreetime
                "'InviteDageGroup' INTEGER," + // 9: InviteDageGroup
                "'DatingTime' TEXT," + // 10: DatingTime
                "'Issuedate' TEXT," + // 11: Issuedate
                "'Invitorid' TEXT," + // 12: Invitorid
                "'AgreeState' INTEGER," + // 13: AgreeState
                "'FilmId' TEXT," + // 14: FilmId
                "'CinemaId' TEXT," + // 15: CinemaId
                "'WeiXin' TEXT," + // 16: WeiXin
                "'FilmPhoto' TEXT," + // 17: FilmPhoto
                "'Payer' INTEGER," + // 18: Payer
                "'FilmName' TEXT," + // 19: FilmName
                "'CinemaName' TEXT," + // 20: CinemaName
                "'QQ' TEXT," + // 21: QQ
                "'Mobile' TEXT," + // 22: Mobile
                "'InvitedsId' TEXT," + // 23: InvitedsId
                "'InvitedsName' TEXT," + // 24: InvitedsName
                "'InviteDobjRange' TEXT," + // 25: InviteDobjRange
                "'Birth' TEXT," + // 26: Birth
                "'ViewCount' TEXT," + // 27: ViewCount
                "'AgreeCount' TEXT," + // 28: AgreeCount
                "'UnreadAgreeCount' TEXT," + // 29: UnreadAgreeCount
                "'CreateTime' INTEGER);"); // 30: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUCCESS_WATCH_MOV_INVITING'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SuccessWatchMovInviting entity) {
        // clearBindings first sets all 31 parameters to NULL. Every field skipped below for being
        // null is then written as NULL, not as a value still bound from an earlier use of this
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 NULL when id is null lets SQLite choose the row id. A non-null id is
        // inserted as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String InviteId = entity.getInviteId();
        if (InviteId != null) {
            stmt.bindString(2, InviteId);
        }
 
        String Level = entity.getLevel();
        if (Level != null) {
            stmt.bindString(3, Level);
        }
 
        String NickName = entity.getNickName();
        if (NickName != null) {
            stmt.bindString(4, NickName);
        }
 
        Integer Sex = entity.getSex();
        if (Sex != null) {
            // The Integer is unboxed and widened to long for bindLong. For example, Sex 2 is
            // stored as INTEGER 2 at parameter 5, which is ordinal 4 plus one.
            stmt.bindLong(5, Sex);
        }
 
        String PhotoUrl = entity.getPhotoUrl();
        if (PhotoUrl != null) {
            stmt.bindString(6, PhotoUrl);
        }
 
        String Declaration = entity.getDeclaration();
        if (Declaration != null) {
            stmt.bindString(7, Declaration);
        }
 
        Integer State = entity.getState();
        if (State != null) {
            // State takes parameter 8 because its ordinal is 7. A null State leaves the column
            // NULL rather than 0.
            stmt.bindLong(8, State);
        }
 
        String Agreetime = entity.getAgreetime();
        if (Agreetime != null) {
            stmt.bindString(9, Agreetime);
        }
 
        Integer InviteDageGroup = entity.getInviteDageGroup();
        if (InviteDageGroup != null) {
            // InviteDageGroup is ordinal 9 and therefore bound at parameter 10 as an INTEGER.
            stmt.bindLong(10, InviteDageGroup);
        }
 
        String DatingTime = entity.getDatingTime();
        if (DatingTime != null) {
            stmt.bindString(11, DatingTime);
        }
 
        String Issuedate = entity.getIssuedate();
        if (Issuedate != null) {
            stmt.bindString(12, Issuedate);
        }
 
        String Invitorid = entity.getInvitorid();
        if (Invitorid != null) {
            stmt.bindString(13, Invitorid);
        }
 
        Integer AgreeState = entity.getAgreeState();
        if (AgreeState != null) {
            // AgreeState is ordinal 13 and is bound at parameter 14. Like the other Integer
            // fields, it is skipped when null.
            stmt.bindLong(14, AgreeState);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(15, FilmId);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(16, CinemaId);
        }
 
        String WeiXin = entity.getWeiXin();
        if (WeiXin != null) {
            stmt.bindString(17, WeiXin);
        }
 
        String FilmPhoto = entity.getFilmPhoto();
        if (FilmPhoto != null) {
            stmt.bindString(18, FilmPhoto);
        }
 
        Integer Payer = entity.getPayer();
        if (Payer != null) {
            // Payer is ordinal 18 and is bound at parameter 19.
            stmt.bindLong(19, Payer);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(20, FilmName);
        }
 
        String CinemaName = entity.getCinemaName();
        if (CinemaName != null) {
            stmt.bindString(21, CinemaName);
        }
 
        String QQ = entity.getQQ();
        if (QQ != null) {
            stmt.bindString(22, QQ);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(23, Mobile);
        }
 
        String InvitedsId = entity.getInvitedsId();
        if (InvitedsId != null) {
            stmt.bindString(24, InvitedsId);
        }
 
        String InvitedsName = entity.getInvitedsName();
        if (InvitedsName != null) {
            stmt.bindString(25, InvitedsName);
        }
 
        String InviteDobjRange = entity.getInviteDobjRange();
        if (InviteDobjRange != null) {
            stmt.bindString(26, InviteDobjRange);
        }
 
        String Birth = entity.getBirth();
        if (Birth != null) {
            stmt.bindString(27, Birth);
        }
 
        String ViewCount = entity.getViewCount();
        if (ViewCount != null) {
            // ViewCount goes through bindString, so a value such as "12" is stored as TEXT, not as
            // a number.
            stmt.bindString(28, ViewCount);
        }
 
        String AgreeCount = entity.getAgreeCount();
        if (AgreeCount != null) {
            stmt.bindString(29, AgreeCount);
        }
 
        String UnreadAgreeCount = entity.getUnreadAgreeCount();
        if (UnreadAgreeCount != null) {
            stmt.bindString(30, UnreadAgreeCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // Index 31 is CreateTime's ordinal 30 plus one, the last parameter. It must stay in
            // step with the CREATE TABLE column count.
            stmt.bindLong(31, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is the first of
        // them. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SuccessWatchMovInviting readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 31 consecutive cursor columns starting at offset, passing each
        // as a constructor argument in ordinal order. For example, with offset 3, State (ordinal
        // 7) is read from cursor column 10 with getInt, and SQL NULL becomes null.
        SuccessWatchMovInviting entity = new SuccessWatchMovInviting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // InviteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Level
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // NickName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PhotoUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Declaration
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // State
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Agreetime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // InviteDageGroup
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DatingTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Issuedate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Invitorid
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // AgreeState
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // FilmId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CinemaId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // WeiXin
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // FilmPhoto
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // Payer
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // FilmName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // CinemaName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // QQ
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Mobile
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // InvitedsId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // InvitedsName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // InviteDobjRange
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Birth
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ViewCount
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // AgreeCount
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // UnreadAgreeCount
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SuccessWatchMovInviting entity, int offset) {
        // Uses the same column-by-column mapping as the constructing overload but writes into an
        // existing object. A NULL column sets that field to null rather than leaving the old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInviteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPhotoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeclaration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // State is read with getInt, which matches its INTEGER column and Integer setter.
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAgreetime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInviteDageGroup(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDatingTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIssuedate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInvitorid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAgreeState(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setFilmId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCinemaId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWeiXin(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFilmPhoto(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Payer, ordinal 18, is read as an int from cursor column offset plus 18.
        entity.setPayer(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setFilmName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCinemaName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setQQ(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMobile(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setInvitedsId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setInvitedsName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setInviteDobjRange(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBirth(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setViewCount(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAgreeCount(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUnreadAgreeCount(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // CreateTime is read with getLong because the field is a Long. Reading it with getInt
        // would cut off values beyond the int range.
        entity.setCreateTime(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SuccessWatchMovInviting entity, long rowId) {
        // rowId is the id SQLite used for the inserted row. Copying it into the entity makes
        // getKey return it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SuccessWatchMovInviting entity) {
        // A null entity gives a null key instead of throwing. An entity with no id set also gives
        // null.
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
