package net.ixredor.libs;

import javax.microedition.khronos.opengles.GL10;

/**
 * The scene's ambient light, lighting every face alike.
 */
public class AmbientLight {
	float[] color = { 0.2f, 0.2f, 0.2f, 1.0f };

	public void setColor(float r, float g, float b, float a) {
		color = new float[] { r, g, b, a };
	}

	public void enable(GL10 gl) {
		// This is GL's global ambient light, tied to no light number, and applies to faces drawn
		// after this call.
		gl.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, color, 0);
	}
}
