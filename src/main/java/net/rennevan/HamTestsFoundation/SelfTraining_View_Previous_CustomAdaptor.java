/*
 * Builds one review row per question of a finished exam. getView fills in the question text and
 * the four options, with the student's choice checked and all options locked. It adds a label
 * saying whether that choice matched the answer letter, and the question's image. The image is
 * looked up in the app's assets first, then in a cached file under the files directory's images
 * folder, and if neither exists a getRemoteImages task is started for it.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SelfTraining_View_Previous_CustomAdaptor  extends ArrayAdapter<ExamQuestionListData> {

    private AssetManager assetManager;



    Context mCtx;
    int resource;
    List<ExamQuestionListData> Exams;
    Integer ExamID = 0;

    MyAppSettings MyApp;


    public SelfTraining_View_Previous_CustomAdaptor(Context context, int resource, List<ExamQuestionListData> Exams) {

        super(context, resource, Exams);


        mCtx = context;
        this.resource = resource;
        this.Exams = Exams;

        MyApp = new MyAppSettings(mCtx);

        ExamID = MyApp.shared.getInt("ExamHeadingNumber", 0);


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so no checked option or image from another
        // position carries over into this one.
        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);


        ExamQuestionListData Question = Exams.get(position);

        //getting the view
        View view = layoutInflater.inflate(R.layout.exam_question, null);

        TextView ExamQuestion  = view.findViewById(R.id.ExamQuestion);

        RadioButton ExamQuestionOptionA = view.findViewById(R.id.ExamQuestionOptionA);
        RadioButton ExamQuestionOptionB = view.findViewById(R.id.ExamQuestionOptionB);
        RadioButton ExamQuestionOptionC = view.findViewById(R.id.ExamQuestionOptionC);
        RadioButton ExamQuestionOptionD = view.findViewById(R.id.ExamQuestionOptionD);

        ImageView imageView = view.findViewById(R.id.ExamQuestionImageView);

        TextView CorrectAnswer = view.findViewById(R.id.ExamQuestionAnswer);

        Integer ExamSetForMarking = MyAppSettingsSingleton.instance.getExamSetForMarking();

        // Every row rendered sets the shared marking value in the singleton back to 0.
        MyAppSettingsSingleton.instance.setExamSetForMarking(0);

        // A match shows 'Correct' in the correct colour. Otherwise the right answer is shown in
        // the wrong colour, e.g. a choice of B against answer C shows 'Correct answer is: C'.
        if (Question.getStudentSelectedAnswer().equals(Question.getAnswerLetter() ) ) {
            CorrectAnswer.setText("Correct");
            CorrectAnswer.setTextColor(ContextCompat.getColor(mCtx,R.color.AnswerCorrect));
        } else {
            CorrectAnswer.setText("Correct answer is: " + Question.getAnswerLetter());
            CorrectAnswer.setTextColor(ContextCompat.getColor(mCtx,R.color.AnswerWrong));
        }


        // Only A to D check a button; any other stored value leaves all four unchecked.
        if (Question.getStudentSelectedAnswer().equals("A")) {
            ExamQuestionOptionA.setChecked(true);
        } else if (Question.getStudentSelectedAnswer().equals("B")) {
            ExamQuestionOptionB.setChecked(true);
        } else if (Question.getStudentSelectedAnswer().equals("C")) {
            ExamQuestionOptionC.setChecked(true);
        } else if (Question.getStudentSelectedAnswer().equals("D")) {
            ExamQuestionOptionD.setChecked(true);
        }

        // The options are display-only in review, so taps cannot change which one is checked.
        ExamQuestionOptionA.setClickable(false);
        ExamQuestionOptionB.setClickable(false);
        ExamQuestionOptionC.setClickable(false);
        ExamQuestionOptionD.setClickable(false);


        // The path 'NONE' marks a question without an image, and the image view is removed from
        // the layout.
        if (Question.getRemoteImageFilePath().equals("NONE") ) {
            imageView.setVisibility(View.GONE);

        } else {
            // A missing asset raises IOException, which moves the lookup on to the cached copy.
            try {

                InputStream ImageStream = mCtx.getAssets().open(Question.getRemoteImageFilePath() );
                Drawable drawable = Drawable.createFromStream(ImageStream, null);
                ImageStream.close();
                 imageView.setImageDrawable(drawable);

            } catch (IOException e) {

                String API_IMAGE = MyApp.MyAppApiImageURl+Question.getRemoteImageFilePath();

                File dir = new File(mCtx.getFilesDir(), "images");

                if(!dir.exists()){
                    dir.mkdirs();
                }

                // The cache file name is guessed from the full image URL, built from the settings
                // base URL and the question's path, so a file is found only if it was saved under
                // that guessed name.
                String filename = URLUtil.guessFileName
                        (API_IMAGE, null, MimeTypeMap.getFileExtensionFromUrl(API_IMAGE));
                File file = new File(dir, filename);
                if (file.exists()) {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else {
                    // When no cached copy exists, this call sets no image and only starts the task
                    // with the question's path.
                    new getRemoteImages(mCtx, Question.getRemoteImageFilePath()).execute();
                }

                e.printStackTrace();
            }
        }



        // The heading is the 1-based row number, the question's AutoID and its text: the third row
        // with AutoID 57 reads '3/57 - ' followed by the question.
        ExamQuestion.setText(String.valueOf(position+1)+"/"+Question.getAutoID()+" - "+Question.getQuestion());

        ExamQuestionOptionA.setText("A: "+Question.getOptionA());
        ExamQuestionOptionB.setText("B: "+Question.getOptionB());
        ExamQuestionOptionC.setText("C: "+Question.getOptionC());
        ExamQuestionOptionD.setText("D: "+Question.getOptionD());



        return view;
    }
}
