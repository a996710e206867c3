package net.ixredor.libs;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * First-person camera turned by yaw and pitch in degrees. At yaw 0 and pitch 0 it looks down -z;
 * a positive yaw turns it to the left.
 */
public class EulerCamera extends GameObject3D {
	/**
	 * Whether the player has run into something; the world objects read it to hold still sideways.
	 */
	public static boolean isCollided = false;

	public float yaw, pitch;
	float fieldOfView, aspectRatio, near, far;
	final Vector3 direction = new Vector3();

	public EulerCamera(float x, float y, float z, float radius) {
		super(x, y, z, radius);
	}

	public void init(float fieldOfView, float aspectRatio, float near, float far) {
		this.fieldOfView = fieldOfView;
		this.aspectRatio = aspectRatio;
		this.near = near;
		this.far = far;
	}

	public void setAngles(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public Vector3 getPosition() {
		// This is the live vector, so changing it moves the camera.
		return position;
	}

	/**
	 * The unit view direction; the vector is filled anew on each call.
	 */
	public Vector3 getDirection() {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		// At yaw 90 and pitch 0 this gives (-1, 0, 0): the camera has turned left to face -x.
		return direction.set((float) (-Math.sin(yawRad) * Math.cos(pitchRad)), (float) Math.sin(pitchRad),
				(float) (-Math.cos(yawRad) * Math.cos(pitchRad)));
	}

	public void setMatrices(GL10 gl) {
		// Both matrices are rebuilt from identity on every call. init must run first: until then
		// fieldOfView, aspectRatio, near and far are all 0.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fieldOfView, aspectRatio, near, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// These undo the camera's own placement, so the values are negated and the order is
		// reversed: rotate first, then translate.
		gl.glRotatef(-pitch, 1, 0, 0);
		gl.glRotatef(-yaw, 0, 1, 0);
		gl.glTranslatef(-position.x, -position.y, -position.z);
	}
}
