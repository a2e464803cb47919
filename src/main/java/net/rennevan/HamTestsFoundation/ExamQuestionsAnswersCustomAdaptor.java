/*
 * Shows a finished exam's questions in a list, one row per ExamQuestionListData, with the
 * student's choice checked, a right-or-wrong line and any picture. The constructor reads the
 * current exam heading number from settings once. getView then inflates a row, wires a report
 * dialog, and fills in the text and choices. It looks for the picture in app assets, then in the
 * app's images folder, and otherwise starts a background fetch. Last, it attaches a listener that
 * writes a newly checked letter to the Realm record matching that heading and the question's
 * AutoID.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ExamQuestionsAnswersCustomAdaptor extends ArrayAdapter<ExamQuestionListData> {

    Context mCtx;
    int resource;
    List<ExamQuestionListData> Exams;
    MyAppSettings MyApp;
    private AssetManager assetManager;
    /**
     * Exam heading used to find Realm records, taken from settings once in the constructor (0 if
     * the key is missing), so later changes to the setting are not seen by this adapter.
     */
    Integer ExamID = 0;

    public ExamQuestionsAnswersCustomAdaptor(@NonNull Context context, int resource, @NonNull List<ExamQuestionListData> Question){
        super(context,resource,Question);

        mCtx = context;
        this.resource = resource;
        Exams = Question;
        // MyApp supplies both the shared settings read here and the base image URL used in
        // getView.
        MyApp = new MyAppSettings(mCtx);
        ExamID = MyApp.shared.getInt("ExamHeadingNumber", 0);

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);

        // Declared final so the report dialog's click handlers, which run later, can still reach
        // this row's question.
        final ExamQuestionListData Question = Exams.get(position);
        // A fresh row is inflated on every call and convertView is not used, so every row's state
        // comes only from the item at position.
        final View view = inflater.inflate(R.layout.exam_question, null);

        TextView QuestionTextView = (TextView) view.findViewById(R.id.ExamQuestion);
        RadioButton QuestionOptionA = (RadioButton) view.findViewById(R.id.ExamQuestionOptionA);
        RadioButton QuestionOptionB = (RadioButton) view.findViewById(R.id.ExamQuestionOptionB);
        RadioButton QuestionOptionC = (RadioButton) view.findViewById(R.id.ExamQuestionOptionC);
        RadioButton QuestionOptionD = (RadioButton) view.findViewById(R.id.ExamQuestionOptionD);
        ImageView QuestionImageView = (ImageView) view.findViewById(R.id.ExamQuestionImageView);
        TextView QuestionOptionSelected = (TextView) view.findViewById(R.id.ExamQuestionAnswer);
        Button ReportButton = (Button) view.findViewById(R.id.reportButton);

        ReportButton.setVisibility(View.VISIBLE);

        ReportButton.setOnClickListener(new View.OnClickListener()
        {
        @Override
        public void onClick(View v) {

            // Three buttons: positive reports with category "Spelling", negative with "Syllabus",
            // neutral just closes; both reports pass the AutoID and the row's context to
            // putQuestionReported.RunQuery, then toast the AutoID.
            AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
            alertDialog.setTitle("Report Question");
            alertDialog.setMessage("Do you believe this question needs to be review?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes, spelling & grammar issues",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new putQuestionReported().RunQuery(Question.getAutoID(), view.getContext(),"Spelling");
                            Toast.makeText(mCtx, "This question has been reported " + Question.getAutoID(), Toast.LENGTH_SHORT).show();
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Yes, review question / syllabus",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new putQuestionReported().RunQuery(Question.getAutoID(), view.getContext(),"Syllabus");
                            Toast.makeText(mCtx, "This question has been reported " + Question.getAutoID(), Toast.LENGTH_SHORT).show();
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        });

        // Reads the shared marking flag and sets it back to 0 straight away, so drawing any row
        // clears it.
        Integer ExamSetForMarking = MyAppSettingsSingleton.instance.getExamSetForMarking();
        MyAppSettingsSingleton.instance.setExamSetForMarking(0);   // reset flag

        // See if the student answers what was selected (correct answer)

        if (Question.getStudentSelectedAnswer().equals(Question.getAnswerLetter())){
            // Reached when the stored choice equals the key, e.g. chosen "B" with answer "B".
            QuestionOptionSelected.setText("Correct");
            QuestionOptionSelected.setTextColor(ContextCompat.getColor(mCtx,R.color.AnswerCorrect));
        } else {
            // Also reached for an unanswered question: chosen "" with answer "C" shows "Correct
            // answer is: C".
            QuestionOptionSelected.setText("Correct answer is: " + Question.getAnswerLetter());
            QuestionOptionSelected.setTextColor(ContextCompat.getColor(mCtx,R.color.AnswerWrong));
        }


        // Set what the student select for question

        if (Question.getStudentSelectedAnswer().equals("A")){
            // Only an exact upper-case "A" to "D" checks a button; anything else leaves all four
            // unchecked.
            QuestionOptionA.setChecked(true);
        } else if (Question.getStudentSelectedAnswer().equals("B"))
        {
            QuestionOptionB.setChecked(true);
        } else if (Question.getStudentSelectedAnswer().equals("C"))
        {
            QuestionOptionC.setChecked(true);
        } else if (Question.getStudentSelectedAnswer().equals("D"))
        {
            QuestionOptionD.setChecked(true);
        }

        // Make all the options NOT clickable (we do not want the student to change their results, it was exam and is complete)

        QuestionOptionA.setClickable(false);
        QuestionOptionB.setClickable(false);
        QuestionOptionC.setClickable(false);
        QuestionOptionD.setClickable(false);


        // Try to place image in locally in app file
        if (Question.getRemoteImageFilePath().equals("NONE")){
            // The literal "NONE" in the remote path marks a question without a picture, and the
            // image view is removed from the layout.
            QuestionImageView.setVisibility(View.GONE);
        }
        else {

            // Attempt 1- Is it local inside the app?
            try {
                // get input stream (read the image as file)
                InputStream ims = mCtx.getAssets().open(Question.getRemoteImageFilePath());
                // Reached only when an asset exists under the remote path; a missing asset makes
                // open throw IOException, and the catch block then tries the images folder and
                // after that a download.
                Drawable d = Drawable.createFromStream(ims, null);
                ims.close();
                // set image to ImageView
                QuestionImageView.setImageDrawable(d);

            }catch(IOException ex) {
                // Attempt 2- Is it in the file download directory? if not download again.

                // Get URL
                String imageUrl = MyApp.MyAppApiImageURl + Question.getRemoteImageFilePath();

                // Get the local directory where files will be stored
                File directory = new File(mCtx.getFilesDir(), "images");

                // Create the file folder if it does not exist
                if (!directory.exists()) {
                    // Creates the images folder under getFilesDir, with any parents, the first
                    // time it is needed.
                    directory.mkdirs();
                }

                // Get the filename from URL
                String extension = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
                // guessFileName takes its name from the URL's last segment, so questions whose
                // paths end in the same file name resolve to the same file in the folder.
                String fileName = URLUtil.guessFileName(imageUrl, null, extension);

                // Create file from folder and filename
                File myImageFile = new File(directory, fileName); // Create or check for file

                // Check file exists
                if(myImageFile.exists()) {
                    // A copy already in the images folder is decoded from disk and shown.
                    QuestionImageView.setImageBitmap(BitmapFactory.decodeFile(myImageFile.getAbsolutePath()));
                } else {

                    // Attempt 3 - Is it on the remote server
                    new getRemoteImages(mCtx, Question.getRemoteImageFilePath()).execute();
                }

                // Printed for every question whose picture is not an asset, including those then
                // found in the folder; when the fetch is started instead, the image view keeps its
                // inflated content for this call.
                ex.printStackTrace();
            }
        }
        // Add text to the Textview and question number on screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The title is position plus one, a slash and AutoID, so the third row for question 57
            // starts "3/57 - ". From Android N the text goes through the fromHtml that takes a
            // mode flag, and on older versions through the one-argument form.
            QuestionTextView.setText(Html.fromHtml(String.valueOf(position+1) + "/" + Question.getAutoID() + " - " + Question.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            QuestionOptionA.setText(Html.fromHtml("A: " + Question.getOptionA(), Html.FROM_HTML_MODE_LEGACY));
            QuestionOptionB.setText(Html.fromHtml("B: " + Question.getOptionB(), Html.FROM_HTML_MODE_LEGACY));
            QuestionOptionC.setText(Html.fromHtml("C: " + Question.getOptionC(), Html.FROM_HTML_MODE_LEGACY));
            QuestionOptionD.setText(Html.fromHtml("D: " + Question.getOptionD(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            QuestionTextView.setText(Html.fromHtml(String.valueOf(position+1) + "/" + Question.getAutoID() + " - " + Question.getQuestion()));
            QuestionOptionA.setText(Html.fromHtml("A: " + Question.getOptionA()));
            QuestionOptionB.setText(Html.fromHtml("B: " + Question.getOptionB()));
            QuestionOptionC.setText(Html.fromHtml("C: " + Question.getOptionC()));
            QuestionOptionD.setText(Html.fromHtml("D: " + Question.getOptionD()));
        }

        // Add radio button listeners for each exam question
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.ExamQuestionOptionradioGroup);
        // Attached after the stored choice was checked above, so filling the row writes nothing to
        // Realm; it fires only for later check changes.
        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener(
                ) {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id)
                    {
                        Log.i("WebSiteData" ,"id" + id);

                        // Fetches the item at the row's position again when the event fires,
                        // instead of using the Question captured earlier.
                        ExamQuestionListData Question = Exams.get(position);
                        // Each event opens a Realm instance and closes it at the end, whichever
                        // branch ran; an id that is none of the four options writes nothing.
                        Realm realm = Realm.getDefaultInstance();
                        RealmQuery<RealmExamQuestionsDB> realmQueryBuilder;
                        RealmExamQuestionsDB realmExamQuestionsDB;

                        if (id ==  R.id.ExamQuestionOptionA) {
                            Log.i("WebSiteData", "Position:" + position + " OptionA");

                            // Update database - Option selected
                            realmQueryBuilder = realm.where(RealmExamQuestionsDB.class);
                            // The record is matched on the constructor's exam heading and the
                            // question's AutoID. The letter is set inside a transaction because
                            // Realm objects can only change inside one.
                            realmExamQuestionsDB = realmQueryBuilder.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", Question.getAutoID()).findFirst();
                            realm.beginTransaction();
                            realmExamQuestionsDB.setStudentSelectedAnswer("A");
                            realm.commitTransaction();

                        } else if (id ==  R.id.ExamQuestionOptionB) {
                            Log.i("WebSiteData", "Position:" + position + " OptionB");

                            // Update database - Option selected
                            realmQueryBuilder = realm.where(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB = realmQueryBuilder.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", Question.getAutoID()).findFirst();
                            realm.beginTransaction();
                            realmExamQuestionsDB.setStudentSelectedAnswer("B");
                            realm.commitTransaction();

                        } else if (id ==  R.id.ExamQuestionOptionC) {
                            Log.i("WebSiteData", "Position:" + position + " OptionC");

                            // Update database - Option selected
                            realmQueryBuilder = realm.where(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB = realmQueryBuilder.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", Question.getAutoID()).findFirst();
                            realm.beginTransaction();
                            realmExamQuestionsDB.setStudentSelectedAnswer("C");
                            realm.commitTransaction();

                        } else if (id ==  R.id.ExamQuestionOptionD) {
                            Log.i("WebSiteData", "Position:" + position + " OptionD");

                            // Update database - Option selected
                            realmQueryBuilder = realm.where(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB = realmQueryBuilder.equalTo("ExamHeadingID", ExamID).equalTo("AutoID", Question.getAutoID()).findFirst();
                            realm.beginTransaction();
                            realmExamQuestionsDB.setStudentSelectedAnswer("D");
                            realm.commitTransaction();

                        }
                        // Balances getDefaultInstance above and runs after whichever commit
                        // happened.
                        realm.close();
                        }
                }
        );

        return view;
    }

}
