/*
 * Holds event key strings as public static String fields, one lowercase, underscore-separated
 * value per field, grouped by screen under the section comments. Nothing here computes or checks
 * anything: callers read a field and pass its value on, and the class keeps no state beyond these
 * fields. Most values chain segments for area, screen, action and target, so a key can be read
 * left to right, as in home_click_periphery_food_details. Most fields are final and set from
 * literals, so Java copies their values into each class that reads them at compile time. Several
 * fields in the film list, cinema and film detail sections lack final and are read at run time
 * instead.
 */
package com.calvotor.app.constants;

/**
 * Only static fields are declared, so code refers to them as StatConstants.NAME and an instance
 * adds nothing.
 */
public class StatConstants {
// 首页.
    public static final String HOME_CONTENT="home_content";
    public static final String HOME_ACTIVITY="home_activity";
    public static final String HOME_MY="home_activity";

    //券
    public static final String MY_TICKET_CLICK_DELETE="my_ticket_click_delete";
    //未取票
    public static final String HOME_MY_UNPICKUP_TICKET="home_my_unpickup_ticket";
    //心动
    public static final String HOME_DATE_FRIEND_FANS_ALL="home_date_friend_fans_all";
    public static final String HOME_DATE_FRIEND_FANS_ONLY="home_date_friend_fans_only";
    public static final String HOME_DATE_FRIEND_ATTENTION_ALL="home_date_friend_attention_all";
    /**
     * Both the field name and the value omit the home_ prefix that the three keys above carry, so
     * it sorts apart from them in any list of keys.
     */
    public static final String DATE_FRIEND_ATTENTION_ONLY="date_friend_attention_only";
    //发布日程
    public static final String HOME_DATE_DELETE_CONFIRM="home_date_delete_confirm";
    /**
     * The value keeps the spelling buttone exactly as written. Renaming the field only touches
     * Java references, but editing the string produces a different key.
     */
    public static final String HOME_DATE_BUTTONE_DELETE="home_date_buttone_delete";
    public static final String HOME_CLICK_DATE_ANYFRIEND="home_click_date_anyfriend";
    public static final String HOME_CLICK_DATE_BOYFRIEND="home_click_date_boyfriend";
    public static final String HOME_CLICK_DATE_CONFIRMDATE="home_click_date_confirmdate";
    public static final String HOME_CLICK_DATE_GIRLFRIEND="home_click_date_girlfriend";
    public static final String HOME_CLICK_DATE_TIME="home_click_date_time";

    //周边
    public static final String HOME_CLICK_PERIPHERY="home_click_periphery";
    public static final String HOME_CLICK_PERIPHERY_CHANGECINEMA="home_click_periphery_changecinema";
    public static final String HOME_CLICK_PERIPHERY_FOOD="home_click_periphery_food";
    public static final String HOME_CLICK_PERIPHERY_FOOD_DETAILS="home_click_periphery_food_details";
    public static final String HOME_CLICK_PERIPHERY_GAME="home_click_periphery_game";
    public static final String HOME_CLICK_PERIPHERY_GAME_DETAILS="home_click_periphery_game_details";
    public static final String HOME_CLICK_PERIPHERY_HOTEL="home_click_periphery_hotel";
    public static final String HOME_CLICK_PERIPHERY_HOTEL_DETAILS="home_click_periphery_hotel_details";
    /**
     * The sale entries nest one level deeper than the others, home_click_periphery_sale + _food,
     * _game, _forfemale or _sms, with _all and _details beside them.
     */
    public static final String HOME_CLICK_PERIPHERY_SALE="home_click_periphery_sale";
    public static final String HOME_CLICK_PERIPHERY_SALE_ALL="home_click_periphery_sale_all";
    public static final String HOME_CLICK_PERIPHERY_SALE_DETAILS="home_click_periphery_sale_details";
    public static final String HOME_CLICK_PERIPHERY_SALE_FOOD="home_click_periphery_sale_food";
    public static final String HOME_CLICK_PERIPHERY_SALE_FORFEMALE="home_click_periphery_sale_forfemale";
    public static final String HOME_CLICK_PERIPHERY_SALE_GAME="home_click_periphery_sale_game";
    public static final String HOME_CLICK_PERIPHERY_SALE_SMS="home_click_periphery_sale_sms";

    //我

