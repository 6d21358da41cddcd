package com.zalderex.app.forks.htmlcompose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign

/**
 * Text whose content is HTML: bold, italic, underline, line breaks and links are kept (links open
 * when tapped), other markup is dropped.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) {
    val annotated = remember(text) { AnnotatedString.fromHtml(text) }
    Text(annotated, modifier = modifier, color = color, textAlign = textAlign, style = style)
}
