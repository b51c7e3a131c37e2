/*
 * Robolectric tests of the main category list and its menu. They cover the permission request, the
 * eight category rows and the id each one sends, the mapping of taps on a scrolled list to adapter
 * positions, and the privacy, rate and share menu items.
 */
package statusvideo.dpforwhatsapp.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    /**
     * Accepts on the privacy screen and opens whatever activity that starts, so the tests reach
     * the main list the way a first-time user does.
     */
    private Activity_MainList acceptPrivacy() throws Exception {
        Privacy privacy = Screens.open(Privacy.class, new Intent());
        privacy.findViewById(R.id.accept).performClick();
        return Screens.next(privacy);
    }

    @Test
    public void acceptShowsCategoriesAndATapOpensOne() throws Exception {
        Activity_MainList main = acceptPrivacy();
        assertEquals("Video Status", main.getActionBar().getTitle());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // With nothing granted, four permissions are asked for together under request code 1.
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE),
                Arrays.asList(request.requestedPermissions));

        RecyclerView list = main.findViewById(R.id.recyclerView);
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            // Rows are built straight from the adapter with a null convertView, so all eight are
            // checked even when fewer are laid out.
            View row = list.getAdapter().getView(i, null, list);
            names[i] = ((TextView) row.findViewById(R.id.tv_vname)).getText().toString();
            assertTrue(((ImageView) row.findViewById(R.id.imgicon)).getDrawable() != null);
        }
        assertEquals(Arrays.asList("Valentine Romatic", "Love Romantic", "Friendship", "Happy Birthday",
                "Heart Broken", "Sad Songs", "Cute", "Attitude"), Arrays.asList(names));

        // Shown row 2 is "Friendship", which must send the id "22" and its name to the video list.
        Screens.tap(list, 2);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Video_list.class.getName(), opened.getComponent().getClassName());
        assertEquals("22", opened.getStringExtra("id"));
        assertEquals("Friendship", opened.getStringExtra("categories_name"));

        main.findViewById(R.id.cv_downloaded).performClick();
        assertEquals(Activity_ViewDownloaded.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() throws Exception {
        // With all four permissions already granted, no request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        Activity_MainList main = Screens.open(Activity_MainList.class, new Intent());
        assertEquals(null, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void aTapMapsToTheAdapterPositionOfTheRowShown() throws Exception {
        Activity_MainList main = Screens.open(Activity_MainList.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Position 7 scrolls the list, so shown row 0 stands for a later adapter position. For
        // example, if first is 3, tapping it must send the id at index 3, "23".
        list.setSelection(7);
        Screens.settle();
        int first = list.getFirstVisiblePosition();
        assertTrue(first > 0);
        Screens.tap(list, 0);
        assertEquals(new String[]{"84", "21", "22", "23", "24", "25", "26", "27"}[first],
                shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void menuOpensPrivacyWithUpAndShares() throws Exception {
        Activity_MainList main = Screens.open(Activity_MainList.class, new Intent());
        // Item ids 1, 2 and 3 are the privacy, rate and share entries.
        shadowOf(main).clickMenuItem(1);
        Privacy privacy = Screens.next(main);
        assertTrue((privacy.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());

        shadowOf(main).clickMenuItem(3);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=statusvideo.dpforwhatsapp.downloader"));
    }

    @Test
    public void rateOpensTheStoreLinkOrToastsWithoutAStore() throws Exception {
        Activity_MainList main = Screens.open(Activity_MainList.class, new Intent());
        shadowOf(main).clickMenuItem(2);
        assertEquals("market://details?id=statusvideo.dpforwhatsapp.downloader",
                shadowOf(main).getNextStartedActivity().getDataString());

        // checkActivities(true) makes Robolectric throw when no activity resolves the intent, so
        // the market link fails and the screen shows a toast. The toast text has a leading space
        // and is compared exactly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(2);
        assertEquals(" unable to find Market app", ShadowToast.getTextOfLatestToast());
    }
}
