/*
 * Configures a content provider backed by a local SQLite database: it names the database file,
 * lists the model classes it serves, opens the database through the DaoMaster helper, and uses its
 * own class name as the authority. Two extra URI paths are registered in the matcher and handled
 * on delete. Each one starts a background thread that empties a fixed set of cached tables through
 * a fresh DaoSession. Static helpers build the URIs that callers use and tag model URIs with a
 * fetch flag, so the authority string must stay identical across getAuthority, the matcher entries
 * and the builders.
 */
package com.mirero.app.cinema.model;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.app.cinema.dao.DaoMaster;
import com.mirero.app.cinema.dao.DaoSession;
import com.mirero.app.cinema.model.detail.CinemaDetailModel;
import com.mirero.app.cinema.model.detail.FilmDetailModel;
import com.mirero.app.cinema.model.detail.FilmSessionModel;
import com.mirero.app.cinema.model.detail.OrderDetailModel;
import com.mirero.app.cinema.model.detail.PopularizeModel;
import com.mirero.app.cinema.model.list.AdvertiseByTypeModel;
import com.mirero.app.cinema.model.list.AdvertiseModel;
import com.mirero.app.cinema.model.list.AgreeWatchMovDetailModel;
import com.mirero.app.cinema.model.list.AgreeWatchMovInviteModel;
import com.mirero.app.cinema.model.list.AroundInfoModel;
import com.mirero.app.cinema.model.list.AttentionsModel;
import com.mirero.app.cinema.model.list.BuyCardTypeModel;
import com.mirero.app.cinema.model.list.CardModel;
import com.mirero.app.cinema.model.list.CinemaActivityModel;
import com.mirero.app.cinema.model.list.CinemaModel;
import com.mirero.app.cinema.model.list.CinemaProductModel;
import com.mirero.app.cinema.model.list.CityModel;
import com.mirero.app.cinema.model.list.ComingSoonFilmModel;
import com.mirero.app.cinema.model.list.CommentsModel;
import com.mirero.app.cinema.model.list.ContentCommentInfoModel;
import com.mirero.app.cinema.model.list.ContentImageModel;
import com.mirero.app.cinema.model.list.CouponModel;
import com.mirero.app.cinema.model.list.FansModel;
import com.mirero.app.cinema.model.list.FilmCommentModel;
import com.mirero.app.cinema.model.list.FilmJXModel;
import com.mirero.app.cinema.model.list.FilmRemindModel;
import com.mirero.app.cinema.model.list.HallSectionModel;
import com.mirero.app.cinema.model.list.HotCommentsModel;
import com.mirero.app.cinema.model.list.HotFilmModel;
import com.mirero.app.cinema.model.list.InvitingDetailModel;
import com.mirero.app.cinema.model.list.InvitingModel;
import com.mirero.app.cinema.model.list.MessageModel;
import com.mirero.app.cinema.model.list.NoPickUpTicketOrderModel;
import com.mirero.app.cinema.model.list.OauthBindingModel;
import com.mirero.app.cinema.model.list.OrderModel;
import com.mirero.app.cinema.model.list.OtherAttentionsModel;
import com.mirero.app.cinema.model.list.OtherFansModel;
import com.mirero.app.cinema.model.list.PointProductModel;
import com.mirero.app.cinema.model.list.PointRecordModel;
import com.mirero.app.cinema.model.list.PrivateMsgModel;
import com.mirero.app.cinema.model.list.SeatModel;
import com.mirero.app.cinema.model.list.ShowModel;
import com.mirero.app.cinema.model.list.SpecificityMovInviteModel;
import com.mirero.app.cinema.model.list.StarMovInviteModel;
import com.mirero.app.cinema.model.list.SuccessWatchMovDetailModel;
import com.mirero.app.cinema.model.list.SuccessWatchMovInviteModel;
import com.mirero.app.cinema.model.list.UserCommentMyModel;
import com.mirero.app.cinema.model.list.UserCommentsModel;
import com.mirero.app.cinema.model.list.UserFilmCommentModel;
import com.mirero.app.cinema.model.list.UserFilmCommentMyModel;
import com.mirero.app.cinema.model.list.UserFilmJXCommentModel;
import com.mirero.app.cinema.model.list.UserJXCommentMyModel;
import com.mirero.app.cinema.model.list.UserMyCommentModel;
import com.mirero.app.cinema.model.list.WatchMovInviteModel;
import com.mirero.app.cinema.model.list.WatchMovInvitingDetailModel;
import com.mirero.app.cinema.model.list.WideNetMovInviteModel;
import com.mirero.sdk.model.AbstractModel;
import com.mirero.sdk.model.ModelProvider;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.ArrayList;
import java.util.List;

