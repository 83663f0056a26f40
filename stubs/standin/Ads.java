/*
 * Stand-in for the ad service. It shows nothing; a rewarded video counts as watched only when a
 * test's own call to finishNextVideo() says so.
 */
package standin;

public final class Ads {

	public interface Listener {
		void onVideoFinished(boolean watched);
	}

	private static boolean finishNext = false;

	private Ads() {
	}

	/** For tests only: the next rewarded video is reported watched to the end. */
	public static void finishNextVideo() {
		finishNext = true;
	}

	public static void showInterstitial() {
	}

	public static void showRewardedVideo(Listener listener) {
		boolean watched = finishNext;
		finishNext = false;
		listener.onVideoFinished(watched);
	}
}
