/*
 * Draws a textured 6-unit cube as a building that wraps around the camera on a 360-unit tile. Each
 * frame, draw first moves the building by 360 on x or z when it is more than 180 units from the
 * camera on that axis. It then updates the bounds center from the joystick step and draws five
 * faces as separate triangle strips under one translation. The static pos refers to the position
 * object of the most recently built Building.
 */
package net.ixredor.dcspro;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.GameObject3D;
import net.ixredor.libs.PC;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector3;

public class Building extends GameObject3D {

    private ByteBuffer indexBuffer;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    Vector3 velocityVector;

    Texture tTexture;

    /**
     * Each face lists bottom-left, bottom-right, top-left, top-right as seen from outside the
     * cube, so a 4-vertex strip makes two counter-clockwise triangles matching GL_CCW.
     */
    private float vertices_front[] = {
        -3.0f, -3.0f, 3.0f, 3.0f, -3.0f, 3.0f,
        -3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f};

    private float vertices_right[] = {
        3.0f, -3.0f, 3.0f, 3.0f, -3.0f, -3.0f,
        3.0f, 3.0f, 3.0f, 3.0f, 3.0f, -3.0f};

    private float vertices_back[] = {
        3.0f, -3.0f, -3.0f, -3.0f, -3.0f, -3.0f,
        3.0f, 3.0f, -3.0f, -3.0f, 3.0f, -3.0f};

    private float vertices_left[] = {
        -3.0f, -3.0f, -3.0f, -3.0f, -3.0f, 3.0f,
        -3.0f, 3.0f, -3.0f, -3.0f, 3.0f, 3.0f};

    private float vertices_top[] = {
        -3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f,
        -3.0f, 3.0f, -3.0f, 3.0f, 3.0f, -3.0f};

    private float vertices_bottom[] = {
        -3.0f, -3.0f, -3.0f, 3.0f, -3.0f, -3.0f,
        -3.0f, -3.0f, 3.0f, 3.0f, -3.0f, 3.0f};

    /**
     * Texture coordinates shared by every face: v is 1 on the lower pair of vertices and 0 on the
     * upper pair.
     */
    private float texture[] = {
        0.0f, 1.0f, 1.0f, 1.0f,
        0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Set to the position reference in the constructor, so it follows that object; each new
     * Building replaces it.
     */
    public static Vector3 pos; // position of the building

    /**
     * Loads building1.jpg through Texture, so construction needs a current GL context.
     */
    public Building(GL10 gl, float x, float y, float z, float radius) {
        super(x, y, z, radius);
        tTexture = new Texture(gl, "gfx/building1.jpg", Engine.context, false);
        pos = position;
    }

    public void draw(GL10 gl) {
        gl.glPushMatrix();
        Vector3 cam = Engine.camera.position;

        // wrap the building around the camera within a 360 unit tile
        if ((position.z > cam.z) && (position.z - cam.z > 180.0f)) {
            position.z -= 360.0f;
        }
        if ((position.z < cam.z) && (cam.z - position.z > 180.0f)) {
            position.z += 360.0f;
        }

        if ((position.x > cam.x) && (position.x - cam.x > 180.0f)) {
            position.x -= 360.0f;
        }
        if ((position.x < cam.x) && (cam.x - position.x > 180.0f)) {
            position.x += 360.0f;
        }
        // The step follows the same rules as in Bomb and only feeds the bounds center through
        // position.add; collided frames keep forward and back only, with x zeroed.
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

        // Only a translation is applied, so the cube stays axis-aligned.
        gl.glTranslatef(position.x, position.y, position.z);

        gl.glFrontFace(GL10.GL_CCW);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // draw front side
        tTexture.bind();
        // PC.makeFloatBuffer wraps each vertex array for glVertexPointer before its strip is
        // drawn.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_front));
        // The texture coordinate pointer is set once and stays in effect for the later faces,
        // which share the same coordinates.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(texture));
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // draw right side
        tTexture.bind();
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_right));
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // draw back side
        tTexture.bind();
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_back));
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // draw left side
        tTexture.bind();
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_left));
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // draw top of cube
        tTexture.bind();
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, PC.makeFloatBuffer(vertices_top));
        // The top face is the last strip drawn; client state is turned off right after it.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glPopMatrix();
    }

    /**
     * Same step helper as in Bomb. For angle 180, sin is 0 and cos -1, so with step 1 the point is
     * (cam.x, 0, cam.z + 1), an offset of z +1 that scales to 0.1.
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
        // center has y 0 rather than the camera's y, so y is zeroed to keep the step flat.
        velocityVec.y = 0.0f;
        return velocityVec;
    }
}
