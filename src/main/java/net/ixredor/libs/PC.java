package net.ixredor.libs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class PC {

	/**
	 * A direct, native-order buffer holding the array, positioned at 0 for GL to read.
	 */
	public static FloatBuffer makeFloatBuffer(float[] array) {
		// Four bytes per float, in direct, native-order memory for GL.
		FloatBuffer buffer = ByteBuffer.allocateDirect(array.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(array);
		// put leaves the position at the end, and GL reads from the position.
		buffer.position(0);
		return buffer;
	}
}
