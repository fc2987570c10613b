/*
 * Gathers the person module's resource ids under named constants in nested objects, grouped by
 * kind. Every member is a const val equal to the module's R entry of the same name, so using one
 * is the same as using the R entry. Being const, the values are inlined where they are used.
 * Objects whose names differ only by case (Id and id, Layout and layout, Color and color, Dimen
 * and dimen) are separate objects, and some entries appear in more than one of them.
 */
package com.calvotor.person

/**
 * The person module's resources by kind, under the names its pages use; each is the app's R entry.
 */
object PersonResources {
    /**
     * View ids. Each equals R.id of the same name, so findViewById with one finds the view the
     * inflated layout gives that id.
     */
    object Id {
        const val couponListPresentBtn = R.id.couponListPresentBtn
        const val couponPresentCancelTv = R.id.couponPresentCancelTv
        const val couponPresentConfirmTv = R.id.couponPresentConfirmTv
        const val coupon_empty_layout = R.id.coupon_empty_layout
        const val coupon_number_layout = R.id.coupon_number_layout
        const val coupons_recycler = R.id.coupons_recycler
        const val headerLayout = R.id.headerLayout
        const val person_view_expired_coupons = R.id.person_view_expired_coupons
        const val presentConfirmLayout = R.id.presentConfirmLayout
        const val dlgCouponConfirmTv = R.id.dlgCouponConfirmTv
        const val dlgCouponDetailTv = R.id.dlgCouponDetailTv
        const val dlgCouponQrCodeIV = R.id.dlgCouponQrCodeIV
        /**
         * Three ids, and four ids ending in _layout further down, are kept side by side. They are
         * separate resources, so code must use the one its layout defines.
         */
        const val loading_data_empty = R.id.loading_data_empty
        const val loading_data_fail = R.id.loading_data_fail
        const val loading_network_error = R.id.loading_network_error
        /**
         * Like every member, these hold only Int ids. Whether such a view exists depends on the
         * layout that is inflated.
         */
        const val person_buy_member_card_view = R.id.person_buy_member_card_view
        const val person_charge_member_card_view = R.id.person_charge_member_card_view
        const val person_member_card_recycler = R.id.person_member_card_recycler
        /**
         * Two ids per field, one ending in _item. They are different resources and must not be
         * swapped.
         */
        const val birth = R.id.birth
        const val birth_item = R.id.birth_item
        const val birthdayTv = R.id.birthdayTv
        const val click_order_status = R.id.click_order_status
        const val confirmTv = R.id.confirmTv
        /**
         * The step2 ids are separate entries from their unsuffixed names, so each step's views are
         * found by their own id.
         */
        const val et_new_phone = R.id.et_new_phone
        const val et_verificate = R.id.et_verificate
        const val et_verificate_step2 = R.id.et_verificate_step2
        const val femaleIv = R.id.femaleIv
        const val femaleLayout = R.id.femaleLayout
        const val femaleTv = R.id.femaleTv
        const val goods_order_recycler = R.id.goods_order_recycler
        const val goods_recycler = R.id.goods_recycler
        const val head_item = R.id.head_item
        const val icon = R.id.icon
        const val ignoreTv = R.id.ignoreTv
        const val img_photo = R.id.img_photo
        const val iv_delete = R.id.iv_delete
        const val iv_head_big = R.id.iv_head_big
        const val lla_close = R.id.lla_close
        const val lla_root = R.id.lla_root
        const val loading_data_empty_layout = R.id.loading_data_empty_layout
        const val loading_data_fail_layout = R.id.loading_data_fail_layout
        /**
         * loading_failed_layout is a separate id from loading_data_fail_layout. The two are not
         * aliases.
         */
        const val loading_failed_layout = R.id.loading_failed_layout
        const val loading_network_error_layout = R.id.loading_network_error_layout
        /**
         * Each id here is a plain Int copied from R.id.
         */
        const val login_qq = R.id.login_qq
        const val login_title = R.id.login_title
        const val login_view = R.id.login_view
        const val login_wechat = R.id.login_wechat
        const val login_weibo = R.id.login_weibo
        const val maleIv = R.id.maleIv
        const val maleLayout = R.id.maleLayout
        const val maleTv = R.id.maleTv
        const val msg = R.id.msg
        /**
         * nav is also declared in the id object. Both hold R.id.nav, so PersonResources.Id.nav and
         * PersonResources.id.nav are equal.
         */
        const val nav = R.id.nav
        const val nickname = R.id.nickname
        const val nickname_item = R.id.nickname_item
        const val order_cinema_layout = R.id.order_cinema_layout
        const val order_cinema_name = R.id.order_cinema_name
        const val order_content = R.id.order_content
        const val order_status = R.id.order_status
        const val phone = R.id.phone
        const val phone_item = R.id.phone_item
        const val rel_update_bind_phone_root = R.id.rel_update_bind_phone_root
        const val rel_update_bind_phone_step2 = R.id.rel_update_bind_phone_step2
        const val sex = R.id.sex
        const val sex_item = R.id.sex_item
        const val sex_man = R.id.sex_man
        const val sex_woman = R.id.sex_woman
        const val soon_expire = R.id.soon_expire
        const val tv_get_verificate = R.id.tv_get_verificate
        const val tv_get_verificate_step2 = R.id.tv_get_verificate_step2
        const val tv_phone_bind = R.id.tv_phone_bind
        const val tv_phone_show = R.id.tv_phone_show
        const val tv_select_from_photo = R.id.tv_select_from_photo
        const val tv_select_head = R.id.tv_select_head
        const val tv_take_pic = R.id.tv_take_pic
        const val tv_verificate_submit = R.id.tv_verificate_submit
        const val user_agreement = R.id.user_agreement
        const val valid_until = R.id.valid_until
        /**
         * As const vals these can serve as when branches on a clicked view's id.
         */
        const val card_back = R.id.card_back
        const val card_description1 = R.id.card_description1
        const val card_description2 = R.id.card_description2
        const val card_selected = R.id.card_selected
        /**
         * Each id is copied from R.id under the same name.
         */
        const val coupon_des = R.id.coupon_des
        const val coupon_end_view = R.id.coupon_end_view
        const val coupon_layout = R.id.coupon_layout
        const val coupon_name = R.id.coupon_name
        const val coupon_time = R.id.coupon_time
        const val coupon_title = R.id.coupon_title
        const val due_soon_tag = R.id.due_soon_tag
        const val expand_text_view = R.id.expand_text_view
        const val iv_coupon_check = R.id.iv_coupon_check
        /**
         * Last member of Id. Any new view id must also exist in R.id, or this object will not
         * compile.
         */
        const val more_arrow = R.id.more_arrow
    }

