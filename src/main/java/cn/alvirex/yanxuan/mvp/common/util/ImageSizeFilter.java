/*
 * A Matisse picker filter for PNG, JPEG and GIF items. It rejects an item whose byte size exceeds
 * a maximum, or whose decoded width is below a minimum, returning an IncapableCause with a short
 * message. Items of other types pass without being opened. Returning null means the item is
 * accepted.
 */
package cn.alvirex.yanxuan.mvp.common.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class ImageSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Matisse's needFiltering checks each item against this set, so only these three types are
        // ever measured.
        return new HashSet<MimeType>() {
            {
                add(MimeType.PNG);
                add(MimeType.JPEG);
                add(MimeType.GIF);
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(item.getContentUri());

            BitmapFactory.Options options = new BitmapFactory.Options();
            //只获取size
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decoding fills only the size fields and allocates no
            // pixels, so large images are cheap to measure.
            BitmapFactory.decodeStream(inputStream, null, options);
            int width = options.outWidth;

            // The size check runs first, so an image that is both too large and too narrow reports
            // too large. For example, a maximum of 5242880 rejects a 6000000-byte item.
            if (item.size > mMaxSize) {
                return new IncapableCause("图片太大");
            }
            if (width < mMinWidth) {
                return new IncapableCause("图片太小");

            }

        } catch (FileNotFoundException e) {
            // An item whose content cannot be opened is not rejected; control falls through to the
            // null return.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including the early returns above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
