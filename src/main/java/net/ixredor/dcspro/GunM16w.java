/*
 * Loads the first-person gun model and its texture once, then draws the gun each frame in front of
 * the viewer with a gentle vertical bob. The static ammo count and shot flag are shared with the
 * renderer, which spends a round and sets the flag on each fire-button press.
 */
package net.ixredor.dcspro;

import javax.microedition.khronos.opengles.GL10;

import net.ixredor.libs.Material;
import net.ixredor.libs.SerializedObjectLoader;
import net.ixredor.libs.Texture;
import net.ixredor.libs.Vertices3;

/**
 * Gun in the first person view
 *
 */
public class GunM16w
{
    Vertices3 objectVertices;
    Texture tTexture;
    Material material;
    /**
     * Stays true from the first frame of a press until the renderer sees the button released, so
     * each press fires at most one round.
     */
    public static boolean isShotSoundPlayed=false;
    public static int ammo=30;
    @SuppressWarnings("unused")
    private int[] textures=new int[1];
    float staticM16transY=0;

    public GunM16w(GL10 gl)
    {
        //=================================================== Load the model
        objectVertices=SerializedObjectLoader.load(gl, "gfx/m16.ser");
        tTexture=new Texture(gl,"gfx/m16_tex.jpg",Engine.context,false);
        material=new Material();
    }

    //=================================================== Draw the model
    public void draw(GL10 gl)
    {
        gl.glPushMatrix();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        // Resetting the modelview here drops the camera transform, so the gun stays fixed relative
        // to the view rather than the world.
        gl.glLoadIdentity();
        if(Engine.isFireButtonPressed &&ammo>0)
        {
            // While firing with ammo left, the gun sits 0.01 further right and 0.05 nearer the
            // viewer, giving a recoil nudge.
            gl.glTranslatef(0.31f,((float)Math.sin(staticM16transY)*0.05f)-0.5f, -1.45f);
        }
        else
        {
            gl.glTranslatef(0.30f,((float)Math.sin(staticM16transY)*0.05f)-0.5f, -1.50f);
        }
        gl.glRotatef(-85.0f, 0, 1, 0);
        gl.glScalef(0.2f, 0.2f, 0.2f);
        // The phase grows 0.05 per frame, so one full bob of ±0.05 takes about 126 frames (2π /
        // 0.05).
        staticM16transY+=0.05f;
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        material.enable(gl);
        tTexture.bind();
        objectVertices.bind();
        objectVertices.draw(GL10.GL_TRIANGLES, 0, objectVertices.getNumVertices());
        objectVertices.unbind();
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glPopMatrix();
    }
}
