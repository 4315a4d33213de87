/*
 * Opens the RateDialog activity from the about screen. It passes the app's package name, its label
 * text and a fixed feedback title under the keys "packagename", "Appname" and "FeedbackString".
 */
package com.brabelor.musiclib.v2.fragment;

import android.content.Intent;
import android.view.View;

import com.brabelor.rateus.RateDialog;

class RateUsClickListener implements View.OnClickListener
{
  final AboutUsFragment fragment;

  RateUsClickListener(AboutUsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(fragment.activity, RateDialog.class);
    intent.putExtra("packagename", fragment.getActivity().getApplicationContext().getPackageName());
    // The label is read through labelRes, which is 0 when the manifest label is a literal string;
    // getString then throws.
    intent.putExtra("Appname", fragment.getActivity().getString(fragment.getActivity().getApplicationInfo().labelRes));
    intent.putExtra("FeedbackString", "Feedback & Rating");
    fragment.startActivity(intent);
  }
}
