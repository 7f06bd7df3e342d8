/*
 * Pairs a variant number with two lateinit route name strings.
 */
package com.prirefen.minibus.model

class VariantModel {
    lateinit var routeName_e: String
    lateinit var routeName_c: String
    var routeVariant: Int = 0
}
