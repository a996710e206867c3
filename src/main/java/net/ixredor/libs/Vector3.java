package net.ixredor.libs;

/**
 * A point or direction in 3D. add, sub and mul change this vector and return it, so calls chain.
 */
public class Vector3 {
	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3(Vector3 other) {
		set(other);
	}

	/**
	 * Use cpy first when the original must survive add, sub or mul.
	 */
	public Vector3 cpy() {
		return new Vector3(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 other) {
		return set(other.x, other.y, other.z);
	}

	public Vector3 add(Vector3 other) {
		// This changes the vector itself, so (1, 2, 3).add((1, 1, 1)) leaves this vector at (2, 3,
		// 4).
		return set(x + other.x, y + other.y, z + other.z);
	}

	public Vector3 sub(Vector3 other) {
		return set(x - other.x, y - other.y, z - other.z);
	}

	public Vector3 mul(float scalar) {
		return set(x * scalar, y * scalar, z * scalar);
	}

	public float dist(Vector3 other) {
		float dx = x - other.x, dy = y - other.y, dz = z - other.z;
		// For example, (0, 0, 0) to (3, 4, 0) is 5.
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}
}