public class CinemaProvider extends ModelProvider {
    /**
     * File name passed to DevOpenHelper in openDatabase; every connection opened here, including
     * those in the cache-clearing threads, points at this file.
     */
    public static final String DATABASE_NAME = "calvotor.db";
    protected static final int DATABASE_VERSION = 18;

    @Override
    protected List<Class<? extends AbstractModel>> getModelClassList() {
        // A new list is built on every call, so a caller may change the returned list without
        // affecting later calls.
        List<Class<? extends AbstractModel>> clazzs = new ArrayList<Class<? extends AbstractModel>>();
        clazzs.add(CityModel.class);
        clazzs.add(CinemaModel.class);
        clazzs.add(HotFilmModel.class);
        clazzs.add(ComingSoonFilmModel.class);
        clazzs.add(FilmDetailModel.class);
        clazzs.add(CinemaDetailModel.class);
        clazzs.add(AdvertiseModel.class);
        clazzs.add(CinemaActivityModel.class);
        clazzs.add(OauthBindingModel.class);
        clazzs.add(FilmCommentModel.class);
        clazzs.add(ShowModel.class);
        clazzs.add(CinemaProductModel.class);
        clazzs.add(HallSectionModel.class);
        clazzs.add(SeatModel.class);
        clazzs.add(BuyCardTypeModel.class);
        clazzs.add(PointProductModel.class);
        clazzs.add(FilmRemindModel.class);
        clazzs.add(CardModel.class);
        clazzs.add(CouponModel.class);
        clazzs.add(OrderDetailModel.class);
        clazzs.add(NoPickUpTicketOrderModel.class);
        clazzs.add(OrderModel.class);
        clazzs.add(AroundInfoModel.class);
        clazzs.add(UserFilmCommentModel.class);
        clazzs.add(AdvertiseByTypeModel.class);
        clazzs.add(FilmJXModel.class);
        clazzs.add(ContentCommentInfoModel.class);
        clazzs.add(FilmSessionModel.class);
        clazzs.add(ContentImageModel.class);
        clazzs.add(PopularizeModel.class);
        clazzs.add(MessageModel.class);
        clazzs.add(CommentsModel.class);
        clazzs.add(UserCommentsModel.class);
        clazzs.add(UserFilmJXCommentModel.class);
        clazzs.add(HotCommentsModel.class);
        clazzs.add(UserFilmCommentMyModel.class);
        clazzs.add(UserJXCommentMyModel.class);
        clazzs.add(PointRecordModel.class);
        clazzs.add(FansModel.class);
        clazzs.add(AttentionsModel.class);
        clazzs.add(OtherFansModel.class);
        clazzs.add(OtherAttentionsModel.class);
        clazzs.add(PrivateMsgModel.class);
        clazzs.add(UserCommentMyModel.class);
        clazzs.add(UserMyCommentModel.class);
        clazzs.add(WatchMovInviteModel.class);
        clazzs.add(AgreeWatchMovInviteModel.class);
        clazzs.add(SuccessWatchMovInviteModel.class);
        clazzs.add(InvitingModel.class);
        clazzs.add(InvitingDetailModel.class);
        clazzs.add(AgreeWatchMovDetailModel.class);
        clazzs.add(WatchMovInvitingDetailModel.class);
        clazzs.add(StarMovInviteModel.class);
        clazzs.add(SpecificityMovInviteModel.class);
        clazzs.add(WideNetMovInviteModel.class);
        clazzs.add(SuccessWatchMovDetailModel.class);
        return clazzs;
    }

    /**
     * Path segments and match ids for the two cache-clearing URIs; processSpecialDeleteUri
     * switches on these ids, which work out to 1 for the cinema path and 2 for the user path.
     */
    protected static final String CLEAR_CINEMA_CACHE_DATA = "clearCinemaCacheData";
    protected static final int CLEAR_CINEMA_CACHE_DATA_ID = 1;

    protected static final String CLEAR_USER_CACHE_DATA = "clearUserCacheData";
    protected static final int CLEAR_USER_CACHE_DATA_ID = CLEAR_CINEMA_CACHE_DATA_ID + 1;;
    @Override
    protected void setupSpecialUriMatcher() {
        // Ids come from the shared counter mUriMatchedId, post-incremented per entry, so they line
        // up with the constants 1 and 2 only if the counter holds 1 here and the cinema path is
        // registered first; reordering these two calls would swap which cache each delete clears.
        mUriMatcher.addURI(CinemaProvider.class.getName(),
                CLEAR_CINEMA_CACHE_DATA, mUriMatchedId++);
        mUriMatcher.addURI(CinemaProvider.class.getName(),
                CLEAR_USER_CACHE_DATA, mUriMatchedId++);
    }

