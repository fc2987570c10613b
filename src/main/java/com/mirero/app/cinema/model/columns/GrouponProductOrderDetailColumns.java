/*
 * Six string keys. COLUMN_ORDER_ID repeats GrouponOrderDetailColumns exactly, and the other five
 * names appear only here.
 */
package com.mirero.app.cinema.model.columns;

public interface GrouponProductOrderDetailColumns {
	static final String COLUMN_ORDER_ID = "OrderId";
	static final String COLUMN_PRODUCT_NAME = "ProducName";
	static final String COLUMN_QUANTITY = "Quantity";
	static final String COLUMN_GROUPON_PRODUCT_ORDER_ID = "GrouponProductOrderId";
	static final String COLUMN_PRODUCT_ID = "ProductId";
	static final String COLUMN_PRICE = "Price";
}
