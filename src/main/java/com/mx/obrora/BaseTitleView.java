package com.mx.obrora;

/**
 * A title bar bound to a page's title layout. It reports taps on its parts to an
 * ITitleViewActionListener; the screens implement that listener under several names and override
 * whichever of its methods they use.
 */
public abstract class BaseTitleView {

    public enum TitleType {
        TITLE_BACK_TEXT, TITLE_TEXT, TITLE_BACK_TEXT_FILTER, TITLE_CENTER_TEXT, TITLE_BACK_TEXT_OTHER,
        TITLE_BACK_TEXT_OTHER_IV
    }

    public enum ActionType {
        TYPE_BACK, TYPE_CENTER, TYPE_FILTER, TYPE_OTHER
    }

    /** The title bar calls onAction; unless it is overridden it passes the tap to the other methods. */
    public interface ITitleViewActionListener {
        default void onAction(ActionType actionType) {
            onActionClick(actionType);
            onEvent(actionType);
            onTitleAction(actionType);
        }

        default void onActionClick(ActionType actionType) {
        }

        default void onEvent(ActionType actionType) {
        }

        default void onTitleAction(ActionType actionType) {
        }
    }

    public interface ActionListener extends ITitleViewActionListener {
    }

    public interface OnActionListener extends ITitleViewActionListener {
    }

    public interface OnTitleActionListener extends ITitleViewActionListener {
    }
}
