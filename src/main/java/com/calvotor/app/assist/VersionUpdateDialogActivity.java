/*
 * Shows an update offer built from three intent extras: the change log, the download url and
 * whether the update is compatible. A compatible offer can be closed by touching outside, by back,
 * by the later button or after the download starts. An incompatible one hides the later button and
 * ignores outside touches and back, so the dialog stays up even after the download has been
 * started.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.app.R;
import com.mirero.sdk.utils.IntentUtils;

/**
 * Offers a newer version: its change log, a button that downloads it, and, for an update the
 * installed version can do without (compatible), a button to leave it for later. An update that
 * is not compatible cannot be dismissed.
 */
public class VersionUpdateDialogActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_CHANGE_LOG = "change_log";

    private static final String EXTRA_URL = "url";

    private static final String EXTRA_COMPATIBLE = "compatible";

    private boolean mCompatible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_dialog_version_update);
        // A missing compatible extra counts as compatible.
        mCompatible = getIntent().getBooleanExtra(EXTRA_COMPATIBLE, true);
        setFinishOnTouchOutside(mCompatible);
        ((TextView) findViewById(R.id.tv_version_update_change_log))
                .setText(getIntent().getStringExtra(EXTRA_CHANGE_LOG));
        findViewById(R.id.btn_version_update_ok).setOnClickListener(this);
        Button later = (Button) findViewById(R.id.btn_version_update_cancel);
        later.setVisibility(mCompatible ? View.VISIBLE : View.GONE);
        later.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_version_update_ok) {
            IntentUtils.startIntentSafe(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getIntent().getStringExtra(EXTRA_URL))), R.string.cinema_settings_app_not_found);
        }
        if (mCompatible) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mCompatible) {
            super.onBackPressed();
        }
    }

    public static Intent buildIntent(Context context, String changeLog, String url, boolean isCompatible) {
        Intent intent = new Intent(context, VersionUpdateDialogActivity.class);
        intent.putExtra(EXTRA_CHANGE_LOG, changeLog);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_COMPATIBLE, isCompatible);
        // NEW_TASK lets the dialog be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
