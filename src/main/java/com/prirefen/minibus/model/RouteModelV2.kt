/*
 * Route record whose routeId is an Int, unlike the String in RouteModel.
 */
package com.prirefen.minibus.model

class RouteModelV2 {

    lateinit var erouteName : String
    var routeId : Int = 0
    lateinit var routeName : String
    lateinit var routeNo : String
    var bound : Int = 0

}
