package com.prirefen.minibus.utils

import com.prirefen.minibus.model.StopsModelv2

class RedundantRemovalComparator : Comparator<StopsModelv2> {
    // Returns 0 for stops with different ids and 1 for stops sharing an id
    override fun compare(o1: StopsModelv2?, o2: StopsModelv2?): Int {
        // A null argument throws NullPointerException here.
        if(o1!!.id != o2!!.id)
            return 0
        else
            return 1
    }
}
