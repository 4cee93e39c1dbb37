package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Comman;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling list with item clicks: the platform's Gallery.
 */
public class TXT_HorizontalListView extends Gallery {

    public TXT_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
