package com.mirero.uicomp.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.event.EventBus;

/**
 * What the list and detail model fragments share. A fragment reads its model through the
 * content provider: a local read queries the Uri, a remote read asks the provider to refresh the
 * model (ContentResolver.update), whose answer comes back on the event bus to the subclass's
 * onEvent(XModel.Response), which hands it to handleProviderResponse. The fragment's view is
 * onCreateFragmentView's, with the empty view of onCreateEmptyView laid over it.
 */
abstract class ModelFragment<U extends ModelResponse> extends Fragment {

    private static final String ONLY_LOCAL_SUFFIX = "/onlylocal";

    private static final String ONLY_LOCAL_LOAD_MORE_SUFFIX = "/onlylocalloadmore";

    private static final String ONLY_NETWORK_SUFFIX = "/onlynetwork";

    private static final String ONLY_NETWORK_LOAD_MORE_SUFFIX = "/onlynetworkloadmore";

    /** Shown over the fragment's view when there is nothing to show. */
    protected View mEmptyView;

    protected TextView mEmptyTextView;

    protected ImageView mEmptyImageView;

    private ModelResponse.ModelResponseResourceHandler mResourceHandler;

    protected abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    /**
     * Sets mEmptyView (and its text and image views) for the fragment's root view; by default a
     * centred text.
     */
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        mEmptyTextView = new TextView(inflater.getContext());
        mEmptyTextView.setGravity(Gravity.CENTER);
        mEmptyView = mEmptyTextView;
    }

    /** Called with the rows of each local read; the base shows the empty view when there are none. */
    protected void OnDataReady(Cursor cursor) {
        if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
            showEmptyView(ModelResponse.TYPE_NO_DATA);
        } else {
            hideEmptyView();
        }
    }

    public void setResponseResourceHandler(ModelResponse.ModelResponseResourceHandler handler) {
        mResourceHandler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = onCreateFragmentView(inflater, container, savedInstanceState);
        onCreateEmptyView(inflater, view);
        if (view == null || mEmptyView == null || mEmptyView.getParent() != null) {
            return view;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView.setVisibility(View.GONE);
        return root;
    }

    /** True for a Uri that reads the local store only. */
    static boolean isOnlyLocal(Uri uri) {
        String path = uri.getPath();
        return path != null && (path.endsWith(ONLY_LOCAL_SUFFIX)
                || path.endsWith(ONLY_LOCAL_LOAD_MORE_SUFFIX));
    }

    /** True for a Uri that reads what the server last sent. */
    static boolean isOnlyNetwork(Uri uri) {
        String path = uri.getPath();
        return path != null && (path.endsWith(ONLY_NETWORK_SUFFIX)
                || path.endsWith(ONLY_NETWORK_LOAD_MORE_SUFFIX));
    }

    /** Asks the provider to fetch the model from the server; the answer comes as an event. */
    void requestRemote(Uri uri, String selection, String[] selectionArgs) {
        getActivity().getContentResolver().update(uri, null, selection, selectionArgs);
    }

    Cursor queryLocal(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return getActivity().getContentResolver().query(uri, projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Shows the empty view for the kind of answer: its text and image from the resource handler.
     */
    void showEmptyView(int type) {
        if (mEmptyView == null) {
            return;
        }
        int text = 0;
        int image = 0;
        if (mResourceHandler != null) {
            switch (type) {
                case ModelResponse.TYPE_NETWORK_UNAVAILABLE:
                    text = mResourceHandler.getNetworkUnavailableStringResource();
                    image = mResourceHandler.getNetworkUnavailableImageResource();
                    break;
                case ModelResponse.TYPE_API_ERROR:
                    text = mResourceHandler.getAPIErrorStringResource();
                    image = mResourceHandler.getAPIErrorImageResource();
                    break;
                case ModelResponse.TYPE_DATABASE_IO_ERROR:
                    text = mResourceHandler.getDatabaseIOErrorStringResource();
                    image = mResourceHandler.getDatabaseIOErrorImageResource();
                    break;
                default:
                    text = mResourceHandler.getNoDataStringResource();
                    image = mResourceHandler.getNoDataImageResource();
                    break;
            }
        }
        if (mEmptyTextView != null) {
            if (text != 0) {
                mEmptyTextView.setText(text);
                mEmptyTextView.setVisibility(View.VISIBLE);
            } else {
                mEmptyTextView.setVisibility(View.GONE);
            }
        }
        if (mEmptyImageView != null) {
            if (image != 0) {
                mEmptyImageView.setImageResource(image);
                mEmptyImageView.setVisibility(View.VISIBLE);
            } else {
                mEmptyImageView.setVisibility(View.GONE);
            }
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /** Tells the user of a failed answer while rows are still shown: the server's message or the
     * handler's text. */
    void toastFailure(ModelResponse response) {
        if (getActivity() == null) {
            return;
        }
        int text = 0;
        if (mResourceHandler != null) {
            if (response.mType == ModelResponse.TYPE_NETWORK_UNAVAILABLE) {
                text = mResourceHandler.getNetworkUnavailableStringResource();
            } else if (response.mType == ModelResponse.TYPE_DATABASE_IO_ERROR) {
                text = mResourceHandler.getDatabaseIOErrorStringResource();
            } else if (response.mType == ModelResponse.TYPE_NO_MORE_DATA) {
                text = mResourceHandler.getNoMoreDataStringResource();
            } else if (response.mType == ModelResponse.TYPE_API_ERROR) {
                text = mResourceHandler.getAPIErrorStringResource();
            }
        }
        if (response.mType == ModelResponse.TYPE_API_ERROR && response.mMsg != null
                && response.mMsg.length() > 0) {
            Toast.makeText(getActivity(), response.mMsg, Toast.LENGTH_SHORT).show();
        } else if (text != 0) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