    public static final String HOME_MY_CLICK_DATE ="home_my_click_date" ;
    public static final String HOME_MY_CLICK_DATE_MYDATE="home_my_click_date_mydate";
    public static final String HOME_MY_CLICK_DATE_OTHERDATE="home_my_click_date_otherdate";
    public static final String HOME_MY_CLICK_DATE_STARMORE="home_my_click_date_starmore";
    public static final String HOME_MY_CLICK_DATE_SUCDATE="home_my_click_date_sucdate";
    public static final String HOME_MY_CLICK_DATE_ONLYMORE="home_my_click_date_onlymore";
    public static final String HOME_MY_CLICK_DATE_PLAZAMORE="home_my_click_date_plazamore";
    public static final String HOME_MY_CLICK_DATE_MESSAGEBUTTON="home_my_click_date_messagebutton";
    /**
     * This value and its changeTabutton siblings contain an uppercase T. String.equals is
     * case-sensitive, so a match needs that letter exactly as written.
     */
    public static final String HOME_MY_CLICK_DATE_CHANGETABUTTON="home_my_click_date_changeTabutton";
    public static final String HOME_MY_CLICK_DATE_MYDATE_MESSAGEBUTTON="home_my_click_date_mydate_messagebutton";
    public static final String HOME_MY_CLICK_DATE_MYDATE_CHANGETABUTTON="home_my_click_date_mydate_changeTabutton";
    public static final String HOME_MY_CLICK_DATE_DATEDETAIL_MESSAGEBUTTON="home_my_click_date_datedetail_messagebutton";
    public static final String HOME_MY_CLICK_DATE_DATEDETAIL_CHANGETABUTTON="home_my_click_date_datedetail_changeTabutton";
    public static final String HOME_MY_CLICK_DATE_SUCDATE_MESSAGEBUTTON="home_my_click_date_sucdate_messagebutton";
    public static final String HOME_MY_CLICK_DATE_INVITE_CONFIRMBUTTON="home_my_click_date_invite_confirmbutton";
    /**
     * The values keep cancle and requeste as spelled. Any other code that compares against these
     * keys must use the same spelling.
     */
    public static final String HOME_MY_CLICK_DATE_INVITE_CANCLEBUTTON="home_my_click_date_invite_canclebutton";
    public static final String HOME_MY_CLICK_DATE_REQUESTE_CONFIRMBUTTON="home_my_click_date_requeste_confirmbutton";
    public static final String HOME_MY_CLICK_DATE_REQUESTE_CANCLEBUTTON="home_my_click_date_requeste_canclebutton";


    public static final String HOME_MY_TICKETS="home_my_tickets";

    /**
     * The value ends in _click, which the field name does not carry, so this field appears as
     * home_my_game_click.
     */
    public static final String HOME_MY_GAME="home_my_game_click";
    public static final String HOME_MY_POINTS="home_my_points";
    /**
     * The field name drops the my, myhome and click segments of its value. When tracing a key seen
     * in data, search for the value rather than the field name.
     */
    public static final String HOME_POINT_EXCHANGE="home_my_myhome_points_click_exchange";
    /**
     * The value follows the pattern home_my + myhome_set + click + target, with the target written
     * as xiaowan.
     */
    public static final String HOME_SETTING_XIAOWAN="home_my_myhome_set_click_xiaowan";

    public static final String HOME_MY_WALLET="home_my_wallet";
    /**
     * home_wallet and home_my_wallet are distinct strings, so the two fields record separate keys.
     */
    public static final String HOME_WALLET="home_wallet";
    //我的——消息
    //系统通知
    public static final String HOME_MESSAGE_CENTER_SYSTEM_MESSAGE="home_my_messagecenter_click_systemmes";
    //信件
    public static final String HOME_MESSAGE_CENTER_PRIVATE_MESSAGE="home_my_messagecenter_click_mails";
    //我的评论
    public static final String HOME_MESSAGE_CENTER_MY_COMMENTS="home_my_messagecenter_click_mycomments";
    //评论我的
    public static final String HOME_MESSAGE_CENTER_COMMENT_MY="home_my_messagecenter_click_comments";

    public static final String HOME_MY_MESSAGES="home_my_messages";
    /**
     * Here click comes before messagecenter, while the per-tab keys above put it after. A prefix
     * search for home_my_messagecenter therefore misses this key.
     */
    public static final String HOME_MESSAGE_CENTER="home_my_click_messagecenter";

