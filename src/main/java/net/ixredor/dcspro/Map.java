/*
 * Draws the background map as one 100-by-100 quad centred at 430,270. The quad is textured with
 * gfx/map_gray.jpg, which the constructor loads, so a live GL context and Engine.context must
 * already exist when it runs.
 */
package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector3;

public class Map 
{
	
    Texture tTexture;
    Vector3 velocityVector;
    private float[] vertices = { 
			 				   -50.0f, -50.0f,  0.0f,
			 			 		50.0f, -50.0f,  0.0f,  
			 			 	   -50.0f,  50.0f,  0.0f,  
			 			 		50.0f,  50.0f,  0.0f};
	

	/**
	 * The t values are flipped relative to the vertices: the bottom vertices get t=1 and the top
	 * ones t=0, so the image's first row lands on the top edge.
	 */
	private float[] texture = {
							    0.0f, 1.0f,  
							    1.0f, 1.0f,  
							    0.0f, 0.0f,  
							    1.0f, 0.0f};
	

	public Map(GL10 gl)  {
		tTexture = new Texture(gl, "gfx/map_gray.jpg", Engine.context, false); 
	}

	public void draw(GL10 gl)
	{
			gl.glPushMatrix();

				// Moves the origin-centred quad to its fixed screen spot; the surrounding push and
				// pop keep this from affecting other draws.
				gl.glTranslatef(430.0f,270.0f,0);
				gl.glFrontFace(GL10.GL_CCW);
			
				gl.glEnable(GL10.GL_CULL_FACE);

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
	
}
