/*
 * Runs the app's launch screen. onCreate sets up a splash, a slider and a native ad, and asks for
 * storage and camera access on Android 6.0 and later. It also fills appInfoList with those
 * promoted apps whose packages are not installed. Tapping the main image starts loading an
 * interstitial and then opens MontageMainActivity, while the privacy image opens a web page. Each
 * Back press shows a dialog featuring the promoted app at closeIndex, which onBackPressed then
 * advances, so Back relies on onCreate having filled appInfoList first.
 */
package com.briberia.suit.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;
import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.video.VideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MontageMain extends Activity implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CAMERA = 0;
    ImageView main,gotoprivacyplan;
    private InterstitialAd mInterstitialAd;
    /**
     * Position in appInfoList of the promoted app shown on the next Back press. It wraps to 0
     * after the last entry, so with three entries it runs 0, 1, 2, 0; with zero or one entry it
     * stays 0.
     */
    private int closeIndex = 0;
    public static final String TAG = MontageMain.class.getSimpleName();
    /**
     * Holds only the promoted apps that are not installed on the device, so it has zero to three
     * entries.
     */
    List<AppInfo> appInfoList;
    private int i_temp;
    private static boolean ad_flag = true;
    String[] pkg;
    Intent i;
    private int STORAGE_PERMISSION_CODE = 23;

    /**
     * Shared by btnNextActivityClick and by the onResume and onPause forwarding below.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Stays null until nativeAdListener receives an ad; freeAppClick and onReceiveAd test for
     * that.
     */
    private NativeAdDetails nativeAd = null;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        // The SDK is initialised before any of its ads are requested further down.
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.GLOOMY)
                        .setLogo(R.drawable.icon)
                        .setAppName("Bridal Suit Photo Montage"));
        setContentView(R.layout.topactivity_main);

        main = (ImageView) findViewById(R.id.btmmain);
        gotoprivacyplan = (ImageView)findViewById(R.id.gotoprivacy);

        main.setOnClickListener(this);
        gotoprivacyplan.setOnClickListener(this);

        StartAppAd.showSlider(this);



        // Runtime permission prompts exist only from API 23 (M); on older versions permissions are
        // granted at install, so only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            RequestUserPermission requestUserPermission = new RequestUserPermission(MontageMain.this);
            requestUserPermission.verifyStoragePermissions();
        } else {
            Toast.makeText(getApplicationContext(),"Permission gurranted for this app",Toast.LENGTH_SHORT).show();
        }
        try {
            // Parallel to the pkg array below: entry i here is the banner for package i, so both
            // arrays must keep the same length and order.
            int imgs[] = {
                    R.drawable.tattosadd,
                    R.drawable.policeadd,
                    R.drawable.suiteadd
            };

            // This local array hides the field of the same name inside the try block.
            String pkg[] = {
                    "com.newappzone.photomakertatto.tattosmanwomenbody",
                    "com.newapps.policesuite.editor.free",
                    "newappzone.photodirector.suite.free"
            };
            appInfoList = new ArrayList<AppInfo>();
            // Skips installed packages, so list positions can differ from array indices; if only
            // the second package is installed, the list holds the entries for indices 0 and 2 at
            // positions 0 and 1.
            for (int i = 0; i < pkg.length; i++) {
                if (!isPackageExisted(pkg[i])) {
                    AppInfo info = new AppInfo();
                    info.setImg(imgs[i]);
                    info.setUrl("https://play.google.com/store/apps/details?id=" + pkg[i] + "&hl=en");
                    appInfoList.add(info);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);

        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);
        // Clears the text until a native ad arrives; the null checks let the layout omit these
        // views.
        if (txtFreeApp != null)
            txtFreeApp.setText("");

        // Requests a single ad with its image downloaded automatically at 150x150, so onReceiveAd
        // can set the bitmap directly.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)                        //  1 ad
                        .setAutoBitmapDownload(true)            //  get the Bitmap of the image
                        .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150),   //  image size
                nativeAdListener);

    }
    /**
     * Runs after loadAd has returned, once the request finishes, and fills the free-app views from
     * the first ad received.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
            // With an empty list, nativeAd keeps its earlier value, which is null on the first
            // load.
            if (ads.size() > 0)
                nativeAd = ads.get(0);

            if (nativeAd != null) {
                // The impression is reported even when the views are missing from the layout.
                nativeAd.sendImpression(MontageMain.this);

                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);

                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (txtFreeApp != null)
                txtFreeApp.setText("");
        }

    };


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false; any successful lookup returns true.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    public void btnNextActivityClick(View view) {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.Ad ad) {
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }

        });
    }

    /**
     * A new StartAppAd is built on each call, so every tap loads a fresh rewarded video.
     * Completion only shows a toast.
     */
    public void btnShowRewardedClick(View view) {

        // Create a StartAppAd object.
        final StartAppAd rewardedVideo = new StartAppAd(this);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                Toast.makeText(MontageMain.this, "Rewarded video has completed - grant the user his reward", Toast.LENGTH_LONG).show();
            }
        });

        // Loading sequence: 1. load Ad, 2. then show it only if Ad was received
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            // Shows the video only after it has loaded, so a failed load results in just the log
            // entry below.
            @Override
            public void onReceiveAd(Ad ad) {
                // only here we show video ad when received it
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // log error message
                Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
            }
        });

    }

    /**
     * Before a native ad has arrived, the tap does nothing.
     */
    public void freeAppClick(View view) {
        if (nativeAd != null)
            nativeAd.sendClick(this);
    }





    @Override
    public void onClick(View view) {
        // Both images were registered with this listener in onCreate.
        switch (view.getId()) {

            case R.id.btmmain:
                // inters only starts an asynchronous load and returns at once, so the editor
                // activity is started right away; the interstitial appears whenever its onAdLoaded
                // fires.
                inters();
                try {
                    Intent i = new Intent(this, MontageMainActivity.class);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.gotoprivacy:
                Intent mintent = new Intent(Intent.ACTION_VIEW);
                // The implicit ACTION_VIEW intent lets the system choose an app to open the page.
                mintent.setData(Uri.parse("https://privacy.example/apps-privacy-policy"));
                startActivity(mintent);
                break;


            default:
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the StartApp ad object, as onPause does.
        startAppAd.onResume();
    }

    public void inters() {
        // Each call builds a new InterstitialAd and replaces the field, so an earlier instance is
        // no longer referenced here.
        mInterstitialAd = new InterstitialAd(MontageMain.this);

        // Defined the ad id


        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest1);

        // Set the AdListener.

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it has loaded, with no separate trigger.
                mInterstitialAd.show();
                super.onAdLoaded();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }


        });

    }
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        // Passes closeIndex before it is advanced, so the first Back press shows entry 0.
        // super.onBackPressed is not called, so Back alone does not finish the activity.
        showRateDialog(closeIndex);
        // With three entries, size - 1 is 2, so the index steps 0 to 1 to 2 and then resets to 0.
        if(closeIndex < appInfoList.size() - 1)
            closeIndex++;
        else
            closeIndex = 0;
    }

    /**
     * Builds the dialog in code: a ScrollView wrapping a vertical layout, with the promo image on
     * top and a row of two buttons below it.
     */
    public void showRateDialog(final int index) {

        final Dialog dialog = new Dialog(MontageMain.this);
        // The window feature must be requested before setContentView is called near the end of
        // this method.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        SharedPreferences rate=getSharedPreferences("rating", MODE_PRIVATE);
        rate.edit();

        String APP_TITLE = "Commando commando";
        dialog.setTitle("Rate " + APP_TITLE);

        dialog.setCancelable(true);

        LinearLayout ll = new LinearLayout(MontageMain.this);
        ll.setBackgroundColor(Color.WHITE);
        ll.setOrientation(LinearLayout.VERTICAL);


        ScrollView sv=new ScrollView(MontageMain.this);


        dialog.getWindow().getAttributes();

        // the text view is prepared but not added to the layout
        TextView tv = new TextView(MontageMain.this);
        tv.setText("If you enjoy using \""+ APP_TITLE +
                "\", please take a moment to rate it. Thanks for your support!");
        tv.setWidth(400);
        tv.setTextSize(16.0f);
        tv.setPadding(4, 0, 4, 10);




        Random rand = new Random();

        int i = rand.nextInt(3);
        i_temp = i;

        ImageView iv = new ImageView(MontageMain.this);


        // all promoted apps may already be installed
        if (!appInfoList.isEmpty()) {
            // The click listeners read appInfoList when tapped, using the index captured here. If
            // index falls outside the list, the catch shows the first entry instead.
            try {
                iv.setImageResource(appInfoList.get(index).getImg());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToappstemp(appInfoList.get(index).getUrl());
                    }
                });
            } catch (IndexOutOfBoundsException ex) {

                iv.setImageResource(appInfoList.get(0).getImg());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToappstemp(appInfoList.get(0).getUrl());
                    }
                });
            }
        }
        // Added even when the list is empty; in that case the image view has no picture and no
        // listener.
        ll.addView(iv);


        LinearLayout HLL=new LinearLayout(MontageMain.this);
        HLL.setOrientation(LinearLayout.HORIZONTAL);

        Button b2 = new Button(MontageMain.this);
        b2.setText("Cancel");
        b2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the store's market scheme first; if starting it throws, it falls back to a
                // web address built from the same package name, and a toast appears only if both
                // fail. The dialog is dismissed in every case.
                try{
                    Intent mintent = new Intent(Intent.ACTION_VIEW);
                    mintent.setData(Uri.parse("market://details?id="+getPackageName()));
                    startActivity(mintent);

                }
                catch(Exception e)
                {
                    try
                    {
                        Uri uriUrl = Uri.parse("https://market.android.com/details?id=" + getPackageName());
                        Intent launchBrowser= new Intent(Intent.ACTION_VIEW, uriUrl);
                        startActivity(launchBrowser);
                    }
                    catch(Exception ex)
                    {
                        Toast.makeText(MontageMain.this, "No Application Found to open link",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }

        });



        // One LayoutParams object with weight 1 is shared by both buttons, so they split the row's
        // width equally.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.weight=1;

        b2.setLayoutParams(p);


        HLL.addView(b2);

        Button b3 = new Button(MontageMain.this);
        b3.setText("Exit");
        b3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ad_flag = true;
                // Ends the whole process, not just this activity, once the dialog has been
                // dismissed.
                System.exit(0);
            }
        });
        b3.setLayoutParams(p);

        HLL.addView(b3);
        ll.addView(HLL);

        sv.addView(ll);

        dialog.setContentView(sv);
        dialog.show();
    }

    public void goToappstemp(String url) {

        // Opens any URL passed in with ACTION_VIEW; the promo image listeners call it with the
        // store URLs built in onCreate.
        Intent mintent = new Intent(Intent.ACTION_VIEW);
        mintent.setData(Uri.parse(url));
        startActivity(mintent);
    }

    /**
     * Wraps an activity to check and request storage and camera access. Only write-storage access
     * is checked: when it is already granted nothing is requested, and when it is not, all three
     * permissions are requested together.
     */
    public class RequestUserPermission {

        /**
         * Request code returned with the permission result; the class it belongs to is an inner
         * class, which allows only compile-time constants like this one to be static.
         */
        private static final int REQUEST_EXTERNAL_STORAGE = 1;


        private String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        private Activity activity;

        public RequestUserPermission(Activity activity) {

            this.activity = activity;
        }

        public void verifyStoragePermissions() {
            // Check if we have write permission
            int writePermission = ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this.activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        }

    }

}
