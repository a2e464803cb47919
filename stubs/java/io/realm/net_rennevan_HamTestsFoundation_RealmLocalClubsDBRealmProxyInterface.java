// Plain stand-in for the Realm model accessor interface of RealmLocalClubsDB; not the real library.
package io.realm;

public interface net_rennevan_HamTestsFoundation_RealmLocalClubsDBRealmProxyInterface {
    Integer realmGet$AutoID();
    void realmSet$AutoID(Integer value);
    String realmGet$ClubName();
    void realmSet$ClubName(String value);
    String realmGet$ClubAddress();
    void realmSet$ClubAddress(String value);
    String realmGet$ClubPostcode();
    void realmSet$ClubPostcode(String value);
    String realmGet$ClubWebsiteUrl();
    void realmSet$ClubWebsiteUrl(String value);
    String realmGet$ClubWebsiteFullURL();
    void realmSet$ClubWebsiteFullURL(String value);
    Integer realmGet$FoundationLevel();
    void realmSet$FoundationLevel(Integer value);
    Integer realmGet$IntermediateLevel();
    void realmSet$IntermediateLevel(Integer value);
    Integer realmGet$AdvancedLevel();
    void realmSet$AdvancedLevel(Integer value);
    Double realmGet$ClubLong();
    void realmSet$ClubLong(Double value);
    Double realmGet$ClubLat();
    void realmSet$ClubLat(Double value);
}
