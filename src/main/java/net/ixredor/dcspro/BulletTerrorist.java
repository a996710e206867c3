package net.ixredor.dcspro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.OverlapTester;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Vector3;
import net.ixredor.libs.Vertices3;

/**
 * A terrorist's bullet: it spawns at its owner when the owner enters SHOOT, flies toward a point
 * just behind the camera, and is parked at x = 200 when not in use.
 */
public class BulletTerrorist extends DynamicGameObject3D {

	private FloatBuffer vertexBuffer;	// buffer holding the vertices
	private FloatBuffer textureBuffer;	// buffer holding the texture coordinates
	private ByteBuffer indexBuffer;
	private float bulletRotatedAngle;
	
	public int life = 0;
	private boolean isBulletShot = false;
	public boolean isShootSoundPlayed = false;
	Random random = new Random();
	Vector3 velocityVector;
	boolean isLockedOn = false;
	public Terrorist whoDoIbelongTo;
	
	
	private int[] textures = new int[1];
	Vertices3 vertices;


	public BulletTerrorist(GL10 gl, float x, float y, float z, float radius) {
		super(x, y, z, radius);
		vertices = SerializedObjectLoader.load(gl, "gfx/bullet.ser");	
		loadAllTextures(gl, Engine.context);
	}



	public void update() {

		// The bounds are re-synced to the position first, so the collision test below sees the
		// latest spot even on frames where the bullet does not move.
		bounds.center.set(position);
		
		if(!isBulletShot && whoDoIbelongTo.state == Terrorist.SHOOT) {
			isBulletShot = true;
			position.set(whoDoIbelongTo.position); // spawn the bullet at the terrorist each time.
			
			Vector3 cameraPosition = Engine.camera.position.cpy();
			// The target is the camera position minus ten times its direction. Camera at (0,2.5,0)
			// looking down -z gives (0,2.5,10).
			Vector3 bulletDestination = cameraPosition.sub(Engine.camera.getDirection().cpy().mul(10f));
			// Each frame the bullet moves 3% of the start-to-target offset, so with no other
			// change it would cover the full distance in about 33 frames.
			velocityVector = bulletDestination.sub(position).mul(0.03f);			
		}
		if(isBulletShot){
			// life counts frames in flight. When it reaches 200 the bullet resets and its owner is
			// told the shot is done.
			if(life <= 200) {
				life++;

				if(life == 200) {
					isShootSoundPlayed = false;
					isBulletShot = false;
					life = 0;
					velocity.set(0,0,0);
					// Parking at x = 200 takes the bullet out of play without deleting it.
					position.x = 200;
					position.y = 2;					
					whoDoIbelongTo.isFiredShot = true;

				} else {
					// Height is pinned at 1.3 every frame, and the velocity's y is forced to 1
					// after it is added, so vertical motion is overridden rather than simulated.
					position.y = 1.3f;
		
					velocityVector.y = 1.0f;
					position.add(velocityVector);
					
					bounds.center.add(velocityVector);
				}

				// isPlayerHit limits damage to one 10-point hit until something else clears the
				// flag.
				if(!GameRenderer.isPlayerHit) {
					if(checkCollision(this, Engine.camera)) {
						GameRenderer.isPlayerHit = true;
						Engine.health -= 10;					
					} 
				}
			}
		}
		
		// If the owner leaves SHOOT, the shot ends and life is reset, so the bullet is no longer
		// drawn and the next shot starts from 0.
		if(whoDoIbelongTo.state != Terrorist.SHOOT) {
			isBulletShot = false;
			life = 0;
		}
		
		// While the owner is on the floor or out of play, the bullet is parked off-field on every
		// frame.
		if(whoDoIbelongTo.state == Terrorist.ON_FLOOR_FACE_DOWN
				|| whoDoIbelongTo.state == Terrorist.ON_FLOOR_FACE_UP
				|| whoDoIbelongTo.state == Terrorist.OUT_OF_PLAY ){
			position.x = 200;			
		}
		
		
		
	}

	/**
	 * update the bullet, then render it with its own matrix once it is in flight
	 * 
	 */
	public void draw(GL10 gl) {

		
		update();
		
		// The first couple of frames are skipped so the bullet is not drawn at its spawn point.
		if(life > 2) { 

			gl.glPushMatrix();				
			gl.glTranslatef(this.position.x, this.position.y, this.position.z);

			// The bullet is turned by the global view angle, not by its flight direction.
			gl.glRotatef(Engine.rotatedAngle,0,1,0);
			gl.glScalef(0.5f, 0.5f, 0.25f);
	
			gl.glDisable(GL10.GL_LIGHTING);						

			gl.glFrontFace(GL10.GL_CCW);
			gl.glEnable(GL10.GL_CULL_FACE);

			// Enable the vertex and texture state
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);


			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);


			vertices.bind();
			vertices.draw(GL10.GL_TRIANGLES, 0, vertices.getNumVertices());

			vertices.unbind();

			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);			

			gl.glEnable(GL10.GL_LIGHTING);
			gl.glPopMatrix();
		}
	}


	public void loadAllTextures(GL10 gl, Context context) {
		gl.glGenTextures(1, textures, 0);
		this.loadTexture(gl,"gfx/bullet_tex.jpg",context, 0);

	}


	/**
	 * If decoding fails, bitmap stays null and texImage2D or recycle then throws.
	 */
	public void loadTexture(GL10 gl, String fName, Context con, int index) {
		Bitmap bitmap = null;
		try {

			InputStream in = con.getAssets().open(fName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();

		} catch (Exception e) {
			Log.d("b","Exception: " + e.toString());	 
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[index]);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

		// Use Clamping to Edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);	

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		bitmap.recycle();

	}
	
	
	/** GET THE Velocity Vector FROM ANGLE **/
	public static Vector3 getVelocityVector(float speed, float rotatedAngle, Vector3 fromWhere){
		float radAngle = (float) Math.toRadians(rotatedAngle);
		float newz = (float) (speed * (-1 * Math.cos(radAngle)) + fromWhere.z);
		float newx = (float) (speed * (-1 * Math.sin(radAngle)) + fromWhere.x);
		float newy = 0;
		
		Vector3 vtor = new Vector3(newx, newy, newz);
		Vector3 subtract = vtor.sub(fromWhere).mul(0.10f);
		Vector3 vtor1 = new Vector3(subtract);
		vtor1.y = 0.0f;
		return vtor1;		
	}
	
	public boolean  checkCollision(GameObject3D a, GameObject3D b) {
	     boolean isCollided = false;
	        
		 if (OverlapTester.overlapSpheres(a.bounds, b.bounds)) {
	         return true;
	     }
	     return isCollided;
	 }	
}
