package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The colour palette: one swatch per colour, marked like a template cell when selected.
 */
public class ColorAdapter extends TemplateAdapter {

    public ColorAdapter(Context context, ArrayList<Integer> colors) {
        super(context, colors);
    }

    @Override
    public void showItem(ImageView imageView, int color) {
        imageView.setImageDrawable(new ColorDrawable(color));
    }
}
