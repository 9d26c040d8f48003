package config

object AppConfig {
    /**
     * Both ranges are inclusive: PROCESS_STEPS_RANGE covers 26..60 and PROCESS_TIME_RANGE
     * 1100..5500 ms.
     */
    @JvmField
    val PROCESS_STEPS_RANGE = IntRange(26, 60)
    @JvmField
    val PROCESS_TIME_RANGE = LongRange(1100,5500)

    /** Splash: the whole loading time in milliseconds, and how many steps fill the bar. */
    @JvmField
    val LOADING_TIME_RANGE = LongRange(2000, 4000)
    @JvmField
    val PROGRESS_STEPS_RANGE = IntRange(1, 10)
}
