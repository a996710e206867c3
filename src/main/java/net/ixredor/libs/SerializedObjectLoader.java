/*
 * Reads one serialized V3DA mesh from an app asset and copies its vertex data into a new Vertices3
 * for the given GL10.
 */
package net.ixredor.libs;

import com.blogspot.zandroidgames.smc.V3DA;

import java.io.ObjectInputStream;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.dcspro.Engine;

public class SerializedObjectLoader {

	
	public static Vertices3 load(GL10 gl, String file){
		V3DA v3da = null;
		try{
			ObjectInputStream ois = new ObjectInputStream(Engine.context.getAssets().open(file));
			v3da = (V3DA) ois.readObject();
			ois.close();
		}catch(Exception ex){
			// Any read or cast failure becomes an unchecked exception that names the asset file.
			throw new RuntimeException("Cannot load model " + file, ex);
		}
		Vertices3 model = new Vertices3(gl, v3da.maxVertices, 0, false, v3da.hasTexCoords, v3da.hasNormals);
		// Uploads the whole vertex array, from offset 0 to its full length.
		model.setVertices(v3da.vertices, 0, v3da.vertices.length);
		return model;
	}
}
