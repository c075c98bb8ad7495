/*
 * Shows a splash layout and leaves it once at least MINIMUM_SPLASH_TIME milliseconds have passed
 * since onCreate, going to the intro screen or the game activity as AppUtils decides. Pausing
 * finishes the activity, so it is not returned to. A button, hidden at start, opens
 * CBFreischaltenActivity with the CBInstructions text. downloadCB fills CBInstructions over HTTP.
 * DownloadWebpageText shows the button only when that text is longer than one character and
 * AppUtils reports CB as not activated.
 */
package com.taltetra.kuqFull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SplashActivity extends Activity
{
	long							creationTime							= 0;
	public static final long		MINIMUM_SPLASH_TIME						= 1500;	// in
																					// millis
	public static final String		EXTRA_MESSAGE							= "com.taltetra.kuqFull.MESSAGE";
	
	public final boolean 			fullVersion = true;
	
	public String 					CBInstructions							= "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Uptime excludes deep sleep, which keeps it consistent with the measurement in
		// onPostResume.
		this.creationTime = SystemClock.uptimeMillis();

		this.setContentView(com.taltetra.kuqFull.R.layout.splash);
		
		AppUtils.initAppUtils(this);
		
		findViewById(R.id.cb_button).setVisibility(View.INVISIBLE);
		new DownloadWebpageText().execute();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	

	/**
	 * Makes a single read call, so the result holds at most len characters, and fewer if the
	 * stream delivers less in that one read.
	 */
	public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException
	{
		Reader reader = new InputStreamReader(stream, "UTF-8");
		char[] buffer = new char[len];
		int cnt = reader.read(buffer, 0, len);

		return new String(buffer, 0, cnt);
	}

	private class DownloadWebpageText extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPostExecute(String result)
		{
			// An empty result from a failed download leaves the button hidden.
			if (result.length()>1)
			{
				System.out.println(CBInstructions);
				
				if(AppUtils.getCBActivated()==false)
				{
					Button cb = findViewById(R.id.cb_button);
					cb.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected String doInBackground(String... param)
		{
			return downloadCB();
		}
	}
	
	private String downloadCB()
	{
		// Caps the downloaded text at 200 characters.
		int len = 200;
		try
		{
			URL getCBInstructions = new URL(System.getProperty("cb.url", "http://www.sample-vendor.example/cb_android_hello.txt"));
			final HttpURLConnection urlConnection = (HttpURLConnection) getCBInstructions.openConnection();
			// The response code is only printed; the body is read regardless.
			int response = urlConnection.getResponseCode();
			System.out.println("The response is: " + response);
			InputStream ins = new BufferedInputStream(urlConnection.getInputStream());
			String helloString;
			try
			{
				helloString = readIt(ins, len);
			}
			finally
			{
				ins.close();
				urlConnection.disconnect();
			}
			
			this.CBInstructions = helloString;
			return helloString;
		}
		catch (Exception e)
		{
			// Any failure falls through to the empty string below, which onPostExecute treats as
			// having no instructions.
			e.printStackTrace();
		}

		return "";
	}
	
	@Override
	protected void onPostResume()
	{
		super.onPostResume();

		// For example, if 400 ms have passed, the main activity starts after a further 1100 ms; at
		// 1600 ms it starts at once.
		Long elapsedTime = SystemClock.uptimeMillis() - this.creationTime;
		Long remainingSplashTime = MINIMUM_SPLASH_TIME - elapsedTime;
		if (remainingSplashTime > 0)
		{
			Handler h = new Handler();
			h.postDelayed(new Runnable()
			{
				public void run()
				{
					startMainActivity(null);
				}
			}, remainingSplashTime);

		}
		else
			// hide splash
			startMainActivity(null);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause()
	{
		// Starting the next activity pauses this one, which then finishes so Back does not return
		// to the splash.
		if (!isFinishing())
			finish();
		super.onPause();
	}

	public void startMainActivity(View v)
	{

		// The shown-count is incremented before launching, so AppUtils sees the updated count on
		// the next start.
		if(AppUtils.showIntroScreen())
		{
			AppUtils.incrementIntroScreenShown();
			Intent i = new Intent(getApplicationContext(), IntroActivity.class);
			startActivity(i);	
		}
		else
		{
			Intent i = new Intent(this, kuquniversal.class);
			this.startActivity(i);
		}
		
	}

	public void startCBFreischaltenActivity(View view)
	{
		Intent i = new Intent(getApplicationContext(), CBFreischaltenActivity.class);
		i.putExtra(EXTRA_MESSAGE, this.CBInstructions);
		// Request code 0 is the one onActivityResult checks.
		startActivityForResult(i, 0);
	}

	// Show the CB button again once the unlock activity returned OK
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 0)
		{
			if (resultCode == RESULT_OK)
			{
				Button cb = findViewById(R.id.cb_button);
				cb.setVisibility(View.VISIBLE);
			}

		}
	}
	

}