    /**
     * The value starts with homepage_enter_, not home_my_. It pairs with HOME_OTHER_HOME_PAGE,
     * whose value ends in somebodyhome instead of myhome.
     */
    public static final String HOME_MY_HOME_PAGE="homepage_enter_myhome";
    /**
     * The values keep commnets as spelled. HOME_MY_COMMNETS and HOME_COMMNETS_MY differ only in
     * word order, so their keys differ too.
     */
    public static final String HOME_MY_COMMNETS="home_my_commnets";
    public static final String HOME_COMMNETS_MY="home_commnets_my";
    /**
     * Field names in this block all begin HOME_MY_HOME_PAGE or HOME_MY_HOME, but the values use
     * three page segments: sobodyhome, myhome and home. Only the value tells which one a field
     * records.
     */
    public static final String HOME_MY_HOME_PAGE_ATTENTION="home_my_sobodyhome_click_attention";
    public static final String HOME_MY_HOME_PAGE_OPEN_CINEMA="home_my_myhome_cinema_click_switch";
    public static final String HOME_MY_HOME_PAGE_OPEN_SEEN_FILMS="home_my_myhome_film_click_switch";
    public static final String HOME_MY_HOME_PAGE_FANS_COUNT="home_my_sobodyhome_click_fans";
    public static final String HOME_MY_HOME_PAGE_ATTENTION_COUNT="home_my_sobodyhome_click_attentionnums";
    public static final String HOME_MY_HOME_PAGE_SEEN_FILMS="home_my_home_click_film";
    public static final String HOME_MY_HOME_MY_GAME="home_my_home_click_game";

    public static final String HOME_MY_HOME_PAGE_PRIVATE_MESSAGE="home_my_sobodyhome_click_mail";



    public static final String HOME_OTHER_HOME_PAGE="homepage_enter_somebodyhome";
    public static final String HOME_MY_TOCOMMNETS_CLICK="home_my_tocommnets_click";
    public static final String HOME_MY_PROFILE="home_my_profile";
    public static final String HOME_MY_SETTING="home_my_setting";
    public static final String HOME_MY_INVITE="home_my_invite";


    //删除系统消息
    public static final String HOME_SYSTEM_MESSAGE_DELETE="my_message_systemmes_click_delete";
    //删除信息
    public static final String MYMESSAGE_SYSTEMMES_CLICK_DELETE="my_message_ systemmes_click_delete";
    public static final String MYMESSAGE_MAILS_CLICK_DELETE="my_message_mails_click_delete";
    //点击活动
    public static final String HOME_ACTIVITY_CLICK_ITEM="home_activity_click_item";
    //我的--重刮
    public static final String HOME_ACTIVITY_CLICK_SCRATCH="home_activity_click_scratch";
    //点击重刮分享
    public static final String ACTIVITY_SCRATCH_CLICK_SHARE="activity_scratch_click_share";
    //点击第二次抽奖机会
    public static final String HOME_ACTIVITY_CLICK_SECOND="home_activity_click_second";
    public static final String ACTIVITY_SECOND_CLICK_SHARE="activity_second_click_share";
    //点击积分返现
    public static final String  HOME_ACTIVITY_CLICK_POINTSMARK="home_activity_click_pointsmark";
    /**
     * This uses the same pointsmark target as the key above, under home_my instead of
     * home_activity, so each entry path gets its own key.
     */
    public static final String HOME_MY_CLICK_POINTSMARK="home_my_click_pointsmark";
    /**
     * The activity_tools, review_tools and my_activity prefixes here each start a separate family
     * from the home_activity keys above.
     */
    public static final String ACTIVITY_TOOLS_CLICK_REVIEW="activity_tools_click_review";
    public static final String ACTIVITY_TOOLS_CLICK_SHARE="activity_tools_click_share";
    public static final String REVIEW_TOOLS_CLICK_PICTURE="review_tools_click_picture";
    public static final String MY_ACTIVITY_CLICK_COMMENTS="my_activity_click_comments";
    //点击换肤条
    public static final String  HOME_ACTIVITY_CLICK_BIRTHDAY="my_activity_click_birthday";

    /**
     * This article share key sits before the article section but shares the tools_article_ prefix
     * of the keys below.
     */
    public static final String TOOLS_ARTICLE_CLICK_SHARE="tools_article_click_share";

