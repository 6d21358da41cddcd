/*
 * Builds the sign-up screen. Text fields for name, phone, email and password write straight into
 * SignUpViewModel state, and each recomposition re-reads that state to redraw the fields and a
 * live checklist of password rules. PasswordCondition draws one row of that checklist. A consent
 * area pairs a marketing checkbox with a terms checkbox whose text holds tappable terms and
 * privacy links. The sign-up button is enabled by LocalForm.current.allSelected(), and when
 * pressed it clears focus before handing scope, navigator and context to model.signUp. A footer
 * row calls switchToLogin.
 */
package com.zalderex.app.composables.views.account

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.forms.FormCheckBox
import com.zalderex.app.composables.views.components.forms.FormContainer
import com.zalderex.app.composables.views.components.forms.FormFieldGroup
import com.zalderex.app.composables.views.components.forms.FormSubtitle
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.composables.views.components.forms.FormTextFieldType
import com.zalderex.app.composables.views.components.forms.FormTitleBig
import com.zalderex.app.composables.views.components.forms.LocalForm
import com.zalderex.app.extensions.AnalyticsScreenView
import com.zalderex.app.extensions.containsAtLeast8Characters
import com.zalderex.app.extensions.containsLowerCaseLetters
import com.zalderex.app.extensions.containsNumber
import com.zalderex.app.extensions.containsSpecialCharacter
import com.zalderex.app.extensions.containsUpperCaseLetters
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.AuthScreen
import com.zalderex.app.service.localInfo as LocalInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Draws one checklist row: a 16 dp marker followed by the rule text. While empty is true the
 * marker is a neutral bullet whatever meetsCondition says, so a blank field shows no red crosses.
 * Once any character is typed, meetsCondition picks either a check in the success color or a cross
 * in the error color.
 */
@Composable
fun PasswordCondition(
    text: String,
    empty: Boolean,
    meetsCondition: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        if(empty) {
            // The bullet gets the same 16 dp box as the icon, so the rule texts line up whether or
            // not the password is empty.
            Text(
                text = "\u2022",
                modifier = Modifier.size(16.dp),
                color = colorResource(R.color.detailsIcon),
                textAlign = TextAlign.Center,
                style = CompatUtils.primaryStyle12(MaterialTheme.typography)
            )
        } else {
            FontIcon(
                icon = if (meetsCondition) {
                    FontAwesomeRegularC.Icon.circleCheck
                } else {
                    FontAwesomeRegularC.Icon.circleXmark
                },
                size = 16.dp,
                color = colorResource(if (meetsCondition) R.color.success else R.color.error),
                modifier = Modifier
                    .size(16.dp)
            )
        }

        Text(
            text = text,
            style = CompatUtils.primaryStyle11(MaterialTheme.typography)
        )
    }
}

