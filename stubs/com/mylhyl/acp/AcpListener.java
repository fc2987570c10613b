/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): the caller's answer to a request.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    /** Every permission asked for is granted. */
    void onGranted();

    /** The permissions the system did not grant. */
    void onDenied(List<String> permissions);
}
