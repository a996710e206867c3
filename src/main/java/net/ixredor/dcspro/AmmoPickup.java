/*
 * Draws a spinning ammo crate that drifts toward the camera and adds 30 rounds to GunM16w.ammo
 * when the player touches it. Visibility is the shared static isAvailable: draw does nothing while
 * it is false. update runs only from draw. It moves the crate, tests sphere overlap with the
 * camera, and clears isAvailable on pickup or after 5 seconds.
 */
package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.OverlapTester;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector3;
import net.ixredor.libs.Vertices3;

public class AmmoPickup  extends DynamicGameObject3D
{

/**
 * Static, so it refers to the position object of the most recently built instance.
 */
public static Vector3 pos;
	/**
	 * Shared by all instances; something outside sets it true to show a crate.
	 */
	public static boolean isAvailable = false;
	long timePrevious;
	public 	int life = 0;
	float rotYangle = 0.0f;
	boolean isTimeSet = false;




	Vector3 velocityVector;
	Vertices3 vertices;

	Texture myTexture;
	

	public AmmoPickup(GL10 gl,  float x, float y, float z, float radius)
	{
		super(x, y, z, radius);
		vertices= SerializedObjectLoader.load(gl, "gfx/ammo_pickup.ser");	
		myTexture 	= new Texture(gl, "gfx/ammo_pickup_tex.jpg", Engine.context, false);
		pos = position;
	}
	


	@Override
	public void update() 
	{
		bounds.center.set(position);	
		
		//  following the player
		Vector3  camPos = Engine.camera.position.cpy();
		// Pinning the target and the crate to y = 2 keeps the chase horizontal.
		camPos.y =2;
		Vector3 temp = camPos.sub(position);
		// The crate closes 1% of the gap each frame; a 100-unit gap in x moves it 1 unit, then
		// 0.99 on the next frame.
		Vector3 velocity = temp.mul(0.01f);
		position.add(velocity);		
		position.y = 2;
		
		// pick up ammo
		if( checkCollision(Engine.camera, this))
		{
			// Clearing isTimeSet lets the next crate start its own timer.
			isAvailable = false;
			isTimeSet = false;
			GunM16w.ammo +=30;
			

			GameRenderer.sp.play(GameRenderer.collectSound, 1, 1, 1, 0, 1);
			
		}
		
		/// disappear the ammo pickup after 5 seconds
		if(isAvailable)
		{
			// The timer starts on the first available frame. It is cleared on timeout and on pickup,
			// so each crate gets its own 5 seconds.
			if(!isTimeSet)
			{
				isTimeSet =true;
				timePrevious = System.currentTimeMillis();
			}
			if(System.currentTimeMillis() -timePrevious > 5000)
			{
				isAvailable = false;
				isTimeSet = false;
				
			}
		}
		
	}

	@Override
	public void draw(GL10 gl) 
	{
		// update and the movement step run only while the crate is visible, so a hidden crate
		// keeps its last position.
		if(isAvailable)
		{
			update();
			gl.glPushMatrix();
			
			// The same joystick offset as the other scene objects, with the x step zeroed while
			// the camera is collided.
			if(!EulerCamera.isCollided)
			{
				if(Engine.playerMovementAction == Engine.JOYSTICK_LEFT ) 
				{
					velocityVector = getVelocityVector(Engine.cameraSpeed,Engine.rotatedAngle + Engine.playerRotateAngle - 90 , Engine.camera.position);
					velocityVector.mul(8);
					bounds.center.set(position.add(velocityVector));
					
				}
				else if(Engine.playerMovementAction  == Engine.JOYSTICK_RIGHT )
				{
					velocityVector = getVelocityVector(Engine.cameraSpeed,Engine.rotatedAngle + Engine.playerRotateAngle + 90 , Engine.camera.position);
					velocityVector.mul(8);
					bounds.center.set(position.add(velocityVector));
				}
				else if(Engine.playerMovementAction  == Engine.JOYSTICK_FWD || Engine.playerMovementAction == Engine.JOYSTICK_BACK)
				{
					velocityVector = getVelocityVector(-Engine.cameraSpeed,Engine.rotatedAngle + Engine.playerRotateAngle , Engine.camera.position);
					velocityVector.mul(8);
					bounds.center.set(position.add(velocityVector));
				}
			}
			else
			{
				if(Engine.playerMovementAction  == Engine.JOYSTICK_FWD || Engine.playerMovementAction == Engine.JOYSTICK_BACK)
				{
					velocityVector = getVelocityVector(-Engine.cameraSpeed,Engine.rotatedAngle + Engine.playerRotateAngle , Engine.camera.position);
					velocityVector.x = 0;
					velocityVector.mul(8);
					bounds.center.set(position.add(velocityVector));
				}
			}
			
			
			
			gl.glTranslatef(position.x, position.y, position.z);
			
			// 2 degrees per frame gives one full turn every 180 frames; the modulo keeps the angle
			// in [0, 360).
			rotYangle += 2.0f;
			rotYangle %= 360.0f;
			gl.glRotatef(rotYangle,0f,1.0f,0f);
			
			gl.glScalef(0.2f, 0.2f, 0.2f);
			// Lighting is off so the texture shows unshaded, and it is turned back on after the
			// draw for the objects that follow.
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glFrontFace(GL10.GL_CCW);
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			myTexture.bind();
			vertices.bind(); // This statement binds our model vertices
			vertices.draw(GL10.GL_TRIANGLES, 0, vertices.getNumVertices()); // This statement draws our model vertices
			vertices.unbind();   // This statement is used to unbind model vertices
			
			
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glPopMatrix();

		}
	}
	
	
	/* this method checks the overlap between the bounds of two objects;
	 * it returns true if the objects are collided,
	 * otherwise it returns false
	 */

	public boolean checkCollision(GameObject3D object1 ,GameObject3D object2)
	{
		// Called with the camera as object1, so the camera's bounds sphere is the player's reach.
		boolean isCollided = false;
		if (OverlapTester.overlapSpheres(object1.bounds, object2.bounds)) 
		{
			isCollided = true;
		}
		return isCollided;
	}
	
	
	

	/**
	 * Gives 0.1 * speed * (-sin a, 0, -cos a); for example speed 2 at 90 degrees gives about
	 * (-0.2, 0, 0), and draw's mul(8) makes it (-1.6, 0, 0).
	 */
	public static Vector3 getVelocityVector(float speed, float angle, Vector3 basePos)
	{
		float playerRadius = speed;
		float direction = (float) Math.toRadians(angle);
		float offSetPos_z = (float) (playerRadius * -Math.cos(direction) + basePos.z);
		float offSetPos_x = (float) (playerRadius  * -Math.sin(direction) + basePos.x);
		float offSetPos_y = 0.0f;
		Vector3 temp =  new Vector3(offSetPos_x,offSetPos_y,offSetPos_z);
		Vector3 moveVector =  new Vector3(temp.sub(basePos).mul(0.1f));
		
		moveVector.y= 0;
		return moveVector;
		
	}







	
}
