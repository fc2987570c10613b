/*
 * Hosts one fragment whose class name arrives in the launching intent under EXTRA_FRAGMENT_NAME,
 * so a single activity can show many screens. createFragment builds the instance by reflection and
 * saves the intent's extras. restoreState puts a full-screen FrameLayout with the container id in
 * place and shows the fragment there with those extras. A later intent rebuilds and shows the
 * fragment at once.
 */
package com.pridevik.frame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.pridevik.managers.LogUtils;

public class ContainerActivity extends BaseActivity {

	public static final String EXTRA_FRAGMENT_NAME = "fragment_name";
	private FrameLayout container;
	private Object fragment;
	/**
	 * Overwritten by every createFragment call, so the bundle handed to the fragment always
	 * belongs to the last intent read.
	 */
	private Bundle extras = null;

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		// Only builds the fragment; it reaches the screen when restoreState runs showFragment.
		fragment = createFragment(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		fragment = createFragment(intent);
		// If the new intent names no class that can be built, fragment becomes null, nothing is
		// shown and the fragment already on screen stays.
		showFragment(fragment);
	}

	@Override
	protected void onActivityPause() {
	}

	@Override
	protected void onActivityResume() {
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void restoreState(Bundle state) {
		// The container is built once and reused when restoreState runs again.
		if (container == null) {
			container = new FrameLayout(this);
			// 设置布局参数
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			container.setLayoutParams(params);
			// The id must match the one showFragment passes, or the fragment has no view to go
			// into.
			container.setId(R.id.container);
		}

		setContentView(container);
		showFragment(fragment);
	}

	/**
	 * Gives null when the name is missing or when the class cannot be found, built or reached;
	 * those three errors are logged. The class needs a no-argument constructor that can be
	 * reached.
	 */
	private Object createFragment(Intent intent) {
		extras = intent.getExtras();
		String fragmentName = intent.getStringExtra(EXTRA_FRAGMENT_NAME);
		if (fragmentName != null) {
			try {
				Class<?> cls = Class.forName(fragmentName);
				return cls.newInstance();
			} catch (ClassNotFoundException e) {
				LogUtils.printError(e.toString());
			} catch (InstantiationException e) {
				LogUtils.printError(e.toString());
			} catch (IllegalAccessException e) {
				LogUtils.printError(e.toString());
			}
		}
		return null;
	}

	private void showFragment(Object fragment) {
		// Objects that are not a BaseFragment, including null, are ignored without any message.
		if (fragment != null && fragment instanceof BaseFragment) {
			BaseFragment backableFragment = (BaseFragment) fragment;
			showFragment(R.id.container, backableFragment, true, extras);
		}
	}
}
