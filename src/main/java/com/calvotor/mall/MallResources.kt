/*
 * Gathers the mall pages' resource ids into nested objects, so mall code can refer to them as
 * MallResources.Group.name. Each entry copies one field of the R class this package sees. Because
 * the entries are const val, every R field used must be a compile-time constant, and its value is
 * written into each caller when the caller is compiled. Several ids appear in more than one group.
 * Such copies hold the same value, so callers may use either group.
 */
package com.calvotor.mall

/**
 * The mall pages' resources under the names the mall code reads them by.
 */
object MallResources {
    /**
     * Layout ids for the coupon, snack-coupon, mall order detail and snack pages and their list
     * items. Both kinds of snack cart row used by the cart lists are here.
     */
    object LayoutResource {
        const val act_coupon_detail = R.layout.act_coupon_detail
        const val act_coupons = R.layout.act_coupons
        const val act_select_snack_coupon = R.layout.act_select_snack_coupon
        const val act_order_detail_mall = R.layout.act_order_detail_mall
        const val frag_snack_coupons = R.layout.frag_snack_coupons
        const val frag_mall = R.layout.frag_mall
        const val item_layout_barcode = R.layout.item_layout_barcode
        const val item_layout_billboard = R.layout.item_layout_billboard
        const val item_layout_cards = R.layout.item_layout_cards
        const val item_layout_chargeback = R.layout.item_layout_chargeback
        const val item_layout_cinema_info = R.layout.item_layout_cinema_info
        const val item_layout_coupons = R.layout.item_layout_coupons
        const val item_layout_deadline = R.layout.item_layout_deadline
        const val item_layout_invoice = R.layout.item_layout_invoice
        const val item_layout_order_num = R.layout.item_layout_order_num
        const val item_layout_points_mall = R.layout.item_layout_points_mall
        const val item_layout_selling_fail = R.layout.item_layout_selling_fail
        const val item_layout_snack = R.layout.item_layout_snack
        const val item_layout_snacks = R.layout.item_layout_snacks
        const val item_snack_list_type_good_cart = R.layout.item_snack_list_type_good_cart
        const val item_snack_list_type_setmenu_cart = R.layout.item_snack_list_type_setmenu_cart
    }

    /**
     * String ids read in the CamelCase style. BaseCouponsMvpActivity reads load_failed_retry from
     * this group but network_invisiable from the lowercase string group, so both groups are in
     * use.
     */
    object StringResource {
        const val app_name = R.string.app_name
        const val btn_cancel = R.string.btn_cancel
        const val btn_ok = R.string.btn_ok
        const val buy_coupons = R.string.buy_coupons
        const val cancel_select_all = R.string.cancel_select_all
        const val coupon_detail = R.string.coupon_detail
        const val detail = R.string.detail
        const val hint_choose_buy_num = R.string.hint_choose_buy_num
        /**
         * The same R field is also listed under string below, so both names give the same id.
         */
        const val hint_limit_buy_99 = R.string.hint_limit_buy_99
        const val ic_dropdown_arrow = R.string.ic_dropdown_arrow
        const val ic_foldup_arrow = R.string.ic_foldup_arrow
        const val ic_titlebar_back = R.string.ic_titlebar_back
        const val load_failed_retry = R.string.load_failed_retry
        const val pack_up = R.string.pack_up
        const val per_person_limit_purchase_sets = R.string.per_person_limit_purchase_sets
        const val please_select_cinema = R.string.please_select_cinema
        const val price_ = R.string.price_
        const val remain2_ = R.string.remain2_
        const val snack_package_coupon = R.string.snack_package_coupon
        const val rush_to_buy_countdown = R.string.rush_to_buy_countdown
        const val rush_to_buy_countdown_m = R.string.rush_to_buy_countdown_m
        const val str_count = R.string.str_count
        /**
         * Same R field that GoodsListActivity reads directly as
         * R.string.str_show_when_more_than_99 for cart badges above 99.
         */
        const val str_show_when_more_than_99 = R.string.str_show_when_more_than_99
        /**
         * Also listed under string. Both point at the same price-format string that the seat and
         * cart code fill with a formatted price.
         */
        const val ticket_money_value = R.string.ticket_money_value
        const val title_dialog_del_goods = R.string.title_dialog_del_goods
    }

