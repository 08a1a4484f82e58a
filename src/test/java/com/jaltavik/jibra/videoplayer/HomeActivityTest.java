package com.jaltavik.jibra.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void rows() {
        Videos.register();
        Videos.add("/sdcard/Movies/beach.mp4", "Movies", 3 * 1024 * 1024, "beach", 1000);
        Videos.add("/sdcard/Camera/city.mp4", "Camera", 1024 * 1024, "city", 3000);
        Videos.add("/sdcard/Movies/forest.mkv", "Movies", 2 * 1024 * 1024, "forest", 2000);
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void listShowsEveryVideoNewestFirst() {
        grant();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(Arrays.asList("city", "forest", "beach"), Videos.shownTitles(home));
    }

    @Test
    public void grantGivenLaterShowsTheList() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        grant();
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
}
