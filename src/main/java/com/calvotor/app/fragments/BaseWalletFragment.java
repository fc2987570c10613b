/*
 * Base for wallet screens that opens the bind-discount screen, sending logged-out users to login
 * first, and closes the shared dialogs when destroyed.
 */
package com.calvotor.app.fragments;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvotor.app.BindDiscount;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;

public abstract class BaseWalletFragment extends Fragment {

    protected LinearLayout      mEmptyView;
    protected ImageView         mEmptyImageView;

    protected void openBindDiscountActivity(int type) {
        // A logged-out user is sent to login, and the bind screen is not opened.
        if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
            getActivity().startActivity(Login.buildIntent(getActivity()));
            return;
        }
        getActivity().startActivity(BindDiscount.buildIntent(getActivity(), type, true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both shared dialogs are closed, so none outlives the fragment.
        DialogUtils.getInstance().dismissDialog();
        DialogUtils.getInstance().dismissProgressDialog();
    }
}
