package games.my.mrgs.analytics.internal;

/**
 * Forwards a payment that the backend added ("payments_android_add") to AppsFlyer.
 */
final class PaymentCheckHandler extends BillingCheckHandler {
}
