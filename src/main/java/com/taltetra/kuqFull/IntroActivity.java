/*
 * Shows a short intro; its button leads on to the game activity.
 */
package com.taltetra.kuqFull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class IntroActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
	}

	public void startGame(View button)
	{
		startActivity(new Intent(this, kuquniversal.class));
		finish();
	}
}
