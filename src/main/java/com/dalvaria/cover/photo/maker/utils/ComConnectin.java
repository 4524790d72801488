package com.dalvaria.cover.photo.maker.utils;

import android.app.Activity;

public class ComConnectin extends Activity {
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// This expects at least two results, read then write, or the index throws
		// ArrayIndexOutOfBoundsException.
		if (requestCode == 100) {
			int read = grantResults[0];
			int write = grantResults[1];
		}
	}
}
