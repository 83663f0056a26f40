/*
 * Loads a binary layout asset that lists textures and groups of template sprites, then copies
 * groups on demand into a live list that is drawn, animated and hit-tested each frame. load must
 * run first, because it stores the GL10 and Context that ensureTextureLoaded later uses to load
 * each texture lazily the first time a copied sprite or label needs it. populateGroup and addLabel
 * append to activeSprites. draw walks that list and advances each sprite's group transition,
 * dispatchEvent and findSprite search it, and reset empties it.
 */
package app.sprite;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SpriteSheet {
	/**
	 * Asset path for each texture index, built in load as the layout file's directory prefix plus
	 * the name read from that texture's slot.
	 */
	private String[] texturePaths;

	/**
	 * Set by populateGroup; drawSprite applies it as renderer brightness at index 0 while a lead
	 * sprite exists.
	 */
	public float scale = 1.0f;
	public int groupCount = 0;
	/**
	 * Offset passed to every sprite's draw and dispatchTouch; populateGroup sets it to the offset
	 * it was given.
	 */
	public int marker = 0;
	public int currentGroup = 0;
	public int textureCount = 0;

	/**
	 * Template sprites per group, as read by load; they are copied into activeSprites and are not
	 * drawn themselves.
	 */
	public ArrayList<ArrayList<AnimatedSprite>> groups = new ArrayList<ArrayList<AnimatedSprite>>();
	public ArrayList<AnimatedSprite> activeSprites = new ArrayList<AnimatedSprite>();
	/**
	 * First sprite of the last group populated with a scale below 1; drawSprite resets renderer
	 * brightness to 1 when it reaches this sprite.
	 */
	private AnimatedSprite leadSprite = null;

	public SpriteAnimation[] textures = null;
	/**
	 * Transition type per group, indexed by a sprite's linkId: 1 panel, 2 fade, 3 zoom in, 4 zoom
	 * out; other values get no transition.
	 */
	public int[] groupTypes = null;

	/**
	 * Parallel to textures; an entry becomes true once that texture has been loaded through
	 * ensureTextureLoaded.
	 */
	private boolean[] loaded = null;

	private GL10 gl = null;
	private Context context = null;

	public AnimatedSprite triggeredSprite = null;

	public void load(GL10 gl, Context context, String filename) {
		try {
			this.gl = gl;
			this.context = context;
			String assetDirectory;

			// The directory is taken up to the first slash only, so "ui/menu.bin" gives "ui/" and
			// "a/b/c.bin" gives "a/"; texture names are resolved relative to it.
			if (filename.indexOf("/") >= 0) {
				assetDirectory = String.copyValueOf(filename.toCharArray(), 0, filename.indexOf("/"))+ "/";
			} else {
				assetDirectory = "";
			}

			byte[] buffer;
			int position = 0;
			InputStream inputStream = context.getAssets().open(filename);
			// The whole asset is read into one buffer, and position then advances through it by
			// fixed field sizes.
			buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();

			// Texture count
			textureCount = ByteReader.readInt(buffer, position);
			position += 4;
			textures = new SpriteAnimation[textureCount];
			loaded = new boolean[textureCount];
			texturePaths = new String[textureCount];

			// Texture filenames
			int length = 0;
			byte[] temp;
			for (int i = 0; i < textureCount; i++) {
				// Each name sits in a fixed 20-byte slot and ends at its first zero byte, or fills
				// all 20 bytes when there is none; either way position advances by 20.
				for (length = 0; length < 20; length++) {
					if (buffer[position + length] == 0) {
						break;
					}

				}
				temp = new byte[length];
				System.arraycopy(buffer, position, temp, 0, length);

				// Only the texture objects are created here; their data loads later, on first use.
				textures[i] = new SpriteAnimation();
				texturePaths[i] = assetDirectory + new String(temp);
				loaded[i] = false;
				
				position += 20;
			}

			// Group count
			groupCount = ByteReader.readInt(buffer, position);
			position += 4;
			groupTypes = new int[groupCount];

			int count;
			int globalCounter = 0;
			AnimatedSprite sprite;
			for (int i = 0; i < groupCount; i++) {
				ArrayList<AnimatedSprite> currentGroup = new ArrayList<AnimatedSprite>();

				groups.add(currentGroup);

				// Each group header is one type byte followed by a 4-byte sprite count.
				groupTypes[i] = (int) buffer[position];
				position += 1;

				count = ByteReader.readInt(buffer, position);
				position += 4;

				for (int j = 0; j < count; j++) {
					sprite = new AnimatedSprite();

					// Each sprite record is 18 four-byte integers (72 bytes), read in the order
					// below; a negative texture index leaves the sprite without a texture.
					sprite.sprite = ByteReader.readInt(buffer, position) >= 0 ? textures[ByteReader.readInt(buffer,position)] : null;
					position += 4;

					sprite.state = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.z = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.x = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.y = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.animIndex = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.frameTime = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.toleranceX = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.blend = ByteReader.readInt(buffer, position);
					position += 4;

					// Brightness and scale factors are stored as percentages, so 150 becomes 1.5.
					sprite.brightness = (ByteReader.readInt(buffer, position)) / 100f;
					position += 4;

					sprite.tint = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.sx = ByteReader.readInt(buffer, position) / 100f;
					position += 4;
					sprite.sy = ByteReader.readInt(buffer, position) / 100f;
					position += 4;

					sprite.visible = (ByteReader.readInt(buffer, position) == 1) ? true: false;
					position += 4;
					
					sprite.bounds.left = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.bounds.top = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.bounds.right = ByteReader.readInt(buffer, position);
					position += 4;

					sprite.bounds.bottom = ByteReader.readInt(buffer, position);
					position += 4;

					// Sprites are numbered across all groups in file order, so with groups of 3
					// and 2 sprites the second group's indexes are 3 and 4; findSprite matches on
					// this value.
					sprite.linkIndex = globalCounter ++;
					sprite.startTime = System.currentTimeMillis();

					sprite.maxx = sprite.x;
					sprite.maxy = sprite.y;

					sprite.usesCamera = false;
					sprite.smooth = true;

					// Prepare the starting state of the group's transition
					if (groupTypes[i] == 2) {
						sprite.brightness = 0f;
					} else if (groupTypes[i] == 1) {
						sprite.ax = 0.0f;
						sprite.sy = sprite.sx = 0.0f;
						sprite.pivotY = 0;
						sprite.toleranceX = 0.10f;
					} else if (groupTypes[i] == 3 || groupTypes[i] == 4) {
						sprite.sy = sprite.sx = 0.0f;
						sprite.pivotY = 1;
					}

					currentGroup.add(sprite);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<AnimatedSprite> getGroup(int groupId) {
		return groups.get(groupId);
	}

	/**
	 * Finds the texture by reference identity among textures and loads it at most once, using the
	 * GL10 and Context stored by load; a texture that is not in the array, including null, is
	 * ignored.
	 */
	private void ensureTextureLoaded(SpriteAnimation texture){
		for (int i = 0; i < textureCount; i++){
			if (texture == textures[i]) {
				if (loaded[i] == false){
					textures[i].load(gl, context, texturePaths[i]);
					loaded[i] = true;
				}
				break;
			}
		}
	}
	
	/**
	 * Appends a copy of each template in groupId, so the templates keep their starting state and a
	 * group can be shown again. count starts at the list's previous size, so it indexes the copy
	 * just added. Each copy gets z = offset and linkId = groupId, and drawSprite uses the linkId
	 * to look up the group's transition type.
	 */
	public void populateGroup(int groupId, int offset, float scale) {
		int count = activeSprites.size();
		for (int i = 0; i < getGroup(groupId).size(); i++) {
			AnimatedSprite sprite = new AnimatedSprite();
			sprite.copyFrom(getGroup(groupId).get(i));
			this.ensureTextureLoaded(sprite.sprite);
			activeSprites.add(sprite);

			activeSprites.get(count).z = offset;
			activeSprites.get(count).linkId = groupId;

			if (i == 0 && scale < 1f) {
				leadSprite = activeSprites.get(count);
			}
			count++;
		}

		this.marker = offset;
		currentGroup = groupId;
		this.scale = scale;
	}

	/**
	 * Textures stay loaded and groups stay parsed, so populateGroup can be called again without
	 * reloading.
	 */
	public void reset(Sprite renderer) {
		activeSprites.clear();
		leadSprite = null;
		currentGroup = 0;
		marker = 0;
	}

	public void drawSprite(int index, GL10 gl, Sprite renderer, TextCache textCache) {
		// At the start of each pass a lead sprite dims the renderer to scale, and the lead sprite
		// itself sets it back to 1; the transition step below runs only while renderer brightness
		// is exactly 1.
		if (index == 0 && leadSprite != null) {
			renderer.brightness = scale;
		}

		if (leadSprite == activeSprites.get(index)) {
			renderer.brightness = 1f;
		}

		// If the group to which this sprite belongs is transitional
		// then apply the appropriate transition based on group type
		// for now we support fade, panel and zoom
		// Here the fade and zoom is defined.
		if ((renderer.brightness == 1f) && activeSprites.get(index).linkId >= 0) {
			int groupType = groupTypes[activeSprites.get(index).linkId];

			// Fade
			if (groupType == 2) {
				// Brightness rises 0.03 per frame and is clamped, so starting from 0 it reaches 1
				// on the 34th frame.
				activeSprites.get(index).brightness += 0.03f;
				if (activeSprites.get(index).brightness >= 1f) {
					activeSprites.get(index).brightness = 1f;
				}
			}
			// Panel
			else if (groupType == 1) {
				// A toleranceX of 0 marks a finished panel transition. ax grows by 0.1 per frame
				// toward 1, while the x and y scales swing in opposite directions by toleranceX
				// times the table entry at pivotY % 180.
				if (activeSprites.get(index).toleranceX > 0f) {
					if (activeSprites.get(index).ax < 1f) {
						activeSprites.get(index).ax += 0.1f;
					}
					activeSprites.get(index).setScale(
							renderer,
							activeSprites.get(index).ax
							+ activeSprites.get(index).toleranceX
							* Sprite.sinTable[activeSprites.get(index).pivotY % 180],
							activeSprites.get(index).ax
							- activeSprites.get(index).toleranceX
							* Sprite.sinTable[activeSprites.get(index).pivotY % 180]);
					// pivotY advances 15 per frame, so every 12 frames it reaches a multiple of
					// 180 and toleranceX shrinks by 0.03: from 0.10 it goes to 0.07, 0.04, 0.01,
					// then drops below 0 after 48 frames, when scale snaps to 1 and the transition
					// stops.
					activeSprites.get(index).pivotY += 15;
					if ((activeSprites.get(index).pivotY % 180) == 0) {
						activeSprites.get(index).toleranceX -= 0.03f;
						if (activeSprites.get(index).toleranceX < 0f) {
							activeSprites.get(index).setScale(renderer, 1f, 1f);
							activeSprites.get(index).pivotY = 0;
							activeSprites.get(index).toleranceX = 0f;
						}
					}
				}
			}
			// Zoom in
			else if (groupType == 3) {
				// pivotY steps through 1, 6, ... 86 over 18 frames and indexes the table without
				// wrapping, while r drops by 20 each frame; at 91 the scale snaps to 1, r to 0,
				// and pivotY 0 stops the transition.
				if (activeSprites.get(index).pivotY > 0) {
					float scale = Sprite.sinTable[activeSprites.get(index).pivotY];
					activeSprites.get(index).setScale(renderer, scale, scale);
					activeSprites.get(index).r -= 20f;
					activeSprites.get(index).pivotY += 5;
					if (activeSprites.get(index).pivotY >= 90) {
						activeSprites.get(index).setScale(renderer, 1f, 1f);
						activeSprites.get(index).pivotY = 0;
						activeSprites.get(index).r = 0f;
					}
				}
			}
			// Zoom Out
			else if (groupType == 4) {
				// Works the same as zoom in, except that r grows by 20 each frame.
				if (activeSprites.get(index).pivotY > 0) {
					float scale = Sprite.sinTable[activeSprites.get(index).pivotY];
					activeSprites.get(index).setScale(renderer, scale, scale);
					activeSprites.get(index).r += 20f;
					activeSprites.get(index).pivotY += 5;
					if (activeSprites.get(index).pivotY >= 90) {
						activeSprites.get(index).setScale(renderer, 1f, 1f);
						activeSprites.get(index).pivotY = 0;
						activeSprites.get(index).r = 0f;
					}
				}
			}
		}

		activeSprites.get(index).draw(gl, marker, renderer, textCache);
	}

	public void draw(GL10 gl, Sprite renderer, TextCache textCache) {
		for (int i = 0; i < activeSprites.size(); i++) {
			drawSprite(i, gl, renderer, textCache);
		}
	}

	/**
	 * Adds text copies of one frame of source inside parent's bounds, one spacing step apart.
	 * Align 10 centers them horizontally and stacks them downward; align 11 centers them
	 * vertically and lines them up to the right. A spacing of 0 defaults to the frame height or
	 * width. Returns the activeSprites index where the first copy goes, and returns it even for an
	 * unknown align, where nothing is added.
	 */
	public int addLabel(Sprite sprite, AnimatedSprite parent, SpriteAnimation source, int align, int centerOffset, int frameTime, int text, int speed, int spacing) {
		
		ensureTextureLoaded(source);
		
		int frame = source.getFrameIndex(centerOffset, frameTime);
		
		int width = source.frameWidth[source.frameTexture[frame]];
		int height = source.frameHeight[source.frameTexture[frame]];
		
		int offsetX = source.offsetX[frame];
		int offsetY = source.offsetY[frame];
		
		int offsetMax = activeSprites.size();
		int left = 0;
		int top  = 0;
		int right = 0;
		int bottom = 0;
		
		switch(align){
		// Center horizontal
		case 10:
			if (spacing == 0) spacing = height;
			// With parent left 0, right 100 and frame width 40, left is 30.
			left = parent.bounds.left + (parent.bounds.right - parent.bounds.left - width) / 2;
			top = parent.bounds.top;
			break;
			
		// Center Vertical
		case 11:
			if (spacing == 0) spacing = width;
			left = parent.bounds.left;
			top = parent.bounds.top + (parent.bounds.bottom - parent.bounds.top - height) / 2;
			break;

		default:
			return offsetMax;
		}
		
		left -= offsetX;
		top -= offsetY;
		
		// right and bottom bound the whole run of copies, measured after the frame offsets were
		// subtracted.
		right = left + width + offsetX + (text - 1) * spacing;
		bottom = top + height + offsetY + (text - 1) * spacing;
		
		for(int i = 0; i < text; i++){
			AnimatedSprite adder = new AnimatedSprite();
			
			switch(align){
			// Center horizontal
			case 10:
				adder.setup(source, align, (int) parent.z, left, top + i * spacing, centerOffset);
				break;
				
			// Center Vertical
			case 11:
				adder.setup(source, align, (int) parent.z, left + i * spacing, top, centerOffset);
				break;
			}
			
			adder.index = i;
			adder.feathering = speed;
			adder.linkId = parent.linkId;
			
			adder.clipLeft = parent.bounds.left;
			adder.clipTop = parent.bounds.top;
			adder.clipRight = parent.bounds.right;
			adder.clipBottom = parent.bounds.bottom;
			
			adder.frameTime = frameTime;
			
			adder.brightness = parent.brightness;
			
			adder.ax = parent.ax;
			adder.toleranceX = parent.toleranceX;
			adder.sx = parent.sx;
			adder.sy = parent.sy;
			adder.pivotY = parent.pivotY;
			
			// When the run passes the parent's right clip edge, minx is set to the clip edge minus
			// the run's extent past this copy's x; along either axis, a run that fits sets
			// feathering to -1.
			if (right > adder.clipRight){
				adder.minx = adder.clipRight - (right - adder.x);
			} else {
				adder.feathering = -1.0f;
			}

			if (bottom > adder.clipBottom){
				adder.miny = adder.clipBottom - (bottom - adder.y);
			} else {
				adder.feathering = -1.0f;
			}

			
			adder.updateBounds(sprite);
			activeSprites.add(adder);
		}
		
		return offsetMax;
	}
	
	/**
	 * Offers the touch to the visible active sprites in list order and stops at the first one
	 * whose buttonState changes, leaving it in triggeredSprite; triggeredSprite stays null when
	 * none changes.
	 */
	public void dispatchEvent(Sprite sprite, int pointerId, int pointerX, boolean pressed)
	{
		triggeredSprite = null;
		
		for(int i = 0; i < activeSprites.size(); i++)
		{
			if (activeSprites.get(i).visible)
			{
				int oldState = activeSprites.get(i).buttonState;
				activeSprites.get(i).dispatchTouch(sprite, marker, pressed, pointerId, pointerX);
				if (activeSprites.get(i).buttonState != oldState)
				{
					triggeredSprite = activeSprites.get(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Linear search that returns the first active sprite with this z and linkIndex, or null if
	 * there is none.
	 */
	public AnimatedSprite findSprite(int layer, int linkIndex){
		for(int i = 0; i < activeSprites.size(); i++)
		{
			if (activeSprites.get(i).z == layer && activeSprites.get(i).linkIndex == linkIndex){
				return activeSprites.get(i);
			}
		}
		
		return null;
	}
}
