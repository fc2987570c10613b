/*
 * Builds a payment verification dialog entirely in code: a white vertical panel with a tips line,
 * the phone line, a numeric code field and a row of two equal-width buttons. Cancel dismisses;
 * confirm does nothing until setOnConfirmListener, and that listener reads the trimmed code
 * through getCode. Texts and listeners can be changed after construction since the views are kept
 * in fields.
 */
package com.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the verification code sent to the user's phone before paying. The confirm listener reads
 * the code with getCode(); cancel closes the dialog.
 */
public class CheckCodeDialog extends Dialog {

    private final TextView tipsView;
    private final TextView mobileView;
    private final EditText codeInput;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public CheckCodeDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sixteen density-independent pixels; the bottom stays 0 so the buttons sit at the panel's
        // lower edge.
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, 0);
        tipsView = addText(root, 16, "#333333");
        mobileView = addText(root, 14, "#666666");
        codeInput = new EditText(context);
        // Number class input brings up a numeric keyboard.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("请输入验证码");
        root.addView(codeInput);
        LinearLayout buttons = new LinearLayout(context);
        // Both buttons go into the row before their texts are set; order in the row is cancel then
        // confirm.
        cancelButton = addButton(buttons, "#666666", density);
        confirmButton = addButton(buttons, "#ff6a00", density);
        root.addView(buttons);
        cancelButton.setText("取消");
        confirmButton.setText("确定");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // Guarded because getWindow may return null; the transparent window background lets only
        // the white panel show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView addText(LinearLayout parent, int sizeSp, String color) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        // Eight density-independent pixels below each text line.
        view.setPadding(0, 0, 0, (int) (8 * parent.getResources().getDisplayMetrics().density));
        parent.addView(view);
        return view;
    }

    private static TextView addButton(LinearLayout parent, String color, float density) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        // Zero width with weight 1 splits the row in half; height is 44 density-independent
        // pixels.
        parent.addView(view, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        return view;
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    /**
     * The phone the code goes to.
     */
    public void setMobile(String mobile) {
        mobileView.setText(mobile);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // Replaces any earlier confirm listener; the dialog stays open unless the listener
        // dismisses it.
        confirmButton.setOnClickListener(listener);
    }

    public String getCode() {
        // Surrounding spaces are dropped; an empty field gives an empty string.
        return codeInput.getText().toString().trim();
    }
}
