// Stand-in for Play Billing: no store; every call answers BILLING_UNAVAILABLE, so nothing is ever bought.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

private fun answer(r: () -> Unit) {
    Handler(Looper.getMainLooper()).post { r() }
}

private fun unavailable() = BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

class Purchase private constructor(
    val products: List<String>, val purchaseToken: String, val purchaseState: Int, val isAcknowledged: Boolean
) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

class ProductDetails private constructor(val productId: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    class SubscriptionOfferDetails private constructor(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases private constructor(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase private constructor(val formattedPrice: String)
}

// Params: the builder is the params object itself; nothing is sent anywhere.
class QueryPurchasesParams private constructor() {
    fun setProductType(type: String) = this
    fun build() = this

    companion object {
        fun newBuilder() = QueryPurchasesParams()
    }
}

class QueryProductDetailsParams private constructor() {
    fun setProductList(products: List<Product>) = this
    fun build() = this

    class Product private constructor() {
        fun setProductId(id: String) = this
        fun setProductType(type: String) = this
        fun build() = this

        companion object {
            fun newBuilder() = Product()
        }
    }

    companion object {
        fun newBuilder() = QueryProductDetailsParams()
    }
}

class ConsumeParams private constructor() {
    internal var token = ""

    fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
    fun build() = this

    companion object {
        fun newBuilder() = ConsumeParams()
    }
}

class AcknowledgePurchaseParams private constructor() {
    fun setPurchaseToken(purchaseToken: String) = this
    fun build() = this

    companion object {
        fun newBuilder() = AcknowledgePurchaseParams()
    }
}

class BillingFlowParams private constructor() {
    fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = this
    fun build() = this

    class ProductDetailsParams private constructor() {
        fun setProductDetails(details: ProductDetails) = this
        fun setOfferToken(offerToken: String) = this
        fun build() = this

        companion object {
            fun newBuilder() = ProductDetailsParams()
        }
    }

    companion object {
        fun newBuilder() = BillingFlowParams()
    }
}

class BillingClient private constructor() {
    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        /**
         * The listener is dropped, so onPurchasesUpdated never runs; the real client calls it
         * after each purchase flow.
         */
        fun setListener(listener: PurchasesUpdatedListener) = this
        fun enablePendingPurchases() = this
        fun build() = BillingClient()
    }

    /**
     * Always false here, even after startConnection; the real client reports true once setup has
     * succeeded.
     */
    val isReady: Boolean get() = false

    /**
     * onBillingServiceDisconnected is never called here, while the real client calls it when its
     * connection to Play is lost.
     */
    fun startConnection(listener: BillingClientStateListener) = answer { listener.onBillingSetupFinished(unavailable()) }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: (BillingResult, List<Purchase>) -> Unit) =
        answer { listener(unavailable(), emptyList()) }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: (BillingResult, List<ProductDetails>) -> Unit) =
        answer { listener(unavailable(), emptyList()) }

    /**
     * Returns at once without showing any purchase screen, where the real client opens Play's
     * purchase UI for the given product.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = unavailable()

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        answer { listener.onConsumeResponse(unavailable(), params.token) }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: (BillingResult) -> Unit) =
        answer { listener(unavailable()) }

    companion object {
        fun newBuilder(context: Context) = Builder()
    }
}
