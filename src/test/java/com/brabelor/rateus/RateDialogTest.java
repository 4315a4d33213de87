/*
 * Drives the rating screen under Robolectric as a user would and checks where each rating leads.
 * The helper submit starts the screen with the package name, app name and feedback label as
 * extras, sets the stars and the comment, and presses submit. Each test then reads the latest
 * toast, the next started activity and whether the screen is finishing. A zero rating only warns,
 * four stars open the store page for the package, and two stars compose an email that carries the
 * rating and the comment.
 */
package com.brabelor.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galbelix.vithupavliabhangvani.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

	/**
	 * Returns the screen after the click so the tests can inspect what it started. setup() takes
	 * the screen through create, start and resume, so its views exist before findViewById runs.
	 */
	private RateDialog submit(float stars, String comment) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateDialog.class)
				.putExtra("packagename", "com.example.songs")
				.putExtra("Appname", "Songs")
				.putExtra("FeedbackString", "Feedback & Rating");
		RateDialog dialog = Robolectric.buildActivity(RateDialog.class, intent).setup().get();
		((RatingBar) dialog.findViewById(R.id.xrtbrRating)).setRating(stars);
		((EditText) dialog.findViewById(R.id.xedtxtComment)).setText(comment);
		dialog.findViewById(R.id.xbtnSubmit).performClick();
		return dialog;
	}

	@Test
	public void noRatingSaysSo() {
		// Zero stars with an empty comment: the screen must stay open and start nothing.
		RateDialog dialog = submit(0, "");
		assertEquals("Please choose a rating.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void goodRatingOpensStore() {
		RateDialog dialog = submit(4, "");
		Intent store = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is built from the "packagename" extra, com.example.songs.
		assertEquals("market://details?id=com.example.songs", store.getDataString());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void lowRatingMailsComment() {
		RateDialog dialog = submit(2, "Needs more songs");
		Intent mail = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		// The subject joins the "Appname" and "FeedbackString" extras with one space: "Songs" + "
		// " + "Feedback & Rating".
		assertEquals("Songs Feedback & Rating", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is checked with contains only, so other text around the rating line and the
		// comment is allowed.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Rating: 2 of 5"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Needs more songs"));
	}
}
