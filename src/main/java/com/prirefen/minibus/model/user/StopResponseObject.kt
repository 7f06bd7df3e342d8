/*
 * Holds a reply: five status strings, settable only inside the class, and a list of StopsModelv2
 * entries.
 */
package com.prirefen.minibus.model.user

import com.prirefen.minibus.model.StopsModelv2
import java.util.ArrayList

class StopResponseObject {
    var details: String? = null
        private set
    var message: String? = null
        private set
    var status: String? = null
        private set
    var statusCode: String? = null
        private set
    var timestamp: String? = null
        private set
    /**
     * The reference is fixed, though entries can still be added.
     */
    val data = ArrayList<StopsModelv2>()
}
