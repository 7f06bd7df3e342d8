/*
 * Parses a directions JSON response on a background thread and writes the resulting duration as
 * the ETA of one bus in BusListActivity's list. The index is that bus's position in busList when
 * its MQTT message matched.
 */
package com.prirefen.minibus.ui.activity

import android.os.AsyncTask

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.prirefen.minibus.R
import com.prirefen.minibus.utils.DirectionsJSONParser

import org.json.JSONObject

class RouteDataTask(activity : BusListActivity,index: Int) : AsyncTask<String, Int, List<List<HashMap<String, String>>>?>() {
    var activity = activity
    private var index = index

    /**
     * Only the first string passed to execute is read; it returns null if the JSON constructor or
     * DirectionsJSONParser throws.
     */
    override fun doInBackground(vararg jsonData: String): List<List<HashMap<String, String>>>? {

        val jObject: JSONObject
        var routes: List<List<HashMap<String, String>>>?= null

        try {
            jObject = JSONObject(jsonData[0])
            val parser = DirectionsJSONParser()
            routes = parser.parse(jObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return routes
    }

    override fun onPostExecute(result: List<List<HashMap<String, String>>>?) {
        // parsing failed in the background
        if (result == null) return
        var points: MutableList<LatLng>
        var lineOptions: PolylineOptions? = null
        try {
            // Every point of every route overwrites the activity's duration, so the last point of
            // the last route decides the ETA; with no points, the earlier value stays.
            for (i in 0 until result.size) {
                points = ArrayList()
                points.clear()
                lineOptions = PolylineOptions()
                val path = result[i]
                for (j in 0 until path.size) {
                    val point = path[j]
                    activity.duration = point["duration"]!!
                    val lat = java.lang.Double.parseDouble(point["lat"]!!)
                    val lng = java.lang.Double.parseDouble(point["lng"]!!)
                    val position = LatLng(lat, lng)

                    points.add(position)
                }
                lineOptions.addAll(points)
                lineOptions.width(12f)
                lineOptions.color(activity.resources.getColor(R.color.one_a_black))
                lineOptions.geodesic(true)

            }

            // The ETA is the duration upper-cased; an index beyond busList or a null busAdapter
            // throws into the catch and is printed.
            activity.busList[index].eta = activity.duration.toUpperCase()
            activity.busAdapter!!.update(activity.busList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
