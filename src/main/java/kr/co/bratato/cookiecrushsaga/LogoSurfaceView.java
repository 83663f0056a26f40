/*
 * OpenGL view for the logo screen that maps touches into the camera's virtual coordinates with the
 * same trimmed-area conversion as the game view. It records them on the camera and LogoScreen
 * while holding logo.gl.
 */
package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class LogoSurfaceView extends GLSurfaceView {
	public LogoScreen logo;
	Context context;
	
	public LogoSurfaceView(Context context, LogoScreen logo) {
		super(context);
		setFocusable(true);

		this.context = context;
		this.logo = logo;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchType = event.getAction();
		float imageWidth;
		float imageHeight;

		synchronized(logo.gl) {
			imageWidth = logo.camera.width;
			imageHeight = logo.camera.height;

			// For example, a 1080x2400 view keeps a 1080x1920 area, since 1080*1.7777778 = 1920.
			if(imageHeight > imageWidth * 1.7777778f) {
				// imageHeight를 imageWidth에 맞춘다.
				imageHeight = imageWidth * 1.7777778f;
			}
			else if(imageWidth > imageHeight * 0.5625f) {
				imageWidth = imageHeight * 0.5625f;
			}
				
			logo.touchX = event.getX() - logo.camera.shiftX + (imageWidth - logo.camera.width) / 2.0f;
			logo.touchX *= (logo.camera.screenWidth / imageWidth);
			logo.touchY = event.getY() - logo.camera.shiftY + (imageHeight - logo.camera.height) / 2.0f;
			logo.touchY *= (logo.camera.screenHeight / imageHeight);
				
			// Each case breaks, so only DOWN begins a touch, DOWN and MOVE update it, and either
			// up event passes false to setActive.
			switch (touchType & event.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					logo.camera.beginTouch(logo.touchX, logo.touchY);
					logo.camera.updateTouch(logo.touchX, logo.touchY);
					logo.setActive(true);
					break;
						
				case MotionEvent.ACTION_MOVE:
					logo.camera.updateTouch(logo.touchX, logo.touchY);
					logo.setActive(true);
					break;
						
				case MotionEvent.ACTION_POINTER_DOWN:
					logo.setActive(true);
					break;
						
				case MotionEvent.ACTION_POINTER_UP:
					logo.setActive(false);
					break;
						
				case MotionEvent.ACTION_UP:
					logo.setActive(false);
					break;
				default:
					break;
			}
		}
	
		return true;
	}
}
