/*
 * Maps FilmDetail objects to and from the FILM_DETAIL SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates and loads rows. The Properties ordinals,
 * the column list in createTable, the bind indexes in bindValues and the cursor positions in both
 * readEntity methods must all follow one order: ordinal n is read at cursor column offset + n and
 * bound at index n + 1. Null fields map to SQL NULL in both directions, and Booleans travel as 0
 * or 1 integers. After an insert the generated row id is copied back into the entity, so later
 * updates and deletes can find the row by key.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_DETAIL.
*/
public class FilmDetailDao extends AbstractDao<FilmDetail, Long> {

    /**
     * createTable and dropTable spell the table name out as a literal instead of using this
     * constant, so renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "FILM_DETAIL";

    /**
     * Properties of entity FilmDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only property flagged as key and maps to the _id column; every other
         * property uses its field name as its column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilmId = new Property(1, String.class, "FilmId", false, "FilmId");
        public final static Property Name = new Property(2, String.class, "Name", false, "Name");
        public final static Property EngName = new Property(3, String.class, "EngName", false, "EngName");
        public final static Property ShowDate = new Property(4, String.class, "ShowDate", false, "ShowDate");
        public final static Property Summary = new Property(5, String.class, "Summary", false, "Summary");
        public final static Property Description = new Property(6, String.class, "Description", false, "Description");
        public final static Property MainPoster = new Property(7, String.class, "MainPoster", false, "MainPoster");
        public final static Property ProduceCrop = new Property(8, String.class, "ProduceCrop", false, "ProduceCrop");
        public final static Property Starring = new Property(9, String.class, "Starring", false, "Starring");
        public final static Property Director = new Property(10, String.class, "Director", false, "Director");
        public final static Property Type = new Property(11, String.class, "Type", false, "Type");
        public final static Property Area = new Property(12, String.class, "Area", false, "Area");
        public final static Property Language = new Property(13, String.class, "Language", false, "Language");
        /**
         * Duration, Status, Dimen, the counts and HitCount are Integer properties, so readEntity
         * uses getInt for them and bindValues widens them to long for bindLong.
         */
        public final static Property Duration = new Property(14, Integer.class, "Duration", false, "Duration");
        public final static Property Status = new Property(15, Integer.class, "Status", false, "Status");
        public final static Property Dimen = new Property(16, Integer.class, "Dimen", false, "Dimen");
        /**
         * IsNew, IsPresale, IsVoted and IsFollowed are Boolean properties on INTEGER columns;
         * bindValues and readEntity convert them to and from 0 and 1.
         */
        public final static Property IsNew = new Property(17, Boolean.class, "IsNew", false, "IsNew");
        public final static Property IsPresale = new Property(18, Boolean.class, "IsPresale", false, "IsPresale");
        public final static Property LikeCount = new Property(19, Integer.class, "LikeCount", false, "LikeCount");
        public final static Property VoteCount = new Property(20, Integer.class, "VoteCount", false, "VoteCount");
        public final static Property FollowCount = new Property(21, Integer.class, "FollowCount", false, "FollowCount");
        public final static Property ShareCount = new Property(22, Integer.class, "ShareCount", false, "ShareCount");
        public final static Property CommentCount = new Property(23, Integer.class, "CommentCount", false, "CommentCount");
        public final static Property IsVoted = new Property(24, Boolean.class, "IsVoted", false, "IsVoted");
        public final static Property IsFollowed = new Property(25, Boolean.class, "IsFollowed", false, "IsFollowed");
        public final static Property StillList = new Property(26, String.class, "StillList", false, "StillList");
        public final static Property PosterList = new Property(27, String.class, "PosterList", false, "PosterList");
        public final static Property VideoList = new Property(28, String.class, "VideoList", false, "VideoList");
        public final static Property FilmActivity = new Property(29, String.class, "FilmActivity", false, "FilmActivity");
        public final static Property HitCount = new Property(30, Integer.class, "HitCount", false, "HitCount");
        /**
         * Ordinal 31 is the last of 32 properties, so bindValues uses indexes 1 to 32 and
         * readEntity reads offset + 0 to offset + 31.
         */
        public final static Property CreateTime = new Property(31, Long.class, "CreateTime", false, "CreateTime");
    };


    /**
     * Builds the DAO without a session; the second constructor also hands a DaoSession to the base
     * class.
     */
    public FilmDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession through to AbstractDao; nothing else in this class reads it.
     */
    public FilmDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: ifNotExists true gives "CREATE TABLE IF NOT EXISTS 'FILM_DETAIL' (...", which
        // does nothing when the table already exists. With false, a second call fails with an
        // SQLException because the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When the inserted _id is NULL, AUTOINCREMENT makes SQLite pick a new key that never
        // reuses one from a deleted row. Column types follow the Java wrappers: String becomes
        // TEXT, while Integer, Long and Boolean all become INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'FILM_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FilmId' TEXT," + // 1: FilmId
                "'Name' TEXT," + // 2: Name
                "'EngName' TEXT," + // 3: EngName
                "'ShowDate' TEXT," + // 4: ShowDate
                "'Summary' TEXT," + // 5: Summary
                "'Description' TEXT," + // 6: Description
                "'MainPoster' TEXT," + // 7: MainPoster
                "'ProduceCrop' TEXT," + // 8: ProduceCrop
                "'Starring' TEXT," + // 9: Starring
                "'Director' TEXT," + // 10: Director
                "'Type' TEXT," + // 11: Type
                "'Area' TEXT," + // 12: Area
                "'Language' TEXT," + // 13: Language
                "'Duration' INTEGER," + // 14: Duration
                "'Status' INTEGER," + // 15: Status
                "'Dimen' INTEGER," + // 16: Dimen
                "'IsNew' INTEGER," + // 17: IsNew
                "'IsPresale' INTEGER," + // 18: IsPresale
                "'LikeCount' INTEGER," + // 19: LikeCount
                "'VoteCount' INTEGER," + // 20: VoteCount
                "'FollowCount' INTEGER," + // 21: FollowCount
                "'ShareCount' INTEGER," + // 22: ShareCount
                "'CommentCount' INTEGER," + // 23: CommentCount
                "'IsVoted' INTEGER," + // 24: IsVoted
                "'IsFollowed' INTEGER," + // 25: IsFollowed
                "'StillList' TEXT," + // 26: StillList
                "'PosterList' TEXT," + // 27: PosterList
                "'VideoList' TEXT," + // 28: VideoList
                "'FilmActivity' TEXT," + // 29: FilmActivity
                "'HitCount' INTEGER," + // 30: HitCount
                "'CreateTime' INTEGER);"); // 31: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: ifExists true gives "DROP TABLE IF EXISTS 'FILM_DETAIL'". With false the call
        // throws when the table is missing, and either way the stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmDetail entity) {
        // A bound value stays on a statement until it is cleared, so without this step a null
        // field of this entity would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the insert sends NULL for _id and SQLite generates
        // the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
            // Bind indexes are one more than the Property ordinal: FilmId has ordinal 1 and binds
            // at 2, Name has ordinal 2 and binds at 3, and so on.
            stmt.bindString(2, FilmId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String EngName = entity.getEngName();
        if (EngName != null) {
            stmt.bindString(4, EngName);
        }
 
        String ShowDate = entity.getShowDate();
        if (ShowDate != null) {
            stmt.bindString(5, ShowDate);
        }
 
        String Summary = entity.getSummary();
        if (Summary != null) {
            stmt.bindString(6, Summary);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(7, Description);
        }
 
        String MainPoster = entity.getMainPoster();
        if (MainPoster != null) {
            stmt.bindString(8, MainPoster);
        }
 
        String ProduceCrop = entity.getProduceCrop();
        if (ProduceCrop != null) {
            stmt.bindString(9, ProduceCrop);
        }
 
        String Starring = entity.getStarring();
        if (Starring != null) {
            stmt.bindString(10, Starring);
        }
 
        String Director = entity.getDirector();
        if (Director != null) {
            stmt.bindString(11, Director);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(12, Type);
        }
 
        String Area = entity.getArea();
        if (Area != null) {
            stmt.bindString(13, Area);
        }
 
        String Language = entity.getLanguage();
        if (Language != null) {
            stmt.bindString(14, Language);
        }
 
        Integer Duration = entity.getDuration();
        if (Duration != null) {
            // The Integer is unboxed and widened to long for bindLong; a null Integer is skipped
            // before unboxing, so it cannot throw here.
            stmt.bindLong(15, Duration);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(16, Status);
        }
 
        Integer Dimen = entity.getDimen();
        if (Dimen != null) {
            stmt.bindLong(17, Dimen);
        }
 
        Boolean IsNew = entity.getIsNew();
        if (IsNew != null) {
            // true binds 1 and false binds 0, which the getShort(...) != 0 test in readEntity
            // turns back into the same Boolean.
            stmt.bindLong(18, IsNew ? 1l: 0l);
        }
 
        Boolean IsPresale = entity.getIsPresale();
        if (IsPresale != null) {
            stmt.bindLong(19, IsPresale ? 1l: 0l);
        }
 
        Integer LikeCount = entity.getLikeCount();
        if (LikeCount != null) {
            stmt.bindLong(20, LikeCount);
        }
 
        Integer VoteCount = entity.getVoteCount();
        if (VoteCount != null) {
            stmt.bindLong(21, VoteCount);
        }
 
        Integer FollowCount = entity.getFollowCount();
        if (FollowCount != null) {
            stmt.bindLong(22, FollowCount);
        }
 
        Integer ShareCount = entity.getShareCount();
        if (ShareCount != null) {
            stmt.bindLong(23, ShareCount);
        }
 
        Integer CommentCount = entity.getCommentCount();
        if (CommentCount != null) {
            stmt.bindLong(24, CommentCount);
        }
 
        Boolean IsVoted = entity.getIsVoted();
        if (IsVoted != null) {
            stmt.bindLong(25, IsVoted ? 1l: 0l);
        }
 
        Boolean IsFollowed = entity.getIsFollowed();
        if (IsFollowed != null) {
            stmt.bindLong(26, IsFollowed ? 1l: 0l);
        }
 
        String StillList = entity.getStillList();
        if (StillList != null) {
            stmt.bindString(27, StillList);
        }
 
        String PosterList = entity.getPosterList();
        if (PosterList != null) {
            stmt.bindString(28, PosterList);
        }
 
        String VideoList = entity.getVideoList();
        if (VideoList != null) {
            stmt.bindString(29, VideoList);
        }
 
        String FilmActivity = entity.getFilmActivity();
        if (FilmActivity != null) {
            stmt.bindString(30, FilmActivity);
        }
 
        Integer HitCount = entity.getHitCount();
        if (HitCount != null) {
            stmt.bindLong(31, HitCount);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // CreateTime has ordinal 31 and binds at the last index, 32; it is already a Long, so
            // no widening is needed.
            stmt.bindLong(32, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset. isNull is checked first so that a NULL key comes
        // back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmDetail readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the same mapping works when this table's columns
        // do not start at cursor column 0. Each isNull check keeps SQL NULL as Java null. The
        // argument order must match the FilmDetail constructor exactly, or values land in the
        // wrong fields.
        FilmDetail entity = new FilmDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FilmId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EngName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ShowDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Summary
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // MainPoster
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ProduceCrop
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Starring
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Director
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Area
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Language
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // Duration
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // Status
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // Dimen
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // IsNew
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // IsPresale
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // LikeCount
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // VoteCount
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // FollowCount
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // ShareCount
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // CommentCount
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // IsVoted
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // IsFollowed
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // StillList
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // PosterList
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // VideoList
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // FilmActivity
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // HitCount
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31) // CreateTime
        );
        // Returns a new object on every call; the overload below instead overwrites an existing
        // one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmDetail entity, int offset) {
        // Overwrites every field of the given entity, including id, from the current cursor row. A
        // NULL column sets the field to null rather than leaving its old value in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilmId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEngName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSummary(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMainPoster(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProduceCrop(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStarring(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDirector(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArea(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLanguage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Integer fields are read with getInt, so the value comes back as a 32-bit int even though
        // bindValues wrote it through bindLong.
        entity.setDuration(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDimen(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // Any nonzero stored value reads as true, so a stored 2 also gives true; only 0 gives
        // false, and NULL gives null.
        entity.setIsNew(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsPresale(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setLikeCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setVoteCount(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFollowCount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setShareCount(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCommentCount(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setIsVoted(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setIsFollowed(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setStillList(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPosterList(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideoList(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFilmActivity(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHitCount(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        // Follows the same position rule as the other fields: ordinal 31 is read at offset + 31,
        // and it is read as a long to match the Long field.
        entity.setCreateTime(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmDetail entity, long rowId) {
        // Copies the SQLite row id into the entity, so a FilmDetail inserted with a null id holds
        // its key afterwards. For an INTEGER PRIMARY KEY column the row id equals the _id value,
        // so an id set before the insert comes back unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmDetail entity) {
        // A null entity gives a null key instead of throwing, and an entity whose id is still null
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
        // Returning true tells AbstractDao that entities of this class can be changed through
        // their setters, which both updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
