/*
 * Models a movie-detail request: a callbackName, a tokenKey and a nested MovieDetail that holds
 * one int movieID. The shape follows the sample JSON above the fields.
 */
package com.library.jssdk.beans;

public class MovieDetailBean {

    /**
     * tokenKey : tokenkey
     * callbackName : test
     * businessParameters : {"movieID":0}
     */

    private MovieDetail businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(MovieDetail businessParameters) {
        this.businessParameters = businessParameters;
    }

    public MovieDetail getBusinessParameters() {
        return businessParameters;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    /**
     * Non-static inner class, so building one with new needs an enclosing MovieDetailBean
     * instance.
     */
    public class MovieDetail {

        /**
         * movieID : 0
         */

        private int movieID;

        /**
         * Returns 0 when movieID was never set, which is the same value as the sample's movieID 0,
         * so the two cases cannot be told apart here.
         */
        public int getMovieID() {
            return movieID;
        }

        public void setMovieID(int movieID) {
            this.movieID = movieID;
        }
    }
}
