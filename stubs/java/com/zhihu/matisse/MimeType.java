// Stand-in for the Matisse picker library (not served): the image types a picker may offer.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif");

    public final String mime;

    MimeType(String mime) {
        this.mime = mime;
    }

    /** Every image type. */
    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }
}
