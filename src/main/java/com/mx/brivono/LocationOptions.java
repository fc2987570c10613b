/*
 * Immutable location options, built like LocationConfiguration plus a needRequestServer flag. A
 * new builder starts with every flag true and retry 3. The with-methods chain, and build() copies
 * the five values into final fields. copyFrom loads all five from an existing instance, so a
 * variant can be derived without restating the rest. For example,
 * copyFrom(createDefault()).withRetry(5).build() gives retry 5 with all flags still true.
 */
package com.mx.brivono;

public class LocationOptions {

    public final boolean allowStop;
    public final boolean allowCache;
    public final boolean allowSentBroadcast;
    public final int retry;
    /**
     * Has no getter, unlike the other settings; callers read the public field directly.
     */
    public final boolean needRequestServer;

    private LocationOptions(final LocationOptionsBuilder builder) {
        this.allowStop = builder.allowStop;
        this.allowCache = builder.allowCache;
        this.allowSentBroadcast = builder.allowSentBroadcast;
        this.retry = builder.retry;
        this.needRequestServer = builder.needRequestServer;
    }

    public static LocationOptions createDefault() {
        return new LocationOptionsBuilder().withAllowStop(true).withAllowCache(true).withAllowSentBroadcast(true)
                .withRetry(3).withNeedRequestServer(true).build();
    }


    public boolean isAutoStop() {
        return allowStop;
    }

    public boolean isCacheLocation() {
        return allowCache;
    }

    public boolean isSendBroadcast() {
        return allowSentBroadcast;
    }

    public int getMaxRetry() {
        return retry;
    }

    public static class LocationOptionsBuilder {
        private boolean allowStop;
        private boolean allowCache;
        private boolean allowSentBroadcast;
        private int     retry;
        private boolean needRequestServer;

        public LocationOptionsBuilder() {
            applyDefaults();
        }

        public LocationOptionsBuilder withAllowStop(boolean allowStop) {
            this.allowStop = allowStop;
            return this;
        }

        public LocationOptionsBuilder withAllowCache(boolean allowCache) {
            this.allowCache = allowCache;
            return this;
        }

        public LocationOptionsBuilder withAllowSentBroadcast(boolean allowSentBroadcast) {
            this.allowSentBroadcast = allowSentBroadcast;
            return this;
        }

        public LocationOptionsBuilder withRetry(int retry) {
            this.retry = retry;
            return this;
        }

        public LocationOptionsBuilder withNeedRequestServer(boolean needRequestServer) {
            this.needRequestServer = needRequestServer;
            return this;
        }

        /**
         * Overwrites all five builder values, including any set by earlier with-calls, so call it
         * before the with-methods you want to keep. A null argument throws NullPointerException on
         * the first read.
         */
        public LocationOptionsBuilder copyFrom(LocationOptions locationOptions) {
            this.allowStop = locationOptions.allowStop;
            this.allowCache = locationOptions.allowCache;
            this.allowSentBroadcast = locationOptions.allowSentBroadcast;
            this.retry = locationOptions.retry;
            this.needRequestServer = locationOptions.needRequestServer;
            return this;
        }

        public LocationOptions build() {
            return new LocationOptions(this);
        }

        /**
         * Called from the constructor, so it sets the same values createDefault sets explicitly.
         */
        private void applyDefaults() {
            this.allowStop = true;
            this.allowCache = true;
            this.allowSentBroadcast = true;
            this.retry = 3;
            this.needRequestServer = true;
        }
    }
}
