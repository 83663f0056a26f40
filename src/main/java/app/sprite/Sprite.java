/*
 * Keeps the screen state of one drawable object: its absolute position, a timed shake offset set
 * by moveFor and applied by updatePosition, aspect-fit scale factors from updateScale, and touch
 * tracking that turns a quick swipe into a drag value on layered objects. Sine and cosine tables
 * at 1 and 0.1 degree steps are filled once when the class loads, and moveTowards reads them to
 * step along an angle. The static paused flag freezes updatePosition and moveTowards. Every
 * constructor call resets the static speed factors for all instances. beginTouch must run before
 * updateTouch and endTouch, which read its start point and time.
 */
package app.sprite;

import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Shared screen, motion and touch state for drawable objects. The static tables and textRenderer are
 * shared by all instances.
 */
public class Sprite {
	public float posX = 0, posY = 0;			//절대위치
	public float screenOffsetX, screenOffsetY;			//실제 이동벡터
	public float moveSpeedX, moveSpeedY;		//이동속도
	public long moveUntil = 0;					//이 시간 이후면 이동중지
	
	public float width, height;					//원본 크기
	public float fitScaleX, fitScaleY;
	public float shiftX = 0, shiftY = 0;		//화면비율 조정치
	public float scaleX, scaleY;				//크기배율
	public float screenWidth, screenHeight;		//현재 화면크기
	public float scrollX = 0, scrollY = 0;
	public float brightness = 1;
	public float rotation = 0;
	public float red = 0, green = 0, blue = 0;

	public Rect bounds = null;

	private long touchTime;
	public float startX, startY;
	public Sprite2 hitBox = new Sprite2();

	public boolean cullOffscreen = true;
	/**
	 * Indexed by whole degrees 0 to 359, so entry i holds the value for i degrees.
	 */
	public static float[] sinTable = new float[360];
	public static float[] cosTable = new float[360];
	/**
	 * Indexed by tenths of a degree, so index 905 holds the value for 90.5 degrees.
	 */
	public static float[] sinTableFine = new float[3600];
	public static float[] cosTableFine = new float[3600];
	public static boolean paused = false;
	public static TextCache textRenderer = new TextCache();
	public static float speedScale = 1.0f, speedOffset = 0.0f;


	/**
	 * Room for 4 vertices of 4 floats at 4 bytes each, which is 64 bytes.
	 */
	private ByteBuffer vertexBytes = ByteBuffer.allocateDirect(4*4*4);
	private FloatBuffer vertexFloats;

	static {
		int i = 0;
		float ii = 0;
		for (i = 0; i < 360; i++) {
			// 0.0174532925 is pi/180 and converts degrees to radians.
			sinTable[i] = (float)Math.sin(i * 0.0174532925);
			cosTable[i] = (float)Math.cos(i * 0.0174532925);
		}
		// ii grows by 0.1 in float arithmetic on each step, so later entries carry a small
		// rounding drift from exactly i/10 degrees.
		for (i = 0, ii = 0; i < 3600; i++, ii+=0.1f) {
			sinTableFine[i] = (float)Math.sin(ii * 0.0174532925);
			cosTableFine[i] = (float)Math.cos(ii * 0.0174532925);
		}
	}

	public float dragX = 0, dragY = 0;
	public boolean dragging = false;
	public boolean flagged = false;

	class SoundSlot {
		int soundId;
		int streamId;
	}

	private int soundIndex = 0, streamCounter = 0;
	public SoundSlot[] soundSlots = null;
	public int soundCount = 0;

	public SoundPool soundPool;

