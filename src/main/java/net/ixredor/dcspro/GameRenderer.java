package net.ixredor.dcspro;

import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Calendar;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.AmbientLight;
import net.ixredor.libs.DirectionalLight;
import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.FPSCounter;
import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.OverlapTester;
import net.ixredor.libs.PC;
import net.ixredor.libs.PointLight;
import net.ixredor.libs.Vector3;

/**
 * GameRenderer is the heart of this app. All the OpenGL rendering and calculations
 * are carried out here.
 */
public class GameRenderer implements GLSurfaceView.Renderer
{
    // <editor-fold desc="instance variables">
    //==================================================== Sound
    public static int clickSound=0;
    public static int hitSound=0;
    public static int bombfallSound=0;
    public static int explosionSound=0;
    public static int explosionBombSound=0;
    public static int shootSound=0;
    public static int shootSound2=0;
    public static int mistakeSound=0;
    public static int collectSound=0;
    public static int bombHasBeenPlantedSound=0;
    public static int bombHasBeenDefusedSound=0;
    public static int counterTerroristWinSound=0;
    public static int terroristWinSound=0;
    public static int beepSound;
    public static SoundPool sp;
    //==================================================== Input controls
    JoystickBase joystickBase=new JoystickBase(0, 0, 0, 1);
    JoystickKnob joystickKnob=new JoystickKnob(0, 0, 0, 1);
    FireButton fireButton=new FireButton(0, 0, 0, 1);
    CrossHair crossHair=new CrossHair(0, 0, 0, 1);
    //==================================================== HUD items
    MuzzleFlash muzzleFlash;
	ArrowBlue arrowBlue;
    Map map;
	GunM16w m16gunw;
	//==================================================== For FPS calculation
	FPSCounter fpsCounter=new FPSCounter();
    long loopStart=0,loopEnd=0,loopRunTime=0;
    //==================================================== For player movement
	float speed=0;
	float rotatedAngle = 0;
	public static boolean isPlayerHit=false;
	PointLight pointLight,pointLight2;
	//==================================================== 3D objects in the world
	Skybox skybox;
	Terrain terrain;
	Building[] buildingArray=new Building[4];
	Arch arch;
	Tree[] treeArray=new Tree[4];
    Terrorist[] terroristArray=new Terrorist[3];
    BulletTerrorist[] bulletTerroristArray=new BulletTerrorist[3];
    Explosion[] explosionArray=new Explosion[3];
    AmbientLight ambientLight;
    DirectionalLight dirLight;
    AmmoPickup ammoPickup;
    Bomb bomb;
    long spawnTime=System.currentTimeMillis();
    EulerCamera camera;
    //==================================================== Misc
    Random random=new Random();
    float camBoundaryMax=28.0f;
    float boundary=20;
    boolean isFirstRun=true;
    boolean bombHasBeenDefused=false;
    private int numBombsDefused=0;
    CircleRed[] circleRedArray=new CircleRed[3];
    CirclePurple circlePurple;
    // </editor-fold>

