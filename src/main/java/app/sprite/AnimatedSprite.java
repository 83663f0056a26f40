/*
 * Keeps the per-instance state of one animated sprite and turns it into draw calls and button
 * reactions each frame. Callers prepare an instance with setup, which calls reset first, then move
 * frameTime forward with advance and call draw. draw recomputes the screen rectangle with
 * updateBounds and then clips the frame against its own clip box, its parent's clip box, a crop
 * box or a progress fraction, chosen by state. dispatchTouch filters touches by layer and passes
 * them to handleTouch, which moves buttonState and sets the stage's flagged flag; resetState puts
 * the button back to idle. attachTo gives a sprite a parent, and draw then derives its position
 * from that parent on every frame.
 */
package app.sprite;

import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

/**
 * One drawable instance of a SpriteAnimation. It carries its position, its scale, its animation
 * cursor (animIndex, frameTime), its button state (buttonState) and up to ten overlay layers. The
 * state field selects both how draw clips the sprite and how handleTouch reacts.
 */
public class AnimatedSprite {
	
	/**
	 * Copied by copyFrom but left unchanged by reset and setup.
	 */
	public int index;
	public SpriteAnimation sprite;
	public float z;							//layer
	public float x;							//x position
	public float y;							//y position
	public float minx;						//Min Slider x position
	public float miny;						//Min Slider y position
	public float maxx;						//Max Slider x position
	public float maxy;						//Max Slider y position
	public float ax;						//Additional x offset for sprite display
	public float ay;						//Additional y offset for sprite display
	public float sx = 1.0F;					//scale x
	public float sy = 1.0F;					//scale y
	/**
	 * Picks the sequence inside sprite. updateBounds ignores values outside 0..sequenceCount-1,
	 * but advance, handleTouch and resetState index sequenceLength with it directly, so it must
	 * name a real sequence there.
	 */
	public int animIndex;							//Animation Index
	/**
	 * The integer part is the frame offset within the sequence. Two-frame buttons use 0 for the up
	 * frame and 1 for the pressed frame.
	 */
	public float frameTime;						//Animation frame time
	/**
	 * Written by updateBounds with the item index it last resolved.
	 */
	public int fi;							//Animation frame index
	public float r;							//rotation
	public int pivotX;
	public int pivotY;
	public int buttonState = 100;					//Button state
	public int left;						//left
	public int top;							//top
	public int right;						//right
	public int bottom;						//bottom
	public int clipLeft;					//left clip
	public int clipTop;						//top clip
	public int clipRight;					//right clip
	public int clipBottom;					//bottom clip
	/**
	 * A value of -1 means unset. draw crops only when all four crop values are non-negative, and
	 * only on the plain path with no parent and a state other than 5 to 11.
	 */
	private int cropLeft = -1;				//left crop
	private int cropTop = -1;				//top crop
	private int cropRight = -1;				//right crop
	private int cropBottom = -1;			//bottom crop
	public float ox;						//x offset from scaling
	public float oy;						//y offset from scaling
	private float baseX;					//x relative to the parent, or slider x at drag start
	private float baseY;					//y relative to the parent, or slider y at drag start
	public int zsx;
	public int zsy;
	public int blend;						//blend mode
	public int tint;
	public float level;
	public int state;						//sprite state
	public float brightness = 1.0F;			//brightness
	public boolean usesCamera;					//use camera position
	public boolean flipped;					//flipped
	public boolean visible = true;			//sprite visible
	public boolean active;
	public boolean smooth = true;			//smooth
	public float feathering;				//slider drag slowdown per frame
	public long startTime = System.currentTimeMillis();
	/**
	 * Percentage of the sprite shown in states 5 to 9. The hidden fraction (1 - progress/100) of
	 * the width or height becomes a clip margin; for example, progress 25 on a 40-pixel-wide frame
	 * gives clippedWidth 30.
	 */
	public float progress = 100.0F;
	/**
	 * When set, draw moves x and y to the parent's position plus baseX and baseY, and clips
	 * against the parent's clip box.
	 */
	public AnimatedSprite parent;
	/**
	 * A click in state 4 writes linked.frameTime, so it must be non-null for sprites in that
	 * state.
	 */
	public AnimatedSprite linked;
	public int linkId = -1;
	public int linkIndex = -1;
	public float toleranceX;
	public float toleranceY;
	public float alpha = 1.0F;
	/**
	 * Added to the slider position at 1/100 scale each frame and decays toward zero by feathering.
	 * draw sets it to zero while the stage reports a drag offset.
	 */
	public float drag;						//slider drag velocity
	
