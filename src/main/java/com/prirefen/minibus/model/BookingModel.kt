/*
 * Holds one booking's ticket, trip, stop and coordinate data as mutable properties with defaults,
 * and is Serializable so an instance can be written out and restored with Java serialization.
 */
package com.prirefen.minibus.model

import java.io.Serializable

class BookingModel : Serializable {


    var ticketId : Int = 0
    var fromStopId : Int = 0
    var toStopId : Int = 0
    var totalPrice : Int = 0
    var refrenceNumber : String = ""
    var colorCode : String = ""
    var totalSeat : Int = 0

    var routeId : Int = 0
    var busNumber : String = ""
    var tripRecordId : Int = 0
    /**
     * The private setter lets other code read this value but not assign it.
     */
    var adjusttedTime : Int = 0
        private set
    var deptTime : String = ""
    var deptNo : String = ""
    var bookingTime : String = ""
    var fromLat : Double = 0.0
    var fromLng : Double = 0.0
    var toLat : Double = 0.0
    var toLng : Double = 0.0
    var canceled : Boolean = false
    var fromEng : String = ""
    var toEng : String = ""
    var fromCh : String = ""
    var toCh : String = ""
    var fromChSim : String = ""
    var toChSim : String = ""
    var tripEnd : Boolean = false


}
