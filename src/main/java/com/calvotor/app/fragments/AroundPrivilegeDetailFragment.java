/*
 * Shows one coupon's title, merchant, description, expiry date and logo, and opens the coupon's
 * web page in BrowserActivity. onCreateView reads the coupon and keeps it in mCoupon, and onClick
 * later uses it, so clicks rely on the view having been created first. The open button is enabled
 * only when a coupon arrived and its page URL is non-empty.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.CouponsBean;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.iconview.IconTextView;

/**
 * A deal near the cinema: the coupon the host activity's intent carries under "CouponsBean",
 * with a button opening the coupon's page.
 */
public class AroundPrivilegeDetailFragment extends Fragment implements View.OnClickListener {

    private CouponsBean mCoupon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes have no container to resolve against,
        // so the container that hosts the returned view sets its size.
        View view = inflater.inflate(R.layout.cinema_around_privilege_detail, null);
        ((IconTextView) view.findViewById(R.id.title_bar_title)).setText(R.string.cinema_around_home_find_privilege);
        ImageView back = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        back.setImageResource(R.drawable.cinema_icon_back);
        back.setOnClickListener(this);
        Button open = (Button) view.findViewById(R.id.btn_around_privilege_get);
        open.setOnClickListener(this);
        // The coupon comes from the host activity's intent, not from fragment arguments, so
        // whoever starts the activity must put it there; a missing extra leaves mCoupon null.
        mCoupon = (CouponsBean) getActivity().getIntent().getSerializableExtra("CouponsBean");
        if (mCoupon != null) {
            ((TextView) view.findViewById(R.id.tv_around_privilege_title)).setText(mCoupon.getTitle());
            ((TextView) view.findViewById(R.id.tv_around_privilege_business)).setText(mCoupon.getBusinessesName());
            ((TextView) view.findViewById(R.id.tv_around_privilege_description)).setText(mCoupon.getDescription());
            ((TextView) view.findViewById(R.id.tv_around_privilege_expiration)).setText(mCoupon.getExpirationDate());
            ImageLoader.getInstance().displayImage(mCoupon.getLogoImgUrl(),
                    (ImageView) view.findViewById(R.id.iv_around_privilege_logo),
                    CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon));
            // TextUtils.isEmpty is true both for null and for a zero-length URL, so a coupon
            // without a page leaves the button disabled.
            open.setEnabled(!TextUtils.isEmpty(mCoupon.getCouponH5Url()));
        } else {
            // Without a coupon, the button stays disabled, which keeps the open branch of onClick
            // from reading a null mCoupon.
            open.setEnabled(false);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes the whole host activity, not only this fragment.
        if (v.getId() == R.id.title_bar_left_iv) {
            getActivity().finish();
        } else if (v.getId() == R.id.btn_around_privilege_get) {
            // The coupon's title is passed to the browser as its title, and the last argument is
            // given as null.
            startActivity(BrowserActivity.buildIntent(getActivity(), mCoupon.getCouponH5Url(),
                    mCoupon.getTitle(), null));
        }
    }
}
