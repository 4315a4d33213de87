/*
 * Binds a flat song list into RecyclerView rows, configured by a SongListEnt that supplies the
 * layout, view ids, colors, drawables and flags switching each control on or off. onBindViewHolder
 * wires the row click to the OnRVItemClickListener and then updateSongControls sets text,
 * typeface, download controls from the DownloadManager status and the shared progress map,
 * highlight and play/pause icon from BaseAct's static player, and the favourite icon from the
 * favourites database. Download and favourite taps go to an AdapterListener supplied later through
 * setAdapterListener; play/pause, ringtone and share go to the ItemControlListener given at
 * construction; cancel is handled in place by the download manager.
 */
package com.brabelor.musiclib.v2.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.SongListEnt;
import com.brabelor.musiclib.v2.listener.AdapterListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

public class SongRVListAdapter extends RecyclerView.Adapter<SongRVListAdapter.ViewHolder> {

    ArrayList<AudioCls> alAudio;
    Context context;
    SongListEnt songListEnt;
    /**
     * Applied only when Typeface_Required is set and setTypeface has supplied one.
     */
    private Typeface typeface;
    ItemControlListener itemControlListener;
    /**
     * Not set by the constructor; receives download and favourite taps once setAdapterListener is
     * called.
     */
    AdapterListener adapterListener;
    OnRVItemClickListener itemClickListener;
    /**
     * Used directly for both status lookups and cancelling.
     */
    DownloadManager downloadManager;
    protected Utilities mUtilities;
    DatabaseHelper_Favourites databaseHelper;

    /**
     * The AdapterListener and typeface are supplied later through their setters.
     */
    public SongRVListAdapter(Context context, SongListEnt songListEnt, ArrayList<AudioCls> alAudio, DownloadManager downloadManager,
                             ItemControlListener itemControlListener, OnRVItemClickListener itemClickListener) {
        this.context = context;
        this.songListEnt = songListEnt;
        this.alAudio = alAudio;
        this.downloadManager = downloadManager;
        this.itemControlListener = itemControlListener;
        this.itemClickListener = itemClickListener;
        mUtilities = new Utilities(context);
        databaseHelper = new DatabaseHelper_Favourites(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (alAudio != null) {
            return alAudio.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps pass the tapped view and the position only.
                itemClickListener.onItemClick(view, position);
            }
        });

