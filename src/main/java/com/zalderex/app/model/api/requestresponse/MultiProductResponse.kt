/*
 * The products of a multi-product query; the list starts out empty.
 */
package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.model.api.Product

class MultiProductResponse {
    var products: List<Product> = emptyList()
}
