/*
 * Draws a muzzle-flash quad at the fixed spot 280,100 with a random rotation, for one frame per
 * press of the fire button while GunM16w.ammo is positive. isShown is set after that frame and is
 * cleared only when a draw sees the button released, so holding fire shows one flash.
 */
package net.ixredor.dcspro;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector2;

public class MuzzleFlash extends GameObject3D
{
    Texture tTexture;    
     
    Random random = new Random();
    
    /**
     * True once the flash has been drawn for the current press.
     */
    boolean isShown = false;
    
    Vector2 myPos = new Vector2();
    Vector2 camPos = new Vector2();
    

	private float[] vertices = { -50.0f, -50.0f, 0.0f,
			 					  50.0f, -50.0f, 0.0f,
			 			 	     -50.0f,  50.0f, 0.0f,
			 			 		  50.0f,  50.0f, 0.0f};
	
	private float[] texture = { 0.0f, 0.0f,  
							    1.0f, 0.0f,  
							    0.0f, 1.0f,  
							    1.0f, 1.0f};
	
	private float[] normals = {
			0,0,1,
			0,0,1,
			0,0,1,
			0,0,1
	};

	public MuzzleFlash(GL10 gl, float x, float y, float z, float radius)
	{
		super(x, y, z, radius);

		tTexture = new Texture(gl, "gfx/muzzleflash2.png", Engine.context, false);
 
	}


	public void draw(GL10 gl)
	{
			// With no ammo nothing in draw runs, and isShown keeps whatever value it had.
			if(GunM16w.ammo > 0)
			{
				if(!Engine.isFireButtonPressed) {
					isShown = false;
				
				}
				// the flash is drawn only once per press of the fire button
				if(Engine.isFireButtonPressed && !isShown)
				{
									
					isShown = true;
					
					gl.glPushMatrix();
					gl.glTranslatef(280.0f, 100.0f, 0.0f);
					
					// A random angle from 0 to 359 degrees about the z axis makes each flash look
					// different.
					gl.glRotatef(random.nextInt(360), 0, 0, 1);	
						
					// Culling is not switched on here, so whatever culling state earlier draws
					// left in place applies.
					gl.glFrontFace(GL10.GL_CCW);
				
				    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				    
					tTexture.bind();
					
				    
						gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices));
						
						gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(texture));
					
						gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			
					 
				    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				    
				    
				    
				    gl.glPopMatrix();
			    
			}
			
		} //-----GunM16w.ammo > 0------------------------------------------------------------------------------------------
	}
	
	
}
