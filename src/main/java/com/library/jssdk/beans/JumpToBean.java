/*
 * Models a jumpto request made of a numeric tokenKey, a callbackName and a businessParameters
 * object that nests an ExtraDataBean of six strings. The shape follows the sample JSON above the
 * fields. All three classes override toString, and each one embeds the next, so printing the outer
 * bean prints the whole tree on one line. The nested classes are static, so each can be created
 * without an enclosing instance.
 */
package com.library.jssdk.beans;

/**
 * JSbridge jumpto 接口中的 bean类
 */
public class JumpToBean {

    /**
     * tokenKey : tokenkey
     * callbackName : test
     * businessParameters : {"extraData":{"operate":"dllmovieitem","jumpTo":"0","url":"","filmId":"95102","cinemaId":"","activityId":""}}
     */

    private long tokenKey;
    /**
     * Here tokenKey is a long, unlike the String tokenKey in the other request beans in this
     * package, so an unset value reads 0 rather than null.
     */
    private String callbackName;
    /**
     * Null until set; toString then prints businessParameters=null instead of failing.
     */
    private BusinessParametersBean businessParameters;

    public long getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(long tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public BusinessParametersBean getBusinessParameters() {
        return businessParameters;
    }

    public void setBusinessParameters(BusinessParametersBean businessParameters) {
        this.businessParameters = businessParameters;
    }

    /**
     * Static nested class, so new JumpToBean.BusinessParametersBean() works without an outer
     * JumpToBean.
     */
    public static class BusinessParametersBean {
        /**
         * extraData : {"operate":"dllmovieitem","jumpTo":"0","url":"","filmId":"95102","cinemaId":"","activityId":""}
         */

        private ExtraDataBean extraData;

        public ExtraDataBean getExtraData() {
            return extraData;
        }

        public void setExtraData(ExtraDataBean extraData) {
            this.extraData = extraData;
        }

        @Override
        public String toString() {
            // String concatenation calls extraData's own toString, and a null extraData prints as
            // the text null, e.g. BusinessParametersBean{extraData=null}.
            return "BusinessParametersBean{" +
                "extraData=" + extraData +
                '}';
        }

        /**
         * Static nested class holding six string fields. Any unset field reads null, and an empty
         * value stays an empty string, as url, cinemaId and activityId do in the sample.
         */
        public static class ExtraDataBean {
            /**
             * operate : dllmovieitem
             * jumpTo : 0
             * url :
             * filmId : 95102
             * cinemaId :
             * activityId :
             */

            private String operate;
            /**
             * Kept as a String even when it holds a number such as the sample's 0, so callers
             * compare it as text.
             */
            private String jumpTo;
            private String url;
            private String filmId;
            private String cinemaId;
            private String activityId;

            public String getOperate() {
                return operate;
            }

            public void setOperate(String operate) {
                this.operate = operate;
            }

            public String getJumpTo() {
                return jumpTo;
            }

            public void setJumpTo(String jumpTo) {
                this.jumpTo = jumpTo;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFilmId() {
                return filmId;
            }

            public void setFilmId(String filmId) {
                this.filmId = filmId;
            }

            public String getCinemaId() {
                return cinemaId;
            }

            public void setCinemaId(String cinemaId) {
                this.cinemaId = cinemaId;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            @Override
            public String toString() {
                // Each value is wrapped in single quotes, so an empty url prints as url='' while
                // an unset one prints as url='null'.
                return "ExtraDataBean{" +
                    "operate='" + operate + '\'' +
                    ", jumpTo='" + jumpTo + '\'' +
                    ", url='" + url + '\'' +
                    ", filmId='" + filmId + '\'' +
                    ", cinemaId='" + cinemaId + '\'' +
                    ", activityId='" + activityId + '\'' +
                    '}';
            }
        }
    }

    @Override
    public String toString() {
        // Traced with tokenKey unset, callbackName test and no payload, this gives
        // JumpToBean{tokenKey=0, callbackName='test', businessParameters=null}.
        return "JumpToBean{" +
            "tokenKey=" + tokenKey +
            ", callbackName='" + callbackName + '\'' +
            ", businessParameters=" + businessParameters +
            '}';
    }
}
