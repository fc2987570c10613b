/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat's answer to a pay request.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    /** The type of a pay answer. */
    private static final int TYPE = 5;

    /** What the app put into its pay request, handed back unchanged. */
    public String extData;

    @Override
    public int getType() {
        return TYPE;
    }
}
