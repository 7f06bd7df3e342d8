/*
 * Route number, names and id, all lateinit, so reading one before assignment throws.
 */
package com.prirefen.minibus.model

class RouteModel {


    lateinit var routeNo : String
    lateinit var routeName_e : String
    lateinit var routeName_c : String
    lateinit var routeId : String

}
