/*
 * Holds one exam question with its four options, correct letter, image paths and the student's
 * chosen letter, and carries it across Android Parcels. The constructor sets all thirteen fields
 * at once, and the getters and setters expose them one by one. writeToParcel and CREATOR flatten
 * and rebuild the object, and they must agree on field order: three Integers first, then ten
 * Strings. A new field therefore has to be written and read at the same position in both.
 */
package net.rennevan.HamTestsFoundation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable lets these objects go into a Bundle or Intent; the adaptor's rows read them straight
 * from a List by position.
 */
public class ExamQuestionListData implements Parcelable{

    /**
     * The only constructor overwrites every field, so these defaults never reach a caller who
     * builds the object through it, and a null argument stays null.
     */
    private Integer AutoID = 0;
    private Integer ExamHeadingID = 0;
    private Integer Level = 0;
    private String  QuestionBankType = "All";
    private String  Question = "";
    private String  OptionA = "";
    private String  OptionB = "";
    private String  OptionC = "";
    private String  OptionD = "";
    private String  RemoteImageFilePath = "";
    private String  LocalImageFile = "";
    /**
     * The adaptor compares both letters with equals against "A" to "D"; any other value, such as
     * "", checks no radio button and never matches a real answer letter.
     */
    private String  AnswerLetter = "";
    private String  StudentSelectedAnswer = "";


    public ExamQuestionListData(Integer AutoID, Integer ExamHeadingID, Integer level, String questionBankType, String question, String optionA, String optionB, String optionC, String optionD, String remoteImageFilePath, String localImageFile, String answerLetter, String studentSelectedAnswer) {
        this.AutoID = AutoID;
        this.ExamHeadingID = ExamHeadingID;
        Level = level;
        QuestionBankType = questionBankType;
        Question = question;
        OptionA = optionA;
        OptionB = optionB;
        OptionC = optionC;
        OptionD = optionD;
        RemoteImageFilePath = remoteImageFilePath;
        LocalImageFile = localImageFile;
        AnswerLetter = answerLetter;
        StudentSelectedAnswer = studentSelectedAnswer;
    }

    public Integer getAutoID() {
        return AutoID;
    }

    public void setAutoID(Integer autoID) {
        AutoID = autoID;
    }

    public Integer getExamHeadingID() {
        return ExamHeadingID;
    }

    public void setExamHeadingID(Integer examHeadingID) {
        ExamHeadingID = examHeadingID;
    }

    public Integer getLevel() {
        return Level;
    }

    public void setLevel(Integer level) {
        Level = level;
    }

    public String getQuestionBankType() {
        return QuestionBankType;
    }

    public void setQuestionBankType(String questionBankType) {
        QuestionBankType = questionBankType;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getOptionA() {
        return OptionA;
    }

    public void setOptionA(String optionA) {
        OptionA = optionA;
    }

    public String getOptionB() {
        return OptionB;
    }

    public void setOptionB(String optionB) {
        OptionB = optionB;
    }

    public String getOptionC() {
        return OptionC;
    }

    public void setOptionC(String optionC) {
        OptionC = optionC;
    }

    public String getOptionD() {
        return OptionD;
    }

    public void setOptionD(String optionD) {
        OptionD = optionD;
    }

    public String getRemoteImageFilePath() {
        return RemoteImageFilePath;
    }

    public void setRemoteImageFilePath(String remoteImageFilePath) {
        RemoteImageFilePath = remoteImageFilePath;
    }

    public String getLocalImageFile() {
        return LocalImageFile;
    }

    public void setLocalImageFile(String localImageFile) {
        LocalImageFile = localImageFile;
    }

    public String getAnswerLetter() {
        return AnswerLetter;
    }

    public void setAnswerLetter(String answerLetter) {
        AnswerLetter = answerLetter;
    }

    public String getStudentSelectedAnswer() {
        return StudentSelectedAnswer;
    }

    public void setStudentSelectedAnswer(String studentSelectedAnswer) {
        StudentSelectedAnswer = studentSelectedAnswer;
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Integers go through writeValue, which writes a type tag before the value and so can
        // also carry null; the Strings use writeString, and flags are not used.
        dest.writeValue(AutoID);
        dest.writeValue(ExamHeadingID);
        dest.writeValue(Level);
        dest.writeString(QuestionBankType);
        dest.writeString(Question);
        dest.writeString(OptionA);
        dest.writeString(OptionB);
        dest.writeString(OptionC);
        dest.writeString(OptionD);
        dest.writeString(RemoteImageFilePath);
        dest.writeString(LocalImageFile);
        dest.writeString(AnswerLetter);
        dest.writeString(StudentSelectedAnswer);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, so a saved exam list survives
     * the screen being recreated.
     */
    public static final Creator<ExamQuestionListData> CREATOR = new Creator<ExamQuestionListData>() {
        @Override
        public ExamQuestionListData createFromParcel(Parcel in) {
            ClassLoader loader = Integer.class.getClassLoader();
            // The casts and reads must follow the same three-Integer, ten-String order as
            // writeToParcel, or values land in the wrong fields or a ClassCastException is thrown.
            return new ExamQuestionListData((Integer) in.readValue(loader), (Integer) in.readValue(loader), (Integer) in.readValue(loader),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ExamQuestionListData[] newArray(int size) {
            // The Parcel framework calls this to allocate typed arrays when it unpacks lists of
            // this class.
            return new ExamQuestionListData[size];
        }
    };

}
