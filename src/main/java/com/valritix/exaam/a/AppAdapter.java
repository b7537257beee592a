/*
 * RecyclerView adapter over a list of promo items. Each row is inflated from the item layout and
 * bound with the item's title and a logo loaded from its image address. Taps are reported through
 * an optional callback. The adapter keeps the caller's list itself, so the caller must notify it
 * after changing that list.
 */
package com.valritix.exaam.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritix.exaam.R;
import com.valritix.exaam.c.PromoItem;
import com.valritix.exaam.util.ImageLoader;

import java.util.ArrayList;

/**
 * The promo rows: logo and title of each app; a tap goes to the AppClickListener.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

    public interface AppClickListener {
        void onAppClick(int position, View view);
    }

    private final ArrayList<PromoItem> apps;
    private final Context context;
    /**
     * Null until set; taps are ignored until then.
     */
    private AppClickListener appClickListener;

    public AppAdapter(ArrayList<PromoItem> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    public void setAppClickListener(AppClickListener listener) {
        appClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromoItem app = apps.get(position);
        holder.tvTitle.setText(app.getTitle());
        // The placeholder shows at once and the logo replaces it when the network request
        // finishes; fitCenter keeps the whole logo visible.
        ImageLoader.with(context).asBitmap().load(app.getImage())
                .placeholder(R.drawable.no_image_thumbnail).fitCenter().into(holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTitle;
        final ImageView ivLogo;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (appClickListener != null) {
                // getAdapterPosition gives the row's current place and can be
                // RecyclerView.NO_POSITION (-1) during a layout change, so the receiver has to
                // check it before indexing the list.
                appClickListener.onAppClick(getAdapterPosition(), v);
            }
        }
    }
}
