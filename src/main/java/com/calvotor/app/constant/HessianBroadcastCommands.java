/*
 * Defines string constants grouped into nested classes by feature area. Each group of related
 * names shares one base string, and each outcome name appends a suffix such as _notnetwork,
 * _result, _exception or _cancel to that base. Every value spells its own field name exactly, so a
 * string seen at runtime maps back to the field of the same name. Each field is a static final
 * String set from a literal, which makes it a compile-time constant: the compiler copies the text
 * into every class that reads it, so a changed value reaches callers only after they are
 * recompiled. The nested class name never appears in any value, so the values must stay distinct
 * across all groups, not just within one.
 */
package com.calvotor.app.constant;

/**
 * 用于定义Hessian网络操作类广播Commands
 */
public class HessianBroadcastCommands {

    /**
     * 电影 相关广播
     */
    public class Film {
        /**
         * Film 查询热映电影和城市(wifi)
         */
        public final static String doQueryHotFilmAndCity22_wifi_bySelf = "doQueryHotFilmAndCity22_wifi_bySelf";
        /**
         * Each outcome name is the base value with a suffix appended.
         * doQueryHotFilmAndCity22_wifi_bySelf plus _notnetwork gives this value, so names can be
         * built or split by the suffix alone, as long as they are compared with equals.
         */
        public final static String doQueryHotFilmAndCity22_wifi_bySelf_notnetwork = "doQueryHotFilmAndCity22_wifi_bySelf_notnetwork";
        public final static String doQueryHotFilmAndCity22_wifi_bySelf_result = "doQueryHotFilmAndCity22_wifi_bySelf_result";
        /**
         * Only this family has a _socketexception name, so it has six members where the family
         * below has five. A test of endsWith("_exception") does not match this value, because the
         * character before exception here is t, not an underscore, so suffix matching must check
         * this name on its own.
         */
        public final static String doQueryHotFilmAndCity22_wifi_bySelf_socketexception = "doQueryHotFilmAndCity22_wifi_bySelf_socketexception";
        public final static String doQueryHotFilmAndCity22_wifi_bySelf_exception = "doQueryHotFilmAndCity22_wifi_bySelf_exception";
        public final static String doQueryHotFilmAndCity22_wifi_bySelf_cancel = "doQueryHotFilmAndCity22_wifi_bySelf_cancel";
        /**
         * Film 查询热映电影和城市(其他网络)
         */
        public final static String doQueryHotFilmAndCity_other_bySelf = "doQueryHotFilmAndCity_other_bySelf";
        /**
         * This base shares the prefix doQueryHotFilmAndCity with the family above, so startsWith
         * on that shorter prefix matches names from both. Only the text after it, 22_wifi_bySelf
         * or _other_bySelf, tells the two apart.
         */
        public final static String doQueryHotFilmAndCity_other_bySelf_notnetwork = "doQueryHotFilmAndCity_other_bySelf_notnetwork";
        public final static String doQueryHotFilmAndCity_other_bySelf_result = "doQueryHotFilmAndCity_other_bySelf_result";
        public final static String doQueryHotFilmAndCity_other_bySelf_exception = "doQueryHotFilmAndCity_other_bySelf_exception";
        public final static String doQueryHotFilmAndCity_other_bySelf_cancel = "doQueryHotFilmAndCity_other_bySelf_cancel";
        /**
         * Film 关注或取消关注电影
         */
        public final static String payOrCancelAttention_bySelf = "payOrCancelAttention_bySelf";
        /**
         * The base itself holds Cancel, so a case-insensitive check for cancel would match every
         * name in this family. endsWith("_cancel") matches only the last name below.
         */
        public final static String payOrCancelAttention_bySelf_notnetwork = "payOrCancelAttention_bySelf_notnetwork";
        public final static String payOrCancelAttention_bySelf_result = "payOrCancelAttention_bySelf_result";
        public final static String payOrCancelAttention_bySelf_exception = "payOrCancelAttention_bySelf_exception";
        public final static String payOrCancelAttention_bySelf_cancel = "payOrCancelAttention_bySelf_cancel";
        /**
         * Film 查询电影相关图片列表
         */
        public final static String doQueryFilmPicList_bySelf = "doQueryFilmPicList_bySelf";
        /**
         * The request name doQueryFilmPicList_bySelf is a prefix of all four outcome names, so
         * startsWith on the base finds the whole family, including the request name.
         */
        public final static String doQueryFilmPicList_bySelf_notnetwork = "doQueryFilmPicList_bySelf_notnetwork";
        public final static String doQueryFilmPicList_bySelf_result = "doQueryFilmPicList_bySelf_result";
        public final static String doQueryFilmPicList_bySelf_exception = "doQueryFilmPicList_bySelf_exception";
        public final static String doQueryFilmPicList_bySelf_cancel = "doQueryFilmPicList_bySelf_cancel";
        /**
         * Film 查询电影评论列表
         */
        public final static String doQueryFilmComments_bySelf = "doQueryFilmComments_bySelf";
        /**
         * doQueryFilmComments and User's queryOwnComments both end in Comments, but their values
         * differ from the first character on. Neither family's names are a prefix or a suffix of
         * the other's.
         */
        public final static String doQueryFilmComments_bySelf_notnetwork = "doQueryFilmComments_bySelf_notnetwork";
        public final static String doQueryFilmComments_bySelf_result = "doQueryFilmComments_bySelf_result";
        public final static String doQueryFilmComments_bySelf_exception = "doQueryFilmComments_bySelf_exception";
        public final static String doQueryFilmComments_bySelf_cancel = "doQueryFilmComments_bySelf_cancel";
        /**
         * Film 查询电影详情
         */
        public final static String doQueryFilmInfo_bySelf = "doQueryFilmInfo_bySelf";
        /**
         * Because these values are compile-time constants, a switch on a String can use them
         * directly as case labels, e.g. case
         * HessianBroadcastCommands.Film.doQueryFilmInfo_bySelf_result. A non-constant value would
         * not compile there.
         */
        public final static String doQueryFilmInfo_bySelf_notnetwork = "doQueryFilmInfo_bySelf_notnetwork";
        public final static String doQueryFilmInfo_bySelf_result = "doQueryFilmInfo_bySelf_result";
        public final static String doQueryFilmInfo_bySelf_exception = "doQueryFilmInfo_bySelf_exception";
        public final static String doQueryFilmInfo_bySelf_cancel = "doQueryFilmInfo_bySelf_cancel";
        /**
         *  提交对电影评论
         */
        public final static String doSubmitFilmComment_bySelf = "doSubmitFilmComment_bySelf";
        /**
         * Field names are not in constant case, so each reference reads like the text it holds.
         * Film.doSubmitFilmComment_bySelf_result evaluates to doSubmitFilmComment_bySelf_result.
         */
        public final static String doSubmitFilmComment_bySelf_notnetwork = "doSubmitFilmComment_bySelf_notnetwork";
        public final static String doSubmitFilmComment_bySelf_result = "doSubmitFilmComment_bySelf_result";
        public final static String doSubmitFilmComment_bySelf_exception = "doSubmitFilmComment_bySelf_exception";
        public final static String doSubmitFilmComment_bySelf_cancel = "doSubmitFilmComment_bySelf_cancel";
        /**
         * 分享电影评论
         */
        public final static String doShareFilmComment_bySelf = "doShareFilmComment_bySelf";
        /**
         * Two families deal with sharing: this one and shareFilm below. Their bases differ in the
         * case of the S in Share and in the Comment part, so a case-sensitive match on either base
         * never picks up the other's names.
         */
        public final static String doShareFilmComment_bySelf_notnetwork = "doShareFilmComment_bySelf_notnetwork";
        public final static String doShareFilmComment_bySelf_result = "doShareFilmComment_bySelf_result";
        public final static String doShareFilmComment_bySelf_exception = "doShareFilmComment_bySelf_exception";
        public final static String doShareFilmComment_bySelf_cancel = "doShareFilmComment_bySelf_cancel";
        /**
         * 对电影评分
         */
        public final static String doScoreFilm_bySelf = "doScoreFilm_bySelf";
        /**
         * Nothing here derives suffixed names from the base. A family that needs a new outcome
         * needs a new field, and a name with no field does not exist at compile time.
         */
        public final static String doScoreFilm_bySelf_notnetwork = "doScoreFilm_bySelf_notnetwork";
        public final static String doScoreFilm_bySelf_result = "doScoreFilm_bySelf_result";
        public final static String doScoreFilm_bySelf_exception = "doScoreFilm_bySelf_exception";
        public final static String doScoreFilm_bySelf_cancel = "doScoreFilm_bySelf_cancel";
        /**
         * 分享电影
         */
        public final static String shareFilm_bySelf = "shareFilm_bySelf";
        /**
         * This base has no do prefix, unlike most Film bases, so grouping names by a leading do
         * would leave out this family and payOrCancelAttention.
         */
        public final static String shareFilm_bySelf_notnetwork = "shareFilm_bySelf_notnetwork";
        public final static String shareFilm_bySelf_result = "shareFilm_bySelf_result";
        public final static String shareFilm_bySelf_exception = "shareFilm_bySelf_exception";
        public final static String shareFilm_bySelf_cancel = "shareFilm_bySelf_cancel";
    }

