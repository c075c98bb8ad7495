/*
 * Hosts the cocos2d-x game. The native library "game" loads when the class loads. A FrameLayout
 * holds a Cocos2dxEditText and a GLES 2.0 Cocos2dxGLSurfaceView, and pause and resume are
 * forwarded to that view. If the device lacks GLES 2.0, the activity logs and finishes. The static
 * shareOnFacebook lets callers without an instance open ShareActivity with a message through the
 * static me reference, which onCreate sets.
 */
package com.taltetra.kuqFull;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.android.Facebook;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class kuquniversal extends Cocos2dxActivity
{

	

	private static final String	TOKEN			= "access_token";
	private static final String	EXPIRES			= "expires_in";
	private static final String	KEY				= "facebook-credentials";

	Facebook					facebook;

	private String				messageToPost;

	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	

	/**
	 * Assigned at the start of onCreate, even when the activity then finishes for lack of GLES
	 * 2.0.
	 */
	private static kuquniversal		me;
	
	private Cocos2dxGLSurfaceView mGLView;
	
	static {
		// Runs when the class is loaded, before any native method such as native_init_sqlite3 can
		// be called.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		me = this;
		// Checked before any GL view is created, since the view below requests an ES 2 context.
		if (detectOpenGLES20()) {
			// Get package name
			String packageName = getApplication().getPackageName();
			super.setPackageName(packageName);
			
			// FrameLayout
			ViewGroup.LayoutParams framelayout_params =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
											ViewGroup.LayoutParams.FILL_PARENT);
			FrameLayout framelayout = new FrameLayout(this);
			framelayout.setLayoutParams(framelayout_params); 

			// Cocos2dxEditText layout
			ViewGroup.LayoutParams edittext_layout_params =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
			// Added to the FrameLayout before the GL view, so the GL view is drawn on top of it;
			// setTextField later links the two.
			Cocos2dxEditText edittext= new Cocos2dxEditText(this);
			edittext.setLayoutParams(edittext_layout_params);

			// ...add to FrameLayout
			framelayout.addView(edittext);
			
			// Cocos2dxGLSurfaceView
			mGLView = new Cocos2dxGLSurfaceView(this);
			// ...add to FrameLayout
			framelayout.addView(mGLView);
			
			// Matches the version confirmed by detectOpenGLES20.
			mGLView.setEGLContextClientVersion(2);
			mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
			mGLView.setTextField(edittext);

			// Set framelayout as the content view
			setContentView(framelayout);
		} else {
			Log.d("activity", "FATAL, kann Kreuz und Quer nicht starten: don't support gles2.0");
			finish();
		}
	}

	// Invoke onPause of Cocos2dxGLSurfaceView while this activity pause
	@Override protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}

	// Invoke onResume of Cocos2dxGLSurfaceView while this activity resume
	@Override protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}

	public static native void native_init_sqlite3(AssetManager assetManager);
	
	private boolean detectOpenGLES20() {
		ActivityManager am =
			(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0 or
		// higher.
		return (info.reqGlEsVersion >= 0x20000);
	}


	/**
	 * Requires that an instance has already run onCreate, because me is null until then.
	 */
	public static void shareOnFacebook(final String message)
	{
		me._shareFB(message);
		
		
	}
	
	public void _shareFB(final String message)
	{
		// ShareActivity reads the "Message" extra in onCreate and shows its default text when it
		// is null.
		Intent i = new Intent(getApplicationContext(), ShareActivity.class);
		i.putExtra("Message", message);
		this.startActivity(i);	
	}
	
	private void showToast(String message)
	{
		Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
}
