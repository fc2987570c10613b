/*
 * Maps FilmContent objects to rows of an eighteen-column SQLite table through the greenDAO base
 * class. One column order ties together the Properties ordinals 0 to 17, the columns in
 * createTable, the cursor offsets read in readEntity and the statement parameters 1 to 18 in
 * bindValues. Each field may be null: bindValues leaves it as SQL NULL and the readers return it
 * as Java null. The key is the auto-incremented _id, which SQLite generates when id is null at
 * insert and which updateKeyAfterInsert copies back into the entity. getKey and readKey expose
 * that key to the base class.
 */
package com.mirero.app.cinema.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FILM_CONTENT.
*/
public class FilmContentDao extends AbstractDao<FilmContent, Long> {

    /**
     * Table name, kept the same as the literal in createTable and dropTable.
     */
    public static final String TABLENAME = "FILM_CONTENT";

    /**
     * Properties of entity FilmContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The sole primary-key property, mapping field id to column _id; all other columns are
         * named after their fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Here the property name and column are the lowercase type, although the constant is Type;
         * it holds an Integer in an INTEGER column.
         */
        public final static Property Type = new Property(1, Integer.class, "type", false, "type");
        public final static Property JId = new Property(2, String.class, "JId", false, "JId");
        public final static Property Photo = new Property(3, String.class, "Photo", false, "Photo");
        public final static Property Title = new Property(4, String.class, "Title", false, "Title");
        public final static Property Summary = new Property(5, String.class, "Summary", false, "Summary");
        public final static Property Url = new Property(6, String.class, "Url", false, "Url");
        /**
         * CommentCount, IsLiked and LikeCount are Integer values bound through bindLong and read
         * through getInt.
         */
        public final static Property CommentCount = new Property(7, Integer.class, "CommentCount", false, "CommentCount");
        public final static Property IsLiked = new Property(8, Integer.class, "IsLiked", false, "IsLiked");
        public final static Property LikeCount = new Property(9, Integer.class, "LikeCount", false, "LikeCount");
        /**
         * A Long in an INTEGER column, read with getLong so values beyond the int range survive.
         */
        public final static Property SubmitTime = new Property(10, Long.class, "SubmitTime", false, "SubmitTime");
        public final static Property ShareText = new Property(11, String.class, "ShareText", false, "ShareText");
        public final static Property ImagePhoto = new Property(12, String.class, "ImagePhoto", false, "ImagePhoto");
        public final static Property ImageTitle = new Property(13, String.class, "ImageTitle", false, "ImageTitle");
        public final static Property ImageSummary = new Property(14, String.class, "ImageSummary", false, "ImageSummary");
        /**
         * PV and Originalpv are separate Integer columns at ordinals 15 and 16, bound as
         * parameters 16 and 17.
         */
        public final static Property PV = new Property(15, Integer.class, "PV", false, "PV");
        public final static Property Originalpv = new Property(16, Integer.class, "Originalpv", false, "Originalpv");
        /**
         * Last column: ordinal 17, cursor offset + 17, parameter 18.
         */
        public final static Property CreateTime = new Property(17, Long.class, "CreateTime", false, "CreateTime");
    };


    public FilmContentDao(DaoConfig config) {
        super(config);
    }
    
    public FilmContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise execSQL throws if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FILM_CONTENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'type' INTEGER," + // 1: type
                "'JId' TEXT," + // 2: JId
                "'Photo' TEXT," + // 3: Photo
                "'Title' TEXT," + // 4: Title
                "'Summary' TEXT," + // 5: Summary
                "'Url' TEXT," + // 6: Url
                "'CommentCount' INTEGER," + // 7: CommentCount
                "'IsLiked' INTEGER," + // 8: IsLiked
                "'LikeCount' INTEGER," + // 9: LikeCount
                "'SubmitTime' INTEGER," + // 10: SubmitTime
                "'ShareText' TEXT," + // 11: ShareText
                "'ImagePhoto' TEXT," + // 12: ImagePhoto
                "'ImageTitle' TEXT," + // 13: ImageTitle
                "'ImageSummary' TEXT," + // 14: ImageSummary
                "'PV' INTEGER," + // 15: PV
                "'Originalpv' INTEGER," + // 16: Originalpv
                "'CreateTime' INTEGER);"); // 17: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILM_CONTENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FilmContent entity) {
        // Clears bindings left by the previous entity on this reused statement, so each null field
        // skipped below is written as NULL rather than as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With id null, parameter 1 stays NULL and SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer values such as type unbox and widen to long, since SQLiteStatement binds
            // integers only through bindLong.
            stmt.bindLong(2, type);
        }
 
        String JId = entity.getJId();
        if (JId != null) {
            // Strings are bound as text; a null string is skipped rather than passed to
            // bindString.
            stmt.bindString(3, JId);
        }
 
        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(4, Photo);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(5, Title);
        }
 
        String Summary = entity.getSummary();
        if (Summary != null) {
            stmt.bindString(6, Summary);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(7, Url);
        }
 
        Integer CommentCount = entity.getCommentCount();
        if (CommentCount != null) {
            stmt.bindLong(8, CommentCount);
        }
 
        Integer IsLiked = entity.getIsLiked();
        if (IsLiked != null) {
            stmt.bindLong(9, IsLiked);
        }
 
        Integer LikeCount = entity.getLikeCount();
        if (LikeCount != null) {
            stmt.bindLong(10, LikeCount);
        }
 
        Long SubmitTime = entity.getSubmitTime();
        if (SubmitTime != null) {
            stmt.bindLong(11, SubmitTime);
        }
 
        String ShareText = entity.getShareText();
        if (ShareText != null) {
            stmt.bindString(12, ShareText);
        }
 
        String ImagePhoto = entity.getImagePhoto();
        if (ImagePhoto != null) {
            stmt.bindString(13, ImagePhoto);
        }
 
        String ImageTitle = entity.getImageTitle();
        if (ImageTitle != null) {
            stmt.bindString(14, ImageTitle);
        }
 
        String ImageSummary = entity.getImageSummary();
        if (ImageSummary != null) {
            stmt.bindString(15, ImageSummary);
        }
 
        // Parameter index is always ordinal + 1, here 15 + 1 = 16.
        Integer PV = entity.getPV();
        if (PV != null) {
            stmt.bindLong(16, PV);
        }
 
        Integer Originalpv = entity.getOriginalpv();
        if (Originalpv != null) {
            stmt.bindLong(17, Originalpv);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(18, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column, at offset + 0, is read; a NULL there becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FilmContent readEntity(Cursor cursor, int offset) {
        // Reads eighteen columns starting at offset; with offset 0, Url comes from column 6 and
        // CreateTime from column 17. The argument order must match the FilmContent constructor's
        // parameter order, and the isNull checks turn SQL NULL into Java null.
        FilmContent entity = new FilmContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // JId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Photo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Summary
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Url
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // CommentCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // IsLiked
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // LikeCount
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // SubmitTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ShareText
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ImagePhoto
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ImageTitle
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ImageSummary
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // PV
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // Originalpv
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilmContent entity, int offset) {
        // Same per-column reads as the constructor variant, written through setters into an
        // existing entity; every field is overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSummary(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCommentCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsLiked(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLikeCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSubmitTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setShareText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImagePhoto(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImageTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImageSummary(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPV(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setOriginalpv(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FilmContent entity, long rowId) {
        // rowId is the key SQLite just generated; saving it in the entity lets getKey return it
        // for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FilmContent entity) {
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
        // Returning true lets the base class issue updates for this entity type.
        return true;
    }
    
}