    /**
     * 其他相关
     */
    public class More {

        /**
         * evaluate 应用评价
         */
        public final static String evaluate_bySelf = "evaluate_bySelf";
        /**
         * Only the last part of a reference such as More.evaluate_bySelf_result reaches the
         * string. Moving a field to another nested class keeps its value but breaks any source
         * that names the old class.
         */
        public final static String evaluate_bySelf_notnetwork = "evaluate_bySelf_notnetwork";
        public final static String evaluate_bySelf_result = "evaluate_bySelf_result";
        public final static String evaluate_bySelf_exception = "evaluate_bySelf_exception";
        public final static String evaluate_bySelf_cancel = "evaluate_bySelf_cancel";
        /**
         * 检查应用升级
         */
        public final static String getVersion_bySelf = "getVersion_bySelf";
        /**
         * The suffixes add 11 characters for _notnetwork, 7 for _result and _cancel, and 10 for
         * _exception. getVersion_bySelf is 17 characters, so its outcome names are 28, 24, 27 and
         * 24 characters long.
         */
        public final static String getVersion_bySelf_notnetwork = "getVersion_bySelf_notnetwork";
        public final static String getVersion_bySelf_result = "getVersion_bySelf_result";
        public final static String getVersion_bySelf_exception = "getVersion_bySelf_exception";
        public final static String getVersion_bySelf_cancel = "getVersion_bySelf_cancel";
        //提交反馈
        public final static String doSubmitConsultation22_bySelf = "doSubmitConsultation22_bySelf";
        /**
         * The digits in the base are part of the value, so doSubmitConsultation22_bySelf and a
         * base without 22 are different strings. The field name and the value carry the same
         * digits, as in every family here.
         */
        public final static String doSubmitConsultation22_bySelf_notnetwork = "doSubmitConsultation22_bySelf_notnetwork";
        public final static String doSubmitConsultation22_bySelf_result = "doSubmitConsultation22_bySelf_result";
        public final static String doSubmitConsultation22_bySelf_exception = "doSubmitConsultation22_bySelf_exception";
        public final static String doSubmitConsultation22_bySelf_cancel = "doSubmitConsultation22_bySelf_cancel";
        //获取城市和电影院
        public final static String doQueryCityAndCinema_bySelf = "doQueryCityAndCinema_bySelf";
        /**
         * doQueryCityAndCinema_bySelf and BuyTicket's doQueryCinemaInfo_bySelf share only the
         * doQuery prefix. Grouping by that prefix alone would span many families in several nested
         * classes.
         */
        public final static String doQueryCityAndCinema_bySelf_notnetwork = "doQueryCityAndCinema_bySelf_notnetwork";
        public final static String doQueryCityAndCinema_bySelf_result = "doQueryCityAndCinema_bySelf_result";
        public final static String doQueryCityAndCinema_bySelf_exception = "doQueryCityAndCinema_bySelf_exception";
        public final static String doQueryCityAndCinema_bySelf_cancel = "doQueryCityAndCinema_bySelf_cancel";

    }
    /**
     * User is an inner class, yet its fields are static compile-time constants, which Java allows.
     * Code reads them as HessianBroadcastCommands.User.login_bySelf without creating an instance
     * of User or of the outer class.
     */
    public class User {
        /**
         * User 获取自己的点评
         */
        public final static String queryOwnComments_bySelf = "queryOwnComments_bySelf";
        /**
         * queryOwnComments_bySelf is 23 characters: 16 before _bySelf and 7 for _bySelf. Its
         * _exception name is therefore 33 characters long.
         */
        public final static String queryOwnComments_bySelf_notnetwork = "queryOwnComments_bySelf_notnetwork";
        public final static String queryOwnComments_bySelf_result = "queryOwnComments_bySelf_result";
        public final static String queryOwnComments_bySelf_exception = "queryOwnComments_bySelf_exception";
        public final static String queryOwnComments_bySelf_cancel = "queryOwnComments_bySelf_cancel";
        /**
         * User 删除电影点评
         */
        public final static String doDeleteFilmComment_bySelf = "doDeleteFilmComment_bySelf";
        /**
         * Deleting a comment sits under User, while submitting one sits under Film. The enclosing
         * class only changes how source refers to a field, not the string, so the two families'
         * values can be compared or switched on together.
         */
        public final static String doDeleteFilmComment_bySelf_notnetwork = "doDeleteFilmComment_bySelf_notnetwork";
        public final static String doDeleteFilmComment_bySelf_result = "doDeleteFilmComment_bySelf_result";
        public final static String doDeleteFilmComment_bySelf_exception = "doDeleteFilmComment_bySelf_exception";
        public final static String doDeleteFilmComment_bySelf_cancel = "doDeleteFilmComment_bySelf_cancel";
        /*
       * 消息列表
       * */
        public final static String doqueryUserMessages_bySelf = "doqueryUserMessages_bySelf";
        /**
         * The lower-case q in doquery is part of the value. String comparison is case-sensitive,
         * so doQueryUserMessages_bySelf_result would not equal doqueryUserMessages_bySelf_result.
         */
        public final static String doqueryUserMessages_bySelf_notnetwork = "doqueryUserMessages_bySelf_notnetwork";
        public final static String doqueryUserMessages_bySelf_result = "doqueryUserMessages_bySelf_result";
        public final static String doqueryUserMessages_bySelf_exception = "doqueryUserMessages_bySelf_exception";
        public final static String doqueryUserMessages_bySelf_cancel = "doqueryUserMessages_bySelf_cancel";
        /*
        *订单列表
        * */
        public final static String doQueryOrders_bySelf = "doQueryOrders_bySelf";
        /**
         * doQueryOrders_bySelf and doQueryOrderBean22_bySelf share the text doQueryOrder. The next
         * character is s in one and B in the other, so startsWith on either full base keeps the
         * two families apart.
         */
        public final static String doQueryOrders_bySelf_notnetwork = "doQueryOrders_bySelf_notnetwork";
        public final static String doQueryOrders_bySelf_result = "doQueryOrders_bySelf_result";
        public final static String doQueryOrders_bySelf_exception = "doQueryOrders_bySelf_exception";
        public final static String doQueryOrders_bySelf_cancel = "doQueryOrders_bySelf_cancel";
        /*更新头像*/
        public final static String uploadUserPhoto_bySelf = "uploadUserPhoto_bySelf";
        /**
         * If two constants held the same text, a String switch listing both as case labels would
         * fail to compile as a duplicate label, and an equals chain would send both to whichever
         * branch came first. uploadUserPhoto_bySelf and its suffixed forms appear in no other
         * family.
         */
        public final static String uploadUserPhoto_bySelf_notnetwork = "uploadUserPhoto_bySelf_notnetwork";
        public final static String uploadUserPhoto_bySelf_result = "uploadUserPhoto_bySelf_result";
        public final static String uploadUserPhoto_bySelf_exception = "uploadUserPhoto_bySelf_exception";
        public final static String uploadUserPhoto_bySelf_cancel = "uploadUserPhoto_bySelf_cancel";
        /*
        * 修改用户信息接口
        * */
        public final static String modifyMember_bySelf = "modifyMember_bySelf";
        /**
         * modifyMember_bySelf and modifyPass_bySelf both begin with modify and first differ at the
         * M and P that follow. Only a check on the full base, not on modify alone, picks out one
         * family.
         */
        public final static String modifyMember_bySelf_notnetwork = "modifyMember_bySelf_notnetwork";
        public final static String modifyMember_bySelf_result = "modifyMember_bySelf_result";
        public final static String modifyMember_bySelf_exception = "modifyMember_bySelf_exception";
        public final static String modifyMember_bySelf_cancel = "modifyMember_bySelf_cancel";
        /*
            用户登录
        * */
        public final static String login_bySelf = "login_bySelf";
        /**
         * login_bySelf is the shortest base here, at 12 characters. Adding _notnetwork gives 23
         * characters, and adding _result or _cancel gives 19.
         */
        public final static String login_bySelf_notnetwork = "login_bySelf_notnetwork";
        public final static String login_bySelf_result = "login_bySelf_result";
        public final static String login_bySelf_exception = "login_bySelf_exception";
        public final static String login_bySelf_cancel = "login_bySelf_cancel";
        /*
            用户注册
        * */
        public final static String register22_bySelf = "register22_bySelf";
        /**
         * The digits 22 sit before _bySelf, so every name in this family contains
         * register22_bySelf and none contains register_bySelf.
         */
        public final static String register22_bySelf_notnetwork = "register22_bySelf_notnetwork";
        public final static String register22_bySelf_result = "register22_bySelf_result";
        public final static String register22_bySelf_exception = "register22_bySelf_exception";
        public final static String register22_bySelf_cancel = "register22_bySelf_cancel";
        /*
           重新发送验证码
       * */
        public final static String resendConfirmCode_bySelf = "resendConfirmCode_bySelf";
        /**
         * This family shares its suffixes with register22 above. A resend outcome is told apart
         * from a registration outcome only by the base, never by the suffix.
         */
        public final static String resendConfirmCode_bySelf_notnetwork = "resendConfirmCode_bySelf_notnetwork";
        public final static String resendConfirmCode_bySelf_result = "resendConfirmCode_bySelf_result";
        public final static String resendConfirmCode_bySelf_exception = "resendConfirmCode_bySelf_exception";
        public final static String resendConfirmCode_bySelf_cancel = "resendConfirmCode_bySelf_cancel";
        /*
           找回密码
       * */
        public final static String doFindPass_bySelf = "doFindPass_bySelf";
        /**
         * doFindPass, modifyPass and resetPass all end their base in Pass before _bySelf.
         * contains("Pass_bySelf") matches all three families at once, while a full-base test
         * selects one.
         */
        public final static String doFindPass_bySelf_notnetwork = "doFindPass_bySelf_notnetwork";
        public final static String doFindPass_bySelf_result = "doFindPass_bySelf_result";
        public final static String doFindPass_bySelf_exception = "doFindPass_bySelf_exception";
        public final static String doFindPass_bySelf_cancel = "doFindPass_bySelf_cancel";