	/**
	 * Set when a latch toggles; cleared by resetState and reset.
	 */
	public boolean dirty;
	/**
	 * After copyFrom this refers to the same Rect instance as the source, not a copy.
	 */
	public Rect bounds;			//sprite rect
	
	/**
	 * An overlay drawn after the sprite itself. When sprite is null it is text drawn through the
	 * TextCache, with type and var passed to setViewSize; otherwise value is drawn as a number
	 * with sprite, aligned according to sprite_type.
	 */
	public class Layer {
		public SpriteAnimation sprite = null;					//number sprite; text goes through the cache when null
		public int type = 0;
		public int var = 0;
		public int sprite_type = 0;								//number draw mode when a sprite is set
		public int anim = 0;
		public float x = 0.0F;
		public float y = 0.0F;
		public float rotation = 0.0F;
		public float scale_x = 1.0F;
		public float scale_y = 1.0F;
		public float alpha = 1.0F;
		public String value = "";
	}
	
	
	/**
	 * Ten slots, where null means empty. addLayer fills a slot and reset clears all of them.
	 */
	public Layer[] layers;
	
	public AnimatedSprite () {

		bounds = new Rect();
		layers = new Layer[10];
		
	}
	
	public void reset() {
		
		parent = null;
		linked = null;
		state = 0;
		sprite = null;
		z = 0;
		x = 0;
		y = 0;
		maxx = 0;
		maxy = 0;
		baseX = 0;
		baseY = 0;
		minx = 0;
		miny = 0;
		ox = 0;
		oy = 0;
		sx = 1;
		sy = 1;
		animIndex = 0;
		frameTime = 0;
		fi = 0;
		r = 0;
		pivotX = 0;
		pivotY = 0;
		buttonState = 100;
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
		clipLeft = 0;
		clipTop = 0;
		clipRight = 0;
		clipBottom = 0;
		ax = 0;
		ay = 0;
		toleranceX = 0;
		feathering = 0;
		loopCount = 0;
		zsx = 0;
		zsy = 0;
		blend = 0;
		brightness = 1;
		alpha = 1;
		progress = 100;
		usesCamera = false;
		flipped = false;
		visible = true;
		active = false;
		smooth = true;
		startTime = System.currentTimeMillis();
		dirty = false;
		// Clearing the slots keeps overlays from a previous use from showing on the reused
		// instance.
		for (int l=0; l<layers.length; l++) layers[l] = null;
		
	}
	
	/**
	 * Copies field by field. sprite, bounds, parent, linked and every Layer are shared by
	 * reference, so a change to a Layer through one instance shows in the other.
	 */
	public void copyFrom(AnimatedSprite r) {
		
		index = r.index;
		state = r.state;
		sprite = r.sprite;
		z = r.z;
		x = r.x;
		y = r.y;
		maxx = r.maxx;
		maxy = r.maxy;
		minx = r.minx;
		miny = r.miny;
		ax = r.ax;
		ay = r.ay;
		ox = r.ox;
		oy = r.oy;
		baseX = r.baseX;
		baseY = r.baseY;
		bounds = r.bounds;
		buttonState = r.buttonState;
		alpha = r.alpha;
		loopCount = r.loopCount;
		sx = r.sx;
		sy = r.sy;
		animIndex = r.animIndex;
		frameTime = r.frameTime;
		fi = r.fi;
		linkIndex = r.linkIndex;
		linkId = r.linkId;
		this.r = r.r;
		toleranceX = r.toleranceX;
		pivotX = r.pivotX;
		pivotY = r.pivotY;
		left = r.left;
		top = r.top;
		right = r.right;
		bottom = r.bottom;
		clipLeft = r.clipLeft;
		clipTop = r.clipTop;
		clipRight = r.clipRight;
		clipBottom = r.clipBottom;
		cropLeft = r.cropLeft;
		cropTop = r.cropTop;
		cropRight = r.cropRight;
		cropBottom = r.cropBottom;
		zsx = r.zsx;
		zsy = r.zsy;
		blend = r.blend;
		brightness = r.brightness;
		usesCamera = r.usesCamera;
		flipped = r.flipped;
		visible = r.visible;
		active = r.active;
		smooth = r.smooth;
		feathering = r.feathering;
		startTime = r.startTime;
		linked = r.linked;
		parent = r.parent;
		for (int i=0; i<layers.length; i++) layers[i] = r.layers[i];
		
	}
	
