package config

/*
 * App-wide counters
 */
object Counters {

    @JvmField
    var installs = 0
}
