/*
 * Draws a 40-by-40 fire button quad at a fixed screen offset, textured from one bitmap asset that
 * holds both the normal and the pressed look side by side. loadAllTextures must run once on the GL
 * thread before draw, because it fills the textures array that draw binds. On each frame, draw
 * reads Engine.isFireButtonPressed and picks a half of the tile by shifting the texture matrix
 * rather than by changing the coordinate array.
 */
package net.ixredor.dcspro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.PC;

public class FireButton extends GameObject3D {
	/**
	 * Corners in triangle-strip order, (-20,-20), (20,-20), (-20,20), (20,20), so both triangles
	 * wind counter-clockwise and survive the back-face culling that draw enables.
	 */
	private float vertices[] = {
            -20.0f, -20.0f, 0.0f, 
             20.0f, -20.0f, 0.0f,
            -20.0f,  20.0f, 0.0f, 
             20.0f,  20.0f, 0.0f };


    /**
     * Each corner maps into s 0 to 0.5 and t 0 to 0.5, one quarter of the bitmap; the
     * texture-matrix shift in draw moves this window 0.5 to the right.
     */
    private float texture[] = {
            0.0f, 0.5f,   
            0.5f, 0.5f,
            0.0f, 0.0f,
            0.5f, 0.0f };


    private int[] textures = new int[1];
        
    public FireButton(float _x, float _y, float _z, float _radius) {
		super(_x, _y, _z, _radius);
	}
	
	public void draw(GL10 gl) {
		// The push here is matched by the pop below, which is done in modelview mode, so this
		// pairing assumes modelview is the current mode on entry.
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glTranslatef(440f, 130f, 0f);
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		// shift to the pressed half of the tile
		if (Engine.isFireButtonPressed) {
			gl.glTranslatef(0.5f, 0f, 0f);
		}
		else {
			gl.glTranslatef(0f, 0f, 0f);
		}
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnable(GL10.GL_CULL_FACE);        
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices));
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(texture));
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);        
        // The texture matrix is reset before switching back so that the 0.5 shift does not carry
        // over to textures drawn by other objects.
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPopMatrix();
        gl.glLoadIdentity();
	}

	public void loadAllTextures(GL10 gl, Context context) {
        // Generates the single GL texture name stored in textures[0], which loadTexture and draw
        // both use.
        gl.glGenTextures(1, textures, 0);              // Create Textures
        loadTexture(gl, "gfx/fire_button_tile.png", context, 0);
	}

	public void loadTexture(GL10 gl, String filename, Context context, int textureNumber) {
		Bitmap bitmap = null;		
		try  {
			InputStream in = context.getAssets().open(filename);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch(Exception e) {
			Log.d("b", "Exception: " + e.toString());
		}			
	    // The four parameters below apply to the texture bound here, so the bind has to come
	    // before them and before texImage2D; nearest filtering keeps the tile edges sharp and
	    // clamping stops sampling from wrapping to the far edge.
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureNumber]);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE); 
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
	}
}
