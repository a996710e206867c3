/*
 * Draws a 20-by-20 textured square centred at screen point (240, 160) in whatever projection the
 * caller has set. loadAllTextures must run with a current GL context before draw, because draw
 * binds textures[0], which stays 0 until glGenTextures fills it. Loading reads an asset into a
 * Bitmap, sets nearest filtering and edge clamping, uploads it to the bound texture and then
 * recycles the bitmap.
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

public class CrossHair extends GameObject3D {

	private int[] textures = new int[1];

	private float vertices[] = {
			-10f, -10f, 0.0f,
			10f, -10f, 0.0f,
			-10f, 10f, 0.0f,
			10f, 10f, 0.0f
	};

	/**
	 * v is 0 at the two bottom vertices and 1 at the top ones, the reverse of the mapping used by
	 * the map markers.
	 */
	private float texture[] = { 		

			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f
	};



	public CrossHair(float x, float y, float z, float radius) {
		super(x, y, z, radius);

	}



	public void draw(GL10 gl) {
		// The push and pop keep the fixed translation below from leaking into later drawing.
		gl.glPushMatrix();		

		gl.glTranslatef(240, 160, 0);

		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);

		// Enable the vertex and texture state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// set the pointers to our vertex & texture buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 
				PC.makeFloatBuffer(vertices));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 
				PC.makeFloatBuffer(texture));

		// draw the primitive form the vertex buffer.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);


		gl.glPopMatrix();
	}

	public void loadAllTextures(GL10 gl, Context context) {
		gl.glGenTextures(1, textures, 0);
		this.loadTexture(gl,"gfx/crosshair.png",context, 0);

	}


	public void loadTexture(GL10 gl, String fName, Context con, int index) {
		Bitmap bitmap = null;
		// A failure to open or decode the asset is only logged, and bitmap stays null for the
		// calls below.
		try {

			InputStream in = con.getAssets().open(fName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();

		} catch (Exception e) {
			Log.d("b","Exception: " + e.toString());	 
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[index]);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

		// Use Clamping to Edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);	

		// Uploads mip level 0 into the texture bound above; the pixels are copied into GL, which
		// is why the bitmap can be recycled right after.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		bitmap.recycle();

	}


}
