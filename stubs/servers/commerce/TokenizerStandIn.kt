// Stand-in server: the card tokenizer (config_freedompay_base_url, 127.0.0.1:8183), not the real service. POST
// /api/consumers/tokens with the bearer payment session that the commerce stand-in's payment/payment-session handed
// out: it checks the card (its number's check digit, an expiry in the future, a security code) and answers the card
// object the app reads (FreedomPayCard), with a token that the commerce stand-in takes at submit for that session.
// A refused card gets a list of errors (status 400), an unknown payment session 401.
package stubs.servers.commerce

import stubs.servers.HttpStandIn
import java.time.YearMonth

class TokenizerStandIn(private val commerce: CommerceStandIn) : HttpStandIn(8183) {
    override fun answer(call: Call): Reply {
        if (call.method != "POST" || call.path != "/api/consumers/tokens") return notFound()
        val paymentSession = call.header("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
        if (!commerce.isPaymentSession(paymentSession)) return errors(401, "paymentSession" to "The payment session is not valid.")
        val card = call.json()
        val number = card.text("cardNumber").orEmpty().filter { it != ' ' && it != '-' }
        val month = card.get("expirationMonth")?.asInt() ?: 0
        val year = card.get("expirationYear")?.asInt() ?: 0
        val problems = listOfNotNull(
            ("cardNumber" to "The card number is not valid.").takeIf { !number.matches(Regex("\\d{13,19}")) || !luhn(number) },
            ("expiration" to "The card has expired.").takeIf { month !in 1..12 || YearMonth.of(year, month.coerceIn(1, 12)) < YearMonth.now() },
            ("securityCode" to "The security code is not valid.").takeIf { card.text("securityCode")?.matches(Regex("\\d{3,4}")) != true },
        )
        if (problems.isNotEmpty()) return errors(400, *problems.toTypedArray())
        return json(commerce.tokenize(paymentSession, type(number), number.takeLast(4), month, year).json())
    }

    private fun errors(status: Int, vararg problems: Pair<String, String>) =
        json(problems.map { mapOf("field" to it.first, "message" to it.second) }, status)

    companion object {
        /** The Luhn check: every second digit from the right doubled, the digits' sum a multiple of 10. */
        fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0

        fun type(number: String) = when {
            number.startsWith("4") -> "Visa"
            number.startsWith("34") || number.startsWith("37") -> "American Express"
            number.take(2).toInt() in 51..55 || number.take(4).toInt() in 2221..2720 -> "Mastercard"
            number.startsWith("6011") || number.startsWith("65") -> "Discover"
            else -> "Card"
        }
    }
}
