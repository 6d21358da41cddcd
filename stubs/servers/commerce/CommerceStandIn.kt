// Stand-in server: the park's commerce and account API (config_api_commerce_base_url, 127.0.0.1:8182, paths
// /commerce/v3/...), not the real service. It answers every endpoint that the app's endpoint classes call
// (com.zalderex.app.service.APIClient and *Endpoint), in the app's envelope (success, message, value,
// newSessionToken, newSessionExpiration), and keeps its state in memory: commerce sessions and their carts, accounts
// with their access and refresh tokens, orders, tickets, entitlements and cards. What is for sale comes from the data
// files in stubs/servers/commerce/data (CommerceCatalog).
//
// Payment is a billing service: every card is declined unless a test's own call sets [CommerceStandIn.approvePayments]
// (the start command never does). An order that costs nothing (an entitlement redeemed) needs no payment.
package stubs.servers.commerce

import com.fasterxml.jackson.databind.JsonNode
import stubs.servers.HttpStandIn
import java.io.File
import java.security.SecureRandom
import java.time.ZonedDateTime

class CommerceStandIn : HttpStandIn(8182) {
    /** Whether the billing service approves a payment; a test's own call sets it, the start command never does. */
    @Volatile
    var approvePayments = false

    /** Minutes a user's access token is valid (a refresh token: 30 days; a commerce session: 60 minutes). */
    @Volatile
    var accessTokenMinutes = 30L

    val catalog by lazy { CommerceCatalog(File(dir, "commerce/data")) }

    private class SessionToken(val session: Session, val expires: ZonedDateTime)
    private class Failure(val status: Int, message: String) : Exception(message)

    private val sessions = mutableMapOf<String, SessionToken>()
    private val accounts = mutableMapOf<String, Account>()
    private val accessTokens = mutableMapOf<String, UserToken>()
    private val refreshTokens = mutableMapOf<String, UserToken>()
    private val paymentSessions = mutableMapOf<String, Session>()
    private val cards = mutableMapOf<String, Card>()
    private val orders = mutableMapOf<String, Order>()
    private val linkedPasses = mutableSetOf<String>()
    private val random = SecureRandom()
    private var counter = 1000

    /** The emails that asked for a password reset mail, in order. */
    val passwordResets = mutableListOf<String>()

    private fun now() = catalog.now()
    private fun secret(prefix: String) = prefix + "-" + (1..24).map { "0123456789abcdefghijklmnopqrstuvwxyz"[random.nextInt(36)] }.joinToString("")
    private fun nextId(prefix: String) = "$prefix-${++counter}"
    private fun fail(message: String): Nothing = throw Failure(200, message)
    private fun unauthorized(): Nothing = throw Failure(401, "Your session has expired. Please log in again.")
    private fun notFoundFailure(): Nothing = throw Failure(404, "Not found")

    /** Ends every access token now, as if their time had passed (a test's call). */
    @Synchronized
    fun expireAccessTokens() = accessTokens.replaceAll { _, t -> UserToken(t.account, now().minusMinutes(1)) }

    /** Ends every refresh token now (a test's call). */
    @Synchronized
    fun expireRefreshTokens() = refreshTokens.replaceAll { _, t -> UserToken(t.account, now().minusMinutes(1)) }

    // Called by the tokenizer stand-in

    @Synchronized
    fun isPaymentSession(id: String) = id in paymentSessions

    /** Keeps a tokenized card for the commerce session that opened [paymentSessionId]; submit takes it from there. */
    @Synchronized
    fun tokenize(paymentSessionId: String, cardType: String, lastFour: String, month: Int, year: Int): Card =
        Card(secret("card"), cardType, lastFour, month, year).also { cards[paymentSessionId] = it }

