package com.mirero.uicomp.activity.browser;

/**
 * Told the title of the page a browser shows.
 */
public interface BrowserTitleUpdate {
    void updateTitle(String title);
}
