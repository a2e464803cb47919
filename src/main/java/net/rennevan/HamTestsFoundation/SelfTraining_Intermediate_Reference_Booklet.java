/*
 * Shows the intermediate reference booklet PDF in a scrollable viewer, with a bottom navigation
 * bar and an optional banner ad. onCreate first reads stored settings to decide whether to hide
 * the ad view or load an ad. It then copies the booklet from the app's assets into its private
 * files directory, builds a FileProvider content URI for that copy and logs both. The viewer
 * renders straight from the asset, and this activity is its load, page-change and page-error
 * listener; each page change updates the window title with the current position.
 */
package net.rennevan.HamTestsFoundation;

import android.content.ContentResolver;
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

public class SelfTraining_Intermediate_Reference_Booklet  extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    PDFView pdfView;
    String pdfFileName;
    /**
     * Zero-based index of the page being shown; it seeds defaultPage when the viewer loads, and
     * onPageChanged keeps it current.
     */
    Integer pageNumber = 0;
    private static final String TAG = "SelfTraining_Intermediate_Reference_Booklet";

    MyAppSettings MyApp;

    private AdView mAdView;


    /**
     * Each of the three bar items starts its activity and returns true so the item shows as
     * selected; any other id returns false and the selection is ignored.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    Intent intent = new Intent(SelfTraining_Intermediate_Reference_Booklet.this.getBaseContext(), LocalClubs.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_settings:
                    intent = new Intent(SelfTraining_Intermediate_Reference_Booklet.this.getBaseContext(), Settings.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_selftraining:
                    intent = new Intent(SelfTraining_Intermediate_Reference_Booklet.this.getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return true;
            }
            return false;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_intermediate_reference_booklet);

        MyApp = new MyAppSettings(this);

        // A paid build hides the ad view outright. Otherwise a Display_Ads value of 1 (the
        // default) means ads are shown: Google_Ads_Status equal to 1 sends the AdMob 'npa' extra
        // asking for non-personalised ads, while any other value, including the default 2, sends a
        // plain request. Any other Display_Ads value hides the view.
        if (MyApp.ThisIsPaidVersion) {
            mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        } else if (MyApp.shared.getInt("Display_Ads", 1) == 1) {


            if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {

                MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                mAdView = findViewById(R.id.adView);
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                mAdView.loadAd(adRequest);
            } else {
                MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);
            }

        } else {
            mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        String msTag;
        String fileName;
        String resourcePath;
        Uri resourceUri;
        AssetManager assetManager;
        File outfile;
        InputStream in;

    msTag = "WebsiteData";
    assetManager = getAssets();

        resourceUri = Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE
            + "://"+this.getPackageName()
            +"/"+R.raw.intermediatereferencebooklet
    );
        resourcePath = "intermediatereferencebooklet.pdf";
        fileName = "intermediatereferencebooklet.pdf";
        // openFileOutput writes into getFilesDir(), so opening it with outfile's name makes
        // outfile point at the copy; MODE_PRIVATE replaces any copy left by an earlier launch.
        outfile = new File(getFilesDir(), fileName);

        try
    {
        in = assetManager.open(resourcePath);
        OutputStream out = openFileOutput(outfile.getName() , Context.MODE_PRIVATE);

        copyFile(in, out);
        in.close();
        out.flush();
        out.close();
    }

        catch(Exception e)
    {
        // A failed copy is only logged; onCreate carries on to build the URI and show the viewer,
        // which reads from assets and does not need the copy.
        Log.e(msTag, e.getMessage());
    }


        Log.i(msTag, outfile.toString());

    // The authority must match a provider declared in the manifest, and getUriForFile throws
    // IllegalArgumentException if the files directory is not among that provider's configured
    // paths.
    Uri myuri= FileProvider.getUriForFile(this, "net.rennevan.HamTestsFoundation.provider", outfile);

        Log.i(msTag, myuri.toString());

        PDFView view = findViewById(R.id.SelfTraining_Intermediate_Reference_Booklet_pdfView);
        // Used as the prefix of the title set in onPageChanged.
        pdfFileName  = "intermediatereferencebooklet.pdf";

        // Renders straight from assets with 10 px between pages. This activity receives load,
        // page-change and page-error callbacks.
        view.fromAsset("intermediatereferencebooklet.pdf")
                .defaultPage(pageNumber)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .onPageChange(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();

    }


    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the bytes
     * actually read so the last short chunk is not padded. Flushing and closing are left to the
     * caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) !=-1){
            out.write(buffer, 0, read);
        }
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        // The library reports pages from zero, so the title adds one: page 0 of 40 shows
        // 'intermediatereferencebooklet.pdf 1 / 40'.
        pageNumber = page;
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // The failing page is only logged; nothing is shown to the user.
        Log.e(TAG, "Cannot load page " + page);
    }

    /**
     * Walks the bookmark outline depth first, logging each entry and recursing into its children
     * with one more '-' in the prefix. With sep "-", a top-level entry logs as '- Title, p 0' and
     * its child as '-- Title, p 2'. An empty list logs nothing.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }
}
