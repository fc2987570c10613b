/*
 * Checks a server for a newer app build, remembers the offered version in the default shared
 * preferences, and then does one of three things: announces an APK that is already downloaded,
 * asks the subclass to show an update dialog, or downloads the APK in the background over Wi-Fi.
 * onStartCommand picks the path. processStoredDownloadTask and processUpdateResponse fill the
 * shared fields that sendApkInstallBroadcast packs into a local broadcast. A connectivity receiver
 * registered in onCreate pauses and restarts the FileBreakpointDownloader as Wi-Fi changes, and
 * onDestroy stops the downloader and unregisters the receiver. Subclasses supply the dialogs, the
 * check API and the download directory.
 */
package com.mirero.sdk.versionupdate;

import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.net.http.WandaServerAPI;
import com.mirero.sdk.utils.IntentUtils;
import com.mirero.sdk.utils.PackageUtils;

import java.io.File;

public abstract class BaseVersionUpdateService extends Service {
	

	public static final String SEPARATOR = "/";	//路径分割符

	private NetStateChangeReceiver mNetStateChangeReceiver;
	private FileBreakpointDownloader mDownloader;
	
	public static final String INTENT_EXTRA_IS_ACTIVE = "isActive";
	public static final String INTENT_EXTRA_EXPIRED_TIME = "expiredTime";
	public static final String INTENT_EXTRA_BGDOWNLOAD_IS = "background_download_is";
	public static final String INTENT_EXTRA_BGDOWNLOAD_VERSION = "background_download_version";
	public static final String INTENT_EXTRA_BGDOWNLOAD_URL = "background_download_url";

	/**
	 * Static, so it is shared by every instance and overwritten on each start that is not a
	 * background download. It is the minimum age of the stored check time before a passive start
	 * queries the server again.
	 */
	private static long sExpiredTime = AlarmManager.INTERVAL_DAY; // 默认24hours

	/**
	 * These describe the update being handled. They are set from preferences or from a server
	 * response, and are read by sendApkInstallBroadcast.
	 */
	private String mUrl;
	private String mFileName;
	private String mPath;
	private int mVersion;
	private String mDir;
	private boolean mIsCompatible;
	private String mChangeLog;
	/**
	 * True for a user-triggered check. It controls the progress dialog and the no-update notice.
	 */
	private boolean mIsActive;

    /**
     * Keys in the default shared preferences that hold the last check time and the stored offer,
     * which survive across starts of the service.
     */
    public  static final String LAST_VERSION_UPDATE_TIME = "lastVersionUpdateTime";
    public  static final String APK_DOWNLOAD_VERSION     = "apkDownloadVersion";
    public  static final String APK_DOWNLOAD_URL         = "apkDownloadUrl";
    public  static final String APK_DOWNLOAD_CHANGELOG   = "apkDownloadChangeLog";
    public  static final String APK_DOWNLOAD_ISCOMPATIBLE= "apkDownloadIsCompatible";
    /**
     * Action and extras of the local broadcast for an APK ready to install. The "uri" extra
     * carries a plain file path, not a Uri string.
     */
    public  static final String INTENT_ACTION_APK_INSTALL_PACKAGES = "com.mirero.app.INSTALL_PACKAGES";
    public  static final String INTENT_EXTRA_APK_FILE_URI          = "apk_file_uri";
    public  static final String INTENT_EXTRA_APK_FILE_URL          = "apk_file_url";
    public  static final String INTENT_EXTRA_APK_FILE_VERSION      = "apk_file_version";
    public  static final String INTENT_EXTRA_APK_FILE_CHANGELOG    = "apk_file_changelog";
    public  static final String INTENT_EXTRA_APK_FILE_ISCOMPATIBLE = "apk_file_iscompatible";

