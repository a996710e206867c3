/*
 * Draws a palm tree as one textured quad that turns about its vertical axis to face the camera.
 * Each draw keeps the tree within 180 units of the camera on x and z by 360-unit shifts and pins
 * its height at 2.5. It then applies the same player-motion offset as Terrorist and renders the
 * quad from the three arrays. getVelocityVector computes that offset with the same math as
 * Terrorist.
 */
package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.Material;
import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector2;
import net.ixredor.libs.Vector3;

public class Tree extends GameObject3D {
	/**
	 * A 4 by 4 quad in the x-y plane centred on the origin, ordered for a triangle strip:
	 * bottom-left, bottom-right, top-left, top-right.
	 */
	private float[] vertices = { -2, -2, 0, 2, -2, 0, -2, 2, 0, 2, 2, 0 };

	/**
	 * Texture v is 1 at the bottom vertices and 0 at the top, so the image's first row maps to the
	 * top edge.
	 */
	private float[] texture = { 0, 1, 1, 1, 0, 0, 1, 0 };

	/**
	 * All four normals point along +z, the quad's front face.
	 */
	private float[] normals = { 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1 };
	Texture tTexture;

	Material material;
	Vector3 velocityVector;
	/**
	 * x-z positions of the tree and the camera, with z stored in the Vector2 y; both are refilled
	 * before use on every draw.
	 */
	Vector2 myPos = new Vector2();
	Vector2 camPos = new Vector2();

	/**
	 * Loads the palm texture, so a GL context must be current; the material's diffuse colour is
	 * set to opaque yellow (1, 1, 0, 1).
	 */
	public Tree(GL10 gl, float ex, float ey, float ez, float radius) {
		super(ex, ey, ez, radius);
		tTexture = new Texture(gl, "gfx/treepalm.png", Engine.context, false);
		material = new Material();
		material.setDiffuse(1, 1, 0, 1);
	}
	public void draw(GL10 gl) {
		gl.glPushMatrix();		
		Vector3 cam = Engine.camera.position;		
		// Same 360-unit wrap as Terrorist: with the camera at x 0, a tree at x -250 is 250 behind
		// and moves to x 110.
		if (position.z > cam.z && position.z - cam.z > 180) {
			position.z -= 360;
		}

		if (position.z < cam.z && cam.z - position.z > 180) {
			position.z += 360;
		}

		if (position.x > cam.x && position.x - cam.x > 180) {
			position.x -= 360;
		}

		if (position.x < cam.x && cam.x - position.x > 180) {
			position.x += 360;
		}
		
		// Height is forced to 2.5 on each draw, so the 4-unit quad spans y 0.5 to 4.5.
		position.y=2.5f;
		// Same player-motion offset as Terrorist.draw: strafing at ±90 degrees and forward or back
		// along the view, or only forward and back with x cleared when the camera is blocked. The
		// result of position.add is copied into the collision sphere's centre.
		if(!EulerCamera.isCollided){
			if(Engine.playerMovementAction==Engine.JOYSTICK_LEFT){
				velocityVector=getVelocityVector(Engine.cameraSpeed
						, Engine.rotatedAngle + Engine.playerRotateAngle - 90, Engine.camera.position);
				
				velocityVector.mul(8);
				
				bounds.center.set(position.add(velocityVector));	
				
			}else if(Engine.playerMovementAction==Engine.JOYSTICK_RIGHT){
				velocityVector = getVelocityVector(Engine.cameraSpeed, Engine.rotatedAngle + Engine.playerRotateAngle + 90,
						Engine.camera.position);
			
				velocityVector.mul(8);
				
				bounds.center.set(position.add(velocityVector));		

			}else if (Engine.playerMovementAction == Engine.JOYSTICK_FWD
					|| Engine.playerMovementAction == Engine.JOYSTICK_BACK) {
				velocityVector = getVelocityVector(-Engine.cameraSpeed, Engine.rotatedAngle
						+ Engine.playerRotateAngle, Engine.camera.position);
				velocityVector.mul(8);
					bounds.center.set(position.add(velocityVector));
			} 
			}else{
				if(Engine.playerMovementAction == Engine.JOYSTICK_FWD
						|| Engine.playerMovementAction == Engine.JOYSTICK_BACK){
						velocityVector = getVelocityVector(-Engine.cameraSpeed, Engine.rotatedAngle
								+ Engine.playerRotateAngle, Engine.camera.position);
					velocityVector.x=0;
						velocityVector.mul(8);
						bounds.center.set(position.add(velocityVector));		
						
				}
				
				
			}		
		
		gl.glTranslatef(position.x, position.y, position.z);		
		
		myPos.x=position.x;
		myPos.y=position.z;
		
		camPos.x=Engine.camera.position.x;
		camPos.y=Engine.camera.position.z;		
		// Yaws the quad by the negated angle of the tree-to-camera vector in the x-z plane, less
		// 90, so its front turns toward the camera.
		gl.glRotatef(-(camPos.sub(myPos).angle()-90), 0, 1, 0);		
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		material.enable(gl);
		tTexture.bind();
		
		// Vertex, texture and normal arrays go to GL as float buffers built from the arrays on
		// each draw, and the four vertices are drawn as a two-triangle strip.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(texture));
		gl.glNormalPointer(GL10.GL_FLOAT, 0, PC.makeFloatBuffer(normals));
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);		
	
		gl.glPopMatrix();
	}

	/**
	 * Same math as Terrorist.getVelocityVector, giving (-0.1 r sin a, 0, -0.1 r cos a) for angle a
	 * in degrees; for radius 1 at 90 degrees it gives about (-0.1, 0, 0).
	 */
	public static Vector3 getVelocityVector(float radius, float angle,
			Vector3 referenceVector) {
		angle = (float) (Math.toRadians(angle));
		// z=-(r.cos(angle))+a.z
		float z = (float) (radius * (-Math.cos(angle)) + referenceVector.z);

		// x=-(r.sin(angle))+a.x
		float x = (float) (radius * (-Math.sin(angle)) + referenceVector.x);

		Vector3 point = new Vector3(x, 0, z);
		// dV=b-a
		Vector3 dV = point.sub(referenceVector);
		Vector3 velocityVector = new Vector3(dV.mul(0.1f));
		velocityVector.y = 0;		

		return velocityVector;
	}
}
