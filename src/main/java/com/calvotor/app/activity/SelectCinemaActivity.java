/*
 * Lists the cinemas of the city passed in the intent extras, taken from the application-level city
 * cache, which is reloaded at most once if empty. A list tap records the chosen cinema and leaves
 * through back(), and the on-screen back button, its highlight callback and the back key use the
 * same path. back() writes the cinema to the local database only when its id differs from the
 * current cinema. It then broadcasts "selectCinemaSuccess" if the write succeeded.
 */
package com.calvotor.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.adapter.SelectCinemaAdapter;
import com.calvotor.app.business.SelectCityBusiness;
import com.calvotor.app.business.SelectCityBusinessImpl;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.List;

/**
 * 选择电影院
 * @ClassName SelectCinemaActivity
 */
public class SelectCinemaActivity extends Activity implements View.OnClickListener, OnLightClickListener, AdapterView.OnItemClickListener {
	public static final String CLASSNAME = SelectCinemaActivity.class.getName();
	
	private ListView _cinemas;
	
	private SelectCityBusiness _selectCityBusinessImpl = null;
	private MApplication _mApplication = null;
	private String _cityCode = null;//	选择城市的code
	private String nowCinemaShortName = null;
	private String nowCinemaId = null;
	
	private CityAndCinemaService _cityAndCinemaDao = null;
	
	/**
	 * ui
	 */
	private HighlightButton _back = null;
	private TextView _nowCinemaName = null;
	
	private List<CinemaBean> _cinemaBeans = null;
	private SelectCinemaAdapter _selectCinemaAdapter = null;
	/**
	 * Null until a list item is tapped; while null, back() saves nothing.
	 */
	private CinemaBean _cinemaBean = null;
	/**
	 * Limits initData to one cache reload, which also caps its recursion at a single extra call.
	 */
	private boolean _reloaded = false;//initData已重新读取过一次缓存

	/* (non Java Doc).
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcinema_activity);
		_selectCityBusinessImpl = new SelectCityBusinessImpl(this);
		_mApplication = (MApplication)getApplication();
		// The launching intent must carry extras: "cityCode" is matched in initData and
		// "nowCinemaId" is compared in back().
		_cityCode = getIntent().getExtras().getString("cityCode");
		nowCinemaShortName = getIntent().getExtras().getString("nowCinemaShortName");
		nowCinemaId = getIntent().getExtras().getString("nowCinemaId");
		_cityAndCinemaDao = new CityAndCinemaDao(this);
		LogUtil.log(CLASSNAME+"---onCreate()---_cityCode:"+_cityCode + ",nowCinemaShortName:" + nowCinemaShortName);
		initUI();
		initData();
		setListData();
	}
	
	/**
	 * 初始化UI
	 * @Methods Name initUI
	 * @return void
	 */
	private void initUI(){
		LogUtil.log(CLASSNAME + "---initUI()");
		_back = (HighlightButton)findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_nowCinemaName = (TextView)findViewById(R.id.nowCinema);
		_nowCinemaName.setText(nowCinemaShortName);
		_cinemas = (ListView)findViewById(R.id.cinemas);
		_cinemas.setSelector(R.drawable.list_selector);
		_cinemas.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化数据
	 * @Methods Name initData
	 * @return void
	 */
	private void initData(){
		LogUtil.log(CLASSNAME+"---initData()");
		LetterAndCityBean letterAndCityBean = _mApplication.get_letterAndCityBean();
		//检查applicationCache是否有值，如果没有，重新赋值
		if(letterAndCityBean == null && !_reloaded){
			LogUtil.log(CLASSNAME+"---initData()---reload");
			_reloaded = true;
			_selectCityBusinessImpl.initCityData2ApplicationCache(_mApplication);
			initData();
			return;
		}
		if(letterAndCityBean == null){
			return;
		}
		//查找所选城市的电影院
		List<CityBean> cityBeans = letterAndCityBean.get_cityBeans();
		// Linear search by city code; the first match wins, and no match leaves _cinemaBeans null.
		if(cityBeans != null && cityBeans.size() > 0){
			for(int i = 0; i < cityBeans.size(); i++){
				CityBean cityBean = cityBeans.get(i);
				if(_cityCode.equals(cityBean.get_cityeCode())){
					_cinemaBeans = cityBean.get_cinemaBeans();
					break;
				}
			}
		}else if(!_reloaded){
			LogUtil.log(CLASSNAME+"---initData()---reload");
			_reloaded = true;
			_selectCityBusinessImpl.initCityData2ApplicationCache(_mApplication);
			initData();
		}
	}
	
	/**
	 * 绑定listview模型
	 * @Methods Name setListData
	 * @return void
	 */
	private void setListData(){
		LogUtil.log(CLASSNAME+"---setListData()");
		// _cinemaBeans may still be null here when the city was not found or the cache stayed
		// empty.
		_selectCinemaAdapter = new SelectCinemaAdapter(this, _cinemaBeans);
		_cinemas.setAdapter(_selectCinemaAdapter);
		_selectCinemaAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 返回
	 * @Methods Name back
	 * @return void
	 */
	private void back(){
		LogUtil.log(CLASSNAME + "---back()");
		//选择电影院后，如果和原来不一致，保存变更
		if(_cinemaBean != null && !nowCinemaId.equals(_cinemaBean.get_cinemaId())){
			// Field order handed to updateCiname: id, full name, short name, address, telephone,
			// latitude, longitude.
			String[] value={_cinemaBean.get_cinemaId(), _cinemaBean.get_cinemaName(), _cinemaBean.get_cinemaShortName(), _cinemaBean.get_addRess(), _cinemaBean.get_telephone(), _cinemaBean.get_latitude(), _cinemaBean.get_longitude()};
			boolean result = _cityAndCinemaDao.updateCiname(value);
			//如果保存结果成功，发布选择电影院成功广播
			if(result){
				SendBroadcastUtil.sendBroadcast(this, "selectCinemaSuccess", null, null);
			}
		}
		finish();
	}
	
	/* (non Java Doc).
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.log(CLASSNAME + "---onItemClick()");
		// The list position indexes _cinemaBeans directly, matching the order the adapter was
		// given.
		_cinemaBean = _cinemaBeans.get(position);
		back();
	}

	/* (non Java Doc).
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME+"---onClick()");
		if(_back.equals(v)){
			back();
		}
	}

	/* (non Java Doc).
	 * @see com.calvotor.app.customview.OnLightClickListener#OnLightClick(int, boolean)
	 */
	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()---id:" + id + ",click:" + click);
		switch(id){
			case R.id.back:
				back();
				break;
			default:
				break;
		}
	}

	/*
	 * (non Javadoc).
	 * @Title: onKeyDown
	 * @param keyCode
	 * @param event
	 * @return
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		boolean result = true;
		//如果是返回键
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back key consumed here; back() saves any change and finishes the screen itself.
			back();
		}else {//如果不是返回键，不进行拦截
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
