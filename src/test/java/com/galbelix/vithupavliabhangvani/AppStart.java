package com.galbelix.vithupavliabhangvani;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as a phone would: the launcher screen first, then each
 * screen the app opens. The host's part only: the user grants the permissions and answers each
 * dialog (the first-start quality dialog with 3G/Wi-Fi, the others with their first button); each
 * screen and dialog is saved as a picture under target/screens/ and its name printed. Run it with
 * the content server of stubs/server serving (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Relative to the working directory the test runs in.
	 */
	private final File screens = new File("target/screens");
	private int iShot;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// An installed app is signed.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b0c") };
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screens.mkdirs();
		// A phone's runtime sets up its native file and buffer access once, when it starts. The
		// host does it on first use and breaks when several threads (the image loader's pool) come
		// first at once, so the first decode from a file is done here, on the main thread.
		File first = new File(app.getCacheDir(), "first.png");
		try (FileOutputStream out = new FileOutputStream(first)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Only the decode matters here; its result is unused.
		BitmapFactory.decodeFile(first.getPath());

		Activity screen = show(Robolectric.buildActivity(SplashAct.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
		// Holds the last answered dialog, because it can stay the latest dialog after it is
		// answered.
		Dialog answered = null;
		// Ends when nothing new has come for a few rounds.
		for (int iQuiet = 0; iQuiet < 4; iQuiet++) {
			settle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Progress dialogs only show waiting and have nothing to answer.
			if (dialog != null && dialog != answered && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
				answered = dialog;
				save(dialog.getWindow().getDecorView(), "dialog");
				answer(dialog);
				// -1 so the loop's increment restarts the quiet count at 0. Four quiet rounds must
				// follow the last dialog or screen.
				iQuiet = -1;
				continue;
			}
			// Only this app's screens are built. Other intents, such as a store or mail intent,
			// are taken off the queue and ignored.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(app.getPackageName())) {
				screen = show(Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
				iQuiet = -1;
			}
		}
		System.out.println("Last screen: " + screen.getClass().getSimpleName());
	}

	private Activity show(Activity activity) throws Exception {
		settle();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
		return activity;
	}

	private static void answer(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			AlertDialog alert = (AlertDialog) dialog;
			// A list dialog gets its second item. For the first-start quality dialog that is
			// 3G/Wi-Fi.
			if (alert.getListView() != null && alert.getListView().getCount() > 1) {
				System.out.println("Dialog: choosing " + alert.getListView().getItemAtPosition(1));
				shadowOf(alert).clickOnItem(1);
			} else {
				System.out.println("Dialog: " + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
				alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		} else {
			// Any dialog that is not an AlertDialog is taken to be the privacy dialog.
			View accept = dialog.findViewById(R.id.btn_privacy_accept);
			System.out.println("Dialog: privacy policy, accepting");
			accept.performClick();
		}
	}

	/**
	 * Lets the background work and the main thread run a while.
	 */
	private static void settle() throws InterruptedException {
		// Ten rounds give the background threads 10 × 50 ms = 0.5 s of real time and the paused
		// main looper 10 × 200 ms = 2 s of its clock.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	private void save(View view, String name) throws Exception {
		// A view that was never laid out has no size, and Bitmap.createBitmap throws for a zero
		// width or height.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// %02d keeps names in shot order when sorted, up to 99 shots. "100-…" sorts before "11-…".
		File file = new File(screens, String.format("%02d-%s.png", ++iShot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file);
	}
}