    /**
     * Layout ids. Each equals the R.layout entry of the same name, so inflating from this constant
     * is the same as inflating from R.layout.
     */
    object Layout {
        const val frag_coupons = R.layout.frag_coupons
        const val dlg_coupon_detail = R.layout.dlg_coupon_detail
        const val frag_member_card = R.layout.frag_member_card
        const val act_login = R.layout.act_login
        const val dlg_choice_sex = R.layout.dlg_choice_sex
        const val dlg_modify_birthday = R.layout.dlg_modify_birthday
        const val dlg_modify_head = R.layout.dlg_modify_head
        const val frag_goods_order = R.layout.frag_goods_order
        const val frg_others_order = R.layout.frg_others_order
        const val frg_modify_phone = R.layout.frg_modify_phone
        const val frg_personal_main = R.layout.frg_personal_main
        const val item_goods_order = R.layout.item_goods_order
        /**
         * item_robot_left and item_robot_right are two separate layouts.
         */
        const val item_robot_left = R.layout.item_robot_left
        const val item_robot_right = R.layout.item_robot_right
        const val view_person_content = R.layout.view_person_content
        /**
         * item_select_card and item_select_coupon are two separate layouts.
         */
        const val item_select_card = R.layout.item_select_card
        const val item_select_coupon = R.layout.item_select_coupon
    }

