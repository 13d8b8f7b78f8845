// Stands in for Google Play billing, which cannot run here: no purchase can be made, so pro stays
// unpaid. Only a test's own call to setPurchasedForTest makes it paid.
package angel.gabaldon.launcherbw

object ProBilling {
    var proPurchased: Boolean = false
        private set

    fun launchPurchase(): Boolean = false // not available: answers unpaid

    fun setPurchasedForTest(purchased: Boolean) {
        proPurchased = purchased
    }
}
