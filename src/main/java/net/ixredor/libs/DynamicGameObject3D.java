package net.ixredor.libs;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GameObject3D that moves; subclasses override update and draw as they need them.
 */
public class DynamicGameObject3D extends GameObject3D {
	public final Vector3 velocity = new Vector3();

	public DynamicGameObject3D(float x, float y, float z, float radius) {
		super(x, y, z, radius);
	}

	/**
	 * Empty here, so a subclass that neither moves nor draws needs no override.
	 */
	public void update() {
	}

	public void draw(GL10 gl) {
	}
}
