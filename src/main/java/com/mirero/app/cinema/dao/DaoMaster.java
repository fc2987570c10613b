/*
 * Defines the SQLite schema at version 17 and is where database access is set up. createAllTables
 * and dropAllTables ask each listed DAO class in turn to create or drop its own table, while the
 * constructor registers the DAO classes so that their configurations land in daoConfigMap. The
 * OpenHelper classes plug into Android's SQLiteOpenHelper: onCreate builds every table on a fresh
 * database, and DevOpenHelper answers an upgrade by dropping and rebuilding them all. The usual
 * order is to open a database through a helper, wrap it in a DaoMaster, and then call newSession
 * for each unit of work. Each of the three lists names 66 DAO classes, so adding a DAO means
 * adding it to all three.
 */
package com.mirero.app.cinema.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 17): knows all DAO classes in this package, creates and drops their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and, through OpenHelper, to SQLiteOpenHelper. When a stored
     * database carries a lower version, for example 16 against 17, Android calls onUpgrade on
     * opening. A higher stored version leads to onDowngrade instead. This number must rise
     * whenever any table's layout changes, or existing databases keep their old tables.
     */
    public static final int SCHEMA_VERSION = 17;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created one DAO at a time, in this order. With ifNotExists true, only the
        // missing tables are created. With false, a table that already exists makes that DAO's
        // CREATE TABLE statement fail with an exception, and the tables later in the list are
        // never reached.
        CityDao.createTable(db, ifNotExists);
        CinemaDao.createTable(db, ifNotExists);
        HotFilmDao.createTable(db, ifNotExists);
        ComingSoonFilmDao.createTable(db, ifNotExists);
        FilmDetailDao.createTable(db, ifNotExists);
        CinemaDetailDao.createTable(db, ifNotExists);
        AdvertiseDao.createTable(db, ifNotExists);
        CinemaActivityDao.createTable(db, ifNotExists);
        BindingDao.createTable(db, ifNotExists);
        ProfileDao.createTable(db, ifNotExists);
        FilmCommentDao.createTable(db, ifNotExists);
        ShowDao.createTable(db, ifNotExists);
        CinemaProductDao.createTable(db, ifNotExists);
        HallSectionDao.createTable(db, ifNotExists);
        SeatDao.createTable(db, ifNotExists);
        BuyCardTypeDao.createTable(db, ifNotExists);
        PointProductDao.createTable(db, ifNotExists);
        UserFilmCommentDao.createTable(db, ifNotExists);
        OrderDetailDao.createTable(db, ifNotExists);
        FilmRemindDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
        CouponDao.createTable(db, ifNotExists);
        UserNoPickUpTicketOrderDao.createTable(db, ifNotExists);
        UserOrderDao.createTable(db, ifNotExists);
        CinemaProductOrderDetailDao.createTable(db, ifNotExists);
        AroundInfoDao.createTable(db, ifNotExists);
        AdvertiseByTypeDao.createTable(db, ifNotExists);
        FilmContentDao.createTable(db, ifNotExists);
        FilmContentCommentDao.createTable(db, ifNotExists);
        FilmSessionDao.createTable(db, ifNotExists);
        FilmContentImageDao.createTable(db, ifNotExists);
        FavorActivityDao.createTable(db, ifNotExists);
        PresaleFilmDao.createTable(db, ifNotExists);
        PopularizeDao.createTable(db, ifNotExists);
        TicketDetailDao.createTable(db, ifNotExists);
        MessageDetailDao.createTable(db, ifNotExists);
        GrouponOrderDetailDao.createTable(db, ifNotExists);
        GrouponProductOrderDetailDao.createTable(db, ifNotExists);
        CommentsDao.createTable(db, ifNotExists);
        UserCommentsDao.createTable(db, ifNotExists);
        FilmJXDetailDao.createTable(db, ifNotExists);
        UserJXCommentsDao.createTable(db, ifNotExists);
        HotCommentsDao.createTable(db, ifNotExists);
        CommentFloorDao.createTable(db, ifNotExists);
        PointRecordDao.createTable(db, ifNotExists);
        UserFilmCommentsMyDao.createTable(db, ifNotExists);
        UserJXCommentsMyDao.createTable(db, ifNotExists);
        FansDao.createTable(db, ifNotExists);
        PrivateMsgDao.createTable(db, ifNotExists);
        AttentionsDao.createTable(db, ifNotExists);
        OtherFansDao.createTable(db, ifNotExists);
        OtherAttentionsDao.createTable(db, ifNotExists);
        UserCommentsMyDao.createTable(db, ifNotExists);
        UserMyCommentsDao.createTable(db, ifNotExists);
        WatchMovInvitingDao.createTable(db, ifNotExists);
        AgreeWatchMovInvitingDao.createTable(db, ifNotExists);
        InvitingDetailDao.createTable(db, ifNotExists);
        MovInviteDao.createTable(db, ifNotExists);
        InviteStaticCountDao.createTable(db, ifNotExists);
        SuccessWatchMovInvitingDao.createTable(db, ifNotExists);
        AgreeWatchMovDetailDao.createTable(db, ifNotExists);
        WatchMovInvitingDetailDao.createTable(db, ifNotExists);
        StarMovInvitingDao.createTable(db, ifNotExists);
        SpecificityMovInvitingDao.createTable(db, ifNotExists);
        WideNetMovInvitingDao.createTable(db, ifNotExists);
        SuccessWatchMovDetailDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped rather than raising an
        // error, which lets a drop run across schema versions whose sets of tables differ. With
        // false, the first missing table throws and stops the sweep.
        CityDao.dropTable(db, ifExists);
        CinemaDao.dropTable(db, ifExists);
        HotFilmDao.dropTable(db, ifExists);
        ComingSoonFilmDao.dropTable(db, ifExists);
        FilmDetailDao.dropTable(db, ifExists);
        CinemaDetailDao.dropTable(db, ifExists);
        AdvertiseDao.dropTable(db, ifExists);
        CinemaActivityDao.dropTable(db, ifExists);
        BindingDao.dropTable(db, ifExists);
        ProfileDao.dropTable(db, ifExists);
        FilmCommentDao.dropTable(db, ifExists);
        ShowDao.dropTable(db, ifExists);
        CinemaProductDao.dropTable(db, ifExists);
        HallSectionDao.dropTable(db, ifExists);
        SeatDao.dropTable(db, ifExists);
        BuyCardTypeDao.dropTable(db, ifExists);
        PointProductDao.dropTable(db, ifExists);
        UserFilmCommentDao.dropTable(db, ifExists);
        OrderDetailDao.dropTable(db, ifExists);
        FilmRemindDao.dropTable(db, ifExists);
        CardDao.dropTable(db, ifExists);
        CouponDao.dropTable(db, ifExists);
        UserNoPickUpTicketOrderDao.dropTable(db, ifExists);
        UserOrderDao.dropTable(db, ifExists);
        CinemaProductOrderDetailDao.dropTable(db, ifExists);
        AroundInfoDao.dropTable(db, ifExists);
        AdvertiseByTypeDao.dropTable(db, ifExists);
        FilmContentDao.dropTable(db, ifExists);
        FilmContentCommentDao.dropTable(db, ifExists);
        FilmSessionDao.dropTable(db, ifExists);
        FilmContentImageDao.dropTable(db, ifExists);
        FavorActivityDao.dropTable(db, ifExists);
        PresaleFilmDao.dropTable(db, ifExists);
        PopularizeDao.dropTable(db, ifExists);
        TicketDetailDao.dropTable(db, ifExists);
        MessageDetailDao.dropTable(db, ifExists);
        GrouponOrderDetailDao.dropTable(db, ifExists);
        GrouponProductOrderDetailDao.dropTable(db, ifExists);
        CommentsDao.dropTable(db, ifExists);
        UserCommentsDao.dropTable(db, ifExists);
        FilmJXDetailDao.dropTable(db, ifExists);
        UserJXCommentsDao.dropTable(db, ifExists);
        HotCommentsDao.dropTable(db, ifExists);
        CommentFloorDao.dropTable(db, ifExists);
        PointRecordDao.dropTable(db, ifExists);
        UserFilmCommentsMyDao.dropTable(db, ifExists);
        UserJXCommentsMyDao.dropTable(db, ifExists);
        FansDao.dropTable(db, ifExists);
        PrivateMsgDao.dropTable(db, ifExists);
        AttentionsDao.dropTable(db, ifExists);
        OtherFansDao.dropTable(db, ifExists);
        OtherAttentionsDao.dropTable(db, ifExists);
        UserCommentsMyDao.dropTable(db, ifExists);
        UserMyCommentsDao.dropTable(db, ifExists);
        WatchMovInvitingDao.dropTable(db, ifExists);
        AgreeWatchMovInvitingDao.dropTable(db, ifExists);
        InvitingDetailDao.dropTable(db, ifExists);
        MovInviteDao.dropTable(db, ifExists);
        InviteStaticCountDao.dropTable(db, ifExists);
        SuccessWatchMovInvitingDao.dropTable(db, ifExists);
        AgreeWatchMovDetailDao.dropTable(db, ifExists);
        WatchMovInvitingDetailDao.dropTable(db, ifExists);
        StarMovInvitingDao.dropTable(db, ifExists);
        SpecificityMovInvitingDao.dropTable(db, ifExists);
        WideNetMovInvitingDao.dropTable(db, ifExists);
        SuccessWatchMovDetailDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it implements only onCreate and leaves SQLiteOpenHelper's abstract
     * onUpgrade to subclasses; each subclass decides how an older database is brought to
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixes the helper's version to SCHEMA_VERSION, so a database cannot be opened through
            // this class at any other version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a fresh database that has no stored version, so false is passed: there
            // should be no table to collide with. SQLiteOpenHelper runs onCreate inside a
            // transaction, so an exception here rolls back the tables already created.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Adds nothing to OpenHelper's setup; this helper differs only in its upgrade policy.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Every stored row in every table is lost on any upward version change, because the tables
         * are dropped rather than migrated. Downgrades are not handled here, and
         * SQLiteOpenHelper's default onDowngrade throws.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, which creates without IF NOT EXISTS and would
            // fail on any table still present; ifExists true tolerates tables that the older
            // schema never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Stores db and the version in AbstractDaoMaster and prepares daoConfigMap. Each
        // registerDaoClass call below adds that DAO's configuration to the map, keyed by its
        // class. A DAO left out here is absent from the map that every session receives, even if
        // its table exists.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CityDao.class);
        registerDaoClass(CinemaDao.class);
        registerDaoClass(HotFilmDao.class);
        registerDaoClass(ComingSoonFilmDao.class);
        registerDaoClass(FilmDetailDao.class);
        registerDaoClass(CinemaDetailDao.class);
        registerDaoClass(AdvertiseDao.class);
        registerDaoClass(CinemaActivityDao.class);
        registerDaoClass(BindingDao.class);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(FilmCommentDao.class);
        registerDaoClass(ShowDao.class);
        registerDaoClass(CinemaProductDao.class);
        registerDaoClass(HallSectionDao.class);
        registerDaoClass(SeatDao.class);
        registerDaoClass(BuyCardTypeDao.class);
        registerDaoClass(PointProductDao.class);
        registerDaoClass(UserFilmCommentDao.class);
        registerDaoClass(OrderDetailDao.class);
        registerDaoClass(FilmRemindDao.class);
        registerDaoClass(CardDao.class);
        registerDaoClass(CouponDao.class);
        registerDaoClass(UserNoPickUpTicketOrderDao.class);
        registerDaoClass(UserOrderDao.class);
        registerDaoClass(CinemaProductOrderDetailDao.class);
        registerDaoClass(AroundInfoDao.class);
        registerDaoClass(AdvertiseByTypeDao.class);
        registerDaoClass(FilmContentDao.class);
        registerDaoClass(FilmContentCommentDao.class);
        registerDaoClass(FilmSessionDao.class);
        registerDaoClass(FilmContentImageDao.class);
        registerDaoClass(FavorActivityDao.class);
        registerDaoClass(PresaleFilmDao.class);
        registerDaoClass(PopularizeDao.class);
        registerDaoClass(TicketDetailDao.class);
        registerDaoClass(MessageDetailDao.class);
        registerDaoClass(GrouponOrderDetailDao.class);
        registerDaoClass(GrouponProductOrderDetailDao.class);
        registerDaoClass(CommentsDao.class);
        registerDaoClass(UserCommentsDao.class);
        registerDaoClass(FilmJXDetailDao.class);
        registerDaoClass(UserJXCommentsDao.class);
        registerDaoClass(HotCommentsDao.class);
        registerDaoClass(CommentFloorDao.class);
        registerDaoClass(PointRecordDao.class);
        registerDaoClass(UserFilmCommentsMyDao.class);
        registerDaoClass(UserJXCommentsMyDao.class);
        registerDaoClass(FansDao.class);
        registerDaoClass(PrivateMsgDao.class);
        registerDaoClass(AttentionsDao.class);
        registerDaoClass(OtherFansDao.class);
        registerDaoClass(OtherAttentionsDao.class);
        registerDaoClass(UserCommentsMyDao.class);
        registerDaoClass(UserMyCommentsDao.class);
        registerDaoClass(WatchMovInvitingDao.class);
        registerDaoClass(AgreeWatchMovInvitingDao.class);
        registerDaoClass(InvitingDetailDao.class);
        registerDaoClass(MovInviteDao.class);
        registerDaoClass(InviteStaticCountDao.class);
        registerDaoClass(SuccessWatchMovInvitingDao.class);
        registerDaoClass(AgreeWatchMovDetailDao.class);
        registerDaoClass(WatchMovInvitingDetailDao.class);
        registerDaoClass(StarMovInvitingDao.class);
        registerDaoClass(SpecificityMovInvitingDao.class);
        registerDaoClass(WideNetMovInvitingDao.class);
        registerDaoClass(SuccessWatchMovDetailDao.class);
    }
    
    /**
     * Uses the Session identity scope: within one session, loading the same key again returns the
     * same cached entity object. Each call builds a fresh session over the shared db and
     * daoConfigMap, so separate sessions do not share that cache.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Like newSession(), but lets the caller choose the identity scope, for example
     * IdentityScopeType.None to get fresh objects from every load instead of cached ones.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
