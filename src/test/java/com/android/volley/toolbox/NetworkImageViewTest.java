package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;

import com.brabelor.musiclib.MusicApplication;
import com.brabelor.musiclib.MusicApplicationTest;
import com.galbelix.vithupavliabhangvani.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NetworkImageView$1, the first commit's listener, fed by the image loader. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {

	private final NetworkImageView view = new NetworkImageView(RuntimeEnvironment.getApplication());
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
			if (found) {
				png.writeTo(exchange.getResponseBody());
			}
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void loadedImageIsShown() throws Exception {
		view.setImageUrl("http://content.example:8089/icon.png", MusicApplication.getInstance().getImageLoader());
		MusicApplicationTest.await(() -> view.getDrawable() instanceof BitmapDrawable);
		assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void missingImageShowsErrorImage() throws Exception {
		view.mErrorImageId = R.drawable.ic_launcher;
		view.setImageUrl("http://content.example:8089/none.png", MusicApplication.getInstance().getImageLoader());
		MusicApplicationTest.await(() -> view.getDrawable() != null);
		assertEquals(R.drawable.ic_launcher, shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
