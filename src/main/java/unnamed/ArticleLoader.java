/*
 * Loads an AdConfig from JSON, choosing among a cached file in the DownloadHelper default folder,
 * a bundled asset, the app files directory and a download from the configured URL. loadData is the
 * entry point: it prefers the cached file, otherwise copies the asset into that folder (external
 * storage mounted) or into the files directory, reads the copy back, and falls back to
 * fetchArticles when the copy fails. Each caller that writes a copy to disk encrypts it with
 * CryptoHelper first, and each read of a copy decrypts it, so writers and readers must stay
 * paired. Gson parsing uses the date format "M/d/yy hh:mm a" throughout.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.galbelix.vithupavliabhangvani.AudioModelClass;
import com.galbelix.vithupavliabhangvani.MoreAppsModelClass;
import com.galbelix.vithupavliabhangvani.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds the asset file name and JSON URL read from string resources at construction, shared by
 * every load path below.
 */
public class ArticleLoader{

	private DownloadHelper downloadHelper;

	String jsonFileName ; 
	Utilities utilities;
	/**
	 * Stays null when CryptoHelper.getInstance throws in the constructor; every encrypt or decrypt
	 * call below goes through it.
	 */
	CryptoHelper cryptoHelper;
	Context context;
	String jsonUrl ;

