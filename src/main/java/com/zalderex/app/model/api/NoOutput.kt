/*
 * Declares an empty class with no state or members of its own.
 */
package com.zalderex.app.model.api

class NoOutput
