/*
 * Shows a film's pictures in a swipeable gallery with a top bar that carries an "n/total" counter,
 * and saves the current picture into the device's MediaStore. The list starts as the one held by
 * the FilmBean in the launch intent, and a broadcast receiver registered in onStart can replace it
 * with a server result and rebuild the gallery. Selection and click events both write the shared
 * _position and toggle the bar. The save button reads _position and hands that picture's URL to a
 * background thread, which reports a result code back through _handler.
 */
package com.calvotor.app.activity.film;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmImgEntityResult;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.adapter.FilmPhotosAdapter;
import com.calvotor.app.business.request.film.FilmPhotosThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.film.DoQueryFilmInfo_bySelfBean;
import com.calvotor.app.util.BitMapUtil;
import com.calvotor.app.util.FileUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.io.File;
import java.util.List;

public class FilmPhotosActivity extends Activity implements View.OnClickListener,OnLightClickListener, AdapterView.OnItemClickListener,View.OnTouchListener, AdapterView.OnItemSelectedListener {
	public static final String CLASSNAME = FilmPhotosActivity.class.getName();
	
	/**
	 * Set from getParent(), so the activity must be hosted by a FilmBaseActivityGroup; toasts, the
	 * progress dialog and back navigation all go through it.
	 */
	private FilmBaseActivityGroup _parent = null;
	private MApplication _mApplication = null;
	private FilmBean _filmBean = null;
	private ProgressDialogUtil _progressDialogUtil = null;
	
	private RelativeLayout _topLayout = null;
	private HighlightButton _back = null;
	private TextView _title = null;
	private Button _save = null;
	private CustomGallery _filmPhotosGallery = null;
	/**
	 * Index into _photos of the picture in view; the counter text and savePhoto both read it.
	 */
	private int _position = 0;
	/**
	 * Starts false, so the first toggle from initPhotosGallery makes the bar visible.
	 */
	private boolean isTopLayoutVisibility = false;
	
	// Result codes from SaveFileThread: 0 failed, 1 saved, 2 no storage card
	private Handler _handler = new Handler(){
		// The Handler is built in a field initializer during construction, so it is bound to the
		// main thread, and the dialog is closed before the switch so every code, unknown ones
		// included, dismisses it.
		public void handleMessage(Message msg) {
			_progressDialogUtil.closeProgressDialog();
			int what = msg.what;
			switch (what) {
			case 0:
				_parent.showToast("亲，保存失败!");
				break;
			case 1:
				_parent.showToast("亲，保存成功!");
				break;
			case 2:
				_parent.showToast("亲，请插入存储卡！");
				break;
			default:
				break;
			}
		}
	};
	
	private FilmPhotosAdapter _filmPhotosAdapter = null;
	private List<WD20_FilmImgEntity> _photos = null;
	
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.log(CLASSNAME + "---onReceive()");
			// Replaces the activity's intent, so later getIntent() calls return this broadcast
			// rather than the launch intent.
			FilmPhotosActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			if(action.equals("doQueryFilmPicList_bySelf_result")){
				FilmImgEntityResult filmImgEntityResult = (FilmImgEntityResult) intent.getSerializableExtra("filmImgEntityResult");
				// Only result code "1" replaces the list; any other code shows the server's
				// description and leaves the current gallery as it was.
				if (filmImgEntityResult.getResultCode().equals("1")) {
					_photos = filmImgEntityResult.getImgs();
					if (_photos != null && _photos.size() > 0) {
						initPhotosGallery();
					} else {
						// A successful but empty result leaves the screen after the toast.
						_parent.showToast(R.string.film_photos_null);
						back();
					}
				} else {
					String resultDesc = filmImgEntityResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if(action.equals("doQueryFilmPicList_bySelf_notnetwork")){
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if(action.equals("doQueryFilmPicList_bySelf_exception")){
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};
	
	private IntentFilter _intentFilter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filmphotos_activity);
		_parent = (FilmBaseActivityGroup)getParent();
		_mApplication = (MApplication)getApplication();
		_filmBean = (FilmBean)getIntent().getSerializableExtra("filmBean");
		// Views must be bound before initPhotosGallery, which writes to _title and _topLayout.
		initUI();
		// The bean must carry a non-null list, because initPhotosGallery immediately reads its
		// size for the counter.
		_photos = _filmBean.get_h_picList();
		initPhotosGallery();
		_progressDialogUtil = new ProgressDialogUtil(_parent);
	}
	
	private void initUI(){
		LogUtil.log(CLASSNAME + "---initUI()");
		_topLayout = (RelativeLayout)findViewById(R.id.topLayout);
		_back = (HighlightButton)findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_title = (TextView)findViewById(R.id.title);
		_save = (Button)findViewById(R.id.save);
		_save.setOnClickListener(this);
		_filmPhotosGallery = (CustomGallery)findViewById(R.id.filmPhotos);
		_filmPhotosGallery.setOnItemClickListener(this);
		_filmPhotosGallery.setOnItemSelectedListener(this);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.log(CLASSNAME + "---onItemSelected()---arg2:" + position);
		_position = position;
		setTopLayoutVisibility();
	}

	public void onNothingSelected(AdapterView<?> parent) {
		LogUtil.log(CLASSNAME + "---onNothingSelected()");
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.log(CLASSNAME + "---onItemClick()---position:" + position);
		_position = position;
		setTopLayoutVisibility();
	}

	private void setTopLayoutVisibility() {
		LogUtil.log(CLASSNAME + "---setTopLayoutVisibility()");
		// Evaluated left to right, so _position + 1 is integer addition before the string joins;
		// position 2 of 5 pictures shows "3/5".
		_title.setText(_position + 1 + "/" + _photos.size());
		if(isTopLayoutVisibility){
			_topLayout.setVisibility(View.INVISIBLE);
			isTopLayoutVisibility = false;
		} else {
			_topLayout.setVisibility(View.VISIBLE);
			isTopLayoutVisibility = true;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		LogUtil.log(CLASSNAME + "---onTouch()");
		// Hides the bar during a drag without clearing isTopLayoutVisibility; returning true
		// consumes every touch event.
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			_topLayout.setVisibility(View.INVISIBLE);
		}
		return true;
	}
	
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if(_back != null && _back.equals(v)){
			back();
		} else if(_save != null && _save.equals(v)){
			savePhoto();
		}
	}
	
