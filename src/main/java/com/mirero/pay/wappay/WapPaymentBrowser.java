/*
 * Hosts one WapPayBrowser fragment as the primary fragment of a FragmentGroupActivity and passes
 * it the launch intent's URL, scheme prefix, cookie bundle and user agent as arguments. Subclasses
 * supply the layout and the title display through two abstract methods. initPrimaryFragment wires
 * the fragment's callbacks back into the activity: a finished payment returns RESULT_OK and closes
 * it, and title changes reach updateTitle. Back presses go to the fragment first.
 */
package com.mirero.pay.wappay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.activity.browser.BrowserTitleUpdate;

public abstract class WapPaymentBrowser extends FragmentGroupActivity {
    public static final String BROWSER_TITLE_TEXT = "Browser_Title_Text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subclass sets its layout before any title update is attempted.
        setupContentView();

        String title = getIntent().getStringExtra(BROWSER_TITLE_TEXT);
        // A missing or empty title extra leaves the title as the subclass set it.
        if (!TextUtils.isEmpty(title)) {
            updateTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (shouldOverrideBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the fragment's own onBackPressed returned false, meaning it did not
     * consume the press, so the activity then handles it.
     */
    protected boolean shouldOverrideBackPressed() {
        return !((WapPayBrowser) mCurrentPrimaryFragment).onBackPressed();
    }

    @Override
    protected void initPrimaryFragment() {
        // The casts below rely on the primary fragment being a WapPayBrowser, which
        // getPrimaryFragmentClass returns for every nav id.
        switchPrimaryFragment(0);

        ((WapPayBrowser) mCurrentPrimaryFragment).setPayDoneHandler(new WapPayBrowser.PayDoneHandler() {

            @Override
            public void onSetPayDoneResult() {
                // A caller using startActivityForResult receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        ((WapPayBrowser) mCurrentPrimaryFragment).setBrowserTitleUpdate(new BrowserTitleUpdate() {
            @Override
            public void updateTitle(String title) {
                WapPaymentBrowser.this.updateTitle(title);
            }
        });
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int finalNavId) {
        return WapPayBrowser.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int navId) {
        // An extra absent from the intent is stored as null under its key.
        Bundle b = new Bundle();
        Intent i = getIntent();
        b.putString("browser_url", i.getStringExtra("browser_url"));
        b.putString("override_scheme_prefix",
                i.getStringExtra("override_scheme_prefix"));
        b.putBundle("cookie_bundle", i.getBundleExtra("cookie_bundle"));
        b.putString("user_agent", i.getStringExtra("user_agent"));
        return b;
    }

    protected abstract void setupContentView();

    protected abstract void updateTitle(String title);
}
