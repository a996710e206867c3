/*
 * Decodes an asset image into a Bitmap, creates one GL texture name, binds it, sets filtering and
 * wrapping, and uploads the image as level 0 and, when mipmapped, each halved level after it. The
 * GL10 is kept so bind can make this texture current again later. Each Bitmap is recycled once it
 * has been uploaded and, for mipmaps, scaled down.
 */
package net.ixredor.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture loaded from an image in the assets. It repeats across texture coordinates beyond
 * 0..1 unless clampToEdge is set; a mipmapped texture gets every level down to 1x1.
 */
public class Texture {
	final GL10 gl;
	int textureId;

	public Texture(GL10 gl, String fileName, Context context, boolean mipmapped) {
		this(gl, fileName, context, mipmapped, false);
	}

	public Texture(GL10 gl, String fileName, Context context, boolean mipmapped, boolean clampToEdge) {
		this.gl = gl;
		Bitmap bitmap;
		// A failure to open or read the asset is rethrown unchecked, naming the file.
		try {
			InputStream in = context.getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];
		// The parameter and upload calls act on whichever texture is bound, so binding must come
		// first.
		bind();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				mipmapped ? GL10.GL_LINEAR_MIPMAP_NEAREST : GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		int wrap = clampToEdge ? GL10.GL_CLAMP_TO_EDGE : GL10.GL_REPEAT;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		int level = 0;
		// Each pass halves both sides but never below 1: 64x16 gives 32x8, 16x4, 8x2, 4x1, 2x1 and
		// 1x1 as levels 1 to 6.
		while (mipmapped && (bitmap.getWidth() > 1 || bitmap.getHeight() > 1)) {
			Bitmap smaller = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
					Math.max(1, bitmap.getHeight() / 2), true);
			// The larger level is freed only after its scaled copy exists; the last level is freed
			// after the loop.
			bitmap.recycle();
			bitmap = smaller;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, ++level, bitmap, 0);
		}
		bitmap.recycle();
	}

	public void bind() {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