    @Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service is driven only through start intents.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver is registered once per service instance and is only removed in onDestroy.
		if (mNetStateChangeReceiver == null) {
			mNetStateChangeReceiver = new NetStateChangeReceiver();
			IntentFilter filter = new IntentFilter();
			// set highest priority
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			// monitor network state
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mNetStateChangeReceiver, filter);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A background-download start skips every version check, leaves the preferences and
		// sExpiredTime untouched, and does not stop the service.
		boolean isBgDownload = intent.getBooleanExtra(INTENT_EXTRA_BGDOWNLOAD_IS, false);
		
		if (isBgDownload) {
			int version = intent.getIntExtra(INTENT_EXTRA_BGDOWNLOAD_VERSION, 0);
			String url = intent.getStringExtra(INTENT_EXTRA_BGDOWNLOAD_URL);

			startBackgroundDownload(version, url);
		} else {
			
		// Each checking start may reset the interval, which defaults to one day when the extra is
		// missing.
		sExpiredTime = intent.getLongExtra(INTENT_EXTRA_EXPIRED_TIME, AlarmManager.INTERVAL_DAY);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		mVersion = preferences.getInt(APK_DOWNLOAD_VERSION, 0);
		// A stored offer that is both newer and incompatible takes priority over any server query,
		// even a user-triggered one. For example, with version code 10 installed and an
		// incompatible 12 stored, the stored task runs and the method returns.
		if (mVersion > PackageUtils.getVersionCode(getApplicationContext())) {
			boolean isCompatible = preferences.getBoolean(APK_DOWNLOAD_ISCOMPATIBLE, true);
			if (!isCompatible) { // 不兼容的处理
				processStoredDownloadTask(preferences);
				return START_NOT_STICKY;
			}
		}
		
		mIsActive = intent.getBooleanExtra(INTENT_EXTRA_IS_ACTIVE, false);
		if (mIsActive) { // 主动触发
			requestUpdateVersion();
		} else { // 被动检测
			long lasttime = preferences.getLong(LAST_VERSION_UPDATE_TIME, 0);
			long currentTime = System.currentTimeMillis();
			// A missing timestamp reads as 0, so the first passive start normally queries the
			// server. With the one-day default, a check 25 hours ago queries again, while one 3
			// hours ago falls through to the stored offer or stops the service.
			if (currentTime - lasttime > sExpiredTime) {
				requestUpdateVersion();
			} else {
				if (mVersion > PackageUtils.getVersionCode(getApplicationContext())) {
					processStoredDownloadTask(preferences);
				} else {
					stopService();
				}
			}
		}
		}

