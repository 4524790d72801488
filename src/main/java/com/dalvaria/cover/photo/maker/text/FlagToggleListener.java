/*
 * Click handler for a CheckBox that keeps TextActivity's firstOptionOff flag in step with the box
 * and reapplies the first option.
 */
package com.dalvaria.cover.photo.maker.text;

import android.view.View;
import android.widget.CheckBox;

class FlagToggleListener implements View.OnClickListener 
{
	final TextActivity activity;
	FlagToggleListener(TextActivity a)
	{
		activity=a;
	}

	@Override
	public void onClick(View v) 
	{
		boolean isOn=((CheckBox)v).isChecked();
		if(isOn)
		{
			activity.firstOptionOff=false;

            TextActivity.applyFirstOption(activity,activity.firstDefaultValue,activity.firstCheckedValue);

		}
		else 
		{
		    activity.firstOptionOff=true;
            // When unchecked, firstDefaultValue goes in both slots; when checked,
            // firstCheckedValue goes in the second slot.
            TextActivity.applyFirstOption(activity,activity.firstDefaultValue,activity.firstDefaultValue);
		}

	}
}
