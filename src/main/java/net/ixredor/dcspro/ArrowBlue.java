package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector3;

/**
 * HUD arrow drawn as a 10x10 quad in overlay coordinates.
 */
public class ArrowBlue
{
	
	/**
	 * Vertices are in strip order: bottom left, bottom right, top left, top right. This makes two
	 * counter-clockwise triangles that survive culling.
	 */
	private float[] vertices = 
		{
			-5.0f, -5.0f, 0.0f,		// V1 - bottom left
			5.0f, -5.0f, 0.0f,		// V2 - bottom right
			-5.0f, 5.0f, 0.0f,		// V3 - top left
			5.0f, 5.0f, 0.0f		// V4 - top right
		};
	
	/**
	 * The V coordinates are flipped relative to the vertices so the image appears upright.
	 */
	private float texture[] = 		// Mapping coordinates for the texture
		{		
			0.0f, 1.0f,
			1.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 0.0f
		};
	
	Texture tTexture;
	Vector3 velocityVector;


	public ArrowBlue(GL10 gl)
	{
		tTexture 	= new Texture(gl, "gfx/blue_arrow.png", Engine.context, false);
	}
	
	public void draw(GL10 gl)
	{
		gl.glPushMatrix();			// Save the current ModelView Matrix
		
		
		// Move the quad to (430, 270) and turn it with the camera yaw
		gl.glTranslatef(430.0f, 270.0f, 0.0f);
		// Rotating about z by the camera yaw turns the arrow with the player's heading.
		gl.glRotatef(Engine.camera.yaw , 0.0f, 0.0f, 1.0f);
		
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Bind the current texture to the object
		tTexture.bind();

		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices));
		// The float buffers are rebuilt on every draw call.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(texture));
		
		// Draw....
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		// Disable pointers again.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		

		gl.glPopMatrix();			// Restore the ModelView Matrix
	}
}
