/*
 * Defines a Realm record that pairs an AutoID and a QuestionID with an Answer string. The
 * constructor first attaches any proxy context and then seeds all three values. Each public getter
 * and setter goes through the realmGet$/realmSet$ accessors rather than the fields.
 */
package net.rennevan.HamTestsFoundation;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.net_rennevan_HamTestsFoundation_RealmExamQuestionLogDBRealmProxyInterface;

public class RealmExamQuestionLogDB extends RealmObject
        implements net_rennevan_HamTestsFoundation_RealmExamQuestionLogDBRealmProxyInterface {
    public  RealmExamQuestionLogDB() {
        // Runs before the defaults below, so that when this instance is a Realm proxy its context
        // already exists before the realmSet$ calls write through it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$AutoID(0);
        realmSet$QuestionID(0);
        realmSet$Answer("");

    }

    /**
     * Public accessors delegate to realmGet$/realmSet$, so a subclass overriding those sees every
     * read and write.
     */
    public  Integer getAutoID() { return realmGet$AutoID(); }
    public  void setAutoID(Integer value) { realmSet$AutoID(value); }
    public  Integer getQuestionID() { return realmGet$QuestionID(); }
    public  void setQuestionID(Integer value) { realmSet$QuestionID(value); }
    public  String getAnswer() { return realmGet$Answer(); }
    public  void setAnswer(String value) { realmSet$Answer(value); }

    @Override
    public  String realmGet$Answer() { return Answer; }
    @Override
    public  Integer realmGet$AutoID() { return AutoID; }
    @Override
    public  Integer realmGet$QuestionID() { return QuestionID; }
    @Override
    public  void realmSet$Answer(String value) { Answer = value; }
    @Override
    public  void realmSet$AutoID(Integer value) { AutoID = value; }
    @Override
    public  void realmSet$QuestionID(Integer value) { QuestionID = value; }

    /**
     * Backing fields, touched only by the realmGet$ and realmSet$ methods above.
     */
    private  Integer AutoID;
    private  Integer QuestionID;
    private  String Answer;
}
