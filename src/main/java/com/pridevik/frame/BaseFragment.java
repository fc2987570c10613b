package com.pridevik.frame;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The Java screens' fragment base: the frame's BaseFragment with a lifecycle in these steps:
 * preCreate when attached, createContentView and onContentViewReady for the view,
 * afterViewCreated once it is made, onFragmentResume, onFragmentPause and onFragmentDestroy.
 */
public abstract class BaseFragment extends com.dravenix.kotlinframe.base.BaseFragment {

	/** The host page, set by attachActivity or when the fragment is attached to it. */
	protected BaseActivity activity;

	protected abstract void preCreate();

	public void attachActivity(BaseActivity activity) {
		this.activity = activity;
	}

	protected abstract View createContentView(LayoutInflater inflater, Bundle savedInstanceState);

	protected abstract void afterViewCreated();

	protected abstract void onFragmentResume();

	protected abstract void onFragmentPause();

	protected abstract void onFragmentDestroy();

	/** The view made by createContentView, before afterViewCreated. */
	protected void onContentViewReady(View contentView) {
	}

	/** True when the fragment has handled the key; the host then does nothing more with it. */
	public boolean onBackKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void initVariable() {
		if (activity == null && getActivity() instanceof BaseActivity) {
			activity = (BaseActivity) getActivity();
		}
		preCreate();
	}

	@Override
	protected View initView(LayoutInflater inflater, Bundle savedInstanceState) {
		return createContentView(inflater, savedInstanceState);
	}

	@Override
	protected void createView(View view) {
		onContentViewReady(view);
	}

	@Override
	protected void loadData() {
		afterViewCreated();
	}

	@Override
	protected void unLoadData() {
	}

	@Override
	protected void onRefreshUI() {
		onFragmentResume();
	}

	@Override
	protected void stop() {
		onFragmentPause();
	}

	@Override
	protected void destroy() {
		onFragmentDestroy();
	}
}
