/*
 * Draws a ground mesh that follows the camera on x and z at height zero, and scrolls its texture
 * to suggest motion. The constructor loads a serialized mesh, a texture and a material. Each draw
 * recenters on the camera and takes a movement step from getVelocityVector, using the joystick
 * direction and Engine's angles. It accumulates that step into the static scrollValueX and
 * scrollValueZ, wraps them and applies them as a texture-matrix translation. Finally it draws the
 * mesh's triangles and resets the texture matrix before returning to modelview.
 */
package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.DynamicGameObject3D;
import net.ixredor.libs.Material;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vector3;
import net.ixredor.libs.Vertices3;

public class Terrain extends DynamicGameObject3D  { 
    Texture tMip; 
    Material material;
    Vertices3 objectVertices;
	
	Vector3 velocityVector;
	public static float scrollValueZ =0.0f;
	public static float scrollValueX = 0.0f;
	float prevScrollValueZ;
	
    public Terrain(GL10 gl, float x, float y, float z, float radius) {
        super(x, y, z, radius);
        objectVertices 		= SerializedObjectLoader.load(gl, "gfx/terrain.ser");
        tMip 						= new Texture(gl, "gfx/terrain.jpg", Engine.context, true);    
        material 						= new Material();
    }

    public void draw(GL10 gl) {
    	// Copying the camera position keeps the mesh under the player at all times; zeroing y
    	// keeps it on the ground plane.
    	position.set(Engine.camera.position);
    	position.y=0.0f;
    	
        gl.glPushMatrix();
        
        	gl.glTranslatef(position.x, position.y, position.z);
        	gl.glScalef(4.0f, 1.0f, 4.0f);
        	
        	// Scroll the terrain texture through the texture matrix
            gl.glMatrixMode(GL10.GL_TEXTURE);
            // The texture matrix is cleared each frame, so the offset comes only from the stored
            // scroll values rather than piling up in GL.
            gl.glLoadIdentity();
            
            // Velocity Vector for camera movement
        	if(Engine.playerMovementAction==Engine.JOYSTICK_LEFT)
				velocityVector = getVelocityVector(Engine.cameraSpeed, Engine.rotatedAngle+Engine.playerRotateAngle+90f,Engine.camera.position); 
			else if(Engine.playerMovementAction==Engine.JOYSTICK_RIGHT)
				velocityVector = getVelocityVector(Engine.cameraSpeed, Engine.rotatedAngle+Engine.playerRotateAngle-90f,Engine.camera.position); 
			else
				velocityVector = getVelocityVector(Engine.cameraSpeed, Engine.rotatedAngle+Engine.playerRotateAngle, Engine.camera.position);
			  
        	prevScrollValueZ=scrollValueZ;
        	
        	// Limit scroll value range to keep texture scroll with camera
        	scrollValueX+=velocityVector.x*0.03;
        	// The step is scaled by 0.03 before it is added. For example, a z step of -0.5 moves
        	// the offset by -0.015 per frame.
        	scrollValueZ+=velocityVector.z*0.03;
        	
        	// An offset past ±1 wraps by one whole tile, which looks unchanged as the texture
        	// repeats, e.g. 0.98 + 0.05 gives 1.03, which becomes 0.03.
        	if(scrollValueX>1.0f||scrollValueX<-1.0f) scrollValueX %= 1.0f;
        	if(scrollValueZ>1.0f||scrollValueZ<-1.0f) scrollValueZ %= 1.0f;
        	
            // The X step shifts the texture's u coordinate and the Z step shifts its v coordinate.
            gl.glTranslatef(scrollValueX, scrollValueZ, 0);
        	
            gl.glFrontFace(GL10.GL_CCW);
            gl.glEnable(GL10.GL_CULL_FACE);
            
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            material.enable(gl);
            	
            	tMip.bind(); 
            	
            	objectVertices.bind();
            	objectVertices.draw(GL10.GL_TRIANGLES, 0, objectVertices.getNumVertices());
            	objectVertices.unbind();
                
	        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	        // Clearing the texture matrix while still in texture mode stops the scroll from
	        // shifting textures of anything drawn later.
	        gl.glLoadIdentity();  // Reset texture matrix
	        gl.glMatrixMode(GL10.GL_MODELVIEW);
	        gl.glLoadIdentity();
	        
        gl.glPopMatrix();
    }  
    /**
     * Builds a point at the given radius and heading around origin, subtracts origin and scales by
     * 0.1, which leaves the heading direction times a tenth of the radius. Angle 0 points along
     * -z. For example, radius 2 at 90 degrees gives x = -2 and z ≈ 0, so the result is about
     * (-0.2, 0, 0).
     */
    public static Vector3 getVelocityVector(float radius, float angleInDegrees, Vector3 origin) {
    	// Convert from degrees to radians via multiplication by PI/180        
    	float x = (float) (radius * -Math.sin(Math.toRadians(angleInDegrees)) + origin.x);
    	float y = 0.0f;
    	float z = (float) (radius * -Math.cos(Math.toRadians(angleInDegrees)) + origin.z);
    	Vector3 circle =  new Vector3(x,y,z);
    	Vector3 vector = new Vector3(circle.sub(origin).mul(0.1f));
    	// The circle point has y = 0, so subtracting origin leaves -origin.y × 0.1; this resets it
    	// to keep movement flat.
    	vector.y = 0.0f;
    	return vector;
    }
}
