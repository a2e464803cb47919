/*
 * Activity that shows the foundation reference booklet PDF from the app's assets in a PDFView,
 * with a scroll handle and the current page in the title. Before display, it copies the same asset
 * into internal storage and logs a FileProvider URI for that copy. The ad banner follows the same
 * paid-flag and Display_Ads rules as the other screens, and the bottom navigation opens the main,
 * clubs and settings screens.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SelfTraining_Foundation_Reference_Booklet extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = "SelfTraining_Foundation_Reference_Booklet";

    MyAppSettings MyApp;

    /**
     * Zero-based page that the viewer opens on, kept up to date by onPageChanged.
     */
    Integer pageNumber = 0;
    String pdfFileName;
    PDFView pdfView;

    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training__foundation__reference__booklet);

        MyApp = new MyAppSettings(SelfTraining_Foundation_Reference_Booklet.this);

        /*If the purchase flag has already been set the ads provided by google will not appear in the app */
        if (MyApp.ThisIsPaidVersion==true) {
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        } else {
            // Display_Ads defaults to 1 and Google_Ads_Status to 2, so with neither preference set
            // a banner is loaded with a plain request.
            if (MyApp.shared.getInt("Display_Ads",1)==1) {
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    Bundle extras = new Bundle();
                    // The "npa" = "1" network extra asks AdMob for non-personalised ads.
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mAdView.loadAd(adRequest);
                } else {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            } else {
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }

        // Set Navigation Buttons
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.foundationeferencebooklet);

        AssetManager assetManager = getAssets();
        // openFileOutput writes into getFilesDir under the given name, so the copy lands at this
        // File's path. MODE_PRIVATE replaces any earlier copy each time onCreate runs.
        File file = new File(getFilesDir(), "foundationeferencebooklet.pdf");

        try {
            InputStream in = assetManager.open("foundationeferencebooklet.pdf");
            OutputStream out = openFileOutput(file.getName(), Context.MODE_PRIVATE);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // A failed copy is only logged, and the PDF is still shown because the viewer reads
            // the asset itself.
            Log.e("WebsiteData", e.getMessage());
        }

        Log.i("WebsiteData",file.toString());
        // FileProvider.getUriForFile throws IllegalArgumentException unless this authority and the
        // file's directory are configured for a FileProvider.
        Log.i("WebsiteData",FileProvider.getUriForFile(this,
                "net.rennevan.HamTestsFoundation.provider", file).toString());

        pdfView= (PDFView)findViewById(R.id.SelfTraining_Foundation_Reference_Booklet_pdfView);

        pdfFileName = "foundationeferencebooklet.pdf";

        // The viewer loads straight from the asset rather than from the copied file, and this
        // activity receives the load, page-change and page-error callbacks.
        pdfView.fromAsset("foundationeferencebooklet.pdf")
                .defaultPage(pageNumber)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .onPageChange(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }
    @Override
    public void loadComplete(int nbPages) {
    }
    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read. A
     * 2500-byte file is written as 1024, 1024 and 452. The streams are left open for the caller to
     * flush and close.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // The page is zero-based, so the first page of a 12-page booklet shows as
        // "foundationeferencebooklet.pdf 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));

    }

    @Override
    public void onPageError(int page, Throwable t) {
        // A page that fails to render is only logged, and the viewer keeps showing the other
        // pages.
        Log.e(TAG, "Cannot load page " + page);
    }
    /**
     * Walks the bookmark tree depth first and logs each title with its page index. Each level adds
     * one "-" to the prefix, so children of top-level bookmarks passed with "" are logged with
     * "-".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }


    /**
     * Each of the three items starts its activity and returns true to show the item as selected,
     * while any other ID returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_selftraining:
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_localclubs:
                    Intent intent2 = new Intent(getBaseContext(), LocalClubs.class);
                    startActivity(intent2);
                    return true;
                case R.id.navigation_settings:
                    Intent intent4 = new Intent(getBaseContext(), Settings.class);
                    startActivity(intent4);

                    return true;
            }
            return false;
        }
    };

}
