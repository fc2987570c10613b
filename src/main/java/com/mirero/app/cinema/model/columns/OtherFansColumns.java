/*
 * Repeats OtherAttentionsColumns name for name and value for value, so both interfaces key an
 * entry alike.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 某人的OtherFans列表：me - Fans
 */

public interface OtherFansColumns {
    String COLUMN_USER_ID = "UserId";
    String COLUMN_NICK_NAME = "NickName";
    String COLUMN_PHOTO_URL = "PhotoUrl";
    String COLUMN_IS_ATTENTION = "IsAttention";
    String COLUMN_IS_FAN = "IsFan";
    String COLUMN_SIGNATURE = "Signature";
}