    //文章
    //点击文章条目
    public static final String HOME_ARTICLE_CLICK_ITEM="home_article_click_item";
    /**
     * The field says LIKE while the value says nice. TOOLS_REVIEW_CLICK_LIKE maps the same way.
     */
    public static final String TOOLS_ARTICLE_CLICK_LIKE="tools_article_click_nice";
    public static final String TOOLS_ARTICLE_CLICK_WRITE="tools_article_click_write";
    //点评
    public static final String TOOLS_REVIEW_CLICK_SHARE="tools_review_click_share";
    public static final String TOOLS_REVIEW_CLICK_LIKE="tools_review_click_nice";
    public static final String TOOLS_REVIEW_CLICK_REPORT="tools_review_click_report";
    /**
     * The values keep replay as spelled, here and in the film review group.
     */
    public static final String TOOLS_REVIEW_CLICK_REPLAY="tools_review_click_replay";
    public static final String TOOLS_REVIEW_CLICK_COPY="tools_review_click_copy";
    public static final String TOOLS_REVIEW_CLICK_EXPRESSION="tools_review_click_expression";
    //电影点评
    public static final String TOOLS_REVIEW_FILM_CLICK_COPY="tools_review_film_click_copy";
    public static final String TOOLS_REVIEW_FILM_CLICK_NICE="tools_review_film_click_nice";
    public static final String TOOLS_REVIEW_FILM_CLICK_REPLAY="tools_review_film_click_replay";
    public static final String TOOLS_REVIEW_FILM_CLICK_REPORT="tools_review_film_click_report";
    public static final String TOOLS_REVIEW_FILM_CLICK_SHARE="tools_review_film_click_share";
    //我的评论
    public static final String MY_COMMENTS_CLICK_DELETE="my_comments_click_delete";
//更改个人信息
    public static final String MY_PROFILE_PHOTO="my_profile_photo";
    public static final String MY_PROFILE_NICK="my_profile_nick";
    public static final String MY_PROFILE_SEX="my_profile_sex";
    public static final String MY_PROFILE_BIRTHDAY="my_profile_birthday";
    /**
     * Unlike the my_profile_ keys around it, this one starts with change_profile_.
     */
    public static final String CHANGE_PROFILE_TICKETHELP="change_profile_tickethelp";
    public static final String MY_PROFILE_BIND_MOBILE="my_profile_bind_mobile";
    public static final String MY_PROFILE_LOGOUT="my_profile_logout";
    public static final String MY_PROFILE_CHANGE_PASSWORD="my_profile_change_password";

    //钱包
    public static final String WALLET_BIND_COUPON="wallet_bind_coupon";
    public static final String WALLET_BIND_DISCOUNT_CARD="wallet_bind_discount_card";
    public static final String WALLET_BIND_DEBIT_CARD="wallet_bind_discount_card";
    public static final String WALLET_BIND_VOUCHER="wallet_bind_voucher";
    public static final String WALLET_CLICK_HELP="wallet_click_help";

//支付
    public static final String PAY_ALI_WEB="pay_ali_web";
    public static final String PAY_ALI="pay_ali";
    public static final String PAY_DEBIT_CARD="pay_debit_card";
    public static final String PAY_ADD_DEBIT_CARD="pay_add_debit_card";

    //更换手机号

    public static final String ORDER_CHANGE_MOBILE="order_change_mobile";

//设置
    public static final String SETTING_DETECT_UPDATE="setting_detect_update";
    public static final String SETTING_RATE_APP="setting_rate_app";
    public static final String SETTING_FEEDBACK="setting_feedback";
    public static final String SETTING_CALL_US="setting_call_us";
    public static final String SETTING_CONTACT_US="setting_contact_us";
    public static final String SETTING_ABOUT_US="setting_about_us";


//推送
    public static final String PUSH="push";

    //图片详情

    public static final String DETAILS_PHOTO_SHARE="details_photo_share";
    public static final String DETAILS_PHOTO_DOWN="details_photo_down";

    //电影列表
    //切换影院。变更城市。手动刷新城市使用gps定位
    public static String MANUAL_SWITCH_CINEMA="manual_switch_cinema";
    public static String MANUAL_SWITCH_CITY="manual_switch_city";
    public static String MANUAL_REFRESH_GPS_IN_CITYLIST="manual_refresh_gps_in_citylist";
    //点击
    public static String HOME_TICKET_TAB_COMINGSOON="home_ticket_tab_comingsoon";
    public static String HOME_TICKET_TAB_HOTFILM="home_ticket_tab_hotfilm";
    //手动下拉刷新
    public static String HOME_TICKET_MANUAL_REFRESH="home_ticket_manual_refresh";
    public static String HOME_TICKET_CLICK_BUY_ACTION="home_ticket_click_buy_action";
    public static String HOME_TICKET_CLICK_HOTFILM_ITEM="home_ticket_click_hotfilm_item";
    //掌握速购状态变化
    public static String HOME_TICKET_QUICK_BUY_ENABLE="home_ticket_quick_buy_enable";
    //当存在速购步骤时，是否触控速购手动选坐
    public static String HOME_TICKET_CLICK_QUICK_BUY_ACTION="home_ticket_click_quick_buy_action";
    public static String HOME_TICKET_CLICK_COMINGSOON_ITEM="home_ticket_click_comingsoon_item";