    /** One request: its session (a new one is handed out where the token is missing, unknown or past) and account. */
    private inner class Request(val call: Call) {
        val body: JsonNode by lazy { call.json() }
        var issued: Pair<String, ZonedDateTime>? = null
        private val bearer = call.header("Authorization")?.removePrefix("Bearer ")?.trim()

        val session: Session by lazy {
            sessions[call.header("x-commerce-session-token")]?.takeIf { it.expires.isAfter(now()) }?.session ?: issue(Session())
        }

        fun issue(session: Session): Session {
            val token = secret("session")
            val expires = now().plusMinutes(60)
            sessions[token] = SessionToken(session, expires)
            issued = token to expires
            return session
        }

        /** The signed-in account: a bearer token that is unknown or past its time is refused (401). */
        val account: Account? by lazy {
            bearer?.let { accessTokens[it]?.takeIf { t -> t.expires.isAfter(now()) }?.account?.takeIf { a -> a.email.lowercase() in accounts } ?: unauthorized() }
        }

        fun account(): Account = account ?: unauthorized()
        fun logout() = bearer?.let { token -> accessTokens.remove(token)?.let { t -> refreshTokens.values.removeIf { it.account == t.account } } }
        fun text(name: String) = body.text(name)?.trim()
    }

    @Synchronized
    override fun answer(call: Call): Reply {
        if (!call.path.startsWith(BASE)) return notFound()
        val request = Request(call)
        return try {
            if (call.header("x-api-key") != API_KEY) throw Failure(403, "Invalid API key")
            when (val value = route(request, call.method + " " + call.path.removePrefix(BASE))) {
                is Reply -> value
                else -> json(envelope(request, true, null, value))
            }
        } catch (f: Failure) {
            json(envelope(request, false, f.message, null), f.status)
        }
    }

    private fun envelope(request: Request, success: Boolean, message: String?, value: Any?) = mapOf(
        "success" to success, "message" to message, "value" to value,
        "newSessionToken" to request.issued?.first, "newSessionExpiration" to iso(request.issued?.second),
    )

