/*
 * Grid adapter that shows one drawable per row of image data. It looks up the drawable by the name
 * stored under AdManager.nameColumn. Tapping an image opens FullscreenImage with the resource id,
 * row id and name, clears AdManager.isMainScreen and cancels MainActivity.breakTimer.
 */
package com.prisanex.naturewallpaper.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prisanex.naturewallpaper.wallpaper.AdManager;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.activity.FullscreenImage;
import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends BaseAdapter {

    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Holds a row's ImageView and ProgressBar and is kept as the view's tag, so a recycled row
     * needs no new findViewById calls.
     */
    public class ViewHolder
    {

        ProgressBar progress;
        private ImageView image;
    }
    /**
     * One map per grid cell. The name key gives the drawable resource name, and the id key is
     * forwarded to the full-screen screen.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private android.content.Context context;
    private LayoutInflater inflater;
    private Typeface typeface;

    public ImageAdapter(Context context, ArrayList<HashMap<String, String>> imageData) {
        this.context = context;
        this.data = imageData;
        this.inflater = LayoutInflater.from(context);
        typeface= Typeface.createFromAsset(this.context.getAssets(), "font/calibri.ttf");
    }

    /**
     * getItem returns the position itself as text, for example 5 becomes "5", not the row's map.
     */
    public String positionToString(int i) {
        return String.valueOf(i);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return this.positionToString(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means a new row, which is inflated without attaching it to the parent
        // because the AdapterView adds it. Otherwise the recycled view's tag already holds its
        // holder.
        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.list_item_category, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.img_gifimage);
            holder.progress = (ProgressBar) view.findViewById(R.id.progress);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final String name = data.get(position).get(AdManager.nameColumn);
        // getIdentifier returns 0 when the package has no drawable with that name.
        final int resId = this.context.getResources().getIdentifier(name, "drawable", this.context.getPackageName());
        // When no drawable matches, the row shows its progress bar with no image and no
        // listener, as when it was inflated.
        if(resId!=  0) {
            holder.progress.setVisibility(View.GONE);
            holder.image.setImageResource(resId);

            // The listener captures this row's position, name and resId, so each tap opens the
            // image that was bound to that row.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context.getApplicationContext(), FullscreenImage.class);
                    // The resource id travels as a string under "imageid", alongside the row id
                    // and name under the AdManager column keys.
                    intent.putExtra("imageid", String.valueOf(resId));
                    intent.putExtra(AdManager.idColumn, data.get(position).get(AdManager.idColumn));
                    intent.putExtra(AdManager.nameColumn, name);
                    context.startActivity(intent);
                    // The timer is cancelled only when MainActivity has created it, which the null
                    // check guards.
                    AdManager.isMainScreen = false;
                    if (MainActivity.breakTimer != null) {
                        MainActivity.breakTimer.cancel();
                    }
                }
            });
        } else {
            // A recycled view may still carry the previous row's image and listener, so both are
            // cleared here.
            holder.progress.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(null);
            holder.image.setOnClickListener(null);
        }

        return view;
    }
}
