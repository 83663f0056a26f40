/*
 * Stand-in for the game's sign-in, sync and stage-data server, which cannot be had here. It signs
 * any player in and answers the sync with the result a test sets (OK unless told otherwise). Its
 * stage-data download serves the stage file the app ships (assets/stages.txt), as the real server
 * serves its map data.
 */
package standin;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GameServer {
	public static final int OK = 2, NETWORK_ERROR = 999, OTHER_DEVICE = 1000;
	/** For tests: the answer of the next sync. */
	public static int syncResult = OK;

	public interface Progress {
		void onProgress(long done, long total);
	}

	private GameServer() {
	}

	public static int signInAndSync(String userCode) {
		return syncResult;
	}

	/** Writes the served stage data to path, reporting progress after each chunk. */
	public static void downloadStageData(Context context, String path, Progress progress) throws IOException {
		InputStream in = context.getAssets().open("stages.txt");
		FileOutputStream out = new FileOutputStream(path);
		long total = in.available(), done = 0;
		byte[] chunk = new byte[Math.max(1, (int) (total / 4))];
		for (int n; (n = in.read(chunk)) > 0;) {
			out.write(chunk, 0, n);
			done += n;
			progress.onProgress(done, total);
		}
		out.close();
		in.close();
	}
}
