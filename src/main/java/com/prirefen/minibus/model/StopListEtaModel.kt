package com.prirefen.minibus.model

import java.io.Serializable

/**
 * One stop of a departure, in route order, with the departure's time there ("H:mm"; empty hides
 * it). Serializable so the list can be handed to NavigationActivity.
 */
class StopListEtaModel : Serializable {
    var id: Int = 0
    var ename = ""
    var chName = ""
    var schName = ""
    var deptTime = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
