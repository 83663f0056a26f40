/*
 * Downloads an image from a URL, decodes it and scales it to the requested size, where a zero
 * width or height keeps the decoded dimension. It can also mask the result to rounded corners. run
 * does the blocking work on whatever thread calls it, then reports through the success listener or
 * the failure listener, so both should be set before it runs.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class UrlBitmapLoader implements Runnable {
	private int width;

	private int height;

	private String url;

	private int cornerRadius;

	/**
	 * Gates the size log and the printed stack traces.
	 */
	protected static boolean debug = false;

	public OnBitmapLoadedListener listener = null;

	public OnLoadFailedListener errorListener = null;

	public interface OnBitmapLoadedListener {
		void onBitmapLoaded(String imageUrl, Bitmap bitmap);
	}

	public interface OnLoadFailedListener {
		void onLoadFailed(String imageUrl);
	}

	public UrlBitmapLoader(String url, int width, int height, int cornerRadius) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.cornerRadius = cornerRadius;
	}

	/**
	 * Downloading bitmap url and creates the bitmap.
	 * 
	 */
	public void run() {

		// A null or empty url is reported as a failure, passing the url as given.
		if (url == null || url.equals("")) {
			if (this.errorListener != null) {
				this.errorListener.onLoadFailed(url);
			}
			return;
		}
		Bitmap tmpBitmap = null;
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;

		URL myFileUrl = null;
		BufferedInputStream bis = null;
		try {
			myFileUrl = new URL(url);
			URLConnection urlConnection = myFileUrl.openConnection();
			urlConnection.connect();
			bis = new BufferedInputStream(urlConnection.getInputStream());
			tmpBitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			if (tmpBitmap != null) {
				// Zero means keep the decoded size; for example, width 0 and height 64 on a
				// 200x100 image gives 200x64.
				if (this.width == 0) {
					this.width = tmpBitmap.getWidth();
				}
				if (this.height == 0) {
					this.height = tmpBitmap.getHeight();
				}
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(tmpBitmap, this.width,
						this.height, true);
				if (debug){
				Log.i("*** Url2Bitmap ***", "width : " + this.width
						+ ", height : " + this.height + ", round : "
						+ this.cornerRadius);
				}
				// Rounded corners: an antialiased rounded rectangle is drawn on a transparent
				// ARGB_8888 bitmap, then SRC_IN keeps the scaled image's pixels only where that
				// shape was drawn.
				if (this.cornerRadius > 0) {
					Bitmap output = Bitmap.createBitmap(this.width, this.height,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(output);
					Paint paint = new Paint();
					final Rect rect = new Rect(0, 0, this.width, this.height);
					final RectF rectF = new RectF(rect);
					paint.setAntiAlias(true);
					canvas.drawARGB(0, 0, 0, 0);
					canvas.drawRoundRect(rectF, this.cornerRadius,
							this.cornerRadius, paint);
					paint.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.SRC_IN));
					canvas.drawBitmap(scaledBitmap, rect, rect, paint);
					scaledBitmap.recycle();
					bitmap = output;
				} else {
					// Without rounding, the result is a mutable ARGB_8888 copy, separate from the
					// scaled bitmap that is recycled next.
					bitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
					scaledBitmap.recycle();
				}
				tmpBitmap.recycle();
			}

		} catch (IOException e) {

			// When an IOException occurs, the failure is reported here and the method returns
			// before the check below.
			if (this.errorListener != null) {
				this.errorListener.onLoadFailed(url);
			}
			if (debug) e.printStackTrace();
			return;
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					if (debug)
					e.printStackTrace();
				}
			}
		}
		// bitmap stays null when decoding returned null, and that case is reported as a failure.
		if (bitmap != null) {

			if (this.listener != null) {
				this.listener.onBitmapLoaded(url, bitmap);
			}
		} else {

			if (this.errorListener != null) {
				this.errorListener.onLoadFailed(url);
			}
		}
	}

	public void setListener(OnBitmapLoadedListener listener) {
		this.listener = listener;
	}

	public void setErrorListener(OnLoadFailedListener errorListener) {
		this.errorListener = errorListener;

	}

}
