/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): the obfuscated name "b" of
 * AcpListener, as the code implements it.
 */
package com.mylhyl.acp;

import java.util.List;

public interface b {

    /** AcpListener#onGranted. */
    void a();

    /** AcpListener#onDenied. */
    void a(List<String> deniedPermissions);
}
