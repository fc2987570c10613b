/*
 * Wraps a single boolean result, which is false until set.
 */
package com.mx.dramevik;

public class ResultBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
