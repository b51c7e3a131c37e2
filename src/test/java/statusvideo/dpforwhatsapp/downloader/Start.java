/*
 * Launches the app as the launcher would, with the stub server running. It prints the first
 * screen's class, its title and its visible view tree, then the bundled lordgo.html asset. Nothing
 * is asserted.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Starts the app from its launcher, with the stub server running, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity from the manifest, and Screens.open loads
        // that class by name.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Screens.open(launcher);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        System.out.print(Screens.describe(activity.getWindow().getDecorView()));
        try (InputStream page = context.getAssets().open("lordgo.html")) {
            System.out.println("Page loaded:\n" + new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
