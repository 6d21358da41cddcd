/*
 * Declares the backend's endpoints as small classes grouped by area. Each endpoint subclass of
 * APIEndpoint fixes, at construction, a request body, a relative path, a Jackson TypeReference for
 * the APIResponse wrapper the reply is read into, and the session type the call runs under.
 * Callers build an instance with their input and hand it on, and the classes keep no state of
 * their own. Every path with a {name} segment comes with a pathParameters map keyed by that same
 * name. The standalone *ResponseType classes carry only a parse type, with no path, input or
 * session type.
 */
package com.zalderex.app.service

import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.model.api.APIResponse
import com.zalderex.app.model.api.DynamicPricingResult
import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.NoOutput
import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.OrderSummary
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.StateOrProvince
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.TimeSlot
import com.zalderex.app.model.api.VenueMenuItemsResponse
import com.zalderex.app.model.api.requestresponse.AccountTicketRequest
import com.zalderex.app.model.api.requestresponse.AddToCartRequest
import com.zalderex.app.model.api.requestresponse.AddToCartResponse
import com.zalderex.app.model.api.requestresponse.CartSettingsUpdateRequest
import com.zalderex.app.model.api.requestresponse.CartSettingsUpdateResponse
import com.zalderex.app.model.api.requestresponse.ChangePasswordRequest
import com.zalderex.app.model.api.requestresponse.ClearCartRequest
import com.zalderex.app.model.api.requestresponse.ClearCartResponse
import com.zalderex.app.model.api.requestresponse.CreateUserAccountRequest
import com.zalderex.app.model.api.requestresponse.CreateUserAccountResponse
import com.zalderex.app.model.api.requestresponse.DeliveryMethodResponse
import com.zalderex.app.model.api.requestresponse.DynamicPricingRequest
import com.zalderex.app.model.api.requestresponse.ExternalOrderRequest
import com.zalderex.app.model.api.requestresponse.LinkPassRequest
import com.zalderex.app.model.api.requestresponse.LoginRequest
import com.zalderex.app.model.api.requestresponse.ModifyCartRequest
import com.zalderex.app.model.api.requestresponse.ModifyCartResponse
import com.zalderex.app.model.api.requestresponse.MultiProductRequest
import com.zalderex.app.model.api.requestresponse.MultiProductResponse
import com.zalderex.app.model.api.requestresponse.OrderActionRequest
import com.zalderex.app.model.api.requestresponse.OrderUpdateTimeSlotRequest
import com.zalderex.app.model.api.requestresponse.PasswordResetRequest
import com.zalderex.app.model.api.requestresponse.PaymentMethodResponse
import com.zalderex.app.model.api.requestresponse.PaymentSessionResponse
import com.zalderex.app.model.api.requestresponse.RefreshTokenRequest
import com.zalderex.app.model.api.requestresponse.SelectVenueTimeSlotRequest
import com.zalderex.app.model.api.requestresponse.SelectVenueTimeSlotResponse
import com.zalderex.app.model.api.requestresponse.StoredPaymentMethodResponse
import com.zalderex.app.model.api.requestresponse.SubmitOrderRequest
import com.zalderex.app.model.api.requestresponse.SubmitOrderResponse
import com.zalderex.app.model.api.requestresponse.SubmitSavedPaymentOrderRequest
import com.zalderex.app.model.api.requestresponse.UpdateBillingAddressRequest

/**
 * API
 *
 * Defines typed endpoints of the backend services, together with the types their responses are
 * parsed into.
 */
object APIClient {

    /**
     * Every account endpoint here uses APISessionType.Any, so none of them is tied to the Food or
     * Tickets session.
     */
    class Account {

        /**
         * The anonymous TypeReference subclass keeps the full generic type APIResponse<APIAuth> at
         * runtime, which a class literal would lose to erasure, so Jackson can build APIAuth
         * inside the wrapper. No method is passed, so APIEndpoint's default applies.
         */
        class Login(request: LoginRequest?)
            : APIEndpoint<LoginRequest, APIAuth>(request, "account/login/mobile", object : TypeReference<APIResponse<APIAuth>>() {}, APISessionType.Any)

