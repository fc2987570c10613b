/*
 * Server-error hook for the REST client: error code 13010 logs the user out through the global
 * login model, and other codes are ignored.
 */
package com.calvotor.app.network;

import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.model.CinemaGlobal;

public class CalvotorServerErrorHandler implements WandaRestClient.WandaServerErrorHandler {

    @Override
    public void onServerError(int errCode, String errMsg) {
        if (errCode == 13010) {
            CinemaGlobal.getInst().mLoginModel.logout(null);
        }
    }

}
