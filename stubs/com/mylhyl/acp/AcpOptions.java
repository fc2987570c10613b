/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): the permissions one request
 * asks for.
 */
package com.mylhyl.acp;

public class AcpOptions {

    final String[] permissions;

    AcpOptions(String[] permissions) {
        this.permissions = permissions == null ? new String[0] : permissions.clone();
    }

    public static class Builder {

        private String[] permissions;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
