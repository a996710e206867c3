/*
 * Places a bomb in the 3D scene, blinks a red light on it, hands it off to an explosion, waits out
 * a delay after the beeping stops and then unplants it, drawing all of this with OpenGL ES 1.x.
 * draw is the per-frame entry point. It acts only while the static isBombPlanted flag is true, and
 * then calls update before any rendering. update chooses one of three random spots once, consumes
 * the one-shot isBombExploding flag and counts frames for the blink and the clear-out. The static
 * fields are shared by every Bomb instance.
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

import net.ixredor.libs.AmbientLight;
import net.ixredor.libs.DirectionalLight;
import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.Material;
import net.ixredor.libs.PointLight;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Vector3;
import net.ixredor.libs.Vertices3;

public class Bomb extends DynamicGameObject3D {

    Vertices3 objectVertices;
    private int[] textures = new int[1];
    public boolean isShot = false;
    public boolean isOnGround = false;
    private float transY = 0.0f;
    private Random random = new Random();
    public boolean isResetAngle = false;
    private float fallingRotateAngle = 0.0f;
    public float yRotateAngle = 0.0f;
    Vector3 velocityVector;
    int lightOnCounter = 0;
    boolean isLightOn = true;
    public int countDown = 100;
    /**
     * Values for the static message field; reset and the unplanted branch of update both set it to
     * BOMB_NOT_PLANTED.
     */
    public static final int BOMB_DEFUSING = 0;
    public static final int BOMB_DEFUSED = 1;
    public static final int BOMB_PLANTED = 2;
    public static final int BOMB_NOT_PLANTED = 3;
    public static int message = BOMB_NOT_PLANTED;
    public static boolean isBombPlanted = false;
    /**
     * Static, so every Bomb shares one countdown; reset and the clear-out in update put it back to
     * 60.
     */
    public static int explodeCountdown = 60;
    public int curSec;
    public int prevSec;
    public int curSecs;
    public int prevSecs;
    public static int defuseCountdown = 5;

    public ExplosionBomb explosion;
    public BombRedLight bombRedLight;

    public boolean isRedLightOn = false;
    public int redLightOnCounter = 0;

    /**
     * Base scale and alpha of the first of the five red-light passes in draw; each later pass adds
     * 0.1 to the scale and takes 0.01 from the alpha.
     */
    private float redLightScale = 0.4f;
    private float redLightAlpha = 0.1f;

    public boolean isBombBeeping = false;

    public boolean isBombExploding = false;

    public boolean isBombDefused = false;

    /**
     * Counts update calls made while planted but no longer beeping; once it passes 50 the bomb
     * unplants itself.
     */
    private int defusedDelayCounter = 0;

    private boolean isExplosionPositionSet = false;

    /**
     * Set once the random spot has been chosen; neither reset nor the clear-out in update changes
     * it.
     */
    public boolean isInitialPositionSet = false;

    PointLight pointLight;

    AmbientLight ambientLight;

    Material material;

    DirectionalLight directionalLight;

    private GL10 gl;

    /**
     * Loads the mesh and texture at once, so a current GL context and Engine.context are needed.
     * The explosion starts at z -200 and the red light at the origin, and reset then moves the
     * bomb itself to z -200.
     */
    public Bomb(GL10 gl, float x, float y, float z, float radius) {
        super(x, y, z, radius);
        objectVertices = SerializedObjectLoader.load(gl, "gfx/bomb.ser");
        loadAllTextures(gl, Engine.context);
        this.gl = gl;

        pointLight = new PointLight();
        pointLight.setDiffuse(1.0f, 1.0f, 1.0f, 1.0f);
        material = new Material();
        explosion = new ExplosionBomb(gl, 0.0f, 2.0f, -200.0f, 1.0f);
        bombRedLight = new BombRedLight(gl, 0.0f, 2.0f, 0.0f, 1.0f);
        // Beeping is on from construction; only the explosion step in update turns it off, and
        // neither reset nor the clear-out turns it back on.
        isBombBeeping = true;

        reset();
    }

    /**
     * Returns the shared state to unplanted and moves the bomb to z -200; isBombPlanted,
     * explodeCountdown and message are static, so this affects every Bomb.
     */
    public void reset() {
        isBombPlanted = false;
        defusedDelayCounter = 0;
        position.z = -200.0f;
        explodeCountdown = 60;
        curSec = 0;
        prevSec = 0;
        isBombDefused = false;
        isExplosionPositionSet = false;
        message = BOMB_NOT_PLANTED;
    }

    public void update() {
        bounds.center.set(position);

        if (isBombPlanted) {
            // The spot is chosen only once, relative to the camera at that moment, so the bomb
            // stays put while the camera moves on.
            if (!isInitialPositionSet) {
                isInitialPositionSet = true;
                float distance = 90.0f;
                float cameraCurrentZPos = Engine.camera.position.z;
                // The three cases sit at x -3, 0 and 3, and 80, 90 and 100 units toward negative z
                // from the camera; with the camera at z -50, case 1 gives (0, 2, -140).
                switch (random.nextInt(3)) {
                    case 0:
                        position.set(new Vector3(-3.0f, 2.0f, cameraCurrentZPos - 80.0f));
                        break;
                    case 1:
                        position.set(new Vector3(0.0f, 2.0f, cameraCurrentZPos - distance));
                        break;
                    case 2:
                        position.set(new Vector3(3.0f, 2.0f, cameraCurrentZPos - 100.0f));
                        break;
                }
            }
        } else {
            message = BOMB_NOT_PLANTED;
        }

        // A one-shot request, cleared first so the explosion starts only once. The explosion must
        // copy the bomb's position before the bomb is moved to z -200, or it would start at the
        // moved spot.
        if (isBombExploding) {
            isBombExploding = false;
            explosion.position.set(position);
            position.z = -200.0f;
            explosion.isExploding = true;
            explosion.isExplosionComplete = false;
            explosion.alpha = 1.0f;
            explosion.blastRadius = 150.0f;
            // Stopping the beep is what lets the clear-out counter below start counting.
            isBombBeeping = false;
        }

        // The light is moved onto the bomb each frame. Its counter runs 1 to 21, and at 21 it
        // wraps to 0 and flips isRedLightOn, so the light changes state every 21 updates.
        if (isBombPlanted && isBombBeeping) {
            bombRedLight.position.set(position);
            redLightOnCounter++;
            if (redLightOnCounter > 20) {
                redLightOnCounter = 0;
                isRedLightOn = !isRedLightOn;
            }
        }

        if (isBombPlanted && !isBombBeeping) {
            isRedLightOn = false;
            defusedDelayCounter++;
        }

        // After 51 non-beeping updates the bomb unplants itself, clearing the same fields as reset
        // except position.z and message.
        if (defusedDelayCounter > 50) {
            defusedDelayCounter = 0;
            isBombPlanted = false;
            explodeCountdown = 60;
            curSec = 0;
            prevSec = 0;
            isBombDefused = false;
            isExplosionPositionSet = false;
        }
    }

    /**
     * Does nothing unless planted. update runs first so placement and timers are current, then the
     * bomb mesh, the explosion and the red-light glow each get their own matrix push and pop.
     */
    public void draw(GL10 gl) {
        if (isBombPlanted) {
            update();
            // These two draw calls run under the caller's current matrix, before the bomb's own
            // push.
            explosion.draw(gl);

            bombRedLight.draw(gl);

            gl.glPushMatrix();
            // apply self transformation matrix first
            if (EulerCamera.isCollided == false) {
                if (Engine.playerMovementAction == Engine.JOYSTICK_LEFT) {
                    velocityVector = getVelocityVector(
                            Engine.cameraSpeed,
                            Engine.rotatedAngle
                                    + Engine.playerRotateAngle
                                    - 90.0f,
                            Engine.camera.position);
                    velocityVector.mul(8.0f);
                    bounds.center.set(position.add(velocityVector));
                } else if (Engine.playerMovementAction == Engine.JOYSTICK_RIGHT) {
                    velocityVector = getVelocityVector(
                            Engine.cameraSpeed,
                            Engine.rotatedAngle
                                    + Engine.playerRotateAngle
                                    + 90.0f,
                            Engine.camera.position);
                    velocityVector.mul(8.0f);
                    bounds.center.set(position.add(velocityVector));
                } else if (Engine.playerMovementAction == Engine.JOYSTICK_FWD
                        || Engine.playerMovementAction == Engine.JOYSTICK_BACK) {
                    velocityVector = getVelocityVector(
                            -Engine.cameraSpeed,
                            Engine.rotatedAngle
                                    + Engine.playerRotateAngle,
                            Engine.camera.position);
                    velocityVector.mul(8.0f);
                    bounds.center.set(position.add(velocityVector));
                }
            } else {
                // When collided, only forward and back are handled and the step's x is zeroed,
                // leaving only z.
                if (Engine.playerMovementAction == Engine.JOYSTICK_FWD
                        || Engine.playerMovementAction == Engine.JOYSTICK_BACK) {
                    velocityVector = getVelocityVector(
                            -Engine.cameraSpeed,
                            Engine.rotatedAngle
                                    + Engine.playerRotateAngle,
                            Engine.camera.position);
                    velocityVector.x = 0.0f;
                    velocityVector.mul(8.0f);
                    bounds.center.set(position.add(velocityVector));
                }
            }

            // Translating before rotating and scaling makes the bomb spin and shrink about its own
            // position.
            gl.glTranslatef(position.x, position.y, position.z);
            // ... eventually scale it
            if (!explosion.isExploding) {
                // Turns 2 degrees per frame, wrapping at 360, so a full turn takes 180 frames.
                yRotateAngle += 2.0f;
                yRotateAngle %= 360.0f;
                gl.glRotatef(yRotateAngle, 0.0f, 1.0f, 0.0f);
                float scaleFactor = 0.4f;
                // Scales 0.4 on x and y but 0.2 on z.
                gl.glScalef(scaleFactor, scaleFactor, scaleFactor / 2.0f);
                // enable lighting
                gl.glEnable(GL10.GL_LIGHTING);

                // The point light sits 5 units above the bomb on GL_LIGHT6 and is disabled after
                // the mesh, but GL_LIGHTING itself stays enabled after this block.
                pointLight.setPosition(position.x, position.y + 5.0f, position.z);
                pointLight.enable(gl, GL10.GL_LIGHT6);

                material.enable(gl);
                // Set face rotation
                gl.glFrontFace(GL10.GL_CCW);

                gl.glEnable(GL10.GL_CULL_FACE);
                // Enable the vertex and texture state
                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

                // textures[0] was filled by loadAllTextures in the constructor.
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
                objectVertices.bind();
                objectVertices.draw(GL10.GL_TRIANGLES, 0, objectVertices.getNumVertices());
                objectVertices.unbind();

                // Disable the client state before leaving
                gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                pointLight.disable(gl);
            }
            gl.glPopMatrix();
            // Advanced and drawn only while the explosion reports isExploding; its scale and alpha
            // come from the ExplosionBomb fields.
            if (explosion.isExploding) {
                gl.glPushMatrix();
                explosion.update();
                gl.glTranslatef(explosion.position.x, explosion.position.y, explosion.position.z);
                gl.glScalef(explosion.radiusScale, explosion.radiusScale, explosion.radiusScale);
                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                // Alpha blending with depth testing off lets the translucent explosion draw over
                // geometry already in the depth buffer.
                gl.glEnable(GL10.GL_BLEND);

                //disable depth testing
                gl.glDisable(GL10.GL_DEPTH_TEST);
                gl.glColor4f(1.0f, 1.0f, 1.0f, explosion.alpha);
                explosion.draw(gl);

                //re-enable depth testing
                gl.glEnable(GL10.GL_DEPTH_TEST);
                // Colour returns to opaque white so later draws are not tinted by the explosion
                // alpha; blending stays enabled.
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                gl.glPopMatrix();
            }

            if (isRedLightOn) {
                gl.glPushMatrix();
                gl.glTranslatef(bombRedLight.position.x, bombRedLight.position.y, bombRedLight.position.z);
                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                gl.glEnable(GL10.GL_BLEND);
                //disable depth testing
                gl.glDisable(GL10.GL_DEPTH_TEST);

                // There is no push or pop between passes, so each glScalef multiplies the last.
                // Factors 0.4, 0.5, 0.6, 0.7 and 0.8 give total scales 0.4, 0.2, 0.12, 0.084 and
                // about 0.067, with alpha 0.1, 0.09, 0.08, 0.07 and 0.06.
                for (int i = 0; i < 5; i++) {
                    float scaleFactor = redLightScale + i * 0.1f;
                    float alpha = redLightAlpha - i * 0.01f;

                    gl.glScalef(scaleFactor, scaleFactor, scaleFactor);
                    gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
                    // bombRedLight.draw draws its mesh unlit and turns GL_LIGHTING on again before
                    // returning.
                    bombRedLight.draw(gl);
                }

                //re-enable depth testing
                gl.glEnable(GL10.GL_DEPTH_TEST);
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                gl.glPopMatrix();
            }
        }

    }

    /**
     * glGenTextures must run before loadTexture, which binds textures[n].
     */
    public void loadAllTextures(GL10 gl, Context context) {
        gl.glGenTextures(1, textures, 0);
        loadTexture(gl, "gfx/bomb.png", context, 0);
    }

    /**
     * Loads an asset image into textures[n] with nearest filtering and clamped edges; if opening
     * or decoding throws, the exception is only logged and bitmap stays null.
     */
    public void loadTexture(GL10 gl, String name, Context context, int n) {
        Bitmap bitmap = null;
        InputStream inputstream;
        try {
            inputstream = context.getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(inputstream);
            inputstream.close();
        } catch (Exception exception) {
            Log.d("b", "Exception: " + exception.toString());
        }

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[n]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE);

        // texImage2D copies the pixels into the bound GL texture, which is why the bitmap can be
        // recycled right after.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
    }

    /**
     * Builds a point step units from the camera along the heading, using -sin for x and -cos for
     * z, takes its offset from the camera with sub and scales it by 0.1. For step 2 and angle 90,
     * sin is 1 and cos 0, so the point is (cam.x - 2, 0, cam.z) and the offset before scaling has
     * x -2, z 0. A negative step flips the direction.
     */
    public static Vector3 getVelocityVector(
            float step, float angle,
            Vector3 cameraPosition) {
        float angleInRadians = (float) Math.toRadians(angle);
        float yDirection = 0.0f;
        float zDirection = (float) (step * (-Math.cos(angleInRadians)) + cameraPosition.z);
        float xDirection = (float) (step * (-Math.sin(angleInRadians)) + cameraPosition.x);
        Vector3 center = new Vector3(xDirection, yDirection, zDirection);
        Vector3 velocityVec = new Vector3(center.sub(cameraPosition).mul(0.1f));
        // center has y 0 rather than the camera's y, so the offset would carry minus the camera
        // height; zeroing y keeps the step on the ground plane.
        velocityVec.y = 0.0f;
        return velocityVec;
    }
}
