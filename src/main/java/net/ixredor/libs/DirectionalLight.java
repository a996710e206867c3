package net.ixredor.libs;

/**
 * A light from far away along one direction: to GL, a light whose position has w = 0 is a
 * direction toward the light.
 */
public class DirectionalLight extends PointLight {

	public DirectionalLight() {
		position[3] = 0;
	}

	/**
	 * The direction the light travels; GL is given its reverse.
	 */
	public void setDirection(float x, float y, float z) {
		// For example, a light shining straight down, (0, -1, 0), is placed at (0, 1, 0).
		setPosition(-x, -y, -z);
	}
}
