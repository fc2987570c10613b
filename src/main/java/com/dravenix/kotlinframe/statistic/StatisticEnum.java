/*
 * Groups the enums whose constants stand for analytics field values; each constant stores a fixed
 * string, set by its constructor and returned by getValue(). Send getValue(), not name(), because
 * the two often differ in case and spelling, e.g. EnumPf.APPWANDA yields "wandaapp" and
 * EnumNetwork.SECOND_G yields "2G".
 */
package com.dravenix.kotlinframe.statistic;

public class StatisticEnum {

    /**
     * Source platform values; mixed case is kept as written, so APPKANKAN yields "appKankan".
     */
    public enum EnumPf {
        PC("pc"),
        H5("h5"),
        APPCOM("appcom"),
        APPPRO("apppro"),
        APPWANDA("wandaapp"),
        APPKANKAN("appKankan");


        /**
         * Set only by the constructor, and no method here changes it, so each constant's value is
         * fixed.
         */
        private String mValue;

        EnumPf(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Carrier codes as numeric strings: NO is "-1", OTHER is "0", and the three carriers are "1"
     * to "3".
     */
    public enum EnumOperator{
        NO ("-1"),
        OTHER ("0"),
        CHINA_MOBILE ("1"),
        CHINA_UNICOM ("2"),
        CHINA_TELECOM ("3");

        private String mValue;

        EnumOperator(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Network type; OTHER is the string "0", while the rest are labels such as "4G" or "WIFI".
     */
    public enum EnumNetwork{
        OTHER ("0"),
        SECOND_G ("2G"),
        THIRD_G ("3G"),
        FOURTH_G ("4G"),
        WIFI ("WIFI");

        private String mValue;

        EnumNetwork(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * OS value; OTHER uses "0", like the OTHER constants of the operator and network enums.
     */
    public enum EnumOs{
        IOS ("iOS"),
        ANDROID ("Android"),
        OTHER ("0");

        private String mValue;

        EnumOs(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Has a single constant; FOUR yields the version string "4.0".
     */
    public enum EnumV{
        FOUR ("4.0");

        private String mValue;

        EnumV(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumVType{
        LAB ("lab"),
        MP ("mp"),
        VRS ("vrs"),
        LIVE ("live");

        private String mValue;

        EnumVType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Binary flag sent as a string: MANUAL is "0" and AUTO is "1". EnumVScreen below follows the
     * same pattern with HALF and FULL.
     */
    public enum EnumVAuto{
        MANUAL ("0"),
        AUTO ("1");

        private String mValue;

        EnumVAuto(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumVScreen{
        HALF ("0"),
        FULL ("1");

        private String mValue;

        EnumVScreen(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Player action values. Most drop the underscore (AD_CLICK gives "adclick", CHANGE_QA gives
     * "changeqa"), while BUFFER_START and BUFFER_END keep it, so a value cannot be rebuilt from
     * the constant name.
     */
    public enum EnumVPlayAction{
        START ("start"),
        AD ("ad"),
        AD_CLICK ("adclick"),
        // 播放器状态
        CONTROL ("control"),
        GSLB ("gslb"),
        LOAD ("load"),
        PLAY ("play"),
        BUFFER_START ("buffer_start"),
        BUFFER_END ("buffer_end"),
        PAUSE ("pause"),
        CONTINUE ("continue"),
        CHANGE_QA ("changeqa"),
        CHANGE_WIN ("changewin"),
        HEART_BEAT ("heartbeat"),
        DRAG ("drag"),
        END ("end");

        private String mValue;

        EnumVPlayAction(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Toggle states. CANCEL here yields "cancel", as in the thumbs-up, wish and follow enums, so a
     * CANCEL value alone does not tell which toggle it came from.
     */
    public enum EnumCollectState{
        COLLECT ("collect"),
        CANCEL ("cancel");

        private String mValue;

        EnumCollectState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumThumbsUpState{
        THUMBS_UP ("thumbsUp"),
        CANCEL ("cancel");

        private String mValue;

        EnumThumbsUpState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumWishState{
        WISH ("wish"),
        CANCEL ("cancel");

        private String mValue;

        EnumWishState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumFollowState{
        FOLLOW ("follow"),
        CANCEL ("cancel");

        private String mValue;

        EnumFollowState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Share targets; MTIME yields "cinemaapp", the same string as StatisticParam.SELF_APP.
     */
    public enum EnumShareTo{

        WE_CHAT ("weChat"),
        MOMENTS ("moments"),
        WEIBO ("weibo"),
        QQ ("qq"),
        Q_ZONE ("qzone"),
        MTIME ("cinemaapp"),
        MESSAGE ("message"),
        MAIL ("mail"),
        LINK ("link"),
        IM ("IM");

        private String mValue;

        EnumShareTo(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Close ways; CLOSE_BTN and KEYCODE_BACK yield the same strings as the StatisticParam
     * constants of those names.
     */
    public enum EnumCloseWay{
        CLOSE_BTN ("closeBtn"),
        OTHER_AREA ("otherArea"),
        SCREEN_EDGE ("screenEdge"),
        //安卓专属
        KEYCODE_BACK("keycodeBack");

        private String mValue;

        EnumCloseWay(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Unlike the other toggle enums, CANCEL here yields "cancle", so its value does not equal
     * their CANCEL values.
     */
    public enum EnumSelectState{
        SELECT ("select"),
        CANCEL ("cancle");

        private String mValue;

        EnumSelectState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Video placement values; INTHEATERS and IOMINGSOON yield the same strings as the constants of
     * those names in EnumMovieLocation.
     */
    public enum EnumVideoLocation{
        //正在热映
        INTHEATERS ("inTheaters"),
        //即将上映
        IOMINGSOON ("comingSoon"),
        //影片详情视频
        FILMDETAIL("FilmDetail");

        private String mValue;

        EnumVideoLocation(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Movie placement values; CINEMA_SCHEDULE and FOCUS begin with capitals, so comparisons must
     * keep the exact case.
     */
    public enum EnumMovieLocation{
        //正在热映
        INTHEATERS ("inTheaters"),
        //即将上映
        IOMINGSOON ("comingSoon"),
        //影院排期页影片列表
        CINEMA_SCHEDULE("Cinema_Schedule"),
        FOCUS("Focus");

        private String mValue;

        EnumMovieLocation(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Order types as numeric strings "1" through "6", in declaration order from TICKET to VOUCHER.
     */
    public enum EnumOrderType{
        //电影
        TICKET ("1"),
        //商品
        GOODS ("2"),
        //影票+商品
        TICKETGOODS ("3"),
        //绑定来电卡
        CARD ("4"),
        //充值来电卡
        CHARGECARD ("5"),
        //代金券
        VOUCHER ("6");

        private String mValue;

        EnumOrderType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
