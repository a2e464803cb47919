/*
 * Shows a map of the clubs stored in Realm, a banner ad chosen by settings and a bottom navigation
 * bar, and lets the user propose a new club. onCreate lays out the screen, sets up the ads and
 * requests the map. The map callback then places one marker per club record and wires each marker
 * tap to a details dialog, which looks the club up again by the marker title. AddNewClubDetails
 * opens a form whose fields are URL-encoded into a request. The request goes through
 * putNewClubToRemote only when a club name was entered.
 */
package net.rennevan.HamTestsFoundation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;
import io.realm.RealmResults;

public class LocalClubs extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = "LocalClubs";

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    private GoogleMap mMap;

    private AdView mAdView;

    /**
     * Settings holder created in onCreate; it supplies the ad flags, the API values and the user
     * message helper used by the dialogs.
     */
    MyAppSettings MyApp;

    /**
     * Each item starts a new activity, including this screen's own item, instead of returning to
     * an existing one; returning true marks the item as selected, and an unknown id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Intent NewActivity;
            switch (item.getItemId()) {
                case R.id.navigation_selftraining:
                    NewActivity = new Intent(getBaseContext(),MainActivity.class);
                    startActivity(NewActivity);
                    return true;
                case R.id.navigation_localclubs:
                    NewActivity = new Intent(getBaseContext(),LocalClubs.class);
                    startActivity(NewActivity);
                    return true;
                case R.id.navigation_settings:
                    NewActivity = new Intent(getBaseContext(),Settings.class);
                    startActivity(NewActivity);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_clubs);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);

        // The map loads asynchronously; markers and listeners are set up only when onMapReady is
        // called back.
        mapFragment.getMapAsync(this);

        MyApp = new MyAppSettings(this);

        // Paid builds, and free builds whose Display_Ads setting is not 1, hide the ad view. A
        // missing Display_Ads value counts as 1, so free builds show ads by default.
        if (!MyApp.ThisIsPaidVersion) {
            if(MyApp.shared.getInt("Display_Ads",1) == 1) {

                // A Google_Ads_Status of 1 adds the npa=1 extra, which asks AdMob for
                // non-personalised ads; the default of 2, or any other value, sends a plain
                // request. Both branches initialise Mobile Ads with the app ID before loading.
                if(MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);

                    mAdView = (AdView) findViewById(R.id.adView);
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mAdView.loadAd(adRequest);

                } else {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);

                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

            } else {
                mAdView = (AdView)findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }

        } else {

            mAdView = (AdView)findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);

        }

    }

    /**
     * Adds a marker for each stored club, centres the camera over London and
     * shows the club details when a marker is tapped.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // This Realm instance is used only to read coordinates and names, and it is closed once
        // every marker holds its own position and title.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmLocalClubsDB> LocalClubList = realm.where(RealmLocalClubsDB.class).findAll();

        for(RealmLocalClubsDB LocalClub : LocalClubList) {
            LatLng ClubLatLng = new LatLng(LocalClub.getClubLat(), LocalClub.getClubLong());
            // Each marker's title is the club name, which the marker click handler later uses as
            // the lookup key.
            mMap.addMarker(new MarkerOptions().position(ClubLatLng).title(LocalClub.getClubName()));

        }
        realm.close();


        // The camera animates to one fixed point at zoom 6, wherever the markers lie.
        LatLng Central = new LatLng(51.501476,-0.140634);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Central,6));



        // Taps on an info window are only logged.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Log.i("WebsiteData", marker.toString());

            }
        });




        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.i("WebsiteData", marker.toString());
                Log.i("WebsiteData", marker.getTitle());
                Log.i("WebsiteData", marker.getId());


                String Clubname = marker.getTitle();

                Realm realm = Realm.getDefaultInstance();
                // The lookup is by name, so when two clubs share a name, the details shown are
                // those of the first match.
                RealmLocalClubsDB LocalClub = realm.where(RealmLocalClubsDB.class).equalTo("ClubName", Clubname).findFirst();


                final AlertDialog.Builder builder = new AlertDialog.Builder(LocalClubs.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alertdialog_clubs, null);
                builder.setView(dialogView);
                final Button ClubCloseButton = (Button)dialogView.findViewById(R.id.alertdialog_clubs_ok_button);
                final Button ClubWebsiteButton = (Button)dialogView.findViewById(R.id.alertdialog_clubs_view_website_button);

                TextView ClubNameSelected = (TextView)dialogView.findViewById(R.id.alertdialog_clubs_club_name);
                ClubNameSelected.setText(LocalClub.getClubName());

                TextView ClubAddressSelected = (TextView)dialogView.findViewById(R.id.alertdialog_clubs_club_address);
                // Address and postcode are joined with a single space.
                ClubAddressSelected.setText(LocalClub.getClubAddress() + " " + LocalClub.getClubPostcode());

                TextView ClubTrainingInfo = (TextView)dialogView.findViewById(R.id.alertdialog_clubs_club_training_info);

                // A level counts as offered only when its flag equals 1. For example, Foundation 1
                // with the others 0 gives "Training offered: Foundation: Yes, Intermediate: No,
                // Advanced: No ".
                String TrainingInfo = "Training offered: ";
                if (LocalClub.getFoundationLevel() == 1) {
                    TrainingInfo = TrainingInfo + "Foundation: Yes, ";
                } else {
                    TrainingInfo = TrainingInfo + "Foundation: No, ";
                }

                if (LocalClub.getIntermediateLevel() == 1) {
                    TrainingInfo = TrainingInfo + "Intermediate: Yes, ";
                } else {
                    TrainingInfo = TrainingInfo + "Intermediate: No, ";
                }

                if (LocalClub.getAdvancedLevel() == 1) {
                    TrainingInfo = TrainingInfo + "Advanced: Yes ";
                } else {
                    TrainingInfo = TrainingInfo + "Advanced: No ";
                }
                ClubTrainingInfo.setText(TrainingInfo);



                // The dialog is created before the button listeners are set, so both buttons
                // cancel this same instance.
                final AlertDialog dialog = builder.create();

                ClubCloseButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                ClubWebsiteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();

                        // ACTION_VIEW throws ActivityNotFoundException when no app can open the
                        // stored URL, and that case is turned into a user message instead of a
                        // crash.
                        try {
                            Intent viewIntent =
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(LocalClub.getClubWebsiteFullURL()));
                            startActivity(viewIntent);
                        } catch (ActivityNotFoundException ex) {
                            MyApp.LoadUserMessages("Club website not found",0,"Club website");
                        }



                    }
                });

                dialog.show();

                // Returning false lets the map's default marker behaviour also run, which centres
                // the camera and opens the info window behind the dialog.
                return false;
            }
        });


    }

    /**
     * Builds and shows the new club form; it takes a View, as a click handler does, and does not
     * use it.
     */
    public void AddNewClubDetails(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.localclubs_addnew, null);
        builder.setView(dialogView);

        // The dialog is created up front so that the add and close listeners dismiss this same
        // instance.
        final AlertDialog dialog = builder.create();

        final EditText NewClubName = (EditText)dialogView.findViewById(R.id.LocalClubNewClubName);
        final EditText NewClubAddress = (EditText)dialogView.findViewById(R.id.LocalClubNewClubAddress);
        final EditText NewClubPostcode = (EditText)dialogView.findViewById(R.id.LocalClubNewClubPostcode);
        final EditText NewClubEmail = (EditText)dialogView.findViewById(R.id.LocalClubNewClubEmail);
        final EditText NewClubContactName = (EditText)dialogView.findViewById(R.id.LocalClubNewClubContactName);
        final EditText NewClubWebsite = (EditText)dialogView.findViewById(R.id.LocalClubNewClubWeb);
        final EditText NewClubLong = (EditText)dialogView.findViewById(R.id.LocalClubNewClubLong);
        final EditText NewClubLat = (EditText)dialogView.findViewById(R.id.LocalClubNewClubLat);
        final CheckBox NewClubFoundation = (CheckBox)dialogView.findViewById(R.id.LocalClubNewClubFoundation);
        final CheckBox NewClubIntermediate = (CheckBox)dialogView.findViewById(R.id.LocalClubNewClubIntermediate);
        final CheckBox NewClubAdvanced = (CheckBox)dialogView.findViewById(R.id.LocalClubNewClubAdvanced);

        final Button AddNewClubButton = (Button)dialogView.findViewById(R.id.LocalClubAddNewClub);
        final Button CloseNewClubButton = (Button)dialogView.findViewById(R.id.LocalClubAddCloseButton);

        AddNewClubButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    // A checked box sends "Yes" and an unchecked one sends "NO", letter case
                    // exactly as written here.
                    String Foundation = NewClubFoundation.isChecked() ? "Yes" : "NO";
                    String Intermediate = NewClubIntermediate.isChecked() ? "Yes" : "NO";
                    String Advanced = NewClubAdvanced.isChecked() ? "Yes" : "NO";
                    // A new task object is created on every press of the add button.
                    putNewClubToRemote putNewClubToRemote = new putNewClubToRemote();
                    // The request URL carries the app and device identifiers first, then the form
                    // fields as typed, each encoded for the query string, then the three level flags.
                    String putNewClubURL = MyApp.MyAppApiURl + "?Method=HamTestsAddNewClub&" +
                            "APIKEY=" + MyApp.MyAppApiKey + "&" +
                            "AppName=" + MyApp.MyAppName + "&" +
                            "Platform=" + MyApp.MyAppPlatform + "&" +
                            "VersionNumber=" + MyApp.MyAppVersionNumber + "&" +
                            "UnitID=" + MyApp.MyAppDeviceID + "&" +
                            "ClubName=" + Uri.encode(NewClubName.getText().toString()) + "&" +
                            "ClubAddress=" + Uri.encode(NewClubAddress.getText().toString()) + "&" +
                            "ClubPostcode=" + Uri.encode(NewClubPostcode.getText().toString()) + "&" +
                            "ClubContactName=" + Uri.encode(NewClubContactName.getText().toString()) + "&" +
                            "ClubEmailAddress=" + Uri.encode(NewClubEmail.getText().toString()) + "&" +
                            "ClubWebsite=" + Uri.encode(NewClubWebsite.getText().toString()) + "&" +
                            "ClubLong=" + Uri.encode(NewClubLong.getText().toString()) + "&" +
                            "ClubLat=" + Uri.encode(NewClubLat.getText().toString()) + "&" +
                            "Foundation=" + Foundation + "&" +
                            "Intermediate=" + Intermediate + "&" +
                            "Advanced=" + Advanced;

                    // The request is sent only when a club name was typed, and the other fields
                    // may be empty. The dialog is dismissed either way, so an unsent form's
                    // entries are lost.
                    if (NewClubName.getText().toString().length() > 0) {
                        putNewClubToRemote.RunQuery(putNewClubURL, LocalClubs.this);
                    }

                    dialog.dismiss();
            }
        });


        CloseNewClubButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
