package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows the photo on the canvas, fitted and centred; a filter replaces it with its filtered copy.
 */
public class PhotoFilterView extends ImageView {

    public PhotoFilterView(Context context, Bitmap bitmap) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
    }

    /**
     * The given bitmap is a drawing cache that its view redraws in place, so a copy is shown.
     */
    public void setFilteredBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
