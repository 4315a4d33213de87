package com.brabelor.musiclib.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

public class Utilities {
	Context mContext;
	AlertDialog alertDialog;
	ProgressDialog pgdialog;
	public Utilities(Context context)
	{
		this.mContext=context;
		// Both dialogs are tied to the constructor's context and are reused by the show and hide
		// methods.
		pgdialog=new ProgressDialog(context);
		alertDialog=new AlertDialog.Builder(context).create();
	}

	/**
	 * returns the integer value from the container if it exists, otherwise it
	 * returns the default integer value provided.
	 * 
	 * @param key
	 * @param iDefaultValue
	 * @return returns the integer value from the container if it exists,
	 *         otherwise it returns the default integer value provided.
	 */
	public int getFromPreferences(String key, int iDefaultValue) {
		// Returns -1 when no context is set, not iDefaultValue; callers cannot tell that apart
		// from a stored -1.
		int iRetVal=-1;
		if(mContext!=null){
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
			iRetVal = sp.getInt(key, iDefaultValue);
		}
		return iRetVal;
		
	}

	/**
	 * returns the string value from the container if it exists, otherwise it
	 * returns the default string value provided.
	 * 
	 * @param key
	 * @param strDefaultValue
	 * @return returns the string value from the container if it exists,
	 *         otherwise it returns the default string value provided.
	 */
	public String getFromPreferences(String key, String strDefaultValue) {
		// Returns an empty string, not the default, when no context is set.
		String strRetVal="";
		if(mContext!=null){
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
			strRetVal = sp.getString(key, strDefaultValue);
		}
		return strRetVal;
	}
	public boolean getFromPreferences(String key, boolean bDefaultValue) {

		// Unlike the int and string versions, this falls back to the default when there is no
		// context.
		boolean bRetVal=bDefaultValue ;
		if(mContext!=null){
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
			bRetVal = sp.getBoolean(key, bDefaultValue);
		}
		return bRetVal;
	}