	/**
	 * Because reset runs first, any value set before setup is lost. maxx, maxy, baseX and baseY
	 * all start at the given position, so a slider's upper clamp equals its start point until the
	 * caller changes it.
	 */
	public void setup(SpriteAnimation _sprite, int _state, int _z, float _x, float _y, int _a) {
		
		reset();
		state = _state;
		z = _z;
		sprite = _sprite;
		animIndex = _a;
		frameTime = 0;
		
		x = _x;
		y = _y;
		maxx = _x;
		maxy = _y;
		baseX = _x;
		baseY = _y;
		
		startTime = System.currentTimeMillis();
		
	}
	
	public void advance(float delta) {
		
		frameTime += delta;
		// Wraps to 0 instead of carrying the excess. With sequenceLength 4, frameTime 3.8 plus
		// delta 0.5 gives 4.3, which resets to 0.
		if (frameTime>=sprite.sequenceLength[animIndex]) frameTime = 0;
		
	}
	
	/**
	 * Writes the current frame's inclusive screen rectangle into left, top, right and bottom, and
	 * records the item in fi. If the sequence or item is out of range, or frameTexture is
	 * negative, it returns early and the previous rectangle stays.
	 */
	public void updateBounds(Sprite parent) 
	{			
		
		if(sprite == null || animIndex < 0 || animIndex >= sprite.sequenceCount) return;
		
		// frameTime is a time value, but its integer part is used as the frame offset into the
		// sequence. For example, sequenceStart 12 with frameTime 2.7 gives item 14.
		int item = sprite.sequenceStart[animIndex] + (int)frameTime;
		if((item < 0) || (item >= sprite.indexCount)) return;
		
		int frame = sprite.frameTexture[item];
		if(frame < 0)return;
		
		fi = item;
		
		// With usesCamera the stage position is subtracted, so the rectangle is in view
		// coordinates rather than world coordinates.
		int vox = 0;
		int voy = 0;
		if(usesCamera)
		{
			vox = (int) parent.posX;
			voy = (int) parent.posY;
		}
		
		
		float l,r;
		float t,b;
		// A flipped frame extends leftwards from x, mirroring offsetX. Width 32, offsetX 4, sx 1
		// and x 100 give l = 100 - 36 = 64.
		if (flipped) 
		{
			
			l = x-(sprite.frameWidth[frame]+sprite.offsetX[item])*sx;
			t = y+sprite.offsetY[item]*sy;
			
		}else
		{
			
			l = x+sprite.offsetX[item]*sx;
			t = y+sprite.offsetY[item]*sy;
			
		}
		
		// The -1 makes right and bottom inclusive: l 64 with width 32 gives r 95, and getWidth
		// adds the 1 back.
		r = l+(sprite.frameWidth[frame]*sx)-1;
		b = t+(sprite.frameHeight[frame]*sy)-1;
		
		left = (int)l - vox;
		top = (int)t - voy;
		right = (int)r - vox;
		bottom = (int)b - voy;
		
	}
	
	/**
	 * Maps a sequence and frame offset to a texture index, and returns a negative item unchanged
	 * so callers can reject it. Only the lower bound of item is tested before frameTexture is
	 * read.
	 */
	public int resolveFrame(int a, int i)
	{
		
		int item = sprite.sequenceStart[a] + i;
		
		if(item >= 0)
		{					
			return sprite.frameTexture[item];
		}else
		{
			
			return item;
			
		}
		
	}
	
