/*
 * Draws a small textured square on a 2D overlay as a map marker for one terrorist: a fixed center
 * of (430, 270) is offset by the terrorist's ground position, scaled down. Nothing is drawn once
 * the terrorist is shot or once the scaled position falls past the lower or left cut-off. The
 * constructor loads the texture once and keeps the terrorist's own position object, not a copy.
 */
package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector3;

public class CircleRed {
	
	Vector3 velocityVector;

	float centerX = 430;
	float centerY = 270;
	
	float x = 0;
	float y = 0;
	
	private float vertices[] = {
			-3f, -3f, 0.0f,
			3f, -3f, 0.0f,
			-3f, 3f, 0.0f,
			3f, 3f, 0.0f
	};
	
	private float texture[] = { 		
			
			// mapping coordinates for the vertices
			0.0f, 1.0f,
			1.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 0.0f

	};
	
	Terrorist terrorist;
	Vector3 terroristVector;
		
	Texture tTexture;
	
	public CircleRed(GL10 gl, float x, float y, Terrorist terrorist) {
		this.terrorist = terrorist;
		// Same object as terrorist.position, so changes made to that object in place show up on
		// the next draw.
		terroristVector = terrorist.position;
		
		this.x = x;
		this.y = y;		

		tTexture = new Texture(gl, "gfx/circle_red.png", Engine.context, false);
	}
	
	public void draw(GL10 gl) {
		
		if(!(terrorist.isShot)) {

		// World x and z are scaled by 0.3, and z is negated for the screen y. For example, a
		// terrorist at x = 100, z = 50 gives x = 30, y = -15, drawn at (460, 255).
		x = terroristVector.x*0.3f;
		y = -terroristVector.z*0.3f;
		
		// y < -42 means world z above 140, and x < -47 means world x below about -156.7; such
		// markers are skipped.
		if(y < -42 || x < -47) 
			return;


		gl.glPushMatrix();

		gl.glTranslatef(centerX+x, centerY+y, 0);

		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);		

		// Enable the vertex and texture state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		tTexture.bind();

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
		
		
		
	}

	
	
}
