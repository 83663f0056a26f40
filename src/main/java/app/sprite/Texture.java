/*
 * Uploads an Android Bitmap as an OpenGL ES 1.x texture padded up to power-of-two sides, then
 * draws pixel sub-rectangles of it as textured quads. load needs a current GL context and must run
 * before draw or drawFlipped. Both draw methods rewrite two direct float buffers allocated in the
 * constructor. Texture coordinates are divided by the padded texWidth/texHeight, so source
 * rectangles are given in pixels of the original bitmap.
 */
package app.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Texture {

    /**
     * Holds one GL texture name; it is an array because glGenTextures and glDeleteTextures write
     * and read arrays.
     */
    public int[] textureIds = new int[1];
    private Bitmap bitmap = null;
    public Bitmap.Config format = Bitmap.Config.ARGB_8888;
    public int width = 0, height = 0, texWidth, texHeight;
    public boolean smooth = true;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    public Texture() {
        // 4 vertices × 3 floats × 4 bytes. Native byte order is needed so GL reads the floats
        // correctly.
        ByteBuffer iBuf = ByteBuffer.allocateDirect(4 * 4 * 3);
        iBuf.order(ByteOrder.nativeOrder());
        vertexBuffer = iBuf.asFloatBuffer();
        // 4 vertices × 2 texture coordinates × 4 bytes.
        iBuf = ByteBuffer.allocateDirect(4 * 4 * 2);
        iBuf.order(ByteOrder.nativeOrder());
        texCoordBuffer = iBuf.asFloatBuffer();
    }

    /**
     * After release the buffers and id array are null, so draw and load can no longer be called on
     * this object.
     */
    public void release() {
        vertexBuffer.clear();
        vertexBuffer = null;
        texCoordBuffer.clear();
        texCoordBuffer = null;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        textureIds = null;
    }

    /**
     * Draws source rectangle (sx, sy, sw, sh), in bitmap pixels, at destination (dx, dy) at the
     * same size. Rotation and scaling are applied about the point (dx − px, dy − py).
     */
    public void draw(GL10 gl, float dx, float dy, float sx, float sy, float sw, float sh, float px, float py, float angle, float scaleX, float scaleY) {
        float[] vb = new float[]{
                // Vertex coordinates
                dx - 0.5f, dy + sh, 0.0f,
                dx + sw, dy + sh, 0.0f,
                dx - 0.5f, dy - 0.5f, 0.0f,
                dx + sw, dy - 0.5f, 0.0f
        };
        float[] tc = new float[]{
                // Texture coordinates
                sx / texWidth, (sy + sh) / texHeight,
                (sx + sw) / texWidth, (sy + sh) / texHeight,
                sx / texWidth, sy / texHeight,
                (sx + sw) / texWidth, sy / texHeight
        };
        // Each put writes from position 0, where the previous call left the buffer, and
        // position(0) rewinds it so GL reads all four vertices.
        vertexBuffer.put(vb);
        vertexBuffer.position(0);
        texCoordBuffer.put(tc);
        texCoordBuffer.position(0);
        // The matrix is pushed and popped only when a transform is needed. Translating to the
        // pivot, rotating, scaling and translating back makes the transform act about that point.
        if (angle != 0 || scaleX != 1 || scaleY != 1) {
            gl.glPushMatrix();
            gl.glTranslatef(dx - px, dy - py, 0.0f);
            gl.glRotatef(angle, 0, 0, 1);
            gl.glScalef(scaleX, scaleY, 1);
            gl.glTranslatef(-(dx - px), -(dy - py), 0.0f);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        if (angle != 0 || scaleX != 1 || scaleY != 1) {
            gl.glPopMatrix();
        }
    }

    /**
     * Vertices are swapped left to right while the texture coordinates stay as in draw, which
     * mirrors the image horizontally. The pivot's x becomes sw + px + dx to match the mirrored
     * quad.
     */
    public void drawFlipped(GL10 gl, float dx, float dy, float sx, float sy, float sw, float sh, float px, float py, float angle, float scaleX, float scaleY) {
        float[] vb = new float[]{
                // Vertex coordinates
                dx + sw, dy + sh, 0.0f,
                dx, dy + sh, 0.0f,
                dx + sw, dy, 0.0f,
                dx, dy, 0.0f
        };
        float[] tc = new float[]{
                // Texture coordinates
                sx / texWidth, (sy + sh) / texHeight,
                (sx + sw) / texWidth, (sy + sh) / texHeight,
                sx / texWidth, sy / texHeight,
                (sx + sw) / texWidth, sy / texHeight
        };
        vertexBuffer.put(vb);
        vertexBuffer.position(0);
        texCoordBuffer.put(tc);
        texCoordBuffer.position(0);
        if (angle != 0 || scaleX != 1 || scaleY != 1) {
            gl.glPushMatrix();
            gl.glTranslatef(sw + px + dx, dy - py, 0.0f);
            gl.glRotatef(angle, 0, 0, 1);
            gl.glScalef(scaleX, scaleY, 1);
            gl.glTranslatef(-(sw + px + dx), -(dy - py), 0.0f);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        if (angle != 0 || scaleX != 1 || scaleY != 1) {
            gl.glPopMatrix();
        }
    }

    /**
     * Any previous texture name is deleted first, and GL ignores the name 0. The caller's bitmap b
     * is recycled at the end, so it must not be used afterwards.
     */
    public void load(GL10 sg, Context c, Bitmap b) {
        sg.glDeleteTextures(1, textureIds, 0);
        width = b.getWidth();
        height = b.getHeight();

        // Sides start at 2 and double until they cover the bitmap: width 100 gives 128, 128 stays
        // 128 and 129 gives 256.
        texWidth = 2;
        texHeight = 2;
        while (texWidth < width) texWidth *= 2;
        while (texHeight < height) texHeight *= 2;

        Bitmap bitmapTemp = Bitmap.createBitmap(texWidth, texHeight, format);
        Canvas canvasTemp = new Canvas(bitmapTemp);
        // The original image fills the top-left corner of the padded bitmap, which is why texture
        // coordinates divide pixel positions by the padded size.
        canvasTemp.drawBitmap(b, new Rect(0,0, width, height), new Rect(0,0, width, height), null);

        sg.glGenTextures(1, textureIds, 0);
        sg.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        // smooth is read here, so changing it only takes effect on the next load. Clamping to the
        // edge keeps sampling from wrapping to the opposite side.
        sg.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, smooth ? GL10.GL_LINEAR : GL10.GL_NEAREST);
        sg.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, smooth ? GL10.GL_LINEAR : GL10.GL_NEAREST);
        sg.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        sg.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmapTemp, 0);

        b.recycle();
        bitmapTemp.recycle();
    }
}
