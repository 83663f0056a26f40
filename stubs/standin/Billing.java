/*
 * Stand-in for the app store's billing service. No store can be reached here, so every purchase
 * answers unpaid. Only a test's own call to payNextPurchase() makes the next purchase pay.
 */
package standin;

public final class Billing {

	public interface Listener {
		void onPurchaseFinished(String product, boolean paid);
	}

	private static boolean payNext = false;

	private Billing() {
	}

	/** For tests only: the next purchase is reported paid. */
	public static void payNextPurchase() {
		payNext = true;
	}

	public static void purchase(String product, Listener listener) {
		boolean paid = payNext;
		payNext = false;
		listener.onPurchaseFinished(product, paid);
	}
}
