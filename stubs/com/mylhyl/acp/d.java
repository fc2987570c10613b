/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): the obfuscated name "d" of
 * AcpOptions, the permissions one request asks for, with its builder under the name "d.a".
 */
package com.mylhyl.acp;

public class d {

    final String[] permissions;

    d(String[] permissions) {
        this.permissions = permissions == null ? new String[0] : permissions.clone();
    }

    /** AcpOptions.Builder. */
    public static class a {

        private String[] permissions;

        /** Builder#setPermissions. */
        public a a(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Builder#build. */
        public d a() {
            return new d(permissions);
        }
    }
}
