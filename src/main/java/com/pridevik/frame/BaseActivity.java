package com.pridevik.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

/**
 * The Java screens' base: the frame's BaseActivity (statistics, status bar, EventBus) with a
 * lifecycle in these steps: initViews, restoreState (which sets the content), initData when
 * created; onActivityResume and refreshData on resume; onActivityPause on pause.
 */
public abstract class BaseActivity extends com.dravenix.kotlinframe.base.BaseActivity {
	/** Status-bar type 1: the colour is drawn behind the content. */
	public static final int MSG_CLEANUP = 1;

	/** This page, as the Java screens name it in their statistics. */
	protected BaseActivity hostContext = this;

	protected abstract void initViews();

	protected abstract void restoreState(Bundle savedInstanceState);

	protected abstract void initData();

	protected abstract void onActivityResume();

	protected abstract void onActivityPause();

	protected abstract void refreshData();

	@Override
	protected void createView(Bundle savedInstanceState) {
		initViews();
		restoreState(savedInstanceState);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onActivityResume();
	}

	/** Called by the base on every resume. */
	@Override
	protected void requestData() {
		refreshData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onActivityPause();
	}

	public void setStatusBar(boolean isFullScreen, int type, int statusBarColor, int alpha) {
		setStatusBarColor(isFullScreen, type, statusBarColor, alpha);
	}

	/** Shows fragment in the container, in place of what is there (replace) or on top of it. */
	public void showFragment(int containerId, BaseFragment fragment, boolean replace, Bundle args) {
		if (args != null && !fragment.isAdded()) {
			fragment.setArguments(args);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (replace) {
			transaction.replace(containerId, fragment);
		} else {
			transaction.add(containerId, fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/** A shown BaseFragment may take a key first (onBackKey). */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof BaseFragment && fragment.isVisible()
					&& ((BaseFragment) fragment).onBackKey(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
