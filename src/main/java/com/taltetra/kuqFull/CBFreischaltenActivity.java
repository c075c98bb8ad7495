/*
 * Shows the CB instructions passed as SplashActivity.EXTRA_MESSAGE. Its button returns RESULT_OK;
 * Back cancels. It unlocks nothing itself.
 */
package com.taltetra.kuqFull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CBFreischaltenActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cb_freischalten);
		((TextView) findViewById(R.id.cb_instructions)).setText(getIntent().getStringExtra(SplashActivity.EXTRA_MESSAGE));
	}

	public void confirm(View button)
	{
		setResult(RESULT_OK);
		finish();
	}
}
