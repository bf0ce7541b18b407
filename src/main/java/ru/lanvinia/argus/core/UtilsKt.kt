/*
 * Formats a Double as a price followed by " ₽", turning every comma into a dot.
 */
package ru.lanvinia.argus.core

import android.annotation.SuppressLint
import java.text.DecimalFormat

@SuppressLint("DefaultLocale")
fun Double.toFormatPrice(): String {
    return String.format("%s ₽",
        DecimalFormat("###,###.00").format(this).replace(",", ".").let {
            // The "###,###.00" pattern has no required integer digit, so 0.0 formats as ".00",
            // which is replaced here with "0.00".
            if (it == ".00") {
                "0.00"
            } else {
                it
            }
        })
}
