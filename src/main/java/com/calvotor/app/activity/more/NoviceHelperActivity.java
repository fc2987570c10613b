/*
 * Shows the beginner help images as a swipeable gallery inside the MoreBaseActivityGroup. onCreate
 * hides the group's bottom bar and binds four drawables to the gallery through
 * NoviceHelperAdapter. back() undoes both: it returns to the previous screen and shows the bar
 * again. The selected position is tracked in index, and item clicks only log.
 */
package com.calvotor.app.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.R;
import com.calvotor.app.adapter.NoviceHelperAdapter;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.util.LogUtil;

/**
 * 更多-新手帮助 页面
 * 
 */
public class NoviceHelperActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,OnLightClickListener{
	
	public static final String CLASSNAME = NoviceHelperActivity.class.getName();
	
	private MoreBaseActivityGroup _parent = null;
	
	private HighlightButton _back = null;
	private CustomGallery _noviceHelper = null;

	private NoviceHelperAdapter _noviceHelperAdapter = null;

	/**
	 * Drawable ids in display order; set in initUI, so initUI must run before
	 * setNoviceHelperGallery hands them to the adapter.
	 */
	private Integer[] _images = null;
	/**
	 * Position of the currently selected gallery image, updated by onItemSelected and only logged.
	 */
	private int index = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---"+"onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novicehelper_activity);
		
		_parent = (MoreBaseActivityGroup)getParent();
		_parent.hideBottom();
		initUI();
		setNoviceHelperGallery();
	}
	
	
	/**
	 * 页面元素的初始化，监听器
	 */
	private void initUI(){
		LogUtil.log(CLASSNAME+"---"+"initUI()");
		
		_back = (HighlightButton)findViewById(R.id.back);
		_back.setOnClickListener(this);
		// Both plain clicks and highlight clicks on the back button lead to back().
		_back.setOnLightClickListener(R.id.back, this);
		
		_noviceHelper = (CustomGallery)findViewById(R.id.noviceHelper);
		_noviceHelper.setOnItemClickListener(this);
		_noviceHelper.setOnItemSelectedListener(this);
		
		_images = new Integer[]{R.drawable.novicehelper01_bg,R.drawable.novicehelper02_bg,R.drawable.novicehelper03_bg,R.drawable.novicehelper04_bg};
	}

	
	/**
	 * 设置Gallery的基础信息
	 */
	private void setNoviceHelperGallery(){
		LogUtil.log(CLASSNAME+"---"+"setNoviceHelperGallery()");
		_noviceHelperAdapter = new NoviceHelperAdapter(this,_images);
		_noviceHelper.setAdapter(_noviceHelperAdapter);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The cast requires the adapter to tag each item view with an Integer.
		int tag = (Integer)view.getTag();
		LogUtil.log(CLASSNAME+"---"+"onItemClick()"+"---"+"tag:"+tag);
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		index = position;
		LogUtil.log(CLASSNAME+"---"+"onItemSelected()"+"---"+"index:"+index);
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME+"---"+"onStart()");
		super.onStart();
	}
	
	
	/**
	 * 返回操作
	 */
	private void back(){
		// Leaves with the push_right animations, the reverse of the push_left pair used to enter,
		// then restores the bottom bar hidden in onCreate.
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
		_parent.showBottom();
	}
	
	
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME+"---"+"onClick()");
		if(_back!=null && _back.equals(v)){
			back();
		}
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME+"---"+"OnLightClick()---"+"id:"+id+",click:"+click);
		if(id == R.id.back){
			back();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---"+"onKeyDown()");
		boolean onKeyDown = true;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Back is not consumed here; returning false lets the key event pass on unhandled.
			onKeyDown = false;
			break;
		default:
			onKeyDown = super.onKeyDown(keyCode, event);
			break;
		}
		return onKeyDown;
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---"+"onPause()");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME+"---"+"onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
