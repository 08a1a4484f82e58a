/*
 * Shows a list of video entries in a RecyclerView, with a Glide-loaded thumbnail and a title on
 * each row. Tapping a row, or choosing the play item from its popup menu, starts
 * VideoPlayerActivity with the row's position as a string extra named "video". The details item
 * shows a dialog with the id, folder, size in megabytes and path. The adapter is itself the
 * popup's item listener, so it stores the row position in popupPosition when a popup opens and
 * reads it back when an item is chosen.
 */
package com.jaltavik.jibra.videoplayer.Adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltavik.jibra.videoplayer.Model.VideoModel;
import com.jaltavik.jibra.videoplayer.R;
import com.jaltavik.jibra.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;

public class VideoAdaptor extends RecyclerView.Adapter <VideoAdaptor.ViewHolder> implements PopupMenu.OnMenuItemClickListener{


    /**
     * Because this field is static, all adapter instances share it, and each constructor call
     * replaces it with the list it was given.
     */
    public static ArrayList<VideoModel> arrayListVideo;
    Context context;
    Activity activity;
    /**
     * This holds the row index of the most recently opened popup, so a menu choice acts on the row
     * whose menu button was tapped last.
     */
    int popupPosition;



    public VideoAdaptor(Context context, ArrayList<VideoModel> arrayListVideo, Activity activity) {
        this.arrayListVideo = arrayListVideo;
        this.context = context;
        this.activity = activity;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        RelativeLayout r1_select;
        ImageView menu;
        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.iv_image);
            textView=v.findViewById(R.id.filename);
            r1_select=v.findViewById(R.id.r1_select);
            menu=v.findViewById(R.id.mbutton);


        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false keeps the parent's layout params without attaching the view, because
        // RecyclerView attaches its rows itself.
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_video, parent, false);

        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Glide.with(context).load(arrayListVideo.get(position).getStr_thum())
                .skipMemoryCache(false)
                .into(holder.imageView);
        holder.textView.setText(arrayListVideo.get(position).getStr_title());

       holder.r1_select.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent i=new Intent(context, VideoPlayerActivity.class);
               // The position is sent as a String, so the receiver must parse it back to an int.
               // It indexes the list this adapter was built with, which is the filtered list after
               // a search.
               i.putExtra("video",String.valueOf(position));
               activity.startActivity(i);
           }
       });
       holder.menu.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               PopupMenu popupMenu=new PopupMenu(context,v);
               popupMenu.inflate(R.menu.menu2);
               popupMenu.setOnMenuItemClickListener(VideoAdaptor.this);
               // remember which item the popup belongs to
               popupPosition=position;
               popupMenu.show();
           }
       });

    }

    @Override
    public int getItemCount() {
        return arrayListVideo.size();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any unknown item id still returns true, which marks the click as handled.
        switch (item.getItemId()) {
            case R.id.play:
                Intent i=new Intent(context, VideoPlayerActivity.class);
                i.putExtra("video",String.valueOf(popupPosition));
                activity.startActivity(i);
                return true;
            case R.id.detai:
                AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                builder.setTitle(( arrayListVideo.get(popupPosition).getStr_title()));
                builder.setMessage("ID : "+arrayListVideo.get(popupPosition).getStr_id()+"\nFolder : "+
                        arrayListVideo.get(popupPosition).getStr_name() + "\nSize : "+
                        (Long.parseLong(arrayListVideo.get(popupPosition).getSize())/1024)/1024+" MB\nPATH : " +
                        arrayListVideo.get(popupPosition).getStr_path());
                builder.setPositiveButton("OK", null);
                builder.show();
                return true;

            default:
                return true;
        }
    }
}
