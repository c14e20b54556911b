package app.listeners;

import config.ClientConfigProvider;
import config.ClientConfiguration;

/**
 * Holds four strings and passes them to ClientConfiguration in the same order. Each call builds a
 * new configuration object.
 */
public final class ObjectRequestBuilder extends ClientConfigProvider {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;

    public ObjectRequestBuilder(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public final ClientConfiguration getConfiguration() {
        return new ClientConfiguration(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
    }
}
