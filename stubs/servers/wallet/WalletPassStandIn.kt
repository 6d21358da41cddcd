// Stand-in server: the wallet-pass backend (config_firebase_base_url, 127.0.0.1:8184), not the real service. POST
// /passAndroid with the x-api-key that the config names (config_firebase_api_key) and a ticket's JSON: it answers a
// "save to Google Wallet" pass token made from the ticket (a JWT signed with this stand-in's own key), which the app
// hands to the Pay client (the stand-in in stubs/play-services-pay keeps it). A wrong key gets 403, a ticket without
// an id 400.
package stubs.servers.wallet

import stubs.servers.HttpStandIn
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class WalletPassStandIn : HttpStandIn(8184) {
    override fun answer(call: Call): Reply {
        if (call.method != "POST" || call.path != "/passAndroid") return notFound()
        if (call.header("x-api-key") != API_KEY) return text(403, "Forbidden")
        val ticket = call.json()
        val id = ticket.get("id")?.takeIf { !it.isNull }?.asText() ?: return text(400, "The ticket has no id")
        fun field(name: String) = ticket.get(name)?.takeIf { !it.isNull }?.asText()
        fun localized(value: String?) = value?.let { mapOf("defaultValue" to mapOf("language" to "en-US", "value" to it)) }
        val pass = mapOf(
            "id" to "$ISSUER.$id", "classId" to "$ISSUER.park-ticket", "state" to "ACTIVE",
            "cardTitle" to localized(field("productDisplayName") ?: field("displayName")),
            "header" to localized(field("passHolderName") ?: field("displayName")), "subheader" to localized(field("productVariantName")),
            "barcode" to mapOf("type" to "QR_CODE", "value" to (field("qrCode") ?: field("barcode") ?: id)),
            "validTimeInterval" to mapOf("start" to mapOf("date" to field("validityStart")), "end" to mapOf("date" to field("validityEnd"))),
            "hasPhoto" to (field("passPhoto") != null),
        )
        val claims = mapOf(
            "iss" to "wallet-stand-in@127.0.0.1", "aud" to "google", "typ" to "savetowallet", "iat" to System.currentTimeMillis() / 1000,
            "origins" to emptyList<String>(), "payload" to mapOf("genericObjects" to listOf(pass)),
        )
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val unsigned = encoder.encodeToString(mapper.writeValueAsBytes(mapOf("alg" to "HS256", "typ" to "JWT"))) + "." +
            encoder.encodeToString(mapper.writeValueAsBytes(claims))
        val signature = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SIGNING_KEY.toByteArray(), "HmacSHA256")) }
            .doFinal(unsigned.toByteArray())
        return text(200, unsigned + "." + encoder.encodeToString(signature))
    }

    private fun text(status: Int, body: String) = Reply(status, body.toByteArray(), "text/plain")

    companion object {
        /** The API key the app sends (res config_firebase_api_key). */
        const val API_KEY = "local-wallet-key"
        private const val ISSUER = "3388000000000000000"
        private const val SIGNING_KEY = "wallet-pass-stand-in"
    }
}
