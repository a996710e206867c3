package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector3;

/**
 * A minimap blip for a planted bomb. It blinks and is placed by scaling the world x and z by 0.3
 * around the map centre (430, 270).
 */
public class CirclePurple {

	float centerX = 430;
	float centerY = 270;
	
	float x = 0;
	float y = 0;
	
	int drawCounter = 0; 
	
	long prevTime = 0;
	boolean isTimeSet = false;
	
	
	Bomb bomb;
	Vector3 bombVector;
		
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
	
	Texture tTexture;
	
	public CirclePurple(GL10 gl, float x, float y, Bomb bomb) {
		this.bomb = bomb;
		bombVector = bomb.position;

		this.x = x;
		this.y = y;
		// load the texture for the square
		tTexture = new Texture(gl, "gfx/circle_purple.png", Engine.context, false);
	}
	
	public void draw(GL10 gl) {

		// The blink timer restarts each time a bomb gets planted.
		if(!Bomb.isBombPlanted) {
			isTimeSet = false;
		} else {
			if(!isTimeSet) {
				isTimeSet = true;
				prevTime = System.currentTimeMillis();
			}			

			// blink: visible for the first half of every second
			if (System.currentTimeMillis() - prevTime < 500) {
				x = bombVector.x*0.3f;
				y = -bombVector.z*0.3f;

				// Blips that land past the map's lower or left edge are not drawn. For example, z
				// = 150 gives y = -45.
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
				// New buffers are made on every draw call.
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 
						PC.makeFloatBuffer(texture));

				// draw the primitive form the vertex buffer.
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4); 

				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

				gl.glPopMatrix();
			}
			if(System.currentTimeMillis() - prevTime > 1000) {
				prevTime = System.currentTimeMillis();
			}



		}



	}
}
