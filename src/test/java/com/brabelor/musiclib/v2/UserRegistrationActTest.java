/*
 * Drives the registration form end to end. A local HTTP server records the query string of each
 * request to the push user-data path, and the registration entity is filled as at start. The form
 * is then submitted twice, first with a malformed e-mail and then with a valid one. The first
 * click must only show a toast and send nothing, which the final count of one query checks. The
 * second must finish the activity, store the registered flag in default preferences and send name,
 * e-mail and city in one query.
 */
package com.brabelor.musiclib.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.brabelor.musiclib.MusicApplicationTest;
import com.galbelix.vithupavliabhangvani.R;
import com.galbelix.vithupavliabhangvani.SplashAct;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRegistrationActTest {

	/**
	 * Filled from the server's handler thread, and read by the test only after the activity is
	 * finishing.
	 */
	private final List<String> queries = new ArrayList<>();
	private HttpServer server;

	@After
	public void stopServer() {
		// A delay of zero stops the server at once and frees the port for the next run.
		server.stop(0);
	}

	@Test
	public void refusesBadEmailThenRegisters() throws Exception {
		// A backlog of 0 leaves the connection queue length to the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 82), 0);
		server.createContext("/api/Push/SetTokenUserData", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			// A length of -1 means an empty body, so closing the exchange ends the response.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// Runs before the activity is built, so the activity finds its entity filled as the app
		// fills it at start.
		new SplashAct().setupUserRegistration(RuntimeEnvironment.getApplication());
		Activity act = Robolectric.buildActivity(UserRegistrationAct.class).setup().get();

		((EditText) act.findViewById(R.id.xpushedtName)).setText("Asha Rao");
		((EditText) act.findViewById(R.id.xpushedtlocation)).setText("Pune");
		((EditText) act.findViewById(R.id.xpushedtEmaiId)).setText("asha@");
		act.findViewById(R.id.xpushbtnRegister).performClick();
		assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());

		((EditText) act.findViewById(R.id.xpushedtEmaiId)).setText("asha@mail.example");
		act.findViewById(R.id.xpushbtnRegister).performClick();
		// The submit completes asynchronously, so the test polls until the activity is finishing
		// instead of asserting at once.
		MusicApplicationTest.await(act::isFinishing);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(act).getBoolean("UserRegistration", false));
		assertEquals(1, queries.size());
		// The whole query is passed as the failure message, so a mismatch shows what was sent. The
		// fields must appear in this order and unencoded.
		assertTrue(queries.get(0), queries.get(0).contains("&UserName=Asha Rao&email=asha@mail.example&city=Pune"));
		assertTrue(queries.get(0).contains("ProductCode=ABHANG01"));
	}
}
