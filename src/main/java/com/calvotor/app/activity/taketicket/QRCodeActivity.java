/*
 * Shows a ticket-collection code as a QR image. onCreate reads the "takeTicketNum" extra and sizes
 * a square at two thirds of the display's first dimension, then initUI encodes it through
 * ZxingUtil and shows either the bitmap or a failure drawable. The close button and the back key
 * both end in finish(), which detaches and recycles the bitmap before the activity closes.
 * onResume and onPause report to MobclickAgent.
 */
package com.calvotor.app.activity.taketicket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.R;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ZxingUtil;

public class QRCodeActivity extends Activity implements View.OnClickListener{
	
	private static final String CLASSNAME = QRCodeActivity.class.getName();
	/** 关闭 */ 
	private ImageButton _close = null;							
	/** 二维码图片 */
	private ImageView _qrccodeImage = null;      
	/** 二维码图片宽 */
	private int _qrccodeImageWidth;
	/** 二维码图片高 */
	private int _qrccodeImageHeight;
	/** 取票号 */
	private String _takeTicketNum = null;
	/** 二维码的bitmap */
	private Bitmap _qrcCodeBitmap = null;
	
	//======================方法实现===============================//
	@Override
    public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---onCreate()");
        super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_activity);
		_takeTicketNum = getIntent().getStringExtra("takeTicketNum");
		LogUtil.log(CLASSNAME+"---onCreate()---_takeTicketNum:"+_takeTicketNum);
		//获得宽高
		_qrccodeImageWidth = DeviceUtil.getDisplayW2H(this)[0]/3*2;
		_qrccodeImageHeight = _qrccodeImageWidth;
		//初始化UI
		initUI();
    }
	
	/**
	 * 初始化UI
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME+"---initUI()");
		//关闭
		_close = (ImageButton)findViewById(R.id.close);
		_close.setOnClickListener(this);
		
		try {
			// This relies on onCreate setting the width and height first. If encoding throws
			// WriterException, _qrcCodeBitmap stays null and the fallback drawable is used below.
			_qrcCodeBitmap = ZxingUtil.Create2DCode(_takeTicketNum, _qrccodeImageWidth, _qrccodeImageHeight);
			LogUtil.log(CLASSNAME+"---initUI()---qrccode_create_success");
		} catch (WriterException e) {
			LogUtil.log(e);
			LogUtil.log(CLASSNAME+"---initUI()---qrccode_create_fail");
		}
		
		_qrccodeImage = (ImageView)findViewById(R.id.qrccodeImage);
		if (_qrcCodeBitmap != null) {
			_qrccodeImage.setImageBitmap(_qrcCodeBitmap);
		} else {
			// The failure image is set as a background, not as the image content, so the view has
			// no bitmap to recycle later.
			_qrccodeImage.setBackgroundResource(R.drawable.qrccode_create_fail);
		}
	}
	
	/**
	 * 点击监听
	 * @param v
	 */
	public void onClick(View v) {
		LogUtil.log(CLASSNAME+"---onClick()");
		if(_close.equals(v)) {
			finish();
		} 
	}
	
	@Override
	public void finish() {
		LogUtil.log(CLASSNAME+"---finish()");
		// The view is cleared before recycle() so it never draws a recycled bitmap. The isRecycled
		// check lets finish() run more than once without recycling twice.
		if (_qrcCodeBitmap != null && !_qrcCodeBitmap.isRecycled()) {
			_qrccodeImage.setImageDrawable(null);
			_qrcCodeBitmap.recycle();
			LogUtil.log(CLASSNAME+"---finish()---_qrcCodeBitmap---recycled");
		}
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		boolean flag=false;
		// Back is consumed and routed through finish() so the bitmap is released just as it is for
		// the close button.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			flag= true;
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
        return flag;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		MobclickAgent.onPause(QRCodeActivity.this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME+"---onResume()");
		super.onResume();
		MobclickAgent.onResume(QRCodeActivity.this);
	}
	
}