    //影院详情

    //点击排期-----选座点击
    public static String SHOW_CLICK_SELECT_SEAT="show_click_select_seat";
    //切换影院
    public static final String SHOW_CHANGE_CINEMA="show_change_cinema";
    //查看影院详情
    public static final String SHOW_CLICK_CINEMA_DETAIL="show_click_cinema_detail";

    //选择非当天场次选座
    public static final String SHOW_SELECT_SEAT_NOTTODAY="show_select_seat_nottoday";
    //选择当天场次选座
    public static final String SHOW_SELECT_SEAT_TODAY="show_select_seat_today";


    //电影详情

    //点击影厅选择跳转购票界面
    public static final String FILM_DETAIL_CLICK_SELECT_SHOW="film_detail_click_select_show";
    //点击预售
    public static String FILM_DETAIL_CLICK_PRESALE="film_detail_click_presale";
    //点击预告片
    public static String FILM_DETAIL_CLICK_TRAILER="film_detail_click_trailer";
    //播放预告片
    public static String FILM_DETAIL_PLAY_TRAILER="film_detail_play_trailer";
    //播放预告片_非wifi环境
    public static String FILM_DETAIL_PLAY_TRAILER_WITHOUT_WIFI="film_detail_play_trailer_without_wifi";
    /**
     * Like and dislike are separate keys with no shared value, so each is recorded on its own.
     */
    public static String FILM_DETAIL_CLICK_LIKE="film_detail_click_like";
    public static String FILM_DETAIL_CLICK_DISLIKE="film_detail_click_dislike";
    //发布评论评分
    public static  String FILM_DETAIL_CLICK_PUBLISH_COMMENT = "film_detail_click_publish_comment";

//   想看-----电影详情页
    public static String FILM_DETAIL_CLICK_WANTTOSEE="film_detail_click_wanttosee";
    //点击提醒我看
    public static String FILM_DETAIL_CLICK_REMINDER="film_detail_click_reminder";
    public  static String FILM_DETAIL_VIEW_POSTER = "film_detail_view_poster";

    //下单
    public static final String ORDER_ENTER_PRODUCT_LIST="order_enter_product_list";
    public static final String ORDER_SELECT_PRODUCTS="order_select_products";
    public static final String ORDER_ENTER_DISCOUNT_LIST="order_enter_discount_list";
    public static final String ORDER_SELECT_DISCOUNTS="order_select_discounts";
    /**
     * This records opening the seat preview; the preview_seat_cancel, _unsatisfied and _satisfied
     * keys below record its outcomes.
     */
    public static final String ORDER_PREVIEW_SEAT="order_preview_seat";
    //预览选座
    public static final String PREVIEW_SEAT_CANCEL="preview_seat_cancel";
    //不满意
    public static final String PREVIEW_SEAT_UNSATISFIED="preview_seat_unsatisfied";
    //原订单继续下单
    public static final String GOON_WITH_THE_ORIGINAL_ORDER="goon_with_the_original_order";
    //满意
    public static final String PREVIEW_SEAT_SATISFIED="preview_seat_satisfied";



//    选座
    //点击上一场按钮
    public static final String SELECT_SEAT_CLICK_PREV="select_seat_click_prev";
    //点击下一场按钮
    public static final String SELECT_SEAT_CLICK_NEXT="select_seat_click_next";
    //点击缩小按钮
    public static final String SELECT_SEAT_CLICK_ZOOMOUT="select_seat_click_zoomout";
    //点击放大按钮
    public static final String SELECT_SEAT_CLICK_ZOOMIN="select_seat_click_zoomin";
    //点击取消选座按钮
    public static final String SELECT_SEAT_CANCEL_SEAT="select_seat_cancel_seat";
    //场次信息变更
    public static final String SELECT_SEAT_CHANGE_SHOW="select_seat_change_show";

    //优惠选择
    public  static final String DISCOUNT_CLICK_HELP="discount_click_help";
    public static final String DISCOUNT_CLICK_BACK="discount_click_back";
    public static final String DISCOUNT_CLICK_USE_NOTHING="discount_click_use_nothing";
    public static final String DISCOUNT_CLICK_ADD="discount_click_add";

}