    @Override
    protected boolean processSpecialDeleteUri(Uri uri, String selection,
            String[] selectionArgs) {
        // The delete is reported as handled as soon as the thread starts, so true means the URI
        // was recognised, not that the tables are already empty.
        boolean result = true;
        switch (mUriMatcher.match(uri)) {
            case CLEAR_CINEMA_CACHE_DATA_ID:
                // A new unpooled thread is started on each request, so two quick deletes can clear
                // the same tables concurrently, each through its own connection.
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        clearCinemaCache();
                    }
                }).start();
                
                break;
            case CLEAR_USER_CACHE_DATA_ID:
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        clearUserCache();
                    }
                }).start();
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    protected SQLiteDatabase openDatabase() {
        // Creates a new helper on every call and returns a writable database, so each caller owns
        // the returned handle and must close it, as both clear methods do in their finally blocks.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getContext(), DATABASE_NAME, null);
        return helper.getWritableDatabase();
    }

    @Override
    protected AbstractDaoMaster getDaoMaster(SQLiteDatabase db) {
        return new DaoMaster(db);
    }

    @Override
    protected String getAuthority() {
        // Fully qualified class name, the same string that the matcher entries and every URI
        // builder below use.
        return CinemaProvider.class.getName();
    }

    public static Uri getClearChangCinemaUri() {
        return Uri.parse("content://" + CinemaProvider.class.getName() + "/" +
                CLEAR_CINEMA_CACHE_DATA);
    }
    public static Uri getClearUserCacheUri() {
        // Same shape with the clearUserCacheData path, which matches the user branch of
        // processSpecialDeleteUri.
        return Uri.parse("content://" + CinemaProvider.class.getName() + "/" +
                CLEAR_USER_CACHE_DATA);
    }
    // Fetch flags: 1 = local only, 2 = remote only, 3 = auto
    public static Uri getUri(Class<? extends AbstractModel> modelClazz, boolean loadMore) {
        // Flag 3 applies to every model URI built this way; the variants below choose 2 or 1
        // instead.
        return getUri(CinemaProvider.class, modelClazz, loadMore, 3);
    }
    
    public static Uri getRemoteUri(Class<? extends AbstractModel> modelClazz, boolean loadMore) {
        return getUri(CinemaProvider.class, modelClazz, loadMore, 2);
    }
    
    public static Uri getLocalUri(Class<? extends AbstractModel> modelClazz, boolean loadMore) {
        return getUri(CinemaProvider.class, modelClazz, loadMore, 1);
    }
    
    public static Uri getUri(Class<? extends AbstractModel> modelClazz, boolean loadMore,
            boolean fetchOnlyFromLocal) {
        // Passing false maps to 3, not 2, so a remote-only URI is available only through
        // getRemoteUri.
        return getUri(CinemaProvider.class, modelClazz, loadMore,
                fetchOnlyFromLocal ? 1 : 3);
    }
    /**
     * Deletes all rows from twelve cache tables through a session on its own connection, then
     * sends a local broadcast.
     */
    private void clearCinemaCache() {
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            DaoMaster master = new DaoMaster(db);
            DaoSession session = master.newSession();
            // All deletes share one try block, so an SQLException from any of them skips the
            // remaining tables, while tables already emptied stay empty.
            session.getHotFilmDao().deleteAll();
            session.getComingSoonFilmDao().deleteAll();
            session.getFilmCommentDao().deleteAll();
            session.getFilmDetailDao().deleteAll();
            session.getAdvertiseDao().deleteAll();
            session.getCinemaActivityDao().deleteAll();
            session.getCinemaDetailDao().deleteAll();
            session.getShowDao().deleteAll();
            session.getFilmSessionDao().deleteAll();
            session.getCinemaProductDao().deleteAll();
            session.getUserCommentsDao().deleteAll();
            session.getCommentsDao().deleteAll();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // db stays null when openDatabase itself throws, so the close is guarded.
            if (db != null) {
                db.close();
            }
        }
        // Sent after the finally block whether or not every delete succeeded, so receivers of this
        // action are notified even after a partial clear.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext().getApplicationContext());
        lbm.sendBroadcast(new Intent("com.mirero.app.cinema.CINEMACHANGED"));
    }
    /**
     * Empties the six tables below in the same way; the CinemaProduct table is also emptied by
     * clearCinemaCache, so either action wipes it. No broadcast follows, so receivers get no
     * signal when this finishes.
     */
    private void clearUserCache() {
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            DaoMaster master = new DaoMaster(db);
            DaoSession session = master.newSession();
            session.getCinemaProductDao().deleteAll();
            session.getUserNoPickUpTicketOrderDao().deleteAll();
            session.getUserFilmCommentDao().deleteAll();
            session.getMessageDetailDao().deleteAll();
            session.getUserOrderDao().deleteAll();
            session.getPointRecordDao().deleteAll();
        } catch (SQLException e) {
            // Only android.database.SQLException is caught; any other runtime exception escapes
            // run and ends the background thread.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
