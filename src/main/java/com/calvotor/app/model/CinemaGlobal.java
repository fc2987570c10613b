/*
 * Builds and holds the app-wide objects; init creates the single instance and getInst returns it.
 * The constructor creates the models, configures the shared image loader with a memory cache of
 * one eighth of the heap and a size-limited disc cache, and decodes the drawables listed in typies
 * into a bitmap list. It then opens the default preferences, sets the message center to check once
 * a day and registers a local receiver for its check-success broadcast. When that broadcast
 * reports a positive count, the receiver shows a notification, stores the count, broadcasts a
 * message-changed event and updates the message table through the content provider.
 */
package com.calvotor.app.model;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.MemberModel;
import com.mirero.app.cinema.model.OtherModel;
import com.mirero.app.cinema.model.UserModel;
import com.mirero.app.cinema.model.list.MessageModel;
import com.mirero.app.cinema.net.UserAPIUnReadMessageCount;
import com.mirero.app.cinema.trade.wallet.Wallet;
import com.mirero.sdk.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.mirero.sdk.cache.disc.naming.Md5FileNameGenerator;
import com.mirero.sdk.cache.memory.MemoryCacheAware;
import com.mirero.sdk.cache.memory.impl.LRULimitedMemoryCache;
import com.mirero.sdk.cache.memory.impl.LruMemoryCache;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.ImageLoaderConfiguration;
import com.mirero.sdk.imageloader.L;
import com.mirero.sdk.imageloader.assist.QueueProcessingType;
import com.mirero.sdk.imageloader.display.BitmapDisplayerImpl;
import com.mirero.sdk.imageloader.display.DisplayAnim;
import com.mirero.sdk.imageloader.display.DisplayShape;
import com.mirero.sdk.imageloader.download.BaseImageDownloader;
import com.mirero.sdk.imageloader.download.SlowNetworkImageDownloader;
import com.mirero.sdk.location.LocationProvider;
import com.mirero.sdk.message.MessageCenter;
import com.mirero.sdk.message.MsgCenterConfig;
import com.mirero.sdk.utils.NotificationUtils;
import com.mirero.sdk.utils.StorageUtils;
import com.calvotor.app.MainApp;
import com.calvotor.app.MemberActivity;
import com.calvotor.app.R;

import java.io.File;
import java.util.ArrayList;

public class CinemaGlobal
{

    /**
     * 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms; the long literal on the last factor makes the final
     * product a long.
     */
    private static final long CHECK_NEW_MESSAGE_ALARM_REPEAT_MILLIS =
        1 * 24 * 60 * 60 * 1000L;  // 24h

    private static CinemaGlobal sInst;

    /**
     * Five drawable ids; their order fixes the order of the bitmaps in mBitmapList.
     */
    private int [] typies =  {R.drawable.cinema_icon_2d,R.drawable.cinema_icon_3d,R.drawable.cinema_icon_imax,R.drawable.cinema_icon_imax_2d,R.drawable.cinema_icon_imax_3d};
    private ArrayList<Bitmap> mBitmapList;
    
    public static void init(Context appCtx)
    {
        // sInst is assigned only after the constructor returns, so a getInst call made during
        // construction still sees the previous instance, which is null on the first call; each
        // later call replaces the instance.
        sInst = new CinemaGlobal(appCtx);
    }

    public static CinemaGlobal getInst()
    {
        // Returns null until init has run.
        return sInst;
    }

    private final Context mContext;
    public final UserModel mUserModel;
    public final OtherModel mOtherModel;
    public final LoginModel mLoginModel;
    public final MemberModel mMemberModel;
    public final RemoteModel mRemoteModel;
    public final Wallet mWallet;
    public final MessageCenter mMessageCenter;
    public final LocationProvider mLocationProvider;
    public SharedPreferences mSharedPreferences;