	/**
	 * Hides the progress dialog.
	 */
	public void hideProgressDialog() {
		try {
			if (pgdialog.isShowing()) {
				pgdialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To determine whether the external storage has at least 5MB of free space.
	 * @return True or False
	 */
	public boolean isFreeSpaceAvailableOnSDCard()
	{
		boolean bResult = false;
		try{
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// Available bytes converted to MB: 2,560 free blocks of 4,096 bytes is 10 MB, which
			// passes the 5 MB threshold.
			double sdAvailSize = (double) stat.getAvailableBlocks()
					* (double) stat.getBlockSize() / 1048576;
			if (sdAvailSize >= 5) {
				bResult = true;
			}
		}
		catch(Exception e){
			bResult = false;
		}
		return bResult;
	}

	/**
	 * This method is used to check whether Internet connection is available or
	 * not
	 * 
	 * @return boolean
	 */
	public boolean isOnline() {
		boolean bResult = false;
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Requires an active network that is both available and connected; any exception
			// counts as offline.
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
				bResult = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return bResult;
	}
	/**
	 * This method is used to check whether Internet connection is available or
	 * not on the context passed as parameter
	 * @param context
	 * @return boolean
	 */
	public boolean isOnline(Context context) {
		boolean bResult = false;
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
				bResult = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * Static form of isOnline(Context), for callers that hold no Utilities.
	 */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
	}

	/**
	 * This function is used to check whether SD Card is available or not.
	 * 
	 * @return Boolean
	 */
	public boolean isSDCardAvailable() {

		boolean bIsSDCardAvailable = false;
		try {
			File dir = new File(Environment.getExternalStorageDirectory()
					.toString() + "/Android");

			// Availability is tested by creating the folder; a failed mkdirs leaves exists()
			// false.
			dir.mkdirs();
			if (dir.exists()) {
				bIsSDCardAvailable = true;
			}
		} catch (Exception e) {
			bIsSDCardAvailable = false;
			e.printStackTrace();
		}

		return bIsSDCardAvailable;
	}

	/**
	 * Saves the integer value provided in  the shared preferences container against the specified Key.
	 * @param key
	 * @param iValue
	 */
	public void saveInPreferences(String key, int iValue) {
		if(mContext!=null){
			SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = sp.edit();
			editor.putInt(key, iValue);
			editor.commit();
		}
	}

	/**
	 * Saves the string value provided in  the shared preferences container against the specified Key.
	 * @param key
	 * @param strValue
	 */
	public void saveInPreferences(String key, String strValue) {
		if(mContext!=null){
			SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = sp.edit();
			editor.putString(key, strValue);
			editor.commit();
		}
	}

	/**
	 * Saves the boolean value provided in  the shared preferences container against the specified Key.
	 * @param key
	 * @param bValue
	 */
	public void saveInPreferences(String key, boolean bValue) {
		if(mContext!=null){
			SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor editor = sp.edit();
			editor.putBoolean(key, bValue);
			editor.commit();
		}
	}

	/**
	 * Shows a dialog with message and 'OK' as button text.
	 * When the button is pressed it finishes the activity passed as context.
	 * 
	 * @param strMessage
	 * @param context
	 * @return
	 */
	public AlertDialog showAlertDialog(String strMessage,final Context context) {
		try {
			hideProgressDialog();
			// Dismisses the shared dialog before reuse, so only one alert shows at a time.
			if (alertDialog != null) {
				alertDialog.dismiss();
				alertDialog.cancel();
			}
			// Only rebuilt when null; otherwise the dialog made from the constructor's context is
			// reused, not one for the context passed in.
			if (alertDialog == null) {
				alertDialog = new AlertDialog.Builder(context).create();
			}
			alertDialog.setMessage(strMessage);
			alertDialog.setTitle(AppConstants.DialogTitle);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(true);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Finishes context only if it is an Activity; otherwise the cast fails
							// and the exception is only printed.
							try{
								((Activity)context).finish();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						
							
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alertDialog;
	}

	/**
	 * Shows a dialog with message and 'OK' as button Text.
	 * 
	 * @param strMessage
	 * @return
	 */
	public AlertDialog showDialog(String strMessage,Context context) {
		try {
			hideProgressDialog();
			if (alertDialog != null) {
				alertDialog.dismiss();
				alertDialog.cancel();
			}
			if (alertDialog == null) {
				alertDialog = new AlertDialog.Builder(context).create();
			}
			alertDialog.setMessage(strMessage);
			alertDialog.setTitle(AppConstants.DialogTitle);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(true);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alertDialog;
	}

	/**
	 * Calls the finish method of the activity to close the app.
	 * 
	 * @param strMessage
	 * @param activity
	 * @return
	 */
	public AlertDialog showFinishingDialog(String strMessage, final Activity activity) {
		try {

			hideProgressDialog();
			// Unlike the other dialogs, this does not dismiss a dialog already showing before
			// reconfiguring it.
			if (alertDialog == null) {
				alertDialog = new AlertDialog.Builder(mContext).create();
			}
			alertDialog.setMessage(strMessage);
			alertDialog.setTitle(AppConstants.DialogTitle);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(true);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alertDialog;
	}
	/**
	 * Shows a toast saying that the Internet connection is not available.
	 */
	public void showNetworkErrotToast(Context context) {
		try {
			
			// Uses the stored mContext; the context parameter is ignored.
			Toast toast=Toast.makeText(mContext, AppConstants.NetworkNotAvailable, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the progress dialog.
	 */
	public void showProgressDialog(Context context) {
		try {
			if (pgdialog != null && pgdialog.isShowing()) {
				pgdialog.dismiss();
			}
			// Any dialog was dismissed above, so a new one is shown on the given context.
			if (pgdialog == null || !pgdialog.isShowing()) {
				pgdialog = ProgressDialog.show(context, "",
						"Please wait...", true);
			}
			pgdialog.setCancelable(false);
			pgdialog.setCanceledOnTouchOutside(false);
			// Later calls that use mContext now use this context.
			this.mContext=context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This function just shows a toast message
	 * 
	 * @param strMessage
	 */
	public void showToast(Context context,String strMessage) {
		try {
			
			Toast toast=Toast.makeText(context, strMessage, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String strMessage) {
		try {
			// Uses the stored mContext, which showProgressDialog may have replaced.
			Toast toast=Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	
}