		return START_NOT_STICKY;
	}
	
	/**
	 * Rebuilds the field state from the stored offer, and stops the service if no URL is stored. A
	 * matching APK on disk is broadcast at once. If there is none, an incompatible offer shows the
	 * dialog, while a compatible one downloads silently.
	 */
	private void processStoredDownloadTask(SharedPreferences preferences) { // 处理之前存在的下载任务
		mUrl = preferences.getString(APK_DOWNLOAD_URL, "");
		if (!TextUtils.isEmpty(mUrl)) {
			mDir = getAPKDwonloadDirectory();
			mFileName = getFileName(mUrl);
			// This builds the path the same way the downloader does (directory, separator, last
			// URL segment), so isFileExist looks at the file the downloader renames into place.
			mPath = mDir + SEPARATOR + mFileName;
			mChangeLog = preferences.getString(APK_DOWNLOAD_CHANGELOG, "");
			mIsCompatible = preferences.getBoolean(APK_DOWNLOAD_ISCOMPATIBLE, true);
			
			if (isFileExist(mPath, mVersion)) {
				sendApkInstallBroadcast();
			} else {
				if (!mIsCompatible) { // 不兼容的提示更新
					showUpdateAPKDialog(mChangeLog, mVersion, mUrl, mIsCompatible);
				} else {
					startBackgroundDownload(mVersion, mUrl);
				}
			}
		} else {
			stopService();
		}
	}
	
	private void requestUpdateVersion() { // 检测新版本
		if (mIsActive) {
			// The dialog is hidden in the callback before the status is read, so a failed check
			// also hides it.
			showProgressDialog();
		}
		WandaServerAPI api = getCheckUpdateAPI();
		new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
			
			@Override
			public void OnRemoteApiFinish(BasicResponse result) {
				if (mIsActive) {
					hideProgressDialog();
				}
			
				// Status 0 is read as success, and the result is then cast, so the API from
				// getCheckUpdateAPI has to produce a BaseCheckUpdateResponse. Any other status
				// stops the service without notice, even for an active check.
				if (result.status == 0) {
					BaseCheckUpdateResponse data = (BaseCheckUpdateResponse)result;
					// Only a compatible response records the check time. An incompatible one
					// leaves the old timestamp in place.
					if (data.getIsCompatible()) {
		                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		                SharedPreferences.Editor editor = pref.edit();
		                editor.putLong(LAST_VERSION_UPDATE_TIME, System.currentTimeMillis());
		                editor.commit();
					}
	                
					// An update is offered only if the server version is strictly above the
					// installed version code and the URL is non-empty. For example, a latest
					// version of 12 with 12 installed means no update.
					if (data.getLatestVersion() > PackageUtils.getVersionCode(getApplicationContext())
							&& !TextUtils.isEmpty(data.getUrl())) { // 提示版本更新
						processUpdateResponse(data.getChangeLog(), data.getLatestVersion(), data.getUrl(),
								data.getIsCompatible());
					} else { 				// 不更新版本
	                    if (mIsActive) {    // 主动点击更新，只要没更新版本，就提示当前版本是最新版本(被动不提示)
	                        handleNoUpdateVersion();
	                    }
						stopService();
					}
				} else {
					stopService();
				}
			}

			
		});
		WandaRestClient.execute(api);
	}
	//保存信息并弹出升级对话框
	private void processUpdateResponse(String changeLog, int version, String url, boolean isCompatible) {
		//存储版本更新的信息
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The offer is stored before the dialog is shown, so a later start within the interval can
        // resume it through processStoredDownloadTask.
        pref.edit().putInt(APK_DOWNLOAD_VERSION, version)
                .putString(APK_DOWNLOAD_URL, url)
                .putString(APK_DOWNLOAD_CHANGELOG, changeLog)
                .putBoolean(APK_DOWNLOAD_ISCOMPATIBLE, isCompatible)
                .commit();
		
		mDir = getAPKDwonloadDirectory();
		mFileName = getFileName(url);
		mPath = mDir + SEPARATOR + mFileName;
		mChangeLog = changeLog;
		mIsCompatible = isCompatible;
		mVersion = version;
		mUrl = url;
        
		// If an APK is already on disk and its package version code equals the offered version,
		// the dialog is skipped and the install broadcast is sent.
		if (isFileExist(mPath, version)) {
			sendApkInstallBroadcast();
		} else {
			showUpdateAPKDialog(changeLog, version, url, isCompatible);
		}
	}

	protected void startBackgroundDownload(int version, String url) {
		// Clearing the old downloader's flag makes its thread return at its next read, so two
		// downloads don't write the same temp file.
		if (mDownloader != null) {
			mDownloader.setIsDownload(false);
		}

		String dir = getAPKDwonloadDirectory();
		// The constructor also deletes unrelated files in the directory. Without Wi-Fi, the
		// downloader is created but not started here.
		mDownloader = new FileBreakpointDownloader(this, url, dir);
		if (isWifiAvaliable()) {
			mDownloader.download();
		} 
	}

	protected void downloadAPKByBrowser(String downloadUrl) {
		Intent intent = IntentUtils.getBrowseWebIntent(downloadUrl);
		// NEW_TASK is required because the activity is started from a Service context rather than
		// an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	protected void installAPK(String path) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			startActivity(intent);
		} catch (Exception e) {
			// A failure to launch the installer is logged, not thrown.
			Log.e("BaseVersionUpdateService", "installAPK failed: " + path, e);
		}
	}
	
	private String getFileName(String url) {
		int separatorIndex = url.lastIndexOf(SEPARATOR);
		// Keeps everything after the last "/", including any query string. For example,
		// "a/b/app-12.apk" gives "app-12.apk", and a URL with no "/" is returned whole.
		return (separatorIndex < 0) ? url : url.substring(separatorIndex + 1, url.length());
	}

	private boolean isFileExist(String apkFilePath, int version) {
		PackageManager pm = getPackageManager();
		// A missing or partial file gives null info and so false. A valid archive counts only if
		// its version code equals the expected one.
		PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			return info.versionCode == version;
		}

		return false;
	}

	/**
	 * 显示进度条，主动检测显示
	 */
	protected abstract void showProgressDialog();
	
	/**
	 * 隐藏进度条，被动检测不显示
	 */
	protected abstract void hideProgressDialog();
	
	/**
	 * 弹出版本更新对话框
	 */
	protected abstract void showUpdateAPKDialog(String changeLog, int version, String url, boolean isCompatible);
	/**
	 * 主动查询版本更新，接口返回没有版本更新时，弹出提示框
	 */
	protected abstract void handleNoUpdateVersion();
	/**
	 * 返回查询版本更新的接口
	 */
	protected abstract WandaServerAPI getCheckUpdateAPI();
	/**
	 * 返回新版本存储的父目录
	 */
	protected abstract String getAPKDwonloadDirectory();
	
	protected void stopService() {
		stopSelf();
	}

	@Override
	public void onDestroy() {
		// Clearing the flag lets a running download thread return, leaving its temp file in place.
		super.onDestroy();
		
		if (mDownloader != null) {
			mDownloader.setIsDownload(false);
			mDownloader = null;
		}
		if (mNetStateChangeReceiver != null) {
			unregisterReceiver(mNetStateChangeReceiver);
			mNetStateChangeReceiver = null;
		}
	}

	public class NetStateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					connectionChangeReceiver();
				}
			}
		}
	}

	/**
	 * On Wi-Fi, a download whose flag was cleared (by losing Wi-Fi or by a failure) is restarted,
	 * and it resumes from the temp file's length. On any other network, or with none, clearing the
	 * flag pauses the running thread.
	 */
	private void connectionChangeReceiver() {
		if (mDownloader != null) {
			if (isWifiAvaliable()) {
				if (!mDownloader.getIsDownload()) {
					mDownloader.setIsDownload(true);
					mDownloader.download();		// 如果在下载中断后，就在此开始下载
				}
			} else {
				mDownloader.setIsDownload(false);
			}
		}
	}

	private boolean isWifiAvaliable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo net = connectivityManager.getActiveNetworkInfo();
			// Only a connected Wi-Fi network counts. Mobile data returns false.
			if (net != null && net.isAvailable() && net.isConnected() && ConnectivityManager.TYPE_WIFI == net.getType()) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	
	/**
	 * Called from the downloader's worker thread. LocalBroadcastManager delivers the broadcast on
	 * the main thread.
	 */
	public void downloadFileCompleted() {
		sendApkInstallBroadcast();
	}

	//发送广播通知压缩包下载完毕
	private void sendApkInstallBroadcast() {
		Intent intent = new Intent(INTENT_ACTION_APK_INSTALL_PACKAGES);
		intent.putExtra(INTENT_EXTRA_APK_FILE_URI,          mPath);
		intent.putExtra(INTENT_EXTRA_APK_FILE_URL,          mUrl);
		intent.putExtra(INTENT_EXTRA_APK_FILE_VERSION,      mVersion);
		intent.putExtra(INTENT_EXTRA_APK_FILE_CHANGELOG,    mChangeLog);
		intent.putExtra(INTENT_EXTRA_APK_FILE_ISCOMPATIBLE, mIsCompatible);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}
}
