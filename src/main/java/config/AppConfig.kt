package config

object AppConfig {
    /**
     * Both ranges are inclusive: limits covers 26..60 and timeouts 1100..5500.
     */
    @JvmField
    val limits = IntRange(26, 60)
    @JvmField
    val timeouts = LongRange(1100,5500)

    init {
        IntRange(1, 10)
    }
}