    /** The onDrawFrame is responsible for all the nitty gritty that needs
     * to be done to draw each frame.
     */
    public void onDrawFrame(GL10 gl)
    {
        // The start time is taken before the sleep below, so the loopRunTime measured at the end
        // of the frame covers this frame's sleep as well as its drawing.
        loopStart=System.currentTimeMillis();

        //==================================================== Wait so that each frame takes at least GAME_THREAD_FPS_SLEEP ms
        try
        {
            // Sleeps only the part of the budget the last frame did not use. With a budget of 30
            // ms and a last frame of 12 ms it sleeps 18 ms, and a frame at or over the budget does
            // not sleep. An interrupt is only logged and the frame goes on.
            if(loopRunTime<Engine.GAME_THREAD_FPS_SLEEP) Thread.sleep(Engine.GAME_THREAD_FPS_SLEEP-loopRunTime);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        //==================================================== Set Matrix to initial settings
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
        // The clear color set here takes effect at the next glClear, so it applies from the
        // following frame on.
        gl.glClearColor(0.5f, 0.7f, 0.8f, 1.0f);
        gl.glLoadIdentity();
        gl.glEnable(GL10.GL_BLEND); //Enable Alpha Blend
        // A source factor of GL_ONE expects textures whose color is already multiplied by their
        // alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA); //Specify Alpha Blend Function
        // Must run before any world object is drawn, since it loads the camera matrix onto the
        // modelview. It also handles firing for this frame.
        transformCamera(gl);

        //==================================================== Update the position of the point light according to camera position
        pointLight.setPosition(camera.position.x,camera.position.y+10,camera.position.z);

        //==================================================== If player is hit, turn the light red and vibrate the device
        if(isPlayerHit)
        {
            // Only light 0 changes on a hit. The ambient and directional lights keep the state set
            // on the last frame without a hit.
            pointLight.setDiffuse(1f, 0, 0, 1.0f);  // Red
            pointLight.enable(gl, GL10.GL_LIGHT0); // Enable Light 0
            // isPlayerHit is static and set from outside this class. Clearing it here limits the
            // red light and the 50 ms vibration to one frame per hit.
            isPlayerHit=false; //Reset the flag
            Engine.vibrator.vibrate(50);
        }
        else
        {
            ambientLight.setColor(1,1,1,1f);
            ambientLight.enable(gl);
            pointLight.setDiffuse(1f, 1f, 1f, 1.0f);  // White
            pointLight.setAmbient(1f, 1f, 1f, 1.0f);  // White
            pointLight.enable(gl, GL10.GL_LIGHT0); // Enable Light 0
            dirLight.setDiffuse(1, 1, 1, 1);
            dirLight.setAmbient(1,1,1,1);
            dirLight.setDirection(1,0,0);
            dirLight.enable(gl, GL10.GL_LIGHT1); // Enable Light 1
        }
        // World objects are drawn first in the camera's perspective, then the HUD in 2D, and the
        // gun last.
        ammoPickup.draw(gl);
        skybox.draw(gl);
        terrain.draw(gl);
        arch.draw(gl);
        for (Building building:buildingArray)
        {
            building.draw(gl);
        }
        // Runs before the terrorists are drawn, so one that was out of play is drawn at its new
        // spot in the same frame.
        doTerroristDrop();
        updateBomb(gl);
        for (Terrorist ter: terroristArray)
        {
            ter.draw(gl);
        }
        for (BulletTerrorist bt:bulletTerroristArray)
        {
            bt.draw(gl);
        }
        for (Tree tree: treeArray)
        {
            tree.draw(gl);
        }
        for (Explosion e:explosionArray)
        {
            // Each explosion follows the terrorist with the same index, so explosionArray must
            // never be longer than terroristArray.
            e.draw(gl, terroristArray[e.id]);
        }
        // The push is made in modelview mode, so the glPopMatrix below restores the camera
        // modelview, not the projection.
        gl.glPushMatrix();
        gl.glDisable(GL10.GL_LIGHTING);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The HUD uses a fixed 480 by 320 space whatever the screen size, and HUD items give their
        // positions in these units.
        gl.glOrthof(0.0f, 480.0f, 0.0f, 320.0f, 5.0f, -5.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

		map.draw(gl);
		arrowBlue.draw(gl);
        for (CircleRed cr:circleRedArray)
        {
            cr.draw(gl);
        }
        circlePurple.draw(gl);
        fireButton.draw(gl);
		joystickBase.draw(gl);
		joystickKnob.draw(gl);
        crossHair.draw(gl);
        muzzleFlash.draw(gl);
        gl.glEnable(GL10.GL_LIGHTING);
        // Restores the 3D projection and the depth test that the world and the gun need, and
        // leaves the modelview as identity.
        go2PerspectiveProjection(gl);
        gl.glPopMatrix();
        //==================================================== Draw the gun
		m16gunw.draw(gl);

        //==================================================== Measure loop time
        loopEnd=System.currentTimeMillis();
        // Read by the sleep at the start of the next frame.
        loopRunTime=loopEnd-loopStart;
        fpsCounter.logFrame();
    }

    /**
     * Puts every terrorist that is out of play back in front of the player, each in its own lane
     * and at its own distance. For example, terrorist 1 with the camera at z = -30 lands at x = 0,
     * z = -150. Only whoAmI values 0 to 3 have a spot; any other index keeps its old position but
     * is still set to STILL.
     */
    private void doTerroristDrop()
    {
        for (Terrorist ter: terroristArray)
        {
            int tIdx=ter.whoAmI;
            if(ter.state==Terrorist.OUT_OF_PLAY)
            {
                ter.state=Terrorist.STILL; //Mark the terrorist as dropped
                ter.isShot=false;
                ter.isShotCounter=0;
                // Offsets are taken from the current camera z rather than from the origin, so the
                // drop spots move along with the player.
                float camAlongZ=camera.position.z;
                switch (tIdx)
                {
                    case 0:
                        ter.position.x=-10.0f;
                        ter.position.z=camAlongZ-100;
                        break;
                    case 1:
                        ter.position.x=0.0f;
                        ter.position.z=camAlongZ-120;
                        break;
                    case 2:
                        ter.position.x=10.0f;
                        ter.position.z=camAlongZ-140;
                        break;
                    case 3:
                        ter.position.x=-10.0f;
                        ter.position.z=camAlongZ-160;
                        break;

                }
            }
        }
    }

    /**
     * Randomly plants a bomb which beeps while its explode countdown runs.
     * While the player stands at the bomb, a click sounds each second as the
     * defuse countdown runs. When it runs out in time the bomb is defused,
     * otherwise the bomb explodes.
     *
     * @param gl
     */
    private void updateBomb(GL10 gl)
    {
        // The bomb is drawn every frame, before its state is updated for this frame.
        bomb.draw(gl);
        //==================================================== Check if a bomb is available and if it is not, plant it
        if (numBombsDefused < Engine.maxBombs && bomb.isBombPlanted == false && random.nextInt(500) == 0)
        {
            // A 1 in 500 chance per frame plants a bomb after 500 bomb-free frames on average. No
            // bomb is planted once numBombsDefused reaches Engine.maxBombs.
            if (bombHasBeenPlantedSound != 0)
            {
                // Sound ids stay 0 until onSurfaceChanged loads them, so this check skips a sound
                // that is not yet loaded.
                sp.play(bombHasBeenPlantedSound, 1, 1, 1, 0, 1f);
            }

            bomb.isBombPlanted=true;
            bomb.isInitialPositionSet=false;
            bomb.isBombBeeping=true;
        }

        //==================================================== About to defuse the bomb
        if (bomb.isBombPlanted == true && bomb.isBombBeeping == true && checkCollision(camera, bomb))
        {
            // This branch is tested first, so while the player's bounds overlap the bomb the
            // explode countdown stands still and only the defuse countdown runs. Both countdowns
            // share prevSec and curSec.
            Calendar c=Calendar.getInstance();
            // A tick is counted when the curSec read on an earlier frame differs from prevSec.
            // Each change of the clock's second is therefore counted once, one frame late, by
            // whichever branch runs next.
            if (bomb.prevSec != bomb.curSec)
            {
                bomb.prevSec=bomb.curSec;
                // Leaving the bomb does not reset this count, so progress is kept for the next
                // time the player stands at the bomb.
                bomb.defuseCountdown--;
                if (clickSound != 0)
                {
                    sp.play(clickSound, 1, 1, 1, 0, 1f);
                }
            }
            bomb.curSec=c.get(Calendar.SECOND);

            //==================================================== Bomb defused
            if (bomb.defuseCountdown < 0)
            {
                numBombsDefused++;
                // Reset for the next bomb. From 5 it takes six ticks, 5 down to -1, because
                // defusing needs a value below zero.
                bomb.defuseCountdown=5;
                bomb.isBombBeeping = false;
                bomb.isBombDefused = true;
                if (bombHasBeenDefusedSound != 0)
                {
                    sp.play(bombHasBeenDefusedSound, 1, 1, 1, 0, 1f);
                }
            }
            else
            {
                bomb.message=Bomb.BOMB_DEFUSING;
            }

        }

        //==================================================== about to explode bomb
        else if (bomb.isBombPlanted == true && bomb.isBombBeeping == true)
        {
            Calendar c=Calendar.getInstance();
            if (bomb.prevSec != bomb.curSec)
            {
                bomb.prevSec=bomb.curSec;
                bomb.explodeCountdown--;
                if (beepSound != 0)
                {
                    sp.play(beepSound, 1, 1, 1, 0, 1f);
                }
            }
            bomb.curSec=c.get(Calendar.SECOND);
            if (bomb.explodeCountdown <= 0)
            {
                // Reset to 60 ticks, about one per second, for the next bomb. The explosion starts
                // at zero, while defusing needs a value below zero.
                bomb.explodeCountdown=60;
                bomb.isBombExploding = true;
                bomb.isBombBeeping = false;
                if (explosionBombSound != 0)
                {
                    sp.play(explosionBombSound, 1, 1, 1, 0, 1f);
                }
            }
            // Set on every beeping frame, including the one where the countdown ends.
            bomb.message=Bomb.BOMB_PLANTED;
        }

        //==================================================== Bomb has been defused
        else if (bomb.isBombPlanted == true && bomb.isBombDefused)
        {
            // Reached only after a defuse has stopped the beeping.
            bomb.message=Bomb.BOMB_DEFUSED;
        }

        //=============================  End game when bomb explodes
        if (bomb.explosion.isExplosionComplete)
        {
            // Clearing the flag makes the game-ending step run once per finished explosion. This
            // check runs every frame whatever the bomb state.
            bomb.explosion.isExplosionComplete=false;
            //==================================================== Set health to zero
            Engine.health=0;
        }
    }

	/**
	 * Must match camera.init in onSurfaceChanged (45 degree field of view, near 1, far 500) so the
	 * world looks the same after the HUD pass.
	 */
	public void go2PerspectiveProjection(GL10 gl)
    {
		//==================================================== Go 3D
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// Casting the width makes the division floating point: 800 by 480 gives 1.67 rather than
		// 1.
		float ratio = (float) Engine.display.getWidth()/Engine.display.getHeight();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45, ratio, 1, 500f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	    gl.glLoadIdentity();
	}

    /**
     * Positions the camera according to the player's movement and rotation,
     * plays the shot sound and checks whether a fired shot has hit a terrorist.
     *
     * @param gl
     */
    private void transformCamera(GL10 gl)
    {
        // Only the first frame sets z to 0. A camera rebuilt later in onSurfaceChanged keeps its
        // own starting z of 2.
        if (isFirstRun)
        {
            //==================================================== Initial positions for the player
            isFirstRun=false;
            camera.position.z=0;
        }
        // Height is forced every frame, so the player always stays at CAMERA_HEIGHT.
        camera.position.y=Engine.CAMERA_HEIGHT;

        //==================================================== Set the speed according to the movement of the Joystick
        switch (Engine.playerMovementAction)
        {
            // Left and right also give forward speed; turning comes from the yaw below. Speed
            // keeps its last value for any action not listed.
            case Engine.JOYSTICK_LEFT:
                speed=0.5f;
                break;
            case Engine.JOYSTICK_RIGHT:
                speed=0.5f;
                break;
            case Engine.JOYSTICK_FWD:
                speed=0.5f;
                break;
            case Engine.JOYSTICK_BACK:
                speed=-0.5f;
                break;
            case Engine.JOYSTICK_CENTER:
                speed=0.0f;
                break;
        }

        //=========================================== Apply the rotation angle to the yaw angle
        camera.yaw=Engine.rotatedAngle+Engine.playerRotateAngle;
        camera.setMatrices(gl);
        // The position is not moved in this method; only the speed is handed on through
        // Engine.cameraSpeed.
        Engine.cameraSpeed=speed;

        //=========================================== If FireButton not pressed, set flag to false
        if (!Engine.isFireButtonPressed)
        {
            // Releasing the button re-arms the gun, so holding it fires one round rather than one
            // per frame.
            GunM16w.isShotSoundPlayed=false;
        }

        //=========================================== If FireButton pressed
        if (Engine.isFireButtonPressed)
        {
            boolean isRoundFired=false;
            //=========================================== The flag makes sure that the sound is played only once per press
            if (GunM16w.isShotSoundPlayed == false)
            {
                GunM16w.isShotSoundPlayed=true;
                //=========================================== If there is ammo
                if (GunM16w.ammo > 0)
                {
                    sp.play(shootSound, 1, 1, 1, 0, 1f);
                    GunM16w.ammo--;
                    isRoundFired=true;
                }
                else ///=========================================== If ammo is 0, show that it cannot be fired using click sound
                {
                    sp.play(clickSound, 1, 1, 1, 0, 1f);
                }
            }

            //==================================================== If a round was fired on this press, check it for a hit
            if (isRoundFired)
            {
                // Checked only on the frame the round is fired. One round hits at most one
                // terrorist, the first in array order, and terrorists already shot are skipped.
                for (int i=0; i < terroristArray.length; i++)
                {
                    Terrorist ter=terroristArray[i];
                    if (ter.isShot == false)
                    {
                        if (checkBulletHit(ter))
                        {
                            //=========================================== Count the hit and stop at the first terrorist hit
                            Engine.numHits++;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether a shot along the camera direction hits the given terrorist.
     *
     * @param terrorist
     * @return true if the terrorist was hit
     */
    private boolean checkBulletHit(Terrorist terrorist)
    {
        Vector3 A, B, C;
        boolean result=false;
        // The shot is the segment from the camera to a point 60 units along its direction, so
        // terrorists farther away than that are out of reach.
        A=camera.getPosition().cpy();
        B=camera.getPosition().cpy();
        B.add(camera.getDirection().mul(60));
        C=terrorist.position;
        float distance=0.2f;

        //=========================================== The hit tolerance is varied with the distance to the terrorist.
        //=========================================== If a hit is based on absolute numbers, far away objects become difficult to hit.
        float ABdist=A.dist(B);
        float ACdist=A.dist(C);
        float BCdist=B.dist(C);
        // By the triangle rule diff is 0 when C lies on segment AB and grows as C moves off it.
        // With AB = 60 and C 10 units ahead and 1 unit off the line, AC = 10.05, BC = 50.01 and
        // diff = 0.06, a hit under the 0.1 tolerance. At 2 units off, diff = 0.24, a miss. A point
        // on the line past B gives twice its distance past B, so 61 units straight ahead gives
        // diff = 2.
        float diff=ACdist+BCdist-ABdist;

        // At 50 units or more the tolerance stays at its starting value of 0.2.
        if (ACdist < 3)
        {
            distance=1.0f;
        }
        else if (ACdist < 4)
        {
            distance=0.4f;
        }
        else if (ACdist < 5)
        {
            distance=0.3f;
        }
        else if (ACdist < 10)
        {
            distance=0.2f;
        }
        else if (ACdist < 20)
        {
            distance=0.1f;
        }
        else if (ACdist < 40)
        {
            distance=0.15f;
        }
        else if (ACdist < 50)
        {
            distance=0.2f;
        }
        // The comparison is strict, so a diff equal to the tolerance is a miss.
        if (diff < distance)
        {
            terrorist.isHit=true;
            terrorist.isShot=true;
            result=true;
            sp.play(explosionSound, 1, 1, 1, 0, 1f);

            //=========================================== Ammo pickup will be enabled at the location of the terrorist who is shot
            if (AmmoPickup.isAvailable == false)
            {
                // Only one pickup exists at a time, so a hit while one is out leaves it where it
                // is.
                AmmoPickup.isAvailable=true;
                AmmoPickup.pos.set(terrorist.position);
            }
        }
        return result;
    }

    /**
     *  Function to check if there is a collision between two objects of type GameObject3D.
     *
     * @param gameObject1
     * @param gameObject2
     * @return return true if the two objects passed to the function have collided with each other
     */
    public boolean checkCollision(GameObject3D gameObject1, GameObject3D gameObject2)
    {
        boolean result=false;
        // Overlap is tested only on the bounding spheres of the two objects.
        if (OverlapTester.overlapSpheres(gameObject1.bounds, gameObject2.bounds) == true)
        {
            result=true;
        }
        return result;
    }

    /**
     * Needs the camera, so it runs after the camera is built in onSurfaceChanged. Each call
     * creates new light objects in place of those from the last surface size.
     */
    private void initLights(GL10 gl)
    {
        //==================================================== Turn on the light mode
        gl.glEnable(GL10.GL_LIGHTING);

        //==================================================== Choose the shading model
        gl.glShadeModel(GL10.GL_SMOOTH);

        pointLight=new PointLight();
        pointLight.setPosition(camera.position.x,camera.position.y+10,camera.position.z);
        pointLight.enable(gl,GL10.GL_LIGHT0);  // Enable the light
        ambientLight=new AmbientLight();
        dirLight=new DirectionalLight();
    }

    /**
     * Fog is used for fogging far away objects so that a terrorist walks from invisible to visible
     * @param gl
     */
    private void initFog(GL10 gl)
    {
        // With GL_EXP2 only the density counts; the start and end values apply to linear fog. At
        // density 0.01 the fog factor is exp(-(0.01*d)^2), so about 0.37 of an object's color
        // remains at 100 units and 0.14 at 140, the range where terrorists are dropped.
        gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_EXP2);
        gl.glFogfv(GL10.GL_FOG_COLOR, PC.makeFloatBuffer(new float[] { 0.8f, 0.8f, 0.8f, 1.0f }));
        gl.glFogf(GL10.GL_FOG_DENSITY, 0.01f);
        gl.glHint(GL10.GL_FOG_HINT, GL10.GL_NICEST);
        gl.glFogf(GL10.GL_FOG_START, 0.1f);
        gl.glFogf(GL10.GL_FOG_END, 100f);
        gl.glEnable(GL10.GL_FOG);
    }

    //==================================================== Called when the surface (screen or activity / app) changes size
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    	//==================================================== Reset the projection and modelview matrices
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The camera is rebuilt on each size change and shared through Engine.camera.
		// GLSurfaceView calls this before the first onDrawFrame, which depends on it.
		camera=new EulerCamera(0, Engine.CAMERA_HEIGHT, 2.0f,1.0f);
		// The aspect ratio here uses the surface size, while go2PerspectiveProjection uses the
		// display size.
		camera.init(45.0f, ((float)width)/height, 1.0f, 500.0f);
		camera.setAngles(0,0);
		Engine.camera=camera;

        //==================================================== Load all the lights
        initLights(gl);

        // The SoundPool and the sound ids are static, so they outlive this renderer and a new
        // surface does not load them again.
        if (sp == null)
        {
            // Up to 32 sounds can play at once.
            sp=new SoundPool(32, AudioManager.STREAM_MUSIC, 0);
        }
        if (sp != null)
        {
            // Resumes streams paused by autoPause.
            sp.autoResume();
        }
        if (sp != null)
        {
            // An id stays 0 until it is loaded. Loading runs in the background, so a play soon
            // after load may stay silent.
            if (explosionSound == 0)
            {
                explosionSound=sp.load(Engine.context, R.raw.squished, 1);
            }
            if (shootSound == 0)
            {
                shootSound=sp.load(Engine.context, R.raw.gunshot, 1);
            }
            if (collectSound == 0)
            {
                collectSound=sp.load(Engine.context, R.raw.collectpresent, 1);
            }
            if (explosionBombSound == 0)
            {
                explosionBombSound=sp.load(Engine.context, R.raw.explosion, 1);
            }
            if (clickSound == 0)
            {
                clickSound=sp.load(Engine.context, R.raw.click, 1);
            }
            if (hitSound == 0)
            {
                hitSound=sp.load(Engine.context, R.raw.ishit, 1);
            }
            if (beepSound == 0)
            {
                beepSound=sp.load(Engine.context, R.raw.beep, 1);
            }
            if (bombHasBeenPlantedSound == 0)
            {
                bombHasBeenPlantedSound=sp.load(Engine.context, R.raw.bomb_has_been_planted, 1);
            }
            if (bombHasBeenDefusedSound == 0)
            {
                bombHasBeenDefusedSound=sp.load(Engine.context, R.raw.bomb_has_been_defused, 1);
            }
            if (counterTerroristWinSound == 0)
            {
                counterTerroristWinSound=sp.load(Engine.context, R.raw.counter_terrorist_win, 1);
            }
            if (terroristWinSound == 0)
            {
                terroristWinSound=sp.load(Engine.context, R.raw.terrorist_win, 1);
            }

        }
    }

    //==================================================== Called when the OpenGL context is created or re-created
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        //==================================================== Enable textures
        gl.glEnable(GL10.GL_TEXTURE_2D);

        //==================================================== Set depth buffer to furthest
        gl.glClearDepthf(1.0f);
        //==================================================== Enable the depth buffer
        gl.glEnable(GL10.GL_DEPTH_TEST);
        //==================================================== Set the type of depth test
        gl.glDepthFunc(GL10.GL_LEQUAL);
        //==================================================== Force perspective correction method
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        //==================================================== Disable dithering
        gl.glDisable(GL10.GL_DITHER);

        // Everything that holds GL textures or buffers is built here, since a new GL context drops
        // all earlier ones.
        skybox = new Skybox(gl, 0, 0,0, 1);
        terrain = new Terrain(gl, 0, 0, 0, 1);

        //==================================================== Loading textures
        fireButton.loadAllTextures(gl, Engine.context);
        joystickBase.loadAllTextures(gl, Engine.context);
        joystickKnob.loadAllTextures(gl, Engine.context);
        muzzleFlash=new MuzzleFlash(gl, 0, 0, 0, 1);
        crossHair.loadAllTextures(gl, Engine.context);
        m16gunw=new GunM16w(gl);
        map=new Map(gl);
        arrowBlue=new ArrowBlue(gl);

        //==================================================== Loading the models
        ammoPickup=new AmmoPickup(gl,0,2,0,2);
        bomb=new Bomb(gl, 0,2,-150,5);
        buildingArray[0]=new Building(gl, -20, 2, -20, 1);
        buildingArray[1]=new Building(gl, 20, 2, -20, 1);
        buildingArray[2]=new Building(gl, -20, 2, 20, 1);
        buildingArray[3]=new Building(gl, 20, 2, 20, 1);
        treeArray[0]=new Tree(gl, -20, 4, -120, 1);
        treeArray[1]=new Tree(gl, 20, 4, -120, 1);
        treeArray[2]=new Tree(gl, -20, 4, -100, 1);
        treeArray[3]=new Tree(gl, 20, 4, -100, 1);
        arch=new Arch(gl, 0, 3, -20, 10);

		//==================================================== Create the terrorists with their weapons and bullets
        for (int i=0; i < terroristArray.length; i++)
        {
            Ak47 ak47=new Ak47(gl, 0, 1, -200, 0.5f);
            terroristArray[i]=new Terrorist(gl, -5, 1.7f, -200, 1.5f, ak47, i);
            // Terrorists start out of play, so the first doTerroristDrop places them ahead of the
            // camera.
            terroristArray[i].state=Terrorist.OUT_OF_PLAY;
            bulletTerroristArray[i]=new BulletTerrorist(gl, 200, 1.3f, 0, 0.05f);
            // Bullet i belongs to terrorist i.
            bulletTerroristArray[i].whoDoIbelongTo=terroristArray[i];
        }
        for (int i=0; i < explosionArray.length; i++)
        {
            explosionArray[i]=new Explosion(gl, 0, 2, 0, 1);
            // The id pairs explosion i with terrorist i in onDrawFrame.
            explosionArray[i].id=i;
        }

        circleRedArray[0]=new CircleRed(gl, -20, -20, terroristArray[0]);
        circleRedArray[1]=new CircleRed(gl, 20, -20, terroristArray[1]);
        circleRedArray[2]=new CircleRed(gl, -20, 20, terroristArray[2]);
        circlePurple=new CirclePurple(gl, 20, 20, bomb);
    }
}
