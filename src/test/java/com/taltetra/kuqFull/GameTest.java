/*
 * Robolectric tests for the path from the intro button into the game activity kuquniversal, and
 * for how that activity treats the device's GL ES version. setGlEsVersion sets the version that
 * the ActivityManager shadow reports, and each test calls it before building the activity.
 */
package com.taltetra.kuqFull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private static void setGlEsVersion(int version)
	{
		ConfigurationInfo info = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
		// lower 16, so 0x20000 is 2.0 and 0x10001 is 1.1.
		info.reqGlEsVersion = version;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setDeviceConfigurationInfo(info);
	}

	@Test
	public void introButtonLeadsToTheGame()
	{
		IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
		intro.findViewById(R.id.intro_play).performClick();
		assertEquals(kuquniversal.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gameHostsTheEditTextAndGlViewThroughPauseAndResume()
	{
		setGlEsVersion(0x20000);
		ActivityController<kuquniversal> game = Robolectric.buildActivity(kuquniversal.class).setup();
		ViewGroup frame = game.get().findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) frame.getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(layout.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		// A pause and resume must leave the activity running, not finishing.
		game.pause().resume();
		assertFalse(game.get().isFinishing());

		// shareOnFacebook is called statically, yet its intent must show up on the created
		// activity, with the text under the Message extra.
		kuquniversal.shareOnFacebook("I solved it!");
		Intent share = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("I solved it!", share.getStringExtra("Message"));
	}

	@Test
	public void gameWithoutGles2Finishes()
	{
		// Version 1.1 is below 2.0, so the activity must already be finishing right after create.
		setGlEsVersion(0x10001);
		assertTrue(Robolectric.buildActivity(kuquniversal.class).create().get().isFinishing());
	}
}
