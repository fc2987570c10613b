package com.calvotor.mall

/**
 * The mall module's resources by kind, under the names its pages use; each is the app's R entry.
 */
object MallResources {
    object IdResource {
        const val arl_shopping_cart = R.id.arl_shopping_cart
        const val arl_snack_brief = R.id.arl_snack_brief
        const val fab_shopping_cart = R.id.fab_shopping_cart
        const val goods_info = R.id.goods_info
        const val icon_unfold = R.id.icon_unfold
        const val itemTag = R.id.itemTag
        const val iv_add = R.id.iv_add
        const val iv_add_setmenu = R.id.iv_add_setmenu
        const val iv_reduce = R.id.iv_reduce
        const val iv_reduce_setmenu = R.id.iv_reduce_setmenu
        const val iv_shopping_cart = R.id.iv_shopping_cart
        const val iv_snack = R.id.iv_snack
        const val iv_snack_setmenu = R.id.iv_snack_setmenu
        const val ll_item = R.id.ll_item
        const val package_recyclerview = R.id.package_recyclerview
        const val recyclerView = R.id.recyclerView
        const val title_layout = R.id.title_layout
        const val tv_num = R.id.tv_num
        const val tv_snack_count = R.id.tv_snack_count
        const val tv_snack_count_setmenu = R.id.tv_snack_count_setmenu
        const val tv_snack_desc = R.id.tv_snack_desc
        const val tv_snack_desc_setmenu = R.id.tv_snack_desc_setmenu
        const val tv_snack_name = R.id.tv_snack_name
        const val tv_snack_name_setmenu = R.id.tv_snack_name_setmenu
        const val tv_snack_price = R.id.tv_snack_price
        const val tv_snack_price_setmenu = R.id.tv_snack_price_setmenu
        const val tv_tag_change = R.id.tv_tag_change
        const val tv_total_goods_count = R.id.tv_total_goods_count
        const val tv_unfold = R.id.tv_unfold
        const val view_unselect_cinema = R.id.view_unselect_cinema
    }

    object LayoutResource {
        const val frag_mall = R.layout.frag_mall
        const val item_layout_billboard = R.layout.item_layout_billboard
        const val item_layout_cards = R.layout.item_layout_cards
        const val item_layout_coupons = R.layout.item_layout_coupons
        const val item_layout_points_mall = R.layout.item_layout_points_mall
        const val item_layout_snacks = R.layout.item_layout_snacks
        const val item_snack_list_type_good_cart = R.layout.item_snack_list_type_good_cart
        const val item_snack_list_type_setmenu_cart = R.layout.item_snack_list_type_setmenu_cart
    }

    object StringResource {
        const val app_name = R.string.app_name
        const val btn_cancel = R.string.btn_cancel
        const val btn_ok = R.string.btn_ok
        const val detail = R.string.detail
        const val hint_limit_buy_99 = R.string.hint_limit_buy_99
        const val ic_dropdown_arrow = R.string.ic_dropdown_arrow
        const val ic_foldup_arrow = R.string.ic_foldup_arrow
        const val pack_up = R.string.pack_up
        const val please_select_cinema = R.string.please_select_cinema
        const val str_count = R.string.str_count
        const val str_show_when_more_than_99 = R.string.str_show_when_more_than_99
        const val ticket_money_value = R.string.ticket_money_value
        const val title_dialog_del_goods = R.string.title_dialog_del_goods
    }

    object string {
        const val hint_limit_buy_99 = R.string.hint_limit_buy_99
    }

    object ColorResource {
        const val status_bar_color = R.color.status_bar_color
    }

    object DrawableResource {
        const val pic_snack = R.drawable.pic_snack
    }
}
