/*
 * Maps MovInvite objects to the 34-column MOV_INVITE SQLite table for greenDAO's AbstractDao,
 * which prepares statements and cursors and calls these overrides. createTable and dropTable
 * manage the schema, bindValues copies an entity into a statement parameter by parameter, and the
 * two readEntity methods build a new entity or refill an existing one from a cursor row starting
 * at an offset. Properties ordinals, the column list, bind indices (ordinal + 1) and cursor
 * positions (offset + ordinal) form one layout; a column added or moved in only one place shifts
 * every later field. updateKeyAfterInsert writes the inserted row id back.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MOV_INVITE.
*/
public class MovInviteDao extends AbstractDao<MovInvite, Long> {

    /**
     * Used by queries that AbstractDao builds; the SQL in createTable and dropTable repeats it as
     * 'MOV_INVITE'.
     */
    public static final String TABLENAME = "MOV_INVITE";

    /**
     * Properties of entity MovInvite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, field name, key flag and column name; only Id is
         * a key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * InviteId is TEXT with no unique constraint, so several rows may share a value.
         */
        public final static Property InviteId = new Property(1, String.class, "InviteId", false, "InviteId");
        public final static Property AgreeState = new Property(2, String.class, "AgreeState", false, "AgreeState");
        public final static Property InvitorId = new Property(3, String.class, "InvitorId", false, "InvitorId");
        public final static Property Level = new Property(4, String.class, "Level", false, "Level");
        public final static Property NickName = new Property(5, String.class, "NickName", false, "NickName");
        /**
         * Sex, InviteDobjRange, InviteDageGroup, Payer and State are the Integer fields; each is
         * stored in an INTEGER column, bound with bindLong and read with getInt.
         */
        public final static Property Sex = new Property(6, Integer.class, "Sex", false, "Sex");
        public final static Property InviteDobjRange = new Property(7, Integer.class, "InviteDobjRange", false, "InviteDobjRange");
        public final static Property InviteDageGroup = new Property(8, Integer.class, "InviteDageGroup", false, "InviteDageGroup");
        public final static Property Payer = new Property(9, Integer.class, "Payer", false, "Payer");
        /**
         * Datingtime and IssueDate are kept as TEXT, so nothing here parses them and SQL ordering
         * on them is plain string ordering.
         */
        public final static Property Datingtime = new Property(10, String.class, "Datingtime", false, "Datingtime");
        public final static Property IssueDate = new Property(11, String.class, "IssueDate", false, "IssueDate");
        /**
         * CinemaId and FilmId are TEXT columns with no foreign-key constraint, so values need not
         * match rows in any other table.
         */
        public final static Property CinemaId = new Property(12, String.class, "CinemaId", false, "CinemaId");
        public final static Property CinemaName = new Property(13, String.class, "CinemaName", false, "CinemaName");
        public final static Property FilmId = new Property(14, String.class, "FilmId", false, "FilmId");
        public final static Property FilmName = new Property(15, String.class, "FilmName", false, "FilmName");
        public final static Property Declaration = new Property(16, String.class, "Declaration", false, "Declaration");
        /**
         * Mobile, WeiXin and QQ take ordinals 17 to 19, stored as TEXT and bound at parameters 18
         * to 20.
         */
        public final static Property Mobile = new Property(17, String.class, "Mobile", false, "Mobile");
        public final static Property WeiXin = new Property(18, String.class, "WeiXin", false, "WeiXin");
        public final static Property QQ = new Property(19, String.class, "QQ", false, "QQ");
        /**
         * Unlike InvitingDetail, where State is a String, State here is an Integer, so query
         * conditions on it compare numbers.
         */
        public final static Property State = new Property(20, Integer.class, "State", false, "State");
        public final static Property FilmPhoto = new Property(21, String.class, "FilmPhoto", false, "FilmPhoto");
        public final static Property PhotoUrl = new Property(22, String.class, "PhotoUrl", false, "PhotoUrl");
        /**
         * Besides Id, the only properties with lower-case names: Type uses field and column
         * "type", Rcnt uses "rcnt".
         */
        public final static Property Type = new Property(23, String.class, "type", false, "type");
        public final static Property Rcnt = new Property(24, String.class, "rcnt", false, "rcnt");
        /**
         * InvitedsName and InvitedsId sit at ordinals 25 and 28, with Totalrecordnum and Birth
         * between them, and bind at parameters 26 and 29.
         */
        public final static Property InvitedsName = new Property(25, String.class, "InvitedsName", false, "InvitedsName");
        public final static Property Totalrecordnum = new Property(26, String.class, "Totalrecordnum", false, "Totalrecordnum");
        public final static Property Birth = new Property(27, String.class, "Birth", false, "Birth");
        public final static Property InvitedsId = new Property(28, String.class, "InvitedsId", false, "InvitedsId");
        public final static Property ShowMore = new Property(29, String.class, "ShowMore", false, "ShowMore");
        /**
         * ViewCount, AgreeCount and UnreadAgreeCount are TEXT, so sorting or comparing them in SQL
         * follows text order, where "10" comes before "9".
         */
        public final static Property ViewCount = new Property(30, String.class, "ViewCount", false, "ViewCount");
        public final static Property AgreeCount = new Property(31, String.class, "AgreeCount", false, "AgreeCount");
        public final static Property UnreadAgreeCount = new Property(32, String.class, "UnreadAgreeCount", false, "UnreadAgreeCount");
        /**
         * Last ordinal, 33: bound at parameter 34 and read from offset + 33.
         */
        public final static Property CreateTime = new Property(33, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Builds the DAO from a config alone.
     */
    public MovInviteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to AbstractDao together with the config.
     */
    public MovInviteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields "CREATE TABLE IF NOT EXISTS 'MOV_INVITE' (", a no-op on an
        // existing table; with false execSQL throws in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals shown in each trailing comment; _id
        // uses AUTOINCREMENT, so ids of deleted rows are not handed out again, and no column has
        // NOT NULL or a default.
        db.execSQL("CREATE TABLE " + constraint + "'MOV_INVITE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'InviteId' TEXT," + // 1: InviteId
                "'AgreeState' TEXT," + // 2: AgreeState
                "'InvitorId' TEXT," + // 3: InvitorId
                "'Level' TEXT," + // 4: Level
                "'NickName' TEXT," + // 5: NickName
                "'Sex' INTEGER," + // 6: Sex
                "'InviteDobjRange' INTEGER," + // 7: InviteDobjRange
                "'InviteDageGroup' INTEGER," + // 8: InviteDageGroup
                "'Payer' INTEGER," + // 9: Payer
                "'Datingtime' TEXT," + // 10: Datingtime
                "'IssueDate' TEXT," + // 11: IssueDate
                "'CinemaId' TEXT," + // 12: CinemaId
                "'CinemaName' TEXT," + // 13: CinemaName
                "'FilmId' TEXT," + // 14: FilmId
                "'FilmName' TEXT," + // 15: FilmName
                "'Declaration' TEXT," + // 16: Declaration
                "'Mobile' TEXT," + // 17: Mobile
                "'WeiXin' TEXT," + // 18: WeiXin
                "'QQ' TEXT," + // 19: QQ
                "'State' INTEGER," + // 20: State
                "'FilmPhoto' TEXT," + // 21: FilmPhoto
                "'PhotoUrl' TEXT," + // 22: PhotoUrl
                "'type' TEXT," + // 23: type
                "'rcnt' TEXT," + // 24: rcnt
                "'InvitedsName' TEXT," + // 25: InvitedsName
                "'Totalrecordnum' TEXT," + // 26: Totalrecordnum
                "'Birth' TEXT," + // 27: Birth
                "'InvitedsId' TEXT," + // 28: InvitedsId
                "'ShowMore' TEXT," + // 29: ShowMore
                "'ViewCount' TEXT," + // 30: ViewCount
                "'AgreeCount' TEXT," + // 31: AgreeCount
                "'UnreadAgreeCount' TEXT," + // 32: UnreadAgreeCount
                "'CreateTime' INTEGER);"); // 33: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false execSQL throws. All rows are
        // discarded either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MOV_INVITE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MovInvite entity) {
        // The statement is reused and null fields below are skipped, so clearing first makes each
        // skipped parameter NULL rather than the last entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite assigns the key; updateKeyAfterInsert then
        // copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String InviteId = entity.getInviteId();
        if (InviteId != null) {
            stmt.bindString(2, InviteId);
        }
 
        String AgreeState = entity.getAgreeState();
        if (AgreeState != null) {
            stmt.bindString(3, AgreeState);
        }
 
        String InvitorId = entity.getInvitorId();
        if (InvitorId != null) {
            stmt.bindString(4, InvitorId);
        }
 
        String Level = entity.getLevel();
        if (Level != null) {
            stmt.bindString(5, Level);
        }
 
        String NickName = entity.getNickName();
        if (NickName != null) {
            stmt.bindString(6, NickName);
        }
 
        // First Integer field; bindLong widens it to long, so every int value is stored unchanged.
        Integer Sex = entity.getSex();
        if (Sex != null) {
            stmt.bindLong(7, Sex);
        }
 
        Integer InviteDobjRange = entity.getInviteDobjRange();
        if (InviteDobjRange != null) {
            stmt.bindLong(8, InviteDobjRange);
        }
 
        Integer InviteDageGroup = entity.getInviteDageGroup();
        if (InviteDageGroup != null) {
            stmt.bindLong(9, InviteDageGroup);
        }
 
        Integer Payer = entity.getPayer();
        if (Payer != null) {
            stmt.bindLong(10, Payer);
        }
 
        // Parameter 11 for ordinal 10; from here through parameter 20 every value is bound as a
        // string.
        String Datingtime = entity.getDatingtime();
        if (Datingtime != null) {
            stmt.bindString(11, Datingtime);
        }
 
        String IssueDate = entity.getIssueDate();
        if (IssueDate != null) {
            stmt.bindString(12, IssueDate);
        }
 
        // CinemaId goes to parameter 13, ordinal 12 plus one.
        String CinemaId = entity.getCinemaId();
        if (CinemaId != null) {
            stmt.bindString(13, CinemaId);
        }
 
        String CinemaName = entity.getCinemaName();
        if (CinemaName != null) {
            stmt.bindString(14, CinemaName);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            stmt.bindString(15, FilmId);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(16, FilmName);
        }
 
        String Declaration = entity.getDeclaration();
        if (Declaration != null) {
            stmt.bindString(17, Declaration);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(18, Mobile);
        }
 
        String WeiXin = entity.getWeiXin();
        if (WeiXin != null) {
            stmt.bindString(19, WeiXin);
        }
 
        String QQ = entity.getQQ();
        if (QQ != null) {
            stmt.bindString(20, QQ);
        }
 
        // State breaks the string run with an Integer at parameter 21.
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(21, State);
        }
 
