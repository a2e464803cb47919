/*
 * Realm model of an exam heading, with one row per generated exam, matched to its questions by
 * AutoID. The public getters and setters go through the realmGet$/realmSet$ pair. A Realm proxy
 * subclass overrides that pair and serves managed objects, while the private fields serve
 * unmanaged ones.
 */
package net.rennevan.HamTestsFoundation;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.net_rennevan_HamTestsFoundation_RealmExamHeadingDBRealmProxyInterface;

/**
 * Realm model for one exam heading: its number, level, start time and whether it was completed.
 * Accessors route through realmGet$/realmSet$ as in the other models.
 */
public class RealmExamHeadingDB extends RealmObject
        implements net_rennevan_HamTestsFoundation_RealmExamHeadingDBRealmProxyInterface {
    public  RealmExamHeadingDB() {
        // The context is injected before the defaults below are set, since a proxy's setters write
        // through it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A new heading starts as AutoID 0, Level 0, an empty DateTime and ExamCompleted 0. That
        // last value is the not-completed state the tests expect of a fresh exam.
        realmSet$AutoID(0);
        realmSet$Level(0);
        realmSet$DateTime("");
        realmSet$ExamCompleted(0);
    }

    public  Integer getAutoID() { return realmGet$AutoID(); }
    public  void setAutoID(Integer value) { realmSet$AutoID(value); }
    public  Integer getLevel() { return realmGet$Level(); }
    public  void setLevel(Integer value) { realmSet$Level(value); }
    public  String getDateTime() { return realmGet$DateTime(); }
    public  void setDateTime(String value) { realmSet$DateTime(value); }
    public  Integer getExamCompleted() { return realmGet$ExamCompleted(); }
    public  void setExamCompleted(Integer value) { realmSet$ExamCompleted(value); }

    @Override
    public  Integer realmGet$AutoID() { return AutoID; }
    @Override
    public  String realmGet$DateTime() { return DateTime; }
    @Override
    public  Integer realmGet$ExamCompleted() { return ExamCompleted; }
    @Override
    public  Integer realmGet$Level() { return Level; }
    @Override
    public  void realmSet$AutoID(Integer value) { AutoID = value; }
    @Override
    public  void realmSet$DateTime(String value) { DateTime = value; }
    @Override
    public  void realmSet$ExamCompleted(Integer value) { ExamCompleted = value; }
    @Override
    public  void realmSet$Level(Integer value) { Level = value; }

    private  Integer AutoID;
    private  Integer Level;
    private  String DateTime;
    private  Integer ExamCompleted;
}
