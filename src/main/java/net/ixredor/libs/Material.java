/*
 * Stores ambient, diffuse and specular colours and, on enable, sets all three for both front and
 * back faces, so they apply to every face drawn until another material is enabled.
 */
package net.ixredor.libs;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fixed-function material for the faces drawn after enable.
 */
public class Material {
	float[] ambient = { 0.2f, 0.2f, 0.2f, 1.0f };
	float[] diffuse = { 1.0f, 1.0f, 1.0f, 1.0f };
	float[] specular = { 0.0f, 0.0f, 0.0f, 1.0f };

	/**
	 * Replaces the whole array; the new colour reaches GL only at the next enable.
	 */
	public void setDiffuse(float r, float g, float b, float a) {
		diffuse = new float[] { r, g, b, a };
	}

	public void enable(GL10 gl) {
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, ambient, 0);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, diffuse, 0);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, specular, 0);
	}
}
