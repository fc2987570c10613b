/*
 * Builds a TabHost with five tabs, each holding an intent for an activity group and tagged with
 * the id of the radio button that selects it. The activity registers itself with MApplication in
 * onCreate. In onDestroy it unregisters only if it is still the registered one. Other code can
 * reach the first four buttons through the getters to switch tabs, and can hide or show the bottom
 * bar.
 */
package com.calvotor.app.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.buyticket.BuyTickedBaseActivityGroup;
import com.calvotor.app.activity.film.FilmBaseActivityGroup;
import com.calvotor.app.activity.more.MoreBaseActivityGroup;
import com.calvotor.app.activity.taketicket.TakeTicketBaseActivityGroup;
import com.calvotor.app.activity.user.UserBaseActivityGroup;
import com.calvotor.app.util.LogUtil;

/**
 * 主页面：底部五个标签（影片、购票、取票、会员、更多），每个标签是一个 ActivityGroup
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	public static final String CLASSNAME = MainActivity.class.getName();

	private TabHost _tabHost = null;
	private View _bottom = null;
	private RadioButton _film = null;
	private RadioButton _buyTicket = null;
	private RadioButton _takeTicket = null;
	private RadioButton _user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		((MApplication) getApplication()).set_mainActivity(this);

		_tabHost = getTabHost();
		_bottom = findViewById(R.id.main_tab_bar);
		_film = addTab(R.id.main_tab_film, FilmBaseActivityGroup.class);
		_buyTicket = addTab(R.id.main_tab_buyticket, BuyTickedBaseActivityGroup.class);
		_takeTicket = addTab(R.id.main_tab_taketicket, TakeTicketBaseActivityGroup.class);
		_user = addTab(R.id.main_tab_user, UserBaseActivityGroup.class);
		addTab(R.id.main_tab_more, MoreBaseActivityGroup.class);
		// Checking the film button calls onCheckedChanged, which opens the film tab at start.
		_film.setChecked(true);
	}

	private RadioButton addTab(int buttonId, Class<?> activityGroup) {
		// The button id as a string serves as both the tab's tag and its indicator, so
		// onCheckedChanged can find a tab from the button alone.
		String tag = String.valueOf(buttonId);
		_tabHost.addTab(_tabHost.newTabSpec(tag).setIndicator(tag).setContent(new Intent(this, activityGroup)));
		RadioButton button = (RadioButton) findViewById(buttonId);
		button.setOnCheckedChangeListener(this);
		return button;
	}

	/**
	 * 选中某个标签时切换到它的页面；也可直接调用，以代码切换标签
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a button does nothing; only the newly checked button switches tabs.
		if (!isChecked) {
			return;
		}
		// When this is called directly with true for a button that is not checked, it checks the
		// button instead. setChecked then calls back here with the button checked, and that call
		// switches the tab.
		if (!buttonView.isChecked()) {
			buttonView.setChecked(true);
			return;
		}
		_tabHost.setCurrentTabByTag(String.valueOf(buttonView.getId()));
	}

	public void hideBottom() {
		_bottom.setVisibility(View.GONE);
	}

	public void showBottom() {
		_bottom.setVisibility(View.VISIBLE);
	}

	public RadioButton get_film() {
		return _film;
	}

	public RadioButton get_buyTicket() {
		return _buyTicket;
	}

	public RadioButton get_takeTicket() {
		return _takeTicket;
	}

	public RadioButton get_user() {
		return _user;
	}

	@Override
	protected void onDestroy() {
		MApplication application = (MApplication) getApplication();
		// A newer MainActivity may already have registered itself, and clearing the entry only
		// when it is this one leaves the newer one in place.
		if (application.get_mainActivity() == this) {
			application.set_mainActivity(null);
		}
		super.onDestroy();
	}
}
