package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerFixture;
import com.brabelor.musiclib.v2.UserRegistrationAct;
import com.brabelor.musiclib.v2.entity.AboutUsEnt;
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
		PlayerFixture.reset();
		AboutUsFragment.initAboutUsFragment(aboutUsEnt(app));
		HomeItemCls item = new HomeItemCls();
		item.setStrTitleText("About Us");
		item.setItemFragment(AboutUsFragment.class);
		BaseActivity.alHomeItems = new ArrayList<HomeItemCls>();
		BaseActivity.alHomeItems.add(item);
	}

	/**
	 * The entity as the splash screen's setupAboutScreen fills it.
	 */
	private static AboutUsEnt aboutUsEnt(Context context) {
		AboutUsEnt ent = new AboutUsEnt();
		ent.res_layout_aboutus_screen = R.layout.aboutus_screen;
		ent.res_id_txtvwAboutText = R.id.xtxtAboutText;
		ent.Brand_Logo_Required = true;
		ent.Client_Logo_Required = true;
		ent.User_Registration_Required = true;
		ent.res_id_imgvwBrandLogo = R.id.ximgvwBrandLogo;
		ent.res_id_imgvwClientLogo = R.id.ximgvwClientLogo;
		ent.res_id_imgvwUserRegistration = R.id.ximgvwRegister;
		ent.strAboutusText = context.getString(R.string.about_us_content);
		ent.bRateusRequired = true;
		ent.txtvwRateUsID = R.id.xtxtvwRateus;
		ent.res_color_aboutContentTextColor = Color.WHITE;
		ent.strBrandLink = "http://www.brand.example";
		ent.strClientLink = context.getResources().getString(R.string.client_Url);
		return ent;
	}

	@Test
	public void showsTextAndOpensBrandLinkAfterAsking() {
		BaseAct activity = PlayerFixture.start(app).get();
		assertEquals(app.getString(R.string.about_us_content), ((TextView) activity.findViewById(R.id.xtxtAboutText)).getText().toString());

		activity.findViewById(R.id.ximgvwBrandLogo).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Redirecting to brand.example. Do you want to continue?", shadowOf(dialog).getMessage().toString());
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

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("UserRegistration", true).commit();
		controller.pause().resume();
		assertEquals(View.GONE, register.getVisibility());
	}

	@Test
	public void rateUsOpensRateDialog() {
		BaseAct activity = PlayerFixture.start(app).get();
		activity.findViewById(R.id.xtxtvwRateus).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RateDialog.class.getName(), started.getComponent().getClassName());
		assertEquals(app.getString(R.string.app_name), started.getStringExtra("Appname"));
		assertEquals(app.getPackageName(), started.getStringExtra("packagename"));
	}
}
