package com.brabelor.musiclib.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 This class is used to for downloading the file from server or asset folder.
 */
public class DownloadHelper {

    final String TAG="DownloadHelper";
    String strDefaultFolder="";
    Context context;

    /**
     * Builds the default folder path under the app's directory in external storage.
     * @param context
     */
    public DownloadHelper(Context context) {
        this.context=context;
        // Built by hand from the external storage root, so it is the same path that
        // renameCacheToFiles moves the old cache directory to.
        strDefaultFolder=Environment.getExternalStorageDirectory()+"/Android/data/"+context.getApplicationContext().getPackageName()+"/files/";

    }

    /**
     * This function copies all bytes from the input stream to the output stream.
     *
     * @param in
     * @param out
     * @throws java.io.IOException
     */
    private void copyFile(InputStream in, OutputStream out)
            throws IOException {
        // Copies in 1 KB chunks until read returns -1; neither stream is closed here, so the
        // caller owns both.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Closes whichever of the two streams is still open, after a copy ends or fails.
     */
    private void closeStreams(InputStream in, OutputStream out) {
        try {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This function is to write the header file from the assets folder to the default folder on external storage.
     *
     * @return
     */
    private boolean copyXmlFromAssets() {
        // The asset and the saved file share this name, and any existing copy in the default
        // folder is replaced.
        String filename = "header.xml";
        boolean bSuccess = false;
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(filename);
            File dir = new File(strDefaultFolder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File newFile = new File(dir + "/" + filename);

            if (newFile.exists()) {
                newFile.delete();
            }
            // Truncates any file left in place, so the copy still overwrites the old header when
            // delete fails.
            out = new FileOutputStream(newFile);

            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            bSuccess = true;
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
            Toast toast = Toast.makeText(context, AppConstants.SDCardNotAvailable, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Log.e(this.TAG, "Failed to copy asset file: " + filename, e);
            e.printStackTrace();
            bSuccess = false;
        } finally {
            closeStreams(in, out);
        }
        return bSuccess;
    }

    /**
     * This function is used to write a file from server to path.by extracting file name from URL
     *
     * @param strUrl
     * @return
     */
    public boolean CopyXmlFileFromServer(String strUrl) {
        boolean bSuccess = false;

        // Takes the text between the last "/" and the last "." as the file name, so the extension
        // is dropped: ".../songs/list.xml" gives "list". A URL with no "." makes the end index -1
        // and throws before the try block, out to the caller.
        String filename = strUrl.substring(strUrl.lastIndexOf("/") + 1, strUrl.lastIndexOf("."));
        MyLog.w(this.TAG, "writing file " + strUrl + ":" + filename);
        InputStream in = null;
        OutputStream out = null;
        try {
            URL url = new URL(strUrl);
            URLConnection con = url.openConnection();
            // Set process-wide after openConnection, so it affects later connections in the
            // process as well as this one.
            System.setProperty("http.keepAlive", "false");
            con.connect();
            in = con.getInputStream();
            File folder = new File(strDefaultFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder + "/" + filename);
            MyLog.d("DOWNOAD HELPER", "to " + file.getPath());
            if (file.exists()) {

                file.delete();
            }
            // If the write fails partway, a partial file stays in place; isFileExists will then
            // report it as present.
            out = new FileOutputStream(file);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            bSuccess = true;
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
            // Downloads run on a worker thread, so the toast is shown on the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, AppConstants.SDCardNotAvailable, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            bSuccess = false;
        } finally {
            closeStreams(in, out);
        }
        return bSuccess;
    }

    /**
     * This function is used to write file to path received through a Inputstream. Taking filename and inputstream as argument
     * capable of writing at a specified path. used to write files from server to path.
     *
     * @param filename
     * @param inputStream
     * @return
     */

    public boolean CopyXmlFileFromServer(String filename, InputStream inputStream) {
        // Takes ownership of inputStream and closes it, on failure too.
        MyLog.w("writing file", filename + ":" + filename);
        boolean bSuccess = false;
        InputStream in = null;
        OutputStream out = null;
        try {

            in = inputStream;
            File folder = new File(strDefaultFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder + "/" + filename);
            MyLog.d("DOWNOAD HELPER", "to " + file.getPath());
            // No old file is deleted here; FileOutputStream truncates it, so an existing file is
            // overwritten.
            out = new FileOutputStream(file);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            bSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            bSuccess = false;
        } finally {
            closeStreams(in, out);
        }
        return bSuccess;
    }

    /**
     * Method to get the archive directory path where the XML,Image and Audio files gets downloaded.
     *
     * @return:Archive directory path
     */
    public String getStrDefaultFolder() {
        return strDefaultFolder;
    }

    /**
     * This function is used to check wether a file exist at the path
     *
     * @param strUrl
     * @return
     */
    public boolean isFileExists(String strUrl) {
        try {
            // Derives the name exactly as the one-argument CopyXmlFileFromServer does, so a check
            // here matches what that method saved; inside the try, a URL without "." just returns
            // false.
            String filename = strUrl.substring(strUrl.lastIndexOf("/") + 1, strUrl.lastIndexOf("."));
            File folder = new File(strDefaultFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder + "/" + filename);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * This OR is used to rename the /cache/ dir to /files/ dir, if the /cache/ dir exists.
     */
    public void renameCacheToFiles() {
        try {
            String strCachePath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/cache/";
            String strFilesPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/files/";

            File cacheDir = new File(strCachePath);
            File filesDir = new File(strFilesPath);
            if(cacheDir.exists()){
                // Renames only when the cache directory exists. If a files directory is already
                // there, the rename can fail and the cache stays where it is.
                if (cacheDir.renameTo(filesDir)) {
                    Log.e(TAG, "Rename Success");
                }else {
                    Log.e(TAG, "Rename Failure");
                }
            }else {
                Log.e(TAG, "File Not Found");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
