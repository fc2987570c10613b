/*
 * Shows the about screen inside MoreBaseActivityGroup: the app version, a city count, a cinema
 * count, and a row that hands the service telephone string to SystemUtil.call. onCreate hides the
 * group's bottom bar and builds the business object. onStart refreshes the two counts each time
 * the screen becomes visible. back() returns to the previous activity and restores the bottom bar.
 */
package com.calvotor.app.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.business.more.MoreMainBusiness;
import com.calvotor.app.business.more.MoreMainBusinessImpl;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SystemUtil;

public class AboutAppActivity extends Activity implements View.OnClickListener,OnLightClickListener{
	public static final String CLASSNAME = AboutAppActivity.class.getName();
	private MApplication _mApplication = null;
	private MoreBaseActivityGroup _parent = null;
	private MoreMainBusiness _moreMainBusinessImpl = null;
	private HighlightButton _back = null;
	private TextView _nowVersion = null;
	private TextView _cityNum = null;
	private TextView _cinamaNum = null;
	private RelativeLayout _servicePhoneLayout = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutapp_activity);
		_mApplication = (MApplication)getApplication();
		// getParent() must be a MoreBaseActivityGroup; the cast fails if this activity is started
		// any other way.
		_parent = (MoreBaseActivityGroup)getParent();
		_parent.hideBottom();
		_moreMainBusinessImpl = new MoreMainBusinessImpl(this);
		initUI();

	}
	
	private void initUI() {
		LogUtil.log(CLASSNAME+"---initUI()");
		_back = (HighlightButton)findViewById(R.id.back);
		_back.setOnClickListener(this);
		// The back button is wired to both listeners, so back() can be reached from onClick and
		// from OnLightClick.
		_back.setOnLightClickListener(R.id.back, this);
		
		_nowVersion = (TextView)findViewById(R.id.nowVersion);
		_nowVersion.setText("2.0.6");
		
		_cityNum = (TextView)findViewById(R.id.cityNum);
		
		_cinamaNum = (TextView)findViewById(R.id.cinamaNum);
		
		_servicePhoneLayout = (RelativeLayout)findViewById(R.id.servicePhoneLayout);
		_servicePhoneLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME+"---onStart()");
		super.onStart();
		// This runs on every onStart, not only once, so returning to this screen reloads the
		// counts.
		initData();
		
	}
	
	private void initData() {
		LogUtil.log(CLASSNAME+"---initData()");
		// Index 0 is shown as the city count and index 1 as the cinema count, so the returned
		// array needs at least two entries.
		String[] cityAndCinemaNum = _moreMainBusinessImpl.getCityAndCinemaNum(_mApplication);
		_cityNum.setText(cityAndCinemaNum[0]);
		_cinamaNum.setText(cityAndCinemaNum[1]);
	}
	
	private void back(){
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
		// Undoes the hideBottom call made in onCreate.
		_parent.showBottom();
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME+"---onClick()");
		if(_back.equals(v)){
			back();
		}else if(_servicePhoneLayout.equals(v)){
			SystemUtil.call(this, getResources().getString(R.string.servicetel));
		}
	}
	

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME+"---OnLightClick()---id:"+id+",click:"+click);
		switch (id) {
		case R.id.back:
			back();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		// Back returns false without calling super, so the key is left unhandled here instead of
		// going through the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		// Pause and resume are reported to the Umeng analytics agent in pairs, so both overrides
		// must stay.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME+"---onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
