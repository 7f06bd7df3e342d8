/*
 * Serializable stop whose ordering, equality and hash all depend on id alone, so sorted
 * collections and hash sets treat stops with the same id as one.
 */
package com.prirefen.minibus.model

import java.io.Serializable

class StopsModelv2 : Serializable, Comparable<StopsModelv2> {
    var id: Int = 0
    var checkPoint = ""
    var chName = ""
    var schName = ""
    var stopLocation = ""
    var estopLocation = ""
    var remark = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var bsasBearingFrom: Int = 0
    var bsaBearingTo: Int = 0
    var bsasRadius: Int = 0
    var bsasLatitude: Double = 0.0
    var bsasLongitude: Double = 0.0
    var eta: Long = 0
    var radius = ""
    var ename = ""
    var creatingTime = ""

    /**
     * Sorts ascending by id; for example ids 3 and 7 give a negative result, so 3 sorts first.
     */
    override fun compareTo(other: StopsModelv2): Int {
        return id.compareTo(other.id)

    }

    override fun toString(): String {
        return "id=$id"
    }

    override fun equals(other: Any?): Boolean {
        return (other as StopsModelv2).id == this.id
    }

    override fun hashCode(): Int {
        return id
    }
}
