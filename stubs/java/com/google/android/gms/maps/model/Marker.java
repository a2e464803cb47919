// Plain stand-in for com.google.android.gms.maps.model.Marker of the map renderer; not the real
// library.
package com.google.android.gms.maps.model;

/**
 * Id, title and position are fixed at construction; the library's marker also lets its title and
 * position be changed later.
 */
public class Marker {

    private final String id;
    private final String title;
    private final LatLng position;

    public Marker(String id, String title, LatLng position) {
        this.id = id;
        this.title = title;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Marker{id=" + id + ", title=" + title + ", position=" + position + "}";
    }
}
