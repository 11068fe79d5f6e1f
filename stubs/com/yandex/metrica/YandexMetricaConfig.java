// Stand-in for the AppMetrica SDK: the analytics service it reports to can't be had here.
package com.yandex.metrica;

/**
 * The settings that AppMetrica is activated with. The stand-in sends nothing, so it needs none of
 * them.
 */
public class YandexMetricaConfig {

    private YandexMetricaConfig() {
    }

    /**
     * The API key is dropped here; the SDK keeps it.
     */
    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
