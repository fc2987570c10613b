/*
 * Wires an already inflated title bar layout to a listener. The constructor finds the back, title,
 * centered title, filter and right-hand views in the given root, shows or hides them by the
 * TitleType, and registers itself as the click handler of all five. Taps come back through onClick
 * as ActionType values. The text setters write into the views found at construction, so the root
 * must hold every one of those ids.
 */
package com.library.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravenix.resource.R;
import com.mx.obrora.BaseTitleView;

/**
 * Binds a page's title bar (the layout with back, title and the "other" action on the right): shows
 * the parts the title type asks for and reports taps to the listener.
 */
public class TitleBarBinder extends BaseTitleView implements View.OnClickListener {

    private final BaseTitleView.ITitleViewActionListener listener;
    private final TextView backView;
    private final TextView titleView;
    private final TextView centerTitleView;
    private final TextView otherView;

    public TitleBarBinder(Context context, View root, TitleType type, BaseTitleView.ITitleViewActionListener listener) {
        this.listener = listener;
        backView = (TextView) root.findViewById(R.id.back);
        titleView = (TextView) root.findViewById(R.id.title);
        centerTitleView = (TextView) root.findViewById(R.id.center_title);
        otherView = (TextView) root.findViewById(R.id.tv_other);
        View filterView = root.findViewById(R.id.filter_view);
        // The filter view shows only for TITLE_BACK_TEXT_FILTER, and the right action shows only
        // for TITLE_BACK_TEXT_OTHER. Back is hidden only for TITLE_TEXT, so every other type keeps
        // it.
        filterView.setVisibility(type == TitleType.TITLE_BACK_TEXT_FILTER ? View.VISIBLE : View.GONE);
        if (type == TitleType.TITLE_TEXT) {
            backView.setVisibility(View.GONE);
        }
        otherView.setVisibility(type == TitleType.TITLE_BACK_TEXT_OTHER ? View.VISIBLE : View.GONE);
        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        centerTitleView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        otherView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener every tap is ignored.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            listener.onAction(ActionType.TYPE_BACK);
        } else if (id == R.id.title || id == R.id.center_title) {
            listener.onAction(ActionType.TYPE_CENTER);
        } else if (id == R.id.filter_view) {
            listener.onAction(ActionType.TYPE_FILTER);
        } else if (id == R.id.tv_other) {
            listener.onAction(ActionType.TYPE_OTHER);
        }
    }

    private static void setText(TextView view, String text) {
        // Null and empty both show as an empty label, so a caller can pass null to clear a part.
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * The back button's text or icon-font character.
     */
    public void setBackText(String text) {
        setText(backView, text);
    }

    /**
     * The icon-font character goes through the same text path as the back text, so whichever
     * setter ran last wins.
     */
    public void setBackIcon(String icon) {
        setBackText(icon);
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * The text or icon-font character of the action on the right.
     */
    public void setOtherText(String text) {
        setText(otherView, text);
    }

    public void setRightText(String text) {
        setOtherText(text);
    }

    public void setOtherIcon(String icon) {
        setOtherText(icon);
    }

    /**
     * Overrides the visibility the title type chose in the constructor, for any type.
     */
    public void setOtherVisible(boolean visible) {
        otherView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
