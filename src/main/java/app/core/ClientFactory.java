package app.core;

import app.account.AccountService;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class ClientFactory extends HttpDataSource.BaseFactory {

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
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties request) {
        DefaultHttpDataSource.Factory builder = new DefaultHttpDataSource.Factory()
                .setTransferListener(drmConfig)
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(crossProtocolRedirects);
        DefaultHttpDataSource client = builder.createDataSource();

        // the account service sets its request properties on every new client
        clientFactory.applyHeaders(client::setRequestProperty);
        return client;
    }
}
