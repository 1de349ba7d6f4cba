/*
 * Gives each thread its own SimpleDateFormat for dates in year-month-day form.
 */
package com.bridefen.android.io;

import java.text.SimpleDateFormat;

class DateOnlyFormat extends ThreadLocal<SimpleDateFormat> {
	
	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
