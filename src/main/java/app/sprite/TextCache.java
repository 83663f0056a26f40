/*
 * Draws strings in OpenGL ES 1.x. Each string is rendered as white pixels into a bitmap and
 * uploaded as a power-of-two texture, and the texture is cached by its text and exact font size. A
 * quad then draws it, cropped to an optional clip rectangle. Every draw call first deletes the
 * textures queued by pruneEntries, so deletion happens on the thread that has a GL context. For
 * the cache to carry across frames, setTarget must come before the draws, since it clears each
 * entry's drawn mark and the draws set it again. pruneEntries must come after them, since it drops
 * entries left unmarked. setTarget must also precede any draw, because TextEntry.draw reads the
 * target's offset and screen size.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class TextCache {
	private Typeface typeface = null;
	/**
	 * Stays null until setTarget assigns it.
	 */
	private Sprite target = null;
	
	ArrayList<TextEntry>entries = new ArrayList<TextEntry>();
	/**
	 * Texture names wait here until the next draw call deletes them.
	 */
	private ArrayList<Integer> releasedTextures = new ArrayList<Integer>();
	
	/**
	 * A value of -1 on any side turns clipping off, because the draw methods clip only when all
	 * four sides are non-negative.
	 */
	private float clipLeft = -1, clipTop = -1, clipRight = -1, clipBottom = -1;
	/**
	 * When viewWidth is positive, load wraps the text to that width. When it is zero, load draws a
	 * single line.
	 */
	private int viewWidth = 0, viewHeight = 0;
	private float rotation = 0;
	
	public void setViewSize(int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
	}
	
	public void setTarget(Sprite target) {
		// Every entry is cleared, so only the entries drawn after this call survive pruneEntries.
		for (int i = 0; i < entries.size(); i++) {
			entries.get(i).drawn = false;
		}
		this.target = target;
	}
	
	public void pruneEntries(Sprite target) {
		for (int i = 0; i < entries.size(); i++) {
			// An entry that is not ready or not drawn has its texture queued and is removed. The
			// i-- keeps the loop from skipping the element that shifts into slot i.
			if (!entries.get(i).ready || !entries.get(i).drawn) {
				releasedTextures.add(entries.get(i).textureId[0]);
				entries.remove(i);
				i--;
			}
		}
	}
	
	private void releaseTextures(GL10 gl) {
		for (int i = 0; i < releasedTextures.size(); i++) {
			gl.glDeleteTextures(1, new int[] { releasedTextures.get(i) }, 0);
		}
		releasedTextures.clear();
	}
	
	public void setClipRect(int left, int top, int right, int bottom) {
		this.clipLeft = left;
		this.clipTop = top;
		this.clipRight = right;
		this.clipBottom = bottom;
	}
	
	public TextCache() {
		entries.clear();
	}
	
	
	/**
	 * Matches on equal text and an exactly equal float size, and only among ready entries. The
	 * first match is returned.
	 */
	private int indexOf(float size, String text) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).ready && entries.get(i).text.equals(text) && entries.get(i).fontSize == size) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Places the text's top-left corner at x,y. It reuses a cached texture when one matches and
	 * otherwise loads and caches a new one. No colour is set here, so the current glColor applies.
	 */
	public void drawText(GL10 gl, float x, float y, float size, String text) {
		// Runs before the empty-text check, so queued textures are freed even when nothing is
		// drawn.
		releaseTextures(gl);
		
		if (text == null || text.length() <= 0) {
			return;
		}
	
		int index = indexOf(size, text);
		if (index >= 0) {
			float width = (float)entries.get(index).textureWidth;
			float height = (float)entries.get(index).textureHeight;
			float clipx = 0, clipy = 0;
			if (clipLeft >= 0 && clipTop >= 0 && clipRight >= 0 && clipBottom >= 0) {
				// When the text is entirely outside the clip, the entry is still marked drawn so
				// pruneEntries keeps it, but nothing is drawn.
				if (x+width < clipLeft || x > clipRight || y+height < clipTop || y > clipBottom) {
					entries.get(index).drawn = true;
					return;
				}
				
				// Example: clip from 0 to 100, x -20, texture width 64. clipx becomes 20, and
				// TextEntry.draw moves the left edge to 0, draws 44 pixels wide, and samples from
				// texel 20.
				clipx = (x < clipLeft ? (clipLeft-x+clipx) : 0);
				clipy = (y < clipTop ? (clipy+(clipTop-y)) : 0);
				// Drops the part past clipRight. For example, x 80, width 64 and clipRight 100
				// leave 20.
				if (x+width > clipRight) {
					width -= (x+width-clipRight);
				} 
				if (y+height > clipBottom) {
					height -= (y+height-clipBottom);
				}
				
			}
			entries.get(index).draw(gl, x, y, clipx, clipy, width, height);
		} else {
			TextEntry newText = new TextEntry();
			newText.load(gl, size, text);
			float width = (float)newText.textureWidth;
			float height = (float)newText.textureHeight;
			float clipx = 0, clipy = 0;
			if (clipLeft >= 0 && clipTop >= 0 && clipRight >= 0 && clipBottom >= 0) {
				// A new entry that falls entirely outside the clip is never cached, and its fresh
				// texture is deleted at once.
				if (x+width < clipLeft || x > clipRight || y+height < clipTop || y > clipBottom) {
					newText.drawn = true;
					gl.glDeleteTextures(1, newText.textureId, 0);
					return;
				}
				
				clipx = (x < clipLeft ? (clipLeft-x+clipx) : 0);
				clipy = (y < clipTop ? (clipy+(clipTop-y)) : 0);
				
				if (x+width > clipRight) {
					width -= (x+width-clipRight);
				} 
				
				if (y+height > clipBottom) {
					height -= (y+height-clipBottom);
				}
			}
			newText.draw(gl, x, y, clipx, clipy, width, height);
			// It is added after drawing, so the next call with the same text and size finds it
			// through indexOf.
			entries.add(newText);			
		}
	}
	
	/**
	 * Right-aligned variant: x is the right edge and is moved left by the measured ink width. The
	 * colour is r, g, b times the target's brightness. Once the colour is set, every exit resets
	 * glColor to opaque white.
	 */
	public void drawColoredText(GL10 gl, Sprite target, float x, float y, float r, float g, float b, float size, String text) {
		releaseTextures(gl);
		if (text == null || text.length() <= 0) {
			return;
		}
		
		gl.glColor4f((r*target.brightness), (g*target.brightness), (b*target.brightness), 1);
		
		int index = indexOf(size, text);
		if (index >= 0) {
			float width = (float)entries.get(index).textureWidth;
			float height = (float)entries.get(index).textureHeight;
			float cx = entries.get(index).textWidth;
			float clipx = 0, clipy = 0;
			// Example: x 300 and textWidth 120 start the text at 180.
			x -= cx;
			
			if (clipLeft >= 0 && clipTop >= 0 && clipRight >= 0 && clipBottom >= 0) {
				if (x+width < clipLeft || x > clipRight || y+height < clipTop || y > clipBottom) {
					entries.get(index).drawn = true;
					gl.glColor4f(1, 1, 1, 1);
					return;
				}
				
				clipx = (x < clipLeft ? (clipLeft-x+clipx) : 0);
				clipy = (y < clipTop ? (clipTop-y+clipy) : 0);
				if (x+width > clipRight) {
					width -= (x+width-clipRight);
				}
				if (y+height > clipBottom) {
					height -= (y+height-clipBottom);
				}
			}
			entries.get(index).draw(gl, x, y, clipx, clipy, width, height);
		} else {
			TextEntry newText = new TextEntry();
			newText.load(gl, size, text);
			float width = (float)newText.textureWidth;
			float height = (float)newText.textureHeight;
			float cx = newText.textWidth;
			float clipx = 0, clipy = 0;
			x -= cx;
			if (clipLeft >= 0 && clipTop >= 0 && clipRight >= 0 && clipBottom >= 0) {
				if (x+width < clipLeft || x > clipRight || y+height < clipTop || y > clipBottom) {
					newText.drawn = true;
					gl.glDeleteTextures(1, newText.textureId, 0);
					gl.glColor4f(1, 1, 1, 1);
					return;
				}
				clipx = (x < clipLeft ? (clipx+(clipLeft-x)) : 0);
				clipy = (y < clipTop ? (clipy+(clipTop-y)) : 0);
				if (x+width > clipRight) {
					width -= (x+width-clipRight);
				}
				if (y+height > clipBottom) {
					height -= (y+height-clipBottom);
				}
			}
			newText.draw(gl, x, y, clipx, clipy, width, height);
			entries.add(newText);
		}
		gl.glColor4f(1, 1, 1, 1);
	}
	
	/**
	 * Works like drawColoredText but shifts by half the ink width, which centres the text on x.
	 * For example, x 200 and textWidth 120 start it at 140.
	 */
	public void drawCenteredText(GL10 gl, Sprite target, float x, float y, float r, float g, float b, float size, String text) {
		releaseTextures(gl);
		if (text == null || text.length() <= 0) {
			return;
		}
		
		gl.glColor4f((r*target.brightness), (g*target.brightness), (b*target.brightness), 1);
		
		int index = indexOf(size, text);
		if (index >= 0) {
			float width = (float)entries.get(index).textureWidth;
			float height = (float)entries.get(index).textureHeight;
			float cx = entries.get(index).textWidth/2.0f;
			float clipx = 0, clipy = 0;
			x -= cx;
			
			if (clipLeft >= 0 && clipTop >= 0 && clipRight >= 0 && clipBottom >= 0) {
				if (x+width < clipLeft || x > clipRight || y+height < clipTop || y > clipBottom) {
					entries.get(index).drawn = true;
					gl.glColor4f(1, 1, 1, 1);
					return;
				}
				
				clipx = (x < clipLeft ? (clipLeft-x+clipx) : 0);
				clipy = (y < clipTop ? (clipTop-y+clipy) : 0);
				if (x+width > clipRight) {
					width -= (x+width-clipRight);
				}
				if (y+height > clipBottom) {
					height -= (y+height-clipBottom);
				}
			}
			entries.get(index).draw(gl, x, y, clipx, clipy, width, height);
		} else {
			TextEntry newText = new TextEntry();
			newText.load(gl, size, text);
			float width = (float)newText.textureWidth;
			float height = (float)newText.textureHeight;
			float cx = newText.textWidth/2.0f;
			float clipx = 0, clipy = 0;
			x -= cx;
			if (clipLeft >= 0 && clipTop >= 0 && clipRight >= 0 && clipBottom >= 0) {
				if (x+width < clipLeft || x > clipRight || y+height < clipTop || y > clipBottom) {
					newText.drawn = true;
					gl.glDeleteTextures(1, newText.textureId, 0);
					gl.glColor4f(1, 1, 1, 1);
					return;
				}
				clipx = (x < clipLeft ? (clipx+(clipLeft-x)) : 0);
				clipy = (y < clipTop ? (clipy+(clipTop-y)) : 0);
				if (x+width > clipRight) {
					width -= (x+width-clipRight);
				}
				if (y+height > clipBottom) {
					height -= (y+height-clipBottom);
				}
			}
			newText.draw(gl, x, y, clipx, clipy, width, height);			
			entries.add(newText);			
		}
		gl.glColor4f(1, 1, 1, 1);
	}
	
	/**
	 * Draws text relative to the AnimatedSprite's left/top. The clip rectangle of its parent, or
	 * its own when it has no parent, is applied for the call and restored afterwards. Alignment
	 * values other than 0, 1 and 2 draw nothing.
	 */
	public void drawText(GL10 gl, Sprite target, AnimatedSprite that,float xOffset, float yOffset, float r, float g, float b, float size, String text, int alignment) {
		AnimatedSprite parent = that;	
		// The previous clip is saved so it can be put back. The int casts keep the -1 "off" value
		// unchanged.
		float oldClipLeft = clipLeft;
		float oldClipTop = clipTop;
		float oldClipRight = clipRight;
		float oldClipBottom = clipBottom;
		if (that.parent != null) parent = that.parent;
		
		// Only the offsets are compared with the screen size, not the final position.
		if (xOffset >= target.screenWidth || yOffset >= target.screenHeight) {
			return;
		}
		
		gl.glColor4f((r*target.brightness), (g*target.brightness), (b*target.brightness), 1);
		
		// 0: left, 1: centered, 2: right-aligned
		switch (alignment) {
			case 0: {
				// A clip rectangle whose four sides sum to 0 counts as unset, and the current clip
				// stays in place.
				if (parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom != 0) {
					setClipRect(parent.clipLeft, parent.clipTop, parent.clipRight, parent.clipBottom);
				}
				// Plain drawText sets no colour, so the brightness-scaled glColor set above is
				// used.
				drawText(gl, that.left+xOffset, that.top+yOffset, size, text);
				if (parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom != 0) {
					setClipRect((int)oldClipLeft, (int)oldClipTop, (int)oldClipRight, (int)oldClipBottom);
				}
				break;
			}
			case 1: {
				if (parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom != 0) {
					setClipRect(parent.clipLeft, parent.clipTop, parent.clipRight, parent.clipBottom);
				}
				// The callee multiplies by target.brightness again, so the final colour is r times
				// brightness squared. For example, brightness 0.5 and r 1 give 0.25.
				drawCenteredText(gl, target, that.left+xOffset, that.top+yOffset, target.brightness*r, target.brightness*g, target.brightness*b, size, text); 
				if (parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom != 0) {
					setClipRect((int)oldClipLeft, (int)oldClipTop, (int)oldClipRight, (int)oldClipBottom);
				}
				break;
			}
			case 2: {
				if (parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom != 0) {
					setClipRect(parent.clipLeft, parent.clipTop, parent.clipRight, parent.clipBottom);
				}
				drawColoredText(gl, target, that.left+xOffset, that.top+yOffset, target.brightness*r, target.brightness*g, target.brightness*b, size, text); 
				if (parent.clipLeft+parent.clipTop+parent.clipRight+parent.clipBottom != 0) {
					setClipRect((int)oldClipLeft, (int)oldClipTop, (int)oldClipRight, (int)oldClipBottom);
				}
				break;
			}
		}
		
		gl.glColor4f(1, 1, 1, 1);
	}
	
	/**
	 * One cached rendering: a GL texture plus vertex and texture-coordinate buffers that are
	 * overwritten on every draw.
	 */
	class TextEntry {
		private int[] textureId = new int[1];
		private FloatBuffer vertexBuffer, texCoordBuffer;
		
		/**
		 * Power-of-two size of the uploaded texture, capped at 1024.
		 */
		private int textureWidth;
		private int textureHeight;
		private int bitmapWidth = 0;
		private int bitmapHeight = 0;
		
		public String text;
		public float fontSize;
		/**
		 * Largest x of any non-zero pixel in the texture bitmap. The aligned draw methods use it
		 * as the width of the text's ink.
		 */
		public float textWidth;
		public boolean drawn = false;
		public boolean ready = false;
		
		/**
		 * Builds a quad at x,y plus the target's screen offset and moves and shrinks it by the
		 * clip offsets. It maps the quad to the matching part of the texture, so clipping crops
		 * the text instead of squashing it. drawn is set before any early return.
		 */
		public void draw(GL10 gl, float x, float y, float clipx, float clipy, float width, float height) {
			drawn = true;
			float left = x+target.screenOffsetX;
			float top = y+target.screenOffsetY;
			
			if (clipx > 0) {
				left += clipx;
				width -= clipx;
			}
			if (clipy > 0) {
				top += clipy;
				height -= clipy;
			}
			
			if (width <= 0 || height <= 0) { return; }
			
			// Skips quads that lie entirely off screen.
			if (left >= target.screenWidth || top >= target.screenHeight || left+width < 0 || top+height < 0) return;
			if (left >= left+width || top >= top+height) return;
			
	        // The order is bottom-left, bottom-right, top-left, top-right, which forms two
	        // triangles as a GL_TRIANGLE_STRIP.
	        float vertices[] = {
					left, top+height, 0.0f,
					left+width, top+height, 0.0f,
					left, top, 0.0f,
					left+width, top, 0.0f
	        };
	        
			// These are fractions of the power-of-two texture. For example, clipx 0 and width 64
			// on a 128-wide texture sample u from 0 to 0.5.
			float clipLeft = clipx/textureWidth;
			float clipTop = clipy/textureHeight;
			float clipRight = (clipx+width)/textureWidth;
			float clipBottom = (clipy+height)/textureHeight;
		
		    float texCoords[] = {
		    		clipLeft, clipBottom,
		    		clipRight, clipBottom,
		    		clipLeft, clipTop,
		    		clipRight, clipTop,
		    };
		    
		    // put advances the buffer position, so position(0) rewinds it. GL then reads from the
		    // start, and the next draw overwrites the same floats.
		    vertexBuffer.put(vertices);
		    vertexBuffer.position(0);
		    
		    texCoordBuffer.put(texCoords);
		    texCoordBuffer.position(0);
			
	        // Rotates about the quad's top-left corner. The push/pop pair keeps the transform from
	        // affecting later draws.
	        if ((rotation%360) != 0) {
	        	gl.glPushMatrix();
	        	gl.glTranslatef(left, top, 0);
	        	gl.glRotatef(rotation, 0, 0, 1);
	        	gl.glTranslatef(-left, -top, 0);
	        }
	        
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		        
	        if ((rotation%360) != 0) {
	        	gl.glPopMatrix();
	        }
		}
		
		/**
		 * Draws the text into a bitmap and copies it into a power-of-two ARGB_4444 bitmap. It then
		 * measures the ink width and uploads the bitmap as a linear-filtered, repeating texture,
		 * after which the entry is ready.
		 */
		public void load(GL10 gl, float size, String text) {
			this.text = text;
			// A fresh entry still holds name 0 here, and GL ignores deleting 0.
			gl.glDeleteTextures(1, textureId, 0);

	        // 4 vertices of 3 floats at 4 bytes each. The texture-coordinate buffer below is 4
	        // vertices of 2 floats.
	        ByteBuffer vbb = ByteBuffer.allocateDirect(4*3*4);
	        vbb.order(ByteOrder.nativeOrder());
	        vertexBuffer = vbb.asFloatBuffer();
	        
	        ByteBuffer tbb = ByteBuffer.allocateDirect(4*2*4);
	        tbb.order(ByteOrder.nativeOrder());
	        texCoordBuffer = tbb.asFloatBuffer();
			
	        fontSize = size;
			Paint textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(size);
			
			
			if (typeface != null) {
				textPaint.setTypeface(typeface);
			}
			
			Bitmap bitmap = null;
			List<String> strings = new ArrayList<String>();
			if (viewWidth > 0) {
				String remainder = new String(text);
				int n = 0;
				
				do {
					// breakText returns how many characters fit in viewWidth pixels. The loop
					// peels off one line at a time until the rest is empty or no character fits.
					n = textPaint.breakText(remainder, true, viewWidth, null);
					if (n > 0) {
						strings.add(remainder.substring(0, n));
						try {
							if (bitmapWidth < (int)(strings.get(strings.size()-1).getBytes("EUC-KR").length * size)) {
								bitmapWidth = (int)(strings.get(strings.size()-1).getBytes("EUC-KR").length * size);
							}
						} catch (UnsupportedEncodingException e) {} 
						remainder = remainder.substring(n);
					}
				} while (n > 0);
				
				bitmapWidth = viewWidth;
				float offset = 0;
				if (viewHeight > 0) {
					bitmapHeight = viewHeight;
					// Centres the block of lines vertically, with each line taking size+5 pixels.
					// Example: viewHeight 200 and 3 lines at size 20 give offset 62.5, so the
					// first baseline is at 82.5.
					offset = ((float)viewHeight-(strings.size()*(size+5)))/2.0f;
				} else {
					// Without a view height, each line gets twice the font size.
					bitmapHeight = strings.size()*((int)(size*2));
				}
				bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
				Canvas b2 = new Canvas(bitmap);
				
				textPaint.setColor(Color.WHITE);
				
				for (int i = 0; i < strings.size(); i++) {
					b2.drawText(strings.get(i).trim(), 0, (i*(size+5))+size+offset, textPaint);
				}
			} else {
				strings.add(text);
				try {
					// The single-line bitmap is as wide as the EUC-KR byte count times the size
					// and twice the size high, with the baseline at y = size. If that encoding is
					// unsupported, bitmap stays null and the texture stays blank.
					bitmapWidth = (int)(text.getBytes("EUC-KR").length * size);
					bitmapHeight = (int)(size*2);
					bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
					Canvas b2 = new Canvas(bitmap);
					
					textPaint.setColor(Color.WHITE);
					b2.drawText(text.trim(), 0, size, textPaint);
				} catch (UnsupportedEncodingException e) {}
			}
			
			// Takes the smallest power of two, at least 2, that is not below the bitmap size. For
			// example, bitmapWidth 300 gives 512.
			textureWidth = 2;
			textureHeight = 2;
			while (textureWidth < bitmapWidth) {
				textureWidth *= 2;
			}
			while (textureHeight < bitmapHeight) {
				textureHeight *= 2;
			}
			
			// A bitmap larger than 1024 is cropped at the right or bottom when it is copied in.
			if (textureWidth > 1024) textureWidth = 1024;
			if (textureHeight > 1024) textureHeight = 1024;
			
			Bitmap bitmap2 = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_4444);
			Canvas b = new Canvas(bitmap2);
			
			if (bitmap != null) {
				b.drawBitmap(bitmap, 0, 0, new Paint());
				bitmap.recycle();
			}
			
			textWidth = 0;
			
			// Checks every pixel of the texture-sized bitmap and keeps the largest x whose colour
			// value is not 0.
			for (int y = 0; y < textureHeight; y++) {
				for (int x = 0; x < textureWidth; x++) {
					if (bitmap2.getPixel(x, y) != 0) {
						if (x > textWidth) {
							textWidth = x;
						}
					}
				}
			}
			
			gl.glGenTextures(1, textureId, 0);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
			
			// Uploads into the texture bound above at mip level 0. The bitmap is no longer needed
			// afterwards and is recycled.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);
			
			bitmap2.recycle();
			
			// drawn is set as well, so an entry loaded in the current frame survives the next
			// pruneEntries.
			ready = true;
			drawn = true;
		}
		
	}
	
}
