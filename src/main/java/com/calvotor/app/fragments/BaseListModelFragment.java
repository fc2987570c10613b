/*
 * Base list fragment that supplies the app's empty-state layout and the error text and image
 * resources for API, database, network and no-data states. Several getters return 0, which is
 * never a valid Android resource id.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.sdk.model.ModelResponse;
import com.mirero.uicomp.fragment.ListModelFragment;
import com.calvotor.app.R;

public abstract class BaseListModelFragment<T extends View, U extends ModelResponse> extends
		ListModelFragment<T, U> implements
		ModelResponse.ModelResponseResourceHandler {

	@Override
	protected void onCreateEmptyView(LayoutInflater layoutInflater, View root) {
		// Inflated with a null parent, so it is not attached to root here; its error icon and text
		// ids are the same ones BaseFilmContentFragment handles as empty view taps.
		mEmptyView = layoutInflater.inflate(
				R.layout.cinema_section_list_empty_layout, null);
		mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_error_text);
		mEmptyImageView = (ImageView) mEmptyView
				.findViewById(R.id.iv_error_icon);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The handler is set before super.onActivityCreated, so it is already in place during the
		// base call.
		setResponseResourceHandler(this);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public int getAPIErrorStringResource() {
		return 0;
	}

	@Override
	public int getAPIErrorImageResource() {
		return 0;
	}

	@Override
	public int getDatabaseIOErrorStringResource() {
		return R.string.errcode_network_database_io;
	}

	@Override
	public int getDatabaseIOErrorImageResource() {
		return 0;
	}

	@Override
	public int getNetworkUnavailableStringResource() {
		return R.string.errcode_network_unavailable;
	}

	@Override
	public int getNetworkUnavailableImageResource() {
		return R.drawable.cinema_icon_network_error_iv;
	}

	@Override
	public int getNoDataStringResource() {
		return 0;
	}

	@Override
	public int getNoDataImageResource() {
		return 0;
	}

	@Override
	public int getNoMoreDataStringResource() {
		return 0;
	}
}
