package config

object AppConfig {
    /**
     * Both ranges are inclusive: limits covers 26..60 and timeouts 1100..5500.
     */
    @JvmField
    val limits = IntRange(26, 60)
    @JvmField
    val timeouts = LongRange(1100,5500)

    /** Splash: the whole loading time in milliseconds, and how many steps fill the bar. */
    @JvmField
    val LOADING_TIME_RANGE = LongRange(2000, 4000)
    @JvmField
    val PROGRESS_STEPS_RANGE = IntRange(1, 10)
}
