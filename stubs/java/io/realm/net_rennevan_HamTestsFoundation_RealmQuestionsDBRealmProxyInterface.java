// Plain stand-in for the Realm model accessor interface of RealmQuestionsDB; not the real library.
package io.realm;

public interface net_rennevan_HamTestsFoundation_RealmQuestionsDBRealmProxyInterface {
    Integer realmGet$AutoID();
    void realmSet$AutoID(Integer value);
    Integer realmGet$Level();
    void realmSet$Level(Integer value);
    String realmGet$QuestionBankType();
    void realmSet$QuestionBankType(String value);
    String realmGet$Question();
    void realmSet$Question(String value);
    String realmGet$OptionA();
    void realmSet$OptionA(String value);
    String realmGet$OptionB();
    void realmSet$OptionB(String value);
    String realmGet$OptionC();
    void realmSet$OptionC(String value);
    String realmGet$OptionD();
    void realmSet$OptionD(String value);
    String realmGet$RemoteImageFilePath();
    void realmSet$RemoteImageFilePath(String value);
    String realmGet$LocalImageFile();
    void realmSet$LocalImageFile(String value);
    String realmGet$AnswerLetter();
    void realmSet$AnswerLetter(String value);
}
