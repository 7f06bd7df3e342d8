/*
 * Draws the stops passed in the intent as markers joined by one polyline once the map fragment
 * reports ready. A progress bar covers the wait.
 */
package com.prirefen.minibus.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.prirefen.minibus.R
import com.prirefen.minibus.model.StopListEtaModel

/**
 * Shows a departure's stops ("pickupStops") on the map, joined in route order.
 */
class NavigationActivity : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Stays empty when the extra is missing, which leaves a blank map.
     */
    private var stops: ArrayList<StopListEtaModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("pickupStops") as ArrayList<StopListEtaModel>?)?.let { stops = it }
        findViewById<View>(R.id.progressPB).visibility = View.VISIBLE
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        findViewById<View>(R.id.progressPB).visibility = View.GONE
        // The label follows the stored language choice. Any other value, including a missing one
        // read as empty, uses the English name.
        val language = getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE).getString("selected_language", "")
        val points = ArrayList<LatLng>()
        // Points are gathered in list order, so the line joins the stops in the order given.
        for (stop in stops) {
            val name = when {
                language.equals("zh-rCN", true) -> stop.schName
                language.equals("es", true) -> stop.chName
                else -> stop.ename
            }
            val position = LatLng(stop.latitude, stop.longitude)
            points.add(position)
            // Asterisks are stripped from the marker title.
            googleMap.addMarker(MarkerOptions().position(position).title(name.replace("*", "")))
        }
        // With no stops nothing is drawn and the camera stays at the map's default.
        if (points.isNotEmpty()) {
            googleMap.addPolyline(PolylineOptions().addAll(points).width(12f).color(resources.getColor(R.color.one_a_black)))
            // Centres on the first stop in list order at zoom 13.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points[0], 13f))
        }
    }
}
