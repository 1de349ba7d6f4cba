/*
 * Compares two version strings piece by piece. The constructor keeps the first string as name and
 * takes the part after the first "/" of the second as version. compareVersions splits both into
 * alphanumeric runs, compares the runs as numbers where both parse and as text otherwise, and
 * treats a string that runs out of parts first as smaller. isOlder reports whether name sorts
 * below version.
 */
package com.bridefen.android.phone.bridefen.util;

/**
 * 版本区别
 *
 */
public class Version {
	
	private String version;
	private String name;
	
	public Version(){
		
	}
	
	public Version(String firstVersion, String secondVersion) {
		
		// Example: "App/2.1.0" yields version "2.1.0". A string with no "/" is used whole. Any
		// parts after a second "/" are dropped.
		String[] arrSecond = secondVersion.split("/");
		
		if(arrSecond.length >= 2) {
			this.version = arrSecond[1];
		} else {
			this.version = secondVersion;
		}
		this.name = firstVersion;
	}
	
	/*版本*/
	public boolean isOlder() {
		return compareVersions() < 0;
	}
	
	/**
	 * Returns the difference at the first part that differs, not just -1/0/1. Example: "1.10"
	 * against "1.9" gives 10 − 9 = 1. A null name counts as lower than a non-null version.
	 */
	public int compareVersions() {
		int result = 0;
		if ((name == null) && (version == null)) {
			result = 0;
		} else if (name == null) {
			result = -1;
		} else if (version == null) {
			result = 1;
		} else {
			String[] levels1 = name.split("[^a-zA-Z0-9]+");
			String[] levels2 = version.split("[^a-zA-Z0-9]+");

			int N = Math.min(levels1.length, levels2.length);

			// The loop runs to N inclusive so the step past the shorter list can decide the order.
			// Example: "1.2" against "1.2.1" reaches i = 2 = levels1.length and returns -1.
			for (int i = 0; i <= N; i++) {
				if (i == levels1.length) {
					result = (i == levels2.length ? 0 : -1);
				} else if (i == levels2.length) {
					result = 1;
				} else /*
						 * Both versions have more sub-levels to compare at this
						 * point
						 */{
					// A part that is not a plain integer, such as "beta", becomes
					// Integer.MAX_VALUE. It therefore sorts above any numeric part, and two
					// non-numeric parts fall through to text comparison.
					int number1 = Integer.MAX_VALUE;
					try {
						number1 = Integer.parseInt(levels1[i]);
					} catch (Exception e) {
					}

					int number2 = Integer.MAX_VALUE;
					try {
						number2 = Integer.parseInt(levels2[i]);
					} catch (Exception e) {
					}

					if (number1 != number2) {
						result = number1 - number2;
					} else /* Both sub-levels have the same numeric value; compare as text */
					{
						// Equal numbers can still differ as text. For example, "01" and "1" both
						// parse to 1, and the text comparison then decides.
						result = levels1[i].compareTo(levels2[i]);
					}
				}

				if (result != 0) {
					break;
				}
			}
		}
		return result;
	}
}