        /**
         * The reply parses into the same APIAuth type as Login.
         */
        class RefreshToken(request: RefreshTokenRequest?)
            : APIEndpoint<RefreshTokenRequest, APIAuth>(request, "account/refresh-token", object : TypeReference<APIResponse<APIAuth>>() {}, APISessionType.Any)

        /**
         * The reply is read as APIResponse<NoOutput>, the same parse type used by LinkPass,
         * BillingAddress, ChangePassword and the order actions.
         */
        class PasswordReset(request: PasswordResetRequest?)
            : APIEndpoint<PasswordResetRequest, NoOutput>(request, "account/password-reset", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Any)

        /**
         * These are parse types only: the call that uses them has to supply the path, input and
         * session type itself.
         */
        class LogoutResponseType : TypeReference<APIResponse<NoOutput>>()
        class DeleteAccountResponseType : TypeReference<APIResponse<NoOutput>>()

        /**
         * APIMethod.Get is passed while a request object is still given, so how that request is
         * carried is up to APIEndpoint. The reply is a list of Ticket.
         */
        class Tickets(request: AccountTicketRequest?)
            : APIEndpoint<AccountTicketRequest, List<Ticket>>(request, "account/ticket", object : TypeReference<APIResponse<List<Ticket>>>() {}, APISessionType.Any, method = APIMethod.Get)

        class LinkPass(request: LinkPassRequest?)
            : APIEndpoint<LinkPassRequest, NoOutput>(request, "account/link-pass", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Any)

        /**
         * The reply has its own CreateUserAccountResponse type rather than NoOutput.
         */
        class CreateUserAccount(request: CreateUserAccountRequest?)
            : APIEndpoint<CreateUserAccountRequest, CreateUserAccountResponse>(request, "account/create-user-account",
            object: TypeReference<APIResponse<CreateUserAccountResponse>>() {}, APISessionType.Any)
    }

    class Address {
        /**
         * Country is written fully qualified, and the reply is a list of countries.
         */
        class CountryResponseType : TypeReference<APIResponse<List<com.zalderex.app.model.api.Country>>>()
        class StateResponseType : TypeReference<APIResponse<List<StateOrProvince>>>()
    }

    /**
     * Add, Clear, Modify and Settings take their session type from the caller, so one cart path
     * can serve more than one session, while SelectVenueTimeSlot is fixed to Food.
     */
    class Cart {

        class Add(input: AddToCartRequest, sessionType: APISessionType)
            : APIEndpoint<AddToCartRequest, AddToCartResponse>(input, "cart/add", object : TypeReference<APIResponse<AddToCartResponse>>() {}, sessionType)

        class Clear(input: ClearCartRequest, sessionType: APISessionType)
            : APIEndpoint<ClearCartRequest, ClearCartResponse>(input, "cart/clear", object : TypeReference<APIResponse<ClearCartResponse>>() {}, sessionType) {
            // This convenience constructor sends a freshly built ClearCartRequest for callers with
            // nothing to put in it.
            constructor(type: APISessionType)
                : this(ClearCartRequest(), type)
        }

        class GetResponseType : TypeReference<APIResponse<ShoppingCart>>()

        class Modify(input: ModifyCartRequest, sessionType: APISessionType)
            : APIEndpoint<ModifyCartRequest, ModifyCartResponse>(input, "cart/modify", object : TypeReference<APIResponse<ModifyCartResponse>>() {}, sessionType)

        class DeliveryMethodResponseType : TypeReference<APIResponse<List<DeliveryMethodResponse>>>()

        class PaymentMethodResponseType : TypeReference<APIResponse<List<PaymentMethodResponse>>>()

        /**
         * Unlike its sibling cart endpoints, this one is fixed to the Food session.
         */
        class SelectVenueTimeSlot(request: SelectVenueTimeSlotRequest?)
            : APIEndpoint<SelectVenueTimeSlotRequest, SelectVenueTimeSlotResponse>(request, "cart/select-venue-time-slot", object : TypeReference<APIResponse<SelectVenueTimeSlotResponse>>() {}, APISessionType.Food)

        class RemoveVenueTimeSlotResponseType : TypeReference<APIResponse<NoOutput>>()

