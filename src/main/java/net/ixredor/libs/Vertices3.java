/*
 * Packs interleaved vertex data into a direct, native-order float buffer sized for maxVertices.
 * setVertices fills it, bind points each enabled GL client array at its float offset within one
 * shared stride, draw issues glDrawArrays, and unbind turns the optional arrays off again. bind
 * must come before draw, and the count from getNumVertices follows the last setVertices.
 */
package net.ixredor.libs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A vertex array for glDrawArrays. Each vertex holds x, y, z, then r, g, b, a, then u, v, then
 * nx, ny, nz, each group only where its flag is set. No caller hands in indices, so maxIndices
 * reserves nothing.
 */
public class Vertices3 {
	final GL10 gl;
	final boolean hasColor;
	final boolean hasTexCoords;
	final boolean hasNormals;
	final int vertexSize;
	final FloatBuffer vertices;

	public Vertices3(GL10 gl, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords,
			boolean hasNormals) {
		this.gl = gl;
		this.hasColor = hasColor;
		this.hasTexCoords = hasTexCoords;
		this.hasNormals = hasNormals;
		// Stride in bytes: colour and normals without texture coordinates give (3 + 4 + 3) * 4 =
		// 40.
		this.vertexSize = (3 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0) + (hasNormals ? 3 : 0)) * 4;
		this.vertices = ByteBuffer.allocateDirect(maxVertices * vertexSize).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
	}

	public void setVertices(float[] vertices, int offset, int length) {
		this.vertices.clear();
		// length is in floats; more than the buffer holds throws BufferOverflowException.
		this.vertices.put(vertices, offset, length);
		// flip sets the limit to the floats just written, which getNumVertices reads.
		this.vertices.flip();
	}

	public void bind() {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, vertexSize, vertices);
		int offset = 3;
		if (hasColor) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			// Pointer calls take the buffer's current position as the attribute's start, so it is
			// moved to each attribute's float offset before its call.
			vertices.position(offset);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
			offset += 4;
		}
		if (hasTexCoords) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			vertices.position(offset);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
			offset += 2;
		}
		if (hasNormals) {
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			vertices.position(offset);
			gl.glNormalPointer(GL10.GL_FLOAT, vertexSize, vertices);
		}
		// Back to 0 so later reads of the buffer start at the first vertex.
		vertices.position(0);
	}

	public void draw(int primitiveType, int offset, int numVertices) {
		gl.glDrawArrays(primitiveType, offset, numVertices);
	}

	public void unbind() {
		if (hasColor) {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
		if (hasTexCoords) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		if (hasNormals) {
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}
	}

	public int getNumVertices() {
		// limit counts floats; with a 40-byte stride (10 floats per vertex) a limit of 40 gives 4
		// vertices.
		return vertices.limit() / (vertexSize / 4);
	}
}
