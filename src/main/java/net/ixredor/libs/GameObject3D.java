package net.ixredor.libs;

/**
 * An object in the world: a position and a bounding sphere, both starting at (x, y, z).
 */
public class GameObject3D {
	public final Vector3 position;
	public final Sphere bounds;

	public GameObject3D(float x, float y, float z, float radius) {
		this.position = new Vector3(x, y, z);
		// The sphere's centre is a vector of its own, so moving position does not move bounds.
		this.bounds = new Sphere(x, y, z, radius);
	}
}
