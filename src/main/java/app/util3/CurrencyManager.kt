/*
 * Formats money amounts and resolves the currency the user chose in settings. currencyFromSettings
 * reads the stored "CASH_TYPE_INDEX" preference, maps it to a CurrencyType, and wraps that type in
 * a Currency. The Currency resolves its full and short names once, for a given locale.
 * formatAmount formats the number through AppUtils.impl.formatNumber, passing "fa" for Rial and
 * Toman and "en" for every other type. It then appends the full name, the short name or nothing,
 * depending on the CurrencyForm. toFixed gives the number of decimal places for each currency
 * type.
 */
package app.util3

import air.gamediesel.rasgir.R
import android.content.Context
import java.util.Locale

class CurrencyManager(private val context: Context) {

    /**
     * Format a monetary amount according to the specified currency.
     */
    fun formatAmount(
        amount: Double,
        currencyForm: CurrencyForm,
        currency: Currency
    ): FormattedAmount {
        // Only text is filled here; label keeps its empty default.
        val formattedAmount = FormattedAmount(amount)
        // Example: Toman gives "fa" and USD gives "en", which is passed as the third argument to
        // formatNumber.
        val currencyPosition = when (currency.currencyType) {
            CurrencyType.Rial, CurrencyType.Toman -> "fa"
            else -> "en"
        }
        when (currencyForm) {
            CurrencyForm.None -> {
                // None yields the formatted number with no name after it.
                formattedAmount.text =
                    AppUtils.impl.formatNumber(formattedAmount.amount, true, currencyPosition)
            }

            CurrencyForm.Full -> {
                // Example: Full with USD gives the formatted number, a space, then the text of
                // R.string.usd_full.
                formattedAmount.text =
                    AppUtils.impl.formatNumber(
                        formattedAmount.amount,
                        true,
                        currencyPosition
                    ) + " " + currency.fullName
            }

            CurrencyForm.Short -> {
                formattedAmount.text =
                    AppUtils.impl.formatNumber(
                        formattedAmount.amount,
                        true,
                        currencyPosition
                    ) + " " + currency.shortName
            }
        }
        return formattedAmount
    }

    fun currencyFromSettings(locale: Locale): Currency {
        // The preference is stored as a string and parsed; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException. Indices 0 to 11 line up with the
        // CurrencyType ids, and any other number falls back to Rial. For example, "3" gives USD.
        return when (Integer.parseInt(AppPreferences.helper.getValue("CASH_TYPE_INDEX"))) {
            0 -> Currency(context, CurrencyType.Rial, locale)

            1 -> Currency(context, CurrencyType.Toman, locale)

            2 -> Currency(context, CurrencyType.AED, locale)

            3 -> Currency(context, CurrencyType.USD, locale)

            4 -> Currency(context, CurrencyType.EUR, locale)

            5 -> Currency(context, CurrencyType.TRY, locale)

            6 -> Currency(context, CurrencyType.CNY, locale)

            7 -> Currency(context, CurrencyType.AFN, locale)

            8 -> Currency(context, CurrencyType.GBP, locale)

            9 -> Currency(context, CurrencyType.JPY, locale)

            10 -> Currency(context, CurrencyType.IQD, locale)

            11 -> Currency(context, CurrencyType.CAD, locale)

            else -> Currency(context, CurrencyType.Rial, locale)
        }
    }

    /**
     * Holds the raw amount plus the display text that formatAmount builds.
     */
    class FormattedAmount(val amount: Double) {
        var text: String = ""
        var label: String = ""
    }

    class Currency(
        val mContext: Context,
        val currencyType: CurrencyType,
        locale: Locale = Locale.getDefault()
    ) {
        /**
         * Both names are computed eagerly at construction. A later change of locale needs a new
         * Currency.
         */
        val fullName = currencyType.getLocalizedName(mContext, CurrencyForm.Full, locale)
        val shortName = currencyType.getLocalizedName(mContext, CurrencyForm.Short, locale)
    }

    enum class CurrencyForm {
        None,
        Short,
        Full
    }

    /**
     * Each id equals the settings index that currencyFromSettings maps to this type.
     */
    enum class CurrencyType(val id: Int) {
        Rial(0),
        Toman(1),
        AED(2),
        USD(3),
        EUR(4),
        TRY(5),
        CNY(6),
        AFN(7),
        GBP(8),
        JPY(9),
        IQD(10),
        CAD(11);

        fun getLocalizedName(
            context: Context,
            currencyForm: CurrencyForm,
            locale: Locale = Locale.getDefault()
        ): String {
            return when (currencyForm) {
                CurrencyForm.Full -> {
                    when (this) {
                        // Only the Rial and Toman full names go through getLocalizedString with
                        // the given locale. The other full names come from context.getString, so
                        // the locale argument does not affect them.
                        Rial -> AppUtils.impl.getLocalizedString(
                            context,
                            R.string.rial_full,
                            locale
                        )

                        Toman -> AppUtils.impl.getLocalizedString(
                            context,
                            R.string.toman_full,
                            locale
                        )

                        AED -> context.getString(R.string.aed_full)
                        USD -> context.getString(R.string.usd_full)
                        EUR -> context.getString(R.string.eur_full)
                        TRY -> context.getString(R.string.tryy_full)
                        CNY -> context.getString(R.string.cny_full)
                        AFN -> context.getString(R.string.afn_full)
                        GBP -> context.getString(R.string.gbp_full)
                        JPY -> context.getString(R.string.jpy_full)
                        IQD -> context.getString(R.string.iqd_full)
                        CAD -> context.getString(R.string.cad_full)
                    }
                }

                CurrencyForm.Short -> {
                    when (this) {
                        // Short symbols always come from context.getString, so the locale argument
                        // is not used for this form.
                        Rial -> context.getString(R.string.rial_symbol)
                        Toman -> context.getString(R.string.toman_symbol)
                        AED -> context.getString(R.string.aed_symbol)
                        USD -> context.getString(R.string.usd_symbol)
                        EUR -> context.getString(R.string.eur_symbol)
                        TRY -> context.getString(R.string.tryy_symbol)
                        CNY -> context.getString(R.string.cny_symbol)
                        AFN -> context.getString(R.string.afn_symbol)
                        GBP -> context.getString(R.string.gbp_symbol)
                        JPY -> context.getString(R.string.jpy_symbol)
                        IQD -> context.getString(R.string.iqd_symbol)
                        CAD -> context.getString(R.string.cad_symbol)
                    }
                }

                // None has no name, so callers get an empty string.
                CurrencyForm.None -> ""
            }
        }

        /**
         * Decimal places: 0 for Rial and Toman, 2 for every other type.
         */
        fun toFixed(): Int {
            return when (this) {
                Rial -> 0
                Toman -> 0
                else -> 2
            }
        }
    }
}
