package com.jaltavik.jibra.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.SearchView;

import com.jaltavik.jibra.videoplayer.Adaptor.VideoAdaptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void rows() {
        // Each test registers a fresh provider, so the rows get ids 1, 2 and 3 in insertion order
        // (beach, city, forest). Their dates (1000, 3000, 2000) and sizes (3, 1 and 2 MB) all
        // differ, so every sort order gives a distinct title list.
        Videos.register();
        Videos.add("/sdcard/Movies/beach.mp4", "Movies", 3 * 1024 * 1024, "beach", 1000);
        Videos.add("/sdcard/Camera/city.mp4", "Camera", 1024 * 1024, "city", 3000);
        Videos.add("/sdcard/Movies/forest.mkv", "Movies", 2 * 1024 * 1024, "forest", 2000);
    }

    /**
     * Without this grant, setting up the activity only requests the permission, as
     * grantGivenLaterShowsTheList checks.
     */
    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void listShowsEveryVideoNewestFirst() {
        grant();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Newest first by date taken: city 3000, forest 2000, beach 1000.
        assertEquals(Arrays.asList("city", "forest", "beach"), Videos.shownTitles(home));
        // The activity's query cursor must be closed once its rows are read.
        assertTrue(home.cursor.isClosed());
    }

    @Test
    public void grantGivenLaterShowsTheList() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // With no grant, setup must have requested READ_EXTERNAL_STORAGE as the first permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        grant();
        // The grant is made before the result is delivered, so the rows can be read once the
        // result reports PERMISSION_GRANTED for request code 1.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("city", "forest", "beach"), Videos.shownTitles(home));
    }

    @Test
    public void refusedGrantFinishes() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No Permission Granted", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    private HomeActivity home() {
        grant();
        return Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void searchFiltersByTitleWhateverTheCaseAndClearingShowsAll() {
        HomeActivity home = home();
        // Runs pending main-looper tasks so the toolbar's menu and its search item are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) ((Toolbar) home.findViewById(R.id.action_bar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // "Fo" matches only "forest", so the match ignores case. The adaptor's static list then
        // holds just that row, path included.
        search.setQuery("Fo", false);
        assertEquals(Arrays.asList("forest"), Videos.shownTitles(home));
        assertEquals("/sdcard/Movies/forest.mkv", VideoAdaptor.arrayListVideo.get(0).getStr_path());
        search.setQuery("", false);
        assertEquals(Arrays.asList("city", "forest", "beach"), Videos.shownTitles(home));
    }

    @Test
    public void eachSortShowsEveryRowOnceInItsOrder() {
        HomeActivity home = home();
        // asc and dec sort by date taken (1000, 2000, 3000), az and za by title, and storageasc
        // and storagedec by size (city 1 MB, forest 2 MB, beach 3 MB).
        int[] items = {R.id.asc, R.id.az, R.id.za, R.id.storageasc, R.id.storagedec, R.id.dec};
        String[][] orders = {{"beach", "forest", "city"}, {"beach", "city", "forest"}, {"forest", "city", "beach"},
                {"city", "forest", "beach"}, {"beach", "forest", "city"}, {"city", "forest", "beach"}};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(Arrays.asList(orders[i]), Videos.shownTitles(home));
            assertTrue(home.cursor.isClosed());
        }
    }

    @Test
    public void aboutShowsTheDialog() {
        shadowOf(home()).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(Videos.dialogMessage().startsWith("Company"));
    }
}
