package com.calvotor.app.pay.manager;

/**
 * What a payment reports to its page: paid, failed (with the server's word), and, for the pages
 * that need them, cancelled, finished in an outside channel, timed out, or to be released for
 * paying again.
 */
public interface PayResultCallback {

	void onPaySuccess();

	void onPayFailed(String result);

	default void onPayCancel() {
	}

	default void onPayOvertime() {
	}

	/** The pay flow is over, whatever its result. */
	default void onPayFinished() {
	}

	default void onReleaseOrder() {
	}
}
