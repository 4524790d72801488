/*
 * Dialog button handler that only closes the dialog; the view passed to the constructor is not
 * kept.
 */
package com.dalvaria.cover.photo.maker.multitouch.photosortr;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    DismissListener(PhotoSortrView view) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
