/*
 * Defines a GET request for profile/contact-details that sends no input, accepts any session type
 * and yields an account.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.Account
import com.zalderex.app.model.api.EmptyInput

class ContactDetailsEndpoint: APIEndpoint<EmptyInput, Account>(EmptyInput(), "profile/contact-details", APIClient.Profile.ContactDetailsResponseType(), APISessionType.Any, method = APIMethod.Get)
