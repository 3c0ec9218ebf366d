package com.dornezo.lagenio.country;

import java.util.Comparator;

/**
 * Orders by sortLetter, with "@" entries always first and "#" entries always last; other letters
 * compare as plain strings.
 */
public class CountryComparator implements Comparator<CountrySortModel> {
	@Override
	public int compare(CountrySortModel o1, CountrySortModel o2) {
		// Equal letters, including two "@" or two "#" entries, return 0 before the sides are checked.
		if (o1.sortLetter.equals(o2.sortLetter)) {
			return 0;
		} else if (o1.sortLetter.equals("@")
				|| o2.sortLetter.equals("#")) {
			return -1;
		} else if (o1.sortLetter.equals("#")
				|| o2.sortLetter.equals("@")) {
			return 1;
		} else {
			return o1.sortLetter.compareTo(o2.sortLetter);
		}
	}

}
