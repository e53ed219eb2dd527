/*
 * Fills a grid or list with image views whose content Glide loads from each stored item, and
 * highlights at most one selected position.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;

public class StickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<Object> images = new ArrayList<>();
    /**
     * -1 means no item is highlighted; background only stores the index, and rows pick it up the
     * next time getView runs.
     */
    private int selected = -1;

    public StickerAdapter(Context context, ArrayList<?> images) {
        this.context = context;
        this.images.addAll(images);
    }

    public void background(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Converts 80 density-independent pixels to pixels, for example 160 on a density-2
            // screen.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView.setMinimumWidth(size);
            imageView.setMinimumHeight(size);
            imageView.setPadding(4, 4, 4, 4);
        }
        // A recycled view may still carry an old highlight, so every row sets its background, with
        // 0 meaning transparent.
        imageView.setBackgroundColor(position == selected ? context.getResources().getColor(R.color.custom_main) : 0);
        Glide.with(context).load(images.get(position)).into(imageView);
        return imageView;
    }
}
