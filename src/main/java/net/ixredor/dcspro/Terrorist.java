/*
 * Drives one enemy figure through a per-frame state machine and draws it with OpenGL ES 1.x. draw
 * calls update first. update keeps the figure within 180 units of the camera on x and z by
 * shifting it 360, reads the next state from a fixed move pattern, and runs that state's turn,
 * walk, shoot, fall or reset step. draw then offsets the figure against the player's joystick move
 * and renders the current mesh frame and the linked Ak47. The rifle copies the figure's angle and
 * position except while the figure falls or lies on the floor.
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

public class Terrorist extends DynamicGameObject3D {
	/**
	 * State codes held in state. LEFT, RIGHT, WALK and SHOOT appear in the move patterns, and
	 * within this class STILL is set only at the end of a walk. The other four are the
	 * out-of-play, falling and floor phases, which the pattern step leaves alone.
	 */
	public static final int OUT_OF_PLAY = 0;
	public static final int LEFT = 1;
	public static final int WALK = 2;
	public static final int SHOOT = 3;
	public static final int GOT_SHOT_ANIMATION = 4;
	public static final int ON_FLOOR_FACE_UP = 5;
	public static final int ON_FLOOR_FACE_DOWN = 6;
	public static final int RIGHT = 7;
	public static final int STILL = 8;
	public int state = OUT_OF_PLAY;
	/**
	 * Four mesh frames loaded once in the constructor; objVerticesNowPlaying points at whichever
	 * one draw renders.
	 */
	Vertices3 objVerticesStandingStill;
	Vertices3 objVerticesRightLegForward;
	Vertices3 objVerticesLeftLegForward;
	Vertices3 objVerticesArmsSpreadOut;
	Vertices3 objVerticesNowPlaying;
	Vector3 velocityVector;
	/**
	 * One GL texture name, filled by glGenTextures in loadAllTextures and bound in draw.
	 */
	private int [] textures= new int[1];
	public boolean isShot=false;
	private float transY=0;
	private Random random=new Random();
	public boolean isResetAngle=false;
	private int animationCounter=0;
	private float fallingRotateAngle=0;
	public boolean isFiredShot=false;
	public boolean isCollidedWithGenerator=false;
	private boolean isStepOneCollisionResponseDone=false;
	/**
	 * Counts updates while isShot is true; once it passes 100, isShot is cleared.
	 */
	public int isShotCounter=0;
	public boolean isHit=false;
	/**
	 * Yaw in degrees used by draw and copied to the rifle; prevHumanRotatedAngle holds the pattern
	 * heading while SHOOT replaces it with Engine.rotatedAngle.
	 */
	public float humanRotatedAngle=0;
	public float prevHumanRotatedAngle=0;
	private boolean isPrevHumanRotatedAngleSaved=false;
	private int faceUpDownCounter=0;
	private GL10 gl;
	private float yDelta;
	Material material;
	public Ak47 ak47;
	private float originalYposition;
	public int whoAmI;
	int lightOnCounter=0;
	boolean isLightOn=true;
	/**
	 * Patterns cycled by patternIndex: pattern 0 turns left, walks and shoots; pattern 1 walks and
	 * shoots; pattern 2 turns right, walks and shoots.
	 */
	public int[] movePattern0={LEFT,WALK,SHOOT};
	public int[] movePattern1 = { WALK,SHOOT };
	public int[] movePattern2={RIGHT,WALK,SHOOT};
	public int [] movePattern;	
	public int patternIndex=0;
	/**
	 * Lets each leg-forward phase of a walk add its step only once; the standing phases reset it.
	 */
	private boolean isMoveDone=false;
	/**
	 * Sets the walk timing: with 5, a full cycle of four phases lasts 15 updates.
	 */
	private int pauseDuration=5;
	/**
	 * Loads the four mesh frames and the texture, so a GL context must be current and
	 * Engine.context must be set. ey is kept as the base height the walk bobs below, and number 0,
	 * 1 or 2 selects the move pattern.
	 */
	public Terrorist(GL10 gl, float ex, float ey, float ez, float radius, Ak47 ak,int number) {
		super(ex, ey, ez, radius);
		objVerticesStandingStill = SerializedObjectLoader.load(gl,
				"gfx/terrorist_still.ser");		
		objVerticesRightLegForward = SerializedObjectLoader.load(gl,
				"gfx/terrorist_right_leg_forward.ser");
		objVerticesLeftLegForward = SerializedObjectLoader.load(gl,
				"gfx/terrorist_left_leg_forward.ser");
		objVerticesArmsSpreadOut = SerializedObjectLoader.load(gl,
				"gfx/terrorist_arms_out.ser");
		loadAllTextures(gl, Engine.context);	
		
		
		

		this.gl = gl;
		yDelta = random.nextFloat() * 0.1f;
		material = new Material();

		ak47 = ak;
		initAk47();
		originalYposition = ey;
		whoAmI=number;
		switch(whoAmI){
		case 0:
			movePattern=movePattern0;
			break;
		case 1:
			movePattern=movePattern1;
			break;
		case 2:
			movePattern=movePattern2;
			break;
		}
	}

	/**
	 * Clears the rifle's shot and ground flags and its angle, and places it at the figure's
	 * position with y 1.3; called on construction and when a floor phase ends.
	 */
	private void initAk47() {
		ak47.isShot = false;
		ak47.isOnGround = false;
		ak47.akRotatedAngle = 0;
		ak47.position.set(position);
		ak47.position.y = 1.3f;
	}

	/**
	 * Advances the figure by one frame; draw calls it once per frame, so each counter here counts
	 * draw calls.
	 */
	public void update() {
		// The collision sphere follows the figure in x and z but is held at height 2.
		bounds.center.set(position);
		bounds.center.y = 2f;
		if (isShot) {
					isShotCounter++;
			if (isShotCounter > 100) {
				isShotCounter = 0;
				isShot = false;
			}
		}

		// Wraps the figure into a 360-unit window centred on the camera; for example, with the
		// camera at z 10, a figure at z 200 is 190 ahead and moves to z -160.
		Vector3 camPos = Engine.camera.position;		
		if (position.z > camPos.z && position.z - camPos.z > 180) {
			position.z -= 360;
		}

		if (position.z < camPos.z && camPos.z - position.z > 180) {
			position.z += 360;
		}

		if (position.x > camPos.x && position.x - camPos.x > 180) {
			position.x -= 360;
		}

		if (position.x < camPos.x && camPos.x - position.x > 180) {
			position.x += 360;
		}
	
		// Once the last pattern entry has finished, the index restarts at 0 unless the figure is
		// shot.
		if(!isShot && patternIndex==movePattern.length){
					patternIndex=0;
		}
		// Outside generator collisions and the out-of-play, falling and floor phases, the state is
		// reread from the pattern on every update, so a state the switch sets, such as STILL, is
		// replaced by the next pattern entry on the following update.
		if((!isCollidedWithGenerator) && state !=OUT_OF_PLAY&&state!=GOT_SHOT_ANIMATION&&state!=ON_FLOOR_FACE_UP&&state!=ON_FLOOR_FACE_DOWN){	
		if(patternIndex>=movePattern.length){
			patternIndex=0;
		}
		state=movePattern[patternIndex];
		
		}
		
	
		// Generator collision takes two updates: the first turns 90 degrees left or right at
		// random, the second starts a walk and clears both flags.
		if(isCollidedWithGenerator){
			if(!isStepOneCollisionResponseDone){
				isStepOneCollisionResponseDone=true;
				if(random.nextBoolean()){	//change direction
					// The chosen turn runs through the LEFT or RIGHT case below, which also
					// advances patternIndex.
					state=LEFT;
				}else{
					state=RIGHT;
				}				
			}else if(isStepOneCollisionResponseDone){		
				state=WALK;
				isCollidedWithGenerator=false;							
				isStepOneCollisionResponseDone=false;
				
			}			
		}
		

		// Falls back to the standing frame until a walk first sets one.
		if (objVerticesNowPlaying == null) {
			objVerticesNowPlaying = objVerticesStandingStill;
		}
		switch (state) {
		// Every update in this state parks the figure and the rifle at z -100 and clears the
		// angles, the shot and collision flags, and the pattern index.
		case OUT_OF_PLAY:
			position.z = -100;
			
			humanRotatedAngle = 0;
			prevHumanRotatedAngle=0;
			isShot = false;			
			isShotCounter=0;
			isCollidedWithGenerator=false;				
			isFiredShot = false;
			isPrevHumanRotatedAngleSaved=false;
			isStepOneCollisionResponseDone = false;	
			patternIndex=0;
			position.y=1f;		
			ak47.position.z=-100;
			break;
		case LEFT:
			// Each turn takes one update. Float % keeps the sign, so RIGHT from 0 gives -90, and
			// the angle stays strictly between -360 and 360.
			humanRotatedAngle += 90;
			humanRotatedAngle%=360;
			patternIndex++;
			break;
		case RIGHT:
			humanRotatedAngle -= 90;
			humanRotatedAngle%=360;
			patternIndex++;
			break;
		case WALK:
			// With pauseDuration 5, updates 1 to 4 show the right leg forward, 5 to 7 stand, 8 to
			// 12 show the left leg forward, 13 and 14 stand, and update 15 ends the cycle.
			animationCounter++;
			if(animationCounter < pauseDuration){
				objVerticesNowPlaying = objVerticesRightLegForward;
				// Leg-forward frames lower the body 0.1 below its base height to make it bob.
				position.y = originalYposition - 0.1f;			
			
			if(!isMoveDone){
				isMoveDone = true;				
				// One step per leg phase: radius 15 at heading+180 gives (1.5 sin a, 0, 1.5 cos
				// a). At heading 0 the figure moves 1.5 along +z, so a full cycle covers 3.
				velocityVector=getVelocityVector(15
						, humanRotatedAngle + 180, position);
				position.add(velocityVector);	
			}
			}else if(animationCounter <  pauseDuration*1.5d){
				objVerticesNowPlaying = objVerticesStandingStill;
				position.y = originalYposition;			
				isMoveDone=false;						
			}else if(animationCounter <  pauseDuration*2.5d){
				objVerticesNowPlaying = objVerticesLeftLegForward;
				position.y = originalYposition - 0.1f;			
			
			if(!isMoveDone){
				isMoveDone = true;
				
				velocityVector=getVelocityVector(15
						, humanRotatedAngle + 180, position);
				position.add(velocityVector);				
			}
			
			}else if(animationCounter < pauseDuration*3){
				objVerticesNowPlaying = objVerticesStandingStill;
				position.y = originalYposition;		
			
			isMoveDone=false;
			}
		

			// On the 15th update the walk resets its counter, marks STILL and advances to the next
			// pattern entry.
			if(animationCounter==pauseDuration*3){
				isCollidedWithGenerator=false;
				animationCounter=0;			
				state=STILL;
				patternIndex++;
			}
			
			
			break;
		case SHOOT:
			// The pattern heading is saved only on the first SHOOT update. After that the figure
			// faces Engine.rotatedAngle on every update until isFiredShot is found set.
			if(!isPrevHumanRotatedAngleSaved){
				isPrevHumanRotatedAngleSaved=true;
				prevHumanRotatedAngle=humanRotatedAngle;
			}			
			
		
				humanRotatedAngle = Engine.rotatedAngle;			
			
			
				if (isFiredShot) {					
					isFiredShot = false;					
					// Firing restores the saved heading, re-arms the save and moves on in the
					// pattern.
					humanRotatedAngle=prevHumanRotatedAngle;
					isPrevHumanRotatedAngleSaved=	false;
			
						patternIndex++;
									
				
				}		
			
		
			
			break;
		case GOT_SHOT_ANIMATION:
			// fall over on the ground then switch to ON_FLOOR state
			objVerticesNowPlaying=objVerticesArmsSpreadOut;		
			// Spins 10 degrees per update with arms spread and the rifle lifted to y 3.5. From
			// heading 0 it passes 360 after 37 updates, then lands face up or face down at random.
			humanRotatedAngle += 10;
			
			ak47.isShot = true;
			ak47.position.y=3.5f;
		     

			if (humanRotatedAngle > 360) {
				
				if (random.nextInt(2) == 0) {					
					state = ON_FLOOR_FACE_UP;
				} else {
					state = ON_FLOOR_FACE_DOWN;
				}
			}
			break;
		case ON_FLOOR_FACE_UP:
		case ON_FLOOR_FACE_DOWN:
			// Lies at y 0.5 for 101 updates, then does the same reset as OUT_OF_PLAY and also
			// re-initialises the rifle.
			position.y=0.5f;
			faceUpDownCounter++;
			if(faceUpDownCounter>100){
				faceUpDownCounter=0;
				state=OUT_OF_PLAY;
				
				position.z = -100;
				
				humanRotatedAngle = 0;
				prevHumanRotatedAngle=0;
				isShot = false;			
				isShotCounter=0;
				isCollidedWithGenerator=false;				
				isFiredShot = false;
				isPrevHumanRotatedAngleSaved=false;
				isStepOneCollisionResponseDone = false;
				patternIndex=0;
				position.y=1f;		
				initAk47();
			}
			break;
		case STILL:
			patternIndex++;
			break;
		}

		// In the falling and floor phases the rifle keeps the pose the fall gave it; otherwise it
		// follows the figure's heading and position at y 0.9.
		if (state != GOT_SHOT_ANIMATION && state != ON_FLOOR_FACE_UP
				&& state != ON_FLOOR_FACE_DOWN) {
			ak47.akRotatedAngle = humanRotatedAngle;

			ak47.position.set(position);
			ak47.position.y = 0.9f;
		}
	}

	/**
	 * Returns a tenth of the offset from referenceVector to the point radius away at angle degrees
	 * on the x-z plane, with y forced to 0. The reference cancels out, giving (-0.1 r sin a, 0,
	 * -0.1 r cos a); for radius 15 and angle 180 this is about (0, 0, 1.5).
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
	
	/**
	 * Runs update, then places the figure in world space: after the player-motion offset it
	 * translates to position, tips about x for the floor states or otherwise yaws, and halves the
	 * scale. The rifle is drawn after the matrix pop, so none of this transform applies to it.
	 */
	public void draw(GL10 gl) {
		update();				
		gl.glPushMatrix();		
		// Offset the figure against the player's own move so it stays fixed in the world. Left and
		// right strafe at -90 and +90 degrees, and forward and back move along the view. When the
		// camera is blocked, only forward and back apply, with x cleared.
		if(!EulerCamera.isCollided){
		if(Engine.playerMovementAction== Engine.JOYSTICK_LEFT){
			velocityVector=getVelocityVector(Engine.cameraSpeed
					, Engine.rotatedAngle + Engine.playerRotateAngle - 90, Engine.camera.position);
			
			// Scaling by 8 makes the offset 0.8 times cameraSpeed; the result of position.add is
			// copied into the collision sphere's centre.
			velocityVector.mul(8);
			
			bounds.center.set(position.add(velocityVector));	
			
		}else if(Engine.playerMovementAction==Engine.JOYSTICK_RIGHT){
			velocityVector = getVelocityVector(Engine.cameraSpeed, Engine.rotatedAngle + Engine.playerRotateAngle + 90,
					Engine.camera.position);
		
			velocityVector.mul(8);
			
			bounds.center.set(position.add(velocityVector));		

		}else if (Engine.playerMovementAction == Engine.JOYSTICK_FWD
				|| Engine.playerMovementAction == Engine.JOYSTICK_BACK) {
			// Forward and back use the same formula, with the radius negated.
			velocityVector = getVelocityVector(-Engine.cameraSpeed, Engine.rotatedAngle
					+ Engine.playerRotateAngle, Engine.camera.position);
			velocityVector.mul(8);
				bounds.center.set(position.add(velocityVector));
		} 
		}else {
			if (Engine.playerMovementAction == Engine.JOYSTICK_FWD
					|| Engine.playerMovementAction == Engine.JOYSTICK_BACK) {
				velocityVector = getVelocityVector(-Engine.cameraSpeed, Engine.rotatedAngle
						+ Engine.playerRotateAngle, Engine.camera.position);
				velocityVector.x=0;
				velocityVector.mul(8);				
					bounds.center.set(position.add(velocityVector));
			}			
		} 
		
		gl.glTranslatef(position.x, position.y, position.z);
	
		// Floor states tip the model a quarter turn about x, face up at -90 and face down at +90,
		// and drop the yaw.
		if(state==ON_FLOOR_FACE_UP){
			gl.glRotatef(-90, 1, 0, 0);
		}else if(state==ON_FLOOR_FACE_DOWN){
			gl.glRotatef(90, 1, 0, 0);
		}else{
			gl.glRotatef(humanRotatedAngle, 0, 1, 0);
		}
	
		// The mesh is drawn at half size with lighting and the material on and counter-clockwise
		// front faces culled as set, using the vertex and texture-coordinate arrays.
		gl.glScalef(0.5f, 0.5f, 0.5f);
		gl.glEnable(GL10.GL_LIGHTING);
		material.enable(gl);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		

		// Draws every vertex of the current frame as a triangle list.
		objVerticesNowPlaying.bind();
		objVerticesNowPlaying.draw(GL10.GL_TRIANGLES, 0, objVerticesNowPlaying
				.getNumVertices());
		objVerticesNowPlaying.unbind();

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glPopMatrix();
		ak47.draw(gl);
	}
	/**
	 * Reserves one texture name in textures[0] and uploads the figure's image into it; the GL
	 * context must be current.
	 */
	public void loadAllTextures(GL10 gl, Context context) {
		gl.glGenTextures(1, textures, 0);
		loadTexture(gl,"gfx/phoenix_terrorist.jpg", context, 0);
	}

	/**
	 * Decodes the asset into a bitmap, binds textures[textureNumber], sets nearest filtering and
	 * edge clamping, uploads the bitmap as level 0 and recycles it. Any exception while opening or
	 * decoding is caught and logged.
	 */
	public void loadTexture(GL10 gl, String name, Context context,
			int textureNumber) {
		Bitmap bitmap = null;
		InputStream in;
		try {

			in = context.getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();

		} catch (Exception e) {
			Log.d("b", "Exception: " + e.toString());
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureNumber]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
	
	
}
