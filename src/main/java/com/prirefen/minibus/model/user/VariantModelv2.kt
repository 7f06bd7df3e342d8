/*
 * Holds three Int ids and two lateinit names that throw if read before being set.
 */
package com.prirefen.minibus.model.user

class VariantModelv2 {
    lateinit var evariantName: String
    var routeId: Int = 0
    var routeVariant: Int = 0
    var routeVariantId: Int = 0
    lateinit var variantName: String
}
