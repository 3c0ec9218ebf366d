/*
 * Adds to a country the sort letter that CountryComparator orders by and the pinyin token that the
 * search filter reads; b stores that letter, c returns it, and a does nothing.
 */
package com.dornezo.lagenio.country;

import me.yokeyword.indexablerv.IndexableEntity;

public class CountrySortModel extends CountryModel implements IndexableEntity {

	public CountrySortModel(String name, String code, String englishName) {
		super(name, code, englishName);
	}

	public String sortLetter;  // 显示数据拼音的首字母

	public CountrySortToken sortToken = new CountrySortToken();

	@Override
	public void a(String pinyin) {

	}

	@Override
	public void b(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	@Override
	public String c() {
		return this.sortLetter;
	}

}