/**
 * The opt-in is required because FlowRow, used for the footer link, is an experimental layout API.
 * The caller supplies only switchToLogin; everything else comes from the Hilt view model and
 * composition locals.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SignUpView(
    switchToLogin: () -> Unit
) {
    val nav = LocalNav.current
    // Sets the navigation title during composition, so it runs again on each recomposition with
    // the same string.
    nav.setTitle(stringResource(R.string.login_signup_title))

    // The view model backing the sign up view
    val model: SignUpViewModel = hiltViewModel()

    // Context, focus manager and scope are captured here because the click lambdas below run
    // outside composition and cannot read composition locals themselves.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // This scope is tied to the composition and is cancelled when the screen leaves it. Both
    // signUp and the legal-page navigation receive it.
    val scope:CoroutineScope = rememberCoroutineScope()

    // Track the screen event
    AnalyticsScreenView(AuthScreen.SignUp)

    // The model's loading flag is the first argument to FormContainer and is read on each
    // recomposition, so a change to it redraws the form.
    FormContainer(
        model.isLoading.value,
        content = {
            FormTitleBig(text = stringResource(R.string.login_signup_header))
            FormSubtitle(text = stringResource(R.string.login_signup_subtitle))

            FormFieldGroup {
                // Each field follows one pattern: value reads model state and onValueChange writes
                // the typed text back, so the field always shows what the model holds.
                FormTextField(
                    type = FormTextFieldType.FirstName,
                    label = stringResource(R.string.generic_firstname),
                    value = model.firstName.value,
                    onValueChange = { model.firstName.value = it }
                )
                FormTextField(
                    type = FormTextFieldType.LastName,
                    label = stringResource(R.string.generic_lastname),
                    value = model.lastName.value,
                    onValueChange = { model.lastName.value = it }
                )
                FormTextField(
                    type = FormTextFieldType.PhoneNumber,
                    label = stringResource(R.string.generic_phone_number),
                    value = model.phoneNumber.value,
                    onValueChange = { model.phoneNumber.value = it }
                )
                FormTextField(
                    type = FormTextFieldType.Email,
                    label = stringResource(R.string.generic_email_address),
                    value = model.email.value,
                    onValueChange = { model.email.value = it }
                )
                // Unlike the other fields, password is read and assigned as a plain property
                // rather than through .value, and the checklist below reads that same property.
                FormTextField(
                    type = FormTextFieldType.Password,
                    label = stringResource(R.string.generic_password),
                    value = model.password,
                    onValueChange = { model.password = it }
                )

                // The bottom padding from the modulePadding resource separates the checklist from
                // the checkboxes that follow.
                Column(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding)),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.form_validation_password_title),
                        style = CompatUtils.primaryStyle13(MaterialTheme.typography)
                    )

                    // Computed once and shared by all four rows, so they switch between neutral
                    // and pass/fail together.
                    val empty = model.password.isEmpty()

                    PasswordCondition(
                        stringResource(R.string.form_validation_password_characters),
                        empty,
                        model.password.containsAtLeast8Characters)
                    // Both case checks must pass for this row. A password that passes the
                    // lowercase check but fails the uppercase one still shows the cross.
                    PasswordCondition(
                        stringResource(R.string.form_validation_password_upper),
                        empty,
                        model.password.containsUpperCaseLetters
                                && model.password.containsLowerCaseLetters)
                    PasswordCondition(
                        stringResource(R.string.form_validation_password_number),
                        empty,
                        model.password.containsNumber)
                    PasswordCondition(
                        stringResource(R.string.form_validation_password_special),
                        empty,
                        model.password.containsSpecialCharacter)
                }

                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The marketing checkbox passes false as its fourth argument, which the terms
                    // checkbox below leaves at its default.
                    FormCheckBox(
                        "marketing",
                        model.acceptsMarketing.value,
                        { model.acceptsMarketing.value = it },
                        false,
                        content = {
                            Text(text = stringResource(R.string.login_signup_marketing))
                        }
                    )

                    // Terms and privacy links are tagged so that a tap can be resolved to the right page
                    val termsText = buildAnnotatedString {
                        // One style object is reused for both links, so terms and privacy look
                        // identical: accent color, 12 sp, bold, underlined.
                        val linkStyle = SpanStyle(
                            color = colorResource(R.color.accent),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline
                        )
                        append(stringResource(R.string.login_signup_termsprivacystart))
                        // Separating spaces are appended outside the annotations, so tapping a
                        // space between words opens nothing.
                        append(" ")
                        // Each annotation is pushed before the styled link text and popped right
                        // after it, so its range covers exactly the visible link. A missing pop
                        // would let the range run on into the following text.
                        pushStringAnnotation("terms", stringResource(R.string.login_signup_terms))
                        withStyle(linkStyle) {
                            append(stringResource(R.string.login_signup_terms))
                        }
                        pop()
                        append(" ")
                        append(stringResource(R.string.login_signup_termsprivacymiddle))
                        append(" ")
                        pushStringAnnotation("privacy", stringResource(R.string.login_signup_privacy))
                        withStyle(linkStyle) {
                            append(stringResource(R.string.login_signup_privacy))
                        }
                        pop()
                        // The closing text is appended with no space before it, so any spacing or
                        // punctuation has to come from the resource itself.
                        append(stringResource(R.string.login_signup_termsprivacyend))
                    }
                    // Read here in composition because .current cannot be called from the onClick
                    // lambda where info is used.
                    val info = LocalInfo.current

                    // The terms checkbox holds the clickable legal text as its content, so the
                    // links sit beside the box rather than in a separate row.
                    FormCheckBox(
                        "terms",
                        model.acceptsTerms.value,
                        { model.acceptsTerms.value = it },
                        content = {
                            ClickableText(
                                text = termsText,
                                style = CompatUtils.primaryStyle11(MaterialTheme.typography),
                                onClick = { offset ->
                                    if (termsText.getStringAnnotations("terms", offset, offset).firstOrNull() != null) {
                                        // getStringAnnotations with the same start and end returns
                                        // only annotations that cover the tapped character, so a
                                        // tap on plain text finds neither tag and does nothing.
                                        // The two ranges never overlap, so one tap triggers at
                                        // most one navigation.
                                        nav.navigateToTermsOfService(scope, context, info)
                                    }
                                    if (termsText.getStringAnnotations("privacy", offset, offset).firstOrNull() != null) {
                                        nav.navigateToPrivacyPolicy(scope, context, info)
                                    }
                                }
                            )
                        }
                    )
                }
            }

            HFEButton(
                text = stringResource(R.string.login_intro_button_signup),
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                disabled = !LocalForm.current.allSelected(),
                onClick = {
                    focusManager.clearFocus()
                    model.signUp(scope, nav, context)
                },
                size = HFEButtonSize.Standard
            )

            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 36.dp)
                    .noRippleClickable(switchToLogin),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Center
            ) {
                // Both texts sit inside a FlowRow whose whole width is clickable without ripple. A
                // tap on either text or the gap between them calls switchToLogin, and the row
                // wraps the second text onto a new line when the two do not fit side by side.
                Text(text = stringResource(R.string.login_signup_existing_account))
                Text(text = stringResource(R.string.login_signup_login))
            }

            Text(
                text = stringResource(R.string.login_signup_optout),
                modifier = Modifier.padding(18.dp),
                textAlign = TextAlign.Center,
                style = CompatUtils.primaryStyle16(MaterialTheme.typography)
            )
        })
}

/**
 * Renders the screen inside ContextsPreview for the IDE preview, with a switchToLogin that does
 * nothing.
 */
@Preview(showBackground = true)
@Composable
private fun SignUpViewPreview() {
    ContextsPreview {
        SignUpView(switchToLogin = { })
    }
}
