/*
 * Launches the home screen as the launcher would: the test installs chosen packages, resolves the
 * app's own launch intent and builds whatever activity it names, expecting MontageMain. It then
 * checks the permission request, which promoted apps are listed when some are installed, the start
 * and privacy buttons, and the rate dialog that back shows, whose image cycles through the
 * promoted apps. Started activities and dialogs are read back through shadows rather than run.
 */
package com.briberia.suit.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MontageMainTest {

    /**
     * The promoted apps' packages in the order the rate dialog cycles them; installing some shows
     * which ones drop from the home screen's list.
     */
    private static final String[] PROMOTED = {
            "com.newappzone.photomakertatto.tattosmanwomenbody",
            "com.newapps.policesuite.editor.free",
            "newappzone.photodirector.suite.free"
    };

    /** Installs the given packages, then starts the app from its launcher entry, as Android does. */
    @SuppressWarnings("unchecked")
    private MontageMain launch(String... installed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // A PackageInfo with only a name is enough for the package manager to report the
            // package as installed.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so pointing the launcher at another activity
        // breaks the cast below.
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return (MontageMain) Robolectric.buildActivity(start, launcher).setup().get();
    }

    @Test
    public void launchShowsHomeScreenAsksPermissionsAndListsAppsNotInstalled() throws Exception {
        // Only the second app is installed, so the list keeps the first and third.
        MontageMain home = launch(PROMOTED[1]);

        assertTrue(home.findViewById(R.id.btmmain).isShown());
        // Storage read, storage write and camera are requested together and in this order.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, home.appInfoList.size());
        assertEquals(R.drawable.tattosadd, home.appInfoList.get(0).getImg());
        assertEquals("https://play.google.com/store/apps/details?id=" + PROMOTED[2] + "&hl=en",
                home.appInfoList.get(1).getUrl());
        // The free-app text is left empty when no native ad loads.
        assertEquals("", ((TextView) home.findViewById(R.id.txtFreeApp)).getText().toString());

        for (int id : new int[] {R.id.imgFreeApp, R.id.txtFreeApp, R.id.btnShowAd, R.id.btnShowRewarded}) {
            // Each of these views must have a click listener, and the rewarded-ad button reports
            // its failed load to the log.
            assertTrue(home.findViewById(id).performClick());
        }
        // The first log under tag MainActivity is the rewarded video's failure, carrying the
        // reason the failed ad gives.
        assertEquals("Failed to load rewarded video with reason: No ad network is reached here",
                ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }

    @Test
    public void startOpensTheEditor() throws Exception {
        MontageMain home = launch();
        home.findViewById(R.id.btmmain).performClick();
        assertEquals(MontageMainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyOpensThePolicyPage() throws Exception {
        MontageMain home = launch();
        home.findViewById(R.id.gotoprivacy).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy.example/apps-privacy-policy", view.getDataString());
    }

    private ViewGroup rateDialogContent(MontageMain home) {
        // Each back press builds and shows a new rate dialog; the content frame's first child is
        // the dialog's own layout root.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void backShowsRateDialogCyclingThroughPromotedApps() throws Exception {
        MontageMain home = launch();
        // One entry per back press: the image moves to the next promoted app and wraps after the
        // third, giving 0, 1, 2, 0.
        int[] expected = {R.drawable.tattosadd, R.drawable.policeadd, R.drawable.suiteadd, R.drawable.tattosadd};
        ViewGroup content = null;
        for (int i = 0; i < expected.length; i++) {
            content = (ViewGroup) rateDialogContent(home).getChildAt(0);
            ImageView image = (ImageView) content.getChildAt(0);
            assertEquals(expected[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // The last dialog shows the first app, so tapping its image opens that app's store page.
        content.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + PROMOTED[0] + "&hl=en",
                shadowOf(home).getNextStartedActivity().getDataString());
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        // The first child of the button row opens the rating page for this app's own package.
        assertEquals("market://details?id=com.briberia.suit.photo.editor",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogShowsWithoutImageWhenEveryPromotedAppIsInstalled() throws Exception {
        MontageMain home = launch(PROMOTED);
        ViewGroup content = (ViewGroup) rateDialogContent(home).getChildAt(0);
        // With every promoted app installed the dialog still shows, its image left without a
        // drawable.
        assertNull(((ImageView) content.getChildAt(0)).getDrawable());
    }
}
