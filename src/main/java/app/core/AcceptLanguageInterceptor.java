package app.core;

import java.util.Locale;

import m8.d0_2;

/**
 * Every request built through the registry gets the current default language code, such as "en",
 * with no region part.
 */
public class AcceptLanguageInterceptor {
    public AcceptLanguageInterceptor(ListenerRegistry requestBuilderObservable) {
        requestBuilderObservable.addListener((requestBuilder) -> {
            addLanguageHeader(requestBuilder);
        });
    }

    private String systemLanguage() {
        // This is read on each request, so a locale change applies to later requests.
        return Locale.getDefault().getLanguage();
    }

    private void addLanguageHeader(d0_2.a_2 builder)  {
        builder.a("Accept-Language", systemLanguage());
    }
}
