/*
 * Builds an HTTP authentication dialog in code. Two text fields sit in a vertical layout, the
 * second one masked, and the dialog's ways out are routed to the caller's
 * HttpAuthenticationHandler. OK calls process with the entered text, while the Cancel button and a
 * cancel by the back key call cancel.
 */
package com.mirero.uicomp.activity.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirero.uicomp.R;

/** Asks the user for the name and password a page's HTTP authentication wants. */
public class AuthenticationUtils {

    /**
     * Supplied by the caller, who gets the entered name and password in process or learns of a
     * cancel.
     */
    public interface HttpAuthenticationHandler {
        void process(String username, String password);

        void cancel();
    }

    /**
     * Shows a dialog titled title (else host and realm) with the name and password filled in; the
     * field focusId (1 name, 2 password) gets the focus.
     */
    public static void showHttpAuthentication(Activity activity,
            final HttpAuthenticationHandler handler, String host, String realm, String title,
            String username, String password, int focusId) {
        final EditText name = new EditText(activity);
        name.setHint(R.string.http_auth_username);
        name.setText(username);
        final EditText pass = new EditText(activity);
        pass.setHint(R.string.http_auth_password);
        // The password variation masks the text only together with TYPE_CLASS_TEXT, so both flags
        // are set.
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pass.setText(password);
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(name);
        fields.addView(pass);
        (focusId == 2 ? pass : name).requestFocus();
        // With no title, host and realm are joined by a space: host example.org and realm Admin
        // give "example.org Admin", and a null realm shows as "null".
        new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : host + " " + realm)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the fields at click time, so the handler gets what the user typed,
                        // not the username and password passed in.
                        handler.process(name.getText().toString(), pass.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Cancel button reports a cancel the same way a back-key cancel does.
                        handler.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel that does not come from a button, such as the back key, also
                        // reaches the handler, so it is told of every way the dialog closes
                        // without OK.
                        handler.cancel();
                    }
                })
                .show();
    }
}
