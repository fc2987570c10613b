/*
 * Abstract base for detail fragments built on DetailModelFragment. On each view creation it
 * registers itself as the response resource handler. Its getters supply the string and image
 * resource ids for the network, database, no-data, no-more-data and API error cases. It also
 * inflates the empty-state layout, maps loading state changes to the shared progress dialog, and
 * dismisses that dialog when the view is destroyed.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.sdk.model.ModelResponse;
import com.mirero.uicomp.fragment.DetailModelFragment;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;

public abstract class BaseDetailModelFragment<T extends ModelResponse> extends DetailModelFragment<T> implements ModelResponse.ModelResponseResourceHandler {
	public BaseDetailModelFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Registered only after super.onCreateView returns, and again on every view recreation.
		setResponseResourceHandler(this);

		return view;
	}

	@Override
	protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
		// Fills the inherited empty-view fields from the ids in this layout, so the layout must
		// contain tv_error_text and iv_error_icon.
		mEmptyView = inflater.inflate(R.layout.cinema_section_list_empty_layout, null);
		mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_error_text);
		mEmptyImageView = (ImageView) mEmptyView.findViewById(R.id.iv_error_icon);
	}

	@Override
	protected void OnLoadingStateChanged(int state) {
		// Only states 0 and 1 act on the dialog; any other value is ignored.
		switch (state) {
		case 0:// loading started
			DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
			break;
		case 1:// loading finished
			DialogUtils.getInstance().dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissing here keeps a dialog from an unfinished load from outliving the view.
		DialogUtils.getInstance().dismissProgressDialog();
	}

	public int getNetworkUnavailableStringResource() {
		return R.string.errcode_network_unavailable;
	}

	public int getNetworkUnavailableImageResource() {
		return R.drawable.cinema_icon_network_error_iv;
	}

	public int getDatabaseIOErrorStringResource() {
		return R.string.errcode_network_database_io;
	}

	/**
	 * Returns 0 instead of a resource id, as do the other getters that give no text or image of
	 * their own.
	 */
	public int getDatabaseIOErrorImageResource() {
		return 0;
	}

	public int getNoDataStringResource() {
		return 0;
	}

	public int getNoDataImageResource() {
		return R.drawable.cinema_activity_icon_error_iv;
	}

	public int getNoMoreDataStringResource() {
		return R.string.cinema_no_more_data;
	}

	public int getAPIErrorImageResource() {
		return 0;
	}

	public int getAPIErrorStringResource() {
		return 0;
	}
}
