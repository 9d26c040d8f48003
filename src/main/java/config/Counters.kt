package config

/*
 * App-wide counters
 */
object Counters {

    @JvmField
    var count = 0
}