        class Settings(request: CartSettingsUpdateRequest?, sessionType: APISessionType)
            : APIEndpoint<CartSettingsUpdateRequest, CartSettingsUpdateResponse>(request, "cart/settings", object : TypeReference<APIResponse<CartSettingsUpdateResponse>>() {}, sessionType)
    }

    class Images {

        /**
         * The input is EmptyInput because the id travels in the path. The map key must match the
         * {extUserAccountTicketId} placeholder exactly.
         */
        class SeasonPassPhoto(extUserAccountTicketId: String)
            : APIEndpoint<EmptyInput, NoOutput>(EmptyInput(), "ticket/account/{extUserAccountTicketId}/image", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Any, method = APIMethod.Get, pathParameters = mapOf(Pair("extUserAccountTicketId", extUserAccountTicketId)))

    }

    /**
     * Commit and Cancel send an OrderActionRequest body to a flat path. Their LoggedIn variants
     * send EmptyInput instead and carry the order id in an order/my/{orderId} path.
     * UpdateTimeSlotLoggedIn also puts the id in the path but still sends its request body.
     * Submit, SubmitSavedPayment, External and Details take the session type from the caller, and
     * the rest are fixed to Food.
     */
    class Order {

        class Commit(request: OrderActionRequest?)
            : APIEndpoint<OrderActionRequest, NoOutput>(request, "order/commit", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Food)

        /**
         * orderId is nullable, so the map is Map<String, String?>, and whatever APIEndpoint does
         * with a null value decides the final path.
         */
        class CommitLoggedIn(orderId: String?)
            : APIEndpoint<EmptyInput, NoOutput>(EmptyInput(), "order/my/{orderId}/commit", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Food, pathParameters = mapOf(Pair("orderId", orderId)))

        class Cancel(request: OrderActionRequest?)
            : APIEndpoint<OrderActionRequest, NoOutput>(request, "order/cancel", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Food)

        class CancelLoggedIn(orderId: String?)
            : APIEndpoint<EmptyInput, NoOutput>(EmptyInput(), "order/my/{orderId}/cancel", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Food, pathParameters = mapOf(Pair("orderId", orderId)))

        /**
         * Submit and SubmitSavedPayment both parse into SubmitOrderResponse, so callers can handle
         * either result the same way.
         */
        class Submit(request: SubmitOrderRequest?, sessionType: APISessionType)
            : APIEndpoint<SubmitOrderRequest, SubmitOrderResponse>(request, "order/submit", object : TypeReference<APIResponse<SubmitOrderResponse>>() {}, sessionType)

        class SubmitSavedPayment(request: SubmitSavedPaymentOrderRequest?, sessionType: APISessionType)
            : APIEndpoint<SubmitSavedPaymentOrderRequest, SubmitOrderResponse>(request, "order/submit-saved-payment", object : TypeReference<APIResponse<SubmitOrderResponse>>() {}, sessionType)

        /**
         * The session type is the first parameter here, unlike Submit and the cart endpoints,
         * where it comes last. The result is OrderDetails, the same as Details.
         */
        class External(sessionType: APISessionType, request: ExternalOrderRequest?)
            : APIEndpoint<ExternalOrderRequest, OrderDetails>(request, "order/external", object : TypeReference<APIResponse<OrderDetails>>() {}, sessionType)

        class UpdateTimeSlot(request: OrderUpdateTimeSlotRequest?)
            : APIEndpoint<OrderUpdateTimeSlotRequest, NoOutput>(request, "order/update-time-slot", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Food)

        /**
         * The path key "orderId" matches the placeholder, and orderId is non-null here, unlike in
         * CommitLoggedIn and CancelLoggedIn.
         */
        class UpdateTimeSlotLoggedIn(orderId: String, request: OrderUpdateTimeSlotRequest?)
            : APIEndpoint<OrderUpdateTimeSlotRequest, NoOutput>(request, "order/my/{orderId}/update-time-slot", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Food, pathParameters = mapOf(Pair("orderId", orderId)))

        /**
         * This parses into OrderDetails, the same result type as Details and External.
         */
        class LastOrderDetailsResponseType : TypeReference<APIResponse<OrderDetails>>()

