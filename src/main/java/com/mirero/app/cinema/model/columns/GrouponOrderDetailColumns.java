/*
 * Eleven string keys. COLUMN_PAY_TIME is "Paytime" with a lowercase t, and COLUMN_ORDER_ID shares
 * its name and value "OrderId" with GrouponProductOrderDetailColumns, so a class implementing both
 * must qualify it.
 */
package com.mirero.app.cinema.model.columns;

public interface GrouponOrderDetailColumns {
	static final String COLUMN_GROUPON_ID = "GrouponId";
	static final String COLUMN_GROUPON_NAME = "GrouponName";
	static final String COLUMN_ORDER_ID = "OrderId";
	static final String COLUMN_PAY_TIME = "Paytime";
	static final String COLUMN_SN_ID = "SNId";
	static final String COLUMN_PRODUCT_LIST = "ProductList";
	static final String COLUMN_ORDER_STATE = "OrderState";
	static final String COLUMN_PAY_STATE = "PayState";
	static final String COLUMN_MOBILE = "Mobile";
	static final String COLUMN_TOTAL_PRICE = "TotalPrice";
	static final String COLUMN_USER_ID = "UserId";
}