	public void playSound(int index) {
		// The stream id that SoundPool.play returns is kept in the slot. soundSlots is null after
		// construction, so this throws until it is assigned.
		this.soundSlots[index].streamId = this.soundPool.play(this.soundSlots[index].soundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	/**
	 * Shrinks width or height until the sprite has the screen's aspect ratio, and records half the
	 * trimmed amount as a centring shift. Example: 800x480 on a 400x400 screen gives rx 2 and ry
	 * 1.2, so width becomes 480, shiftX is 160, and scaleX and scaleY are both 1.2.
	 */
	public void updateScale() {
		float oldx = width, oldy = height;

		float rx = width/screenWidth;
		float ry = height/screenHeight;

		// These are computed from the untrimmed size, so they reflect the original dimensions.
		fitScaleX = screenWidth/width;
		fitScaleY = screenHeight/height;

		if (rx > ry) width *= ry/rx;
		if (rx < ry) height *= rx/ry;
		shiftX = (oldx-width)/2.0f;
		shiftY = (oldy-height)/2.0f;
		scaleX = width/screenWidth;
		scaleY = height/screenHeight;
	}

	public void moveFor(long ms, float power_x, float power_y) {
		moveUntil = System.currentTimeMillis()+ms;
		moveSpeedX = power_x;
		moveSpeedY = power_y;
	}

    /**
     * Sets the screen offset to plus or minus the move speed until the deadline passes, and to
     * zero after it. posX and posY are never changed here.
     */
    public void updatePosition() {
    	if (paused) return;
    	if (moveUntil >= System.currentTimeMillis()) {
    		// direction flips with the parity of the current millisecond
    		if ((int)(System.currentTimeMillis()%2) == 0) {
	    		screenOffsetX = moveSpeedX;
	    		screenOffsetY = moveSpeedY;
    		} else {
    			screenOffsetX = -moveSpeedX;
    			screenOffsetY = -moveSpeedY;
    		}
    	} else {
    		screenOffsetX = screenOffsetY = 0;
    	}
    }

	/**
	 * Strict overlap test in which offsetX widens a's edges and offsetY widens b's edges, on both
	 * axes. With both offsets at zero, edges that only touch do not count as overlapping.
	 */
	public static boolean intersects(Sprite2 a, Sprite2 b, int offsetX, int offsetY) {
		return b.left-offsetY < a.right+offsetX && b.right+offsetY > a.left-offsetX &&
			   b.top-offsetY < a.bottom+offsetX && b.bottom+offsetY > a.top-offsetX;
	}

	/**
	 * Euclidean distance between the posX/posY points, compared strictly. For example, dx 3 and dy
	 * 4 give 5, so a distance of 5 returns false.
	 */
	public static boolean isNear(Sprite2 a, Sprite2 b, double distance) {
		float sumX = Math.abs(a.posX-b.posX);
		float sumY = Math.abs(a.posY-b.posY);
		double r = Math.abs(Math.sqrt((sumX*sumX)+(sumY*sumY)));
		return (r < distance);
	}

	/**
	 * Takes one step of speed times speedScale toward the destination. It returns true once the
	 * integer parts of the position equal those of the destination, so 10.9 and 10.1 count as
	 * arrived. Adding 90 to the atan2 result makes 0 degrees point toward smaller y. The step is
	 * then sin of the angle for x and minus cos for y.
	 */
	public boolean moveTowards(float destX, float destY, float speed) {
		if (paused) return ((int)posX == (int)destX && (int)posY == (int)destY);
		double angle = 0;
		float lengthX = destX-posX, lengthY = destY-posY;
		angle = ((Math.atan2(lengthY, lengthX)) * 180 / Math.PI)+90.0;
		// This brings the angle into the range 0 up to but not including 360, so angle*10 stays a
		// valid index into the 3600-entry tables.
		if (angle < 0) angle += 360;

		float oldX = posX, oldY = posY;

		if (posX != destX) {
			posX += sinTableFine[(int)(angle*10.0)]*speed*speedScale;
		}
		if (posY != destY) {
			posY -= cosTableFine[(int)(angle*10.0)]*speed*speedScale;
		}

		// If the step passed the destination, the position snaps to it. When x did not move and
		// posX is below destX, the else branch also snaps x to destX.
		if (oldX < posX) {
			if (posX >= destX) {
				posX = destX;
			}
		} else {
			if (posX <= destX) {
				posX = destX;
			}
		}

		if (oldY < posY) {
			if (posY >= destY) {
				posY = destY;
			}
		} else {
			if (posY <= destY) {
				posY = destY;
			}
		}

		// clamping also moves the destination, so reaching the edge counts as arrival
		if (bounds != null) {
			if (posX < bounds.left) { destX = bounds.left; posX = destX; }
			// The limit subtracts the screen size, so the position acts as the top-left corner of
			// a screen-sized view that must stay inside bounds.
			if (posX > bounds.right-screenWidth-1) { destX = bounds.right-screenWidth-1; posX = destX; }
			if (posY < bounds.top) { destY = bounds.top; posY = destY; }
			if (posY > bounds.bottom-screenHeight-1) { destY = bounds.bottom-screenHeight-1; posY = destY; }
		}

		return ((int)posX == (int)destX && (int)posY == (int)destY);
	}

	/**
	 * Uses the same convention as moveTowards: a target above gives 0 and a target to the right
	 * gives 90. The result lies in [0, 360).
	 */
	public static double angleBetween(float ox, float oy, float tx, float ty) {
		double angle = ((Math.atan2(ty-oy, tx-ox)) * 180 / Math.PI)+90.0;
		while (angle < 0) angle += 360;
		return angle%360;
	}

    public Sprite(int screenWidth, int screenHeight) {
		speedOffset = 0.0f;
		speedScale = 1.0f;
    	this.screenWidth = screenWidth;
    	this.screenHeight = screenHeight;

    	soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

    	// Native byte order is set before the float view is created, because the view takes the
    	// buffer's order at creation.
    	vertexBytes.order(ByteOrder.nativeOrder());
    	vertexFloats = vertexBytes.asFloatBuffer();
    }

    public void beginTouch(float x, float y) {
    	touchTime = System.currentTimeMillis();
    	startX = x;
		startY = y;
		// Always 0 here, because the start point was just set to x and y.
		dragX = x-startX;
    	dragY = y-startY;
    }

    public void updateTouch(float x, float y) {
    	dragX = x-startX;
    	dragY = y-startY;
    }

    /**
     * A release within ms of beginTouch counts as a fling when the larger axis moved at least 30
     * units. Each object on the layer whose clip rectangle contains the start point then gets a
     * drag of 20 times the remaining milliseconds, signed by direction. Example: ms 300, released
     * after 100 ms, 50 units downward gives msLeft 200, so a state-10 object gets drag 4000.
     */
    public void endTouch(int layer, long ms, float x, float y, ArrayList<AnimatedSprite> objects) {
    	if (System.currentTimeMillis()-touchTime <= ms) {
    		float msLeft = (ms-(System.currentTimeMillis()-touchTime));
    		boolean canDo = false;
    		float distX = Math.abs(x-startX);
    		float distY = Math.abs(y-startY);
    		if (distX > distY) {
    			if (distX >= 30.0f) canDo = true;
    		} else {
    			if (distY >= 30.0f) canDo = true;
    		}
    		if (canDo) {
	    		for (int i = 0; i < objects.size(); i++) {
	    			if (objects.get(i).z == layer && startX >= objects.get(i).clipLeft && startY >= objects.get(i).clipTop &&
	    				startX <= objects.get(i).clipRight && startY <= objects.get(i).clipBottom) {
	    				// state 10 springs vertically, state 11 horizontally
	    				if (objects.get(i).state == 10) {
	    					objects.get(i).drag = (y > startY ? 20.0f*msLeft : -(20.0f*msLeft));
	    				} else if (objects.get(i).state == 11) {
	    					objects.get(i).drag = (x > startX ? 20.0f*msLeft : -(20.0f*msLeft));
	    				}
	    			}
	    		}
    		}
    	}
		// All touch state is cleared whatever the outcome, so the next gesture starts from zero.
		dragY = 0;
    	dragX = 0;
    	startY = 0;
    	startX = 0;
    	dragging = false;
    }

}
