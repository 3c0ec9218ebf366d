/*
 * Holds pinyin forms of a name, each starting as an empty string.
 */
package com.dornezo.lagenio.country;

public class CountrySortToken {
	public String pinyin = "";
	public String simplePinyin = "";
	public String initials = "";
}
