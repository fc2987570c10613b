package com.calvotor.film.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mx.beldelix.BannerJumpUtils;
import com.mx.welnedor.BannerJumpViewBean;

/**
 * One line of notice above a cinema's showtimes (an activity reminder or the member card on sale); a tap
 * follows its link.
 */
public class TipsView extends TextView implements View.OnClickListener {

    private TipsData data;

    public TipsView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#ef8358"));
        setOnClickListener(this);
    }

    public void setData(TipsData data) {
        this.data = data;
        setText(data.text);
    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            BannerJumpUtils.INSTANCE.jumpToApp(getContext(), data.jump);
        }
    }

    /** The text of a tip and where it leads. */
    public static class TipsData {
        final String text;
        final BannerJumpViewBean jump;

        private TipsData(String text, BannerJumpViewBean jump) {
            this.text = text;
            this.jump = jump;
        }

        /** An activity reminder: its note, opening its link in the app's web page. */
        public static TipsData create(String note, String uniqueCode, String link) {
            BannerJumpViewBean jump = BannerJumpViewBean.create(note, "open", null, null);
            jump.setUrl(link);
            jump.setInAppWebView(true);
            jump.setActivityId(uniqueCode);
            return new TipsData(note, jump);
        }

        /** A banner-like tip: its title, jumping as the banner says. */
        public static TipsData create(BannerJumpViewBean jump) {
            return new TipsData(jump.getTitle(), jump);
        }
    }
}
