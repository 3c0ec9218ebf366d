/*
 * Offers two helpers for the country list. One turns a string into its upper-case first letter or
 * "#". The other returns the countries that match a search string, in list order. Input that
 * starts with a digit or "+" is matched against the cleaned code and the name. Other input is
 * matched against the name, the English name and both pinyin tokens.
 */
package com.dornezo.lagenio.country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetCountryNameSort {
    CharacterParserUtil characterParser = CharacterParserUtil.getInstance();

    public GetCountryNameSort() {

    }

    /**
     * 取sort_key的首字母
     *
     * @param str
     *            输入字符
     * @return 大写字母或者#
     */
    public String getFirstLetter(String str) {
        // Null or blank input returns null, not "#".
        if ((null != str) && (!"".equals(str.trim()))) {
            // Only the first non-blank character counts: " brazil" gives "B", and "3rd" gives "#".
            String key = str.trim().substring(0, 1)
                    .toUpperCase(Locale.CHINESE);
            if (key.matches("[A-Z]")) {
                return key.toUpperCase(Locale.CHINESE);// 大写拼音
            } else {
                return "#";
            }
        } else {
            return null;
        }
    }

    String chineseRegex = "[\\u4E00-\\u9FA5]+";  //判断是否为中文字符

    /**
     * 根据搜索框内搜索的内容来筛选
     */
    public List<CountrySortModel> filterCountries(String filterStr, List<CountrySortModel> mCountryList) {
        List<CountrySortModel> filterList = new ArrayList<>();
        // A leading digit or "+" switches to code search, e.g. "+86" or "1 264"; anything else
        // goes to name search.
        if (filterStr.matches("^([0-9]|[/+]).*")) {
            // Stripping hyphens and whitespace the same way CountryModel does lets "1 264" match a
            // code stored as "+1-264", whose cleaned form is "+1264".
            String cleanedFilter = filterStr.replaceAll("\\-|\\s", "");
            for (CountrySortModel country : mCountryList) {
                String matchStr = country.name;
                if (country.cleanedCode != null) {
                    // 先获取编码去比较
                    if (matchStr == null)
                        continue;
                    // The code is compared with the cleaned filter, but the name is compared with
                    // the raw one.
                    if (country.cleanedCode.contains(cleanedFilter) || country.name.contains(filterStr)) {
                        if (!filterList.contains(country)) {
                            filterList.add(country);
                        }
                    }
                }
            }
        } else {
            for (CountrySortModel country : mCountryList) {
                String matchStr = country.name;

                // Countries with no code are skipped in this branch, as in the one above.
                if (country.code != null) {
                    if (matchStr == null)
                        continue;
                    // All compares are lower-cased; the English name and the filter compared with it
                    // both have their spaces removed.
                    if (matchStr.toLowerCase(Locale.CHINESE).contains(
                            filterStr.toLowerCase(Locale.CHINESE))
                            || country.englishName.toLowerCase(Locale.CHINESE).replace(" ", "").contains(
                            filterStr.toLowerCase(Locale.CHINESE).replace(" ", ""))
                            || country.sortToken.pinyin.toLowerCase(Locale.CHINESE).contains(
                            filterStr.toLowerCase(Locale.CHINESE))
                            || country.sortToken.simplePinyin.toLowerCase(Locale.CHINESE).contains(
                            filterStr.toLowerCase(Locale.CHINESE))) {
                        // contains relies on equals, which neither CountrySortModel nor
                        // CountryModel overrides, so this check only blocks the same instance from
                        // being added twice.
                        if (!filterList.contains(country)) {
                            filterList.add(country);
                        }
                    }
                }
            }
        }

        return filterList;
    }

}
