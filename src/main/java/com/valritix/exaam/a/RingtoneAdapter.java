/*
 * RecyclerView adapter for the ringtone list. Each bind sets a Track's title, favourite star, play
 * or pause icon and picture, and taps are routed to two optional callbacks by the id of the view
 * tapped. The Track list belongs to the caller, so a changed favourite or playing flag shows only
 * after the caller notifies the adapter for that position.
 */
package com.valritix.exaam.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritix.exaam.R;
import com.valritix.exaam.c.Track;
import com.valritix.exaam.util.ImageLoader;

import java.util.ArrayList;

/**
 * The ringtone rows. A tap on the row itself goes to the FavoriteClickListener; a tap on its
 * comment, settings or player button goes to the ItemClickListener.
 */
public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.ViewHolder> {

    public interface FavoriteClickListener {
        void onFavoriteClick(int position, View view);
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    private final ArrayList<Track> ringtones;
    private final Context context;
    /**
     * Both listeners may stay null; a tap then does nothing.
     */
    private FavoriteClickListener favoriteClickListener;
    private ItemClickListener itemClickListener;

    public RingtoneAdapter(ArrayList<Track> ringtones, Context context) {
        this.ringtones = ringtones;
        this.context = context;
    }

    public void setFavoriteClickListener(FavoriteClickListener listener) {
        favoriteClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ringtone, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Track track = ringtones.get(position);
        holder.tvTitle.setText(track.getTitle());
        // The platform's own star and media icons are used, and both are reset on every bind, so a
        // recycled row never keeps another track's state.
        holder.ivFavorite.setImageResource(track.isFavorite()
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        holder.ibPlayer.setImageResource(track.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // A track with an image name loads it from the assets' images folder, so beep.png is read
        // from images/beep.png, with default_ringtone shown if that asset can't be decoded. A
        // track without one shows the logo.
        if (track.getImage() != null) {
            ImageLoader.with(context).loadImage("file:///android_asset/images/" + track.getImage())
                    .error(R.drawable.default_ringtone).centerCrop().into(holder.ivRingtone);
        } else {
            ImageLoader.with(context).loadResource(R.drawable.logo).centerCrop().into(holder.ivRingtone);
        }
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTitle;
        final ImageView ivRingtone;
        final ImageView ivFavorite;
        final ImageButton ibPlayer;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivRingtone = itemView.findViewById(R.id.ivRingtone);
            ivFavorite = itemView.findViewById(R.id.ivFavorite);
            ibPlayer = itemView.findViewById(R.id.ibPlayer);
            // Four views share this holder as their listener; only the row container leads to a
            // different callback.
            itemView.findViewById(R.id.containerRingtone).setOnClickListener(this);
            itemView.findViewById(R.id.ibComment).setOnClickListener(this);
            itemView.findViewById(R.id.ibSettings).setOnClickListener(this);
            ibPlayer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Comment, settings and player taps all reach onItemClick with the tapped view, so the
            // receiver tells them apart by v.getId().
            if (v.getId() == R.id.containerRingtone) {
                if (favoriteClickListener != null) {
                    favoriteClickListener.onFavoriteClick(getAdapterPosition(), v);
                }
            } else if (itemClickListener != null) {
                // As in the promo rows, the position can be NO_POSITION while the list is laying
                // out.
                itemClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
