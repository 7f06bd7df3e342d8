package com.prirefen.minibus.utils

import com.prirefen.minibus.model.StopsModelv2

class RedundantRemovalComparator : Comparator<StopsModelv2> {
    // Orders stops by id, so stops sharing an id compare as 0
    override fun compare(o1: StopsModelv2?, o2: StopsModelv2?): Int {
        // A null argument throws NullPointerException here.
        return o1!!.id.compareTo(o2!!.id)
    }
}