        String FilmPhoto = entity.getFilmPhoto();
        if (FilmPhoto != null) {
            stmt.bindString(22, FilmPhoto);
        }
 
        String PhotoUrl = entity.getPhotoUrl();
        if (PhotoUrl != null) {
            stmt.bindString(23, PhotoUrl);
        }
 
        // The local is lower-case to match the field; getType returns a String here, bound at
        // parameter 24.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(24, type);
        }
 
        String rcnt = entity.getRcnt();
        if (rcnt != null) {
            stmt.bindString(25, rcnt);
        }
 
        String InvitedsName = entity.getInvitedsName();
        if (InvitedsName != null) {
            stmt.bindString(26, InvitedsName);
        }
 
        String Totalrecordnum = entity.getTotalrecordnum();
        if (Totalrecordnum != null) {
            stmt.bindString(27, Totalrecordnum);
        }
 
        String Birth = entity.getBirth();
        if (Birth != null) {
            stmt.bindString(28, Birth);
        }
 
        String InvitedsId = entity.getInvitedsId();
        if (InvitedsId != null) {
            stmt.bindString(29, InvitedsId);
        }
 
        String ShowMore = entity.getShowMore();
        if (ShowMore != null) {
            stmt.bindString(30, ShowMore);
        }
 
        // ViewCount, AgreeCount and UnreadAgreeCount go in as strings at parameters 31 to 33,
        // unchanged.
        String ViewCount = entity.getViewCount();
        if (ViewCount != null) {
            stmt.bindString(31, ViewCount);
        }
 
        String AgreeCount = entity.getAgreeCount();
        if (AgreeCount != null) {
            stmt.bindString(32, AgreeCount);
        }
 
        String UnreadAgreeCount = entity.getUnreadAgreeCount();
        if (UnreadAgreeCount != null) {
            stmt.bindString(33, UnreadAgreeCount);
        }
 
        // CreateTime is bound last, at 34, one past its ordinal 33.
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(34, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at the offset and returns null when it is NULL, for example in a row from
        // an unmatched outer join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MovInvite readEntity(Cursor cursor, int offset) {
        // Each argument is guarded by isNull because getInt and getLong return primitives; a NULL
        // Payer column thus becomes null, not 0. Positions are relative, so with offset 5 the id
        // comes from cursor column 5 and CreateTime from column 38.
        MovInvite entity = new MovInvite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // InviteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AgreeState
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // InvitorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Level
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // NickName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // Sex
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // InviteDobjRange
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // InviteDageGroup
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Payer
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Datingtime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // IssueDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CinemaId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CinemaName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // FilmId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // FilmName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Declaration
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Mobile
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // WeiXin
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // QQ
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // State
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // FilmPhoto
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // PhotoUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // rcnt
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // InvitedsName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Totalrecordnum
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // Birth
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // InvitedsId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ShowMore
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // ViewCount
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // AgreeCount
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // UnreadAgreeCount
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MovInvite entity, int offset) {
        // Refills the given entity in place from the same 34 positions, overwriting every field,
        // setting it to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInviteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAgreeState(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInvitorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setInviteDobjRange(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInviteDageGroup(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPayer(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDatingtime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIssueDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCinemaId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCinemaName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFilmId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFilmName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeclaration(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMobile(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWeiXin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setQQ(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setState(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFilmPhoto(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPhotoUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // setType receives a String here, read from column "type" at offset + 23.
        entity.setType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRcnt(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setInvitedsName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTotalrecordnum(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBirth(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setInvitedsId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShowMore(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setViewCount(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAgreeCount(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setUnreadAgreeCount(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // CreateTime is the only Long besides the id and is read with getLong.
        entity.setCreateTime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MovInvite entity, long rowId) {
        // Receives the id SQLite gave the inserted row, stores it in the entity and returns it as
        // the key, so later updates and deletes of the same object find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MovInvite entity) {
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
        // Tells AbstractDao that MovInvite objects can be changed in place, as the setter-based
        // readEntity requires.
        return true;
    }
    
}
