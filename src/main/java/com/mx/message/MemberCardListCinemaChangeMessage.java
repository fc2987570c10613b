package com.mx.message;

/**
 * Sticky event posted when the cinema was changed from the member card list.
 */
public class MemberCardListCinemaChangeMessage {
}
