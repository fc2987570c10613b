package com.calvotor.mall

/**
 * The mall pages' resources under the names the mall code reads them by.
 */
object MallResources {
    object LayoutResource {
        val act_order_detail_mall = R.layout.act_order_detail_mall
        val item_layout_barcode = R.layout.item_layout_barcode
        val item_layout_chargeback = R.layout.item_layout_chargeback
        val item_layout_cinema_info = R.layout.item_layout_cinema_info
        val item_layout_deadline = R.layout.item_layout_deadline
        val item_layout_invoice = R.layout.item_layout_invoice
        val item_layout_order_num = R.layout.item_layout_order_num
        val item_layout_selling_fail = R.layout.item_layout_selling_fail
        val item_layout_snack = R.layout.item_layout_snack
    }
    object drawable {
        val pic_snack = R.drawable.pic_snack
    }
    object id {
        val btn_save = R.id.btn_save
        val iv_snack = R.id.iv_snack
        val iv_stamp = R.id.iv_stamp
        val loading_data_empty_layout = R.id.loading_data_empty_layout
        val loading_data_fail_layout = R.id.loading_data_fail_layout
        val loading_network_error_layout = R.id.loading_network_error_layout
        val recyclerView = R.id.recyclerView
        val title_layout = R.id.title_layout
        val tv_hint_text = R.id.tv_hint_text
        val tv_order_num = R.id.tv_order_num
        val tv_order_status = R.id.tv_order_status
        val tv_snack_desc = R.id.tv_snack_desc
        val tv_snack_name = R.id.tv_snack_name
        val tv_snack_num = R.id.tv_snack_num
        val tv_snack_price = R.id.tv_snack_price
    }
    object string {
        val alert_text_order_mall_exception = R.string.alert_text_order_mall_exception
        val back = R.string.back
        val image_already_exists = R.string.image_already_exists
        val network_invisiable = R.string.network_invisiable
        val order_again = R.string.order_again
        val order_detail = R.string.order_detail
        val order_detail_photo_fail = R.string.order_detail_photo_fail
        val order_detail_photo_success = R.string.order_detail_photo_success
        val order_status_failure = R.string.order_status_failure
        val order_status_in_the_goods = R.string.order_status_in_the_goods
        val order_status_over_time = R.string.order_status_over_time
        val order_status_refund_fail = R.string.order_status_refund_fail
        val order_status_refunded = R.string.order_status_refunded
        val order_status_refunding = R.string.order_status_refunding
        val order_status_unuse = R.string.order_status_unuse
        val order_status_used = R.string.order_status_used
        val order_status_waitpay = R.string.order_status_waitpay
        val order_success = R.string.order_success
        val str_order_num = R.string.str_order_num
        val str_snack_count = R.string.str_snack_count
        val ticket_money_value = R.string.ticket_money_value
        val ticket_return_to_home = R.string.ticket_return_to_home
    }
}
