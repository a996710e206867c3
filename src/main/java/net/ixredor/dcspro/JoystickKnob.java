/*
 * Draws the on-screen joystick knob as a 50-by-50 textured quad whose position is chosen each
 * frame from Engine.playerMovementAction. loadAllTextures has to run on the GL thread before draw,
 * because it creates the single texture name that both loadTexture and draw bind. draw pushes the
 * matrix, lets update translate to one of five fixed offsets, renders a four-vertex triangle strip
 * and pops the matrix again.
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

public class JoystickKnob extends GameObject3D
{
	/**
	 * Holds one GL texture name, filled by glGenTextures in loadAllTextures; loadTexture indexes
	 * it with textureNumber, so only 0 is in range.
	 */
	private int[] textures = new int[1];
	
	/**
	 * Corners of a square centred on the origin, ordered bottom-left, bottom-right, top-left,
	 * top-right so that GL_TRIANGLE_STRIP yields counter-clockwise triangles that survive the
	 * back-face culling draw enables.
	 */
	private float[] vertices = { -25.0f, -25.0f,  0.0f,
								  25.0f, -25.0f,  0.0f,  
								 -25.0f,  25.0f,  0.0f,  
								  25.0f,  25.0f,  0.0f};
	
	/**
	 * Gives each vertex the matching texture corner, with t=0 on the two bottom vertices.
	 */
	private float[] texture = {0.0f, 0.0f,  
							   1.0f, 0.0f,  
							   0.0f, 1.0f,  
							   1.0f, 1.0f};

	

	public JoystickKnob(float x, float y, float z, float radius)
	{
		super(x, y, z, radius);
	}
	
	// Moves the knob according to the current movement direction
	private void update(GL10 gl)
	{
		
		// Offsets are relative to the centre at 60,60 (JOYSTICK_CENTER): left and right shift x by
		// 20 either way, forward and back shift y. Any other value leaves the knob at the origin.
		switch(Engine.playerMovementAction)
		{
			case Engine.JOYSTICK_LEFT:
				gl.glTranslatef(40.0f, 60.0f, 0.0f);
				break;
			case Engine.JOYSTICK_RIGHT:
				gl.glTranslatef(80.0f, 60.0f, 0.0f);
				break;
			case Engine.JOYSTICK_FWD:
				gl.glTranslatef(60.0f, 80.0f, 0.0f);
				break;
			case Engine.JOYSTICK_BACK:
				gl.glTranslatef(60.0f, 40.0f, 0.0f);
				break;
			case Engine.JOYSTICK_CENTER:
				gl.glTranslatef(60.0f, 60.0f, 0.0f);
				break;
			default: 
				break;
		}
	}
	
	/**
	 * The push/pop pair keeps update's translation local to this quad; GL_CULL_FACE is left
	 * enabled after return.
	 */
	public void draw(GL10 gl)
	{

		gl.glPushMatrix();
			update(gl);
					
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
		    
		gl.glPopMatrix();
	}
	
	public void loadAllTextures(GL10 gl, Context context) {
		// Allocates the name in textures[0] that loadTexture binds and uploads into.
		gl.glGenTextures(1, textures, 0);
				
		loadTexture(gl, "gfx/joystick_knob.png", context, 0); 
	}
	
	/**
	 * Decodes the asset, binds textures[textureNumber], sets nearest filtering and edge clamping,
	 * uploads mip level 0, then recycles the bitmap, since GL keeps its own copy of the pixels.
	 */
	public void loadTexture(GL10 gl, String filename, Context context, int textureNumber)
	{
		Bitmap bitmap = null;
		try {
			InputStream in = context.getAssets().open(filename);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception pe) {
			Log.d("b", "Exception: "+pe.toString());
		};
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureNumber]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();	
	}

}
