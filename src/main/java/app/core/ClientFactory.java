package app.core;

import api.AccountService;
import datasource.HttpClient;
import datasource.HttpSource;
import datasource.TransferListener;

public class ClientFactory extends HttpSource.BaseFactory {

    private final String userAgent;
    private final TransferListener drmConfig;
    private final int connectTimeoutMs;
    private final int readTimeoutMs;
    private final boolean crossProtocolRedirects;
    private final AccountService clientFactory;

    /**
     * Uses no transfer listener and takes the defaults from the private constructor.
     */
    ClientFactory(String userAgent, AccountService clientFactory) {
        this(userAgent, null, clientFactory);
    }

    private ClientFactory(String userAgent,
            TransferListener drmConfig,
            AccountService clientFactory) {
        // Defaults: 8000 ms for both connect and read timeouts, and no redirects that switch
        // protocol, such as http to https.
        this(
                userAgent,
                drmConfig,
                8000,
                8000,
                false,
                clientFactory
        );
    }

    ClientFactory(String userAgent,
            TransferListener drmConfig,
            int connectTimeoutMs,
            int readTimeoutMs,
            boolean crossProtocolRedirects,
            AccountService clientFactory) {
        this.userAgent = userAgent;
        this.drmConfig = drmConfig;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.crossProtocolRedirects = crossProtocolRedirects;
        this.clientFactory = clientFactory;
    }

    @Override
    protected HttpSource newCall(HttpSource.RequestProperties request) {
        HttpClient.Builder builder = new HttpClient.Builder()
                .setTransferListener(drmConfig)
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(crossProtocolRedirects);
        HttpClient client = builder.build();

        // the account service sets its request properties on every new client
        clientFactory.applyHeaders(client::setRequestProperty);
        return client;
    }
}
