/*
 * Holds a country's name, English name and code, and derives from the code a second copy used for
 * matching.
 */
package com.dornezo.lagenio.country;

public class CountryModel {
    public String name;  // 国家名字
    public String englishName;  // 英文名


    public String code;  // 国家编码
    public String cleanedCode;  // 清洗过的编码，去掉-号和空格

    public CountryModel(String name, String code, String englishName) {
        this.name = name;
        this.code = code;
        this.englishName = englishName;
        if (code != null) {
            // E.g. "+1 264" becomes "+1264"; a null code leaves cleanedCode null.
            cleanedCode = code.replaceAll("\\-|\\s","");
        }
    }

}
