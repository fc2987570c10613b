/*
 * Re-exports the module's R ids as constants grouped in nested classes named like R's own, so Java
 * pages can refer to them through this one class.
 */
package com.calvotor.activity;

/**
 * The activity module's resource ids by kind, for its Java pages.
 */
public final class AppResourceIds {

    /**
     * Private, so this holder is never instantiated and only its static fields are used.
     */
    private AppResourceIds() {
    }

    public static final class layout {
        public static final int frag_activities = R.layout.frag_activities;
    }

    public static final class id {
        public static final int nav = R.id.nav;
        public static final int recyclerView = R.id.recyclerView;
        public static final int loading_data_fail_layout = R.id.loading_data_fail_layout;
        public static final int loading_network_error_layout = R.id.loading_network_error_layout;
        public static final int loading_data_empty_layout = R.id.loading_data_empty_layout;
    }

    public static final class string {
        public static final int tab_name_activity = R.string.tab_name_activity;
        public static final int follow_persons = R.string.follow_persons;
    }

    public static final class color {
        public static final int status_bar_color = R.color.status_bar_color;
    }
}
