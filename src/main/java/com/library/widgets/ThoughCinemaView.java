/*
 * Shows a continuous-play list as a collapsible section: the header shows a count, and tapping it
 * reveals one row per item with its order, start time and movie name. rootView is inflated once in
 * initView and rebuilt on each setData call, which resets the section to collapsed and reattaches
 * it. The click listener then toggles between collapsed and expanded by comparing the title text.
 */
package com.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevik.resources.R;
import com.pridevik.utils.Duration;

import java.util.List;

// 连映view
public class ThoughCinemaView extends LinearLayout {
    /**
     * Inflated once and reused by every setData call; it must be detached from this view before
     * being added again.
     */
    private View rootView;

    public ThoughCinemaView(Context context) {
        super(context);
        initView(context);
    }

    public ThoughCinemaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThoughCinemaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflated without a parent, so it is attached only in setData.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_lianying, null);
    }

    public void setData(List<ContinuousPlayItem> items) {
        // Detaches rootView left from the previous call, since adding a view that still has a
        // parent throws.
        this.removeAllViews();
        View contLayout = rootView.findViewById(R.id.continous_expand_layout);
        final TextViewAwesome iconText = (TextViewAwesome) rootView.findViewById(R.id.lianying_icon_text);
        final TextView titleText = (TextView) rootView.findViewById(R.id.lianying_content_text);
        final LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.lianying_content);
        TextView numTv = (TextView) rootView.findViewById(R.id.lianying_num);
        final View splitLine = rootView.findViewById(R.id.splite_line);
        titleText.setText(getResources().getString(R.string.info_lianying));
        iconText.setText(getResources().getString(R.string.ic_dropdown_arrow));
        // Each call starts collapsed, whatever state the previous data left.
        splitLine.setVisibility(View.GONE);

        // items must not be null; an empty list shows a count of zero and an empty body.
        numTv.setText(String.format(getResources().getString(R.string.lianying_num), items.size()));
        contentLayout.setVisibility(View.GONE);
        contentLayout.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            ContinuousPlayItem item = items.get(i);
            long duration = item.getDuration();
            Duration dur = new Duration(duration);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_continuous_play, null);
            final TextView orderText = (TextView) itemView.findViewById(R.id.item_play_order);
            TextView timeText = (TextView) itemView.findViewById(R.id.continuous_time);
            TextView filmNameText = (TextView) itemView.findViewById(R.id.continuous_movie_name);
            final View dashLine = (View) itemView.findViewById(R.id.item_splite_dash_line);
            dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            orderText.setText(String.format(getResources().getString(R.string.film_order_num), toChineseNumber(i + 1)));
            // Hour and minute are zero-padded, so 1 hour 5 minutes reads 01:05.
            timeText.setText(String.format("%1$02d:%2$02d", dur.getHour(), dur.getMinute()));
            filmNameText.setText(item.getMovieName());
            // Only the last row hides its dash line, so separators appear between rows.
            if (i == items.size() - 1) {
                dashLine.setVisibility(View.GONE);
            } else {
                dashLine.setVisibility(View.VISIBLE);
            }
            contentLayout.addView(itemView);
        }

        contLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title doubles as the state flag: showing the retract text means the section
                // is expanded.
                if (titleText.getText().toString().equals(getResources().getString(R.string.retract))) {
                    contentLayout.setVisibility(GONE);
                    splitLine.setVisibility(View.GONE);
                    titleText.setText(getResources().getString(R.string.info_lianying));
                    iconText.setText(getResources().getString(R.string.ic_dropdown_arrow));
                } else {
                    contentLayout.setVisibility(VISIBLE);
                    splitLine.setVisibility(View.VISIBLE);
                    titleText.setText(getResources().getString(R.string.retract));
                }

            }
        });
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        this.addView(rootView);
    }

    /**
     * Indexed by digit value, 0 to 9.
     */
    static char[] CHINESE_DIGITS = new char[]   {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Maps each decimal digit on its own, not by place value: 12 gives 一二 and 10 gives 一零. Only
     * positive values are passed here; a minus sign would not parse as a digit.
     */
    private static String toChineseNumber(int num) {
        char[] intChars = String.valueOf(num).toCharArray();
        int length = intChars.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = Integer.valueOf(String.valueOf(intChars[i]));
            builder.append(CHINESE_DIGITS[number]);
        }
        return builder.toString();
    }

}
