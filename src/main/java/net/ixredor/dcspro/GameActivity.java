/*
 * Hosts the GL game view and turns touches into input fields on Engine. The left half of the
 * screen takes movement swipes, the lower right area takes horizontal drags for turning, and a
 * strip above it on the far right presses fire. A Handler loop calls doTask about once a second to
 * refresh the status texts. The same loop ends the match once the player's health is gone or all
 * terrorists are hit, opening the report screen. onResume starts the loop and takes a wake lock,
 * and onPause stops both.
 */
package net.ixredor.dcspro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class GameActivity extends Activity{

	View gameView;
		
	GLSurfaceView gameSurfaceView;
	
	float CENTER_X;
	float CENTER_Y;
	float FIRE_X;
	float FIRE_Y;
	
	TextView tMessage;
	TextView tMessage2;
    TextView tStatus;
    
    PowerManager.WakeLock wakeLock;
    
    public static int time = 60;
    
    TimerHandler timerHandler = new TimerHandler();
    
    String sMsg;
    String sMsg2;
    String sStatus;
    
    float initialX, initialY;
	float initialRX, initialRY;
	
	int tx,ty;
	
	int highestUnlockedLevel = 1;
	
	float delta = 3.0f;
		
	int msgToggleCounter = 0;
	
    public void onCreate(Bundle savedInstanceState)
    {		
		// Set before super.onCreate, because the zone bounds below and other Engine code read this
		// display.
		Engine.display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    	
		// Window features must be requested before setContentView, which runs a few lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    	
    	WindowManager.LayoutParams.FLAG_FULLSCREEN );

		super.onCreate(savedInstanceState);
		
		gameView = LayoutInflater.from(this).inflate(R.layout.game, null);
		setContentView(gameView);
		
		gameView.setFocusable(true);
		gameView.setFocusableInTouchMode(true);
		gameView.requestFocus();
        		
		gameSurfaceView = (GLSurfaceView) findViewById(R.id.gamesurfaceview);
		gameSurfaceView.setRenderer(new GameRenderer());
		
		Engine.context = GameActivity.this;

		// Width/2 is integer division before the float store; on an 800x480 display CENTER_X is
		// 400, FIRE_X 720 and FIRE_Y 336.
		CENTER_X = Engine.display.getWidth()/2;
		CENTER_Y = Engine.display.getHeight()/2;
		    	
		FIRE_X =  Engine.display.getWidth() * 0.9f;
		FIRE_Y =  Engine.display.getHeight() * 0.7f;
    	
    	tMessage = (TextView)findViewById(R.id.tmessage1);
    	tMessage2 = (TextView)findViewById(R.id.tmessage2);
    	tStatus = (TextView)findViewById(R.id.tstatus);
    	
    	Engine.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
    	
    	// Runs the first refresh immediately and schedules the next through timerHandler.
    	doTask();
    }
    
    public boolean onTouchEvent(MotionEvent event) 
    {     
    	int numPointers = event.getPointerCount();
    	
    	// The action tested below belongs to the whole event, not to one pointer, so a down, move
    	// or up is applied to every pointer position that lies in the matching zone.
    	for (int pointerIdx = 0; pointerIdx < numPointers; pointerIdx++) 
    	{
    		float x = event.getX(pointerIdx);
    		float y = event.getY(pointerIdx);    	
	    	    	
    		// left half of the screen: movement swipes
    		if (x < CENTER_X) {    			
	    		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
	    			initialX = x;
	    			initialY = y;
	    		}
	    		
	    		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
	                // The direction counts only when one axis leads the other by more than delta.
	                // From (100,200) to (90,201): |dx| is 10 and |dy| is 1, and 10-1 = 9 > 3. Also
	                // initialX-x = 10 > 3, which gives JOYSTICK_LEFT. Moving upwards (y
	                // decreasing) gives FWD.
	                if(Math.abs(initialX - x) - Math.abs(initialY - y) > delta){
	                    if(initialX - x > delta){
	                    	Engine.playerMovementAction = Engine.JOYSTICK_LEFT;
	                    }
	                    else if (x - initialX > delta){
	                    	Engine.playerMovementAction = Engine.JOYSTICK_RIGHT;
	                    }
	                    else{
	                    	Engine.playerMovementAction = Engine.JOYSTICK_CENTER;
	                    }
	                }
	
	                else if(Math.abs(initialY - y) - Math.abs(initialX - x) > delta){
	                    if(initialY - y > delta){
	                    	Engine.playerMovementAction = Engine.JOYSTICK_FWD;
	                    }
	                    else if (y - initialY > delta){
	                    	Engine.playerMovementAction = Engine.JOYSTICK_BACK;
	                    }
	                    else{
	                    	Engine.playerMovementAction = Engine.JOYSTICK_CENTER;
	                    }
	                }
	            }
    		}    	

    		// Lifting the last finger anywhere stops movement, including a finger lifted outside
    		// the swipe zone.
    		if (event.getAction() == MotionEvent.ACTION_UP) {
    			Engine.playerMovementAction = Engine.JOYSTICK_CENTER;
            }    		

			if (x > CENTER_X && y > FIRE_Y) {
            
	    		if (event.getAction() == MotionEvent.ACTION_DOWN  || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
	    			initialRX = x;
	    			initialRY = y;
	    		}
	    		
	    		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_MOVE) {	
	                // Both branches store initialRX - x, so a drag to the left gives a positive
	                // angle and a drag to the right a negative one; from 600 to 550 the angle is
	                // 50.
	                if(initialRX - x > 0){
                    	Engine.playerRotateAngle = initialRX - x;
	                }
	                else if (x - initialRX > 0){
                    	Engine.playerRotateAngle = initialRX - x;
	                }
	                else{
                    	Engine.playerRotateAngle = 0;
	                }	                
	            }
	    		
		    	if (event.getAction() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
		    		// Folds the live drag angle into the lasting heading. Java's % keeps the sign,
		    		// so rotatedAngle stays between -360 and 360 rather than 0 to 360.
		    		Engine.rotatedAngle += Engine.playerRotateAngle;
		    		Engine.rotatedAngle %= 360f;
		    		Engine.playerRotateAngle = 0;
	            }    	    				    				
			}
            
            // The fire strip lies above FIRE_Y and the turn zone below it, so one touch point
            // cannot trigger both.
            if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_DOWN) && x > FIRE_X && y < FIRE_Y && !Engine.isFireButtonPressed) {    	        
            	Engine.isFireButtonPressed = true;            
            }      
            
    		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_UP) {    	        
    	        Engine.isFireButtonPressed = false;                    	    			    				
            }
    	}
    	
    	return true;
    }       
        
	private void doTask() {	
		
     	if (tStatus != null) {

    		// Builds the status text from shared game state every tick.
    		sStatus = "Ammo: " + GunM16w.ammo + "  Kills: " + Engine.numHits + "/" + Engine.maxTerrorists + "  Health: " +  Engine.health ;
    		
    		if (Bomb.message != Bomb.BOMB_PLANTED) {
				if (GunM16w.ammo > 0) {
					if(AmmoPickup.isAvailable) {
						sMsg  = "COLLECT THE AMMO";
					}
					else {
						sMsg  = "fps: " + Engine.fps;
					}
				}
				else {
					sMsg  = "OUT OF AMMO";
				}
    			
				switch(Bomb.message) {
					case Bomb.BOMB_DEFUSING:
						
						sMsg2 = "DEFUSING BOMB: " + Bomb.defuseCountdown +  " s";
						break;									
						
					case Bomb.BOMB_DEFUSED:
						
						sMsg2 = "BOMB HAS BEEN DEFUSED";
						break;									

					case Bomb.BOMB_NOT_PLANTED:
						
						sMsg2 = "";
						break;									
					}
    			}
    			else {
    			
				// Cycles the hint: counts 1 and 2 show the first text and count 3 the second. At
				// count 4 the counter resets and sMsg keeps the second text, so each hint shows
				// for about two ticks.
				msgToggleCounter++;
				
				if (msgToggleCounter <= 2) {
					sMsg  = "Find the Bomb & defuse it";    			
				}
				else if (msgToggleCounter < 4) {
					sMsg  = "To defuse, stand near it for 5 secs";    			
				}
				else {
					msgToggleCounter = 0;    			
				}
				
				sMsg2 = "EXPLOSION IN: " + Bomb.explodeCountdown + " s";	
    		}
    		
			tStatus.setText(sStatus);
			tMessage.setText(sMsg);	
			tMessage2.setText(sMsg2);	
		}
     	// Rescheduling here keeps the loop going: handleMessage calls doTask, and doTask calls
     	// sleep again.
     	timerHandler.sleep(1000);       
	}   
        
	protected void onResume () {
		
		// The wake lock taken here is released in onPause, so these two calls stay paired.
		time = 60;
		wakeLock.acquire();
		timerHandler.sleep(1000);
		super.onResume();
		gameSurfaceView.onResume();
	}

	protected void onPause () {
		
		if (Engine.isMusicOn) {
			stopMusic();
		}		
		wakeLock.release();
		// Drops the pending tick so doTask does not run while paused; onResume restarts it.
		timerHandler.removeMessages(0);
		super.onPause();
		gameSurfaceView.onPause();
	}     
	
	public void stopMusic() {		
		try {				 				
			Intent bgmusic = new Intent(Engine.context, SFMusic.class);
			Engine.context.stopService(bgmusic);
			if (Engine.musicThread != null) Engine.musicThread.interrupt();
	
			// Sets soundPool to null after release so a later call does not release it twice.
			if (Engine.soundPool != null) {
				Engine.soundPool.release();
				Engine.soundPool = null;
			}
		}
		catch (Exception e) {
			Log.d("b" ,e.toString());
		}
		
	}
	
    class TimerHandler extends Handler 
    {
    	@Override
    	public void handleMessage(Message msg) {
    		doTask();    		
    	}

    	public void sleep(long delayMillis) 
    	{
    		// Clears any pending tick first, so calls from onResume and doTask never leave two
    		// loops running.
    		this.removeMessages(0);
    		if (Engine.health > 0 && Engine.numHits < Engine.maxTerrorists) {
    			sendMessageDelayed(obtainMessage(0), delayMillis);    
    		}
    		
    		if (Engine.health <= 0 || Engine.numHits >= Engine.maxTerrorists) {    			
    			// If health is gone, only the terrorist-win sound plays, even when all kills were
    			// also reached.
    			if (Engine.health > 0 && Engine.numHits >= Engine.maxTerrorists) {
    				GameRenderer.sp.play(GameRenderer.counterTerroristWinSound, 1, 1, 1, 0, 1);
    			}
    			if (Engine.health <= 0) {
    				GameRenderer.sp.play(GameRenderer.terroristWinSound, 1, 1, 1, 0, 1);
    			}
    			Engine.whichReport = Engine.POSTGAME;
    			Intent report= new Intent(GameActivity.this.getApplicationContext(), ReportActivity.class);
    			startActivity(report);    				
    			finish();
    			overridePendingTransition(R.layout.fadein, R.layout.fadeout);	    		
    		}
    	}
    }   
}
