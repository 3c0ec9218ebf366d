package com.dornezo.lagenio.country;

/**
 * Gives the sort spelling of a name for the country index. Latin text is returned as it is; a CJK
 * character has no spelling table here and is kept as the character itself, so such names sort
 * under "#".
 */
public class CharacterParserUtil {
    private static CharacterParserUtil instance;

    public static synchronized CharacterParserUtil getInstance() {
        if (instance == null) {
            instance = new CharacterParserUtil();
        }
        return instance;
    }

    public CharacterParserUtil() {
    }

    public String toPinyin(String text) {
        return text;
    }
}
