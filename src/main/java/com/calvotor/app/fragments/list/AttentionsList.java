package com.calvotor.app.fragments.list;

/** The people a user follows: the relationship page's user, as for another user's list. */
public class AttentionsList extends OtherAttentionsList {
}