        /*
           修改登录密码
       * */
        public final static String modifyPass_bySelf = "modifyPass_bySelf";
        /**
         * Each value is a literal, so the JVM interns it: every read of modifyPass_bySelf_result
         * yields the same String object. The same text built at runtime is a separate object that
         * equals it but is not == to it.
         */
        public final static String modifyPass_bySelf_notnetwork = "modifyPass_bySelf_notnetwork";
        public final static String modifyPass_bySelf_result = "modifyPass_bySelf_result";
        public final static String modifyPass_bySelf_exception = "modifyPass_bySelf_exception";
        public final static String modifyPass_bySelf_cancel = "modifyPass_bySelf_cancel";
        /*
            重置登录密码
       * */
        public final static String resetPass_bySelf = "resetPass_bySelf";
        /**
         * resetPass_bySelf and resetMobileNo21_bySelf both begin with reset. The next character, P
         * or M, is where the two families' names first differ.
         */
        public final static String resetPass_bySelf_notnetwork = "resetPass_bySelf_notnetwork";
        public final static String resetPass_bySelf_result = "resetPass_bySelf_result";
        public final static String resetPass_bySelf_exception = "resetPass_bySelf_exception";
        public final static String resetPass_bySelf_cancel = "resetPass_bySelf_cancel";
        //查询会员卡基本信息
        public final static String doQueryCardBasicInfo_bySelf = "doQueryCardBasicInfo_bySelf";
        /**
         * doQueryCardBasicInfo_bySelf and BuyTicket's doQueryCardPayMoney_bySelf share
         * doQueryCard. A prefix test on doQueryCard gathers names from both families across two
         * nested classes.
         */
        public final static String doQueryCardBasicInfo_bySelf_notnetwork = "doQueryCardBasicInfo_bySelf_notnetwork";
        public final static String doQueryCardBasicInfo_bySelf_result = "doQueryCardBasicInfo_bySelf_result";
        public final static String doQueryCardBasicInfo_bySelf_exception = "doQueryCardBasicInfo_bySelf_exception";
        public final static String doQueryCardBasicInfo_bySelf_cancel = "doQueryCardBasicInfo_bySelf_cancel";
        //查询充值列表
        public final static String doQueryOrderBean22_bySelf = "doQueryOrderBean22_bySelf";
        /**
         * doQueryOrderBean22_bySelf is 25 characters, 18 before _bySelf, so its _notnetwork name
         * is 36 characters long.
         */
        public final static String doQueryOrderBean22_bySelf_notnetwork = "doQueryOrderBean22_bySelf_notnetwork";
        public final static String doQueryOrderBean22_bySelf_result = "doQueryOrderBean22_bySelf_result";
        public final static String doQueryOrderBean22_bySelf_exception = "doQueryOrderBean22_bySelf_exception";
        public final static String doQueryOrderBean22_bySelf_cancel = "doQueryOrderBean22_bySelf_cancel";
        //创建充值订单
        public final static String doCreateCardRecharge22_bySelf = "doCreateCardRecharge22_bySelf";
        /**
         * This family and BuyTicket's doCreateTempOrder2 both begin with doCreate, but they carry
         * different digits: 22 here and 2 there. The digits are literal text and must match
         * exactly in any hand-written string.
         */
        public final static String doCreateCardRecharge22_bySelf_notnetwork = "doCreateCardRecharge22_bySelf_notnetwork";
        public final static String doCreateCardRecharge22_bySelf_result = "doCreateCardRecharge22_bySelf_result";
        public final static String doCreateCardRecharge22_bySelf_exception = "doCreateCardRecharge22_bySelf_exception";
        public final static String doCreateCardRecharge22_bySelf_cancel = "doCreateCardRecharge22_bySelf_cancel";
        //通过支付宝完成会员卡充值
        public final static String doCardRechargeByAlipay22_bySelf = "doCardRechargeByAlipay22_bySelf";
        /**
         * The base contains Alipay, as do doConfirmOrderByAlipayAll and
         * doConfirmOrderByAlipaySafeModeAll in BuyTicket. contains("Alipay") therefore matches
         * names in three families spread over two nested classes.
         */
        public final static String doCardRechargeByAlipay22_bySelf_notnetwork = "doCardRechargeByAlipay22_bySelf_notnetwork";
        public final static String doCardRechargeByAlipay22_bySelf_result = "doCardRechargeByAlipay22_bySelf_result";
        public final static String doCardRechargeByAlipay22_bySelf_exception = "doCardRechargeByAlipay22_bySelf_exception";
        public final static String doCardRechargeByAlipay22_bySelf_cancel = "doCardRechargeByAlipay22_bySelf_cancel";
        /*
            发送手机验证码,用于更换绑定的手机号
       * */
        public final static String requireResetMobileNo21_bySelf= "requireResetMobileNo21_bySelf";
        /**
         * The extra spaces after String in some declarations have no effect on the values. Each
         * value still equals its field name, e.g. requireResetMobileNo21_bySelf_notnetwork.
         */
        public final static String  requireResetMobileNo21_bySelf_notnetwork= "requireResetMobileNo21_bySelf_notnetwork";
        public final static String requireResetMobileNo21_bySelf_result= "requireResetMobileNo21_bySelf_result";
        public final static String  requireResetMobileNo21_bySelf_exception= "requireResetMobileNo21_bySelf_exception";
        public final static String requireResetMobileNo21_bySelf_cancel= "requireResetMobileNo21_bySelf_cancel";
        /*
          更换绑定的手机号
     * */
        public final static String resetMobileNo21_bySelf= "resetMobileNo21_bySelf";
        /**
         * Case separates this family from the one above. requireResetMobileNo21_bySelf_result
         * contains ResetMobileNo21_bySelf_result with a capital R, so a case-sensitive
         * endsWith("resetMobileNo21_bySelf_result") matches only this family, while a suffix test
         * on lower-cased text would match both.
         */
        public final static String  resetMobileNo21_bySelf_notnetwork= "resetMobileNo21_bySelf_notnetwork";
        public final static String  resetMobileNo21_bySelf_result= "resetMobileNo21_bySelf_result";
        public final static String  resetMobileNo21_bySelf_exception= "resetMobileNo21_bySelf_exception";
        public final static String  resetMobileNo21_bySelf_cancel= "resetMobileNo21_bySelf_cancel";
    }

