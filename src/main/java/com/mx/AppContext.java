package com.mx;

/**
 * The Java screens' name for the state that UserManager holds: login, user, hotline, the business
 * being paid for and the card agreement. Both names give the same instance, so a login seen by one
 * is seen by the other.
 */
public final class AppContext {
    private AppContext() {
    }

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
