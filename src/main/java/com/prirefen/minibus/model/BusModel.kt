/*
 * Serializable holder for one bus trip's schedule, route and driver details.
 */
package com.prirefen.minibus.model

import java.io.Serializable

class  BusModel : Serializable {


    /**
     * These three start with a default value, so reading them never throws, unlike the lateinit
     * fields below.
     */
    var eta : String = ""
    var deptTimeFromStop : String = ""
    var fromStopTime : String = ""

    /**
     * Each lateinit String throws UninitializedPropertyAccessException if it is read before it is
     * assigned.
     */
    lateinit var busNumber : String
    var id : Int = 0
    var routeId : Int = 0
    var timeTableId : Int = 0
    lateinit var creatingTime : String
    lateinit var tripStart : String
    var adjusttedTime : Int = 0
    var totalSeat : Int = 0
    lateinit var enRouteName : String
    lateinit var chRouteName : String
    lateinit var driverId : String
    lateinit var enDriverName : String
    lateinit var chDriverName : String
    var tripEnd : Boolean = false
    var deleted : Boolean = false
    lateinit var deptNo : String
    lateinit var deptTime : String
    var bookmark : Boolean = false


}
