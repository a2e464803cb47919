// Plain stand-in for com.google.android.gms.maps.OnMapReadyCallback of the map renderer; not the
// real library.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
