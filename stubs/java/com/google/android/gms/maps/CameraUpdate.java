// Plain stand-in for com.google.android.gms.maps.CameraUpdate of the map renderer; not the real
// library. The stand-in draws no map, so a camera move has nothing to change.
package com.google.android.gms.maps;

public class CameraUpdate {

    CameraUpdate() {
    }
}
