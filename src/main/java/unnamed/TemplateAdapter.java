package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One square cell per drawable; the selected cell has a green backdrop.
 */
public class TemplateAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> items;
    public int selectedItem = -1;

    public TemplateAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
    }

    public void selectItem(int position) {
        selectedItem = position;
    }

    public void showItem(ImageView imageView, int item) {
        imageView.setImageResource(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView
                ? (ImageView) convertView : new ImageView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        cell.setMinimumWidth(size);
        cell.setMinimumHeight(size);
        cell.setPadding(size / 8, size / 8, size / 8, size / 8);
        showItem(cell, items.get(position));
        cell.setBackgroundColor(position == selectedItem ? Color.rgb(0, 200, 83) : Color.TRANSPARENT);
        return cell;
    }
}
