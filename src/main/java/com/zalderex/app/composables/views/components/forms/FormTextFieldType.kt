/*
 * Describes each kind of form text field: which check its value must pass, which localized error
 * text it shows, which soft keyboard it requests, and, for card expiry only, how typed input is
 * rewritten. Every member dispatches on the constant with an exhaustive when, so a new constant
 * needs a branch in isValid, errorMessage and getKeyboardOptions, while formatValue falls back to
 * null through its else branch. errorMessage reads string resources, so it can only be called
 * during composition.
 */
package com.zalderex.app.composables.views.components.forms

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.isAllDigits
import com.zalderex.app.extensions.isValidCCExpiration
import com.zalderex.app.extensions.isValidCVV
import com.zalderex.app.extensions.isValidCreditCardNumber
import com.zalderex.app.extensions.isValidEmail
import com.zalderex.app.extensions.isValidName
import com.zalderex.app.extensions.isValidPassword
import com.zalderex.app.extensions.isValidPhoneNumber
import com.zalderex.app.extensions.isValidSeasonPass

/**
 * Types of form fields that can be used in a text field.
 * Each type has a keyboard options set and an error message.
 * Each type also has a function to validate the value of the field.
 */
enum class FormTextFieldType {
    Text,
    Email,
    Password,
    FirstName,
    LastName,
    PhoneNumber,
    SeasonPass,
    CVV,
    List,
    Address1,
    Address2,
    City,
    Zip,
    Name,
    CreditCard,
    CreditCardExpiration;

    /**
     * Check if the value of a text field is valid for this type.
     * @param value the value to check.
     */
    fun isValid(value: String): Boolean = when (this) {
        // Text accepts any string, even an empty one, while the list and address group below only
        // rejects empty input.
        Text -> true
        Email -> value.isValidEmail()
        Password -> value.isValidPassword()
        FirstName, LastName, Name -> value.isValidName()
        PhoneNumber -> value.isValidPhoneNumber()
        SeasonPass -> value.isValidSeasonPass()
        CVV -> value.isValidCVV()
        CreditCard -> value.isValidCreditCardNumber()
        CreditCardExpiration -> value.isValidCCExpiration()
        List, Address1, Address2, City, Zip -> value.isNotEmpty()
    }


    /**
     * Get the error message for a field if it is invalid.
     */
    @Composable
    fun errorMessage(value: String) :String {
        // The message is picked by type alone, so it is returned whether or not the value is
        // valid; Text and the list and address group give an empty string.
        return when(this) {
            Text -> ""
            Email ->  stringResource(R.string.form_validation_email)
            Password ->  stringResource(R.string.form_validation_password)
            FirstName, LastName, Name -> stringResource(R.string.form_validation_name)
            PhoneNumber -> stringResource(R.string.form_validation_phone_number)
            CreditCardExpiration ->stringResource(R.string.form_validation_credit_card_expiration)
            SeasonPass ->stringResource(R.string.form_validation_seasonpass)
            CVV -> stringResource(R.string.form_validation_cvv)
            CreditCard -> stringResource(R.string.form_validation_credit_card)
            List, Address1, Address2, City, Zip -> return ""
        }

    }

    /**
     * Get the keyboard options for the field.
     */
    fun getKeyboardOptions(): KeyboardOptions = when (this) {
        // Text is the only type with autocorrect turned on.
        Text -> KeyboardOptions(capitalization = KeyboardCapitalization.Sentences,
            autoCorrect = true,
            keyboardType = KeyboardType.Text)

        Email -> KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Email)
        Password -> KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Password)
        FirstName, LastName, Name -> KeyboardOptions(capitalization = KeyboardCapitalization.Words, autoCorrect = false,
            keyboardType = KeyboardType.Text)
        PhoneNumber, CreditCardExpiration -> KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Phone)
        SeasonPass, CVV, CreditCard -> KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Number)
        List, Address1, Address2, City, Zip-> KeyboardOptions(capitalization = KeyboardCapitalization.Sentences,
            autoCorrect = false,
            keyboardType = KeyboardType.Text)
    }


    /**
     * Rewrites a card expiry as the user types digits, returning the new text, or null when
     * nothing should be rewritten.
     */
    private fun formatCreditCardExpiration(oldValue: String, newValue: String): String? {

        // Shorter text, or any input that isAllDigits rejects, yields null, so only digits typed
        // forward are reformatted.
        val isDeleting: Boolean = oldValue.length > newValue.length
        if (isDeleting || !newValue.isAllDigits())
            return null

        // A lone digit from 2 to 9 can only be a month on its own, so "5" becomes "05/"; "0" and
        // "1" wait for a second digit.
        if (newValue.length == 1 && newValue != "1" && newValue != "0") {
            return "0${newValue}/"
        }
        // Two digits get a slash appended, so "07" gives "07/" and "12" gives "12/".
        if (newValue.length == 2) {
            val value = newValue.toIntOrNull()
            if (value != null) {
                // A value above 12 that starts with 1 is read as month 1 plus the first year
                // digit, so "15" gives "01/5".
                if (value > 12) {
                    val lastChar = if (newValue.isNotEmpty()) newValue[0] else null
                    if (lastChar != null && lastChar.equals('1')) {
                        val lastChar = if (newValue.isNotEmpty()) newValue[newValue.length - 1] else null
                        val monthValue = lastChar?.toString() ?:""
                        return "01/${monthValue}"
                    }
                }
            }
            return "$newValue/"
        }
        // Empty text and three or more digits are left unformatted.
        return null
    }

    /**
     * Format the value for the field.
     */
    fun formatValue(oldValue: String, newValue: String): String? {
        return when(this) {
            // Only card expiry has a formatter; every other type returns null.
            CreditCardExpiration -> formatCreditCardExpiration(oldValue, newValue)
            else -> null
        }
    }

}
