/*
 * Mutable holder for the mandate flag, three descriptions and a version, with empty or false
 * defaults.
 */
package com.prirefen.minibus.model.user

class AppUpdateModel {
    var mandate: Boolean = false
    var descriptionEng: String = ""
    var descriptionChiTrad: String = ""
    var descriptionChiSim: String = ""
    var version: String = ""
}
