// Plain stand-in for com.google.android.gms.maps.SupportMapFragment of the map renderer; not the
// real library. Its view is a scrollable vertical list that the GoogleMap fills with marker rows.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private OnMapReadyCallback pendingCallback;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        map = new GoogleMap(rows);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingCallback != null) {
            post(pendingCallback);
            pendingCallback = null;
        }
    }

    // The map is handed over once the view exists, from the main looper.
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            post(callback);
        } else {
            pendingCallback = callback;
        }
    }

    private void post(final OnMapReadyCallback callback) {
        getView().post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
