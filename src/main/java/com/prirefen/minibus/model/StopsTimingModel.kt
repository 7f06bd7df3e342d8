/*
 * Links one stop id to a trip number and its timing text.
 */
package com.prirefen.minibus.model

class StopsTimingModel {
    var id: Int = 0
    var stopId: Int = 0
    lateinit var tripNumber: String
    lateinit var timing: String
}
