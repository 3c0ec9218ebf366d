/*
 * Limits typed text by a weighted character count, where a wide character counts as two units and
 * a narrow one as one. filter is the InputFilter hook: it weighs the existing text without the
 * range being replaced, then adds the incoming text and trims it once the total exceeds maxLength.
 * filter counts any char above 255 as two, while the static getLength counts only 0x4E00–0x9FA5 as
 * two. maxLength defaults to 0, so setMaxLength must be called first; with 0, any non-empty source
 * is replaced by an empty string.
 */
package com.dornezo.lagenio.ui.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

public class ChineseInputFiler implements InputFilter {
    public EditText editText;
    public int maxLength;

    public static int getLength(String value) {
        int valueLength = 0;
        if (!TextUtils.isEmpty(value)) {
            char[] chars = value.toCharArray();
            for (char ch : chars) {
                if (ch >= 0x4E00
                        && ch <= 0x9FA5) {
                    valueLength += 2;
                } else {
                    valueLength += 1;
                }

            }
        }
        return valueLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int dindex = 0;
        int count = 0;
        // Weighs dest without the chars being replaced. dindex is incremented before the range
        // test, so the test checks index dindex-1 against [dstart, dend). The loop stops once
        // count passes maxLength.
        while(count <= maxLength && dindex < dest.length()){
            char c = dest.charAt(dindex++);
            if(dindex > dstart && dindex <= dend){
                continue;
            }
            if(c <= 255){
                count = count + 1;
            }else{
                count = count + 2;
            }
        }

        if(count > maxLength){
            // Returns dest's prefix up to, but not including, the char that pushed count over
            // maxLength, as the replacement for source.
            return dest.subSequence(0, dindex - 1);
        }

        int sindex = 0;
        // Example: maxLength 4, dest "ab" gives count 2, source "中中": the first char makes 4, the
        // second makes 6. sindex is 2, so "中" (source 0..1) is returned.
        while(count <= maxLength && sindex < source.length()){
            char c = source.charAt(sindex++);
            if(c <= 255){
                count = count + 1;
            }else{
                count = count + 2;
            }
        }

        if(count > maxLength){
            return source.subSequence(0, sindex - 1);
        }

        // Null tells the framework to keep source unchanged.
        return null;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
