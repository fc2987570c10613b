/*
 * Maps WatchMovInviting objects to rows of one SQLite table and back, as a greenDAO AbstractDao
 * keyed by a Long stored in the _id column. createTable and dropTable manage the schema with raw
 * SQL. On writes, the base class fills a prepared statement through bindValues and then hands the
 * new row id to updateKeyAfterInsert. On reads, it passes a cursor and a column offset to readKey
 * and readEntity. All these mappings depend on one column order, set by the ordinals in
 * Properties: the property with ordinal n is cursor column offset+n and statement parameter n+1.
 * Adding, removing or reordering a column therefore means changing Properties, createTable,
 * bindValues and both readEntity methods together.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table WATCH_MOV_INVITING.
*/
public class WatchMovInvitingDao extends AbstractDao<WatchMovInviting, Long> {

    /**
     * The same table name is also written out by hand in createTable and dropTable, which do not
     * use this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "WATCH_MOV_INVITING";

    /**
     * Properties of entity WatchMovInviting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. Id is the only entry with the flag set to true, and its column is _id
         * rather than id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InviteId = new Property(1, String.class, "InviteId", false, "InviteId");
        public final static Property InvitorId = new Property(2, String.class, "InvitorId", false, "InvitorId");
        public final static Property Level = new Property(3, String.class, "Level", false, "Level");
        public final static Property NickName = new Property(4, String.class, "NickName", false, "NickName");
        /**
         * Sex, InviteDobjRange, InviteDageGroup, Payer and State are the Integer properties. They
         * are stored in INTEGER columns, bound with bindLong and read back with getInt.
         */
        public final static Property Sex = new Property(5, Integer.class, "Sex", false, "Sex");
        public final static Property InviteDobjRange = new Property(6, Integer.class, "InviteDobjRange", false, "InviteDobjRange");
        public final static Property InviteDageGroup = new Property(7, Integer.class, "InviteDageGroup", false, "InviteDageGroup");
        public final static Property Payer = new Property(8, Integer.class, "Payer", false, "Payer");
        public final static Property Datingtime = new Property(9, String.class, "Datingtime", false, "Datingtime");
        public final static Property IssueDate = new Property(10, String.class, "IssueDate", false, "IssueDate");
        public final static Property CinemaId = new Property(11, String.class, "CinemaId", false, "CinemaId");
        public final static Property CinemaName = new Property(12, String.class, "CinemaName", false, "CinemaName");
        public final static Property FilmId = new Property(13, String.class, "FilmId", false, "FilmId");
        public final static Property FilmName = new Property(14, String.class, "FilmName", false, "FilmName");
        public final static Property Declaration = new Property(15, String.class, "Declaration", false, "Declaration");
        public final static Property Mobile = new Property(16, String.class, "Mobile", false, "Mobile");
        public final static Property WeiXin = new Property(17, String.class, "WeiXin", false, "WeiXin");
        public final static Property QQ = new Property(18, String.class, "QQ", false, "QQ");
        public final static Property State = new Property(19, Integer.class, "State", false, "State");
        public final static Property FilmPhoto = new Property(20, String.class, "FilmPhoto", false, "FilmPhoto");
        public final static Property PhotoUrl = new Property(21, String.class, "PhotoUrl", false, "PhotoUrl");
        /**
         * Type and Rcnt use the lower-case column names type and rcnt, unlike the other
         * properties, so hand-written SQL and queries must spell them that way.
         */
        public final static Property Type = new Property(22, String.class, "type", false, "type");
        public final static Property Rcnt = new Property(23, String.class, "rcnt", false, "rcnt");
        public final static Property InvitedsName = new Property(24, String.class, "InvitedsName", false, "InvitedsName");
        public final static Property InvitedsId = new Property(25, String.class, "InvitedsId", false, "InvitedsId");
        public final static Property Birth = new Property(26, String.class, "Birth", false, "Birth");
        public final static Property AgreeState = new Property(27, String.class, "AgreeState", false, "AgreeState");
        /**
         * ViewCount, AgreeCount and UnreadAgreeCount are typed String and stored as TEXT. Sorting
         * or comparing on these columns in SQL therefore follows text order, where "10" sorts
         * before "9".
         */
        public final static Property ViewCount = new Property(28, String.class, "ViewCount", false, "ViewCount");
        public final static Property AgreeCount = new Property(29, String.class, "AgreeCount", false, "AgreeCount");
        public final static Property UnreadAgreeCount = new Property(30, String.class, "UnreadAgreeCount", false, "UnreadAgreeCount");
        /**
         * Ordinal 31 is the highest, so a full row has 32 columns: offsets 0 to 31 in the read
         * methods and statement parameters 1 to 32 in bindValues.
         */
        public final static Property CreateTime = new Property(31, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Creates the DAO without a DaoSession; the two-argument constructor below also passes the
     * session to the base class.
     */
    public WatchMovInvitingDao(DaoConfig config) {
        super(config);
    }
    
    public WatchMovInvitingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has this table does nothing. When it is false, execSQL
        // throws in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it whenever an insert leaves
        // it NULL. No other column is declared NOT NULL, which matches bindValues leaving null
        // fields unbound. Column order here must follow the Properties ordinals shown in the
        // trailing notes.
        db.execSQL("CREATE TABLE " + constraint + "'WATCH_MOV_INVITING' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'InviteId' TEXT," + // 1: InviteId
                "'InvitorId' TEXT," + // 2: InvitorId
                "'Level' TEXT," + // 3: Level
                "'NickName' TEXT," + // 4: NickName
                "'Sex' INTEGER," + // 5: Sex
                "'InviteDobjRange' INTEGER," + // 6: InviteDobjRange
                "'InviteDageGroup' INTEGER," + // 7: InviteDageGroup
                "'Payer' INTEGER," + // 8: Payer
                "'Datingtime' TEXT," + // 9: Datingtime
                "'IssueDate' TEXT," + // 10: IssueDate
                "'CinemaId' TEXT," + // 11: CinemaId
                "'CinemaName' TEXT," + // 12: CinemaName
                "'FilmId' TEXT," + // 13: FilmId
                "'FilmName' TEXT," + // 14: FilmName
                "'Declaration' TEXT," + // 15: Declaration
                "'Mobile' TEXT," + // 16: Mobile
                "'WeiXin' TEXT," + // 17: WeiXin
                "'QQ' TEXT," + // 18: QQ
                "'State' INTEGER," + // 19: State
                "'FilmPhoto' TEXT," + // 20: FilmPhoto
                "'PhotoUrl' TEXT," + // 21: PhotoUrl
                "'type' TEXT," + // 22: type
                "'rcnt' TEXT," + // 23: rcnt
                "'InvitedsName' TEXT," + // 24: InvitedsName
                "'InvitedsId' TEXT," + // 25: InvitedsId
                "'Birth' TEXT," + // 26: Birth
                "'AgreeState' TEXT," + // 27: AgreeState
                "'ViewCount' TEXT," + // 28: ViewCount
                "'AgreeCount' TEXT," + // 29: AgreeCount
                "'UnreadAgreeCount' TEXT," + // 30: UnreadAgreeCount
                "'CreateTime' INTEGER);"); // 31: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw. With
        // true, the call has no effect in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WATCH_MOV_INVITING'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WatchMovInviting entity) {
        // Clears values left over from an earlier use of the same statement. Without this, a null
        // field on this entity would stay bound to the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // Parameter 1 is _id. If the id is null it stays unbound and is stored as NULL, so SQLite
        // picks the next row id; a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String InviteId = entity.getInviteId();
        if (InviteId != null) {
            // Each parameter index is the property ordinal plus one, since statement parameters
            // count from 1. For example, InviteId has ordinal 1 and binds to parameter 2.
            stmt.bindString(2, InviteId);
        }
 
        String InvitorId = entity.getInvitorId();
        if (InvitorId != null) {
            stmt.bindString(3, InvitorId);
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
            // The Integer is widened to long for bindLong; the read methods narrow it back with
            // getInt.
            stmt.bindLong(6, Sex);
        }
 
        Integer InviteDobjRange = entity.getInviteDobjRange();
        if (InviteDobjRange != null) {
            stmt.bindLong(7, InviteDobjRange);
        }
 
        Integer InviteDageGroup = entity.getInviteDageGroup();
        if (InviteDageGroup != null) {
            stmt.bindLong(8, InviteDageGroup);
        }
 
        Integer Payer = entity.getPayer();
        if (Payer != null) {
            stmt.bindLong(9, Payer);
        }
 
        String Datingtime = entity.getDatingtime();
        if (Datingtime != null) {
            stmt.bindString(10, Datingtime);
        }
 
        String IssueDate = entity.getIssueDate();
        if (IssueDate != null) {
            stmt.bindString(11, IssueDate);
        }
 
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(12, CinemaId);
        }
 
