/*
 * Stand-in for the analytics SDK's config (not served): it holds the API key.
 */
package com.yandex.metrica

/**
 * Unlike the SDK's config, this stub holds only the key, and its builder has no setters.
 */
class YandexMetricaConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
