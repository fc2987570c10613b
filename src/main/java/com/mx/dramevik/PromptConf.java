package com.mx.dramevik;

public class PromptConf {
    /** The notice on how long bought snacks stay valid, shown on the snack page. */
    private String snackExiredTime;
    private String refundInfoUrl;

    public String getSnackExiredTime() {
        return snackExiredTime;
    }

    public void setSnackExiredTime(String snackExiredTime) {
        this.snackExiredTime = snackExiredTime;
    }

    public String getRefundInfoUrl() {
        return refundInfoUrl;
    }

    public void setRefundInfoUrl(String refundInfoUrl) {
        this.refundInfoUrl = refundInfoUrl;
    }
}
