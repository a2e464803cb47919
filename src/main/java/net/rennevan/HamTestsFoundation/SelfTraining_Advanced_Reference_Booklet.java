/*
 * Shows the bundled advanced reference PDF in a scrollable viewer inside a screen that also
 * carries a bottom navigation bar and, depending on stored settings, a banner ad. onCreate does
 * all the setup in order: it decides the ad state, wires navigation, copies the PDF asset into
 * private storage, logs its content URI, and then loads the asset into the PDFView. After loading,
 * the viewer calls back into this activity on page changes and page errors, and the activity puts
 * the current page in the title.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class SelfTraining_Advanced_Reference_Booklet extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    private AdView mAdView;
    private static final String TAG = SelfTraining_Advanced_Reference_Booklet.class.getSimpleName();
    /**
     * Starts at 0, so a fresh screen opens on the first page; onPageChanged keeps it in step with
     * the viewer.
     */
    Integer pageNumber = 0;
    String pdfFileName;
    PDFView pdfView;
    MyAppSettings MyApp;

    /**
     * Each of the three known menu ids starts its activity and returns true so the item shows as
     * selected; any other id returns false and nothing happens.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    intent = new Intent(SelfTraining_Advanced_Reference_Booklet.this.getBaseContext(), LocalClubs.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_settings:
                    intent = new Intent(SelfTraining_Advanced_Reference_Booklet.this.getBaseContext(), Settings.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_selftraining:
                    intent = new Intent(SelfTraining_Advanced_Reference_Booklet.this.getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return true;
            }
            return false;
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_advanced_reference_booklet);
        MyApp = new MyAppSettings(this);
        // The paid version only hides the banner. Otherwise Display_Ads, which is 1 when unset,
        // decides whether an ad is requested at all.
        if (MyApp.ThisIsPaidVersion == true) {
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        } else {
            if (MyApp.shared.getInt("Display_Ads", 1) == 1) {
                // Google_Ads_Status is 2 when unset, so ads are personalised only after it is
                // stored as something other than 1; a value of 1 adds the AdMob extra npa=1, which
                // asks for non-personalised ads.
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mAdView.loadAd(adRequest);
                } else {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);
                }
            } else {
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }

        }
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Uri.parse(("android.resource://" + this.getPackageName() + "/" + R.raw.advancereference));
        AssetManager assetManager = this.getAssets();

        // The target path sits in the app's private files directory, and the copy below writes to
        // it by file name through openFileOutput.
        File file = new File(this.getFilesDir(),"advancereference.pdf");

        // Copy the bundled PDF into the app's private files directory
        try {
            InputStream in = assetManager.open("advancereference.pdf");
            OutputStream out = this.openFileOutput(file.getName(), Context.MODE_PRIVATE);
            copyFile(in, out);
            in.close();
            // The stream is flushed before it is closed so any buffered bytes reach the file.
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("WebsiteData", e.getMessage());
        }


        Log.i("WebsiteData", file.toString());
        // Builds a content URI for the copied file under the app's provider authority. It is used
        // only for logging here.
        Log.i("WebsiteData", FileProvider.getUriForFile(this, "net.rennevan.HamTestsFoundation.provider", file).toString());

        pdfView = (PDFView)findViewById(R.id.SelfTraining_Advanced_Reference_Booklet_pdfView);
        pdfFileName = "advancereference.pdf";

        // The viewer reads straight from assets, starts at pageNumber, puts 10 units of spacing
        // between pages, and reports back through this activity's three listener methods.
        pdfView.fromAsset(pdfFileName)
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
     * Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the count
     * actually read, so a short final chunk is not padded. An empty input writes nothing. Neither
     * stream is closed here; the caller does that.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
    /**
     * The viewer's page index starts at 0, so page 2 of 40 sets the title to "advancereference.pdf
     * 3 / 40".
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    /**
     * Required by OnLoadCompleteListener; nothing happens when loading finishes.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    /**
     * A page that fails to render is only logged, so the rest of the document stays viewable.
     */
    @Override
    public void onPageError(int page, Throwable t) {
        Log.e(TAG, "Cannot load page " + page);
    }

    /**
     * Walks the bookmark tree depth first and logs each title with its page index. Each level down
     * adds one "-" to the separator, so with "-" passed in, top entries print "-" and their
     * children "--".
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
