/*
 * Downloads the full list of promotion entries, replaces the stored entries position by position,
 * stamps the refresh time in the default SharedPreferences and announces the update.
 * onStartCommand saves the caller's tag and queryPopularize issues the request. Its callback runs
 * insertPopularize, writes the timestamp and calls sendBroadcast, which puts the saved tag back
 * into the broadcast.
 */
package com.calvotor.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.app.cinema.dao.DaoMaster;
import com.mirero.app.cinema.dao.DaoSession;
import com.mirero.app.cinema.dao.Popularize;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.detail.PopularizeModel;
import com.mirero.app.cinema.net.InfoAPIPopularize;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class QueryPopularizeTask extends Service {

	public static final String POPULARIZE_TAG = "TAG";
	public static final String LAST_POPULARIZE_UPDATE_TIME = "lastPopularizeUpdateTime";
	/**
	 * Echoed in the broadcast. A null intent keeps the previous value, and an intent without the
	 * extra sets it to null.
	 */
	private String mTag = "";

	public QueryPopularizeTask() {
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			mTag = intent.getStringExtra(POPULARIZE_TAG);
		}
		queryPopularize();
		return super.onStartCommand(intent, flags, startId);
	}

	private void queryPopularize() {
		InfoAPIPopularize api = new InfoAPIPopularize();
		new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
			@Override
			public void OnRemoteApiFinish(BasicResponse response) {
				if (response.status == 0) {
					InfoAPIPopularize.InfoAPIPopularizeResponse r = (InfoAPIPopularize.InfoAPIPopularizeResponse) response;
					if (r.mList != null) {
						List<Popularize> popularizeList = r.mList;
						// An empty or absent list changes nothing and sends no broadcast.
						// Otherwise the timestamp and the broadcast follow even when storing
						// failed, because insertPopularize swallows its exceptions.
						if (!popularizeList.isEmpty()) {
							// 保存数据库
							insertPopularize(popularizeList);
							// 记录更新时间
							SharedPreferences sp = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext());
							sp.edit()
									.putLong(LAST_POPULARIZE_UPDATE_TIME,
											System.currentTimeMillis()).commit();
							// 通知推广数据已更新
							sendBroadcast();
						}
					}
				}
			}
		});
		WandaRestClient.execute(api);
	}

	private void insertPopularize(List<Popularize> popularizeList) {
		if (popularizeList == null || popularizeList.size() == 0) {
			return;
		}
		SQLiteDatabase sQLiteDatabase = null;
		try {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
					getApplicationContext(), "calvotor.db",
					null);
			sQLiteDatabase = helper.getWritableDatabase();
			DaoMaster mDaoMaster = new DaoMaster(sQLiteDatabase);
			DaoSession mDaoSession = mDaoMaster.newSession();
			AbstractDao<Popularize, Long> daoPopularize = mDaoSession
					.getPopularizeDao();

			// Each entry first deletes stored rows at its position through the ContentResolver and
			// is then inserted with the DAO. An exception from an insert ends the loop, so earlier
			// entries stay stored and later ones are skipped.
			for (Popularize popularize : popularizeList) {
				// 根据Position去删除本地数据
				deletePopularizeByPosition(popularize.getPosition());
				daoPopularize.insert(popularize);
			}

		} catch (Exception e) {
		} finally {
			if (sQLiteDatabase != null) {
				sQLiteDatabase.close();
			}
		}
	}

	private void deletePopularizeByPosition(int position) {
		String strPosition = Integer.toString(position);
		StringBuffer where = new StringBuffer();
		where.append("Position");
		where.append(" =? ");
		// The position is bound as text against the Position column; for example, position 3
		// becomes "3".
		String[] selectionArgs = { strPosition };
		try {
			getContentResolver().delete(
					CinemaProvider.getLocalUri(PopularizeModel.class, false),
					where.toString(), selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendBroadcast() {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		Intent intent = new Intent("com.mirero.app.cinema.POPULARIZEDOWNLOADER");
		// Unlike the advertisement task, this broadcast is sent right after storing, with no image
		// step, and carries the caller's tag.
		intent.putExtra(POPULARIZE_TAG, mTag);
		broadcastManager.sendBroadcast(intent);
	}
}
