/*
 * Media-scan completion callback; it takes a MainActivity but keeps nothing and does nothing when
 * a scan finishes.
 */
package com.dalvaria.cover.photo.maker;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

	ScanCompletionListener( MainActivity origin) {
	}

	public void onScanCompleted(String path, Uri uri) {
		
	}

}
