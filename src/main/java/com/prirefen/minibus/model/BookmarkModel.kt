/*
 * Plain mutable holder for a bookmark's stop and route data; unlike BookingModel, its ids are
 * Strings and it is not Serializable.
 */
package com.prirefen.minibus.model

class BookmarkModel {


    var id : String = ""
    var fromStopId : String = ""
    var toStopId : String = ""
    var fromStopEnName : String = ""
    var toStopEnName : String = ""
    var fromStopChName : String = ""
    var fromStopSchName : String = ""
    var toStopChName : String = ""
    var toStopSchName : String = ""
    var enRouteName : String = ""
    var routeId : String = ""

    /**
     * These coordinates default to 0.0 until assigned.
     */
    var pickupStopLat : Double = 0.0
    var pickupStopLon : Double = 0.0
    var currentLat : Double = 0.0
    var currentLon : Double = 0.0


}
