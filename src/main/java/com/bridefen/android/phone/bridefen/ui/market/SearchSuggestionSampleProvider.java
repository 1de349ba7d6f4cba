/*
 * Serves recent search queries as suggestions under a fixed authority. DATABASE_MODE_QUERIES
 * stores only the query text, one line each.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionSampleProvider extends SearchRecentSuggestionsProvider {
	  final static String AUTHORITY = "com.bridefen.android.phone.bridefen.ui.market.SearchSuggestionSampleProvider";
	  final static int MODE = DATABASE_MODE_QUERIES;

	  public SearchSuggestionSampleProvider() {
	    setupSuggestions(AUTHORITY, MODE);
	  }
	}
