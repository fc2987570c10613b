/*
 * Holds twelve host strings, one per named service, nested one level down under localDnsInfo. Each
 * host has its own getter and setter, and none is checked or given a default, so reading a host
 * returns null unless something has set it. Callers must first get a non-null LocalDnsInfo from
 * the outer object before asking it for any host.
 */
package com.mx.dramevik;

public class GatewayInfo {
    /**
     * Null until setLocalDnsInfo is called; calling a host getter through getLocalDnsInfo() before
     * then throws NullPointerException.
     */
    private LocalDnsInfo localDnsInfo;

    public LocalDnsInfo getLocalDnsInfo() {
        return localDnsInfo;
    }

    public void setLocalDnsInfo(LocalDnsInfo localDnsInfo) {
        this.localDnsInfo = localDnsInfo;
    }

    /**
     * Each field is independent: setting one host leaves the others as they were, and nothing
     * checks that a value is a host name, so any string, an empty one included, is stored as is.
     */
    public static class LocalDnsInfo {
        private String miscApiHost;
        private String cinemaApiHost;
        private String userApiHost;
        private String ticketApiHost;
        private String paymentApiHost;
        private String cardApiHost;
        private String snackApiHost;
        private String couponApiHost;
        private String activityApiHost;
        /**
         * Separate from activityApiHost; setting one of the two does not fill the other.
         */
        private String activityMktApiHost;
        private String countApiHost;
        /**
         * The last of the twelve hosts; nothing here iterates over them, so adding a host means
         * adding a field with its own getter and setter.
         */
        private String logApiHost;

        public String getMiscApiHost() {
            return miscApiHost;
        }

        public void setMiscApiHost(String miscApiHost) {
            this.miscApiHost = miscApiHost;
        }

        public String getCinemaApiHost() {
            return cinemaApiHost;
        }

        public void setCinemaApiHost(String cinemaApiHost) {
            this.cinemaApiHost = cinemaApiHost;
        }

        public String getUserApiHost() {
            return userApiHost;
        }

        public void setUserApiHost(String userApiHost) {
            this.userApiHost = userApiHost;
        }

        public String getTicketApiHost() {
            return ticketApiHost;
        }

        public void setTicketApiHost(String ticketApiHost) {
            this.ticketApiHost = ticketApiHost;
        }

        public String getPaymentApiHost() {
            return paymentApiHost;
        }

        public void setPaymentApiHost(String paymentApiHost) {
            this.paymentApiHost = paymentApiHost;
        }

        public String getCardApiHost() {
            return cardApiHost;
        }

        public void setCardApiHost(String cardApiHost) {
            this.cardApiHost = cardApiHost;
        }

        public String getSnackApiHost() {
            return snackApiHost;
        }

        public void setSnackApiHost(String snackApiHost) {
            this.snackApiHost = snackApiHost;
        }

        public String getCouponApiHost() {
            return couponApiHost;
        }

        public void setCouponApiHost(String couponApiHost) {
            this.couponApiHost = couponApiHost;
        }

        public String getActivityApiHost() {
            return activityApiHost;
        }

        public void setActivityApiHost(String activityApiHost) {
            this.activityApiHost = activityApiHost;
        }

        public String getActivityMktApiHost() {
            return activityMktApiHost;
        }

        public void setActivityMktApiHost(String activityMktApiHost) {
            this.activityMktApiHost = activityMktApiHost;
        }

        public String getCountApiHost() {
            return countApiHost;
        }

        public void setCountApiHost(String countApiHost) {
            this.countApiHost = countApiHost;
        }

        public String getLogApiHost() {
            return logApiHost;
        }

        public void setLogApiHost(String logApiHost) {
            this.logApiHost = logApiHost;
        }
    }
}
