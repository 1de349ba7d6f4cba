package com.bridefen.android.reader.layout;

class RefreshRunnable implements Runnable 
{
	final RefreshThread owner;
	
	RefreshRunnable(final RefreshThread owner)
	{
		this.owner = owner;
	}

	/**
	 * Does nothing unless the drawer is shown. It closes the drawer and opens the page whose
	 * thumbnail was touched last; a page identifier of "-1" (the extra thumbnail) opens the
	 * gallery's current page instead.
	 */
	@Override
	public void run() 
	{
		ControllerWindow bar = this.owner.bar;
		if (bar.drawer.isShown()) 
		{	
			bar.drawer.close();
			if(bar.pendingUrl.equals("-1"))
			{
				bar.reader.goToPage(bar.currentIndex);
		    }
			else
			{
				bar.reader.switchToNode(bar.pendingUrl);
		    }
		}
	}
}
