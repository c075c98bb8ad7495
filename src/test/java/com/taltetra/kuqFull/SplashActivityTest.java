/*
 * Robolectric tests for the launcher SplashActivity. After MINIMUM_SPLASH_TIME it must open the
 * intro on the first MAX_INTRO_SCREEN_SHOWN starts and the game after that, and it must show the
 * unlock button only when instructions come from the address in the cb.url system property. A
 * local HttpServer serves those instructions, and tests without a server leave cb.url at loopback
 * port 1, which they treat as giving no instructions.
 */
package com.taltetra.kuqFull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
	private HttpServer	server;

	@Before
	public void setUp()
	{
		// AsyncTask work runs inline, so a task's background part completes as soon as the task
		// starts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		System.setProperty("cb.url", "http://127.0.0.1:1/cb.txt");
	}

	@After
	public void tearDown()
	{
		if (server != null)
			server.stop(0);
	}

	private void serve(String body) throws Exception
	{
		// Port 0 lets the system choose a free port, which is read back below into cb.url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cb.txt", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("cb.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/cb.txt");
	}

	/** Starts the launcher, lets the splash time pass and returns the screen it opened. */
	private Intent launch(ActivityController<SplashActivity> splash)
	{
		splash.setup();
		// Idling the main looper for the full splash time runs whatever the activity posted for
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.MINIMUM_SPLASH_TIME));
		return shadowOf(splash.get()).getNextStartedActivity();
	}

	@Test
	public void launcherShowsIntroOnFirstStartsThenTheGame()
	{
		ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
		// Idling to one millisecond before creationTime plus the splash time must start nothing,
		// and the final millisecond must open the intro.
		long due = first.get().creationTime + SplashActivity.MINIMUM_SPLASH_TIME;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due - 1 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(first.get()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(IntroActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
		// Once the intro has started, pausing must leave the launcher finishing.
		first.pause();
		assertTrue(first.get().isFinishing());

		// Counting the launch above, MAX_INTRO_SCREEN_SHOWN launches must show the intro. With 3,
		// launches one to three open the intro and the fourth opens the game.
		for (int i = 1; i < AppUtils.MAX_INTRO_SCREEN_SHOWN; i++)
			assertEquals(IntroActivity.class.getName(), launch(Robolectric.buildActivity(SplashActivity.class)).getComponent().getClassName());
		assertEquals(kuquniversal.class.getName(), launch(Robolectric.buildActivity(SplashActivity.class)).getComponent().getClassName());
	}

	@Test
	public void servedInstructionsShowTheUnlockButtonThatOpensTheUnlockScreen() throws Exception
	{
		serve("Send the code to unlock.");
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
		launch(splash);
		View button = splash.get().findViewById(R.id.cb_button);
		assertEquals(View.VISIBLE, button.getVisibility());

		button.performClick();
		// The button starts the unlock screen for a result and passes the served text as
		// EXTRA_MESSAGE.
		Intent unlock = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
		assertEquals(CBFreischaltenActivity.class.getName(), unlock.getComponent().getClassName());
		assertEquals("Send the code to unlock.", unlock.getStringExtra(SplashActivity.EXTRA_MESSAGE));

		// The unlock screen is built from the same intent the launcher sent, so both sides of the
		// hand-off are checked.
		ActivityController<CBFreischaltenActivity> screen = Robolectric.buildActivity(CBFreischaltenActivity.class, unlock).setup();
		assertEquals("Send the code to unlock.", ((TextView) screen.get().findViewById(R.id.cb_instructions)).getText().toString());
		screen.get().findViewById(R.id.cb_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void noInstructionsLeaveTheButtonHiddenUntilTheUnlockScreenReturnsOk() throws Exception
	{
		ActivityController<SplashActivity> noServer = Robolectric.buildActivity(SplashActivity.class);
		launch(noServer);
		assertEquals(View.INVISIBLE, noServer.get().findViewById(R.id.cb_button).getVisibility());

		// A one-character body must still leave the button hidden.
		serve("x");
		ActivityController<SplashActivity> oneCharacter = Robolectric.buildActivity(SplashActivity.class);
		launch(oneCharacter);
		View button = oneCharacter.get().findViewById(R.id.cb_button);
		assertEquals(View.INVISIBLE, button.getVisibility());

		// A cancelled result must change nothing, while RESULT_OK must make the button visible.
		oneCharacter.get().onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals(View.INVISIBLE, button.getVisibility());
		oneCharacter.get().onActivityResult(0, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, button.getVisibility());
	}
}
