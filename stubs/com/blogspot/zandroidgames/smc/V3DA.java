package com.blogspot.zandroidgames.smc;

import java.io.Serializable;

/**
 * Stand-in for the model converter's format: what every assets/gfx/*.ser file holds. vertices is
 * laid out as net.ixredor.libs.Vertices3 takes it: x, y, z, then u, v where hasTexCoords, then
 * nx, ny, nz where hasNormals, for each of maxVertices vertices.
 */
public class V3DA implements Serializable {
	private static final long serialVersionUID = 1L;

	public int maxVertices;
	public boolean hasTexCoords;
	public boolean hasNormals;
	public float[] vertices;
}
