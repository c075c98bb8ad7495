/*
 * Shows a message and offers ways to share it: an email chooser for recommending or sending
 * feedback, a post to the user's Facebook wall, or a return to the game activity. The message
 * comes from the "Message" intent extra, or a default string if that extra is absent. Facebook
 * posting first restores a saved access token and expiry from this activity's private preferences.
 * If the session is not valid, it runs the authorization dialog, whose completion saves the new
 * token and then posts. The post runs in an AsyncTask off the UI thread and reports its outcome
 * through a toast.
 */
package com.taltetra.kuqFull;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class ShareActivity extends Activity
{

	/**
	 * Set in onCreate; showToast reaches the UI thread through it, so toasts go to the most
	 * recently created ShareActivity.
	 */
	public static ShareActivity	me;

	private String				messageToPost;

	private SharedPreferences	mPrefs;
	Facebook					facebook;

	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	private static final String	TOKEN	= "access_token";
	private static final String	EXPIRES	= "expires_in";
	private static final String	KEY		= "facebook-credentials";

	/**
	 * Guards onActivityResult and onResume, because the facebook field is only created once
	 * facebookClick has run.
	 */
	private boolean				doFacebook	= false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		// kuquniversal._shareFB supplies this extra.
		String _message = getIntent().getStringExtra("Message");
		if (_message == null)
		{
			_message = Messages.getString("ShareActivity.defaultShareMessage");
		}
		this.messageToPost = _message;

		TextView messageTextView = this.findViewById(R.id.labelShareText);
		messageTextView.setText(_message);

		// Must be set before showToast can run, since showToast dereferences it.
		me = this;

		AppUtils.initAppUtils(me);

	}

	/**
	 * Null arguments are left out of the intent rather than sent as empty extras; the chooser lets
	 * the user pick the sending app.
	 */
	private void sendEmail(String str_to, String str_subject, String str_body)
	{
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("text/plain");
		if (str_to != null)
			email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { str_to });
		if (str_subject != null)
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, str_subject);
		if (str_body != null)
			email.putExtra(android.content.Intent.EXTRA_TEXT, str_body);
		startActivity(Intent.createChooser(email, AppUtils.resString(R.string.email_dialog_title)));
	}

	public void facebookDoPostOnWall()
	{

		// doInBackground reads messageToPost from the field directly; the passed array is not
		// consulted.
		new facebookDoPostOnWallTask().execute(new String[] { this.messageToPost });

	}

	/**
	 * Starts the game activity without finishing this one.
	 */
	public void doNotShare(View button)
	{
		Intent i = new Intent(this, kuquniversal.class);
		this.startActivity(i);
	}

	public void recommendButtonClick(View view)
	{
		// No recipient is passed, so the user fills in the address.
		sendEmail(null, AppUtils.resString(R.string.email_title), AppUtils.resString(R.string.email_text));
	}

	public void feedbackButtonClick(View view)
	{
		sendEmail(Messages.getString("ShareActivity.30"), AppUtils.resString(R.string.email_feedback_title), AppUtils
				.resString(R.string.email_feedback_text));
	}

	public void facebookClick(View view)
	{
		// A fresh Facebook object is made on each click, so any earlier session comes back only
		// through the stored preferences.
		this.facebook = new Facebook(Messages.getString("ShareActivity.facebookAppId"));

		doFacebook = true;

		this.mPrefs = this.getPreferences(MODE_PRIVATE);
		// Reads back the pair written in onComplete; an expiry of 0 means nothing was stored and is
		// not applied.
		String access_token = this.mPrefs.getString(TOKEN, null);
		long expires = this.mPrefs.getLong("access_expires", 0);

		if (access_token != null)
		{
			this.facebook.setAccessToken(access_token);
		}
		if (expires != 0)
		{
			this.facebook.setAccessExpires(expires);
		}

		// A restored, still valid session skips the dialog and posts at once.
		if (!this.facebook.isSessionValid())
		{
			this.facebook.authorize(this, PERMISSIONS, new Facebook.DialogListener()
			{

				@Override
				public void onComplete(Bundle values)
				{
					SharedPreferences.Editor editor = ShareActivity.this.mPrefs.edit();
					editor.putString(TOKEN, ShareActivity.this.facebook.getAccessToken());
					editor.putLong("access_expires", ShareActivity.this.facebook.getAccessExpires());
					// Committed synchronously before posting, so the next click finds the token
					// even if the post fails.
					editor.commit();

					facebookDoPostOnWall();

				}

				@Override
				public void onFacebookError(FacebookError e)
				{
				}

				@Override
				public void onError(DialogError e)
				{
				}

				@Override
				public void onCancel()
				{
				}
			});
		}
		else
		{
			facebookDoPostOnWall();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (doFacebook)
		{
			// The authorization dialog reports back through this result; forwarding it completes
			// the flow and fires the DialogListener given to authorize.
			this.facebook.authorizeCallback(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (doFacebook)
		{
			// After the first Facebook use, every resume asks the library to refresh the token if
			// it is close to expiring.
			this.facebook.extendAccessTokenIfNeeded(this, null);
		}
	}

	/**
	 * The request callbacks log a successful response or show a toast per failure type; the dialog
	 * callbacks do nothing.
	 */
	public class WallPostRequestListener implements AsyncFacebookRunner.RequestListener, Facebook.DialogListener
	{

		@Override
		public void onComplete(final String response, final Object state)
		{
			Log.d(Messages.getString("ShareActivity.7"), Messages.getString("ShareActivity.8") + response);
		}

		@Override
		public void onFacebookError(final FacebookError e, final Object state)
		{
			e.printStackTrace();
			showToast(Messages.getString("ShareActivity.9"));
		}

		@Override
		public void onFileNotFoundException(final FileNotFoundException e, final Object state)
		{
			e.printStackTrace();
			showToast(Messages.getString("ShareActivity.10"));
		}

		@Override
		public void onIOException(final IOException e, final Object state)
		{
			e.printStackTrace();
			showToast(Messages.getString("ShareActivity.11"));
		}

		@Override
		public void onMalformedURLException(final MalformedURLException e, final Object state)
		{
			e.printStackTrace();
			showToast(Messages.getString("ShareActivity.12"));
		}

		@Override
		public void onComplete(final Bundle values)
		{
		}

		@Override
		public void onFacebookError(final FacebookError e)
		{
		}

		@Override
		public void onCancel()
		{
		}

		@Override
		public void onError(final DialogError e)
		{
		}

	}

	private class facebookDoPostOnWallTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... strings)
		{
			// The message comes from the activity field; the other values are fixed strings from
			// Messages.
			final Bundle parameters = new Bundle();
			parameters.putString("message", ShareActivity.this.messageToPost);
			parameters.putString("picture", Messages.getString("ShareActivity.linkToIcon"));
			parameters.putString("caption", Messages.getString("ShareActivity.AppName"));
			parameters.putString("description", Messages.getString("ShareActivity.LongAppName"));

			String returnString;

			try
			{
				ShareActivity.this.facebook.request("me");
				String response = ShareActivity.this.facebook.request("me/feed", parameters, "POST");
				Log.d("Tests", "got response: " + response);
				// A null, empty or "false" response counts as failure and gives a fixed text; any
				// other response counts as success.
				if (response == null || response.equals("") || response.equals("false"))
				{
					returnString = "Blank response.";
				}
				else
				{
					returnString = Messages.getString("ShareActivity.postOk");
				}
			}
			catch (Exception e)
			{
				// Any exception from either request becomes the ShareActivity.29 message, so the
				// error is shown as a toast and does not propagate.
				e.printStackTrace();
				returnString = Messages.getString("ShareActivity.29");
			}

			return returnString;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
		}

		@Override
		protected void onPostExecute(String msg)
		{
			// Runs on the UI thread after doInBackground returns.
			ShareActivity.this.showToast(msg);
		}
	}

	private void showToast(String msg)
	{
		// Posting through runOnUiThread lets listener callbacks on background threads call
		// showToast as well.
		me.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast toast = Toast.makeText(me.getBaseContext(), msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
}
