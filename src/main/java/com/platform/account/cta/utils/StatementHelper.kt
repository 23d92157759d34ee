/*
 * Builds pieces for a CTA prompt. One method makes an alert dialog with a title, a message and two
 * buttons. The other makes a text in which the listed substrings become clickable spans, each one
 * calling the listener at the same list position.
 */
package com.platform.account.cta.utils

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.jalrovik.span.BaseClickableSpan

object StatementHelper {

    fun interface OnSpanClickListener {
        fun onSpanClick()
    }

    /**
     * 创建CTA弹窗
     */
    @JvmStatic
    fun createCTADialog(
        context: Context,
        title: CharSequence,
        message: CharSequence,
        negativeString: CharSequence,
        positiveString: CharSequence,
        negativeListener: DialogInterface.OnClickListener?,
        positiveListener: DialogInterface.OnClickListener?,
    ): AlertDialog {
        // Either button listener may be null; the button still closes the dialog.
        val builder = COUIAlertDialogBuilder(context).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveString, positiveListener)
            setNegativeButton(negativeString, negativeListener)
        }
        return builder.create()
    }


    @JvmStatic
    fun createSpannableString(
        context: Context,
        fullText: String,
        spanableTextList: List<String>?,
        spanListenerList: List<OnSpanClickListener>?,
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // Only the first occurrence of each substring gets a span. A substring that is not found
        // is skipped but keeps its index, so text i pairs with listener i. For example, with "Read
        // Terms and Privacy" and ["Terms","Privacy"], the spans cover 5–10 and 15–22.
        spanableTextList?.forEachIndexed { index, content ->
            val startIndex = fullText.indexOf(content)
            if (startIndex < 0) return@forEachIndexed
            val endIndex = startIndex + content.length

            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            spannableString.setSpan(
                object : BaseClickableSpan(context) {
                    override fun onClick(widget: View) {
                        // The base click handling runs first; a null listener list makes the click
                        // do nothing further.
                        super.onClick(widget)
                        spanListenerList?.let {
                            it[index]?.onSpanClick()
                        }
                    }
                },
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

}
