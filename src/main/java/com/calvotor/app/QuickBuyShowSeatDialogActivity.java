/*
 * Shows the seat-selection dialog fragment as a full-width panel pinned to the bottom of the
 * screen. buildIntent stores a show id and a list of OrderSeat parcelables in the Intent.
 * getPrimaryFragmentArguments copies both into the Bundle for SectionSeatSelectFragmentDialog
 * under the same keys. onCreate sets the window width and gravity after the content view is in
 * place.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.SectionSeatSelectFragmentDialog;

import java.util.ArrayList;

public class QuickBuyShowSeatDialogActivity extends FragmentGroupActivity {

    public static final String INTENT_EXTRA_ORDER_SEAT_LIST = "orderSeatList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A factor of 1.0F keeps the full display width, so a 1080 px wide display gives lp.width
        // = 1080. Changing the factor to 0.9F would give 972.
        lp.width = (int) (display.getWidth() * 1.0F);
        // Changes to the attributes object only take effect once it is passed back through
        // setAttributes.
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        return SectionSeatSelectFragmentDialog.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        Bundle mBundle = new Bundle();
        // "showId" is a bare literal rather than a constant. buildIntent writes the same literal,
        // so the two must change together.
        mBundle.putString("showId",
                getIntent().getStringExtra("showId"));

        // The list goes through unchanged. If the extra is absent, the Bundle receives null under
        // this key.
        mBundle.putParcelableArrayList(INTENT_EXTRA_ORDER_SEAT_LIST,
                getIntent().getParcelableArrayListExtra(INTENT_EXTRA_ORDER_SEAT_LIST));
        return mBundle;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fragment_stub;
    }

    public static Intent buildIntent(Context content, String showId, ArrayList<OrderSeatBoxingUtils.OrderSeat> seatList) {
        Intent intent = new Intent(content, QuickBuyShowSeatDialogActivity.class);
        intent.putExtra("showId", showId);
        intent.putParcelableArrayListExtra(INTENT_EXTRA_ORDER_SEAT_LIST, seatList);
        return intent;
    }

}
