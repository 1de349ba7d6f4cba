package com.bridefen.android.reader.layout;

class RefreshRunnable implements Runnable 
{
	final RefreshThread owner;
	
	RefreshRunnable(final RefreshThread owner)
	{
		this.owner = owner;
	}

	/**
	 * Does nothing unless the page view is shown. A page identifier of "-1" navigates to the
	 * default page instead.
	 */
	@Override
	public void run() 
	{
		if (this.owner.owner.pageView.isShown()) 
		{	
			this.owner.owner.pageView.refresh();
			if(this.owner.owner.pageIdentifier.equals("-1"))
			{
				this.owner.owner.navigator.navigateTo(this.owner.owner.defaultPage);
		    }
			else
			{
			   this.owner.owner.navigator.navigateTo(this.owner.owner.pageIdentifier);
		    }
		}
	}
}
