/*
 * Lists the videos in the device's MediaStore once storage read permission is granted, and lets
 * the user sort and search them. If permission is already held, onCreate sets up a single-column
 * grid, queries the external video table newest-first by date taken, loads a banner ad and calls
 * fechvideo; otherwise it requests the permission. After a grant, onRequestPermissionsResult
 * repeats the list setup. fechvideo turns the shared cursor into VideoModel rows in arrayList and
 * installs a fresh VideoAdaptor. Menu items re-query with another sort order, and the search view
 * copies matching entries into a separate list for a new adapter.
 */
package com.jaltavik.jibra.videoplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jaltavik.jibra.videoplayer.Adaptor.VideoAdaptor;
import com.jaltavik.jibra.videoplayer.Model.VideoModel;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {
    /**
     * This request code is passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int Permission = 1;
    VideoAdaptor videoAdaptor;
    public ArrayList<VideoModel> arrayList;
    String absolutePathVideo = null;
    /**
     * These are column indexes into cursor, reset by fechvideo on every call before any row is
     * read.
     */
    int coloum_id, coloum_index_data, coloum_index_folder_name, thum, sizee, title;
    Uri uri;
    Cursor cursor;
    /**
     * These are the columns read for each row; DATA supplies both the path and the thumbnail
     * source.
     */
    String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE};
    /**
     * This is the default sort column; onCreate adds " Desc" so the newest recordings come first.
     */
    String orderby = MediaStore.Video.Media.DATE_TAKEN;
    private ArrayList<String> name;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    AdView adView;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Both branches below send the same request. The list is built here only when permission
        // is already held; otherwise onRequestPermissionsResult builds it after the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Permission);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Permission);
            }
        } else {
            setContentView(R.layout.activity_home);
            recyclerView=findViewById(R.id.recyclerviewvideo);
            // A span count of 1 makes the grid a single column, so each video fills one row.
            recyclerViewlayoutManager = new GridLayoutManager(getApplicationContext(),1);
            recyclerView.setLayoutManager(recyclerViewlayoutManager);
            arrayList=new ArrayList<>();
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // With no selection, the query returns every row of the external video table;
            // fechvideo reads this cursor and closes it.
            cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, orderby + " Desc");
            MobileAds.initialize(
                    this,
                    "YOUR_ADMOB_APP_ID");
            adView=findViewById(R.id.adView);
            AdRequest adRequest1 = new AdRequest.Builder()

                    .build();

            adView.loadAd(adRequest1);
            fechvideo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Permission:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // grantResults[0] is the answer for READ_EXTERNAL_STORAGE, the only permission
                    // requested with this code.
                    if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        {
                            Toast.makeText(HomeActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                            recyclerView=findViewById(R.id.recyclerviewvideo);
                            recyclerViewlayoutManager = new GridLayoutManager(getApplicationContext(),1);
                            recyclerView.setLayoutManager(recyclerViewlayoutManager);
                            // A new empty list is needed here because fechvideo only appends to
                            // arrayList.
                            arrayList=new ArrayList<>();
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, orderby + " Desc");
                          fechvideo();
                        }
                    }
                }
                else{
                    Toast.makeText(HomeActivity.this, "No Permission Granted", Toast.LENGTH_SHORT).show();
                    // Without storage access there is nothing to show
                    finish();
                }

                return;
        }

    }

    /**
     * Walks the cursor forward from its current position. For each row it appends a VideoModel to
     * arrayList and a title to name, then attaches a new adapter. Because it appends, callers must
     * clear arrayList before re-querying or rows appear twice. The walked cursor is closed, so
     * each caller queries a new one first.
     */
    private ArrayList<VideoModel> fechvideo(){
        name = new ArrayList<>();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so every
        // column read below must appear in projection.
        coloum_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        sizee=cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        coloum_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        coloum_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        title=cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        // A fresh cursor sits before the first row, so the first moveToNext lands on row one. An
        // empty result returns false at once, which leaves arrayList empty and gives an empty
        // adapter.
        while (cursor.moveToNext()) {
            absolutePathVideo = cursor.getString(coloum_index_data);
            VideoModel videoModel=new VideoModel();
            videoModel.setBolen_selected(false);
            videoModel.setSize(cursor.getString(sizee));
            videoModel.setStr_path(absolutePathVideo);
            videoModel.setStr_thum(cursor.getString(thum));
            videoModel.setStr_name(cursor.getString(coloum_index_folder_name));
            videoModel.setStr_id(cursor.getString(coloum_id));
            videoModel.setStr_title(cursor.getString(title));
            // name collects the titles in the same order as arrayList, and it is rebuilt on every
            // call.
            name.add(cursor.getString(title));
            arrayList.add(videoModel);
        }
        cursor.close();
        // A new adapter is created each time instead of notifying the old one, and its constructor
        // also replaces VideoAdaptor's static list.
        videoAdaptor=new VideoAdaptor(getApplicationContext(),arrayList,this);
        recyclerView.setAdapter(videoAdaptor);
        return arrayList;

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, because filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Matching is a case-insensitive substring test on the title, so "cat" matches "My
                // Cat Video". An empty query matches every entry and restores the full list.
                // arrayList itself is only read here, never changed.
                ArrayList<VideoModel> list=new ArrayList<>();
                for (int i=0;i<arrayList.size();i++){
                    if (arrayList.get(i).getStr_title().toLowerCase().contains(query.toLowerCase())){
                        list.add(arrayList.get(i));
                    }
                }
                videoAdaptor=new VideoAdaptor(getApplicationContext(),list,HomeActivity.this);
                recyclerView.setAdapter(videoAdaptor);
                return false;
            }

        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each sort case clears arrayList, runs a new query with its own order clause and lets
            // fechvideo rebuild the list and adapter. Clearing first matters because fechvideo
            // only appends. dec and asc sort by date taken, az and za by title, and storageasc and
            // storagedec by size in bytes.
            case R.id.dec:
                arrayList.clear();
                cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, orderby + " Desc");
                fechvideo();
                break;
            case R.id.asc:
                arrayList.clear();
                cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, orderby + " ASC");
                fechvideo();
                break;
            case R.id.az:
                arrayList.clear();
                cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.TITLE+ " ASC");
                fechvideo();
                break;
            case R.id.za:
                arrayList.clear();
                cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.TITLE+ " Desc");
                fechvideo();
                break;
            case R.id.storageasc:
                arrayList.clear();
                cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.SIZE+" ASC");
                fechvideo();
                break;
            case R.id.storagedec:
                arrayList.clear();
                cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.SIZE+" Desc");
                fechvideo();
                break;
            // This case shows a fixed credits dialog and leaves the list untouched.
            case R.id.about:

                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("About");
                builder.setMessage("Company : Example Studio\nDeveloper : Alex Sample\nSpecial Thanks:" +
                        "Sam Doe ");
                builder.create().show();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
