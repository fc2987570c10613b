package com.mx.dramevik;

/**
 * Holds the reply to an add request: a success flag and a ResultInfoBean with further detail,
 * which stays null until set.
 */
public class AddWantToSeeResult {


    private boolean result;
    private ResultInfoBean resultInfo;

    /**
     * The flag is stored in the field result; this pair is the only way to read or write it.
     */
    public boolean isAddFavoriteResult() {
        return result;
    }

    public void setAddFavoriteResult(boolean result) {
        this.result = result;
    }

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ResultInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }


}