    private fun route(r: Request, route: String): Any? {
        val parts = route.substringAfter(' ').split('/')
        return when (route) {
            "POST session/init/mobile" -> r.issue(Session()).let { null }
            "POST session/refresh" -> r.issue(r.session).let { null }

            "POST account/login/mobile" -> login(r)
            // A refresh token serves until it expires: the app refreshes from every call that a 401 answers, several at
            // once (the four loads after a sign-in), so a token taken at its first use signed the user out.
            "POST account/refresh-token" -> refreshTokens[r.text("refreshToken")]?.takeIf { it.expires.isAfter(now()) }
                ?.let { auth(it.account) } ?: unauthorized()
            "POST account/create-user-account" -> createAccount(r)
            "POST account/password-reset" -> {
                passwordResets += r.text("emailAddress")?.takeIf { '@' in it } ?: fail("Please enter your email address.")
                null
            }
            "POST account/logout" -> r.logout().let { null }
            "POST account/delete-account" -> r.account().let { a ->
                accounts.remove(a.email.lowercase())
                accessTokens.values.removeIf { it.account == a }
                refreshTokens.values.removeIf { it.account == a }
                null
            }
            "GET account/ticket" -> r.account().tickets.filter { r.call.param("openOnly") != "true" || it.status(now()) in setOf("Active", "Upcoming") }
                .map { it.json(now()) }
            "POST account/link-pass" -> linkPass(r)

            "GET address/country" -> catalog.addresses.get("countries")
            "GET address/state-province" -> json(catalog.addresses.get("states"))

            "GET profile/contact-details" -> r.account().json()
            "POST profile/billing-address" -> {
                r.account().billingAddress = mapOf(
                    "address1" to r.text("address1"), "address2" to r.text("address2"), "city" to r.text("city"),
                    "stateProvinceId" to r.body.get("stateProvinceId")?.takeIf { it.isInt }?.asInt(),
                    "otherStateProvinceId" to r.text("otherStateProvince"), "zip" to r.text("zip"),
                    "countryId" to r.body.get("countryId")?.takeIf { it.isInt }?.asInt(),
                )
                null
            }
            "POST profile/change-password" -> r.account().let { a ->
                if (r.body.text("oldPwd") != a.password) fail("The current password is not correct.")
                a.password = r.body.text("newPwd")?.takeIf { it.length >= 8 } ?: fail("The new password must be at least 8 characters long.")
                null
            }
            "GET profile/account-stored-payment-method" -> r.account().storedCard?.let {
                mapOf("id" to it.token, "cardType" to it.cardType, "lastFour" to it.lastFour, "expirationMonth" to it.month, "expirationYear" to it.year)
            }
            "GET profile/account-history" -> r.account().orders.sortedByDescending { it.created }.map { it.summaryJson() }

            "POST product/multi" -> products(r)
            "GET product/entitlement" -> entitlements(r.account())
            "POST performance/dynamic" -> dynamicPricing(r)

            "GET cart" -> cartJson(r)
            "POST cart/add" -> addToCart(r).let { mapOf("cart" to cartJson(r)) }
            "POST cart/modify" -> modifyCart(r).let { mapOf("cart" to cartJson(r)) }
            "POST cart/clear" -> {
                r.session.cart.clear()
                r.session.cart.settings = null
                mapOf("cart" to cartJson(r))
            }
            "POST cart/settings" -> {
                r.session.cart.settings = r.body
                mapOf("cart" to cartJson(r))
            }
            "GET cart/delivery-method" -> listOf(
                if (r.session.cart.venue != null) mapOf("id" to "pickup", "name" to "Pickup at the restaurant")
                else mapOf("id" to "mobile", "name" to "Mobile tickets")
            )
            "GET cart/payment-method" -> listOf(mapOf("id" to "card", "name" to "Credit or debit card"))
            "POST cart/select-venue-time-slot" -> selectTimeSlot(r).let { mapOf("cart" to cartJson(r)) }

            "POST payment/payment-session" -> secret("payment").also { paymentSessions[it] = r.session; r.session.paymentSessions += it }
                .let { mapOf("paymentSessionId" to it) }
            "POST order/submit" -> submit(r, saved = false)
            "POST order/submit-saved-payment" -> submit(r, saved = true)
            "GET order/details" -> r.session.lastOrder?.detailsJson(now()) ?: fail("There is no order in this session.")
            "POST order/external" -> guestOrder(r).detailsJson(now())
            "POST order/commit" -> commit(guestOrder(r))
            "POST order/cancel" -> cancel(guestOrder(r))
            "POST order/update-time-slot" -> updateTimeSlot(r, guestOrder(r))

            "GET venue" -> catalog.venues.map { catalog.venueJson(it) }

            else -> when {
                route.matches(Regex("GET venue/[^/]+/menu")) -> (catalog.venue(parts[1]) ?: notFoundFailure()).let { v ->
                    mapOf("categories" to v.get("categories"))
                }
                route.matches(Regex("GET venue/[^/]+/today-time-slot")) -> (catalog.venue(parts[1]) ?: notFoundFailure()).let {
                    catalog.slots().map { s -> mapOf("id" to s.id, "slotStartDateTime" to iso(s.start), "slotEndDateTime" to iso(s.end), "isAvailable" to true) }
                }
                route.matches(Regex("GET order/details/my/[^/]+")) -> myOrder(r, parts[3]).detailsJson(now())
                route.matches(Regex("POST order/my/[^/]+/commit")) -> commit(myOrder(r, parts[2]))
                route.matches(Regex("POST order/my/[^/]+/cancel")) -> cancel(myOrder(r, parts[2]))
                route.matches(Regex("POST order/my/[^/]+/update-time-slot")) -> updateTimeSlot(r, myOrder(r, parts[2]))
                route.matches(Regex("GET ticket/account/[^/]+/image")) ->
                    orders.values.flatMap { it.tickets }.plus(accounts.values.flatMap { it.tickets })
                        .firstOrNull { it.id == parts[2] && it.product.type == "Pass" }?.let { Reply(200, catalog.passPhoto, "image/png") }
                        ?: notFoundFailure()
                else -> notFoundFailure()
            }
        }
    }

    // Accounts

    private fun auth(account: Account): Map<String, Any?> {
        val access = secret("access")
        val refresh = secret("refresh")
        val expires = now().plusMinutes(accessTokenMinutes)
        accessTokens[access] = UserToken(account, expires)
        refreshTokens[refresh] = UserToken(account, now().plusDays(30))
        return mapOf("accessToken" to access, "accessTokenExpiredOn" to iso(expires), "refreshToken" to refresh)
    }

    private fun login(r: Request): Map<String, Any?> {
        val account = accounts[r.text("emailAddress")?.lowercase()]
        // A wrong email or password is refused as the app's log in expects (401, its "log in failed" path).
        if (account == null || account.password != r.body.text("password")) throw Failure(401, "The email address or password is not correct.")
        return auth(account)
    }

