// Plain stand-in for the Realm model accessor interface of RealmExamHeadingDB; not the real library.
package io.realm;

public interface net_rennevan_HamTestsFoundation_RealmExamHeadingDBRealmProxyInterface {
    Integer realmGet$AutoID();
    void realmSet$AutoID(Integer value);
    Integer realmGet$Level();
    void realmSet$Level(Integer value);
    String realmGet$DateTime();
    void realmSet$DateTime(String value);
    Integer realmGet$ExamCompleted();
    void realmSet$ExamCompleted(Integer value);
}