    /**
     * View ids looked up with findViewById on the mall layouts. The snack rows have separate
     * _setmenu ids for the set-menu row layout, so each row layout has its own ids.
     */
    object IdResource {
        const val arl_btn = R.id.arl_btn
        const val arl_shopping_cart = R.id.arl_shopping_cart
        const val arl_snack_brief = R.id.arl_snack_brief
        const val buy_coupons_agreement = R.id.buy_coupons_agreement
        const val buy_coupons_agreement_view = R.id.buy_coupons_agreement_view
        /**
         * Also listed in the lowercase id group below, with the same value.
         */
        const val counterView = R.id.counterView
        const val coupon_number_layout = R.id.coupon_number_layout
        const val coupons_recycler = R.id.coupons_recycler
        const val couponItemView = R.id.couponItemView
        const val fab_shopping_cart = R.id.fab_shopping_cart
        const val fl_counter = R.id.fl_counter
        const val goods_info = R.id.goods_info
        const val icon_unfold = R.id.icon_unfold
        const val itemTag = R.id.itemTag
        const val iv_add = R.id.iv_add
        const val iv_add_setmenu = R.id.iv_add_setmenu
        const val iv_agreement_check = R.id.iv_agreement_check
        const val iv_face = R.id.iv_face
        const val iv_reduce = R.id.iv_reduce
        const val iv_reduce_setmenu = R.id.iv_reduce_setmenu
        const val iv_shopping_cart = R.id.iv_shopping_cart
        const val iv_snack = R.id.iv_snack
        const val iv_snack_setmenu = R.id.iv_snack_setmenu
        const val ll_buying = R.id.ll_buying
        /**
         * The three loading-state layout ids appear here and again in id. Pages can reach the
         * empty, failed and network-error views through either group.
         */
        const val loading_data_empty_layout = R.id.loading_data_empty_layout
        const val loading_data_fail_layout = R.id.loading_data_fail_layout
        const val loading_network_error_layout = R.id.loading_network_error_layout
        const val ll_footer = R.id.ll_footer
        const val ll_item = R.id.ll_item
        const val package_recyclerview = R.id.package_recyclerview
        const val recyclerView = R.id.recyclerView
        const val scrollView = R.id.scrollView
        const val select_snack_coupon_frame = R.id.select_snack_coupon_frame
        const val title_layout = R.id.title_layout
        const val tv_buy_now = R.id.tv_buy_now
        const val tv_buying_tips = R.id.tv_buying_tips
        const val tv_countdown_tips = R.id.tv_countdown_tips
        const val tv_limit = R.id.tv_limit
        const val tv_name = R.id.tv_name
        const val tv_num = R.id.tv_num
        const val tv_price = R.id.tv_price
        const val tv_remaining = R.id.tv_remaining
        const val tv_snack_count = R.id.tv_snack_count
        const val tv_snack_count_setmenu = R.id.tv_snack_count_setmenu
        const val tv_snack_desc = R.id.tv_snack_desc
        const val tv_snack_desc_setmenu = R.id.tv_snack_desc_setmenu
        const val tv_snack_name = R.id.tv_snack_name
        const val tv_snack_name_setmenu = R.id.tv_snack_name_setmenu
        const val tv_snack_price = R.id.tv_snack_price
        const val tv_snack_price_setmenu = R.id.tv_snack_price_setmenu
        const val tv_tag_change = R.id.tv_tag_change
        const val tv_tips = R.id.tv_tips
        const val tv_total_goods_count = R.id.tv_total_goods_count
        const val tv_unfold = R.id.tv_unfold
        const val v_divider = R.id.v_divider
        const val view_unselect_cinema = R.id.view_unselect_cinema
    }

    /**
     * Despite the group's name, every entry here copies an R.drawable id.
     */
    object MipmapResource {
        const val bg_coupon = R.drawable.bg_coupon
        const val protocol_selected_btn = R.drawable.protocol_selected_btn
        const val protocol_unselected_btn = R.drawable.protocol_unselected_btn
    }

