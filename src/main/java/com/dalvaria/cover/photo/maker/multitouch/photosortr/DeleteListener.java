/*
 * Dialog button handler that removes from the view's list the item found at the last recorded
 * touch point, then redraws.
 */
package com.dalvaria.cover.photo.maker.multitouch.photosortr;

import android.content.DialogInterface;

class DeleteListener implements DialogInterface.OnClickListener {

    final PhotoSortrView view;

    DeleteListener(PhotoSortrView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Reads the view's package-level items and touchPoint directly.
        view.items.remove(view.hitTest(view.touchPoint));
        view.invalidate();
    }
}
