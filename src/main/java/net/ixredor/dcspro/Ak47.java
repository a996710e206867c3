/*
 * Draws a textured rifle model that shifts with player joystick movement and, once marked as shot,
 * tumbles to the ground. The constructor loads the mesh and then the one texture. Each frame, draw
 * syncs the bounds to position and adds a step from getVelocityVector scaled by 8. It then applies
 * the held pose, the tumble or the grounded pose, and draws the mesh lit with the material.
 */
package net.ixredor.dcspro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.Material;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Vector3;
import net.ixredor.libs.Vertices3;

public class Ak47 extends DynamicGameObject3D
{

	/**
	 * One GL texture name, filled by glGenTextures in loadAllTextures and bound by index 0 in
	 * draw.
	 */
	private int textures[]= new int[1];
	/**
	 * Set from outside to start the tumble; draw clears it once the angle passes 400.
	 */
	public boolean isShot = false;
	public boolean isOnGround = false;
	private float transY = 0.0f;
	private Random random = new Random();
	public boolean isResetAngle = false;
	private float fallingRotateAngle = 0.0f;
	/**
	 * Degrees used both for the held pose about Y and for the tumble, which adds 10 per frame.
	 */
	public float akRotatedAngle = 0.0f;
	int lightOnCounter = 0;
	boolean isLightOn = true;

	Vector3 velocityVector;
	Vertices3 objectVertices;
	private GL10 gl;
	Material material;
	

	public Ak47(GL10 gl, float x, float y, float z,float radius)
	{
		super(x, y, z,radius);

		objectVertices= SerializedObjectLoader.load(gl, "gfx/ak47.ser");			// After that we can now print these model vertices using objectVertices.draw.
		// Texture loading reads assets through Engine.context, so that must be set before an Ak47
		// is built.
		loadAllTextures(gl,Engine.context);
		this.gl =gl;
		material = new Material();	
	}
	
	public void update()
	{
		bounds.center.set(position);		
	}

	public void draw(GL10 gl) 
	{
		update();

		gl.glPushMatrix();


		// Each branch offsets position by a step along the view yaw, Engine.rotatedAngle plus
		// Engine.playerRotateAngle.
		if(!EulerCamera.isCollided)
		{
			if(Engine.playerMovementAction == Engine.JOYSTICK_LEFT ) 
			{
				// Left moves along the view angle minus 90 degrees and right along plus 90.
				// The step is scaled by 8 so the model keeps pace with the camera.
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
				// Forward and back share one path. The speed is negated, so the step runs against
				// the view direction.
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
				// With the camera collided, only the z part of the step is kept, and side input
				// moves nothing.
				velocityVector.x = 0;
				velocityVector.mul(8);
				bounds.center.set(position.add(velocityVector));
			}
		}


		
		

		gl.glTranslatef(position.x, position.y, position.z);



		// tumble the ak47 away once it is shot
		if(isShot)
		{
			// Starting from 0, the angle passes 400 on the 41st frame (410), by which time the
			// model has moved 2.05 in x and 0.82 down in y.
			akRotatedAngle +=10;
			position.x +=0.05f;
			position.y -= 0.02f;
			gl.glRotatef(akRotatedAngle, 1.0f, 1.0f, 1.0f);
		}
		else if(!isOnGround)
		{
			gl.glRotatef(akRotatedAngle,0f,1.0f,0f);		
			gl.glTranslatef(-0.25f, 1.3f, 0.7f);
		}
		// This test ignores isShot, so while the angle stays above 400, every frame reapplies the
		// -90 roll about z and pins y at -0.5.
		if(akRotatedAngle > 400)
		{
			gl.glRotatef(-90,0,0,1);		
			position.y =-0.5f;
			isShot = false;
			isOnGround = true;
		}


		


		// Scaling comes after every translation, so the offsets above are in unscaled units.
		gl.glScalef(0.3f, 0.3f, 0.2f);

		// Lighting and culling stay enabled after this draw, and later objects inherit that state.
		gl.glEnable(GL10.GL_LIGHTING);
		material.enable(gl);

		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		objectVertices.bind(); // This statement binds our model vertices
		objectVertices.draw(GL10.GL_TRIANGLES, 0, objectVertices.getNumVertices()); // This statement draws our model vertices

		objectVertices.unbind();   // This statement is used to unbind model vertices
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glPopMatrix();
	}
	
	

	public void loadAllTextures(GL10 gl, Context context) 
	{
		// The name must exist before loadTexture binds textures[0].
		gl.glGenTextures(1, textures , 0);
		loadTexture(gl,"gfx/ak47.jpg",context,0);				
	}

	/**
	 * Decodes an asset image and uploads it as level 0 of textures[whichTexPosition], with nearest
	 * filtering and edge clamping; a read error is only logged.
	 */
	public void loadTexture(GL10 gl, String filename, Context context,int whichTexPosition) 
	{
		Bitmap bitmap = null;
		try 
		{
			InputStream in = context.getAssets().open(filename);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch (Exception e) 
		{			
			Log.d("b", "Exception: " + e.toString());
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[whichTexPosition]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);	
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// GL holds its own copy of the pixels now, so the bitmap's memory is released.
		bitmap.recycle();

	}

	/**
	 * Returns 0.1 * speed * (-sin a, 0, -cos a) for a in degrees; basePos is added and then
	 * subtracted, so it cancels out. Example: speed 1, angle 0 gives (0, 0, -0.1), and mul(8)
	 * makes it (0, 0, -0.8).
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
