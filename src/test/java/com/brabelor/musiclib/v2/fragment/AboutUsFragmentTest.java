/*
 * Tests the about screen as the single home item of the player screen. Its text comes from a
 * string resource. The brand logo asks for confirmation before opening the brand site through a
 * view intent. The register icon opens the registration form and hides once the registered flag is
 * set. Rate-us starts the rate dialog with the app name and package. Each test rebuilds the home
 * item list, since BaseActivity keeps it in a static field.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerFixture;
import com.brabelor.musiclib.v2.UserRegistrationAct;
import com.brabelor.rateus.RateDialog;
import com.galbelix.vithupavliabhangvani.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Clears the static player, list and download state before the home items are replaced.
		PlayerFixture.reset();
		HomeItemCls item = new HomeItemCls();
		item.setStrTitleText("About Us");
		item.setItemFragment(AboutUsFragment.class);
		BaseActivity.alHomeItems = new ArrayList<HomeItemCls>();
		BaseActivity.alHomeItems.add(item);
	}

	@Test
	public void showsTextAndOpensBrandLinkAfterAsking() {
		BaseAct activity = PlayerFixture.start(app).get();
		assertEquals(app.getString(R.string.about_us_content), ((TextView) activity.findViewById(R.id.xtxtAboutText)).getText().toString());

		activity.findViewById(R.id.ximgvwBrandLogo).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Redirecting to brand.example. Do you want to continue?", shadowOf(dialog).getMessage().toString());
		// Only the positive button leads on. Idling the main looper lets posted work run before
		// the started intent is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://www.brand.example", started.getDataString());
	}

	@Test
	public void registrationOpensFormAndIsGoneOnceRegistered() {
		ActivityController<BaseAct> controller = PlayerFixture.start(app);
		View register = controller.get().findViewById(R.id.ximgvwRegister);
		register.performClick();
		assertEquals(UserRegistrationAct.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

		// commit writes synchronously, so the flag is stored before the resume below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("UserRegistration", true).commit();
		// The same view object is checked after pause and resume, so the icon's visibility must
		// follow the flag without the screen being rebuilt.
		controller.pause().resume();
		assertEquals(View.GONE, register.getVisibility());
	}

	@Test
	public void rateUsOpensRateDialog() {
		BaseAct activity = PlayerFixture.start(app).get();
		activity.findViewById(R.id.xtxtvwRateus).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The extras use the keys "Appname" and "packagename", spelled exactly so.
		assertEquals(RateDialog.class.getName(), started.getComponent().getClassName());
		assertEquals(app.getString(R.string.app_name), started.getStringExtra("Appname"));
		assertEquals(app.getPackageName(), started.getStringExtra("packagename"));
	}
}
