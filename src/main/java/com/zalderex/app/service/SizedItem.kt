/*
 * Pairs a location sample with a float scale, both fixed at construction.
 */
package com.zalderex.app.service

class SizedItem(val item: LocationSample, val scale: Float)
