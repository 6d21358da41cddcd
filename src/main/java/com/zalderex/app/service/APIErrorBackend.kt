/*
 * Backend failure that carries only a nullable message; its title stays null.
 */
package com.zalderex.app.service

class APIErrorBackend(message: String?) : APIError(message = message)
