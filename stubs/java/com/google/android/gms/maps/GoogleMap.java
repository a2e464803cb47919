// Plain stand-in for com.google.android.gms.maps.GoogleMap of the map renderer; not the real
// library. Instead of drawing a map it lists each marker as a row showing its title; tapping a row
// calls the marker-click listener as a tap on the marker would.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final LinearLayout rows;
    private OnMarkerClickListener markerClickListener;
    private int markerCount;

    GoogleMap(LinearLayout rows) {
        this.rows = rows;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker("m" + markerCount++, options.getTitle(), options.getPosition());
        TextView row = new TextView(rows.getContext());
        row.setText(marker.getTitle());
        row.setPadding(16, 24, 16, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        rows.addView(row);
        return marker;
    }

    // There is no camera to move in a list of markers.
    public void animateCamera(CameraUpdate update) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // The stand-in shows no info windows, so this listener is never called.
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