        /**
         * This is a GET with the external order id in the path, and its session type comes from
         * the caller.
         */
        class Details(extOrderId: String?, sessionType: APISessionType)
            : APIEndpoint<EmptyInput, OrderDetails>(EmptyInput(), "order/details/my/{extOrderId}", object : TypeReference<APIResponse<OrderDetails>>() {}, sessionType, method = APIMethod.Get, pathParameters = mapOf(Pair("extOrderId", extOrderId)))
    }

    class Payment {
        class PaymentSessionResponseType : TypeReference<APIResponse<PaymentSessionResponse>>()
    }

    class Performance {
        /**
         * The input is non-null, and the call is fixed to the Tickets session.
         */
        class Dynamic(input: DynamicPricingRequest)
            : APIEndpoint<DynamicPricingRequest, DynamicPricingResult>(input, "performance/dynamic", object : TypeReference<APIResponse<DynamicPricingResult>>() {}, APISessionType.Tickets)
    }

    class Product {
        /**
         * This also runs under the Tickets session, and the request is nullable.
         */
        class Multi(request: MultiProductRequest?)
            : APIEndpoint<MultiProductRequest, MultiProductResponse>(request, "product/multi", object : TypeReference<APIResponse<MultiProductResponse>>() {}, APISessionType.Tickets)

        /**
         * The reply is a list of EntitlementProduct.
         */
        class EntitlementResponseType : TypeReference<APIResponse<List<EntitlementProduct>>>()
    }

    class Profile {

        /**
         * Account history arrives as a list of OrderSummary.
         */
        class AccountHistoryResponseType : TypeReference<APIResponse<List<OrderSummary>>>()

        class StoredPaymentMethodResponseType : TypeReference<APIResponse<StoredPaymentMethodResponse>>()

        /**
         * Under the Any session, the reply is read as APIResponse<NoOutput>.
         */
        class BillingAddress(request: UpdateBillingAddressRequest?)
            : APIEndpoint<UpdateBillingAddressRequest, NoOutput>(request, "profile/billing-address", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Any)

        /**
         * The model type is fully qualified because the nested APIClient.Account class shadows
         * com.zalderex.app.model.api.Account inside this object. The short name would resolve to
         * the endpoint group, not the model.
         */
        class ContactDetailsResponseType : TypeReference<APIResponse<com.zalderex.app.model.api.Account>>()

        class ChangePassword(request: ChangePasswordRequest?)
            : APIEndpoint<ChangePasswordRequest, NoOutput>(request, "profile/change-password", object : TypeReference<APIResponse<NoOutput>>() {}, APISessionType.Any)
    }

    /**
     * Both session replies parse as NoOutput.
     */
    class Session {
        class InitResponseType : TypeReference<APIResponse<NoOutput>>()
        class RefreshResponseType : TypeReference<APIResponse<NoOutput>>()
    }

    class Venue {
        /**
         * Inside this nested Venue class, the short name Venue would mean the class itself, so the
         * model type is written fully qualified. Get has no constructor parameters, so every
         * instance describes the same request.
         */
        class Get
            : APIEndpoint<EmptyInput, List<com.zalderex.app.model.api.Venue>>(EmptyInput(), "venue", object : TypeReference<APIResponse<List<com.zalderex.app.model.api.Venue>>>() {}, APISessionType.Food, method = APIMethod.Get)
        /**
         * The parameter venueId is stored under the key "extVenueId", the name used in the path
         * template. The key and the placeholder must stay in step.
         */
        class Menu(venueId: String)
            : APIEndpoint<EmptyInput, VenueMenuItemsResponse>(EmptyInput(), "venue/{extVenueId}/menu", object : TypeReference<APIResponse<VenueMenuItemsResponse>>() {}, APISessionType.Food, method = APIMethod.Get, pathParameters = mapOf(Pair("extVenueId", venueId)))
        /**
         * This uses the same {extVenueId} template and key as Menu, with a different suffix, and
         * the reply is a list of TimeSlot.
         */
        class TodayTimeSlot(venueId: String)
            : APIEndpoint<EmptyInput, List<TimeSlot>>(EmptyInput(), "venue/{extVenueId}/today-time-slot", object : TypeReference<APIResponse<List<TimeSlot>>>() {}, APISessionType.Food, method = APIMethod.Get, pathParameters = mapOf(
                Pair("extVenueId", venueId)))
    }
}