        updateSongControls(holder, position);

    }// onBindViewHolder

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(songListEnt.res_layout_song_list_item, viewGroup, false);
        // The ViewHolder reads its view ids from this adapter's songListEnt.
        return new ViewHolder(this, rowView);

    }

    /**
     * A song row; its views are found by the ids in the adapter's songListEnt.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtvwSongTitle, txtvwSongArtist;
        ImageView imgvwSongPlayPause, imgvwSongFavourite;
        ProgressBar progBarDownload;
        View imgvwDownloadCancel, imgvwSongDownload, imgvwSetRingtone, imgvwSongShare;

        public ViewHolder(SongRVListAdapter adapter, View itemView) {
            super(itemView);
            SongListEnt ent = adapter.songListEnt;
            txtvwSongTitle = (TextView) itemView.findViewById(ent.res_id_txtvwSongTitle);
            txtvwSongArtist = (TextView) itemView.findViewById(ent.res_id_txtvwSongArtist);
            imgvwSongPlayPause = (ImageView) itemView.findViewById(ent.res_id_imgvwSongPlayPause);
            imgvwSongFavourite = (ImageView) itemView.findViewById(ent.res_id_imgvwSongFavourite);
            progBarDownload = (ProgressBar) itemView.findViewById(ent.res_id_progBarDownload);
            imgvwDownloadCancel = itemView.findViewById(ent.res_id_imgvwDownloadCancel);
            imgvwSongDownload = itemView.findViewById(ent.res_id_imgvwSongDownload);
            // The ringtone view is looked up by res_id_imgvwRingtone.
            imgvwSetRingtone = itemView.findViewById(ent.res_id_imgvwRingtone);
            imgvwSongShare = itemView.findViewById(ent.res_id_imgvwSongShare);
        }
    }

    /**
     * This is used to show different Cases of an item in listview
     *
     * @param holder
     * @param iPos
     */
    private void updateSongControls(final ViewHolder holder, final int iPos) {


        // The link keys the download status, the progress map, the favourites lookup and the match
        // against the player's data source.
        final String strSLink = alAudio.get(iPos).getStrSLink();
        // Getting status from DownloadManager
        final Status status = downloadManager.getStatus(strSLink);

        // assign typeface
        if (songListEnt.Typeface_Required && typeface != null) {
            // Applied only when enabled and a typeface exists; otherwise the row keeps the
            // typeface it already has.
            holder.txtvwSongTitle.setTypeface(typeface);
            holder.txtvwSongArtist.setTypeface(typeface);
        }

        holder.txtvwSongTitle.setText(alAudio.get(iPos).getStrTitle());

        // bShowAlbumName shows the album, otherwise the artist.
        String strSubtitle;
        if (songListEnt.bShowAlbumName)
            strSubtitle = alAudio.get(iPos).getStrAlbum();
        else
            strSubtitle = alAudio.get(iPos).getStrArtist();
        // With a null or empty subtitle the text is left unchanged, but the view is hidden below.
        if (strSubtitle != null && !strSubtitle.equals(""))
            holder.txtvwSongArtist.setText(strSubtitle);

        if (strSubtitle != null && !strSubtitle.equalsIgnoreCase(""))
            holder.txtvwSongArtist.setVisibility(View.VISIBLE);
        else
            holder.txtvwSongArtist.setVisibility(View.GONE);

        // initialize text color
        holder.txtvwSongTitle.setTextColor(songListEnt.res_color_item_normal);
        // Colors are reset before the highlight check because rows are reused.
        holder.txtvwSongArtist.setTextColor(songListEnt.res_color_item_normal);

        // Case - 1. Song has completely Downloaded
        if (status == Status.COMPLETE) {
            // After a complete download the play button is shown; before that,
            // Show_Play_After_Download hides it, e.g. a queued song then has no play button.
            if (songListEnt.Item_Play_Pause_Required)
                holder.imgvwSongPlayPause.setVisibility(View.VISIBLE);
            holder.progBarDownload.setVisibility(View.INVISIBLE);
            holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
            holder.imgvwSongDownload.setVisibility(View.INVISIBLE);
        } else {
            if (songListEnt.Item_Play_Pause_Required) {
                if (songListEnt.Show_Play_After_Download)
                    holder.imgvwSongPlayPause.setVisibility(View.INVISIBLE);
                else
                    holder.imgvwSongPlayPause.setVisibility(View.VISIBLE);
            }
        }

        // Case - 2. Song is in incomplete mode
        if (status == Status.INCOMPLETE) {

            // Progress is reset to 0 so a reused row does not keep another song's bar value.
            holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
            holder.progBarDownload.setVisibility(View.INVISIBLE);
            holder.progBarDownload.setProgress(0);
            holder.imgvwSongDownload.setVisibility(View.VISIBLE);

        }

        // Case - 3. Song is in Queue for Downloading
        if (status == Status.IN_QUEUE) {
            // A queued song changes its controls only when downloads are enabled; the progress bar
            // is left as it was.
            if (songListEnt.Item_Download_Required) {
                holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
                holder.imgvwSongDownload.setVisibility(View.INVISIBLE);
            }
        }

        // Case - 4. Song is being downloaded
        if (status == Status.IN_PROGRESS) {

            // Progress in 0..99 shows the bar (42 shows it at 42); 100, a negative value or no map
            // entry hides it and resets it to 0.
            holder.imgvwSongDownload.setVisibility(View.INVISIBLE);

            if (BaseAct.progressMapBase.containsKey(strSLink)) {
                int iSongProgress = BaseAct.progressMapBase.get(strSLink);
                if (iSongProgress >= 0 && iSongProgress < 100) {
                    holder.progBarDownload.setVisibility(View.VISIBLE);
                    holder.progBarDownload.setProgress(iSongProgress);
                } else {
                    holder.progBarDownload.setVisibility(View.INVISIBLE);
                    holder.progBarDownload.setProgress(0);
                }

                if (songListEnt.Item_Download_Required)
                    holder.imgvwSongDownload.setVisibility(View.INVISIBLE);

            } else {
                holder.progBarDownload.setVisibility(View.INVISIBLE);
                holder.progBarDownload.setProgress(0);
            }

            // Cancel is shown in both branches, even before a progress entry exists.
            holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);

        }// If song is in progress

        // Download and cancel listeners are attached only when downloads are enabled.
        if (songListEnt.Item_Download_Required) {
            holder.imgvwSongDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder is passed so the listener can update this row's views.
                    adapterListener.onDownloadClicked(holder, iPos);
                }
            });

            // Cancelling updates the row at once instead of waiting for a rebind.
            holder.imgvwDownloadCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cancel the Particular download
                    String url = alAudio.get(iPos).getStrSLink();
                    downloadManager.cancelDownloadRequest(url);

                    holder.progBarDownload.setProgress(0);
                    holder.progBarDownload.setVisibility(View.INVISIBLE);
                    holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
                    holder.imgvwSongDownload.setVisibility(View.VISIBLE);
                }
            });
        }

        // The playing index is compared to iPos directly, and highlighting also needs matching
        // artist ids and FAVOURITE_LIST_ID not equal to 1.
        if (BaseAct.mediaPlayer != null) {

            // Song to change Text Color is being played
            if (BaseAct.mediaPlayer.isPlaying()) {

                // Checking Category
                if (BaseAct.iPosition == iPos) {

                    // Category Menu List is shown
                    if (BaseAct.LIST_ARTIST_ID == BaseAct.BASE_ARTIST_ID
                            && FavouriteListActivity.FAVOURITE_LIST_ID != 1) {

                        holder.txtvwSongTitle
                                .setTextColor(songListEnt.res_color_item_highlight);
                        holder.txtvwSongArtist
                                .setTextColor(songListEnt.res_color_item_highlight);

                    } else {
                        // Favourite List Menu is shown
                        holder.txtvwSongTitle
                                .setTextColor(songListEnt.res_color_item_normal);
                        holder.txtvwSongArtist
                                .setTextColor(songListEnt.res_color_item_normal);
                    }

                } else {
                    holder.txtvwSongTitle
                            .setTextColor(songListEnt.res_color_item_normal);
                    holder.txtvwSongArtist
                            .setTextColor(songListEnt.res_color_item_normal);
                }

            }

        }

        if (songListEnt.Item_Favourite_Required) {
            holder.imgvwSongFavourite.setVisibility(View.VISIBLE);
            // The icon reflects whether the favourites database has an entry for this link at bind
            // time.
            if (databaseHelper.getSong(alAudio.get(iPos).getStrSLink()) != null)
                holder.imgvwSongFavourite.setImageResource(songListEnt.res_drawable_favourite_selected);
            else
                holder.imgvwSongFavourite.setImageResource(songListEnt.res_drawable_favourite_normal);
            holder.imgvwSongFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling is left to the AdapterListener, which gets the view, position and
                    // holder.
                    adapterListener.onFavouriteClicked(view, iPos, holder);
                }
            });
        }


        // song Play Pause Start
        if (songListEnt.Item_Play_Pause_Required) {
            holder.imgvwSongPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemControlListener.onItemPlayPauseClicked(iPos, strSLink);
                }
            });

            // The playing song's row shows pause, every other row play; the icon only changes
            // here when a player object exists.
            if (BaseAct.mediaPlayer != null) {
                if (BaseAct.mediaPlayer.isPlaying()) {
                    // Pause is chosen by comparing links with the player's data source, ignoring
                    // case.
                    if (strSLink.equalsIgnoreCase(BaseAct.mediaPlayer.getStrDataSoure()))
                        holder.imgvwSongPlayPause.setImageResource(songListEnt.res_drawable_list_pause);
                    else
                        holder.imgvwSongPlayPause.setImageResource(songListEnt.res_drawable_list_play);
                } else
                    holder.imgvwSongPlayPause.setImageResource(songListEnt.res_drawable_list_play);
            }
        }
        // song Play Pause END

        if (songListEnt.Item_Ringtone_Required) {
            // The ringtone button shows only for completed downloads.
            if (status == Status.COMPLETE)
                holder.imgvwSetRingtone.setVisibility(View.VISIBLE);
            else
                holder.imgvwSetRingtone.setVisibility(View.INVISIBLE);
            holder.imgvwSetRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemControlListener.onItemRingtoneClicked(iPos, strSLink);
                }
            });
        }

        // Share receives the link of this row.
        if (songListEnt.Item_Share_Required)
            holder.imgvwSongShare
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemControlListener.onItemShareClicked(iPos, strSLink);
                        }
                    });

    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

}
