package com.mx.message;

/**
 * Sticky event telling the ticket pay page that a member card was bound.
 */
public class AddMemberCardMessage1 {
    private final String message;

    public AddMemberCardMessage1(String message) {
        this.message = message;
    }
}
