/*
 * Names six string keys for one user-list entry; OtherFansColumns repeats the same names and
 * values.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 某人的关注列表：me - attentions
 */

public interface OtherAttentionsColumns {
    String COLUMN_USER_ID = "UserId";
    String COLUMN_NICK_NAME = "NickName";
    String COLUMN_PHOTO_URL = "PhotoUrl";
    String COLUMN_IS_ATTENTION = "IsAttention";
    String COLUMN_IS_FAN = "IsFan";
    String COLUMN_SIGNATURE = "Signature";
}
