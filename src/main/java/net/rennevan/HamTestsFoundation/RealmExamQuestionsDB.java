/*
 * Models one exam question as a Realm object: a question string, four option strings, an answer
 * letter, remote and local image strings, a level, a bank-type label and an exam heading id, plus
 * a student-selected answer. The constructor first attaches any proxy context, then seeds every
 * field with a default through the realmSet$ accessors. Public getters and setters never touch
 * fields directly; they call the realmGet$/realmSet$ pair, so a subclass overriding those
 * accessors intercepts every read and write. Its layout matches RealmQuestionsDB with
 * ExamHeadingID and StudentSelectedAnswer added.
 */
package net.rennevan.HamTestsFoundation;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.net_rennevan_HamTestsFoundation_RealmExamQuestionsDBRealmProxyInterface;

public class RealmExamQuestionsDB extends RealmObject
        implements net_rennevan_HamTestsFoundation_RealmExamQuestionsDBRealmProxyInterface {
    public  RealmExamQuestionsDB() {
        // The instanceof test is false for a plain new RealmExamQuestionsDB, so only a proxy
        // instance gets its object context injected; this must come before the defaults so that
        // overridden setters already have a context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every field is seeded, so a fresh unmanaged object returns 0 or an empty string rather
        // than null from its getters; the Integer fields stay boxed, so a caller can still store
        // null later.
        realmSet$AutoID(0);
        realmSet$ExamHeadingID(0);
        realmSet$Level(0);
        // QuestionBankType starts as "All", not empty, unlike the other string fields.
        realmSet$QuestionBankType("All");
        realmSet$Question("");
        realmSet$OptionA("");
        realmSet$OptionB("");
        realmSet$OptionC("");
        realmSet$OptionD("");
        realmSet$RemoteImageFilePath("");
        realmSet$LocalImageFile("");
        realmSet$AnswerLetter("");
        // StudentSelectedAnswer starts empty, and that is the value a reader sees until something
        // stores an answer.
        realmSet$StudentSelectedAnswer("");
    }

    /**
     * Each public getter and setter delegates to its realmGet$ or realmSet$ counterpart instead of
     * the field, keeping one access path for both plain and proxy instances.
     */
    public  Integer getAutoID() { return realmGet$AutoID(); }
    public  void setAutoID(Integer value) { realmSet$AutoID(value); }
    public  Integer getExamHeadingID() { return realmGet$ExamHeadingID(); }
    public  void setExamHeadingID(Integer value) { realmSet$ExamHeadingID(value); }
    public  Integer getLevel() { return realmGet$Level(); }
    public  void setLevel(Integer value) { realmSet$Level(value); }
    public  String getQuestionBankType() { return realmGet$QuestionBankType(); }
    public  void setQuestionBankType(String value) { realmSet$QuestionBankType(value); }
    public  String getQuestion() { return realmGet$Question(); }
    public  void setQuestion(String value) { realmSet$Question(value); }
    public  String getOptionA() { return realmGet$OptionA(); }
    public  void setOptionA(String value) { realmSet$OptionA(value); }
    public  String getOptionB() { return realmGet$OptionB(); }
    public  void setOptionB(String value) { realmSet$OptionB(value); }
    public  String getOptionC() { return realmGet$OptionC(); }
    public  void setOptionC(String value) { realmSet$OptionC(value); }
    public  String getOptionD() { return realmGet$OptionD(); }
    public  void setOptionD(String value) { realmSet$OptionD(value); }
    public  String getRemoteImageFilePath() { return realmGet$RemoteImageFilePath(); }
    public  void setRemoteImageFilePath(String value) { realmSet$RemoteImageFilePath(value); }
    public  String getLocalImageFile() { return realmGet$LocalImageFile(); }
    public  void setLocalImageFile(String value) { realmSet$LocalImageFile(value); }
    public  String getAnswerLetter() { return realmGet$AnswerLetter(); }
    public  void setAnswerLetter(String value) { realmSet$AnswerLetter(value); }
    public  String getStudentSelectedAnswer() { return realmGet$StudentSelectedAnswer(); }
    public  void setStudentSelectedAnswer(String value) { realmSet$StudentSelectedAnswer(value); }

    /**
     * The accessor implementations read or assign the backing fields directly with no checks, so
     * empty, null or out-of-range values pass through unchanged.
     */
    @Override
    public  String realmGet$AnswerLetter() { return AnswerLetter; }
    @Override
    public  Integer realmGet$AutoID() { return AutoID; }
    @Override
    public  Integer realmGet$ExamHeadingID() { return ExamHeadingID; }
    @Override
    public  Integer realmGet$Level() { return Level; }
    @Override
    public  String realmGet$LocalImageFile() { return LocalImageFile; }
    @Override
    public  String realmGet$OptionA() { return OptionA; }
    @Override
    public  String realmGet$OptionB() { return OptionB; }
    @Override
    public  String realmGet$OptionC() { return OptionC; }
    @Override
    public  String realmGet$OptionD() { return OptionD; }
    @Override
    public  String realmGet$Question() { return Question; }
    @Override
    public  String realmGet$QuestionBankType() { return QuestionBankType; }
    @Override
    public  String realmGet$RemoteImageFilePath() { return RemoteImageFilePath; }
    @Override
    public  String realmGet$StudentSelectedAnswer() { return StudentSelectedAnswer; }
    @Override
    public  void realmSet$AnswerLetter(String value) { AnswerLetter = value; }
    @Override
    public  void realmSet$AutoID(Integer value) { AutoID = value; }
    @Override
    public  void realmSet$ExamHeadingID(Integer value) { ExamHeadingID = value; }
    @Override
    public  void realmSet$Level(Integer value) { Level = value; }
    @Override
    public  void realmSet$LocalImageFile(String value) { LocalImageFile = value; }
    @Override
    public  void realmSet$OptionA(String value) { OptionA = value; }
    @Override
    public  void realmSet$OptionB(String value) { OptionB = value; }
    @Override
    public  void realmSet$OptionC(String value) { OptionC = value; }
    @Override
    public  void realmSet$OptionD(String value) { OptionD = value; }
    @Override
    public  void realmSet$Question(String value) { Question = value; }
    @Override
    public  void realmSet$QuestionBankType(String value) { QuestionBankType = value; }
    @Override
    public  void realmSet$RemoteImageFilePath(String value) { RemoteImageFilePath = value; }
    @Override
    public  void realmSet$StudentSelectedAnswer(String value) { StudentSelectedAnswer = value; }

    /**
     * Backing fields; only the realmGet$ and realmSet$ methods touch them.
     */
    private Integer AutoID;
    private  Integer ExamHeadingID;
    private  Integer Level;
    private  String QuestionBankType;
    private  String Question;

    private  String OptionA;
    private  String OptionB;
    private  String OptionC;
    private  String OptionD;
    private  String RemoteImageFilePath;
    private  String LocalImageFile;
    private  String AnswerLetter;

    /**
     * StudentSelectedAnswer sits alongside AnswerLetter in the same record, so both the expected
     * letter and the stored choice are read from one object.
     */
    private  String StudentSelectedAnswer;
}
