/*
 * Checks the catalogue loader against its cache file, songs.json in the download helper's default
 * folder, on mounted external storage. A first load reads the bundled catalogue and writes it
 * encrypted to the cache, and later loads decrypt the cache. A cache that does not decrypt gives
 * null. fetchVersionInfo and downloadAndSaveXml fetch from a local server that serve starts on
 * first use on port 8089; with no network, the version check gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.brabelor.musiclib.helper.DownloadHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ArticleLoaderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The tests write and inspect this file as the loader's cache.
	 */
	private final File cache = new File(new DownloadHelper(context).getStrDefaultFolder() + "songs.json");
	private HttpServer server;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Starts the server on first use only, then adds one context per path; each answers 200 with
	 * its fixed body. stopServer stops the server after the test.
	 */
	private void serve(String path, String body) throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
			server.start();
		}
		server.createContext(path, exchange -> {
			// The declared length is the UTF-8 byte count, not the string length, so bodies with
			// non-ASCII text are still sent whole.
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	@Test
	public void bundledCatalogueIsCachedEncryptedAndReadBack() throws Exception {
		AdConfig first = new ArticleLoader(context, "").loadData();

		// The bundled catalogue holds 4 songs, the first titled Morning Abhang, and its banner is
		// disabled by the string "false".
		assertEquals(4, first.getAudioList().size());
		assertEquals("Morning Abhang", first.getAudioList().get(0).getTitle());
		assertEquals("false", first.getBanner().getEnabledFlag());
		String stored = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
		// The plain title must not appear in the stored file, which shows the cache was written
		// encrypted.
		assertTrue(!stored.contains("Morning Abhang"));

		// The second load reads the cache, not the asset.
		String changed = CryptoHelper.getInstance(context)
				.encrypt("{\"audio\":[{\"Id\":9,\"Title\":\"From cache\"}]}");
		try (FileWriter writer = new FileWriter(cache)) {
			writer.write(changed);
		}
		// The cache now holds one encrypted song, so seeing its title shows that the second load
		// read the cache and not the bundled asset.
		assertEquals("From cache", new ArticleLoader(context, "").loadData().getAudioList().get(0).getTitle());
	}

	@Test
	public void failedEncryptionLeavesNoCacheSoTheNextLoadReadsTheAsset() {
		ArticleLoader broken = new ArticleLoader(context, "");
		// Without a crypto helper, encryption fails and no cache is written, so the next loader
		// falls back to the asset's 4 songs.
		broken.cryptoHelper = null;
		broken.loadData();

		assertTrue(!cache.exists());
		assertEquals(4, new ArticleLoader(context, "").loadData().getAudioList().size());
	}

	@Test
	public void cacheThatIsNotEncryptedTextGivesNoCatalogue() throws Exception {
		cache.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(cache)) {
			// Plain JSON in the cache fails to decrypt, and loadData then gives null instead of
			// parsing it.
			writer.write("{\"audio\":[]}");
		}
		assertNull(new ArticleLoader(context, "").loadData());
	}

	@Test
	public void newerCatalogueFromServerReplacesCache() throws Exception {
		// Fills the cache first, so the server's catalogue must replace an existing one.
		new ArticleLoader(context, "").loadData();
		serve("/version.json", "{\"versions\":[{\"version\":3.5}],\"policyUrl\":\"http://content.example:8089/p.html\"}");
		serve("/songs.json", "{\"audio\":[{\"Id\":1,\"Title\":\"One\"},{\"Id\":2,\"Title\":\"Two\"}]}");
		ArticleLoader loader = new ArticleLoader(context, "Version");

		AdConfig version = loader.fetchVersionInfo("http://content.example:8089/version.json", "Version");
		assertEquals(3.5f, version.getVersionEntries().get(0).version, 0f);
		// downloadAndSaveXml must report true after saving the server's songs.json; the next load
		// then gives its 2 songs.
		assertTrue(loader.downloadAndSaveXml());

		AdConfig config = loader.loadData();
		assertEquals(2, config.getAudioList().size());
		assertEquals("Two", config.getAudioList().get(1).getTitle());
	}

	@Test
	public void offlineVersionCheckGivesNull() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the version check must return null.
		shadowOf(cm).setActiveNetworkInfo(null);

		assertNull(new ArticleLoader(context, "Version")
				.fetchVersionInfo("http://content.example:8089/version.json", "Version"));
	}
}
