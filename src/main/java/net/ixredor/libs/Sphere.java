package net.ixredor.libs;

/**
 * Bounding sphere of a GameObject3D.
 */
public class Sphere {
	public final Vector3 center;
	/**
	 * Unlike center, the radius is not final and may change after construction.
	 */
	public float radius;

	public Sphere(float x, float y, float z, float radius) {
		this.center = new Vector3(x, y, z);
		this.radius = radius;
	}
}
