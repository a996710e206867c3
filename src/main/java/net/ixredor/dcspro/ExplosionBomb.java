/*
 * Renders a bomb explosion mesh and keeps its grow-and-fade values apart from drawing. update
 * raises radiusScale by blastRadius and lowers alpha by 0.05 while isExploding is set; otherwise
 * it resets both and marks isExplosionComplete. draw reads neither value, and issues the mesh with
 * whatever matrix, color and blend state are current. The constructor loads the mesh and texture,
 * so it needs a current GL context.
 */
package net.ixredor.dcspro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Vertices3;

public class ExplosionBomb extends DynamicGameObject3D{
	private FloatBuffer vertexBuffer;	// buffer holding the vertices
	private FloatBuffer textureBuffer;	// buffer holding the texture coordinates
	private ByteBuffer indexBuffer;
	
	public int life = 0;
	public boolean isBulletShot = false;
	public boolean isExploding = false;
	public boolean isExplosionComplete = false;
	    
    public float alpha = 1.0f;
    public float radiusScale = 1.0f;
	// our texture pointer
	private int[] textures = new int[1];

	Vertices3 vertices;
	
	/**
	 * Added to radiusScale on each update. At 1.0, the scale goes 2, 3, 4 and so on.
	 */
	public float blastRadius = 1.0f;


	public ExplosionBomb(GL10 gl, float x, float y, float z, float radius) {

		super(x, y, z, radius);
		vertices = SerializedObjectLoader.load(gl, "gfx/explosion.ser");	
		loadAllTextures(gl, Engine.context);
	}



	public void update() {
		
		// For example, starting from alpha 1.0 with blastRadius 1.0, about 20 updates bring alpha
		// to zero, with radiusScale near 21.
		if(isExploding && alpha > 0) {
			radiusScale += blastRadius;
			alpha -=0.05f;
		} else {
			alpha =1.0f;
			isExploding = false;
			radiusScale = 1.0f;
			isExplosionComplete = true;
		}
	}

	/**
	 * render the explosion mesh with the current matrix
	 * 
	 */
	public void draw(GL10 gl) {

	    // Lighting is switched off only for the mesh and turned back on at the end; face culling
	    // stays enabled afterwards.
	    gl.glDisable(GL10.GL_LIGHTING);		
	   
	    gl.glFrontFace(GL10.GL_CCW);
	    gl.glEnable(GL10.GL_CULL_FACE);

	    // Enable the vertex and texture state
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
	    
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
	    
	    
	    vertices.bind();
	    vertices.draw(GL10.GL_TRIANGLES, 0, vertices.getNumVertices());
	    
	    vertices.unbind();
	        
		
	    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    
	    gl.glEnable(GL10.GL_LIGHTING);
	}

	public void loadAllTextures(GL10 gl, Context context) {
		gl.glGenTextures(1, textures, 0);
		this.loadTexture(gl,"gfx/explosion_tex.png",context, 0);
	}


	/**
	 * A failed open or decode is only logged, and bitmap stays null for the upload and recycle
	 * below.
	 */
	public void loadTexture(GL10 gl, String fName, Context con, int index) {
		Bitmap bitmap = null;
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

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		bitmap.recycle();

	}
	

}