	private void savePhoto() {
		// The dialog stays up until _handler receives the thread's result code.
		_progressDialogUtil.createProgressDialog(-1,R.string.user_savefilmphotoing);
		String url = _photos.get(_position).get_h_imgUrl();
		SaveFileThread saveFileThread = new SaveFileThread(url, _handler);
		saveFileThread.start();
	}
	
	private class SaveFileThread extends Thread{

		private String url;
		private Handler handler;
		/**
		 * Read when the thread object is built, at the same _position as the URL, so swiping
		 * during the save does not change the title.
		 */
		private String title = _photos.get(_position).get_h_title();
		
		public SaveFileThread(String url,Handler handler) {
			this.url = url;
			this.handler = handler;
		}

		@Override
		public void run(){
			// The picture is looked up by the MD5 of its URL in the cache directory, so only an
			// already cached picture can be saved; a missing file reports failure (0).
			File file = new File(FileDirAndPath.Cache.CACHEDIR,
					MD5Util.getMD5(url));
			if (FileUtil.isHaveSdcard()) {
				if (file.exists()) {
					byte[] b1 = BitMapUtil.bitmap2Bytes(BitMapUtil.drawableToBitmap(Drawable.createFromPath(FileDirAndPath.Cache.CACHEDIR
							+ MD5Util.getMD5(url))));
					if(b1 != null){
						Bitmap bmp = BitmapFactory.decodeByteArray(b1, 0, b1.length);
						try {
							ContentResolver cr = getContentResolver();
							// insertImage returns the new entry's URI string, or null when the
							// insert fails, which maps to 1 or 0.
							String inserted = MediaStore.Images.Media.insertImage(cr, bmp, title, "");
							handler.sendEmptyMessage(inserted != null ? 1 : 0);
						} catch (Exception e) {
							LogUtil.log(e);
							handler.sendEmptyMessage(0);
						}
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					handler.sendEmptyMessage(0);
				}
			} else {
				// With no storage card the cache is never checked, and code 2 asks the user to
				// insert one.
				handler.sendEmptyMessage(2);
			}
		}
	}
	
	/**
	 * Called by the highlight button; navigation happens only when isEnable is true.
	 */
	public void OnLightClick(int whichOne, boolean isEnable) {
		if(whichOne == R.id.back && isEnable){
			back();
		}
	};
	
	private void initPhotosGallery() {
		LogUtil.log(CLASSNAME + "---initPhotosGallery()");
		setTopLayoutVisibility();
		_filmPhotosAdapter = new FilmPhotosAdapter(_mApplication,this,_photos,_filmPhotosGallery);
		_filmPhotosGallery.setAdapter(_filmPhotosAdapter);
	}

	private void requestServerByFilmPhotos(boolean reget) {
		LogUtil.log(CLASSNAME + "---requestServerByFilmPhotos()");
		FilmPhotosThread filmPhotosThread = null;
		// With reget false the request carries the film's primary key; with reget true the thread
		// is given a null query bean.
		if (!reget) {
			DoQueryFilmInfo_bySelfBean queryFilmInfo_bySelfBean = new DoQueryFilmInfo_bySelfBean();
			queryFilmInfo_bySelfBean.setFilmPk(_filmBean.get_h_filmPK());
			filmPhotosThread = new FilmPhotosThread(this, reget,
					queryFilmInfo_bySelfBean);
		} else {
			filmPhotosThread = new FilmPhotosThread(this, reget, null);
		}
		filmPhotosThread.start();
	}
	
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		// The adapter is null until a gallery has been built, so it is cleared only when one
		// exists.
		if(_filmPhotosAdapter != null){
			_filmPhotosAdapter.clear();
		}
		// Returns within the activity group, using the right-slide animations for the transition.
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// The filter doubles as a registered flag, so repeated onStart calls register the receiver
		// only once; only senders holding SendBroadcastUtil.PERMISSION can reach it.
		if (_intentFilter == null) {
			_intentFilter = new IntentFilter();
			_intentFilter.addAction("doQueryFilmPicList_bySelf_result");
			_intentFilter.addAction("doQueryFilmPicList_bySelf_notnetwork");
			_intentFilter.addAction("doQueryFilmPicList_bySelf_exception");
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// A null filter means registration never happened, so unregistering is skipped.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		 if (keyCode == KeyEvent.KEYCODE_BACK){
			 // Back is consumed here so the activity group, not the system, handles leaving the
			 // screen.
			 back();
			 return true;
		 } else {
			 return super.onKeyDown(keyCode, event);
		 }
	}
	
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Pairs with MobclickAgent.onResume in onResume so analytics records the time spent on
		// this screen.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		LogUtil.log(CLASSNAME + "---onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	};

}
