/*
 * Builds HTTP data sources for the media player. Each one is a fresh DefaultHttpDataSource, set up
 * from the settings captured at construction and then given the account's request properties. The
 * shorter constructors pass their values to the six-argument one, so every field is assigned in
 * one place. createDataSourceInternal is the hook the base factory calls when the player needs a
 * new source, and it reads only these final fields and the account service.
 */
package app.core;

import app.account.AccountService;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class ClientFactory extends HttpDataSource.BaseFactory {

    private final String userAgent;
    private final TransferListener transferListener;
    private final int connectTimeoutMs;
    private final int readTimeoutMs;
    private final boolean crossProtocolRedirects;
    private final AccountService accountService;

    /**
     * Shortest form: no transfer listener, the library's default connect and read timeouts, and
     * cross-protocol redirects turned off.
     */
    ClientFactory(String userAgent, AccountService accountService) {
        this(userAgent, null, accountService);
    }

    private ClientFactory(String userAgent,
            TransferListener transferListener,
            AccountService accountService) {
        this(
                userAgent,
                transferListener,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                false,
                accountService
        );
    }

    ClientFactory(String userAgent,
            TransferListener transferListener,
            int connectTimeoutMs,
            int readTimeoutMs,
            boolean crossProtocolRedirects,
            AccountService accountService) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.crossProtocolRedirects = crossProtocolRedirects;
        this.accountService = accountService;
    }

    /**
     * Builds a new source on each call, so the headers applied below land only on this instance
     * and do not carry over between sources.
     */
    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties request) {
        DefaultHttpDataSource.Factory builder = new DefaultHttpDataSource.Factory()
                .setTransferListener(transferListener)
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(crossProtocolRedirects);
        DefaultHttpDataSource client = builder.createDataSource();

        // the account service sets its request properties on every new client
        accountService.applyHeaders(client::setRequestProperty);
        return client;
    }
}
