/*
 * Stand-in for the Acp runtime-permission library (com.mylhyl.acp): the permissions one request
 * asks for. The same options as the obfuscated "d", under the real name.
 */
package com.mylhyl.acp;

public class AcpOptions extends d {

    AcpOptions(String[] permissions) {
        super(permissions);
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
