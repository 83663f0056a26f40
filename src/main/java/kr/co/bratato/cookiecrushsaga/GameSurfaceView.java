/*
 * OpenGL view for the game board that turns raw screen touches into coordinates on the renderer's
 * virtual screen and hands them to CookieBoard. Each event is handled while holding game.gl as a
 * lock, so the shared touch fields and the renderer's touch state are not changed midway by other
 * code holding the same lock. On release, the first open panel or effect in a fixed priority order
 * receives the end of the touch through renderer.endTouch. handleTouch(false) runs after that.
 */
package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GameSurfaceView extends GLSurfaceView {
	public CookieBoard game;
	Context context;
	
	/**
	 * Only long presses are logged. onFling keeps the default result, and onDown returns true so
	 * the detector accepts the rest of a gesture.
	 */
	final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
		@Override
		public void onLongPress(MotionEvent e) {
			Log.i("GLView", "Longpress detected");
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {	 
			return super.onFling(e1, e2, velocityX, velocityY);
		}		
		@Override
		public boolean onDown(MotionEvent e) {		
			return true;
		}
	});
	
	public GameSurfaceView(Context context, CookieBoard game) {
		super(context);
		setFocusable(true);
		this.context = context;
		this.game = game;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchType = event.getAction();

		synchronized (game.gl) {
			float imageWidth = game.renderer.width;
			float imageHeight = game.renderer.height;

			// The usable area is trimmed to a ratio limit. For a 1080x2400 view, 2400 is more than
			// 1080*1.7777778 = 1920, so imageHeight becomes 1920 and imageWidth stays 1080. A
			// wider view has its width cut to height*0.5625 instead.
			if (imageHeight > imageWidth * 1.7777778f) {
				// imageHeight를 imageWidth에 맞춘다.
				imageHeight = imageWidth * 1.7777778f;
			}
			else if (imageWidth > imageHeight * 0.5625f) {
				imageWidth = imageHeight * 0.5625f;
			}
			// 터치좌표 x,y 변환하기
			game.touchPointX = event.getX() - game.renderer.shiftX + (imageWidth - game.renderer.width) / 2.0F;
			game.touchPointX *= (game.renderer.screenWidth / imageWidth);
			// Same mapping as for x: subtract the renderer's shift, add half the gap between the
			// trimmed and real size, then scale. In the 1080x2400 example, the added term is
			// (1920-2400)/2 = -240 and the factor is screenHeight/1920.
			game.touchPointY = event.getY() - game.renderer.shiftY + (imageHeight - game.renderer.height) / 2.0F;
			game.touchPointY *= (game.renderer.screenHeight / imageHeight);

			// Masking removes the pointer-index bits so second-finger down and up events match
			// their cases. DOWN runs begin, update and handleTouch(true), MOVE runs update and
			// handleTouch(true), and a second finger down runs only handleTouch(true).
			switch (touchType & event.ACTION_MASK) {
			// DOWN과 MOVE는 break 없이 다음 case로 이어진다.
			case MotionEvent.ACTION_DOWN:
				game.renderer.beginTouch(game.touchPointX, game.touchPointY);
			case MotionEvent.ACTION_MOVE:
				game.renderer.updateTouch(game.touchPointX, game.touchPointY);
			case MotionEvent.ACTION_POINTER_DOWN:
				game.handleTouch(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Only the first true flag in this chain is used, so the order sets priority when
				// several panels are open. Each call passes that panel's marker and active sprites
				// with the same 300. With no flag set, endTouch is skipped but handleTouch(false)
				// still runs.
				if (game.honeyActive) {
					game.renderer.endTouch(game.goalLayout.marker, 300, game.touchPointX, game.touchPointY, game.goalLayout.activeSprites);
				} else if (game.fishBoosterUsed) {
					game.renderer.endTouch(game.licoriceEffect.marker, 300, game.touchPointX, game.touchPointY, game.licoriceEffect.activeSprites);
				} else if (game.helpShown) {
					game.renderer.endTouch(game.coinShopPanel.marker, 300, game.touchPointX, game.touchPointY, game.coinShopPanel.activeSprites);
				} else if (game.bombBoosterUsed) {
					game.renderer.endTouch(game.heartShopPanel.marker, 300, game.touchPointX, game.touchPointY, game.heartShopPanel.activeSprites);
				} else if (game.colorBoosterUsed) {
					game.renderer.endTouch(game.shopPanel.marker, 300, game.touchPointX, game.touchPointY, game.shopPanel.activeSprites);
				} else if (game.isBoosterA) {
					game.renderer.endTouch(game.bonusPanel.marker, 300, game.touchPointX, game.touchPointY, game.bonusPanel.activeSprites);
				} else if (game.isBoosterD) {
					game.renderer.endTouch(game.resultPanel.marker, 300, game.touchPointX, game.touchPointY, game.resultPanel.activeSprites);
				} else if (game.iceModeActive) {
					game.renderer.endTouch(game.cakeEffect.marker, 300, game.touchPointX, game.touchPointY, game.cakeEffect.activeSprites);
				} else if (game.cookieDetailOpen || game.newCookieOpen) {
					game.renderer.endTouch(game.marshmallowEffect.marker, 300, game.touchPointX, game.touchPointY, game.marshmallowEffect.activeSprites);
				} else if (game.isPlayingIntro) {
					game.renderer.endTouch(game.collectionPanel.marker, 300, game.touchPointX, game.touchPointY, game.collectionPanel.activeSprites);
				} else if (game.chocoModeActive) {
					game.renderer.endTouch(game.candyWheelEffect.marker, 300, game.touchPointX, game.touchPointY, game.candyWheelEffect.activeSprites);
				}
				else if (game.finished || game.comboActive) {					
					game.renderer.endTouch(game.comboEffect.marker, 300, game.touchPointX, game.touchPointY, game.comboEffect.activeSprites);
				} else if (game.dropDone) {
					game.renderer.endTouch(game.roulettePanel.marker, 300, game.touchPointX, game.touchPointY, game.roulettePanel.activeSprites);
				} else if (game.boosterActive) {
					game.renderer.endTouch(game.boosterPanel.marker, 300, game.touchPointX, game.touchPointY, game.boosterPanel.activeSprites);
				}
				game.handleTouch(false);
				break;
			default:
				break;
			}
		}
	
		// Returning true keeps the MOVE and UP events of this gesture coming to this view.
		return true;
	}
}
