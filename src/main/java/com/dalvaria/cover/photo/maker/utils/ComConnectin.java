package com.dalvaria.cover.photo.maker.utils;

import android.app.Activity;

public class ComConnectin extends Activity {
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Read then write; a dismissed dialog gives no results, so both are read only when present.
		if (requestCode == 100 && grantResults.length >= 2) {
			int read = grantResults[0];
			int write = grantResults[1];
		}
	}
}
