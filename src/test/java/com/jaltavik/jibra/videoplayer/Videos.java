package com.jaltavik.jibra.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.jaltavik.jibra.videoplayer.Adaptor.VideoAdaptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Rows for the MediaStore stand-in, and what the home list shows: for the start and the tests. */
class Videos {
    /** Registers the MediaStore stand-in under its authority, "media". */
    static void register() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    static void add(String path, String folder, long size, String title, long dateTaken) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path);
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        row.put(MediaStore.Video.Media.SIZE, size);
        row.put(MediaStore.Video.Media.TITLE, title);
        row.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Binds each row of the home list, as the RecyclerView would, and returns the shown titles. */
    static List<String> shownTitles(Activity home) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) home.findViewById(R.id.recyclerviewvideo)).getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(home, i).itemView.findViewById(R.id.filename)).getText().toString());
        }
        return titles;
    }

    /** The home list's row at a position, bound by its adapter. */
    static VideoAdaptor.ViewHolder row(Activity home, int position) {
        RecyclerView list = home.findViewById(R.id.recyclerviewvideo);
        VideoAdaptor adaptor = (VideoAdaptor) list.getAdapter();
        VideoAdaptor.ViewHolder holder = adaptor.createViewHolder(list, 0);
        adaptor.bindViewHolder(holder, position);
        return holder;
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
