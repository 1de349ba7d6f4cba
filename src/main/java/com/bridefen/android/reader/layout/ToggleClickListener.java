/*
 * On click, resets the owning ClickOverlay's reader view and then dismisses the overlay.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
	final ClickOverlay owner;
	
	ToggleClickListener(final ClickOverlay owner) 
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) 
	{
		this.owner.reader.resetView();
		this.owner.dismiss();
		
	}

	
}
