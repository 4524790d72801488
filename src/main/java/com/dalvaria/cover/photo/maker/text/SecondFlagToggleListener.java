/*
 * Click handler for a CheckBox that syncs TextActivity's secondOptionOff flag with the box state
 * and reapplies the second option.
 */
package com.dalvaria.cover.photo.maker.text;

import android.view.View;
import android.widget.CheckBox;

class SecondFlagToggleListener implements View.OnClickListener {

	final TextActivity activity;
	SecondFlagToggleListener(TextActivity a){
		activity	= a;
	}

	@Override
	public void onClick(View v) {
		
		// The cast assumes this listener is attached to a CheckBox; any other view type throws
		// ClassCastException.
		boolean isOn = ((CheckBox) v).isChecked();
		if(isOn){
            activity.secondOptionOff=false;
            TextActivity.applySecondOption(activity,activity.secondDefaultValue,activity.secondCheckedValue);

		}
		else {
            activity.secondOptionOff=true;
            // When unchecked, secondDefaultValue goes in both slots instead of secondCheckedValue.
            TextActivity.applySecondOption(activity,activity.secondDefaultValue,activity.secondDefaultValue);
        }

	}

}
