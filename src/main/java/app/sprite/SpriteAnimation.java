/*
 * Loads a sprite sheet and draws its animation frames with OpenGL ES. load(gl, context, path)
 * reads a frame-rectangle asset, the image it names, and companion index and per-frame pixel-byte
 * assets. The six-argument load only records a request, which ensureLoaded later fetches on a
 * worker thread as one whole-image frame. Lookups chain parallel arrays: a sequence gives a start
 * and length in the index tables, an index entry gives a frame plus offsets and trims, and a frame
 * gives its sheet rectangle. drawFrame, drawScaled, drawScaledRegion and drawCropped call
 * ensureLoaded, compute a top-left, then draw through drawClipped, drawUnclipped or drawRegion.
 */
package app.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SpriteAnimation {

    /**
     * Per-frame source rectangle in the sheet image, indexed by frame number from 0 to
     * frameCount-1. The right and bottom edges are inclusive.
     */
    public int[] srcLeft, srcTop, srcRight, srcBottom;
    /**
     * Frame size derived from the inclusive edges: a frame from left 10 to right 41 is 32 pixels
     * wide.
     */
    public int[] frameWidth, frameHeight;
    /**
     * Per index entry: the frame number drawn for that entry, so several entries can reuse one
     * frame.
     */
    public int[] frameTexture;
    /**
     * Per index entry: draw offset added to the sprite anchor. loadFromBitmap sets it to minus
     * half the image size, so the anchor becomes the image centre.
     */
    public int[] offsetX, offsetY;
    /**
     * Per index entry: trim subtracted from the offset when draw offsets and sprite bounds are
     * formed. It is zero for index files without the VER2.0 tag.
     */
    public int[] trimX, trimY;
    /**
     * Per sequence: how many index entries it spans and where it starts in the index tables. The
     * draw methods clamp frame times past the end to the last entry.
     */
    public int[] sequenceLength, sequenceStart;
    /**
     * Lengths of the frame, index and sequence tables. release() sets all three to zero, which
     * makes the draw methods return early unless ensureLoaded loads something first.
     */
    public int frameCount = 0, indexCount = 0, sequenceCount = 0;
    public int loadedFrame = -1, loadedSequence = -1;
    /**
     * Single texture holding the whole sheet, used whenever frameTextures is empty.
     */
    public Texture baseTexture = new Texture();
    /**
     * One texture per frame, filled only when the sheet is wider or taller than 1024 pixels. A
     * non-empty list switches every draw to these textures, with a source origin of 0,0.
     */
    public ArrayList<Texture> frameTextures = new ArrayList<Texture>();
    /**
     * Path of the loaded asset, "Bitmap" after loadFromBitmap, or empty when nothing is loaded.
     * load() skips a path equal to it, and release() and ensureLoaded test whether it is empty.
     */
    public String loadedPath = "";
    /**
     * Copied into each texture's smooth flag when textures are loaded. The draw methods read the
     * sprite's own flipped flag, not this one.
     */
    public boolean flipped = true;
    /**
     * Bitmap handed over by the loader thread's callback and polled by ensureLoaded on the drawing
     * thread.
     */
    public Bitmap cachedBitmap = null;
    private Context context;
    private GL10 gl;
    /**
     * Request recorded by the six-argument load and passed unchanged to UrlBitmapLoader when
     * ensureLoaded starts the fetch.
     */
    private String loadPath = null;
    private int loadX = 0, loadY = 0, loadScale = 0;
    private boolean loadStarted = false;
    /**
     * Incremented by each deferred load request. Callbacks compare it with the value they
     * captured, so a result from an earlier request is dropped; it is volatile because the loader
     * thread reads it.
     */
    private volatile int loadGeneration = 0;
    private Bitmap.Config pixelFormat = Bitmap.Config.ARGB_8888;
    private boolean loading = false;

    // bitmap data
    public int[] bitmapWidth, bitmapHeight;
    /**
     * Width times height bytes per frame, read from the .cbm companion file in frame order.
     */
    public byte[][] bitmapPixels;
    public int dataVersion;

    /**
     * Frees everything a load created, but only when loadedPath is non-empty, so a second call, or
     * a call before any load, does nothing. It deletes texture names through the GL handle saved
     * by an earlier load call.
     */
    public void release() {
        if (loadedPath.length() > 0) {
            loadedPath = "";
            loadedFrame = loadedSequence = -1;
            indexCount = sequenceCount = frameCount = 0;
            loading = false;
            loadStarted = false;
            if (frameTextures != null) {
                // Walks backwards so that removing entry n does not shift the entries still to be
                // visited.
                for (int n = frameTextures.size() - 1; n >= 0; n--) {
                    gl.glDeleteTextures(1, frameTextures.get(n).textureIds, 0);
                    frameTextures.get(n).release();
                    frameTextures.remove(n);
                }
            }
            // The baseTexture object itself is kept and reused by the next load; only its GL name
            // is deleted.
            if (baseTexture != null) gl.glDeleteTextures(1, baseTexture.textureIds, 0);
            // Replaces the emptied list so the next load starts with a fresh, empty list.
            frameTextures = null;
            frameTextures = new ArrayList<Texture>();
        }
    }

    /**
     * Decodes an image from the assets. It returns null if the asset cannot be opened or decoding
     * yields nothing, and load() turns that null into an IOException.
     */
    private Bitmap loadBitmap(Context context, String name) {
        InputStream is;
        Bitmap tmp = null;
        try {
            is = context.getAssets().open(name);
            tmp = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
        }
        return tmp;
    }

    /**
     * Loads a sheet from three assets that share a base name: path itself, then path with the
     * three characters after its first '.' replaced by "ani", and then by "cbm". Returns false
     * without work when path equals loadedPath. Otherwise it releases the old sheet and returns
     * true, even when an IOException ends the load early, in which case the tables hold whatever
     * was read before the failure.
     */
    public boolean load(GL10 gl, Context context, String path) {

        // set active context
        try {
            this.gl = gl;

            // set path
            String filePath = "";
            // Directory prefix for the image name: the text before the first '/' plus the slash,
            // so "sprites/hero.spr" gives "sprites/". A path without '/' leaves the prefix empty.
            if (path.indexOf("/") >= 0)
                filePath += String.copyValueOf(path.toCharArray(), 0, path.indexOf("/")) + "/";

            if (loadedPath.equals(path)) return false;
            release();
            // Set before reading, so a repeat call with the same path is skipped even if the reads
            // below fail.
            loadedPath = path;
            InputStream is = context.getAssets().open(path);
            byte bytes[] = new byte[is.available()];
            is.read(bytes);
            is.close();
            int textLen = 0;
            // The header starts with the image name in up to 20 bytes, ending at the first zero
            // byte. The frame count follows at byte 20.
            for (int n = 0; n < 20; n++) {
                if (bytes[n] == 0) break;
                textLen = n + 1;
            }
            byte textBytes[] = new byte[textLen];
            System.arraycopy(bytes, 0, textBytes, 0, textLen);
            String imageName = new String(textBytes);
            int bytePos = 0;
            if (bytes.length > 0) {

                // read frame data
                frameCount = ByteReader.readInt(bytes, 20);
                // Each frame record is four ints (left, top, right, bottom), 16 bytes, starting
                // after the 24-byte header.
                int pos = 20 + 4;
                srcLeft = new int[frameCount];
                srcTop = new int[frameCount];
                srcRight = new int[frameCount];
                srcBottom = new int[frameCount];
                frameWidth = new int[frameCount];
                frameHeight = new int[frameCount];
                Bitmap bitmap = loadBitmap(context, filePath + imageName);
                if (bitmap == null) throw new IOException(filePath + imageName);
                boolean useFrameTextures = false;
                // A sheet wider or taller than 1024 pixels is cut into one texture per frame
                // instead of being uploaded whole. The draw methods pick a path by whether
                // frameTextures is empty.
                if (bitmap.getWidth() > 1024 || bitmap.getHeight() > 1024)
                    useFrameTextures = true;
                for (int a = 0; a < frameCount; a++) {
                    srcLeft[a] = ByteReader.readInt(bytes, pos);
                    pos += 4;
                    srcTop[a] = ByteReader.readInt(bytes, pos);
                    pos += 4;
                    srcRight[a] = ByteReader.readInt(bytes, pos);
                    pos += 4;
                    srcBottom[a] = ByteReader.readInt(bytes, pos);
                    pos += 4;
                    frameWidth[a] = srcRight[a] - srcLeft[a] + 1;
                    frameHeight[a] = srcBottom[a] - srcTop[a] + 1;
                    if (useFrameTextures) {
                        Texture texture = new Texture();
                        texture.smooth = flipped;
                        // Copies the frame's rectangle into its own bitmap, uploads it, then
                        // recycles the copy; the uploaded texture is kept.
                        Bitmap out = Bitmap.createBitmap(bitmap, srcLeft[a], srcTop[a], frameWidth[a],
                                frameHeight[a]);
                        texture.format = pixelFormat;
                        texture.load(this.gl, context, out);
                        frameTextures.add(texture);
                        out.recycle();
                    }
                }
                if (!useFrameTextures) {
                    baseTexture.smooth = flipped;
                    baseTexture.format = pixelFormat;
                    baseTexture.load(this.gl, context, bitmap);
                }
                // The source bitmap is recycled after upload in both the shared and the per-frame
                // path.
                if (bitmap != null) bitmap.recycle();

                // read index data
                char[] value = path.toCharArray();
                // Overwrites the three characters after the first '.' in the path, so "hero.spr"
                // becomes "hero.ani". The path needs at least three characters after that dot.
                for (int a = 0; a < path.length(); a++)
                    if (value[a] == '.') {
                        value[a + 1] = 'a';
                        value[a + 2] = 'n';
                        value[a + 3] = 'i';
                        break;
                    }
                path = String.copyValueOf(value);
                is = context.getAssets().open(path);
                bytes = new byte[is.available()];
                is.read(bytes);
                is.close();

                if (bytes.length > 0) {

                    // read index data
                    bytePos = 0;
                    // A leading "VER2.0" tag selects 20-byte index records that carry trims.
                    // Without it, the count starts at byte 0 and the records are 12 bytes with
                    // zero trims.
                    String version = ByteReader.readString(bytes, bytePos, 6);
                    if (version.equals("VER2.0")) bytePos += 6;
                    indexCount = ByteReader.readInt(bytes, bytePos);
                    bytePos += 4;
                    frameTexture = new int[indexCount];
                    offsetX = new int[indexCount];
                    offsetY = new int[indexCount];
                    trimX = new int[indexCount];
                    trimY = new int[indexCount];
                    for (int a = 0; a < indexCount; a++) {
                        frameTexture[a] = ByteReader.readInt(bytes, bytePos);
                        bytePos += 4;
                        offsetX[a] = ByteReader.readInt(bytes, bytePos);
                        bytePos += 4;
                        offsetY[a] = ByteReader.readInt(bytes, bytePos);
                        bytePos += 4;
                        if (version.equals("VER2.0")) {
                            trimX[a] = ByteReader.readInt(bytes, bytePos);
                            bytePos += 4;
                            trimY[a] = ByteReader.readInt(bytes, bytePos);
                            bytePos += 4;
                        } else {
                            trimY[a] = trimX[a] = 0;
                        }
                    }

                    // read sequence data
                    sequenceCount = ByteReader.readInt(bytes, bytePos);
                    bytePos += 4;
                    sequenceLength = new int[sequenceCount];
                    sequenceStart = new int[sequenceCount];
                    for (int n = 0; n < sequenceCount; n++) {
                        sequenceLength[n] = ByteReader.readInt(bytes, bytePos);
                        bytePos += 4;
                        sequenceStart[n] = ByteReader.readInt(bytes, bytePos);
                        bytePos += 4;
                    }
                }

                // read bitmap data
                value = path.toCharArray();
                // Same rewrite applied to the ".ani" path, giving "hero.cbm".
                for (int a = 0; a < path.length(); a++)
                    if (value[a] == '.') {
                        value[a + 1] = 'c';
                        value[a + 2] = 'b';
                        value[a + 3] = 'm';
                        break;
                    }
                path = String.copyValueOf(value);
                is = context.getAssets().open(path);
                bytes = new byte[is.available()];
                is.read(bytes);
                is.close();
                if (bytes.length > 0) {
                    bytePos = 0;
                    // Layout: a version int, then for each frame its width and height ints
                    // followed by width*height bytes, so a 4 by 3 frame takes 8 + 12 bytes. The
                    // frame count comes from the first file, so both files must describe the same
                    // frames.
                    dataVersion = ByteReader.readInt(bytes, bytePos);
                    bytePos += 4;
                    bitmapWidth = new int[frameCount];
                    bitmapHeight = new int[frameCount];
                    bitmapPixels = new byte[frameCount][];
                    for (int n = 0; n < frameCount; n++) {
                        bitmapWidth[n] = ByteReader.readInt(bytes, bytePos);
                        bytePos += 4;
                        bitmapHeight[n] = ByteReader.readInt(bytes, bytePos);
                        bytePos += 4;
                        bitmapPixels[n] = new byte[bitmapWidth[n] * bitmapHeight[n]];
                        System.arraycopy(bytes, bytePos, bitmapPixels[n], 0, bitmapPixels[n].length);
                        bytePos += bitmapPixels[n].length;
                    }
                }
            }

            loading = false;
        } catch (IOException e) {
        }

        return true;
    }

    /**
     * Maps a sequence and frame to an index-table entry by clamping the frame to the sequence's
     * last entry. With start 10, length 4 and frame 7, min(7, 3) = 3 gives 13. The result indexes
     * offsetX and frameTexture, not the per-frame tables.
     */
    public int getFrameIndex(int sequence, int frame) {
        frame = Math.min(frame, sequenceLength[sequence] - 1);
        int index = sequenceStart[sequence] + frame;
        return index;
    }

    /**
     * Records a deferred load of a whole image and returns at once; nothing is fetched until a
     * draw method calls ensureLoaded. It releases the current sheet, clears any earlier cached
     * bitmap, and bumps loadGeneration so callbacks from a previous request are ignored.
     */
    public void load(GL10 gl, Context context, String path, int x, int y, int scale) {
        release();
        loadStarted = false;
        loadGeneration++;
        this.gl = gl;
        this.context = context;
        cachedBitmap = null;
        loadPath = path;
        loadX = x;
        loadY = y;
        loadScale = scale;
    }

    /**
     * Completes a deferred load across several draw calls. While nothing is loaded, the first call
     * starts a UrlBitmapLoader thread, and each later call checks whether the callback has
     * delivered a bitmap. Once one arrives, loadFromBitmap runs on the caller's thread and sets
     * loadedPath, after which this method does nothing. After an asset load it returns
     * immediately.
     */
    private void ensureLoaded() {
        if (loadedPath.length() == 0) {
            if (!loadStarted) {
                // loadStarted stops a second loader thread from starting while the first is still
                // running. It is cleared again by release() or by a new load request.
                final int generation = loadGeneration;
                UrlBitmapLoader ubl = new UrlBitmapLoader(loadPath, loadX, loadY, loadScale);
                ubl.setListener(new UrlBitmapLoader.OnBitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap image) {
                        // A null image or a stale generation leaves cachedBitmap untouched, so the
                        // drawing thread keeps waiting.
                        if (image != null && generation == loadGeneration)
                            cachedBitmap = image;
                    }
                });
                ubl.setErrorListener(new UrlBitmapLoader.OnLoadFailedListener() {
                    @Override
                    public void onLoadFailed(String imageUrl) {
                        // A failure reported for a superseded request is ignored.
                        if (generation != loadGeneration) return;
                        if (cachedBitmap != null)
                            cachedBitmap = null;
                        // After a failure, release() only resets state if something was already
                        // loaded. Otherwise loadStarted stays true until the next load request
                        // starts a new fetch.
                        release();
                    }
                });
                // The fetch runs off the calling thread. loadStarted is set right after, so later
                // draw calls only poll cachedBitmap.
                new Thread(ubl).start();
                loadStarted = true;
            }

            // cachedBitmap is not cleared after the upload. loadedPath becoming "Bitmap" is what
            // stops this block from running again.
            if (cachedBitmap != null) {
                loadFromBitmap(gl, context, cachedBitmap);
            }
        }
    }

    /**
     * Turns one bitmap into a one-frame sheet: a frame covering the whole texture, one index entry
     * and one sequence of length 1. Sequence 0 with any frame time then draws the image. It
     * uploads to baseTexture and leaves frameTextures as it is.
     */
    public void loadFromBitmap(GL10 gl, Context context, Bitmap bitmap) {
        this.gl = gl;
        loadedFrame = -1;
        baseTexture.smooth = flipped;
        baseTexture.format = pixelFormat;
        baseTexture.load(this.gl, context, bitmap);
        loadedPath = "Bitmap";
        frameCount = 1;
        srcLeft = new int[frameCount];
        srcTop = new int[frameCount];
        srcRight = new int[frameCount];
        srcBottom = new int[frameCount];
        frameWidth = new int[frameCount];
        frameHeight = new int[frameCount];
        // The rectangle uses the texture's size as reported after loading, with inclusive right
        // and bottom edges.
        srcLeft[0] = srcTop[0] = 0;
        srcRight[0] = baseTexture.width - 1;
        srcBottom[0] = baseTexture.height - 1;
        frameWidth[0] = baseTexture.width;
        frameHeight[0] = baseTexture.height;
        indexCount = 1;
        frameTexture = new int[indexCount];
        offsetX = new int[indexCount];
        offsetY = new int[indexCount];
        trimX = new int[indexCount];
        trimY = new int[indexCount];
        frameTexture[0] = 0;
        // Centres the image on the anchor: a 64 by 48 image gets offsets -32 and -24.
        offsetX[0] = -frameWidth[0] / 2;
        offsetY[0] = -frameHeight[0] / 2;
        trimX[0] = 0;
        trimY[0] = 0;
        sequenceCount = 1;
        sequenceLength = new int[sequenceCount];
        sequenceStart = new int[sequenceCount];
        sequenceLength[0] = 1;
        sequenceStart[0] = 0;
    }

    /**
     * Draws one frame with camera, shake, tint and blending applied. Returns false without drawing
     * when the sprite is in world space, culling is on and its bounds lie wholly off screen.
     * frameIndex selects the source rectangle and texture; textureIndex, recomputed from the
     * sprite's sequence and frame time, selects the offset and trim. An invisible sprite also
     * returns true.
     */
    private boolean drawClipped(Sprite system, float x, float y, int frameIndex, Sprite2 sprite) {

        // Colour multiplier: the system brightness times the sprite's speedFactor, replaced by 1
        // when useBrightness is false.
        float scale = system.brightness * sprite.speedFactor;
        int width = frameWidth[frameIndex];
        int height = frameHeight[frameIndex];
        int textureIndex = sequenceStart[sprite.sequenceIndex] + Math.min((int) sprite.frameTime, sequenceLength[sprite.sequenceIndex] - 1);

        // remember the drawn frame
        sprite.frameIndex = frameIndex;
        if (sprite.visible) {
            if (sprite.worldSpace) {
                // World-space positions are moved by the negated camera position (truncated to
                // int), the shake and the screen offset. The cull test shifts the sprite's stored
                // left/top/right/bottom by the same camera amount and compares them with the
                // screen size.
                x += -(int) system.posX + sprite.shakeX;
                x += system.screenOffsetX;
                y += -(int) system.posY + sprite.shakeY;
                y += system.screenOffsetY;

                // make sure the sprite is visible
                if (system.cullOffscreen && ((sprite.right - (int) system.posX) < 0 ||
                        (sprite.bottom - (int) system.posY) < 0 ||
                        (sprite.left - (int) system.posX) >= system.screenWidth ||
                        (sprite.top - (int) system.posY) >= system.screenHeight))
                    return false;
            } else {
                x += sprite.shakeX;
                x += system.screenOffsetX;
                y += sprite.shakeY;
                y += system.screenOffsetY;
            }

            if (!sprite.useBrightness) scale = 1;
            // RGB is alpha times the colour scale and A is alpha, so colours are premultiplied:
            // alpha 0.5 with scale 1 gives (0.5, 0.5, 0.5, 0.5).
            gl.glColor4f(sprite.alpha * scale, sprite.alpha * scale, sprite.alpha * scale, sprite.alpha);

            // Blend mode 1 adds the source onto the target, and mode 2 uses (ONE_MINUS_SRC_ALPHA,
            // ONE). Other values keep the current blend function.
            if (sprite.blendMode == 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
            if (sprite.blendMode == 2) gl.glBlendFunc(GL10.GL_ONE_MINUS_SRC_ALPHA, GL10.GL_ONE);

            if (!sprite.flipped) {
                // Per-frame textures hold only the frame, so their source origin is 0,0. The
                // shared texture is read at the frame's rectangle, and the sprite's flipped flag
                // selects drawFlipped.
                if (frameTextures.size() > 0)
                    frameTextures.get(frameIndex).draw(gl, (int) x, (int) y, 0, 0, width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle, sprite.scaleX, sprite.scaleY);
                else
                    baseTexture.draw(gl, (int) x, (int) y, srcLeft[frameIndex], srcTop[frameIndex],
                            width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle,
                            sprite.scaleX, sprite.scaleY);
            } else {
                if (frameTextures.size() > 0)
                    frameTextures.get(frameIndex).drawFlipped(gl, (int) x, (int) y, 0, 0, width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle, sprite.scaleX, sprite.scaleY);
                else
                    baseTexture.drawFlipped(gl, (int) x, (int) y, srcLeft[frameIndex], srcTop[frameIndex],
                            width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle, sprite.scaleX, sprite.scaleY);
            }

            // Restores white and, for any blend mode of 1 or more, the (ONE, ONE_MINUS_SRC_ALPHA)
            // function, so the next draw starts from that state.
            gl.glColor4f(1, 1, 1, 1);
            if (sprite.blendMode >= 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
        return true;
    }


    /**
     * Same steps as drawClipped without the off-screen test: a visible sprite is always drawn, and
     * the method always returns true. drawFrame picks it when the sprite or the system has culling
     * off.
     */
    private boolean drawUnclipped(Sprite system, float x, float y, int frameIndex, Sprite2 sprite) {
        float scale = system.brightness * sprite.speedFactor;
        int width = frameWidth[frameIndex];
        int height = frameHeight[frameIndex];
        int textureIndex = sequenceStart[sprite.sequenceIndex] + Math.min((int) sprite.frameTime, sequenceLength[sprite.sequenceIndex] - 1);

        // remember the drawn frame
        sprite.frameIndex = frameIndex;
        if (sprite.visible) {
            // Shake and the screen offset are added in both spaces; the camera is subtracted only
            // in world space.
            if (sprite.worldSpace) {
                x += -(int) system.posX + sprite.shakeX;
                x += system.screenOffsetX;
                y += -(int) system.posY + sprite.shakeY;
                y += system.screenOffsetY;
            } else {
                x += sprite.shakeX;
                x += system.screenOffsetX;
                y += sprite.shakeY;
                y += system.screenOffsetY;
            }
            if (!sprite.useBrightness) scale = 1;
            gl.glColor4f(sprite.alpha * scale, sprite.alpha * scale, sprite.alpha * scale, sprite.alpha);

            if (sprite.blendMode == 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
            if (sprite.blendMode == 2) gl.glBlendFunc(GL10.GL_ONE_MINUS_SRC_ALPHA, GL10.GL_ONE);

            if (!sprite.flipped) {
                if (frameTextures.size() > 0)
                    frameTextures.get(frameIndex).draw(gl, (int) x, (int) y, 0, 0, width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle, sprite.scaleX, sprite.scaleY);
                else
                    baseTexture.draw(gl, (int) x, (int) y, srcLeft[frameIndex], srcTop[frameIndex],
                            width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle,
                            sprite.scaleX, sprite.scaleY);
            } else {
                if (frameTextures.size() > 0)
                    frameTextures.get(frameIndex).drawFlipped(gl, (int) x, (int) y, 0, 0, width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle, sprite.scaleX, sprite.scaleY);
                else
                    baseTexture.drawFlipped(gl, (int) x, (int) y, srcLeft[frameIndex], srcTop[frameIndex],
                            width, height,
                            offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                            sprite.angle, sprite.scaleX, sprite.scaleY);
            }

            gl.glColor4f(1, 1, 1, 1);
            if (sprite.blendMode >= 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
        return true;
    }


    /**
     * Draws a cropped part of a frame by removing trimLeft, trimTop, trimRight and trimBottom
     * pixels from the edges of the source rectangle. The position moves by the left and top trims,
     * so the remaining pixels stay where they were. Unlike drawClipped, it adds no shake, and it
     * culls in both spaces, returning false when the sprite bounds miss the screen.
     */
    public boolean drawRegion(Sprite system, float x, float y, int frameIndex, Sprite2 sprite,
                              int trimLeft, int trimTop,
                              int trimRight, int trimBottom) {
        // Example: a 32-pixel-wide frame with trimLeft 5 and trimRight 3 is drawn 24 pixels wide,
        // starting 5 pixels right of the uncropped position and reading from source x srcLeft + 5.
        x += (float) trimLeft;
        y += (float) trimTop;
        float scale = system.brightness * sprite.speedFactor;
        int width = frameWidth[frameIndex];
        int height = frameHeight[frameIndex];
        int textureIndex = sequenceStart[sprite.sequenceIndex] + Math.min((int) sprite.frameTime, sequenceLength[sprite.sequenceIndex] - 1);

        // remember the drawn frame
        sprite.frameIndex = frameIndex;
        if (sprite.visible) {
            // World space subtracts the camera before the cull test. Screen space tests the stored
            // bounds unchanged against the screen size.
            if (sprite.worldSpace) {
                x += system.screenOffsetX;
                x += -(int) system.posX;
                y += system.screenOffsetY;
                y += -(int) system.posY;

                // make sure the sprite is visible
                if (system.cullOffscreen && ((sprite.right - (int) system.posX) < 0 ||
                        (sprite.bottom - (int) system.posY) < 0 ||
                        (sprite.left - (int) system.posX) >= system.screenWidth ||
                        (sprite.top - (int) system.posY) >= system.screenHeight))
                    return false;
            } else {
                // make sure the sprite is visible
                if (sprite.right < 0 ||
                        sprite.bottom < 0 ||
                        sprite.left >= system.screenWidth ||
                        sprite.top >= system.screenHeight)
                    return false;

                x += system.screenOffsetX;
                y += system.screenOffsetY;
            }


            if (!sprite.useBrightness) scale = 1;
            gl.glColor4f(sprite.alpha * scale, sprite.alpha * scale, sprite.alpha * scale, sprite.alpha);

            if (sprite.blendMode == 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
            if (sprite.blendMode == 2) gl.glBlendFunc(GL10.GL_ONE_MINUS_SRC_ALPHA, GL10.GL_ONE);


            // With per-frame textures the crop starts at trimLeft, trimTop inside the frame's own
            // texture. With the shared texture it starts that far inside the frame rectangle.
            if (frameTextures.size() > 0)
                frameTextures.get(frameIndex).draw(gl, (int) x, (int) y, trimLeft, trimTop,
                        width - (trimLeft + trimRight), height - (trimTop + trimBottom),
                        offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                        sprite.angle, sprite.scaleX, sprite.scaleY);
            else
                baseTexture.draw(gl, (int) x, (int) y,
                        srcLeft[frameIndex] + trimLeft, srcTop[frameIndex] + trimTop,
                        width - (trimLeft + trimRight), height - (trimTop + trimBottom),
                        offsetX[textureIndex] - trimX[textureIndex], offsetY[textureIndex] - trimY[textureIndex],
                        sprite.angle, sprite.scaleX, sprite.scaleY);

            gl.glColor4f(1, 1, 1, 1);
            if (sprite.blendMode >= 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        }
        return true;
    }


    /**
     * Draws a persistent sprite at its current sequence and frame time and stores its bounds in
     * left/top/right/bottom for culling and clipping. An invalid sequence, index entry or frame
     * returns before the bounds are touched. A sprite with any non-zero clip edge is drawn through
     * drawScaledRegion with per-edge crop amounts; otherwise sprite.cull and system.cullOffscreen
     * choose between drawClipped and drawUnclipped.
     */
    public void drawFrame(Sprite system, Sprite2 sprite) {
        // Runs first so a pending deferred load can fill the tables before they are checked.
        ensureLoaded();
        // exit if texture not found
        if (sprite.sequenceIndex < 0 || sprite.sequenceIndex >= sequenceCount) return;
        // The frame time is truncated and clamped to the sequence's last entry: frameTime 5.7 in a
        // 4-entry sequence gives frame 3.
        int animationFrame = Math.min((int) (sprite.frameTime), sequenceLength[sprite.sequenceIndex] - 1);
        int frameID = sequenceStart[sprite.sequenceIndex] + animationFrame;

        // exit if texture not found
        if (frameID < 0 || frameID > indexCount) return;
        // frameID indexes the per-entry tables (offsets, trims); frame indexes the per-frame
        // tables (rectangles, textures).
        int frame = frameTexture[frameID];
        if (frame < 0 || frame >= frameCount) return;


        float x, y;

        // set sprite size
        sprite.frameIndex = frame;
        // Unflipped, the top-left is the anchor plus the offset. Flipped, it is mirrored around
        // the anchor: posX 100, offsetX -10 and width 32 draw at 90 unflipped, but at 100 - (32 -
        // 10) = 78 flipped, covering 78..109 instead of 90..121.
        if (!sprite.flipped) {
            x = sprite.posX + offsetX[frameID];
            y = sprite.posY + offsetY[frameID];
            // Bounds include trim and scale: posX 100, offsetX -10, trimX 0 and scaleX 2 give left
            // = 100 - 20 = 80.
            sprite.left = (int) (sprite.posX + (offsetX[frameID] - trimX[frameID]) * sprite.scaleX);
            sprite.top = (int) (sprite.posY + (offsetY[frameID] - trimY[frameID]) * sprite.scaleY);
        } else {
            x = sprite.posX - (frameWidth[frame] + offsetX[frameID]);
            y = sprite.posY + offsetY[frameID];
            sprite.left = (int) (sprite.posX - (offsetX[frameID] - trimX[frameID] + frameWidth[frame]) * sprite.scaleX);
            sprite.top = (int) (sprite.posY + (offsetY[frameID] - trimY[frameID]) * sprite.scaleY);
        }

        // Right and bottom are inclusive: continuing the example, right = 80 + 32 * 2 - 1 = 143.
        sprite.right = (int) (sprite.left + frameWidth[frame] * sprite.scaleX - 1);
        sprite.bottom = (int) (sprite.top + frameHeight[frame] * sprite.scaleY - 1);

        // draw through the clip region if one is set
        if (sprite.clipLeft != 0 || sprite.clipTop != 0 || sprite.clipRight != 0 || sprite.clipBottom != 0) {
            sprite.updateBounds(system);

            int camX = (int) system.posX;
            int camY = (int) system.posY;
            // The camera is subtracted for world-space sprites and cancelled out for screen-space
            // ones, before the trims are computed against the clip edges.
            if (!sprite.worldSpace) camX = camY = 0;

            // crop region
            int clipLeft = sprite.left - camX;
            int clipTop = sprite.top - camY;
            int clipRight = sprite.right - camX;
            int clipBottom = sprite.bottom - camY;

            // make sure the sprite is visible
            if (sprite.right >= sprite.clipLeft && sprite.bottom >= sprite.clipTop &&
                    sprite.left <= sprite.clipRight && sprite.top <= sprite.clipBottom) {
                // Crop amounts are how far each edge reaches past the clip edge, floored at 0: a
                // local left of 40 against clipLeft 50 loses 10 pixels on the left. The position
                // has the camera removed here because drawScaledRegion forces screen space.
                drawScaledRegion(system, (int) sprite.posX - camX, (int) sprite.posY - camY, sprite.sequenceIndex, animationFrame,
                        sprite.scaleX,
                        sprite.scaleY,
                        sprite.angle,
                        sprite.alpha,
                        sprite.blendMode,
                        sprite.useBrightness,
                        sprite.speedFactor,
                        Math.max(0, sprite.clipLeft - clipLeft), Math.max(0, sprite.clipTop - clipTop),
                        Math.max(0, clipRight - sprite.clipRight), Math.max(0, clipBottom - sprite.clipBottom));
            }
        } else if (sprite.cull && system.cullOffscreen) {
            drawClipped(system, x, y, frame, sprite);
        } else {
            drawUnclipped(system, x, y, frame, sprite);
        }
    }

    /**
     * Draws one frame of a sequence at a screen point using a fresh Sprite2 with default settings.
     * Returns the frame number drawn, or -1 when the sequence, index entry or frame is out of
     * range. The number is set before drawClipped runs, so it is returned even when drawClipped
     * culls the frame.
     */
    public int drawFrame(Sprite system, int x, int y, int sequenceID, int animationFrame) {
        ensureLoaded();

        // create anim sprite for options
        Sprite2 sprite2 = new Sprite2();

        // exit if texture not found
        if (sequenceID < 0 || sequenceID >= sequenceCount) return -1;
        // Same clamped lookup as getFrameIndex.
        int frameID = sequenceStart[sequenceID] + Math.min(animationFrame, sequenceLength[sequenceID] - 1);

        // exit if texture not found
        if (frameID < 0 || frameID > indexCount) return -1;
        int frame = frameTexture[frameID];
        if (frame < 0 || frame >= frameCount) return -1;

        float x2, y2;

        // set position and sequence
        sprite2.posX = x;
        sprite2.posY = y;
        sprite2.animation = this;
        sprite2.sequenceIndex = sequenceID;
        sprite2.frameTime = animationFrame;

        // compute the draw position
        sprite2.frameIndex = frame;
        if (!sprite2.flipped) {
            x2 = sprite2.posX + offsetX[frameID];
            y2 = sprite2.posY + offsetY[frameID];
        } else {
            x2 = sprite2.posX - (frameWidth[frame] + offsetX[frameID]);
            y2 = sprite2.posY + offsetY[frameID];
        }
        drawClipped(system, x2, y2, frame, sprite2);

        return sprite2.frameIndex;
    }

    /**
     * Like the five-argument drawFrame, but with scale (through Sprite2.setScale), rotation,
     * alpha, blend mode and the brightness flag applied. usesCamera selects world space, where
     * drawClipped subtracts the camera and may cull. Returns the frame drawn, or -1.
     */
    public int drawScaled(Sprite system, int x, int y, int sequenceID, int animationFrame, float scaleX, float scaleY, float rotation, float
            alpha, int blendmode, boolean useSystemScale, boolean usesCamera) {
        ensureLoaded();

        // create anim sprite for options
        Sprite2 sprite2 = new Sprite2();

        // exit if texture not found
        if (sequenceID < 0 || sequenceID >= sequenceCount) return -1;
        int frameID = sequenceStart[sequenceID] + Math.min(animationFrame, sequenceLength[sequenceID] - 1);

        // exit if texture not found
        if (frameID < 0 || frameID > indexCount) return -1;
        int frame = frameTexture[frameID];
        if (frame < 0 || frame >= frameCount) return -1;

        float x2, y2;

        // set position and sequence
        sprite2.posX = x;
        sprite2.posY = y;
        sprite2.animation = this;
        sprite2.sequenceIndex = sequenceID;
        sprite2.frameTime = animationFrame;

        // set scale, rotation, alpha and blending
        sprite2.setScale(system, scaleX, scaleY);
        sprite2.angle = rotation;
        sprite2.alpha = alpha;
        sprite2.blendMode = blendmode;
        sprite2.useBrightness = useSystemScale;
        sprite2.worldSpace = usesCamera;

        // compute the draw position
        sprite2.frameIndex = frame;
        if (!sprite2.flipped) {
            x2 = sprite2.posX + offsetX[frameID];
            y2 = sprite2.posY + offsetY[frameID];
        } else {
            x2 = sprite2.posX - (frameWidth[frame] + offsetX[frameID]);
            y2 = sprite2.posY + offsetY[frameID];
        }
        drawClipped(system, x2, y2, frame, sprite2);
        return sprite2.frameIndex;
    }

    /**
     * Draws a cropped frame through drawRegion in screen space, since worldSpace is forced false,
     * so callers pass positions with the camera already removed, as drawFrame does for clipped
     * sprites. animSpeed becomes speedFactor, which drawRegion multiplies into the colour scale
     * with the system brightness. Returns the frame drawn, or -1.
     */
    public int drawScaledRegion(Sprite system, int x, int y, int sequenceID, int animationFrame, float scaleX, float scaleY, float rotation, float
            alpha, int blendmode, boolean useSystemScale, float animSpeed, int trimLeft, int trimTop, int trimRight, int trimBottom) {
        ensureLoaded();

        // create anim sprite for options
        Sprite2 sprite2 = new Sprite2();

        // exit if texture not found
        if (sequenceID < 0 || sequenceID >= sequenceCount) return -1;
        int frameID = sequenceStart[sequenceID] + Math.min(animationFrame, sequenceLength[sequenceID] - 1);

        // exit if texture not found
        if (frameID < 0 || frameID > indexCount) return -1;
        int frame = frameTexture[frameID];
        if (frame < 0 || frame >= frameCount) return -1;

        float x2, y2;

        // set position and sequence
        sprite2.posX = x;
        sprite2.posY = y;
        sprite2.animation = this;
        sprite2.sequenceIndex = sequenceID;
        sprite2.frameTime = animationFrame;

        // set scale, rotation, alpha and blending
        sprite2.setScale(system, scaleX, scaleY);
        sprite2.angle = rotation;
        sprite2.alpha = alpha;
        sprite2.blendMode = blendmode;
        sprite2.useBrightness = useSystemScale;
        sprite2.speedFactor = animSpeed;
        sprite2.worldSpace = false;

        // compute the draw position
        sprite2.frameIndex = frame;
        if (!sprite2.flipped) {
            x2 = sprite2.posX + offsetX[frameID];
            y2 = sprite2.posY + offsetY[frameID];
        } else {
            x2 = sprite2.posX - (frameWidth[frame] + offsetX[frameID]);
            y2 = sprite2.posY + offsetY[frameID];
        }
        drawRegion(system, x2, y2, frame, sprite2, trimLeft, trimTop, trimRight, trimBottom);
        return sprite2.frameIndex;
    }

    /**
     * Same as drawScaledRegion without animSpeed, so speedFactor keeps the Sprite2 default. The
     * number helpers call it with crop amounts taken from a clip rectangle.
     */
    public int drawCropped(Sprite system, int x, int y, int sequenceID, int animationFrame, float scaleX, float scaleY, float rotation, float
            alpha, int blendmode, boolean useSystemScale, int trimLeft, int trimTop, int trimRight, int trimBottom) {
        ensureLoaded();

        // create anim sprite for options
        Sprite2 sprite2 = new Sprite2();

        // exit if texture not found
        if (sequenceID < 0 || sequenceID >= sequenceCount) return -1;
        int frameID = sequenceStart[sequenceID] + Math.min(animationFrame, sequenceLength[sequenceID] - 1);

        // exit if texture not found
        if (frameID < 0 || frameID > indexCount) return -1;
        int frame = frameTexture[frameID];
        if (frame < 0 || frame >= frameCount) return -1;

        float x2, y2;

        // set position and sequence
        sprite2.posX = x;
        sprite2.posY = y;
        sprite2.animation = this;
        sprite2.sequenceIndex = sequenceID;
        sprite2.frameTime = animationFrame;

        // set scale, rotation, alpha and blending
        sprite2.setScale(system, scaleX, scaleY);
        sprite2.angle = rotation;
        sprite2.alpha = alpha;
        sprite2.blendMode = blendmode;
        sprite2.useBrightness = useSystemScale;
        sprite2.worldSpace = false;

        // compute the draw position
        sprite2.frameIndex = frame;
        if (!sprite2.flipped) {
            x2 = sprite2.posX + offsetX[frameID];
            y2 = sprite2.posY + offsetY[frameID];
        } else {
            x2 = sprite2.posX - (frameWidth[frame] + offsetX[frameID]);
            y2 = sprite2.posY + offsetY[frameID];
        }
        drawRegion(system, x2, y2, frame, sprite2, trimLeft, trimTop, trimRight, trimBottom);
        return sprite2.frameIndex;
    }


    /**
     * Draws a number left to right, one frame per decimal digit, and returns the x just past the
     * last digit. The character code minus 48 turns '0'..'9' into frames 0..9 of the sequence, and
     * x advances by the drawn frame's width: 42 with 8-pixel digits starting at x 100 returns 116.
     * A digit whose lookup returns -1 does not advance x.
     */
    public int drawDigit(Sprite system, int x, int y, int sequenceID, long number, boolean useSystemScale) {
        String numStr = String.format("%d", number);
        int len = numStr.length();
        for (int a = 0; a < len; a++) {
            int frame = drawCropped(system, x, y, sequenceID, (int) numStr.charAt(a) - 48, 1, 1, 0, 1, 0, useSystemScale, 0, 0, 0, 0);
            if (frame >= 0) x += frameWidth[frame];
        }
        return x;
    }

    /**
     * Draws a number left to right from animSprite's top-left, one digit every spacing pixels,
     * using the parent's clip rectangle when animSprite has a parent and its own otherwise. With
     * no clip edge set, each digit goes through drawScaled with animSprite's alpha and camera
     * flag. Returns the x after the last digit, 0 when animSprite lies wholly outside the clip
     * rectangle, and x unchanged when animSprite is invisible.
     */
    public int drawNumberLeft(AnimatedSprite animSprite, Sprite system, int x, int y, int sequenceID, long number, int spacing, boolean noCull
    ) {
        int clipLeft, clipTop, clipRight, clipBottom;

        // A scratch sprite set up like animSprite; it is moved to each digit and its updateBounds
        // is called before its bounds are read for the clip test.
        AnimatedSprite tempSprite = new AnimatedSprite();
        tempSprite.setup(this, animSprite.state, (int) animSprite.z, animSprite.x, animSprite.y, sequenceID);

        String numStr = String.format("%d", number);
        int len = numStr.length();
        if (animSprite.visible) {
            if (animSprite.parent != null) {
                clipLeft = animSprite.parent.clipLeft;
                clipTop = animSprite.parent.clipTop;
                clipRight = animSprite.parent.clipRight;
                clipBottom = animSprite.parent.clipBottom;
            } else {
                clipLeft = animSprite.clipLeft;
                clipTop = animSprite.clipTop;
                clipRight = animSprite.clipRight;
                clipBottom = animSprite.clipBottom;
            }

            // no clip region set
            if (clipLeft == 0 && clipTop == 0 && clipRight == 0 && clipBottom == 0)
                for (int a = 0; a < len; a++) {
                    // The character code minus 48 gives digit frames 0..9 of the sequence.
                    tempSprite.frameTime = (int) numStr.charAt(a) - 48;
                    tempSprite.x = animSprite.left + x;
                    tempSprite.y = animSprite.top + y;
                    tempSprite.updateBounds(system);
                    drawScaled(system, (int) tempSprite.x, (int) tempSprite.y, sequenceID, (int) tempSprite.frameTime, 1, 1, 0, animSprite.alpha, 0, noCull,
                            animSprite.usesCamera);
                    x += spacing;
                }
            else if (animSprite.right >= clipLeft && animSprite.bottom >= clipTop &&
                    animSprite.left <= clipRight && animSprite.top <= clipBottom) {

                // Each digit whose bounds meet the clip rectangle is cropped by how far it passes
                // each clip edge, floored at 0, and drawn in screen space through drawCropped.
                for (int a = 0; a < len; a++) {
                    tempSprite.frameTime = (int) numStr.charAt(a) - 48;
                    tempSprite.x = animSprite.left + x;
                    tempSprite.y = animSprite.top + y;
                    tempSprite.updateBounds(system);
                    // make sure the sprite is visible
                    if (tempSprite.right >= clipLeft && tempSprite.bottom >= clipTop &&
                            tempSprite.left <= clipRight && tempSprite.top <= clipBottom)
                        drawCropped(system, (int) tempSprite.x, (int) tempSprite.y, sequenceID, (int) tempSprite.frameTime, 1, 1, 0, animSprite.alpha, 0, noCull,
                                Math.max(0, clipLeft - tempSprite.left), Math.max(0, clipTop - tempSprite.top),
                                Math.max(0, (tempSprite.right) - clipRight), Math.max(0, (tempSprite.bottom) - clipBottom));

                    x += spacing;
                }
            } else return 0;
        }
        return x;
    }

    /**
     * Same as drawNumberLeft, but starts half the total width to the left and draws with alpha 1
     * instead of animSprite's alpha.
     */
    public int drawNumberCentered(AnimatedSprite animSprite, Sprite system, int x, int y, int sequenceID, long number, int spacing, boolean noCull
    ) {
        int clipLeft, clipTop, clipRight, clipBottom;

        AnimatedSprite tempSprite = new AnimatedSprite();
        tempSprite.setup(this, animSprite.state, (int) animSprite.z, animSprite.x, animSprite.y, sequenceID);

        String numStr = String.format("%d", number);
        int len = numStr.length();
        // Example: three digits with spacing 10 start 15 pixels left of x, so they run from x - 15
        // towards x + 15.
        x -= (len * spacing) / 2;
        if (animSprite.visible) {
            if (animSprite.parent != null) {
                clipLeft = animSprite.parent.clipLeft;
                clipTop = animSprite.parent.clipTop;
                clipRight = animSprite.parent.clipRight;
                clipBottom = animSprite.parent.clipBottom;
            } else {
                clipLeft = animSprite.clipLeft;
                clipTop = animSprite.clipTop;
                clipRight = animSprite.clipRight;
                clipBottom = animSprite.clipBottom;
            }

            // no clip region set
            if (clipLeft == 0 && clipTop == 0 && clipRight == 0 && clipBottom == 0)
                for (int a = 0; a < len; a++) {
                    tempSprite.frameTime = (int) numStr.charAt(a) - 48;
                    tempSprite.x = animSprite.left + x;
                    tempSprite.y = animSprite.top + y;
                    tempSprite.updateBounds(system);
                    drawScaled(system, (int) tempSprite.x, (int) tempSprite.y, sequenceID, (int) tempSprite.frameTime, 1, 1, 0, 1, 0, noCull,
                            animSprite.usesCamera);
                    x += spacing;
                }
            else if (animSprite.right >= clipLeft && animSprite.bottom >= clipTop &&
                    animSprite.left <= clipRight && animSprite.top <= clipBottom) {

                for (int a = 0; a < len; a++) {
                    tempSprite.frameTime = (int) numStr.charAt(a) - 48;
                    tempSprite.x = animSprite.left + x;
                    tempSprite.y = animSprite.top + y;
                    tempSprite.updateBounds(system);
                    // make sure the sprite is visible
                    if (tempSprite.right >= clipLeft && tempSprite.bottom >= clipTop &&
                            tempSprite.left <= clipRight && tempSprite.top <= clipBottom)
                        drawCropped(system, (int) tempSprite.x, (int) tempSprite.y, sequenceID, (int) tempSprite.frameTime, 1, 1, 0, 1, 0, noCull,
                                Math.max(0, clipLeft - tempSprite.left), Math.max(0, clipTop - tempSprite.top),
                                Math.max(0, (tempSprite.right) - clipRight), Math.max(0, (tempSprite.bottom) - clipBottom));

                    x += spacing;
                }
            } else return 0;
        }
        return x;
    }


    /**
     * Right-aligned version: digits are drawn from the last one backwards, each spacing pixels
     * left of the previous one, so x marks the last digit. For "123" at x 100 with spacing 10, the
     * 3 is drawn at 100, the 2 at 90 and the 1 at 80, and 70 is returned. Like the centred
     * version, it draws with alpha 1.
     */
    public int drawNumberRight(AnimatedSprite animSprite, Sprite system, int x, int y, int sequenceID, long number, int spacing, boolean noCull
    ) {
        int clipLeft, clipTop, clipRight, clipBottom;

        AnimatedSprite tempSprite = new AnimatedSprite();
        tempSprite.setup(this, animSprite.state, (int) animSprite.z, animSprite.x, animSprite.y, sequenceID);

        String numStr = String.format("%d", number);
        int len = numStr.length();
        if (animSprite.visible) {
            if (animSprite.parent != null) {
                clipLeft = animSprite.parent.clipLeft;
                clipTop = animSprite.parent.clipTop;
                clipRight = animSprite.parent.clipRight;
                clipBottom = animSprite.parent.clipBottom;
            } else {
                clipLeft = animSprite.clipLeft;
                clipTop = animSprite.clipTop;
                clipRight = animSprite.clipRight;
                clipBottom = animSprite.clipBottom;
            }

            // no clip region set
            if (clipLeft == 0 && clipTop == 0 && clipRight == 0 && clipBottom == 0)
                for (int a = len - 1; a >= 0; a--) {
                    tempSprite.frameTime = (int) numStr.charAt(a) - 48;
                    tempSprite.x = animSprite.left + x;
                    tempSprite.y = animSprite.top + y;
                    tempSprite.updateBounds(system);
                    drawScaled(system, (int) tempSprite.x, (int) tempSprite.y, sequenceID, (int) tempSprite.frameTime, 1, 1, 0, 1, 0, noCull,
                            animSprite.usesCamera);
                    x -= spacing;
                }
            else if (animSprite.right >= clipLeft && animSprite.bottom >= clipTop &&
                    animSprite.left <= clipRight && animSprite.top <= clipBottom) {

                for (int a = len - 1; a >= 0; a--) {
                    tempSprite.frameTime = (int) numStr.charAt(a) - 48;
                    tempSprite.x = animSprite.left + x;
                    tempSprite.y = animSprite.top + y;
                    tempSprite.updateBounds(system);
                    // make sure the sprite is visible
                    if (tempSprite.right >= clipLeft && tempSprite.bottom >= clipTop &&
                            tempSprite.left <= clipRight && tempSprite.top <= clipBottom)
                        drawCropped(system, (int) tempSprite.x, (int) tempSprite.y, sequenceID, (int) tempSprite.frameTime, 1, 1, 0, 1, 0, noCull,
                                Math.max(0, clipLeft - tempSprite.left), Math.max(0, clipTop - tempSprite.top),
                                Math.max(0, (tempSprite.right) - clipRight), Math.max(0, (tempSprite.bottom) - clipBottom));

                    x -= spacing;
                }
            } else return 0;
        }
        return x;
    }

}
