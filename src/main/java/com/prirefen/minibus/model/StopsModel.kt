/*
 * Holds one stop's fields, all as text, including coordinates and fare; every property is
 * lateinit, so reading one before it is assigned throws.
 */
package com.prirefen.minibus.model

class StopsModel {
    lateinit var stopId: String
    lateinit var stopName_c: String
    lateinit var stopName_e: String
    lateinit var stopLocation_e: String
    lateinit var stopLocation_c: String
    lateinit var fare: String
    lateinit var bsas_bearingFrom: String
    lateinit var bsas_bearingTo: String
    lateinit var bsas_radius: String
    lateinit var bsas_latitude: String
    lateinit var bsas_longitude: String
    lateinit var latitude: String
    lateinit var longitude: String
    lateinit var someDepartureObserveOnly: String
}
