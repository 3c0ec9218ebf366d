// Stand-in for PictureSelector 2.x: a named look of the picker.
package com.luck.picture.lib.style;

public class PictureSelectorUIStyle {
    public final String name;

    private PictureSelectorUIStyle(String name) {
        this.name = name;
    }

    public static PictureSelectorUIStyle ofDefaultStyle() {
        return new PictureSelectorUIStyle("default");
    }
}
