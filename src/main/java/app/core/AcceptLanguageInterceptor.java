/*
 * Registers a listener on the given registry that adds an Accept-Language header, set to the
 * default locale's language code, to each Request.Builder the registry passes it.
 */
package app.core;

import java.util.Locale;

import okhttp3.Request;

public class AcceptLanguageInterceptor {
    public AcceptLanguageInterceptor(ListenerRegistry requestBuilderObservable) {
        requestBuilderObservable.addListener((requestBuilder) -> {
            addLanguageHeader(requestBuilder);
        });
    }

    private String systemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private void addLanguageHeader(Request.Builder builder)  {
        builder.addHeader("Accept-Language", systemLanguage());
    }
}