    /**
     * String ids, not text. The text has to be fetched with getString or a similar call, which
     * picks the device's locale at that time.
     */
    object StringRes {
        const val check_success = R.string.check_success
        /**
         * Five entries with the same stem, each its own string resource.
         */
        const val coupon_name_1 = R.string.coupon_name_1
        const val coupon_name_2 = R.string.coupon_name_2
        const val coupon_name_3 = R.string.coupon_name_3
        const val coupon_name_4 = R.string.coupon_name_4
        const val coupon_name_5 = R.string.coupon_name_5
        /**
         * This and hint_no_network_please_retry have names also used outside this module. The
         * values here are taken from this module's R.
         */
        const val hint_request_fail_please_retry = R.string.hint_request_fail_please_retry
        const val person_card_detail_support_cinema_count_format = R.string.person_card_detail_support_cinema_count_format
        const val person_card_detail_totalPrice_format = R.string.person_card_detail_totalPrice_format
        const val card_balance = R.string.card_balance
        const val person_member_card_remain_count = R.string.person_member_card_remain_count
        const val price_yuan = R.string.price_yuan
        const val bind_new_phone_same = R.string.bind_new_phone_same
        const val cancel = R.string.cancel
        const val follow_question = R.string.follow_question
        const val get_head_failed = R.string.get_head_failed
        const val get_verification_code_fail = R.string.get_verification_code_fail
        const val hint_no_network_please_retry = R.string.hint_no_network_please_retry
        const val input_correct_phone = R.string.input_correct_phone
        const val loading_all_done = R.string.loading_all_done
        const val modify_birthday_confirm = R.string.modify_birthday_confirm
        const val modify_birthday_one_limit = R.string.modify_birthday_one_limit
        const val modify_birthday_tips = R.string.modify_birthday_tips
        /**
         * The string is reached through its id, so its text can change in resources without
         * touching code.
         */
        const val order_pay_time_residual3 = R.string.order_pay_time_residual3
        const val order_shipment_tips = R.string.order_shipment_tips
        /**
         * The order_status_ entries are each a separate resource.
         */
        const val order_status_failure = R.string.order_status_failure
        const val order_status_in_the_goods = R.string.order_status_in_the_goods
        const val order_status_over_time = R.string.order_status_over_time
        const val order_status_pay = R.string.order_status_pay
        const val order_status_refund_fail = R.string.order_status_refund_fail
        const val order_status_refunded = R.string.order_status_refunded
        const val order_status_refunding = R.string.order_status_refunding
        const val order_status_see_code = R.string.order_status_see_code
        const val order_status_used = R.string.order_status_used
        const val order_valid_until = R.string.order_valid_until
        const val person_get_vertification_code_failed = R.string.person_get_vertification_code_failed
        const val person_login = R.string.person_login
        const val person_login_failed = R.string.person_login_failed
        const val person_login_success = R.string.person_login_success
        const val person_modify_birthday_confirm = R.string.person_modify_birthday_confirm
        const val person_modify_birthday_ignore = R.string.person_modify_birthday_ignore
        const val person_modify_birthday_please_select_birthday = R.string.person_modify_birthday_please_select_birthday
        const val person_modify_birthday_please_select_sex = R.string.person_modify_birthday_please_select_sex
        const val person_modify_head_fail = R.string.person_modify_head_fail
        const val person_modify_head_success = R.string.person_modify_head_success
        const val person_modify_nick_fail = R.string.person_modify_nick_fail
        const val person_modify_nick_success = R.string.person_modify_nick_success
        const val person_plz_enter_verification_code = R.string.person_plz_enter_verification_code
        const val person_resend_message = R.string.person_resend_message
        const val person_verification_second = R.string.person_verification_second
        const val personal_get_verification_code = R.string.personal_get_verification_code
        const val personal_person_profile = R.string.personal_person_profile
        const val personal_sex_man = R.string.personal_sex_man
        const val personal_sex_woman = R.string.personal_sex_woman
        const val personal_show_bind_phone = R.string.personal_show_bind_phone
        const val personal_update_bind_phone = R.string.personal_update_bind_phone
        const val personal_update_bind_phone_title = R.string.personal_update_bind_phone_title
        const val phone_not_empty = R.string.phone_not_empty
        const val place_reply_number = R.string.place_reply_number
        const val please_install_wechat = R.string.please_install_wechat
        const val please_select = R.string.please_select
        /**
         * Like every member of StringRes, only the id of the string resource is stored here. The
         * value has to be read from resources at runtime.
         */
        const val qq_appid = R.string.qq_appid
        const val qq_tencent_login_scope = R.string.qq_tencent_login_scope
        const val question_item = R.string.question_item
        const val refresh_order_status = R.string.refresh_order_status
        const val request_verifiimg_fail = R.string.request_verifiimg_fail
        const val send_verification_code_success = R.string.send_verification_code_success
        const val verifiimg_fail = R.string.verifiimg_fail
        const val verify_error = R.string.verify_error
        /**
         * Again an id of a string resource; its contents live in the resources, not in code.
         */
        const val wechat_appid = R.string.wechat_appid
        const val wechat_req_scope = R.string.wechat_req_scope
        const val wechat_req_state = R.string.wechat_req_state
        /**
         * Stored the same way: an Int id, read as text only through resources.
         */
        const val weibo_appid = R.string.weibo_appid
        const val weibo_appredirecturl = R.string.weibo_appredirecturl
        // wallet: binding and buying member cards
        const val person_input_verification_code = R.string.person_input_verification_code
        const val person_the_card_bind_success = R.string.person_the_card_bind_success
        const val person_the_card_bind_fail = R.string.person_the_card_bind_fail
        const val send_verification_code_too_much = R.string.send_verification_code_too_much
        const val person_please_enter_verify_code = R.string.person_please_enter_verify_code
        const val person_verify_img_code_fail = R.string.person_verify_img_code_fail
        /**
         * Each entry still has to exist in the module's strings, or the R reference fails to
         * compile.
         */
        const val no_card_to_sell = R.string.no_card_to_sell
        const val network_exception = R.string.network_exception
        const val person_view_cantuse_coupons = R.string.person_view_cantuse_coupons
    }

