package valronor.ui.find

/** The Meridian app key used when the current meeting has none: the last one the SDK was set up with. */
object MeridianDefaultVal {
    internal var appKey: String = ""

    @JvmStatic
    fun getDefaultAppKey(): String = appKey
}
