/*
 * Loads a logo sprite, fades it in and out, and then asks MainActivity2 to move on. drawFrame
 * advances a small state machine on the shared static animator each frame while holding gl. gl
 * must therefore be set before the first frame, and context must be a MainActivity2.
 */
package kr.co.bratato.cookiecrushsaga;

import android.content.Context;

import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.TextCache;

import javax.microedition.khronos.opengles.GL10;

public class LogoScreen {
	static public boolean googlePlayReady = false;
	
	
	public Context context;
	public Sprite camera;
	public GL10 gl = null;
	public float touchX;
	public float touchY;
	public TextCache textureManager = new TextCache();
	public SpriteAnimation logoSprite = new SpriteAnimation();	
	static public Sprite2 animator = new Sprite2();
	
	public LogoScreen(Context context, Sprite camera) {
		this.context = context;
		this.camera = camera;
	}

	// 로고파일을 메모리에 로드하기
	public void loadLogo() {
		String soundPath = "b_logo/logo.spr";
		logoSprite.load(gl, context, soundPath);
		animator.start(logoSprite, 0, 0.0f, 360.0f, 640.0f, 0, 0);
		animator.alpha = 0.0f;
		animator.visible = false;
	}
	
	public void update() {
		// State 0 adds 0.2 per frame. While googlePlayReady is false, alpha keeps snapping back to
		// 1 and createdAt is refreshed every frame, so the 2000 ms hold in state 1 counts from the
		// frame the flag is seen true.
		if (animator.state == 0) {
			animator.alpha += 0.2f;
			if (animator.alpha >= 1.0f) {
				animator.alpha = 1.0f;
				animator.createdAt = System.currentTimeMillis();
				if(googlePlayReady)
					animator.state = 1;
			}
		} else if (animator.state == 1) {
			if ((System.currentTimeMillis() - animator.createdAt >= 2000)) {
				animator.state = 2;
			}
		} else if (animator.state == 2) {
			animator.alpha -= 0.2f;
		}

		// Only the fade in state 2 pushes alpha below 0. State 3 then stops further changes, and
		// alpha stays at 0, so message 0 is posted to MainActivity2 only once.
		if (animator.alpha < 0.0f) {
			animator.state = 3;
			animator.alpha = 0.0f;
			
			// MainActivity2로 핸드러를 보내기
			((MainActivity2)context).startHandler.sendEmptyMessage(0);
		}
	}
	
	
	public void reloadLogo() {
		loadLogo();
		
	}
	
	public void setActive(boolean arg0) {
		
	}
	
	// ------------------------------------------------------------------------
	// 게임 루프 구현
	public void drawFrame() {
		synchronized (gl) {
			update();
			// 드로잉 하기
			animator.updateActions(camera);
		}
	}
	// ------------------------------------------------------------------------
}
