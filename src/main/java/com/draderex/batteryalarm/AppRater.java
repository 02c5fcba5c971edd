/*
 * Decides at app launch whether to ask the user to rate the app, and builds that prompt.
 * onAppLaunch must run first. It fills the static appLabel and packageName, and the dialog text
 * uses appLabel. It then counts launches in the "apprater" preferences and opens the dialog on the
 * fourth or later launch, once a day has passed since the first. The dialog's three buttons pass
 * the same editor, or the preferences file, to their listeners, which either stop future prompts
 * through "dontshowagain" or reset the counters.
 */
package com.draderex.batteryalarm;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
 /**
  * "com.draderex." plus this suffix forms the store id that RateNowListener opens.
  */
 static String packageSuffix="bfa";
 /**
  * Set by onAppLaunch; showRateDialog reads it for the title, message and button text.
  */
 private static String appLabel = "";
 private static String packageName = "";
 public static void onAppLaunch(final Context mContext) {
	 PackageManager pm = mContext.getPackageManager();
	 ApplicationInfo ai;
	 try {
	     ai = pm.getApplicationInfo(mContext.getPackageName(), 0);
	 } catch (final PackageManager.NameNotFoundException e) {
	     ai = null;
	 }
	 appLabel=(String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
	 packageName = mContext.getPackageName();
  final SharedPreferences prefs = 
    mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
  // After any listener has stored dontshowagain as true, launches are no longer counted and the
  // dialog never opens from here.
  if (prefs.getBoolean("dontshowagain", false)) { return ; }

     SharedPreferences.Editor editor = prefs.edit();

  // Increment launch counter
  long launch_count = prefs.getLong("launch_count", 0);
  launch_count++;
  editor.putLong("launch_count", launch_count);

  // Get date of first launch
  Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
  if (date_firstLaunch == 0) {
   date_firstLaunch = System.currentTimeMillis();
   editor.putLong("date_firstlaunch", date_firstLaunch);
  }

  // Wait at least n days before opening
  if (launch_count >= 4) {
   // The wait is 1*24*60*60*1000 = 86,400,000 ms, one day after the stored first launch; the
   // product fits in an int.
   if (System.currentTimeMillis() >= date_firstLaunch + 
     (1 * 24 * 60 * 60 * 1000)) {
    // The editor is passed on while still uncommitted; the commit below still runs after the
    // dialog is shown, and the button listeners may later write to it and commit again.
    showRateDialog(mContext, editor);
   }
  }

  editor.commit();
 }   

 public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
  final Dialog dialog = new Dialog(mContext);
  dialog.setTitle("Rate "+appLabel);

  LinearLayout ll = new LinearLayout(mContext);
  ll.setOrientation(LinearLayout.VERTICAL);
  TextView tv = new TextView(mContext);
  tv.setText("If you find "+appLabel+" helpful, please take a moment to rate it. Thanks for your support!");
  tv.setWidth(240);
  tv.setPadding(4, 0, 4, 10);
  ll.addView(tv);

  Button b1 = new Button(mContext);
  b1.setText("Rate "+appLabel);
  b1.setOnClickListener(new RateNowListener(editor, dialog, mContext));
  ll.addView(b1);

  Button b2 = new Button(mContext);
  b2.setText("Remind me later");
  b2.setOnClickListener(new RemindLaterListener(mContext,dialog));
  ll.addView(b2);

  Button b3 = new Button(mContext);
  b3.setText("Rated Already!");
  b3.setPadding(3, 5, 3, 5);
  b3.setOnClickListener(new RatedAlreadyListener(editor,dialog));
  ll.addView(b3);
   

  ll.setPadding(3, 3, 3, 5);
  dialog.setContentView(ll);        
  dialog.show();        
 }
}
