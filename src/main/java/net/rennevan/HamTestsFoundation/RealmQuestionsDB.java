/*
 * Models a question-bank entry as a Realm object: a question string, options A to D, an answer
 * letter, remote and local image strings, a level and a bank-type label. The constructor injects
 * any proxy context and then seeds each field through realmSet$. The public getters and setters
 * all go through the realmGet$/realmSet$ pair. It holds the same fields as RealmExamQuestionsDB
 * except ExamHeadingID and StudentSelectedAnswer.
 */
package net.rennevan.HamTestsFoundation;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.net_rennevan_HamTestsFoundation_RealmQuestionsDBRealmProxyInterface;

public class RealmQuestionsDB extends RealmObject
        implements net_rennevan_HamTestsFoundation_RealmQuestionsDBRealmProxyInterface {
    public  RealmQuestionsDB() {
        // Injection happens first and only for a RealmObjectProxy, so the overridden setters that
        // follow already have their context; a plain instance skips it and writes its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // AutoID and Level start at 0; both are boxed Integer, so callers must still expect null
        // if a setter stores it.
        realmSet$AutoID(0);
        realmSet$Level(0);
        // The bank type defaults to "All", while every other string field defaults to empty.
        realmSet$QuestionBankType("All");
        realmSet$Question("");
        realmSet$OptionA("");
        realmSet$OptionB("");
        realmSet$OptionC("");
        realmSet$OptionD("");
        realmSet$RemoteImageFilePath("");
        realmSet$LocalImageFile("");
        realmSet$AnswerLetter("");
    }

    /**
     * Each public method forwards to its realmGet$ or realmSet$ counterpart rather than the field,
     * so a subclass overriding those accessors controls all reads and writes.
     */
    public  Integer getAutoID() { return realmGet$AutoID(); }
    public  void setAutoID(Integer value) { realmSet$AutoID(value); }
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

    /**
     * The accessor bodies return and assign fields as given, with no checks on the values passed
     * in.
     */
    @Override
    public  String realmGet$AnswerLetter() { return AnswerLetter; }
    @Override
    public  Integer realmGet$AutoID() { return AutoID; }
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
    public  void realmSet$AnswerLetter(String value) { AnswerLetter = value; }
    @Override
    public  void realmSet$AutoID(Integer value) { AutoID = value; }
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

    /**
     * Backing fields, touched only by the realmGet$ and realmSet$ methods.
     */
    private  Integer AutoID;
    private  Integer Level;
    private  String QuestionBankType;
    private  String Question;

    private  String OptionA;
    private  String OptionB;
    private  String OptionC;
    private  String OptionD;
    private  String RemoteImageFilePath;
    private  String LocalImageFile;
    /**
     * AnswerLetter is a free String; nothing in this class ties its value to OptionA through
     * OptionD.
     */
    private  String AnswerLetter;
}
