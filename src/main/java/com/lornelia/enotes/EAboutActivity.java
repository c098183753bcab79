/*
 * Shows the about screen. The version label is filled from the installed package's versionName.
 */
package com.lornelia.enotes;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class EAboutActivity extends Activity {
	TextView versionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		versionView = findViewById(R.id.textview_version);

		// This fallback stays on screen if the package lookup throws.
		String version = "1.1";
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionView.setText(this.getString(R.string.version) + version);

	}

}
