package com.mx.message;

/**
 * Event telling the bind-card screen that the card was bound.
 */
public class AddMemberCardMessage2 {
    private final String message;

    public AddMemberCardMessage2(String message) {
        this.message = message;
    }
}
