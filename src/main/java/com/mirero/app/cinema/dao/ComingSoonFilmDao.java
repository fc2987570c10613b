/*
 * Maps rows of the COMING_SOON_FILM SQLite table to ComingSoonFilm objects and back, as a greenDAO
 * AbstractDao keyed by the Long `_id` column. createTable and dropTable manage the 28-column
 * schema. bindValues writes an entity into a prepared insert or update statement, turning the
 * three Boolean fields into 1 or 0. readKey and the two readEntity methods rebuild keys and
 * entities from a cursor, reading those Booleans back as "nonzero means true". Column order is
 * shared by Properties, the CREATE TABLE text, the bind indexes (ordinal + 1) and the cursor
 * offsets (offset + ordinal), so any column change must touch all four.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table COMING_SOON_FILM.
*/
public class ComingSoonFilmDao extends AbstractDao<ComingSoonFilm, Long> {

    /**
     * createTable and dropTable use the literal 'COMING_SOON_FILM' rather than this constant, so a
     * rename must update all three.
     */
    public static final String TABLENAME = "COMING_SOON_FILM";

    /**
     * Properties of entity ComingSoonFilm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The leading number is the column ordinal used throughout the DAO. Worked example:
         * CommentCount has ordinal 24, so bindValues binds it at parameter 25 and readEntity reads
         * it from offset + 24. Only Id is the primary key, stored in the `_id` column.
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
        public final static Property Duration = new Property(14, Integer.class, "Duration", false, "Duration");
        public final static Property Status = new Property(15, Integer.class, "Status", false, "Status");
        /**
         * Declared as Boolean, but the column is INTEGER; the DAO converts between them, so
         * queries on this property compare against 1 or 0.
         */
        public final static Property IsNew = new Property(16, Boolean.class, "IsNew", false, "IsNew");
        public final static Property Dimen = new Property(17, Integer.class, "Dimen", false, "Dimen");
        public final static Property IsPresale = new Property(18, Boolean.class, "IsPresale", false, "IsPresale");
        public final static Property LikeCount = new Property(19, Integer.class, "LikeCount", false, "LikeCount");
        public final static Property ShowCountLeft = new Property(20, Integer.class, "ShowCountLeft", false, "ShowCountLeft");
        public final static Property VoteCount = new Property(21, Integer.class, "VoteCount", false, "VoteCount");
        public final static Property FollowCount = new Property(22, Integer.class, "FollowCount", false, "FollowCount");
        public final static Property ShareCount = new Property(23, Integer.class, "ShareCount", false, "ShareCount");
        public final static Property CommentCount = new Property(24, Integer.class, "CommentCount", false, "CommentCount");
        public final static Property IsVoted = new Property(25, Boolean.class, "IsVoted", false, "IsVoted");
        /**
         * Declared as Integer even though its name reads like a flag, so it is stored and read as
         * a plain number without any boolean conversion.
         */
        public final static Property IsFollowed = new Property(26, Integer.class, "IsFollowed", false, "IsFollowed");
        /**
         * The last ordinal, 27, matches the 28th bind parameter and the final constructor argument
         * in readEntity.
         */
        public final static Property CreateTime = new Property(27, Long.class, "CreateTime", false, "CreateTime");
    };


    public ComingSoonFilmDao(DaoConfig config) {
        super(config);
    }
    
    public ComingSoonFilmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true produces "CREATE TABLE IF NOT EXISTS 'COMING_SOON_FILM' (...", so repeated calls
        // are harmless; with false, a second call fails because the table exists. The Boolean
        // fields get INTEGER columns because SQLite has no separate boolean type.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COMING_SOON_FILM' (" + //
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
                "'IsNew' INTEGER," + // 16: IsNew
                "'Dimen' INTEGER," + // 17: Dimen
                "'IsPresale' INTEGER," + // 18: IsPresale
                "'LikeCount' INTEGER," + // 19: LikeCount
                "'ShowCountLeft' INTEGER," + // 20: ShowCountLeft
                "'VoteCount' INTEGER," + // 21: VoteCount
                "'FollowCount' INTEGER," + // 22: FollowCount
                "'ShareCount' INTEGER," + // 23: ShareCount
                "'CommentCount' INTEGER," + // 24: CommentCount
                "'IsVoted' INTEGER," + // 25: IsVoted
                "'IsFollowed' INTEGER," + // 26: IsFollowed
                "'CreateTime' INTEGER);"); // 27: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMING_SOON_FILM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ComingSoonFilm entity) {
        // Every field below that is null is skipped rather than bound, so this reset is what makes
        // it store as NULL. Without it, a reused statement would still carry the previous entity's
        // value in that slot.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns an AUTOINCREMENT key;
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The thirteen String fields from here through Language are bound as TEXT at parameters 2
        // to 14, one above each field's ordinal.
        String FilmId = entity.getFilmId();
        if (FilmId != null) {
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
 
        // Integer fields are widened to long for bindLong and read back with getInt, so they
        // round-trip within the int range.
        Integer Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(15, Duration);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(16, Status);
        }
 
        // SQLite has no boolean type, so true is bound as 1 and false as 0. A null Boolean is
        // skipped and stays NULL, keeping three distinct stored states.
        Boolean IsNew = entity.getIsNew();
        if (IsNew != null) {
            stmt.bindLong(17, IsNew ? 1l: 0l);
        }
 
        Integer Dimen = entity.getDimen();
        if (Dimen != null) {
            stmt.bindLong(18, Dimen);
        }
 
        // Same 1/0 conversion as IsNew, at parameter 19.
        Boolean IsPresale = entity.getIsPresale();
        if (IsPresale != null) {
            stmt.bindLong(19, IsPresale ? 1l: 0l);
        }
 
        Integer LikeCount = entity.getLikeCount();
        if (LikeCount != null) {
            stmt.bindLong(20, LikeCount);
        }
 
        Integer ShowCountLeft = entity.getShowCountLeft();
        if (ShowCountLeft != null) {
            stmt.bindLong(21, ShowCountLeft);
        }
 
        Integer VoteCount = entity.getVoteCount();
        if (VoteCount != null) {
            stmt.bindLong(22, VoteCount);
        }
 
        Integer FollowCount = entity.getFollowCount();
        if (FollowCount != null) {
            stmt.bindLong(23, FollowCount);
        }
 
        Integer ShareCount = entity.getShareCount();
        if (ShareCount != null) {
            stmt.bindLong(24, ShareCount);
        }
 
        Integer CommentCount = entity.getCommentCount();
        if (CommentCount != null) {
            stmt.bindLong(25, CommentCount);
        }
 
        // Same 1/0 conversion as IsNew, at parameter 26.
        Boolean IsVoted = entity.getIsVoted();
        if (IsVoted != null) {
            stmt.bindLong(26, IsVoted ? 1l: 0l);
        }
 
        // Bound as the raw integer, with no boolean mapping, because the field is an Integer;
        // whatever number is set is what is stored.
        Integer IsFollowed = entity.getIsFollowed();
        if (IsFollowed != null) {
            stmt.bindLong(27, IsFollowed);
        }
 
        // The last parameter, 28, matches ordinal 27 and the final column in createTable.
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(28, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the `_id` column at the offset; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComingSoonFilm readEntity(Cursor cursor, int offset) {
        // Builds the entity through its 28-argument constructor in column order. The isNull checks
        // keep SQL NULL as Java null. The three Boolean columns are read as `getShort(...) != 0`,
        // so any nonzero value counts as true: a stored 1 or 5 gives true, a stored 0 gives false.
        // The offset lets the columns start anywhere in the cursor row.
        ComingSoonFilm entity = new ComingSoonFilm( //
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
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // IsNew
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // Dimen
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // IsPresale
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // LikeCount
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // ShowCountLeft
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // VoteCount
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // FollowCount
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // ShareCount
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // CommentCount
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // IsVoted
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // IsFollowed
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComingSoonFilm entity, int offset) {
        // Refreshes an existing ComingSoonFilm in place, overwriting all 28 fields, id included,
        // with the row's values or null.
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
        entity.setDuration(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // Same nonzero-is-true rule as the constructor path: a stored 0 sets false, a stored 1
        // sets true, and NULL sets null.
        entity.setIsNew(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setDimen(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsPresale(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setLikeCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setShowCountLeft(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setVoteCount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setFollowCount(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setShareCount(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCommentCount(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // Column 25 goes through the same Boolean conversion as IsNew.
        entity.setIsVoted(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        // Column 26 is read with getInt, not converted to Boolean, matching how bindValues stored
        // it.
        entity.setIsFollowed(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setCreateTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ComingSoonFilm entity, long rowId) {
        // Receives the rowid SQLite assigned on insert, stores it as the entity's id, and returns
        // it as the key, so a newly inserted film can then be updated or deleted by id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ComingSoonFilm entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets existing ComingSoonFilm instances be refreshed from the database through the
        // readEntity overload that takes an entity.
        return true;
    }
    
}
