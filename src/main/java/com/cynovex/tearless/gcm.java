/*
 * Shows a message passed in the launching intent's "title", "message" and "type" extras on a
 * screen that wakes the device and appears over the lock screen. onCreate reads the extras, fills
 * the two text views and wires the two buttons. Start opens MainActivity and finishes this screen,
 * while Close and Back end the whole process.
 */
package com.cynovex.tearless;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class gcm extends Activity {
	public String mTitle;
	public String mContent;
	public String mType;
	public TextView txtTitle;
	public TextView txtContent;
	public Button close;
	public Button start;
	public Intent startIntent;
	public LinearLayout mLayout;
	
	@Override
	   public void onCreate(Bundle savedInstanceState) {
	   		super.onCreate(savedInstanceState);
	   		setContentView(R.layout.gcm);
	   		// These flags turn the screen on, keep it lit and show this window above the keyguard
	   		// while the message is visible.
	   		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	   	   |WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	   	   |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	   	   |WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			Intent intent = getIntent();
			mTitle = intent.getStringExtra("title");
			mContent = intent.getStringExtra("message");
			mType=intent.getStringExtra("type");
			// Comparing against the literal means a missing "type" extra (null) keeps the layout's
			// default background.
			if("9".equals(mType))
			{
				mLayout = findViewById(R.id.layout2);
				mLayout.setBackgroundResource(R.drawable.tearlessbg9);
			}
			close = findViewById(R.id.btnClose);
			start = findViewById(R.id.btnStart);
			close.setOnClickListener(onClickClose);
			start.setOnClickListener(onClickStart);
			txtTitle = findViewById(R.id.txtTitle);
			txtContent = findViewById(R.id.txtContent);
			txtTitle.setText(mTitle);
			txtContent.setText(mContent);
			// Built once here so the Start listener can reuse it. It carries none of the received
			// extras.
			startIntent=new Intent(this,MainActivity.class);
	   }
	   
	   public View.OnClickListener onClickClose = new View.OnClickListener(){
		   public void onClick(final View view) {
			   // Sends the task to the background, then kills this app's own process.
			   moveTaskToBack(true);
			   android.os.Process.killProcess(android.os.Process.myPid());
		   }
	   };
	   public View.OnClickListener onClickStart = new View.OnClickListener(){
		   public void onClick(final View view) {
			   startActivity(startIntent);
			   finish();
		   }
	   };
	   
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
		      // Back ends the whole app instead of only finishing this screen. Other keys fall
		      // through to the default handling.
		      if(keyCode == KeyEvent.KEYCODE_BACK) {
		    	  System.exit(0);
		    	  android.os.Process.killProcess(android.os.Process.myPid());    
		      }
		      return super.onKeyDown(keyCode, event);
		   }
}
