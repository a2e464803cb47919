/*
 * Renders each exam question row: the question and four options as HTML, an optional picture, any
 * stored answer preselected, and a button that shows the syllabus page for the question's level. A
 * choice on the radio group is written to the Realm record that matches the current exam heading
 * and the question's AutoID, and also to the in-memory item, so a redrawn row shows it again. The
 * exam heading is read from shared settings once, in the constructor, so every write through one
 * adapter targets that heading. Of the PDF viewer callbacks the class implements, only the page
 * error callback does anything: it logs the page.
 */
package net.rennevan.HamTestsFoundation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.shockwave.pdfium.PdfDocument;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ExamQuestionsCustomAdaptor extends ArrayAdapter<ExamQuestionListData> implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    Context mCtx;

    int resource;
    List<ExamQuestionListData> Exams;
    private AssetManager assetManager;
    /**
     * Exam heading whose Realm records receive answer updates; the constructor replaces it with
     * the stored "ExamHeadingNumber" setting, or 0 when that key is absent.
     */
    Integer ExamID = 0;

    Integer pageNumber;

    MyAppSettings MyApp;


    String pdfFileName;
    PDFView pdfView;

    /**
     * The list reference is kept as given, so the answer updates made in getView change the
     * caller's own items.
     */
    public ExamQuestionsCustomAdaptor(Context context, int resource, List<ExamQuestionListData> objects) {
        super(context, resource, objects);
        pageNumber = 0;
        ExamID = 0;
        mCtx = context;
        this.resource = resource;
        Exams = objects;
        MyApp = new MyAppSettings(context);
        // Read at construction only, so a later change to the stored heading reaches only adapters
        // built after that change.
        ExamID = MyApp.shared.getInt("ExamHeadingNumber",0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);


        final ExamQuestionListData data = Exams.get(position);
        // Every call inflates a new row instead of reusing convertView, so each listener set below
        // closes over this position and its data.
        final View itemView = layoutInflater.inflate(R.layout.exam_question,null);

        final TextView ExamQLabel = (TextView) itemView.findViewById(R.id.ExamQuestion);

        final RadioButton ExamQOptionA = (RadioButton) itemView.findViewById(R.id.ExamQuestionOptionA);
        final RadioButton ExamQOptionB = (RadioButton) itemView.findViewById(R.id.ExamQuestionOptionB);
        final RadioButton ExamQOptionC = (RadioButton) itemView.findViewById(R.id.ExamQuestionOptionC);
        final RadioButton ExamQOptionD = (RadioButton) itemView.findViewById(R.id.ExamQuestionOptionD);

        final ImageView ExamQImageView = (ImageView) itemView.findViewById(R.id.ExamQuestionImageView);

        final TextView ExamQAnswerDetail = (TextView) itemView.findViewById(R.id.ExamQuestionAnswer);
        Button ReferenceButton = (Button) itemView.findViewById(R.id.referenceButtonPressed);
        Button ExamQuestionReport = (Button) itemView.findViewById(R.id.reportButton);
        // The report button is hidden on every row, and the answer text starts empty and hidden.
        ExamQuestionReport.setVisibility(View.GONE);
        ExamQAnswerDetail.setText("");
        ExamQAnswerDetail.setVisibility(View.GONE);

        // Levels 3, 2 and 1 open the full, intermediate and foundation asset pages in a dialog;
        // for any other level the button does nothing.
        ReferenceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (data.getLevel() == 3) {
                    AlertDialog.Builder dialogBuilder;
                    dialogBuilder = new AlertDialog.Builder(itemView.getContext());
                    dialogBuilder.setTitle("Full");

                    WebView wv = new WebView(itemView.getContext());

                    wv.loadUrl("file:///android_asset/full.html");
                    wv.getSettings().setLoadWithOverviewMode(true);
                    wv.getSettings().setUseWideViewPort(true);
                    wv.getSettings().setBuiltInZoomControls(true);
                    // Combined with overview mode and a wide viewport, a scale of 1 makes the page
                    // open zoomed out to fit the dialog width, with pinch zoom still available.
                    wv.setInitialScale(1);
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    dialogBuilder.setView(wv);
                    dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.show();
                } else if (data.getLevel() == 2) {
                    AlertDialog.Builder dialogBuilder;
                    dialogBuilder = new AlertDialog.Builder(itemView.getContext());
                    dialogBuilder.setTitle("Intermediate");

                    WebView wv = new WebView(itemView.getContext());

                    wv.loadUrl("file:///android_asset/intermediate.html");
                    wv.getSettings().setLoadWithOverviewMode(true);
                    wv.getSettings().setUseWideViewPort(true);
                    wv.getSettings().setBuiltInZoomControls(true);
                    wv.setInitialScale(1);
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    dialogBuilder.setView(wv);
                    dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.show();
                } else if (data.getLevel() == 1) {
                    AlertDialog.Builder dialogBuilder;
                    dialogBuilder = new AlertDialog.Builder(itemView.getContext());
                    dialogBuilder.setTitle("Foundation");

                    WebView wv = new WebView(itemView.getContext());

                    wv.loadUrl("file:///android_asset/foundation.html");
                    wv.getSettings().setLoadWithOverviewMode(true);
                    wv.getSettings().setUseWideViewPort(true);
                    wv.getSettings().setBuiltInZoomControls(true);
                    wv.setInitialScale(1);
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    dialogBuilder.setView(wv);
                    dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        });


        // "NONE" marks a question without a picture, and the image view is then removed from the
        // layout.
        if (data.getRemoteImageFilePath().equals("NONE")) {
            ExamQImageView.setVisibility(View.GONE);

        } else {


            try {

                // The stored path is first tried as a bundled asset; an IOException from open
                // sends control to the file cache and download fallback below.
                InputStream ImageStream = mCtx.getAssets().open(data.getRemoteImageFilePath());
                Drawable drawable = Drawable.createFromStream(ImageStream, null);
                ImageStream.close();
                ExamQImageView.setImageDrawable(drawable);

            } catch (IOException e) {
                // Not bundled in the assets: use the cached download, or fetch it
                String RemoteImageFileName = data.getRemoteImageFilePath();
                String RemoteImageFullPathFile = MyApp.MyAppApiImageURl + RemoteImageFileName;

                final File myDir = new File(mCtx.getFilesDir(), "images");

                if(!myDir.exists()){
                    myDir.mkdirs();
                }

                // The cache file is named after the last segment of the full image URL; for
                // example, a URL ending in q12.png is looked up as images/q12.png.
                String filename1 = URLUtil.guessFileName(RemoteImageFullPathFile, null, MimeTypeMap.getFileExtensionFromUrl(RemoteImageFullPathFile));

                File imageFile = new File(myDir, filename1);
                // A cached copy is decoded straight from disk; otherwise the download task is
                // started, and this call leaves the image view without a picture.
                if (imageFile.exists()) {

                    Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    ExamQImageView.setImageBitmap(imageBitmap);
                } else {
                    getRemoteImages ImageTask = new getRemoteImages(mCtx, data.getRemoteImageFilePath());
                    // The task receives the context and the stored relative path, not the full URL
                    // built above.
                    ImageTask.execute();
                }

                e.printStackTrace();
            }

        }


        // The saved answer is restored before the radio group listener is attached, so this
        // setChecked call triggers no database write; a value other than A to D leaves all four
        // options unchecked.
        if(data.getStudentSelectedAnswer().equals("A")){
            ExamQOptionA.setChecked(true);
        } else if(data.getStudentSelectedAnswer().equals("B")){
            ExamQOptionB.setChecked(true);
        } else if(data.getStudentSelectedAnswer().equals("C")){
            ExamQOptionC.setChecked(true);
        } else if(data.getStudentSelectedAnswer().equals("D")){
            ExamQOptionD.setChecked(true);
        }

        // The flagged fromHtml form exists from API 24, and older devices use the one-argument
        // form. The label joins the position and AutoID: position 2 with AutoID 147 gives "3/147 -
        // " followed by the question.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            ExamQLabel.setText(Html.fromHtml(String.valueOf(position + 1) + "/" + data.getAutoID()+ " - " + data.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            ExamQOptionA.setText(Html.fromHtml("A" + ": " + data.getOptionA(), Html.FROM_HTML_MODE_LEGACY));
            ExamQOptionB.setText(Html.fromHtml("B" + ": " + data.getOptionB(), Html.FROM_HTML_MODE_LEGACY));
            ExamQOptionC.setText(Html.fromHtml("C" + ": " + data.getOptionC(), Html.FROM_HTML_MODE_LEGACY));
            ExamQOptionD.setText(Html.fromHtml("D" + ": " + data.getOptionD(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            ExamQLabel.setText(Html.fromHtml(String.valueOf(position + 1) + "/" + data.getAutoID() + " - " + data.getQuestion()));
            ExamQOptionA.setText(Html.fromHtml("A" + ": " + data.getOptionA()));
            ExamQOptionB.setText(Html.fromHtml("B" + ": " + data.getOptionB()));
            ExamQOptionC.setText(Html.fromHtml("C" + ": " + data.getOptionC()));
            ExamQOptionD.setText(Html.fromHtml("D" + ": " + data.getOptionD()));
        }

        RadioGroup ExamQRadioGroup = (RadioGroup) itemView.findViewById(R.id.ExamQuestionOptionradioGroup);
        ExamQRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.i("WebSiteData", "id" + checkedId);
                // The item is fetched again by the captured position; this shadows the outer data
                // but refers to the same list entry.
                final ExamQuestionListData data = Exams.get(position);
                // A Realm instance is opened for each change and closed at the end of the
                // callback, whichever branch ran.
                Realm realm = Realm.getDefaultInstance();

                if(checkedId == R.id.ExamQuestionOptionA) {
                    Log.i("WebSiteData", "Position:" + position + " OptionA");
                    RealmExamQuestionsDB UpdateExamAnswer;
                    RealmQuery<RealmExamQuestionsDB> query = realm.where(RealmExamQuestionsDB.class);
                    // The record is found by the adapter's exam heading and the question's AutoID;
                    // findFirst takes the first match if several exist.
                    query.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", data.getAutoID());
                    UpdateExamAnswer = query.findFirst();
                    // The setter call sits between begin and commit because Realm lets managed
                    // objects change only inside a write transaction.
                    realm.beginTransaction();
                    UpdateExamAnswer.setStudentSelectedAnswer("A");
                    realm.commitTransaction();
                    // The in-memory item is updated as well, so getView preselects option A the
                    // next time this row is drawn.
                    data.setStudentSelectedAnswer("A");
                } else if(checkedId == R.id.ExamQuestionOptionB) {
                    Log.i("WebSiteData", "Position:" + position + " OptionB");
                    RealmExamQuestionsDB UpdateExamAnswer;
                    RealmQuery<RealmExamQuestionsDB> query = realm.where(RealmExamQuestionsDB.class);
                    query.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", data.getAutoID());
                    UpdateExamAnswer = query.findFirst();
                    realm.beginTransaction();
                    UpdateExamAnswer.setStudentSelectedAnswer("B");
                    realm.commitTransaction();
                    data.setStudentSelectedAnswer("B");
                } else if(checkedId == R.id.ExamQuestionOptionC) {
                    Log.i("WebSiteData", "Position:" + position + " OptionC");
                    RealmExamQuestionsDB UpdateExamAnswer;
                    RealmQuery<RealmExamQuestionsDB> query = realm.where(RealmExamQuestionsDB.class);
                    query.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", data.getAutoID());
                    UpdateExamAnswer = query.findFirst();
                    realm.beginTransaction();
                    UpdateExamAnswer.setStudentSelectedAnswer("C");
                    realm.commitTransaction();
                    data.setStudentSelectedAnswer("C");
                } else if(checkedId == R.id.ExamQuestionOptionD) {
                    Log.i("WebSiteData", "Position:" + position + " OptionD");
                    RealmExamQuestionsDB UpdateExamAnswer;
                    RealmQuery<RealmExamQuestionsDB> query = realm.where(RealmExamQuestionsDB.class);
                    query.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", data.getAutoID());
                    UpdateExamAnswer = query.findFirst();
                    realm.beginTransaction();
                    UpdateExamAnswer.setStudentSelectedAnswer("D");
                    realm.commitTransaction();
                    data.setStudentSelectedAnswer("D");
                }
                realm.close();
            }
        });

        return itemView;

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Only the failing page number is logged; the Throwable is dropped.
        Log.e("Constraints", "Cannot load page " + page);
    }

    /**
     * Logs a bookmark tree depth first, adding one dash to the prefix per level; called with "-",
     * a top bookmark prints like "- Intro, p 0" and its children like "-- Part, p 2".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e("Constraints", String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

}
