package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per font asset, a sample drawn in that font.
 */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public String[] fontNames;

    public FontAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView
                ? (TextView) convertView : new TextView(context);
        row.setText("Abc");
        row.setTextSize(20);
        row.setPadding(16, 8, 16, 8);
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames[position]));
        return row;
    }
}