    private fun createAccount(r: Request): Map<String, Any?> {
        val email = r.text("emailAddress").orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) fail("Please enter a valid email address.")
        if (email.lowercase() in accounts) fail("An account with this email address already exists.")
        val password = r.body.text("password").orEmpty()
        if (password.length < 8) fail("The password must be at least 8 characters long.")
        val account = Account(r.text("firstName").orEmpty(), r.text("lastName").orEmpty(), email, r.text("phoneNumber").orEmpty(), password)
        if (account.firstName.isEmpty() || account.lastName.isEmpty()) fail("Please enter your first and last name.")
        accounts[email.lowercase()] = account
        return mapOf("token" to auth(account))
    }

    private fun linkPass(r: Request): Any? {
        val account = r.account()
        val number = r.text("passNumber").orEmpty()
        val pass = catalog.linkablePass(number, r.text("passPin").orEmpty()) ?: fail("The pass number or PIN is not correct.")
        if (number in linkedPasses) fail("This pass is already linked to an account.")
        val product = catalog.product(pass.text("productId")) ?: fail("This pass can't be linked.")
        linkedPasses += number
        val variant = product.variants.firstOrNull { it.id == pass.text("variantId") }
        account.tickets += Ticket(nextId("tkt"), product, variant?.name, now().toLocalDate().atStartOfDay(catalog.zone),
            product.validityEndOfSeason, null, null, account.name, number, number)
        return null
    }

    private fun entitlements(account: Account) = account.grants.groupBy { it.definition.text("id") }.map { (id, grants) ->
        val d = grants.first().definition
        mapOf(
            "id" to id, "productId" to d.text("productId"), "productVariantId" to d.text("productVariantId"),
            "productDisplayName" to d.text("productDisplayName"), "productShortDescription" to d.text("productShortDescription"),
            "basePrice" to 0.0, "hasPerformances" to (catalog.product(d.text("productId"))?.hasPerformances == true),
            "validityStartDate" to usDate(grants.minOf { it.start }), "validityEndDate" to usDate(grants.maxOf { it.end }),
            "entitlements" to grants.map { g ->
                mapOf(
                    "id" to g.id, "remainingQuantity" to g.remaining, "totalQuantity" to g.total, "accountFirstName" to g.holder.firstName,
                    "accountLastName" to g.holder.lastName, "available" to (g.remaining > 0), "notAvailableMessage" to null,
                    "validityStartDate" to usDate(g.start), "validityEndDate" to usDate(g.end), "groupingKey" to id,
                    "sortKey" to iso(g.start), "userAccountEntitlementStatusId" to if (g.remaining > 0) 1 else 3,
                )
            },
        )
    }

    // Products and prices

    private fun products(r: Request): Map<String, Any?> {
        val wanted = r.text("tags").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val saleFlow = r.body.get("saleFlowId")?.asInt() ?: 1
        val promotion = r.body.get("promotionTypeId")?.asInt()
        return mapOf("products" to catalog.all
            .filter { p -> p.sells(saleFlow, promotion) && (wanted.isEmpty() || wanted.any { it == p.id || it in p.tags }) }
            .map { it.json() })
    }

    /** The product (or the entitled product with its one variant, free) that a pricing or cart request names. */
    private fun priced(productId: String?, saleFlowId: Int): Pair<CommerceCatalog.Product, (List<CommerceCatalog.Variant>) -> List<CommerceCatalog.Variant>>? {
        catalog.product(productId)?.takeIf { it.sells(saleFlowId, null) }?.let { return it to { v -> v } }
        val (_, grant) = catalog.grant(productId)?.takeIf { saleFlowId == 2 } ?: return null
        val product = catalog.product(grant.text("productId")) ?: return null
        return product to { v -> v.filter { it.id == grant.text("productVariantId") }.map { CommerceCatalog.Variant(it.id, it.name, 0.0, null, 0, it.max) } }
    }

    private fun dynamicPricing(r: Request): Map<String, Any?> {
        val (product, variants) = priced(r.text("productId"), r.body.get("saleFlowId")?.asInt() ?: 1) ?: fail("This product is not on sale.")
        val start = runCatching { java.time.LocalDate.parse(r.text("startDate")) }.getOrNull() ?: fail("Please choose a date.")
        val end = runCatching { java.time.LocalDate.parse(r.text("endDate")) }.getOrNull() ?: start
        val dates = generateSequence(start) { it.plusDays(1) }.takeWhile { it <= end && it <= start.plusDays(62) }
            .mapNotNull { date ->
                val performances = product.performancesOn(date).takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                mapOf("date" to usDate(date.atStartOfDay(catalog.zone)), "performances" to performances.map { p ->
                    mapOf(
                        "id" to p.id, "performanceTime" to p.time.format(java.time.format.DateTimeFormatter.ofPattern("h:mm a")),
                        "alwaysPromptPerformance" to (product.node.get("alwaysPromptPerformance")?.asBoolean() == true),
                        "variants" to variants(product.variantsOn(date)).map { it.json() },
                    )
                })
            }.toList()
        return mapOf("dates" to dates)
    }

    // Carts

    private fun cartJson(r: Request): Map<String, Any?> {
        val cart = r.session.cart
        val settings = cart.settings
        val account = r.account
        val food = cart.venue != null
        val groups = if (food) listOf(cart.venue!!.id to cart.items) else cart.items.groupBy { it.productId }.map { null to it.value }
        return mapOf(
            "id" to "cart-" + System.identityHashCode(cart), "allowTip" to food, "venues" to listOfNotNull(cart.venue?.json()),
            "itemGroups" to groups.filter { it.second.isNotEmpty() }.map { (venueId, items) -> mapOf("cartVenueId" to venueId, "items" to items.map { it.json() }) },
            "tipSuggestedPercentages" to if (food) listOf(15.0, 18.0, 20.0) else null, "cartEmpty" to cart.items.isEmpty(),
            "payment" to settings?.text("paymentMethodId")?.let { mapOf("paymentMethodId" to it, "paymentMethodName" to "Credit or debit card") },
            "delivery" to settings?.text("deliveryMethodId")?.let { mapOf("deliveryMethodId" to it, "deliveryMethodName" to it.replaceFirstChar(Char::uppercase)) },
            "primaryAddress" to settings?.let { s ->
                mapOf("address1" to s.text("address1"), "address2" to s.text("address2"), "city" to s.text("city"),
                    "stateProvinceId" to s.get("stateProvinceId")?.takeIf { it.isInt }?.asInt(), "zipCode" to s.text("zipCode"),
                    "countryId" to s.get("countryId")?.takeIf { it.isInt }?.asInt())
            },
            "firstName" to (settings?.text("firstName") ?: account?.firstName), "lastName" to (settings?.text("lastName") ?: account?.lastName),
            "emailAddress" to (settings?.text("emailAddress") ?: account?.email), "phoneNumber" to (settings?.text("phoneNumber") ?: account?.phone),
            "cartTotals" to cart.totals(catalog.taxRate).json(), "adjustments" to emptyList<Any>(), "cartValid" to cart.items.isNotEmpty(),
        )
    }

    private fun addToCart(r: Request) {
        val cart = r.session.cart
        val saleFlow = r.body.get("saleFlowId")?.takeIf { it.isInt }?.asInt()
        val lines = r.body.items("items").ifEmpty { fail("Please choose what to add to your cart.") }
        for (line in lines) {
            val quantity = line.get("quantity")?.asInt() ?: 0
            if (quantity <= 0) fail("Please choose a quantity.")
            val menuItemId = line.text("menuItemId")
            cart.items += when {
                menuItemId != null -> menuItem(r, cart, menuItemId, quantity, line)
                line.text("userAccountEntitlementId") != null -> entitlementItem(r, cart, line, quantity)
                else -> ticketItem(line, quantity, saleFlow ?: 1)
            }
        }
    }

    private fun ticketItem(line: JsonNode, quantity: Int, saleFlow: Int): Item {
        val (product, variants) = priced(line.text("productId"), saleFlow) ?: fail("This product is no longer on sale.")
        val performance = product.performance(line.text("performanceId"))
        if (product.hasPerformances && performance == null) fail("Please choose a date and time that is still on sale.")
        val variant = variants(performance?.let { product.variantsOn(it.time.toLocalDate()) } ?: product.variants)
            .firstOrNull { it.id == line.text("productVariantId") } ?: fail("This ticket is no longer on sale.")
        if (variant.max != null && quantity > variant.max) fail("You can buy at most ${variant.max} of these at a time.")
        return Item(nextId("item"), product.id, variant.id, product.name, variant.name, quantity, variant.actualPrice, performance, product)
    }

    private fun entitlementItem(r: Request, cart: Cart, line: JsonNode, quantity: Int): Item {
        val grant = r.account().grants.firstOrNull { it.id == line.text("userAccountEntitlementId") } ?: fail("This entitlement was not found.")
        val inCart = cart.items.filter { it.grant == grant }.sumOf { it.quantity }
        if (quantity + inCart > grant.remaining) fail("Only ${grant.remaining - inCart} of these are left.")
        val performance = grant.product.performance(line.text("performanceId"))
        if (grant.product.hasPerformances && performance == null) fail("Please choose a date and time that is still on sale.")
        val variant = grant.product.variants.firstOrNull { it.id == grant.definition.text("productVariantId") }
        return Item(nextId("item"), grant.definition.text("id")!!, variant?.id, grant.definition.text("productDisplayName")!!, variant?.name,
            quantity, 0.0, performance, grant.product, grant)
    }

    private fun menuItem(r: Request, cart: Cart, menuItemId: String, quantity: Int, line: JsonNode): Item {
        val venue = catalog.venue(cart.venue?.venueId) ?: catalog.venueOfMenuItem(menuItemId) ?: fail("This item is not on the menu.")
        val item = catalog.menuItem(venue, menuItemId) ?: fail("This item is not on the menu of ${venue.text("displayName")}.")
        if (cart.venue == null) cart.venue = CartVenue(nextId("cartvenue"), venue.text("id")!!, venue.text("displayName")!!)
        val modifiers = line.items("itemModifiers").map { m ->
            val modifier = item.items("modifierGroups").flatMap { it.items("modifiers") }.firstOrNull { it.text("id") == m.text("modifierId") }
                ?: fail("This choice is not available for ${item.text("displayName")}.")
            Modifier(modifier.text("id")!!, modifier.text("displayName")!!, modifier.number("unitPrice") ?: 0.0, m.get("quantity")?.asInt() ?: 1)
        }
        for (group in item.items("modifierGroups")) {
            val chosen = modifiers.count { m -> group.items("modifiers").any { it.text("id") == m.id } }
            if (chosen < (group.get("minSelected")?.asInt() ?: 0) || (group.get("isMutuallyExclusive")?.asBoolean() == true && chosen > 1))
                fail("Please make a choice for ${group.text("displayName")}.")
        }
        return Item(nextId("item"), item.text("productId") ?: menuItemId, null, item.text("displayName")!!, null, quantity,
            item.number("unitPrice") ?: 0.0, modifiers = modifiers)
    }

    private fun modifyCart(r: Request) {
        val cart = r.session.cart
        for (line in r.body.items("items")) {
            val item = cart.items.firstOrNull { it.id == line.text("itemId") } ?: fail("This item is no longer in your cart.")
            val quantity = line.get("quantity")?.asInt() ?: 0
            if (quantity <= 0) cart.items.remove(item) else item.quantity = quantity
        }
    }

    private fun selectTimeSlot(r: Request) {
        val cart = r.session.cart
        val venue = catalog.venue(r.text("venueId"))?.takeIf { it.get("hasOnlineOrdering")?.asBoolean() == true }
            ?: fail("This restaurant is not taking orders now.")
        val slot = catalog.slot(r.text("timeSlotId")) ?: fail("This pickup window is no longer available. Please choose another.")
        if (cart.venue?.venueId != venue.text("id")) {
            cart.items.clear()
            cart.venue = CartVenue(nextId("cartvenue"), venue.text("id")!!, venue.text("displayName")!!)
        }
        cart.venue!!.apply {
            slotId = slot.id
            start = slot.start
            end = slot.end
            commitMinutesBefore = catalog.commitMinutesBefore
            deliveryLocationId = r.text("deliveryLocationId")
            deliveryLocationName = r.text("deliveryLocationName")
        }
    }

    // Orders

    private fun submit(r: Request, saved: Boolean): Map<String, Any?> {
        val session = r.session
        val cart = session.cart
        if (cart.items.isEmpty()) fail("Your cart is empty.")
        if (!saved && r.body.get("acceptTerms")?.asBoolean() != true) fail("Please accept the terms and conditions.")
        val venue = cart.venue
        if (venue != null && venue.start == null) fail("Please choose a pickup window.")
        val account = r.account
        // The app sends the tip it chose as the request's total (a food order's tip).
        val tip = if (venue != null) r.body.number("requestTotal") ?: 0.0 else 0.0
        val totals = cart.totals(catalog.taxRate, tip)
        if (totals.total > 0) {
            val card = if (saved) {
                val stored = r.account().storedCard?.takeIf { it.token == r.text("savedPaymentId") } ?: fail("The saved card was not found.")
                if (r.text("securityCode")?.matches(Regex("\\d{3,4}")) != true) fail("Please enter the card's security code.")
                stored
            } else {
                session.paymentSessions.asReversed().firstNotNullOfOrNull { cards[it] } ?: fail("Please add a payment card.")
            }
            if (!approvePayments) fail("Your card was declined. Please try another card.")
            if (!saved && r.body.get("savedPaymentMethod")?.asBoolean() == true) account?.storedCard = card
        }
        val phone = cart.settings?.text("phoneNumber") ?: account?.phone
        val order = Order(nextId("order"), "INV" + (++counter), now(), account, cart.items.toList(), venue, totals, phone, secret("order"))
        for (item in order.items) tickets(order, item, cart.settings)
        orders[order.id] = order
        account?.orders?.add(order)
        session.lastOrder = order
        cart.items.clear()
        cart.venue = null
        return order.submitJson()
    }

    /** The tickets an order's line makes (one per unit), with the entitlements a product grants; a redeemed one is used up. */
    private fun tickets(order: Order, item: Item, settings: JsonNode?) {
        val product = item.product ?: return
        item.grant?.let { it.remaining -= item.quantity }
        val holder = order.account?.name ?: listOfNotNull(settings?.text("firstName"), settings?.text("lastName")).joinToString(" ").ifBlank { null }
        repeat(item.quantity) {
            val id = nextId("tkt")
            val (start, end) = item.performance?.time?.toLocalDate()?.let { it.atStartOfDay(catalog.zone) to it.plusDays(1).atStartOfDay(catalog.zone).minusSeconds(1) }
                ?: (order.created to product.validityEndOfSeason)
            val code = "ZX" + (100000000 + random.nextInt(900000000))
            val ticket = Ticket(id, product, item.variantName, start, end, item.performance?.time, order,
                holder.takeIf { product.type == "Pass" }, code.takeIf { product.type == "Pass" }, code)
            order.tickets += ticket
            order.account?.tickets?.add(ticket)
            val account = order.account ?: return@repeat
            for (grant in product.grants) account.grants += Grant(nextId("uae"), grant, catalog.product(grant.text("productId")) ?: product,
                grant.get("quantity").asInt(), grant.get("quantity").asInt(), order.created, product.validityEndOfSeason, account)
        }
    }

    private fun guestOrder(r: Request) =
        orders[r.text("tokenId")?.removePrefix("ext-")]?.takeIf { it.tokenValue == r.text("tokenValue") } ?: fail("The order was not found.")

    private fun myOrder(r: Request, id: String) = r.account().orders.firstOrNull { it.id == id } ?: fail("The order was not found.")

    private fun commit(order: Order): Any? {
        if (order.venue == null || order.status != "Pending") fail("This order can no longer be confirmed.")
        order.status = "Confirmed"
        return null
    }

    private fun cancel(order: Order): Any? {
        if (order.venue == null || order.status != "Pending") fail("This order can no longer be canceled.")
        order.status = "Canceled"
        return null
    }

    private fun updateTimeSlot(r: Request, order: Order): Any? {
        val venue = order.venue
        if (venue == null || order.status != "Pending") fail("The pickup window of this order can no longer be changed.")
        val slot = catalog.slot(r.text("timeSlotId")) ?: fail("This pickup window is no longer available. Please choose another.")
        venue.slotId = slot.id
        venue.start = slot.start
        venue.end = slot.end
        return null
    }

    companion object {
        const val BASE = "/commerce/v3/"

        /** The API key the app sends (res config_api_commerce_api_key). */
        const val API_KEY = "local-commerce-key"
    }
}
