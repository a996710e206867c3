/*
 * Draws a large textured arch that recenters around the camera, so the scenery seems to repeat
 * endlessly. Each frame, draw first moves the arch by 360 along x or z when it lies more than 180
 * from the camera on that axis. Next it shifts the arch by the same joystick step the other
 * objects use, then draws the mesh scaled up. The mesh and one texture load in the constructor,
 * and the texture name is generated before the image is uploaded.
 */
package net.ixredor.dcspro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Vector3;
import net.ixredor.libs.Vertices3;

public class Arch extends DynamicGameObject3D
{
	
	Vector3 velocityVector;
	
	
	
	public float scaleY;
	public 	int life = 0;
	public boolean isBulletShot = false;
	public boolean isExploding = false;
	public float alpha = 1.0f;
	public float radiusScale = 1.0f;

	Vertices3 objVertices;
	/**
	 * One GL texture name, created in loadAllTextures and bound in draw.
	 */
	private int textures[]= new int[1];

	public int whichTexture,  whichSide;

	public Arch(GL10 gl, float x, float y, float z,float radius)
	{
		super(x, y, z,radius);
		objVertices= SerializedObjectLoader.load(gl, "gfx/arch.ser");			// After that we can now print these model vertices using objVertices.draw.
		loadAllTextures(gl,Engine.context);
	}
	
	@Override
	public void draw(GL10 gl) 
	{
		// Taken before the wrap below, so on a frame with no joystick step the bounds keep the
		// unwrapped position.
		bounds.center.set(position);	
		
		

		gl.glPushMatrix();			

		
		// wrap the position around so it stays within 180 units of the camera
		Vector3 camPos = Engine.camera.position;
		// Example: camera z = 0 and arch z = 200 gives a gap of 200 > 180, so z becomes -160, the
		// same spot one 360-unit tile nearer.
		if( position.z  > camPos.z && position.z - camPos.z > 180)
		{
			position.z -=360;
			
		}
		if( position.z <  camPos.z && camPos.z - position.z > 180)
		{
			position.z +=360;
			
		}
		// x wraps the same way; each axis moves at most one tile per frame, so a gap above 540
		// takes more than one frame to close.
		if( position.x > camPos.x && position.x - camPos.x > 180)
		{
			
			position.x -=360;
		}
		if( position.x < camPos.x && camPos.x - position.x > 180)
		{
			
			position.x +=360;
		}
		
		// When the camera has collided, only forward/back input moves the arch, using the z part
		// of the step.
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
				// Zeroing x keeps only the z part of the step.
				velocityVector.x = 0;
				velocityVector.mul(8);
				bounds.center.set(position.add(velocityVector));
			}
		}
		
		

		
		

			gl.glTranslatef(position.x, position.y, position.z);
			// Non-uniform scale: 4.5 across x, 4 in y and z.
			gl.glScalef(4.5f,4.0f,4.0f);
			
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			objVertices.bind(); // This statement binds our model vertices
			objVertices.draw(GL10.GL_TRIANGLES, 0, objVertices.getNumVertices()); // This statement draws our model vertices
			objVertices.unbind();   // This statement is used to unbind model vertices
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			// These are set after the draw, so the arch itself uses whatever culling and lighting
			// state came before, and the objects that follow get both enabled.
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glEnable(GL10.GL_LIGHTING);
			
		gl.glPopMatrix();
	}
	
	public void loadAllTextures(GL10 gl, Context context) 
	{
		// The name must exist before loadTexture binds textures[0].
		gl.glGenTextures(1, textures , 0);
		// 	texture image for the arch
		loadTexture(gl,"gfx/arch.jpg",context,0);
	}

	/**
	 * Reads the asset image, binds the chosen slot, sets nearest filtering and edge clamping, and
	 * uploads it as level 0; read errors are only logged.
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
		// GL now holds the pixels, so the bitmap memory is freed.
		bitmap.recycle();

	}
	
	/**
	 * Result is 0.1 * speed * (-sin a, 0, -cos a); basePos cancels out and y is forced to 0.
	 * Example: speed 1, angle 180 gives about (0, 0, 0.1), which draw scales by 8 to 0.8.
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
