/*
 * Stand-in for EventBus 3 (org.greenrobot:eventbus): the obfuscated name "c" under which the code
 * uses org.greenrobot.eventbus.EventBus. Every call goes to the real EventBus.getDefault().
 */
package org.greenrobot.eventbus;

public class c {

    private static final c DEFAULT = new c();

    /** EventBus.getDefault(). */
    public static c a() {
        return DEFAULT;
    }

    /** EventBus#post: delivers the event to the subscribers registered now. */
    public void d(Object event) {
        EventBus.getDefault().post(event);
    }

    /** EventBus#postSticky: delivers the event and keeps it for later subscribers and getStickyEvent. */
    public void f(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
