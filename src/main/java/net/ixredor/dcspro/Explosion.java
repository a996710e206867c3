/*
 * Renders an expanding, fading explosion mesh at a hit terrorist, and also drives that terrorist's
 * state. Each call while isHit is set raises radiusScale by 1 and lowers alpha by 0.05. When alpha
 * reaches zero, the terrorist is set to GOT_SHOT_ANIMATION, and the next call restores alpha and
 * scale and clears isHit. The constructor loads the mesh and texture, so it needs a current GL
 * context. draw translates and scales without pushing the matrix, so the caller must save and
 * restore it around the call.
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

public class Explosion extends DynamicGameObject3D{
    private FloatBuffer vertexBuffer;	// buffer holding the vertices
    private FloatBuffer textureBuffer;	// buffer holding the texture coordinates
    private ByteBuffer indexBuffer;
    
    public int life = 0;
    public boolean isBulletShot = false;
    public boolean isExploding = false;
    
    public int id = 0;
    
    /**
     * Runs from 1.0 down in steps of 0.05; it is also the alpha passed to glColor4f.
     */
    public float alpha = 1.0f;
    public float radiusScale = 1.0f;
    // our texture pointer
    private int[] textures = new int[1];
    float angle = 0;    

    Vertices3 vertices;


    public Explosion(GL10 gl, float x, float y, float z, float radius) {

            super(x, y, z, radius);
            vertices = SerializedObjectLoader.load(gl, "gfx/explosion.ser");
            loadAllTextures(gl, Engine.context);

    }


    /**
     * grow and fade the explosion at a hit terrorist and render it
     * 
     */
    public void draw(GL10 gl, Terrorist terrorist) {
    	
    	// When alpha runs out, the terrorist moves to GOT_SHOT_ANIMATION. The reset happens on the
    	// following call.
    	if(terrorist.isHit && alpha > 0) {
    		// The scale goes 2, 3, 4 and so on. After roughly 20 calls, alpha reaches zero and the
    		// mesh is about 21 times its size.
    		radiusScale++;
            alpha -=0.05f;
            if (alpha <=0){
                    terrorist.state = Terrorist.GOT_SHOT_ANIMATION;
            }    		
    	} else if(terrorist.isHit && alpha <= 0) {
            alpha =1.0f;
            isExploding = false;
            radiusScale = 1.0f;
            terrorist.isHit = false;
    	}
    	
    	
    	if(terrorist.isHit) { 
            // These transforms go onto the caller's current matrix, since nothing here pushes or
            // pops it.
            gl.glTranslatef(terrorist.position.x, terrorist.position.y, terrorist.position.z);
            gl.glScalef(radiusScale, radiusScale, radiusScale);


            // With the default modulate texture environment, the alpha from glColor4f scales the
            // texture's alpha, which produces the fade.
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            gl.glEnable(GL10.GL_BLEND);
    		
            // With depth testing off, the explosion is drawn regardless of what lies in front of
            // it; it is turned back on below.
            gl.glDisable(GL10.GL_DEPTH_TEST);


            gl.glColor4f(1f, 1f, 1f, alpha);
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
            
    		
            // Lighting, depth test and a white color are restored, but blending and face culling
            // are left enabled.
            gl.glEnable(GL10.GL_LIGHTING);
            
            gl.glEnable(GL10.GL_DEPTH_TEST);
            gl.glColor4f(1f, 1f, 1f, 1.0f);
            
		}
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
