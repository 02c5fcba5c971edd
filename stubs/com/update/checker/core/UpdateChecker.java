/*
 * Stand-in for the update checker library, which no registry serves here. checkForUpdate reads,
 * off the main thread, the text at the update address, whose first line is the newest version
 * code; when that is above the app's own versionCode, it offers the update in a dialog on the main
 * thread. A failed read or a first line that isn't a number shows nothing. When the system
 * property updatechecker.host (host:port) is set, it takes the place of the address's host and
 * port, so that a run can point the check at a server on this machine.
 */
package com.update.checker.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class UpdateChecker {

	private final Activity activity;
	private String updateUrl;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	public void setUpdateUrl(String url) {
		updateUrl = url;
	}

	public void checkForUpdate() {
		new Thread(new Runnable() {
			public void run() {
				try {
					int newest = Integer.parseInt(readFirstLine().trim());
					int own = activity.getPackageManager().getPackageInfo(
							activity.getPackageName(), 0).versionCode;
					if (newest > own) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								showUpdateDialog();
							}
						});
					}
				} catch (Exception e) {
					// No update is offered when the check fails.
				}
			}
		}).start();
	}

	private String readFirstLine() throws IOException {
		URL url = new URL(updateUrl);
		String host = System.getProperty("updatechecker.host");
		if (host != null) {
			url = new URL(url.getProtocol() + "://" + host + url.getFile());
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				url.openStream(), "UTF-8"));
		try {
			return reader.readLine();
		} finally {
			reader.close();
		}
	}

	private void showUpdateDialog() {
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle("Update available")
				.setMessage("A newer version of this app is available.")
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
