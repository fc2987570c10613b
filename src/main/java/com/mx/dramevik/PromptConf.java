package com.mx.dramevik;

public class PromptConf {
    /** The notice on how long bought snacks stay valid, shown on the snack page. */
    private String snackExiredTime;

    public String getSnackExiredTime() {
        return snackExiredTime;
    }

    public void setSnackExiredTime(String snackExiredTime) {
        this.snackExiredTime = snackExiredTime;
    }
}
