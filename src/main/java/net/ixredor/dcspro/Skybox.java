/*
 * Draws a textured box around a position as a sky backdrop. The constructor builds the face
 * textures from a GL10 and Engine.context, so a Skybox can only be made once a GL context exists.
 * Each draw translates to the object's position and scales the ±10 unit box to ±180 across and ±60
 * high. It then draws the front, right, back, left and top faces as four-vertex triangle strips
 * that share one texture-coordinate array. Matrix and client-array state are restored at the end,
 * so later objects are unaffected.
 */
package net.ixredor.dcspro;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;

public class Skybox extends GameObject3D{ 
	/**
	 * Each face lists its corners as bottom-left, bottom-right, top-left, top-right, seen from
	 * inside the box; this Z order is what a triangle strip needs to cover the quad.
	 */
	private float vertices_front[]  ={-10.0f, -10.0f, -10.0f,
								10.0f, -10.0f, -10.0f,
								-10.0f,  10.0f, -10.0f ,
								   10.0f,  10.0f, -10.0f};
								
	private float vertices_right[] ={10.0f, -10.0f,-10.0f ,
							10.0f, -10.0f, 10.0f , 
							10.0f, 10.0f, -10.0f ,
							 10.0f, 10.0f, 10.0f };

	private float vertices_back[]  ={10.0f, -10.0f, 10.0f,
								-10.0f, -10.0f, 10.0f,
								10.0f,  10.0f, 10.0f,
								 -10.0f,  10.0f, 10.0f};
	
	private float vertices_left[] = {-10.0f, -10.0f, 10.0f,
							-10.0f, -10.0f, -10.0f,
							-10.0f,  10.0f, 10.0f,
							-10.0f,  10.0f, -10.0f};
	
	private float vertices_top[]  ={-10.0f, 10.0f, -10.0f,
							10.0f, 10.0f, -10.0f,
							-10.0f, 10.0f, 10.0f,
							 10.0f, 10.0f, 10.0f};
	
	private float vertices_bottom[]  ={-10.0f, -10.0f, 10.0f,
								10.0f, -10.0f, 10.0f,
								-10.0f, -10.0f, -10.0f,
								 10.0f, -10.0f, -10.0f};
	
	/**
	 * The bottom corners of every face take v=1 and the top corners v=0, in the same corner order
	 * as the vertex arrays.
	 */
	private float texture[]={		//Mapping coordinates for the vertices
						0.0f, 1.0f,
						1.0f, 1.0f,
						0.0f, 0.0f,
						1.0f, 0.0f
					};
	
	Texture tFront;
	Texture tBack, tLeft, tRight, tTop, tBottom;
	
	public Skybox(GL10 gl, float x, float y, float z, float radius) {
        super(x, y, z, radius);
        tFront  			= new Texture(gl, "gfx/skyfront.jpg", Engine.context, false, true);
		tBack 					= new Texture(gl, "gfx/skyback.jpg", Engine.context,  false, true);
		tLeft					= new Texture(gl, "gfx/skyleft.jpg", Engine.context,  false, true);
		tRight				= new Texture(gl, "gfx/skyright.jpg", Engine.context, false, true);
		tTop				= new Texture(gl, "gfx/skytop.jpg", Engine.context, false, true);
	}
	
	private FloatBuffer vertexBuffer;		//Vertex Buffer
    private FloatBuffer textureBuffer;		//Texture Buffer
    private ByteBuffer  indexBuffer;		//Index Buffer
	
	public void draw(GL10 gl) {
			
			gl.glPushMatrix();
				gl.glTranslatef(position.x, position.y, position.z);
				// Non-uniform scale: the box is three times wider and deeper than it is tall.
				gl.glScalef(18.0f, 6.0f, 18.0f);
				gl.glFrontFace(GL10.GL_CCW);
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
				tFront.bind();
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_front));
				// Set once, since every face uses the same coordinates; later faces only swap the
				// vertex pointer.
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(texture) );		
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				
				tRight.bind();
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_right));
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				
				tBack.bind();
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_back));
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				
				tLeft.bind();
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_left));
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

				tTop.bind();
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_top));
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			gl.glPopMatrix(); 
	}

}
