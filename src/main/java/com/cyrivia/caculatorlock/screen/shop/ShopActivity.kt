/*
 * Runs a subscription shop screen on top of the Google Play Billing library. It connects a
 * BillingClient, shows the prices of three subscription products, lets the user pick one and
 * launches the purchase flow for it. Tile clicks set mIndexSelected, which the buy button maps to
 * a product ID and onPurchasesUpdated maps to a length of time. Setup must finish before buying,
 * because the buy path reuses the product query built in getPriceProduct. Completed purchases are
 * stored as an expiry time through BillingClientSetup and acknowledged, and the screen then hands
 * off to HomeActivity.
 */
package com.cyrivia.caculatorlock.screen.shop

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.home.HomeActivity

/**
 * The activity is its own PurchasesUpdatedListener, so the results of launchBillingFlow come back
 * to onPurchasesUpdated on this instance.
 */
class ShopActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Obtained from BillingClientSetup.getInstance in setupBillingClient, which onCreate calls
     * before any click handler can run.
     */
    private lateinit var mBillingClient: BillingClient
    /**
     * Assigned only in getPriceProduct and reused by launchBillingSub, so it holds the three
     * subscription products once setup has succeeded.
     */
    private lateinit var queryProductDetailsParams: QueryProductDetailsParams
    /**
     * These product IDs are used both to query prices and to pick the product for the buy button;
     * SUB_YEAR is the one tied to the btnThreeMonth tile.
     */
    private val SUB_WEEK = "item_sub_week"
    private val SUB_MONTH = "item_sub_month"
    private val SUB_YEAR = "remove_ads_year"


    /**
     * Holds the selected tile: 1 for btnOneMonth (SUB_MONTH), 2 for btnAWeek (SUB_WEEK) and 3 for
     * btnThreeMonth (SUB_YEAR). It starts at 2, so buying without tapping a tile uses the weekly
     * product.
     */
    private var mIndexSelected = 2
    override fun onPurchasesUpdated(
        p0: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // A response code of 0 is BillingResponseCode.OK; any other code, such as a user cancel,
        // leaves the stored time and the purchases untouched.
        if (p0.responseCode == 0) {
            if (purchases != null) {
                if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    // The expiry is built in epoch seconds from now plus the selected plan length.
                    // For example, the weekly choice adds 7 * 24 * 3600 = 604800 seconds, monthly
                    // adds 2592000 and yearly adds 31536000. Any other index adds nothing.
                    var time = System.currentTimeMillis() / 1000
                    when (mIndexSelected) {
                        1 -> {
                            time += (30 * 24 * 3600)
                        }

                        2 -> {
                            time += (7 * 24 * 3600)
                        }

                        3 -> {
                            time += (365 * 24 * 3600)
                        }
                    }
                    // Runs once per callback when at least one purchase is PURCHASED, and uses the
                    // current tile selection rather than the product ID in the purchase.
                    BillingClientSetup.updateTimeUpgrade(this, time)
                }
                // Also called with pending purchases, but handlePurchase acts only on PURCHASED
                // ones.
                handlePurchase(purchases)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        // Billing setup starts here, so prices can load while the user looks at the screen.
        initData()
        handleEvents()
    }

    private fun initData() {
        setupBillingClient()
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            finish()
        }
        // Maps the tile index to a product ID; an index outside 1 to 3 launches nothing.
        findViewById<Button>(R.id.btnBuy).setOnClickListener {
            when (mIndexSelected) {
                1 -> {
                    launchBillingSub(SUB_MONTH)
                }

                2 -> {
                    launchBillingSub(SUB_WEEK)

                }

                3 -> {
                    launchBillingSub(SUB_YEAR)
                }
            }
        }

        findViewById<LinearLayout>(R.id.btnOneMonth).setOnClickListener {
            mIndexSelected = 1
            // Clearing all tiles first keeps only one highlighted; without it, the previously
            // chosen tile would stay selected.
            resetButtonShop()
            findViewById<LinearLayout>(R.id.btnOneMonth).setBackgroundResource(R.drawable.bg_item_vip_selected)
            findViewById<LinearLayout>(R.id.layoutOneMonthly).setBackgroundResource(R.drawable.bg_white_vip)
            findViewById<LinearLayout>(R.id.layoutOneMonthly2).setBackgroundColor(Color.TRANSPARENT)
        }

        findViewById<LinearLayout>(R.id.btnAWeek).setOnClickListener {
            mIndexSelected = 2
            resetButtonShop()
            findViewById<LinearLayout>(R.id.btnAWeek).setBackgroundResource(R.drawable.bg_item_vip_selected)
            findViewById<LinearLayout>(R.id.layoutAWeek).setBackgroundResource(R.drawable.bg_white_vip)
            findViewById<LinearLayout>(R.id.layoutAWeek2).setBackgroundColor(Color.TRANSPARENT)
        }

        findViewById<LinearLayout>(R.id.btnThreeMonth).setOnClickListener {
            mIndexSelected = 3
            resetButtonShop()
            findViewById<LinearLayout>(R.id.btnThreeMonth).setBackgroundResource(R.drawable.bg_item_vip_selected)
            findViewById<LinearLayout>(R.id.layout3Monthly).setBackgroundResource(R.drawable.bg_white_vip)
            findViewById<LinearLayout>(R.id.layout3Monthly2).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Puts all three tiles into their unselected look: transparent outer and first inner layouts,
     * and the grey background on the second inner layout. Each tile's click handler then sets the
     * reverse for its own tile.
     */
    private fun resetButtonShop() {
        findViewById<LinearLayout>(R.id.btnOneMonth).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layoutOneMonthly).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layoutOneMonthly2).setBackgroundResource(R.drawable.bg_grey_vip)

        findViewById<LinearLayout>(R.id.btnAWeek).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layoutAWeek).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layoutAWeek2).setBackgroundResource(R.drawable.bg_grey_vip)

        findViewById<LinearLayout>(R.id.btnThreeMonth).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layout3Monthly).setBackgroundColor(Color.TRANSPARENT)
        findViewById<LinearLayout>(R.id.layout3Monthly2).setBackgroundResource(R.drawable.bg_grey_vip)
    }

    private fun setupBillingClient() {
        // The activity is passed in as the purchase listener.
        mBillingClient = BillingClientSetup.getInstance(this, this)
        // HANDLE PURCHASE ALREADY
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billing: BillingResult) {
                // The price and owned-purchase queries run only after a successful connection; on
                // failure, the price views keep their layout text.
                if (billing.responseCode == BillingClient.BillingResponseCode.OK) {
                    // getPriceProduct is posted to the main thread and assigns
                    // queryProductDetailsParams there, so that field is set only after this
                    // runnable executes.
                    runOnUiThread {
                        getPriceProduct()
                    }
                    // Asks for the subscriptions the account already owns; a non-empty list goes
                    // to handleAlreadyPurchase.
                    mBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ) { billingResult, purchases ->
                        Log.d("6666666", purchases.size.toString())
                        if (purchases.size > 0) {
                            handleAlreadyPurchase(purchases)
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Builds one query for all three subscription IDs, stores it for launchBillingSub, and fills
     * each price TextView from the result.
     */
    private fun getPriceProduct() {
        queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(SUB_WEEK)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(SUB_MONTH)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(SUB_YEAR)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()

        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { billing, list ->
            Log.d("5555555555", "ggggggggggggg  ${list.size}")
            // The view updates are posted to the main thread because the query callback may not
            // run there.
            runOnUiThread {
                // Each returned product sets one TextView, and a product missing from the result
                // leaves its text unchanged. The price shown is the formatted price of the first
                // pricing phase of the first offer, so an offer that begins with a trial phase
                // shows that phase's price.
                list.forEach {
                    if (it.productId == SUB_WEEK) {
                        Log.d(
                            "555555555", it.subscriptionOfferDetails?.get(0)?.pricingPhases!!
                                .pricingPhaseList[0]?.formattedPrice.toString()
                        )

                        findViewById<TextView>(R.id.txtPriceWeek).text =
                            it.subscriptionOfferDetails?.get(0)?.pricingPhases!!
                                .pricingPhaseList[0]?.formattedPrice

                    } else if (it.productId == SUB_MONTH) {
                        Log.d(
                            "555555555", it.subscriptionOfferDetails?.get(0)?.pricingPhases!!
                                .pricingPhaseList[0]?.formattedPrice.toString()
                        )
                        findViewById<TextView>(R.id.txtPriceOneMonth).text =
                            it.subscriptionOfferDetails?.get(0)?.pricingPhases!!
                                .pricingPhaseList[0]?.formattedPrice

                    } else if (it.productId == SUB_YEAR) {
                        Log.d(
                            "555555555", it.subscriptionOfferDetails?.get(0)?.pricingPhases!!
                                .pricingPhaseList[0]?.formattedPrice.toString()
                        )
                        // SUB_YEAR's price goes into txtPrice3Month, matching the btnThreeMonth
                        // tile that selects SUB_YEAR.
                        findViewById<TextView>(R.id.txtPrice3Month).text =
                            it.subscriptionOfferDetails?.get(0)?.pricingPhases!!
                                .pricingPhaseList[0]?.formattedPrice
                    }
                }
            }
        }
    }

    /**
     * Consumes owned purchases that list SUB_MONTH; the listener takes no action on any result,
     * including OK.
     */
    private fun handleAlreadyPurchase(purchases: List<Purchase>?) {

        val consumeResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                }
            }
        }

        purchases?.forEach {
            // indexOf returns -1 when SUB_MONTH is absent and 0 when it is the first product, so
            // only a purchase that lists it at position 1 or later is consumed.
            if (it.products.indexOf(SUB_MONTH) > 0) {
                val consumeParams =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(it.purchaseToken)
                        .build()

                mBillingClient.consumeAsync(consumeParams, consumeResponseListener)
            }
        }
    }

    /**
     * Re-runs the stored product query and starts the flow for the product whose ID equals item.
     * It does nothing when the client is not ready, and it relies on getPriceProduct having
     * already assigned queryProductDetailsParams.
     */
    private fun launchBillingSub(item: String) {
        if (mBillingClient.isReady) {
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { p0, p1 ->
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                    run {
                        p1.forEach {
                            if (it.productId == item
                            ) {
                                // The product's position in the returned list is passed to
                                // handleBilling as the offer index; for example, the second
                                // product returned uses its offer at position 1.
                                handleBilling(it, p1.indexOf(it))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a one-product billing flow with the offer token found at index in
     * subscriptionOfferDetails, then opens the Play purchase sheet; the outcome arrives in
     * onPurchasesUpdated.
     */
    private fun handleBilling(productDetails: ProductDetails, index: Int = 0) {
        val billingParams =
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    billingParams.setOfferToken(
                        productDetails.subscriptionOfferDetails?.get(
                            index
                        )?.offerToken.toString()
                    )
                        .build()
                )
            )
            .build()
        mBillingClient.launchBillingFlow(this, billingFlowParams)

    }

    /**
     * Acknowledges each PURCHASED purchase that is not yet acknowledged; purchases that are
     * already acknowledged trigger no navigation.
     */
    private fun handlePurchase(purchases: List<Purchase>?) {
        purchases?.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!it.isAcknowledged) {
                    val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(it.purchaseToken)
                            .build()


                    mBillingClient.acknowledgePurchase(
                        acknowledgePurchaseParams
                    ) { p0 ->
                        if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Runs only after Play confirms the acknowledgement; each acknowledged
                            // purchase starts HomeActivity, and finish closes the shop.
                            startActivity(
                                Intent(
                                    this,
                                    HomeActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                }
            }
        }
    }
}
