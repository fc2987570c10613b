/*
 * Pairs an ishave flag with one pending order entry whose type is nested in WaitPayOrderInfo; the
 * order stays null until set, whatever the flag says.
 */
package com.mx.dramevik;

public class WaitForPay {
    private boolean ishave;
    private WaitPayOrderInfo.WaitPayOrderInfoBean waitPayOrderInfo;

    public boolean getIshave() {
        return ishave;
    }

    public void setIshave(boolean ishave) {
        this.ishave = ishave;
    }

    public WaitPayOrderInfo.WaitPayOrderInfoBean getWaitPayOrderInfo() {
        return waitPayOrderInfo;
    }

    public void setWaitPayOrderInfo(WaitPayOrderInfo.WaitPayOrderInfoBean waitPayOrderInfo) {
        this.waitPayOrderInfo = waitPayOrderInfo;
    }
}