        String CinemaName = entity.getCinemaName();
        if (CinemaName != null) {
            stmt.bindString(13, CinemaName);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(14, FilmId);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(15, FilmName);
        }
 
        String Declaration = entity.getDeclaration();
        if (Declaration != null) {
            stmt.bindString(16, Declaration);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(17, Mobile);
        }
 
        String WeiXin = entity.getWeiXin();
        if (WeiXin != null) {
            stmt.bindString(18, WeiXin);
        }
 
        String QQ = entity.getQQ();
        if (QQ != null) {
            stmt.bindString(19, QQ);
        }
 
        Integer State = entity.getState();
        if (State != null) {
            // State has ordinal 19 and therefore binds to parameter 20. Like every field here, a
            // null value is simply skipped.
            stmt.bindLong(20, State);
        }
 
        String FilmPhoto = entity.getFilmPhoto();
        if (FilmPhoto != null) {
            stmt.bindString(21, FilmPhoto);
        }
 
        String PhotoUrl = entity.getPhotoUrl();
        if (PhotoUrl != null) {
            stmt.bindString(22, PhotoUrl);
        }
 
        String type = entity.getType();
        if (type != null) {
            // type and rcnt are bound at 23 and 24, matching their ordinals 22 and 23 in
            // Properties.
            stmt.bindString(23, type);
        }
 
