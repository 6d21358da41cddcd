// Stand-in server (commerce API, see CommerceStandIn): what is for sale, read from the data files in
// stubs/servers/commerce/data: the products with their performances, variants and dynamic prices, the entitlements
// a product grants, the season passes that can be linked, the venues with their menus and today's pickup windows,
// countries and states. Not the real catalogue.
package stubs.servers.commerce

import com.fasterxml.jackson.databind.JsonNode
import stubs.servers.HttpStandIn
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** A field's text, or null where it is missing or null. */
internal fun JsonNode.text(name: String): String? = get(name)?.takeIf { !it.isNull }?.asText()
internal fun JsonNode.number(name: String): Double? = get(name)?.takeIf { it.isNumber }?.asDouble()
internal fun JsonNode.items(name: String): List<JsonNode> = get(name)?.toList().orEmpty()

internal fun Double.cents() = Math.round(this * 100) / 100.0

class CommerceCatalog(folder: File) {
    private val products = HttpStandIn.mapper.readTree(File(folder, "products.json"))
    private val venueData = HttpStandIn.mapper.readTree(File(folder, "venues.json"))
    val addresses: JsonNode = HttpStandIn.mapper.readTree(File(folder, "addresses.json"))
    val passPhoto = File(folder, "pass-photo.png").readBytes()

    val zone: ZoneId = ZoneId.of(products.text("timeZone"))
    val taxRate = products.number("taxRate") ?: 0.0
    fun now(): ZonedDateTime = ZonedDateTime.now(zone)

    class Variant(val id: String, val name: String, val price: Double, val salePrice: Double?, val min: Int?, val max: Int?) {
        val actualPrice get() = salePrice ?: price
        fun json() = mapOf("id" to id, "name" to name, "price" to price, "salePrice" to salePrice, "minQuantity" to min, "maxQuantity" to max)
    }

    inner class Product(val node: JsonNode) {
        val id = node.text("id")!!
        val name = node.text("productDisplayName")!!
        val type = node.text("type") ?: "Ticket"
        val performances = node.items("performances")
        val hasPerformances get() = performances.isNotEmpty()
        val tags = node.items("tags").map { it.asText() }
        val variants = node.items("variants").map { v ->
            Variant(v.text("id")!!, v.text("name")!!, v.number("price")!!, null, v.get("minQuantity")?.asInt(), v.get("maxQuantity")?.asInt())
        }
        val grants = node.items("grants")
        fun sells(saleFlowId: Int, promotionTypeId: Int?) =
            node.items("saleFlowIds").any { it.asInt() == saleFlowId } &&
                (promotionTypeId == null || node.items("promotionTypeIds").any { it.asInt() == promotionTypeId })

        fun json() = mapOf(
            "id" to id, "productDisplayName" to name, "productShortDescription" to node.text("productShortDescription"),
            "productLongDescription" to node.text("productLongDescription"), "basePrice" to variants.minOfOrNull { it.price },
            "hasPerformances" to hasPerformances, "variants" to variants.map { it.json() }, "tags" to tags,
        )

        /** The variants on sale for [date]: dearer at the weekend, cheaper when bought some days ahead. */
        fun variantsOn(date: LocalDate): List<Variant> {
            val weekend = date.dayOfWeek.value >= 6
            val early = ChronoUnit.DAYS.between(now().toLocalDate(), date) >= (node.number("earlyDays") ?: Double.MAX_VALUE)
            return variants.map { v ->
                val price = v.price + if (weekend) node.number("weekendIncrease") ?: 0.0 else 0.0
                Variant(v.id, v.name, price, if (early) price - (node.number("earlyDiscount") ?: 0.0) else null, v.min, v.max)
            }
        }

        /** The performance of an id as performance/dynamic hands it out ("perf-am@2026-07-04"), or null. */
        fun performance(id: String?): Performance? {
            val date = id?.substringAfter('@', "")?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return null
            return performancesOn(date).firstOrNull { it.id == id }
        }

        /** The performances that can still be bought on [date]: from today up to daysOnSale ahead, not yet begun. */
        fun performancesOn(date: LocalDate): List<Performance> {
            val today = now().toLocalDate()
            if (date < today || date > today.plusDays((node.number("daysOnSale") ?: 0.0).toLong())) return emptyList()
            return performances.map { Performance(this, it.text("id") + "@" + date, date.atTime(LocalTime.parse(it.text("time"))).atZone(zone)) }
                .filter { it.time.isAfter(now()) }
        }

        val validityEndOfSeason: ZonedDateTime get() = now().toLocalDate().withDayOfYear(1).plusYears(1).atStartOfDay(zone).minusSeconds(1)
    }

    class Performance(val product: Product, val id: String, val time: ZonedDateTime)

    val all = products.items("products").map { Product(it) }
    fun product(id: String?) = all.firstOrNull { it.id == id }

    /** An entitlement that a product grants on purchase (e.g. the season pass's Bring-a-Friend tickets), by its id. */
    fun grant(id: String?): Pair<Product, JsonNode>? =
        all.firstNotNullOfOrNull { p -> p.grants.firstOrNull { it.text("id") == id }?.let { p to it } }

    fun linkablePass(number: String, pin: String) =
        products.items("linkablePasses").firstOrNull { it.text("passNumber") == number && it.text("passPin") == pin }
    fun isLinkablePass(number: String) = products.items("linkablePasses").any { it.text("passNumber") == number }

    // Venues, menus and pickup windows

    val venues = venueData.items("venues")
    fun venue(id: String?) = venues.firstOrNull { it.text("id") == id }
    fun venueJson(v: JsonNode) = mapOf(
        "id" to v.text("id"), "displayName" to v.text("displayName"), "hasOnlineOrdering" to v.get("hasOnlineOrdering")?.asBoolean(),
        "isOpenToday" to v.get("isOpenToday")?.asBoolean(), "deliveryLocations" to null,
    )

    fun menuItem(venue: JsonNode, id: String?) = venue.items("categories").flatMap { it.items("items") }.firstOrNull { it.text("id") == id }
    fun venueOfMenuItem(id: String?) = venues.firstOrNull { menuItem(it, id) != null }

    private val slotMinutes = (venueData.number("slotMinutes") ?: 15.0).toLong()
    private val slotFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
    val commitMinutesBefore = (venueData.number("commitMinutesBefore") ?: 15.0).toLong()

    class Slot(val id: String, val start: ZonedDateTime, val end: ZonedDateTime)

    /** Today's pickup windows: slotMinutes long, from the next whole slot on. */
    fun slots(): List<Slot> {
        val now = now().truncatedTo(ChronoUnit.MINUTES)
        val first = now.plusMinutes(slotMinutes - now.minute % slotMinutes)
        return (0 until (venueData.number("slotsAhead") ?: 12.0).toInt()).map { slot(first.plusMinutes(it * slotMinutes)) }
    }

    private fun slot(start: ZonedDateTime) = Slot("ts-" + start.format(slotFormat), start, start.plusMinutes(slotMinutes))

    /** The pickup window of an id that [slots] handed out, while it hasn't ended. */
    fun slot(id: String?): Slot? {
        val start = runCatching { LocalDateTime.parse(id!!.removePrefix("ts-"), slotFormat).atZone(zone) }.getOrNull() ?: return null
        return slot(start).takeIf { it.end.isAfter(now()) }
    }
}
