/*
 * Stores and loads UserCommentsMy entities in the USER_COMMENTS_MY SQLite table through greenDAO's
 * AbstractDao, with a Long row id as key. Its 29 columns have the same names, types and order as
 * USER_COMMENTS, but they live in a separate table, so rows written through one DAO are not seen
 * through the other. For inserts the base class fills a statement with bindValues and then copies
 * the new row id into the entity with updateKeyAfterInsert. For queries it converts rows back
 * through readKey and readEntity. The property positions, the createTable column list, the bind
 * indexes and the cursor offsets must stay aligned with one another.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_COMMENTS_MY.
*/
public class UserCommentsMyDao extends AbstractDao<UserCommentsMy, Long> {

    /**
     * Must stay equal to the quoted table name inside createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "USER_COMMENTS_MY";

    /**
     * Properties of entity UserCommentsMy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key of the table (fourth argument true): Java field id, column _id. Position 0
         * means cursor offset + 0 on read and statement index 1 on write.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Positions 1 to 28 follow in createTable order; a property at position n is bound at
         * index n + 1 and read from offset + n, so Content at 4 is bound at 5.
         */
        public final static Property CommentId = new Property(1, String.class, "CommentId", false, "CommentId");
        public final static Property SourceId = new Property(2, String.class, "SourceId", false, "SourceId");
        public final static Property Profile = new Property(3, String.class, "Profile", false, "Profile");
        public final static Property Content = new Property(4, String.class, "Content", false, "Content");
        /**
         * Boolean held as an INTEGER column, written as 1 or 0 and read back as true for any
         * nonzero value.
         */
        public final static Property IsLiked = new Property(5, Boolean.class, "IsLiked", false, "IsLiked");
        /**
         * An Integer, not a Boolean, so whatever number is stored comes back unchanged through
         * getInt.
         */
        public final static Property IsUped = new Property(6, Integer.class, "IsUped", false, "IsUped");
        public final static Property LikeCount = new Property(7, Integer.class, "LikeCount", false, "LikeCount");
        /**
         * SubmitTime and CreateTime use Long and are read with getLong, so values beyond the int
         * range are kept.
         */
        public final static Property SubmitTime = new Property(8, Long.class, "SubmitTime", false, "SubmitTime");
        public final static Property SourceTitle = new Property(9, String.class, "SourceTitle", false, "SourceTitle");
        public final static Property SourceUrl = new Property(10, String.class, "SourceUrl", false, "SourceUrl");
        public final static Property SourceType = new Property(11, Integer.class, "SourceType", false, "SourceType");
        /**
         * Property and column are both named jxType in lowercase, while the constant is JxType;
         * SQL text and string lookups must use the lowercase form.
         */
        public final static Property JxType = new Property(12, Integer.class, "jxType", false, "jxType");
        public final static Property JxPoint = new Property(13, Integer.class, "jxPoint", false, "jxPoint");
        public final static Property FilmName = new Property(14, String.class, "FilmName", false, "FilmName");
        public final static Property Title = new Property(15, String.class, "Title", false, "Title");
        public final static Property FilmCityId = new Property(16, String.class, "FilmCityId", false, "FilmCityId");
        public final static Property FilmChannel = new Property(17, String.class, "FilmChannel", false, "FilmChannel");
        public final static Property FilmShareCount = new Property(18, Integer.class, "FilmShareCount", false, "FilmShareCount");
        public final static Property FilmDownCount = new Property(19, Integer.class, "FilmDownCount", false, "FilmDownCount");
        public final static Property FilmIsOperated = new Property(20, Integer.class, "FilmIsOperated", false, "FilmIsOperated");
        public final static Property ImageUrl = new Property(21, String.class, "ImageUrl", false, "ImageUrl");
        public final static Property CommentType = new Property(22, Integer.class, "CommentType", false, "CommentType");
        public final static Property OrderType = new Property(23, Integer.class, "OrderType", false, "OrderType");
        public final static Property Location = new Property(24, String.class, "Location", false, "Location");
        public final static Property FloorNumber = new Property(25, Integer.class, "FloorNumber", false, "FloorNumber");
        public final static Property MaxFloorCount = new Property(26, Integer.class, "MaxFloorCount", false, "MaxFloorCount");
        public final static Property FloorList = new Property(27, String.class, "FloorList", false, "FloorList");
        /**
         * Final column at position 28, bound at index 29.
         */
        public final static Property CreateTime = new Property(28, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Session-less constructor; the other form hands a DaoSession to the base class too.
     */
    public UserCommentsMyDao(DaoConfig config) {
        super(config);
    }
    
    public UserCommentsMyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS 'USER_COMMENTS_MY' (...), which
        // leaves an existing table untouched; false makes the statement fail if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order fixes the cursor positions readEntity uses; only _id carries a constraint,
        // so every other column can hold NULL for a null field.
        db.execSQL("CREATE TABLE " + constraint + "'USER_COMMENTS_MY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CommentId' TEXT," + // 1: CommentId
                "'SourceId' TEXT," + // 2: SourceId
                "'Profile' TEXT," + // 3: Profile
                "'Content' TEXT," + // 4: Content
                "'IsLiked' INTEGER," + // 5: IsLiked
                "'IsUped' INTEGER," + // 6: IsUped
                "'LikeCount' INTEGER," + // 7: LikeCount
                "'SubmitTime' INTEGER," + // 8: SubmitTime
                "'SourceTitle' TEXT," + // 9: SourceTitle
                "'SourceUrl' TEXT," + // 10: SourceUrl
                "'SourceType' INTEGER," + // 11: SourceType
                "'jxType' INTEGER," + // 12: jxType
                "'jxPoint' INTEGER," + // 13: jxPoint
                "'FilmName' TEXT," + // 14: FilmName
                "'Title' TEXT," + // 15: Title
                "'FilmCityId' TEXT," + // 16: FilmCityId
                "'FilmChannel' TEXT," + // 17: FilmChannel
                "'FilmShareCount' INTEGER," + // 18: FilmShareCount
                "'FilmDownCount' INTEGER," + // 19: FilmDownCount
                "'FilmIsOperated' INTEGER," + // 20: FilmIsOperated
                "'ImageUrl' TEXT," + // 21: ImageUrl
                "'CommentType' INTEGER," + // 22: CommentType
                "'OrderType' INTEGER," + // 23: OrderType
                "'Location' TEXT," + // 24: Location
                "'FloorNumber' INTEGER," + // 25: FloorNumber
                "'MaxFloorCount' INTEGER," + // 26: MaxFloorCount
                "'FloorList' TEXT," + // 27: FloorList
                "'CreateTime' INTEGER);"); // 28: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true makes the drop silent when the table is absent; false lets SQLite report
        // an error then.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_COMMENTS_MY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserCommentsMy entity) {
        // Removes bindings from the statement's last use; since null fields are left unbound
        // below, skipping this would store the prior entity's value where a NULL belongs.
        stmt.clearBindings();
 
        // Leaving index 1 unbound for a null id lets SQLite pick the next AUTOINCREMENT value; a
        // set id is inserted as is and must not already exist in the table.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each field is fetched once and bound only when non-null, text through bindString and
        // numbers through bindLong, at its ordinal plus one.
        String CommentId = entity.getCommentId();
        if (CommentId != null) {
            stmt.bindString(2, CommentId);
        }
 
        String SourceId = entity.getSourceId();
        if (SourceId != null) {
            stmt.bindString(3, SourceId);
        }
 
        String Profile = entity.getProfile();
        if (Profile != null) {
            stmt.bindString(4, Profile);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(5, Content);
        }
 
        Boolean IsLiked = entity.getIsLiked();
        if (IsLiked != null) {
            // Converts the Boolean to 1 or 0; readEntity reverses this with a != 0 test.
            stmt.bindLong(6, IsLiked ? 1l: 0l);
        }
 
        Integer IsUped = entity.getIsUped();
        if (IsUped != null) {
            // The Integer is widened to long for bindLong, so any int value fits.
            stmt.bindLong(7, IsUped);
        }
 
        Integer LikeCount = entity.getLikeCount();
        if (LikeCount != null) {
            stmt.bindLong(8, LikeCount);
        }
 
        Long SubmitTime = entity.getSubmitTime();
        if (SubmitTime != null) {
            stmt.bindLong(9, SubmitTime);
        }
 
        String SourceTitle = entity.getSourceTitle();
        if (SourceTitle != null) {
            stmt.bindString(10, SourceTitle);
        }
 
        String SourceUrl = entity.getSourceUrl();
        if (SourceUrl != null) {
            stmt.bindString(11, SourceUrl);
        }
 
        Integer SourceType = entity.getSourceType();
        if (SourceType != null) {
            stmt.bindLong(12, SourceType);
        }
 
        Integer jxType = entity.getJxType();
        if (jxType != null) {
            stmt.bindLong(13, jxType);
        }
 
        Integer jxPoint = entity.getJxPoint();
        if (jxPoint != null) {
            stmt.bindLong(14, jxPoint);
        }
 
        String FilmName = entity.getFilmName();
        if (FilmName != null) {
            stmt.bindString(15, FilmName);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(16, Title);
        }
 
        String FilmCityId = entity.getFilmCityId();
        if (FilmCityId != null) {
            stmt.bindString(17, FilmCityId);
        }
 
        String FilmChannel = entity.getFilmChannel();
        if (FilmChannel != null) {
            stmt.bindString(18, FilmChannel);
        }
 
        Integer FilmShareCount = entity.getFilmShareCount();
        if (FilmShareCount != null) {
            stmt.bindLong(19, FilmShareCount);
        }
 
        Integer FilmDownCount = entity.getFilmDownCount();
        if (FilmDownCount != null) {
            stmt.bindLong(20, FilmDownCount);
        }
 
        Integer FilmIsOperated = entity.getFilmIsOperated();
        if (FilmIsOperated != null) {
            stmt.bindLong(21, FilmIsOperated);
        }
 
        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(22, ImageUrl);
        }
 
