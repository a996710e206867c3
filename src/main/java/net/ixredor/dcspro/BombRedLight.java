/*
 * Draws the bomb's red light as a textured mesh with lighting off, so it shows at full brightness.
 * It applies no transform of its own: draw renders at whatever matrix the caller set up, and Bomb
 * translates and scales before calling it. draw also repeats the joystick bounds update used by
 * Bomb and Building, and getVelocityVector is the same ground-plane step helper.
 */
package net.ixredor.dcspro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Vector3;
import net.ixredor.libs.Vertices3;

public class BombRedLight extends DynamicGameObject3D {

    Vertices3 vertices;

    public int life = 0;
    public boolean isBulletShot = false;

    public boolean isExploding = false;
    public float alpha = 0.5f;
    public float radiusScale = 1.0f;
    private int[] textures = new int[1];
    private ByteBuffer indexBuffer;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    Vector3 velocityVector;

    /**
     * Loads mesh and texture at construction, so a current GL context and Engine.context are
     * needed.
     */
    public BombRedLight(GL10 gl, float x, float y, float z, float radius) {
        super(x, y, z, radius);
        vertices = SerializedObjectLoader.load(gl, "gfx/bomb_red_light.ser");
        loadAllTextures(gl, Engine.context);
    }

    /**
     * Empty; all per-frame work happens in draw.
     */
    public void update() {
    }

    /**
     * The step follows the same rules as in Bomb. While not collided, left and right use the
     * heading minus or plus 90 degrees and forward and back use the negated camera speed. The
     * result of position.add on the step becomes the bounds center.
     */
    public void draw(GL10 gl) {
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
            // When collided, only forward and back apply and the step's x is zeroed.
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
        // disable the lighting effects so that the light appears fully lit
        gl.glDisable(GL10.GL_LIGHTING);

        // draw the light
        gl.glFrontFace(GL10.GL_CCW);
        // culling enabled to save cycles
        gl.glEnable(GL10.GL_CULL_FACE);

        // Enable the vertex and texture state
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // The texture bound here was generated and uploaded by loadAllTextures in the constructor.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        vertices.bind();
        vertices.draw(GL10.GL_TRIANGLES, 0, vertices.getNumVertices());
        vertices.unbind();

        // Disable the client state before leaving
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // Lighting is switched back on whatever its state was before draw, and back-face culling
        // stays enabled.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // re-enable lights
        gl.glEnable(GL10.GL_LIGHTING);
    }

    /**
     * glGenTextures runs first because loadTexture binds textures[n].
     */
    public void loadAllTextures(GL10 gl, Context context) {
        gl.glGenTextures(1, textures, 0);
        loadTexture(gl, "gfx/bomb_red_light.png", context, 0);
    }

    /**
     * Same loader as in Bomb: nearest filtering and clamped edges; a failed open or decode is only
     * logged and leaves bitmap null.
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

        // The pixels are copied into GL here, which is why the bitmap can be recycled right after.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
    }

    /**
     * Gives a ground-plane step for a heading. A point step units from the camera along (-sin,
     * -cos) of angle is taken relative to the camera and scaled by 0.1, with y set to 0. For step
     * 1 and angle 0 that point is (cam.x, 0, cam.z - 1), an offset of z -1 before scaling.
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
        // center has y 0, not the camera's y, so without this the offset would carry minus the
        // camera height.
        velocityVec.y = 0.0f;
        return velocityVec;
    }
}
