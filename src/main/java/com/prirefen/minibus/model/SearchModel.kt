/*
 * Holds one search's stops, coordinates, route and variant as a Serializable bean whose fields
 * callers fill and read; every field has a default except the two stop lists.
 */
package com.prirefen.minibus.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Bean: Search
 */
class SearchModel : Serializable {
    var bsasLatitude: Double = 0.0
    var bsasLongitude: Double = 0.0
    var pickUpLatitude: Double = 0.0
    var pickUpLongitude: Double = 0.0
    /**
     * Both lateinit lists throw if read before they are assigned.
     */
    lateinit var pickupStopsList: ArrayList<StopsModelv2>
    lateinit var allPickupList: ArrayList<StopsModelv2>
    var edropStopName = ""

    var tddropStopName = ""

    var chdropStopName = ""

    var schdropStopName = ""

    var epickupStopName = ""

    var tdpickupStopName = ""

    var chpickupStopName = ""

    var schpickupStopName = ""

    var pickupStopId = ""
    var destinationStopId = ""
    var variantId: Int = 0
    var routeId = ""
    var variantName = ""
    var pickupStopName = ""
    var destinationStopName = ""
    var routeName = ""
    var currentLat = ""
    var currentLng = ""

}