    /**
     * TakeTicket is the only nested class holding a single family. Like the others, it is an inner
     * class whose constants are read statically, e.g.
     * HessianBroadcastCommands.TakeTicket.doQueryUnExchangeTicket_bySelf_result.
     */
    public class TakeTicket {
        /**
         * TakeTicket 查询未兑现订单列表
         */
        public final static String doQueryUnExchangeTicket_bySelf = "doQueryUnExchangeTicket_bySelf";
        /**
         * doQueryUnExchangeTicket_bySelf is 30 characters, 23 before _bySelf, so its _cancel name
         * is 37 characters long.
         */
        public final static String doQueryUnExchangeTicket_bySelf_notnetwork = "doQueryUnExchangeTicket_bySelf_notnetwork";
        public final static String doQueryUnExchangeTicket_bySelf_result = "doQueryUnExchangeTicket_bySelf_result";
        public final static String doQueryUnExchangeTicket_bySelf_exception = "doQueryUnExchangeTicket_bySelf_exception";
        public final static String doQueryUnExchangeTicket_bySelf_cancel = "doQueryUnExchangeTicket_bySelf_cancel";

    }

    /**
     * 购票相关
     */
    public class BuyTicket {

        /**
         * BuyTicket 查询影院信息
         */
        public final static String doQueryCinemaInfo_bySelf = "doQueryCinemaInfo_bySelf";
        /**
         * doQueryCinemaInfo, doQueryCinemaDayShows and doQueryCinemaGoodsByCinemaId all begin with
         * doQueryCinema, so that prefix alone gathers three families. Only the full base ending in
         * _bySelf keeps each one separate.
         */
        public final static String doQueryCinemaInfo_bySelf_notnetwork = "doQueryCinemaInfo_bySelf_notnetwork";
        public final static String doQueryCinemaInfo_bySelf_result = "doQueryCinemaInfo_bySelf_result";
        public final static String doQueryCinemaInfo_bySelf_exception = "doQueryCinemaInfo_bySelf_exception";
        public final static String doQueryCinemaInfo_bySelf_cancel = "doQueryCinemaInfo_bySelf_cancel";
        /**
         * BuyTicket 获取指定日期电影场次列表
         */
        public final static String doQueryCinemaDayShows_bySelf = "doQueryCinemaDayShows_bySelf";
        public final static String doQueryCinemaDayShows_bySelf_notnetwork = "doQueryCinemaDayShows_bySelf_notnetwork";
        public final static String doQueryCinemaDayShows_bySelf_result = "doQueryCinemaDayShows_bySelf_result";
        public final static String doQueryCinemaDayShows_bySelf_exception = "doQueryCinemaDayShows_bySelf_exception";
        public final static String doQueryCinemaDayShows_bySelf_cancel = "doQueryCinemaDayShows_bySelf_cancel";
        /**
         * Only this family and doQueryShowSeats below carry a _time name, giving them six members.
         * _time is 5 characters, so this value is doQueryCinemaDayShows_bySelf (28 characters)
         * plus 5, for 33 in all.
         */
        public final static String doQueryCinemaDayShows_bySelf_time = "doQueryCinemaDayShows_bySelf_time";
        /**
         * BuyTicket 取得场次座位图信息
         */
        public final static String doQueryShowSeats_bySelf = "doQueryShowSeats_bySelf";
        public final static String doQueryShowSeats_bySelf_notnetwork = "doQueryShowSeats_bySelf_notnetwork";
        public final static String doQueryShowSeats_bySelf_result = "doQueryShowSeats_bySelf_result";
        public final static String doQueryShowSeats_bySelf_exception = "doQueryShowSeats_bySelf_exception";
        public final static String doQueryShowSeats_bySelf_cancel = "doQueryShowSeats_bySelf_cancel";
        /**
         * As with the day-shows family, _time is a sixth member. Any list of suffixes meant to
         * cover every family needs _time for these two families only. Here the value is 28
         * characters: 23 for the base plus 5.
         */
        public final static String doQueryShowSeats_bySelf_time = "doQueryShowSeats_bySelf_time";
        /**
         *  创建临时订单
         */
        public final static String doCreateTempOrder2_bySelf = "doCreateTempOrder2_bySelf";
        /**
         * The _cancel outcome of this family, doCreateTempOrder2_bySelf_cancel, is a different
         * string from doCancelOrder_bySelf below. The two share no prefix beyond do, so the suffix
         * outcome and the cancel-order request are told apart by their whole values.
         */
        public final static String doCreateTempOrder2_bySelf_notnetwork = "doCreateTempOrder2_bySelf_notnetwork";
        public final static String doCreateTempOrder2_bySelf_result = "doCreateTempOrder2_bySelf_result";
        public final static String doCreateTempOrder2_bySelf_exception = "doCreateTempOrder2_bySelf_exception";
        public final static String doCreateTempOrder2_bySelf_cancel = "doCreateTempOrder2_bySelf_cancel";
        /**
         *  获取影院商品信息列表
         */
        public final static String doQueryCinemaGoodsByCinemaId_bySelf = "doQueryCinemaGoodsByCinemaId_bySelf";
        /**
         * Cinema appears twice in this base. A test for the substring Cinema matches names here,
         * in doQueryCinemaInfo and doQueryCinemaDayShows, and in More's doQueryCityAndCinema.
         */
        public final static String doQueryCinemaGoodsByCinemaId_bySelf_notnetwork = "doQueryCinemaGoodsByCinemaId_bySelf_notnetwork";
        public final static String doQueryCinemaGoodsByCinemaId_bySelf_result = "doQueryCinemaGoodsByCinemaId_bySelf_result";
        public final static String doQueryCinemaGoodsByCinemaId_bySelf_exception = "doQueryCinemaGoodsByCinemaId_bySelf_exception";
        public final static String doQueryCinemaGoodsByCinemaId_bySelf_cancel = "doQueryCinemaGoodsByCinemaId_bySelf_cancel";
        /**
         *  根据优惠卡查询价格
         */
        public final static String doQueryPriceByDiscountCard_bySelf = "doQueryPriceByDiscountCard_bySelf";
        /**
         * DiscountCard appears in this base and in useDiscountCard and cacelDiscountCard below. A
         * match on DiscountCard_bySelf collects all three families.
         */
        public final static String doQueryPriceByDiscountCard_bySelf_notnetwork = "doQueryPriceByDiscountCard_bySelf_notnetwork";
        public final static String doQueryPriceByDiscountCard_bySelf_result = "doQueryPriceByDiscountCard_bySelf_result";
        public final static String doQueryPriceByDiscountCard_bySelf_exception = "doQueryPriceByDiscountCard_bySelf_exception";
        public final static String doQueryPriceByDiscountCard_bySelf_cancel = "doQueryPriceByDiscountCard_bySelf_cancel";
        /**
         *  查询订单支付积分
         */
        public final static String doQueryOrderPayScore_bySelf = "doQueryOrderPayScore_bySelf";
        /**
         * Score appears in this base, in doConfirmOrderByScore below and in Film's doScoreFilm.
         * contains("Score") therefore spans three families in two nested classes.
         */
        public final static String doQueryOrderPayScore_bySelf_notnetwork = "doQueryOrderPayScore_bySelf_notnetwork";
        public final static String doQueryOrderPayScore_bySelf_result = "doQueryOrderPayScore_bySelf_result";
        public final static String doQueryOrderPayScore_bySelf_exception = "doQueryOrderPayScore_bySelf_exception";
        public final static String doQueryOrderPayScore_bySelf_cancel = "doQueryOrderPayScore_bySelf_cancel";
        /**
         * BuyTicket 作废订单
         */
        public final static String doCancelOrder_bySelf = "doCancelOrder_bySelf";
        /**
         * The last name of this family, doCancelOrder_bySelf_cancel, holds cancel twice in
         * different cases. endsWith("_cancel") matches only that name, while a case-sensitive
         * contains("Cancel") matches every name in the family.
         */
        public final static String doCancelOrder_bySelf_notnetwork = "doCancelOrder_bySelf_notnetwork";
        public final static String doCancelOrder_bySelf_result = "doCancelOrder_bySelf_result";
        public final static String doCancelOrder_bySelf_exception = "doCancelOrder_bySelf_exception";
        public final static String doCancelOrder_bySelf_cancel = "doCancelOrder_bySelf_cancel";
        /**
         * 退票申请
         */
        public final static String doRefundOrder_bySelf = "doRefundOrder_bySelf";
        /**
         * doRefundOrder_bySelf and doCancelOrder_bySelf both end in Order_bySelf and first differ
         * at the third character, R or C. Any shared handling of the two has to list both bases.
         */
        public final static String doRefundOrder_bySelf_notnetwork = "doRefundOrder_bySelf_notnetwork";
        public final static String doRefundOrder_bySelf_result = "doRefundOrder_bySelf_result";
        public final static String doRefundOrder_bySelf_exception = "doRefundOrder_bySelf_exception";
        public final static String doRefundOrder_bySelf_cancel = "doRefundOrder_bySelf_cancel";
        /**
         * 查询会员卡支付金额
         */
        public final static String doQueryCardPayMoney_bySelf = "doQueryCardPayMoney_bySelf";
        /**
         * The base is 26 characters: doQueryCardPayMoney is 19 and _bySelf adds 7. Its _exception
         * name is therefore 36 characters long.
         */
        public final static String doQueryCardPayMoney_bySelf_notnetwork = "doQueryCardPayMoney_bySelf_notnetwork";
        public final static String doQueryCardPayMoney_bySelf_result = "doQueryCardPayMoney_bySelf_result";
        public final static String doQueryCardPayMoney_bySelf_exception = "doQueryCardPayMoney_bySelf_exception";
        public final static String doQueryCardPayMoney_bySelf_cancel = "doQueryCardPayMoney_bySelf_cancel";
        // 锁定优惠券
        public final static String doLockCoupons_bySelf = "doLockCoupons_bySelf";
        /**
         * doLockCoupons_bySelf and doUnLockCouponsBySnid_bySelf differ right after do, with L
         * against U, so neither family's names are a prefix of the other's.
         * contains("LockCoupons") matches both.
         */
        public final static String doLockCoupons_bySelf_notnetwork = "doLockCoupons_bySelf_notnetwork";
        public final static String doLockCoupons_bySelf_result = "doLockCoupons_bySelf_result";
        public final static String doLockCoupons_bySelf_exception = "doLockCoupons_bySelf_exception";
        public final static String doLockCoupons_bySelf_cancel = "doLockCoupons_bySelf_cancel";
        // 根据snid解锁优惠券
        public final static String doUnLockCouponsBySnid_bySelf = "doUnLockCouponsBySnid_bySelf";
        /**
         * Of the three bases holding Coupons (lock, this one and addCoupons), only this one has
         * text after Coupons, namely BySnid. endsWith("Coupons_bySelf") on a request name
         * therefore picks the other two.
         */
        public final static String doUnLockCouponsBySnid_bySelf_notnetwork = "doUnLockCouponsBySnid_bySelf_notnetwork";
        public final static String doUnLockCouponsBySnid_bySelf_result = "doUnLockCouponsBySnid_bySelf_result";
        public final static String doUnLockCouponsBySnid_bySelf_exception = "doUnLockCouponsBySnid_bySelf_exception";
        public final static String doUnLockCouponsBySnid_bySelf_cancel = "doUnLockCouponsBySnid_bySelf_cancel";
        /**
         * 积分支付确认订单
         */
        public final static String doConfirmOrderByScore_bySelf = "doConfirmOrderByScore_bySelf";
        /**
         * Five bases start with doConfirmOrderBy, ending in Score, AlipayAll, AlipaySafeModeAll,
         * CardAll or ExTicket. That prefix groups all the order-confirm families, and the rest of
         * the base picks one.
         */
        public final static String doConfirmOrderByScore_bySelf_notnetwork = "doConfirmOrderByScore_bySelf_notnetwork";
        public final static String doConfirmOrderByScore_bySelf_result = "doConfirmOrderByScore_bySelf_result";
        public final static String doConfirmOrderByScore_bySelf_exception = "doConfirmOrderByScore_bySelf_exception";
        public final static String doConfirmOrderByScore_bySelf_cancel = "doConfirmOrderByScore_bySelf_cancel";
        /**
         * 支付宝支付确认订单
         */
        public final static String doConfirmOrderByAlipayAll_bySelf = "doConfirmOrderByAlipayAll_bySelf";
        /**
         * This base shares doConfirmOrderByAlipay with the safe-mode family below. After that,
         * this base continues with All_bySelf and the other with SafeModeAll_bySelf, so startsWith
         * on this full base never matches a safe-mode name.
         */
        public final static String doConfirmOrderByAlipayAll_bySelf_notnetwork = "doConfirmOrderByAlipayAll_bySelf_notnetwork";
        public final static String doConfirmOrderByAlipayAll_bySelf_result = "doConfirmOrderByAlipayAll_bySelf_result";
        public final static String doConfirmOrderByAlipayAll_bySelf_exception = "doConfirmOrderByAlipayAll_bySelf_exception";
        public final static String doConfirmOrderByAlipayAll_bySelf_cancel = "doConfirmOrderByAlipayAll_bySelf_cancel";
        /**
         * 支付宝安全支付确认订单
         */
        public final static String doConfirmOrderByAlipaySafeModeAll_bySelf = "doConfirmOrderByAlipaySafeModeAll_bySelf";
        /**
         * At 40 characters, 33 before _bySelf, this is the longest base here. Its _notnetwork name
         * reaches 51 characters.
         */
        public final static String doConfirmOrderByAlipaySafeModeAll_bySelf_notnetwork = "doConfirmOrderByAlipaySafeModeAll_bySelf_notnetwork";
        public final static String doConfirmOrderByAlipaySafeModeAll_bySelf_result = "doConfirmOrderByAlipaySafeModeAll_bySelf_result";
        public final static String doConfirmOrderByAlipaySafeModeAll_bySelf_exception = "doConfirmOrderByAlipaySafeModeAll_bySelf_exception";
        public final static String doConfirmOrderByAlipaySafeModeAll_bySelf_cancel = "doConfirmOrderByAlipaySafeModeAll_bySelf_cancel";
        /**
         * 会员卡支付确认订单
         */
        public final static String doConfirmOrderByCardAll_bySelf = "doConfirmOrderByCardAll_bySelf";
        /**
         * This base, AlipayAll and the safe-mode base all end in All_bySelf.
         * endsWith("All_bySelf") on a request name selects exactly those three confirm families.
         */
        public final static String doConfirmOrderByCardAll_bySelf_notnetwork = "doConfirmOrderByCardAll_bySelf_notnetwork";
        public final static String doConfirmOrderByCardAll_bySelf_result = "doConfirmOrderByCardAll_bySelf_result";
        public final static String doConfirmOrderByCardAll_bySelf_exception = "doConfirmOrderByCardAll_bySelf_exception";
        public final static String doConfirmOrderByCardAll_bySelf_cancel = "doConfirmOrderByCardAll_bySelf_cancel";
        /**
         * 兑换券支付确认订单
         */
        public final static String doConfirmOrderByExTicket_bySelf = "doConfirmOrderByExTicket_bySelf";
        /**
         * ExTicket occurs in this base and in cancelAllExTicketsOfOrder,
         * cancelSeatExTicketsOfOrder and useExTicket below. contains("ExTicket") therefore spans
         * four families.
         */
        public final static String doConfirmOrderByExTicket_bySelf_notnetwork = "doConfirmOrderByExTicket_bySelf_notnetwork";
        public final static String doConfirmOrderByExTicket_bySelf_result = "doConfirmOrderByExTicket_bySelf_result";
        public final static String doConfirmOrderByExTicket_bySelf_exception = "doConfirmOrderByExTicket_bySelf_exception";
        public final static String doConfirmOrderByExTicket_bySelf_cancel = "doConfirmOrderByExTicket_bySelf_cancel";
        /**
         * 购买商品
         */
        public final static String doBugGood2_bySelf = "doBugGood2_bySelf";
        /**
         * Field names and values agree, so a reference must use the exact spelling doBugGood2,
         * including the digit, to compile and to yield this text.
         */
        public final static String doBugGood2_bySelf_notnetwork = "doBugGood2_bySelf_notnetwork";
        public final static String doBugGood2_bySelf_result = "doBugGood2_bySelf_result";
        public final static String doBugGood2_bySelf_exception = "doBugGood2_bySelf_exception";
        public final static String doBugGood2_bySelf_cancel = "doBugGood2_bySelf_cancel";
        /**
         * 使用优惠卡
         */
        public final static String useDiscountCard_bySelf = "useDiscountCard_bySelf";
        /**
         * useDiscountCard and cacelDiscountCard below differ only in their first word, followed by
         * the same DiscountCard_bySelf text. Every suffixed name in one family has a counterpart
         * in the other with the same ending.
         */
        public final static String useDiscountCard_bySelf_notnetwork = "useDiscountCard_bySelf_notnetwork";
        public final static String useDiscountCard_bySelf_result = "useDiscountCard_bySelf_result";
        public final static String useDiscountCard_bySelf_exception = "useDiscountCard_bySelf_exception";
        public final static String useDiscountCard_bySelf_cancel = "useDiscountCard_bySelf_cancel";
        /**
         * 取消优惠卡
         */
        public final static String cacelDiscountCard_bySelf = "cacelDiscountCard_bySelf";
        /**
         * Finding the cancel outcome here needs the trailing _cancel.
         * cacelDiscountCard_bySelf_result does not contain cancel at all, and
         * cacelDiscountCard_bySelf_cancel contains it only at its end.
         */
        public final static String cacelDiscountCard_bySelf_notnetwork = "cacelDiscountCard_bySelf_notnetwork";
        public final static String cacelDiscountCard_bySelf_result = "cacelDiscountCard_bySelf_result";
        public final static String cacelDiscountCard_bySelf_exception = "cacelDiscountCard_bySelf_exception";
        public final static String cacelDiscountCard_bySelf_cancel = "cacelDiscountCard_bySelf_cancel";
        /**
         * 取消订单的全部兑换券
         */
        public final static String cancelAllExTicketsOfOrder_bySelf = "cancelAllExTicketsOfOrder_bySelf";
        /**
         * Every name here begins with lower-case cancel, so startsWith("cancel") matches this
         * family and the seat family below. Only the last name of each contains _cancel, so
         * endsWith("_cancel") is the test that isolates that outcome.
         */
        public final static String cancelAllExTicketsOfOrder_bySelf_notnetwork = "cancelAllExTicketsOfOrder_bySelf_notnetwork";
        public final static String cancelAllExTicketsOfOrder_bySelf_result = "cancelAllExTicketsOfOrder_bySelf_result";
        public final static String cancelAllExTicketsOfOrder_bySelf_exception = "cancelAllExTicketsOfOrder_bySelf_exception";
        public final static String cancelAllExTicketsOfOrder_bySelf_cancel = "cancelAllExTicketsOfOrder_bySelf_cancel";
        /**
         * 取消座位的兑换券
         */
        public final static String cancelSeatExTicketsOfOrder_bySelf = "cancelSeatExTicketsOfOrder_bySelf";
        /**
         * This family and cancelAllExTicketsOfOrder differ only in Seat or All. A suffix test on
         * ExTicketsOfOrder_bySelf_result matches the result name of both.
         */
        public final static String cancelSeatExTicketsOfOrder_bySelf_notnetwork = "cancelSeatExTicketsOfOrder_bySelf_notnetwork";
        public final static String cancelSeatExTicketsOfOrder_bySelf_result = "cancelSeatExTicketsOfOrder_bySelf_result";
        public final static String cancelSeatExTicketsOfOrder_bySelf_exception = "cancelSeatExTicketsOfOrder_bySelf_exception";
        public final static String cancelSeatExTicketsOfOrder_bySelf_cancel = "cancelSeatExTicketsOfOrder_bySelf_cancel";
        /**
         * 使用兑换券
         */
        public final static String useExTicket_bySelf = "useExTicket_bySelf";
        /**
         * useExTicket_bySelf is 18 characters, so useExTicket_bySelf_result is 25. Unlike the two
         * cancel families, this base has ExTicket in the singular, followed directly by _bySelf.
         */
        public final static String useExTicket_bySelf_notnetwork = "useExTicket_bySelf_notnetwork";
        public final static String useExTicket_bySelf_result = "useExTicket_bySelf_result";
        public final static String useExTicket_bySelf_exception = "useExTicket_bySelf_exception";
        public final static String useExTicket_bySelf_cancel = "useExTicket_bySelf_cancel";
        /**
         * 添加优惠券
         */
        public final static String addCoupons_bySelf = "addCoupons_bySelf";
        /**
         * addCoupons_bySelf is the last family in the class. A family added after it keeps the
         * same scheme: a base ending in _bySelf, one field per suffix, and each field holding its
         * own name as its value.
         */
        public final static String addCoupons_bySelf_notnetwork = "addCoupons_bySelf_notnetwork";
        public final static String addCoupons_bySelf_result = "addCoupons_bySelf_result";
        public final static String addCoupons_bySelf_exception = "addCoupons_bySelf_exception";
        public final static String addCoupons_bySelf_cancel = "addCoupons_bySelf_cancel";

    }
}
