/*
 * Immutable location settings, made only through the nested builder. A new builder starts with
 * auto-stop, caching and broadcast all true and three retries. Its with-methods change single
 * values and return the same builder, so calls chain. build() copies the values into final fields.
 * createDefault sets those same four values explicitly, so it equals a bare new builder's build().
 */
package com.mx.brivono;

public class LocationConfiguration {

    public final boolean allowStop;
    public final boolean allowCache;
    public final boolean allowSentBroadcast;
    /**
     * Taken as given: no range check, so zero or a negative count is kept unchanged.
     */
    public final int retry;

    /**
     * Private, so only the builder creates instances. Values are copied at build time, so later
     * builder calls don't change configurations already built.
     */
    private LocationConfiguration(final LocationConfigurationBuilder builder) {
        this.allowStop = builder.allowStop;
        this.allowCache = builder.allowCache;
        this.allowSentBroadcast = builder.allowSentBroadcast;
        this.retry = builder.retry;
    }

    public static LocationConfiguration createDefault() {
        return new LocationConfigurationBuilder().withAllowStop(true).withAllowCache(true).withAllowSentBroadcast(true)
                .withRetry(3).build();
    }


    /** The default configuration, as createDefault gives it. */
    public static LocationConfiguration getDefault() {
        // Builds a new object on each call, so two defaults compare equal only by their fields,
        // not by identity.
        return createDefault();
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

    public static class LocationConfigurationBuilder {
        private boolean allowStop;
        private boolean allowCache;
        private boolean allowSentBroadcast;
        private int     retry;

        public LocationConfigurationBuilder() {
            // Setting defaults here means build() with no with-calls still yields stop, cache and
            // broadcast true and retry 3.
            applyDefaults();
        }

        public LocationConfigurationBuilder withAllowStop(boolean allowStop) {
            this.allowStop = allowStop;
            return this;
        }

        public LocationConfigurationBuilder withAllowCache(boolean allowCache) {
            this.allowCache = allowCache;
            return this;
        }

        public LocationConfigurationBuilder withAllowSentBroadcast(boolean allowSentBroadcast) {
            this.allowSentBroadcast = allowSentBroadcast;
            return this;
        }

        /**
         * No validation, unlike nothing else here: every setter simply stores its argument.
         */
        public LocationConfigurationBuilder withRetry(int retry) {
            this.retry = retry;
            return this;
        }

        public LocationConfiguration build() {
            return new LocationConfiguration(this);
        }

        private void applyDefaults() {
            this.allowCache = true;
            this.allowStop = true;
            this.allowSentBroadcast = true;
            this.retry = 3;
        }
    }
}
