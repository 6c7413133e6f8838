/*
 * Narrows a search history list to the entries that match what the user types.
 */
package com.galmetra.android.defaults.els.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history helpers shared by the search screens.
 */
public class SearchUtil {

	/**
	 * Returns a new list with the history entries that contain the keyword, in their order; an
	 * empty keyword keeps every entry. The given list is not changed.
	 */
	public static List<String> filterHistoryData(String keyword, List<String> historyList) {
		List<String> result = new ArrayList<>();
		// A null history gives an empty list, never null.
		if (historyList == null) {
			return result;
		}
		for (String history : historyList) {
			// Null entries are skipped. Matching is a case-sensitive substring test.
			if (history != null && history.contains(keyword)) {
				result.add(history);
			}
		}
		return result;
	}
}
