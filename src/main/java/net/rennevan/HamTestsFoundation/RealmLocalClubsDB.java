/*
 * Models a local club as a Realm object: a name, an address, a postcode, two website strings,
 * three Integer level values and a longitude/latitude pair stored as Double. Construction injects
 * any proxy context first and then gives every field a default. All public accessors route through
 * the realmGet$/realmSet$ methods, so a proxy subclass overriding them sees each read and write.
 */
package net.rennevan.HamTestsFoundation;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.net_rennevan_HamTestsFoundation_RealmLocalClubsDBRealmProxyInterface;

public class RealmLocalClubsDB extends RealmObject
        implements net_rennevan_HamTestsFoundation_RealmLocalClubsDBRealmProxyInterface {
    public  RealmLocalClubsDB() {
        // Only a RealmObjectProxy instance is injected; the check comes before the defaults so the
        // setters below run against an initialised proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // All string fields default to empty and AutoID to 0, so getters on a fresh object return
        // no null unless a setter later stores one.
        realmSet$AutoID(0);
        realmSet$ClubName("");
        realmSet$ClubAddress("");
        realmSet$ClubPostcode("");
        realmSet$ClubWebsiteUrl("");
        realmSet$ClubWebsiteFullURL("");
        // The three level values start at 0 and are stored as boxed Integer, with no range check
        // in any setter.
        realmSet$FoundationLevel(0);
        realmSet$IntermediateLevel(0);
        realmSet$AdvancedLevel(0);
        // Both coordinates default to 0.0, so an object never given a location reads as 0.0, 0.0
        // rather than null.
        realmSet$ClubLong(0.0);
        realmSet$ClubLat(0.0);
    }

    /**
     * Public accessors delegate to the realmGet$/realmSet$ methods rather than the fields, keeping
     * a single path for plain and proxy instances.
     */
    public  Integer getAutoID() { return realmGet$AutoID(); }
    public  void setAutoID(Integer value) { realmSet$AutoID(value); }
    public  String getClubName() { return realmGet$ClubName(); }
    public  void setClubName(String value) { realmSet$ClubName(value); }
    public  String getClubAddress() { return realmGet$ClubAddress(); }
    public  void setClubAddress(String value) { realmSet$ClubAddress(value); }
    public  String getClubPostcode() { return realmGet$ClubPostcode(); }
    public  void setClubPostcode(String value) { realmSet$ClubPostcode(value); }
    public  String getClubWebsiteUrl() { return realmGet$ClubWebsiteUrl(); }
    public  void setClubWebsiteUrl(String value) { realmSet$ClubWebsiteUrl(value); }
    public  String getClubWebsiteFullURL() { return realmGet$ClubWebsiteFullURL(); }
    public  void setClubWebsiteFullURL(String value) { realmSet$ClubWebsiteFullURL(value); }
    public  Integer getFoundationLevel() { return realmGet$FoundationLevel(); }
    public  void setFoundationLevel(Integer value) { realmSet$FoundationLevel(value); }
    public  Integer getIntermediateLevel() { return realmGet$IntermediateLevel(); }
    public  void setIntermediateLevel(Integer value) { realmSet$IntermediateLevel(value); }
    public  Integer getAdvancedLevel() { return realmGet$AdvancedLevel(); }
    public  void setAdvancedLevel(Integer value) { realmSet$AdvancedLevel(value); }

    /**
     * Longitude and latitude have separate Double getters and setters, so each is set
     * independently of the other.
     */
    public Double getClubLong() { return realmGet$ClubLong(); }
    public void setClubLong(Double value) { realmSet$ClubLong(value); }

    public Double getClubLat() { return realmGet$ClubLat(); }
    public void setClubLat(Double value) { realmSet$ClubLat(value); }

    /**
     * Accessor implementations read or assign the backing field directly, with no validation or
     * conversion.
     */
    @Override
    public  Integer realmGet$AdvancedLevel() { return AdvancedLevel; }
    @Override
    public  Integer realmGet$AutoID() { return AutoID; }
    @Override
    public  String realmGet$ClubAddress() { return ClubAddress; }
    @Override
    public  Double realmGet$ClubLat() { return ClubLat; }
    @Override
    public  Double realmGet$ClubLong() { return ClubLong; }
    @Override
    public  String realmGet$ClubName() { return ClubName; }
    @Override
    public  String realmGet$ClubPostcode() { return ClubPostcode; }
    @Override
    public  String realmGet$ClubWebsiteFullURL() { return ClubWebsiteFullURL; }
    @Override
    public  String realmGet$ClubWebsiteUrl() { return ClubWebsiteUrl; }
    @Override
    public  Integer realmGet$FoundationLevel() { return FoundationLevel; }
    @Override
    public  Integer realmGet$IntermediateLevel() { return IntermediateLevel; }
    @Override
    public  void realmSet$AdvancedLevel(Integer value) { AdvancedLevel = value; }
    @Override
    public  void realmSet$AutoID(Integer value) { AutoID = value; }
    @Override
    public  void realmSet$ClubAddress(String value) { ClubAddress = value; }
    @Override
    public  void realmSet$ClubLat(Double value) { ClubLat = value; }
    @Override
    public  void realmSet$ClubLong(Double value) { ClubLong = value; }
    @Override
    public  void realmSet$ClubName(String value) { ClubName = value; }
    @Override
    public  void realmSet$ClubPostcode(String value) { ClubPostcode = value; }
    @Override
    public  void realmSet$ClubWebsiteFullURL(String value) { ClubWebsiteFullURL = value; }
    @Override
    public  void realmSet$ClubWebsiteUrl(String value) { ClubWebsiteUrl = value; }
    @Override
    public  void realmSet$FoundationLevel(Integer value) { FoundationLevel = value; }
    @Override
    public  void realmSet$IntermediateLevel(Integer value) { IntermediateLevel = value; }

    /**
     * Backing fields for the unmanaged case; ClubWebsiteUrl and ClubWebsiteFullURL are two
     * independent strings, and nothing here derives one from the other.
     */
    private  Integer AutoID;
    private  String ClubName;
    private  String ClubAddress;
    private  String ClubPostcode;
    private  String ClubWebsiteUrl;
    private  String ClubWebsiteFullURL;
    private  Integer FoundationLevel;
    private  Integer IntermediateLevel;
    private  Integer AdvancedLevel;
    private Double ClubLong;
    private Double ClubLat;
}