    private CinemaGlobal(Context appCtx)
    {
        mContext = appCtx;
        mUserModel = new UserModel(appCtx);
        mOtherModel = new OtherModel(appCtx);
        mLoginModel = new LoginModel(appCtx);
        mMemberModel = new MemberModel(appCtx);
        mRemoteModel = new RemoteModel(appCtx);
        mWallet = new Wallet(appCtx);
        mMessageCenter = MessageCenter.getInstance();
        mLocationProvider = new LocationProvider(appCtx, 1);
        //初始化ImageLoader
        File cacheDir = StorageUtils.getOwnCacheDirectory(appCtx.getApplicationContext(),"Wanda/cinema/cache");

        // One eighth of the maximum heap in bytes; a 64 MB heap gives 8,388,608 bytes.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);  // 1/8 of app memory
        MemoryCacheAware<String, Bitmap> memoryCache;
        // API 9 and later use LruMemoryCache, and earlier versions use LRULimitedMemoryCache, both
        // with the same size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            memoryCache = new LruMemoryCache(memoryCacheSize);
        } else {
            memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
        }

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), the disc cache is capped at
        // 10,485,760 bytes with MD5-named files, and LIFO ordering serves the newest requests
        // first.
        ImageLoaderConfiguration config =
            new ImageLoaderConfiguration.Builder(appCtx)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .memoryCache(memoryCache)
            .denyCacheImageMultipleSizesInMemory()   // for save useless memory
            .discCache(new TotalSizeLimitedDiscCache(cacheDir, new Md5FileNameGenerator(), 10 * 1024 * 1024))
            .imageDownloader(new SlowNetworkImageDownloader(new BaseImageDownloader(appCtx)))
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
        L.disableLogging();
        
        // Decoding happens once here; getBitmapList returns this same list afterwards.
        fillBitmapList(appCtx);

        // Must be set before the receiver below is registered, since onReceive writes the message
        // count into these preferences.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        MsgCenterConfig msgCenterCfg = new MsgCenterConfig(appCtx);
        // The daily interval is set on the config before the center is initialised with it.
        msgCenterCfg.setCheckRepeatInterval(CHECK_NEW_MESSAGE_ALARM_REPEAT_MILLIS);
        mMessageCenter.init(msgCenterCfg, new UserAPIUnReadMessageCount());

        // register broadcast receiver
        NewMessageCountReceiver receiver = new NewMessageCountReceiver();
        IntentFilter filterMessage = new IntentFilter();
        // This action must match the string onReceive compares against, or the count is never
        // handled.
        filterMessage.addAction("com.mirero.sdk.message.CHECK_NEW_MESSAGE_SUCCESS");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(appCtx)
            .registerReceiver(receiver, filterMessage);
    }

    /**
     * Builds a new options object on each call; the same resource id serves as both the loading
     * and the empty-URI placeholder, and RGB_565 stores two bytes per pixel without alpha.
     */
    public DisplayImageOptions getDisplayCircleImageOptions(int id) {
        BitmapDisplayerImpl bitmapDisplayerImpl = new BitmapDisplayerImpl(DisplayShape.CIRCLE, DisplayAnim.NONE);
        DisplayImageOptions mImageDisplayOptions = new DisplayImageOptions.Builder()
            .displayer(bitmapDisplayerImpl)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(id)
            .showImageForEmptyUri(id)
            .build();
        return mImageDisplayOptions;
    }

    public DisplayImageOptions getDisplayImageOptions(int id) {
        // Same as the circle variant except for the DEFAULT shape.
        BitmapDisplayerImpl bitmapDisplayerImpl = new BitmapDisplayerImpl(DisplayShape.DEFAULT, DisplayAnim.NONE);
        DisplayImageOptions mImageDisplayOptions = new DisplayImageOptions.Builder()
            .displayer(bitmapDisplayerImpl)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(id)
            .showImageForEmptyUri(id)
            .build();
        return mImageDisplayOptions;
    }

    /**
     * decodeResource returns null for an undecodable resource, so the list can hold null entries.
     * An exception stops the loop and leaves only the bitmaps decoded so far, so callers cannot
     * count on five entries.
     */
    private void fillBitmapList(Context appCtx){
    	mBitmapList = new  ArrayList<Bitmap>();
    	try {
    		for(int i=0;i<typies.length;i++){
				mBitmapList.add(BitmapFactory.decodeResource(appCtx.getResources(), typies[i]));
			}
    	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public ArrayList<Bitmap> getBitmapList(){
    	// Returns the field itself, so changes a caller makes are seen by every later reader.
    	return mBitmapList;
    }
    
    /**
     * An inner class, so it can use the enclosing instance's mContext and mSharedPreferences.
     */
    class NewMessageCountReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("com.mirero.sdk.message.CHECK_NEW_MESSAGE_SUCCESS")) {
                // A missing extra defaults to 0, which fails the check below and does nothing.
                int newMessageCount = intent.getIntExtra("messageCount", 0);
                if (newMessageCount > 0) {
                    // The same id, 30001, is passed each time a notification is shown.
                    NotificationUtils.showNotification(
                            mContext,
                            MemberActivity.buildIntent(mContext, 4),
                            mContext.getString(R.string.cinema_new_message_count, newMessageCount),
                            R.drawable.icon, 30001);
                    // update shared preference
                    // broadcast recevier
                    mSharedPreferences.edit().putInt("lastUpdateMessageCount", newMessageCount).commit();
                    // The count is committed synchronously before this broadcast, so listeners
                    // reading "lastUpdateMessageCount" see the new value.
                    LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                        .sendBroadcast(new Intent("com.calvotor.app.MESSAGECHANGED"));
                    //db
                    ContentValues contentValues = new ContentValues();
                    // The update has no selection, so the CreateTime value "0" is applied to every
                    // row the provider matches for the message URI.
                    contentValues.put("CreateTime", Integer.toString(0));
                    mContext.getContentResolver().update(
                            CinemaProvider
                                .getLocalUri(MessageModel.class, false), contentValues,
                                null,null);
                }
            }
        }
    }

}
