/*
 * RecyclerView adapter for the image strip on the full-screen screen. Each item shows a drawable
 * found by name. A tap writes straight into FullscreenImage's static fields, setting the current
 * id, refreshing the favorite state and swapping the large image, and then toggles the bottom bar
 * with a slide animation.
 */
package com.prisanex.naturewallpaper.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prisanex.naturewallpaper.wallpaper.AdManager;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.activity.FullscreenImage;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageRecyclerAdapter extends RecyclerView.Adapter {
    Context context;
    int index = 0;
    /**
     * The field is static, so each constructor call replaces the list for every instance, and
     * getItemCount reads whichever list was passed last.
     */
    public static ArrayList<HashMap<String, String>> imageData;

    ArrayList<Integer> idList;

    public ImageRecyclerAdapter(Context ctx, ArrayList<HashMap<String, String>> imageData) {
        context = ctx;
        ImageRecyclerAdapter.imageData = imageData;

    }

    @Override
    public int getItemCount() {
        return imageData.size();
    }

    /**
     * Inflates fullviewoimagelist without attaching it to the parent, because RecyclerView
     * attaches it itself.
     */
    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fullviewoimagelist, parent, false);
        return new ImageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns only ImageHolder instances.
        bindHolder((ImageHolder) viewHolder, position);

    }

    public void bindHolder(ImageHolder holder, final int position) {
        final String name = imageData.get(position).get(AdManager.nameColumn);
        // The id must parse as an int. A missing or non-numeric value makes parseInt throw
        // NumberFormatException while binding.
        final int imageId = Integer.parseInt(imageData.get(position).get(AdManager.idColumn));
        final int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        holder.image.setImageResource(resId);
        holder.image.setOnClickListener(new View.OnClickListener() {

            // This relies on FullscreenImage's static views and animations having been set before
            // any tap arrives.
            @Override
            public void onClick(View v) {
                FullscreenImage.imageId = imageId;
                FullscreenImage.updateFavoriteStatus(imageId);
                FullscreenImage.fullscreenImageView.setImageResource(resId);
                // The bar alternates on each tap: a visible bar slides down and hides, and a
                // hidden one slides up and shows.
                if (FullscreenImage.bottomLayout.getVisibility() == View.VISIBLE) {
                    FullscreenImage.bottomLayout.startAnimation(FullscreenImage.slideDownAnimation);
                    FullscreenImage.bottomLayout.setVisibility(View.GONE);
                } else {
                    FullscreenImage.bottomLayout.startAnimation(FullscreenImage.slideUpAnimation);
                    FullscreenImage.bottomLayout.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Looks up the item's image and progress views once, when the view is created, so that binding
     * reuses them.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        ProgressBar progress;

        public ImageHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.img_gifimage);
            progress= (ProgressBar)itemView.findViewById(R.id.progress);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
