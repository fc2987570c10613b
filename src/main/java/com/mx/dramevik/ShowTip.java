/*
 * Wraps a single tip string, which is null until set.
 */
package com.mx.dramevik;

public class ShowTip {
    private String showTip;

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }
}
