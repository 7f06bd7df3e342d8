/*
 * Wraps an AppUpdateModel, null by default, with five status strings that default to empty.
 */
package com.prirefen.minibus.model.user

class AppUpdateResponseObject {
    var data: AppUpdateModel? = null
    var details: String = ""
    var message: String = ""
    var timestamp: String = ""
    var statusCode: String = ""
    var status: String = ""
}