	/**
	 * Chooses a clipping path by state, then draws the overlays. States 5 and 7 trim the right
	 * edge by progress, 6 the left, 8 the top and 9 the bottom. States 10 and 11 are vertical and
	 * horizontal sliders clipped to their own clip box. Any other state draws plainly, clipped
	 * only by a parent or a crop box.
	 */
	public void draw(GL10 gl, int layer, Sprite stage, TextCache cache) {
		
		if ((state!=5) && (state!=7)) {
			if (state==6) {
				updateBounds(stage);
				float width = (right-left)+1;
				float clippedWidth = (1.0F-(progress/100.0F))*width;
				int lx = (int) (x+ax);
				int ly = (int) (y+ay);
				if (usesCamera) { lx -= (int) stage.posX; ly -= (int) stage.posY; }
				if (!visible) return;
	            if(parent != null)	            
	            {
	            	
	            	x = parent.x + baseX;
	            	y = parent.y + baseY;	            	
	            	updateBounds(stage);
	            	if (!visible) return;
	            	
					// A parent clip box whose four values sum to zero counts as no clipping.
					if ((parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom)==0) 
					{
						 sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, 0, 0);		 						
					}else
					{					
						// Nothing is drawn when the rectangle lies wholly outside the parent's
						// clip box.
						if ((right<parent.clipLeft) || (bottom<parent.clipTop) || (left>parent.clipRight) || (top>parent.clipBottom)) return;
						// The left margin is the larger of the progress trim and the part of the
						// frame left of the parent's clip edge.
						sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, Math.max((int)clippedWidth, parent.clipLeft-left), Math.max(0, parent.clipTop-top), Math.max(0, right-parent.clipRight), Math.max(0, bottom-parent.clipBottom));					
					}
				
	            }else
	            {
	            	sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, (int)clippedWidth, 0, 0, 0);
	            }
			} else
			if (state==8) {
				updateBounds(stage);
				float height = (bottom-top)+1;
				float clippedHeight = (1.0F-(progress/100.0F))*height;
				int lx = (int) (x+ax);
				int ly = (int) (y+ay);
				if (usesCamera) { lx -= (int) stage.posX; ly -= (int) stage.posY; }
				if (!visible) return;
	            if(parent != null)	            
	            {
	            	
	            	x = parent.x + baseX;
	            	y = parent.y + baseY;	            	
	            	updateBounds(stage);
	            	if (!visible) return;
	            	
					if ((parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom)==0) 
					{
						 sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, 0, 0);		 						
					}else
					{					
						if ((right<parent.clipLeft) || (bottom<parent.clipTop) || (left>parent.clipRight) || (top>parent.clipBottom)) return;
						// The top margin combines the progress trim with the parent's top clip in
						// the same way state 6 does for the left edge.
						sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, Math.max(0, parent.clipLeft-left), Math.max((int)clippedHeight, parent.clipTop-top), Math.max(0, right-parent.clipRight), Math.max(0, bottom-parent.clipBottom));					
					}
				
	            }else
	            {
	            	sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, (int)clippedHeight, 0, 0);
	            }
				
			} else
			if (state==9) {				
				updateBounds(stage);
				float height = (bottom-top)+1;
				float clippedHeight = (1.0F-(progress/100.0F))*height;
				int lx = (int) (x+ax);
				int ly = (int) (y+ay);
				if (usesCamera) { lx -= (int) stage.posX; ly -= (int) stage.posY; }
				if (!visible) return;
	            if(parent != null)	            
	            {
	            	
	            	x = parent.x + baseX;
	            	y = parent.y + baseY;	            	
	            	updateBounds(stage);
	            	if (!visible) return;
	            	
					if ((parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom)==0) 
					{
						 sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, 0, 0);		 						
					}else
					{					
						if ((right<parent.clipLeft) || (bottom<parent.clipTop) || (left>parent.clipRight) || (top>parent.clipBottom)) return;
						// For state 9 the progress trim competes with the parent's bottom clip.
						sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, Math.max(0, parent.clipLeft-left), Math.max(0, parent.clipTop-top), Math.max(0, right-parent.clipRight), Math.max((int)clippedHeight, bottom-parent.clipBottom));					
					}
				
	            }else
	            {
	            	sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, 0, (int)clippedHeight);
	            }
				
			} else
			if (state==10) {
				// Only a slider on the layer being drawn follows the drag, and a negative
				// feathering freezes it in place.
				if ((this.z==layer) && (this.feathering>=0)) {
					// A drag counts only if it began inside this slider's clip box. While the
					// stage has no drag offset, baseY follows y so that the next drag starts from
					// the current position.
					if ((stage.startX>=clipLeft) && (stage.startY>=clipTop) && (stage.startX<=clipRight) && (stage.startY<=clipBottom)) {
						if (stage.dragY!=0) {
							// For example, baseY 200 and dragY -30 put y at 170. Setting dragging
							// makes handleTouch ignore button touches until the stage clears it.
							y = baseY+stage.dragY;
							drag = 0;
							stage.dragging = true;
						} else {
							baseY = y;
						}
					}
					
					// Leftover drag moves the slider by drag/100 per frame and shrinks by
					// feathering each frame. Drag -500 with feathering 100 moves -5, -4, -3, -2
					// and -1 pixels over five frames, then stops at 0.
					if (drag<0) {
						y += drag/100.0F;
						drag += feathering;
						if (drag>0) drag=0;
					}
					
					if (drag>0) {
						y += drag/100.0F;
						drag -= feathering;
						if (drag<0) drag=0;
					}
					
					
					// The clamp runs after both the drag and the glide, so neither can push y
					// outside miny..maxy.
					if (y>maxy) y = maxy;
					if (y<miny) y = miny;
				}
				
				updateBounds(stage);				
				// updateBounds must run after the move so the clip test uses this frame's
				// rectangle.
				if ((right<clipLeft) || (bottom<clipTop) || (left>clipRight) || (top>clipBottom)) return;
				
				if (visible) {
					// Each margin is how far the frame extends past that clip edge, or zero where
					// it stays inside.
					sprite.drawScaledRegion(
						stage, (int) (x+ax), (int) (y+ay), animIndex, (int)frameTime,
						sx, sy, r, brightness, blend, smooth, alpha,
						Math.max(0, clipLeft-left), Math.max(0, clipTop-top),
						Math.max(0, right-clipRight), Math.max(0, bottom-clipBottom)
					);
				}
			} else
			if (state==11) {
				// Mirrors state 10 on the x axis, using dragX, baseX, minx and maxx.
				if ((this.z==layer) && (this.feathering>=0)) {
					if ((stage.startX>=clipLeft) && (stage.startY>=clipTop) && (stage.startX<=clipRight) && (stage.startY<=clipBottom)) {
						if (stage.dragX!=0) {
							x = baseX+stage.dragX;
							drag = 0;
							stage.dragging = true;
						} else {
							baseX = x;
						}
					}
					
					if (drag<0) {
						x += drag/100.0F;
						drag += feathering;
						if (drag>0) drag=0;
					}
					
					if (drag>0) {
						x += drag/100.0F;
						drag -= feathering;
						if (drag<0) drag=0;
					}
					
					
					if (x>maxx) x = maxx;
					if (x<minx) x = minx;
				}
				
				updateBounds(stage);				
				if ((right<clipLeft) || (bottom<clipTop) || (left>clipRight) || (top>clipBottom)) return;
				
				if (visible) {
					sprite.drawScaledRegion(
						stage, (int) (x+ax), (int) (y+ay), animIndex, (int)frameTime,
						sx, sy, r, brightness, blend, smooth, alpha,
						Math.max(0, clipLeft-left), Math.max(0, clipTop-top),
						Math.max(0, right-clipRight), Math.max(0, bottom-clipBottom)
					);
				}
			} else
            if(parent != null)	            
            {
            	
            	// A child follows its parent at the stored offset, and its bounds are recomputed
            	// before the parent clip test.
            	x = parent.x + baseX;
            	y = parent.y + baseY;	            	
            	updateBounds(stage);
            	if (!visible) return;
            	
				if ((parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom)==0) 
				{
					 sprite.drawScaledRegion(stage, (int)(x+ax), (int)(y+ay), animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, 0, 0);		 						
				}else
				{					
					if ((right<parent.clipLeft) || (bottom<parent.clipTop) || (left>parent.clipRight) || (top>parent.clipBottom)) return;					
					sprite.drawScaledRegion(stage, (int)(x+ax), (int)(y+ay), animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, Math.max(0, parent.clipLeft-left), Math.max(0, parent.clipTop-top), Math.max(0, right-parent.clipRight), Math.max(0, bottom-parent.clipBottom));					
				}
			
            }else
            {
            	int lx = (int) (x+ax);
				int ly = (int) (y+ay);
            	// The camera offset applies to the draw coordinates here; updateBounds applies its
            	// own offset to the rectangle.
            	if (usesCamera) { lx -= (int) stage.posX; ly -= (int) stage.posY; }

            	updateBounds(stage);
            	if (!visible) return;
            	
				// Each crop margin is how far the frame passes that crop edge. For example, left
				// 90 with cropLeft 100 trims 10 pixels.
				if ((cropLeft>=0) && (cropTop>=0) && (cropRight>=0) && (cropBottom>=0)) {
					sprite.drawScaledRegion(stage, lx, ly,  animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, Math.max(0, cropLeft-left), Math.max(0, cropTop-top), Math.max(0, right-cropRight), Math.max(0, bottom-cropBottom));					
				} else {
					sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, 0, 0);
				}
			}
		} else {
			// States 5 and 7 land here, and progress trims the right edge.
			updateBounds(stage);
			float width = (right-left)+1;
			float clippedWidth = (1.0F-progress/100.0F)*width;
			int lx = (int) (x+ax);
			int ly = (int) (y+ay);
			if (usesCamera) lx -= (int) stage.posX;
			if (usesCamera) ly -= (int) stage.posY;
			if (!visible) return;
            if(parent != null)	            
            {
            	
            	x = parent.x + baseX;
            	y = parent.y + baseY;	            	
            	updateBounds(stage);
            	if (!visible) return;
            	
				if ((parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom)==0) 
				{
					 sprite.drawScaledRegion(stage, lx, ly, animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, 0, 0);		 						
				}else
				{					
					if ((right<parent.clipLeft) || (bottom<parent.clipTop) || (left>parent.clipRight) || (top>parent.clipBottom)) return;
					// The right margin is the larger of the progress trim and the part of the
					// frame past the parent's right clip edge.
					sprite.drawScaledRegion(stage, lx, ly,  animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, Math.max(0, parent.clipLeft-left), Math.max(0, parent.clipTop-top), Math.max((int)clippedWidth, right-parent.clipRight), Math.max(0, bottom-parent.clipBottom));					
				}
			
            }else
            {
            	sprite.drawScaledRegion(stage, lx, ly,  animIndex, (int)frameTime, sx, sy, r, brightness, blend, smooth, alpha, 0, 0, (int)clippedWidth, 0);
            }
		}
		
		// Overlays need both a cache and a visible sprite.
		if ((cache == null) || (!visible)) return;
		for (int l=0; l<layers.length; l++) {
			if ((layers[l]!=null) && (layers[l].value.length()>0)) {
				// Once the sprite's rectangle is off the stage the whole overlay loop returns, not
				// just the current layer.
				if (usesCamera) {
					if ((right-stage.posX<0) || (bottom-stage.posY<0) || (left-stage.posX>=stage.width) || (top-stage.posY>=stage.height)) return;
					// With the camera on, only text layers are drawn; layers that have a number
					// sprite draw nothing in this branch.
					if (layers[l].sprite==null) {
						cache.setViewSize(layers[l].type, layers[l].var);
						cache.drawText(gl, stage, this, layers[l].x-stage.posX, layers[l].y-stage.posY, layers[l].scale_x, layers[l].scale_y, layers[l].alpha, layers[l].rotation, layers[l].value, layers[l].sprite_type);
						// The view size is set back to 0,0 after each text draw so it does not
						// affect later text.
						cache.setViewSize(0, 0);
					}
				} else {
					if ((right<0) || (bottom<0) || (left>=stage.width) || (top>=stage.height)) return;
					if (layers[l].sprite==null) {
						cache.setViewSize(layers[l].type, layers[l].var);
						cache.drawText(gl, stage, this, layers[l].x, layers[l].y, layers[l].scale_x, layers[l].scale_y, layers[l].alpha, layers[l].rotation, layers[l].value, layers[l].sprite_type);
						cache.setViewSize(0, 0);
					} else {
						// Values 0, 1 and 2 give left, centered and right alignment; any other
						// value draws nothing.
						switch (layers[l].sprite_type) {
							case 0 : {
								// value must parse as a long here; otherwise Long.valueOf throws
								// NumberFormatException.
								layers[l].sprite.drawNumberLeft(this, stage, (int)layers[l].x, (int)layers[l].y, layers[l].anim, Long.valueOf(layers[l].value), (int)layers[l].rotation, true);
								break;
							}
							case 1 : {
								layers[l].sprite.drawNumberCentered(this, stage, (int)layers[l].x, (int)layers[l].y, layers[l].anim, Long.valueOf(layers[l].value), (int)layers[l].rotation, true);
								break;
							}
							case 2 : {
								layers[l].sprite.drawNumberRight(this, stage, (int)layers[l].x, (int)layers[l].y, layers[l].anim, Long.valueOf(layers[l].value), (int)layers[l].rotation, true);
								break;
							}							
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Reads the rectangle from the last updateBounds call; the +1 undoes the inclusive right edge.
	 */
	public int getWidth()
	{
		
		return (right-left)+1;
		
	}
	
	public int getHeight()
	{
		
		return (bottom-top)+1;
		
	}
	
	/**
	 * ox and oy are half of the frame's growth under scaling. Width 40 at sx 1.5 gives ox = (60 -
	 * 40) / 2 = 10. At scale 0 the previous offset is kept. If the resolved frame is out of range,
	 * the method returns before updateBounds runs.
	 */
	public void setScale(Sprite parent, float s, float t)
	{
		
		sx = s;
		sy = t;
		
		// negative scales clamp to zero; the offsets keep the scaled frame centered
		if(sx < 0)sx = 0;
		if(sy < 0)sy = 0;
		
		int i = resolveFrame(animIndex, (int) frameTime);
		
		if((i < 0) || (i >= sprite.frameCount))return;
		
		
		float w = sprite.frameWidth[i];
		float h = sprite.frameHeight[i];
		
		if(sx > 0)ox = ((sx*w) - w)/2;
		if(sy > 0)oy = ((sy*h) - h)/2;
		
		updateBounds(parent);
		
	}
	
	public void handleTouch(Sprite parent, boolean touching, float tx, float ty) {
		
        // Button touches are ignored while a slider drag holds the stage.
        if(parent.dragging)return;
        
        // buttonState values: 100 is idle, 102 is pressed, 101 is released inside (a click), and 103
        // is a latch that has just toggled.
        if(state == 2)
        {
        	
        	// A press needs the idle state and a touch inside both the parent's clip box (or a
        	// parent with no clip) and the sprite rectangle.
        	if(buttonState == 100 && touching)
        	{
                if((this.parent == null) || ((this.parent.clipLeft+this.parent.clipTop+this.parent.clipRight+this.parent.clipBottom)==0) || ((tx>=this.parent.clipLeft) && (ty>=this.parent.clipTop) && (tx<=this.parent.clipRight) && (ty<=this.parent.clipBottom)))
                if(tx >= left && ty >= top && tx <= right && ty <= bottom)
                {

                    buttonState = 102;

                    // Two-frame sequences show frame 1 while pressed.
                    if(sprite.sequenceLength[animIndex] == 2)frameTime = 1;

                    // flagged on the stage marks that a button is being held; the release clears
                    // it.
                    parent.flagged = true;

                } 	        	
        	}else
        	if(buttonState == 102 && !touching)
        	{
        		
                if(sprite.sequenceLength[animIndex] == 2)frameTime = 0;

                // The lift position decides the outcome: lifting inside gives a click (101),
                // lifting outside cancels back to idle.
                if(tx >= left && ty >= top && tx <= right && ty <= bottom)
                {
                    buttonState = 101;

                }else
                {
                    buttonState = 100;

                }

                parent.flagged = false;
        		
        	}
        	
        }else
        if(state == 1)
        {
            // latch button.
            if(touching)
            {
                if((this.parent == null) || ((tx>=this.parent.clipLeft) && (ty>=this.parent.clipTop) && (tx<=this.parent.clipRight) && (ty<=this.parent.clipBottom)))
                    if(tx >= left && ty >= top && tx <= right && ty <= bottom)
                    {

                        buttonState = 102;

                    }

            }else
            {

                if(buttonState == 102)
                {

                    // A release after a press flips the frame between 0 and 1. State 103 stays
                    // until resetState or the next press, which sets 102 again.
                    frameTime = (frameTime == 0)?1:0;
                    buttonState = 103;
                    dirty = true;

                }

            }
        	
        }else
        if(state == 3)
        {
        	
        	// A hold button stays at 102 while touched and returns to 100 on release without ever
        	// reporting a click.
        	if(touching)
            {
                
        		if((this.parent == null) || ((tx>=this.parent.clipLeft) && (ty>=this.parent.clipTop) && (tx<=this.parent.clipRight) && (ty<=this.parent.clipBottom)))
                if(tx >= left && ty >= top && tx <= right && ty <= bottom)
                {

                    buttonState = 102;

                    if(sprite.sequenceLength[animIndex] == 2)frameTime = 1;

                    parent.flagged = true;

                }

            }else
            {

        		if(buttonState == 102)
        		{
        			
		            buttonState = 100;
		
		            if(sprite.sequenceLength[animIndex] == 2)frameTime = 0;
			
					parent.flagged = false;

        		}

            }
        	
        }else
        if(state == 4)
        {
        	
        	// Follows the same press and release steps as state 2, but a click also shows frame 1
        	// here and frame 0 on linked.
        	if(buttonState == 100 && touching)
        	{

        		if((this.parent == null) || ((tx>=this.parent.clipLeft) && (ty>=this.parent.clipTop) && (tx<=this.parent.clipRight) && (ty<=this.parent.clipBottom)))
        		if(tx >= left && ty >= top && tx <= right && ty <= bottom)
        		{

        			buttonState = 102;

        		}
        		
        	}else
        		if(buttonState == 102 && !touching)
        		{
        			
					if(tx >= left && ty >= top && tx <= right && ty <= bottom)
					{

						buttonState = 101;
						linked.frameTime = 0;
						frameTime = 1;

					}else
					{

						buttonState = 100;

					}
        			
        		}
        	
        }
        
			
	}
	
	public void dispatchTouch(Sprite parent, int layer, boolean touching, float tx, float ty) {
		
		// Touches reach only sprites on the given layer.
		if(this.z != layer) return;
		handleTouch(parent, touching, tx, ty);
		
	}
	
	public void resetState()
	{
		
		dirty = false;
        buttonState = 100;
        // Latches keep their toggled frame, while other two-frame buttons return to frame 0.
        if((state != 1) && (sprite.sequenceLength[animIndex] == 2)) frameTime = 0;
        brightness = 1;
        
	}
	/**
	 * The argument becomes this sprite's parent. The base offset is the current gap, so draw keeps
	 * the relative position: this at 150 and the parent at 100 give baseX 50. The parent's clip
	 * box, linkId and layer are copied too.
	 */
	public void attachTo(AnimatedSprite child) {
		
		baseX = x-child.x;
		baseY = y-child.y;
		clipLeft = child.clipLeft;
		clipTop = child.clipTop;
		clipRight = child.clipRight;
		clipBottom = child.clipBottom;
		linkId = child.linkId;
		z = child.z;
		parent = child;
		
	}
	
	public void addLayer(int l, float x, float y, float sx, float sy, float alpha, float rotation, String value) {
		
		// Slot numbers outside 0..9 are ignored without error.
		if (l<0 || l>=layers.length) return;
		// An existing Layer is reused, so type, var, sprite, sprite_type and anim set on it
		// earlier are kept.
		if (layers[l]==null) layers[l] = new Layer();
		layers[l].x = x;
		layers[l].y = y;
		layers[l].rotation = rotation;
		layers[l].value = value;
		layers[l].scale_x = sx;
		layers[l].scale_y = sy;
		layers[l].alpha = alpha;		
		
	}

	/**
	 * Cleared by reset and copied by copyFrom.
	 */
	public int loopCount;
	
}
