/*
 * Robolectric tests for ShareActivity, each started with its text under the Message extra. They
 * cover the text it shows, the mail intents its two mail buttons wrap in a chooser, the Facebook
 * post and token reuse, and the way back to the game. Expected strings are read from Messages and
 * string resources, so the tests keep matching when those texts change.
 */
package com.taltetra.kuqFull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.android.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest
{
	private static ShareActivity share(String message)
	{
		Intent intent = new Intent().putExtra("Message", message);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	private static String shownText(ShareActivity activity)
	{
		return ((TextView) activity.findViewById(R.id.labelShareText)).getText().toString();
	}

	@Test
	public void showsTheGivenMessageOrTheDefault()
	{
		assertEquals("I solved it!", shownText(share("I solved it!")));
		// A null Message extra must fall back to the default share text from Messages.
		assertEquals(Messages.getString("ShareActivity.defaultShareMessage"), shownText(share(null)));
	}

	@Test
	public void mailButtonsOpenAChooserAroundTheMail()
	{
		ShareActivity activity = share("I solved it!");
		activity.recommendButtonClick(null);
		// The started intent is a chooser, and the mail itself travels as its EXTRA_INTENT.
		Intent recommend = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, recommend.getAction());
		assertEquals(activity.getString(R.string.email_title), recommend.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_text), recommend.getStringExtra(Intent.EXTRA_TEXT));
		// Recommending leaves the recipient open, while feedback below must address exactly one
		// fixed recipient.
		assertFalse(recommend.hasExtra(Intent.EXTRA_EMAIL));

		activity.feedbackButtonClick(null);
		Intent feedback = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { Messages.getString("ShareActivity.30") }, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(activity.getString(R.string.email_feedback_title), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_feedback_text), feedback.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookPostsTheMessageOnTheWallAndReusesTheStoredToken()
	{
		// AsyncTask work runs inline on the calling thread, so the post completes during the click
		// and only what is posted back to the main looper waits for the idle below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Facebook.wall is static and outlives single tests, so this test reads its post at the
		// size counted here instead of at index zero.
		int posts = Facebook.wall.size();
		ShareActivity activity = share("I solved it!");
		activity.facebookClick(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Messages.getString("ShareActivity.postOk"), ShadowToast.getTextOfLatestToast());
		Bundle post = Facebook.wall.get(posts);
		assertEquals("I solved it!", post.getString("message"));
		assertEquals(Messages.getString("ShareActivity.linkToIcon"), post.getString("picture"));
		assertEquals(Messages.getString("ShareActivity.AppName"), post.getString("caption"));
		assertEquals(Messages.getString("ShareActivity.LongAppName"), post.getString("description"));

		// The token the first click stored in the activity's own preferences must stay unchanged
		// while a second click still adds one more post.
		SharedPreferences prefs = activity.getPreferences(ShareActivity.MODE_PRIVATE);
		String token = prefs.getString("access_token", null);
		activity.facebookClick(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(posts + 2, Facebook.wall.size());
		assertEquals(token, prefs.getString("access_token", null));

		// A fresh ShareActivity, started after a token was stored, must still set up without
		// throwing.
		share("Again!");
	}

	@Test
	public void doNotShareGoesBackToTheGame()
	{
		ShareActivity activity = share("I solved it!");
		activity.doNotShare(null);
		assertEquals(kuquniversal.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