    /**
     * An array resource id. Its items are read from resources, for example with getStringArray.
     */
    object Array {
        const val card_status = R.array.card_status
    }

    /**
     * A mipmap entry kept under its own object.
     */
    object Mipmap {
        const val bg_cards_blk = R.mipmap.bg_cards_blk
    }

    /**
     * Color and Color2 both declare color_30333b with the same value, so either path gives the
     * same colour id.
     */
    object Color {
        const val color_30333b = R.color.color_30333b
        const val color_cfd1d8 = R.color.color_cfd1d8
    }

    /**
     * An id like these is not a colour value. It has to be resolved, for example with
     * ContextCompat.getColor, before use.
     */
    object Color2 {
        const val color_30333b = R.color.color_30333b
        const val color_dbb177 = R.color.color_dbb177
        const val color_666c7b = R.color.color_666c7b
        const val color_9fa4b3 = R.color.color_9fa4b3
        const val color_edeeef = R.color.color_edeeef
        const val color_ff5a36 = R.color.color_ff5a36
        const val color_ff7570 = R.color.color_ff7570
        const val color_ffffff = R.color.color_ffffff
    }

    /**
     * Dimension ids. Their sizes come from resources and are read at runtime, for example with
     * getDimensionPixelSize.
     */
    object Dimen {
        const val offset_168px = R.dimen.offset_168px
        const val offset_100px = R.dimen.offset_100px
        const val offset_20px = R.dimen.offset_20px
        const val offset_176px = R.dimen.offset_176px
        const val offset_260px = R.dimen.offset_260px
    }

    /**
     * Despite its name, this object holds R.mipmap entries next to R.drawable ones. The R class
     * each came from sets its kind, not the object it sits in.
     */
    object drawable {
        const val bg_card_blk = R.mipmap.bg_card_blk
        const val pic_me_portrait_default = R.drawable.pic_me_portrait_default
        const val pic_mine_service_default = R.drawable.pic_mine_service_default
        const val bg_acoupon_b = R.mipmap.bg_acoupon_b
        const val bg_acoupon_g = R.mipmap.bg_acoupon_g
        const val bg_acoupon_n = R.mipmap.bg_acoupon_n
        const val bg_acoupon_o = R.mipmap.bg_acoupon_o
        const val bg_acoupon_p = R.mipmap.bg_acoupon_p
        /**
         * The two states of the same image name, as separate mipmap entries.
         */
        const val ic_multi_normal = R.mipmap.ic_multi_normal
        const val ic_multi_selected = R.mipmap.ic_multi_selected
    }

    /**
     * A separate object from Layout, differing only in case. Members must be looked up in the
     * object that declares them.
     */
    object layout {
        const val act_charge_card_complete = R.layout.act_charge_card_complete
        const val act_bind_gift_result = R.layout.act_bind_gift_result
    }

    /**
     * A second view-id object, separate from Id.
     */
    object id {
        const val card_buy_image_iv = R.id.card_buy_image_iv
        const val charge_card_again = R.id.charge_card_again
        const val charge_card_complete_title = R.id.charge_card_complete_title
        const val charge_card_fail_view = R.id.charge_card_fail_view
        const val charge_card_success_view = R.id.charge_card_success_view
        const val do_buy_ticket = R.id.do_buy_ticket
        const val person_member_card_name = R.id.person_member_card_name
        const val person_member_card_number = R.id.person_member_card_number
        const val person_member_card_overtime_date = R.id.person_member_card_overtime_date
        const val person_number_card_description1 = R.id.person_number_card_description1
        const val person_number_card_description2 = R.id.person_number_card_description2
        const val return_home = R.id.return_home
        /**
         * The second declaration of nav. Its value equals PersonResources.Id.nav.
         */
        const val nav = R.id.nav
        const val mBindRecyclerView = R.id.mBindRecyclerView
        const val mCallPhone = R.id.mCallPhone
        const val mBindSuccess = R.id.mBindSuccess
        const val mBindFailed = R.id.mBindFailed
        const val mToHome = R.id.mToHome
        const val mToWallet = R.id.mToWallet
    }

    /**
     * Separate from Dimen; these two sizes are reachable only here.
     */
    object dimen {
        const val offset_438px = R.dimen.offset_438px
        const val offset_650px = R.dimen.offset_650px
    }

    /**
     * Separate from StringRes; these four string ids are declared only here.
     */
    object string {
        const val ic_titlebar_back = R.string.ic_titlebar_back
        const val person_charge_card_complete = R.string.person_charge_card_complete
        const val bind_success = R.string.bind_success
        const val bind_failed = R.string.bind_failed
    }

    /**
     * Lowercase colour object, separate from Color and Color2, with a single entry.
     */
    object color {
        const val color_e5e5e5 = R.color.color_e5e5e5
    }
}
