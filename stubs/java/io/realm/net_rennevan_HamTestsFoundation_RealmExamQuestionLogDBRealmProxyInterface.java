// Plain stand-in for the Realm model accessor interface of RealmExamQuestionLogDB; not the real library.
package io.realm;

public interface net_rennevan_HamTestsFoundation_RealmExamQuestionLogDBRealmProxyInterface {
    Integer realmGet$AutoID();
    void realmSet$AutoID(Integer value);
    Integer realmGet$QuestionID();
    void realmSet$QuestionID(Integer value);
    String realmGet$Answer();
    void realmSet$Answer(String value);
}
