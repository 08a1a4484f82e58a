/*
 * Checks VideoAdaptor's row actions on a two-row home list: a tap on a row, the Play item of its
 * popup menu, and the Details item, whose dialog message is compared whole. Rows show newest
 * first, so position 0 is city (date 3000) and position 1 is forest (2000). Forest's id is 2 from
 * its insertion order.
 */
package com.jaltavik.jibra.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class VideoAdaptorTest {
    private HomeActivity home;

    @Before
    public void home() {
        Videos.register();
        Videos.add("/sdcard/Camera/city.mp4", "Camera", 1024 * 1024, "city", 3000);
        // 5 * 1024 * 1024 / 2 is 2621440 bytes, 2.5 MB, which the details show as "2 MB".
        Videos.add("/sdcard/Movies/forest.mkv", "Movies", 5 * 1024 * 1024 / 2, "forest", 2000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    /**
     * The player must receive the row's list position as the string extra "video": forest at
     * position 1 gives "1", not its id 2.
     */
    private void assertPlayerStartedOn(String position) {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(position, started.getStringExtra("video"));
    }

    private PopupMenu rowMenu(int position) {
        // The popup is opened from the row's mbutton, and the latest popup Robolectric recorded is
        // taken as that row's menu.
        Videos.row(home, position).itemView.findViewById(R.id.mbutton).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void tappingARowOpensThePlayerOnIt() {
        Videos.row(home, 1).itemView.findViewById(R.id.r1_select).performClick();
        assertPlayerStartedOn("1");
    }

    @Test
    public void rowMenuPlaysThatRow() {
        PopupMenu menu = rowMenu(1);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.play));
        assertPlayerStartedOn("1");
    }

    @Test
    public void rowMenuDetailsShowIdFolderSizeInWholeMegabytesAndPath() {
        PopupMenu menu = rowMenu(1);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.detai));
        assertEquals("ID : 2\nFolder : Movies\nSize : 2 MB\nPATH : /sdcard/Movies/forest.mkv", Videos.dialogMessage());
    }
}
