/*
 * Names six string keys for one points record, each a compile-time constant inlined into the code
 * that reads it.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 积分中心
 */

public interface PointRecordColumns {
    String COLUMN_POINT_ID = "PointId";
    String COLUMN_AMOUNT = "Amount";
    String COLUMN_EFFECTIVE_TIME = "EffectiveTime";
    String COLUMN_EXPIRE_TIME = "ExpireTime";
    String COLUMN_PRODUCT_NAME = "ProductName";
    String COLUMN_SOURCE = "Source";
}
