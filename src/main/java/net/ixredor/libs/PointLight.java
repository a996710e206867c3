package net.ixredor.libs;

import javax.microedition.khronos.opengles.GL10;

/**
 * A light shining from a position in every direction, on the GL light that enable is given.
 */
public class PointLight {
	float[] ambient = { 0.2f, 0.2f, 0.2f, 1.0f };
	float[] diffuse = { 1.0f, 1.0f, 1.0f, 1.0f };
	float[] specular = { 0.0f, 0.0f, 0.0f, 1.0f };
	// w = 1 makes GL treat it as a position; DirectionalLight sets it to 0.
	float[] position = { 0, 0, 0, 1 };
	/**
	 * Kept so disable needs no id. It is 0 until enable has run.
	 */
	int lastLightId = 0;

	public void setAmbient(float r, float g, float b, float a) {
		ambient = new float[] { r, g, b, a };
	}

	public void setDiffuse(float r, float g, float b, float a) {
		diffuse = new float[] { r, g, b, a };
	}

	public void setPosition(float x, float y, float z) {
		// w is left alone, so a DirectionalLight keeps w = 0.
		position[0] = x;
		position[1] = y;
		position[2] = z;
	}

	public void enable(GL10 gl, int lightId) {
		gl.glEnable(lightId);
		gl.glLightfv(lightId, GL10.GL_AMBIENT, ambient, 0);
		gl.glLightfv(lightId, GL10.GL_DIFFUSE, diffuse, 0);
		gl.glLightfv(lightId, GL10.GL_SPECULAR, specular, 0);
		// GL transforms the position by the modelview matrix current at this call. Enabling after
		// the camera's matrices are set keeps the light fixed in the world.
		gl.glLightfv(lightId, GL10.GL_POSITION, position, 0);
		lastLightId = lightId;
	}

	public void disable(GL10 gl) {
		gl.glDisable(lastLightId);
	}
}
