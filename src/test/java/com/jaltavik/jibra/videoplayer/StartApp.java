package com.jaltavik.jibra.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start: runs the app in Robolectric, its host here, the way a device would. It registers the
 * MediaStore stand-in, adds a row for each file of the folder named by -Dvideos, grants
 * READ_EXTERNAL_STORAGE, launches the manifest's launcher activity and prints the title of each
 * row that its list shows. Its name keeps it out of the plain test run (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Videos.register();
        for (File file : new File(System.getProperty("videos")).getAbsoluteFile().listFiles()) {
            Videos.add(file.getPath(), file.getParentFile().getName(), file.length(),
                    file.getName().replaceFirst("\\.[^.]*$", ""), file.lastModified());
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (String title : Videos.shownTitles(home)) {
            System.out.println(title);
        }
    }
}