	/**
	 * A failure obtaining the crypto helper is only printed and does not abort construction.
	 */
	public ArticleLoader(Context context,String CategoryInclNotInclFilter) {
		this.context = context;
		downloadHelper = new DownloadHelper(context);
		utilities = new Utilities(context);
		jsonFileName = context.getString( R.string.Json_name_in_assets );
		jsonUrl = context.getString( R.string.str_json_url );

		try {
			cryptoHelper = CryptoHelper.getInstance( context );
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, so 2500 bytes are written as 1024, 1024
	 * and 452; neither stream is closed here, callers close them.
	 */
	private void copyStream( InputStream is, OutputStream os ) throws IOException {
		final int length = 1024;
		final byte[] buffer = new byte[length];
		int read;

		while ( ( read = is.read( buffer ) ) != -1 ) {
			os.write( buffer, 0, read );
		}
	}

	public AdConfig loadData() {

		AdConfig config = null;
		try{
			boolean isArticlesAvailable = false;
			
			// Folder string and file name are joined with no separator added, the same way
			// parseOfflineData and copyAssetToInternalStorage build this path.
			File f = new File(downloadHelper.getStrDefaultFolder() + jsonFileName);

			if ( f.exists() ) {
				config = parseOfflineData( jsonUrl,jsonFileName );
			} else if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {

				boolean isFetched = false;
				// A failed asset copy, including an encryption failure, sends control to
				// fetchArticles instead of reading a missing copy.
				isFetched = copyAssetToInternalStorage( jsonFileName );
				if ( isFetched ) {
					if ( isFetched ) {
						isArticlesAvailable = true;
					}
				} 
				if ( isArticlesAvailable ) {
					config = parseOfflineData( jsonUrl,jsonFileName );
				} else {
					config = fetchArticles( jsonUrl,jsonFileName );
				}
			} else {
				boolean isFetched = false;
				// Without mounted external storage the copy goes to the app files directory, which
				// loadInternalData reads.
				isFetched = copyAssetToInternal( jsonFileName );
				if ( isFetched ) {
					if ( isFetched ) {
						isArticlesAvailable = true;
					}
				} 
				if ( isArticlesAvailable ) {
					config = loadInternalData( jsonUrl,jsonFileName );
				} else {
					config = fetchArticles( jsonUrl,jsonFileName );
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		// Null when every branch failed or any step threw, since all exceptions are caught above.
		return config;
	}

	/**
	 * Reads the path from the string resource rather than its parameters; decryption failures
	 * propagate to the caller as exceptions.
	 */
	public AdConfig parseOfflineData(String jsonUrl, String jsonFileName) throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		AdConfig config = null;

		GsonBuilder gsonb = new GsonBuilder();
		gsonb.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonb.create();

		String fileName = context.getResources().getString(R.string.Json_name_in_assets);
		File file = new File(downloadHelper.getStrDefaultFolder()+fileName);

		if(file.exists()){
			String json = readStreamToString(new FileInputStream(file));
			// The file holds ciphertext, so it is decrypted before Gson sees it; a missing file
			// leaves config null.
			config = gson.fromJson( cryptoHelper.decrypt(json), AdConfig.class );

		} else{
			MyLog.e("parseArticlesOffline : ","File Not Found");
		}

		return config;
	}

	public InputStream toInputStream(String json){
		InputStream inputStream = null;
		try{
			// UTF-8 is a standard charset, so the catch is not expected to run and a null result
			// is not expected.
			inputStream = new ByteArrayInputStream(json.getBytes("UTF-8"));
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * readLine drops line terminators and lines are appended with nothing between them, so "a\nb"
	 * becomes "ab"; on IOException the text read so far is returned, and the stream is always
	 * closed.
	 */
	public String readStreamToString(InputStream inputStream){
		BufferedReader br = null;
		String line;
		StringBuilder sb = new StringBuilder();
		try{
			br = new BufferedReader(new InputStreamReader(inputStream));
			while((line = br.readLine())!=null){
				sb.append(line);
			}
		} catch (IOException ioe){
			ioe.printStackTrace();
		}finally{
			try{
				if(br!=null){
					br.close();
				}
			}catch(IOException ioe){
				ioe.printStackTrace();
			}
		}

		return sb.toString();
	}

	public boolean saveFile(String fileName,InputStream inputStream){
		boolean returnBoolean = false;
		MyLog.w("writing file",fileName+":"+fileName);

		OutputStream os = null;
		try{
			// Creates the default folder first so the FileOutputStream below can open the file.
			File fdir = new File(new DownloadHelper( context ).getStrDefaultFolder());

			if(!fdir.exists()){
				fdir.mkdirs();
			}
			DownloadHelper d = new DownloadHelper( context);
			// Unlike the other paths here, a "/" is inserted between folder and file name.
			File file = new File(d.getStrDefaultFolder()+"/"+fileName);
			MyLog.d("DOWNOAD HELPER", "to "+file.getPath());
			if(file.exists()){
				file.delete();
			}
			os = new FileOutputStream(file);
			copyStream(inputStream, os);
			inputStream.close();
			os.flush();
			os.close();

			// True only after the whole stream was copied and both streams closed; any exception
			// leaves it false.
			returnBoolean = true;
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			try {
				if (os != null) os.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return returnBoolean;
	}

	/**
	 * Online, downloads plain JSON, parses it and caches an encrypted copy; offline, reads and
	 * decrypts the cached copy instead.
	 */
	public AdConfig fetchArticles(String jsonUrl, String fileName) throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		GsonBuilder gsonb = new GsonBuilder();
		gsonb.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonb.create();

		AdConfig config = null;
		if(utilities.isOnline(this.context)){
			try{

				URL url = new URL(jsonUrl);
				URLConnection ucon = url.openConnection();
				// Sets a process-wide system property, affecting later URL connections too, before
				// connect is called.
				System.setProperty("http.keepAlive", "false");
				ucon.connect();

				String json = readStreamToString(ucon.getInputStream());
				// Parsing happens before saving and the saveFile result is ignored, so a failed
				// save still returns the parsed config.
				config = gson.fromJson(json,AdConfig.class);
				// the cached copy is stored encrypted
				saveFile( fileName, toInputStream( cryptoHelper.encrypt( json ) ) );
			}catch(Exception e){
				e.printStackTrace();
			}
		} else{

			// The offline path prefixes the external storage directory to the folder path.
			File f = new File(Environment.getExternalStorageDirectory()+downloadHelper.getStrDefaultFolder()+jsonFileName);

			if(f.exists()){
				String json = readStreamToString(new FileInputStream(f));
				config = gson.fromJson( cryptoHelper.decrypt(json),AdConfig.class);

			} else{
				// With no cached file offline, the method returns null.
				MyLog.e("parseArticles : ","File Not Found");
			}	
		}

		return config;
	}

	/**
	 * If encryption throws, nothing is written and false is returned, so the cache never holds
	 * plain text that a later decrypt in parseOfflineData would reject.
	 */
	public boolean downloadAndSaveXml(){
		// True only when DownloadHelper.CopyXmlFileFromServer reports success; network
		// IOExceptions also yield false.
		boolean isDownloaded = false;
		try{

			URL url = new URL(jsonUrl);
			URLConnection ucon = url.openConnection();
			System.setProperty( "http.keepAlive", "false" );
			ucon.connect();

			String xml = readStreamToString(ucon.getInputStream());
			try {
				xml = cryptoHelper.encrypt(xml);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			if(downloadHelper.CopyXmlFileFromServer( jsonFileName, toInputStream(xml) )){
				isDownloaded = true;
			}
		}catch(IOException e){
			e.printStackTrace();
		}

		return isDownloaded;
	}

	/**
	 * Copies the asset named by jsonFileName, not the parameter, into the default folder as
	 * ciphertext.
	 */
	public boolean copyAssetToInternalStorage(String fileName) {
		final String assetFileName = jsonFileName;
		MyLog.d("ParserCls", "started copying file from assets");
		AssetManager assetManager = context.getAssets();
		String outFileName = downloadHelper.getStrDefaultFolder() + assetFileName;

		File fdir = new File(downloadHelper.getStrDefaultFolder() +"/");

		if(!fdir.exists()){
			// Ensures the target folder exists before the FileOutputStream opens a file in it.
			fdir.mkdirs();
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			File fil = new File(outFileName); 
			in = assetManager.open(assetFileName);
			// readStreamToString closes the asset stream, and in is then replaced by a byte stream
			// over the encrypted text.
			String json = readStreamToString(in);
			try {
				in = toInputStream(cryptoHelper.encrypt(json));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			out = new FileOutputStream(fil);
			copyStream(in, out);
			in.close();
			out.flush();
			out.close();
			MyLog.d("ParserCls", "success copying file from assets");
			return true;
		} catch (IOException e) {
			MyLog.d("ParserCls", "failure copying file from assets");
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the encrypted asset text to jsonFileName under getFilesDir, the location
	 * loadInternalData reads; true unless a file step fails.
	 */
	public boolean copyAssetToInternal(String fileName) {
		final String assetFileName = jsonFileName;
		MyLog.d("TAG",	"copyFileFromAssetsToInternalStorage started copying file from assets");
		boolean result = true;

		InputStream in = null;
		BufferedWriter out = null;
		FileOutputStream fos = null;
		try {
			out =new BufferedWriter(new FileWriter(new File( context.getFilesDir()+File.separator+jsonFileName )));
			in = context.getAssets().open(assetFileName);

			String json;
			json = readStreamToString(in);
			try {
				// If encryption fails, the plain asset text is not stored and the copy reports
				// failure, since decrypt in loadInternalData would reject it.
				json = cryptoHelper.encrypt(json);
				toInputStream(json);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			out.write(json);
			out.close();

			// openFileOutput in private mode opens the same file under getFilesDir and replaces
			// its contents with the same encrypted bytes.
			fos = context.openFileOutput(assetFileName, Context.MODE_PRIVATE);
			fos.write(json.getBytes());
			fos.close();
			MyLog.d("TAG","copyFileFromAssetsToInternalStorage finished copying file from assets");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			MyLog.d("TAG","copyFileFromAssetsToInternalStorage failed copying file from assets");
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.d("TAG","copyFileFromAssetsToInternalStorage failed copying file from assets");
			result = false;
		} finally {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns a fresh AdConfig holding only the audio and more-apps lists from the stored file,
	 * and an empty AdConfig rather than null when the file is missing.
	 */
	public AdConfig loadInternalData(String url, String fileName) throws FileNotFoundException {
		AdConfig config = new AdConfig();
		ArrayList<AudioModelClass> mAudioModelClassList = new ArrayList<AudioModelClass>();
		ArrayList<MoreAppsModelClass> mMoreAppsModelClassList = new ArrayList<MoreAppsModelClass>();
		GsonBuilder gsonb = new GsonBuilder();
		gsonb.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonb.create();

		File f = new File(context.getFilesDir()+File.separator+jsonFileName);
		if(f.exists()){
			String json = readStreamToString(new FileInputStream(f));
			try {
				json = cryptoHelper.decrypt(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AdConfig tempConfig = gson.fromJson(json,AdConfig.class);
			mAudioModelClassList = tempConfig.getAudioList();
			mMoreAppsModelClassList = tempConfig.getMoreAppsList();
			config.setAudioList( mAudioModelClassList );
			config.setMoreAppsList( mMoreAppsModelClassList );
		} else{
			MyLog.e("parseArticlesOffline : ","File Not Found");
		}

		return config;
	}

	/**
	 * Only when online, downloads the JSON at url, parses it and caches an encrypted copy as
	 * Version.json in the default folder; otherwise or on any failure returns null.
	 */
	public AdConfig fetchVersionInfo(String url, String jsonFileName) {
		GsonBuilder gsonb = new GsonBuilder();
		gsonb.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonb.create();

		AdConfig config = null;
		if(utilities.isOnline(this.context)){
			try{

				URL vurl = new URL(url);
				URLConnection ucon = vurl.openConnection();
				System.setProperty( "http.keepAlive", "false" );
				ucon.connect();

				String json = readStreamToString(ucon.getInputStream());
				config = gson.fromJson(json,AdConfig.class);
				// Obtains CryptoHelper afresh instead of the field, and ignores the saveFile
				// result.
				saveFile( "Version.json", toInputStream( CryptoHelper.getInstance( context ).encrypt(json) ) );
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return config;
	}


}
