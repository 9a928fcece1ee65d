package unnamed

/** Told the outcome of a consent request: whether ads may now be requested. */
fun interface ConsentCallback {
    fun onResult(consentGiven: Boolean)
}