        String rcnt = entity.getRcnt();
        if (rcnt != null) {
            stmt.bindString(24, rcnt);
        }
 
        String InvitedsName = entity.getInvitedsName();
        if (InvitedsName != null) {
            stmt.bindString(25, InvitedsName);
        }
 
        String InvitedsId = entity.getInvitedsId();
        if (InvitedsId != null) {
            stmt.bindString(26, InvitedsId);
        }
 
        String Birth = entity.getBirth();
        if (Birth != null) {
            stmt.bindString(27, Birth);
        }
 
        String AgreeState = entity.getAgreeState();
        if (AgreeState != null) {
            stmt.bindString(28, AgreeState);
        }
 
        String ViewCount = entity.getViewCount();
        if (ViewCount != null) {
            stmt.bindString(29, ViewCount);
        }
 
        String AgreeCount = entity.getAgreeCount();
        if (AgreeCount != null) {
            stmt.bindString(30, AgreeCount);
        }
 
        String UnreadAgreeCount = entity.getUnreadAgreeCount();
        if (UnreadAgreeCount != null) {
            // UnreadAgreeCount is a String and is bound as text, not as a number.
            stmt.bindString(31, UnreadAgreeCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // CreateTime fills the last parameter, 32, matching ordinal 31 and the final column in
            // createTable.
            stmt.bindLong(32, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds _id. A NULL there gives a null key instead of whatever value
        // getLong would report for NULL. offset is where this entity's columns start in the
        // cursor; with offset 5, for example, the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WatchMovInviting readEntity(Cursor cursor, int offset) {
        // Each value is null-checked before it is read, so NULL columns become null fields rather
        // than 0 or an empty value. The 32 values are passed to the WatchMovInviting constructor
        // by position, so that constructor's parameter order must match the Properties ordinals
        // exactly. With offset 5, CreateTime is read from column 36.
        WatchMovInviting entity = new WatchMovInviting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // InviteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // InvitorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // NickName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Sex
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // InviteDobjRange
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // InviteDageGroup
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Payer
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Datingtime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // IssueDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CinemaId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CinemaName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // FilmId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // FilmName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Declaration
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Mobile
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // WeiXin
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // QQ
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // State
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // FilmPhoto
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // PhotoUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // type
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // rcnt
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // InvitedsName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // InvitedsId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Birth
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // AgreeState
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ViewCount
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // AgreeCount
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // UnreadAgreeCount
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31) // CreateTime
        );
        // Returns a new object each time; unlike the three-argument readEntity, no existing
        // instance is changed.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchMovInviting entity, int offset) {
        // Overwrites every one of the 32 fields of the given entity, and sets a field to null when
        // its column is NULL, so no earlier value is kept. Like the other read methods, it depends
        // on offset pointing at this entity's first column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInviteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInvitorId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInviteDobjRange(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setInviteDageGroup(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPayer(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDatingtime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIssueDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCinemaId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCinemaName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFilmId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFilmName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeclaration(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMobile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWeiXin(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setQQ(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setState(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFilmPhoto(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPhotoUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRcnt(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setInvitedsName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setInvitedsId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBirth(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAgreeState(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setViewCount(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAgreeCount(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUnreadAgreeCount(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // CreateTime is read last, from offset+31, with getLong to match its INTEGER column and
        // Long type.
        entity.setCreateTime(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WatchMovInviting entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the SQLite row id and _id are the same value. An
        // insert that returns row id 42, for example, leaves entity.getId() at 42, and the same
        // number is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WatchMovInviting entity) {
        // Returns null both for a null entity and for an entity whose id has not been set, so a
        // caller cannot tell the two cases apart from the result alone.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entity objects may be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity both do.
        return true;
    }
    
}