        Integer CommentType = entity.getCommentType();
        if (CommentType != null) {
            stmt.bindLong(23, CommentType);
        }
 
        Integer OrderType = entity.getOrderType();
        if (OrderType != null) {
            stmt.bindLong(24, OrderType);
        }
 
        String Location = entity.getLocation();
        if (Location != null) {
            stmt.bindString(25, Location);
        }
 
        Integer FloorNumber = entity.getFloorNumber();
        if (FloorNumber != null) {
            stmt.bindLong(26, FloorNumber);
        }
 
        Integer MaxFloorCount = entity.getMaxFloorCount();
        if (MaxFloorCount != null) {
            stmt.bindLong(27, MaxFloorCount);
        }
 
        String FloorList = entity.getFloorList();
        if (FloorList != null) {
            stmt.bindString(28, FloorList);
        }
 
        // CreateTime goes to index 29, the last of the 29 placeholders.
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(29, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key column at offset + 0, where offset marks the first column of this
        // entity in the row; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserCommentsMy readEntity(Cursor cursor, int offset) {
        // Creates a new UserCommentsMy from the 29 columns starting at offset, in column order,
        // testing isNull on each so that NULL maps to null instead of a number. IsLiked comes from
        // getShort(...) != 0: stored 1 reads true, 0 reads false, NULL reads null. If offset is 5,
        // _id is cursor column 5 and FloorList column 32.
        UserCommentsMy entity = new UserCommentsMy( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CommentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SourceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Profile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Content
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // IsLiked
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // IsUped
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // LikeCount
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // SubmitTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SourceTitle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // SourceUrl
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // SourceType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // jxType
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // jxPoint
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // FilmName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Title
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // FilmCityId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // FilmChannel
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // FilmShareCount
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // FilmDownCount
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // FilmIsOperated
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ImageUrl
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // CommentType
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // OrderType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Location
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // FloorNumber
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // MaxFloorCount
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // FloorList
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28) // CreateTime
        );
        // Each call returns a new instance; the three-argument overload reuses one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserCommentsMy entity, int offset) {
        // Refills an existing entity through its setters with the same mapping as above; every
        // field is assigned, so a NULL column clears any value the entity held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProfile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A stored 0 sets false; any other number, e.g. 1 or 3, sets true.
        entity.setIsLiked(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsUped(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLikeCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSubmitTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSourceTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSourceUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSourceType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setJxType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setJxPoint(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setFilmName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFilmCityId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFilmChannel(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFilmShareCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setFilmDownCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFilmIsOperated(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setImageUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCommentType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setOrderType(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setLocation(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFloorNumber(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setMaxFloorCount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setFloorList(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // CreateTime is the last column read, at offset + 28, matching ordinal 28.
        entity.setCreateTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserCommentsMy entity, long rowId) {
        // Receives the row id assigned by the insert and stores it as the entity's id, so getKey
        // returns it for later updates and deletes; the same value is returned to the caller.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserCommentsMy entity) {
        // Null-tolerant: a null entity, or one whose id was never set, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true marks entities of this type as modifiable, which the base class needs in order to
        // write generated row ids back via updateKeyAfterInsert.
        return true;
    }
    
}