    /**
     * Colour ids. Most are named after their colour value, so renaming a colour resource means
     * updating the name here and in every caller.
     */
    object ColorResource {
        const val color_e9d0ad = R.color.color_e9d0ad
        const val color_ffffff = R.color.color_ffffff
        const val color_99ffffff = R.color.color_99ffffff
        const val status_bar_color = R.color.status_bar_color
    }

    /**
     * Lowercase groups such as this one match R's own nested class names, so code reading
     * MallResources.drawable.pic_snack reads like R.drawable.pic_snack.
     */
    object drawable {
        const val pic_snack = R.drawable.pic_snack
    }

    /**
     * A second view-id group under R's own name. Ids shared with IdResource, such as counterView,
     * recyclerView and title_layout, hold the same values.
     */
    object id {
        const val btn_save = R.id.btn_save
        const val counterView = R.id.counterView
        const val tv_add_cart = R.id.tv_add_cart
        const val tv_buy_now = R.id.tv_buy_now
        const val iv_snack = R.id.iv_snack
        const val iv_stamp = R.id.iv_stamp
        const val loading_data_empty_layout = R.id.loading_data_empty_layout
        const val loading_data_fail_layout = R.id.loading_data_fail_layout
        const val loading_network_error_layout = R.id.loading_network_error_layout
        const val recyclerView = R.id.recyclerView
        const val title_layout = R.id.title_layout
        const val tv_hint_text = R.id.tv_hint_text
        const val tv_order_num = R.id.tv_order_num
        const val tv_order_status = R.id.tv_order_status
        const val tv_snack_desc = R.id.tv_snack_desc
        const val tv_snack_name = R.id.tv_snack_name
        const val tv_snack_num = R.id.tv_snack_num
        const val tv_snack_price = R.id.tv_snack_price
    }

    /**
     * The second string group, which includes the texts for mall order states from waiting to pay
     * through used, refunded and expired.
     */
    object string {
        const val alert_text_order_mall_exception = R.string.alert_text_order_mall_exception
        const val back = R.string.back
        const val hint_add_success = R.string.hint_add_success
        const val hint_choose_buy_num = R.string.hint_choose_buy_num
        const val hint_create_order_fail_because_mobile_is_empty = R.string.hint_create_order_fail_because_mobile_is_empty
        const val hint_no_network_please_retry = R.string.hint_no_network_please_retry
        const val hint_price_update = R.string.hint_price_update
        const val hint_request_fail_please_retry = R.string.hint_request_fail_please_retry
        const val hint_limit_buy_99 = R.string.hint_limit_buy_99
        const val image_already_exists = R.string.image_already_exists
        /**
         * BaseCouponsMvpActivity shows this string as its network-error toast.
         */
        const val network_invisiable = R.string.network_invisiable
        const val order_again = R.string.order_again
        const val order_detail = R.string.order_detail
        const val order_detail_photo_fail = R.string.order_detail_photo_fail
        const val order_detail_photo_success = R.string.order_detail_photo_success
        const val order_failure = R.string.order_failure
        const val order_status_failure = R.string.order_status_failure
        const val order_status_in_the_goods = R.string.order_status_in_the_goods
        const val order_status_over_time = R.string.order_status_over_time
        const val order_status_refund_fail = R.string.order_status_refund_fail
        const val order_status_refunded = R.string.order_status_refunded
        const val order_status_refunding = R.string.order_status_refunding
        /**
         * The order state strings are listed in alphabetical order, not in the order an order
         * passes through them.
         */
        const val order_status_unuse = R.string.order_status_unuse
        const val order_status_used = R.string.order_status_used
        const val order_status_waitpay = R.string.order_status_waitpay
        const val order_success = R.string.order_success
        const val str_order_num = R.string.str_order_num
        const val str_snack_count = R.string.str_snack_count
        const val ticket_money_value = R.string.ticket_money_value
        const val ticket_return_to_home = R.string.ticket_return_to_home
    }

    /**
     * Same value as drawable.pic_snack above, under the CamelCase name.
     */
    object DrawableResource {
        const val pic_snack = R.drawable.pic_snack
    }
}
