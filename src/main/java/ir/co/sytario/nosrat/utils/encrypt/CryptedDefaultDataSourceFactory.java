package ir.co.sytario.nosrat.utils.encrypt;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

/**
 * A {@link DataSource.Factory} for {@link CryptedDefaultDataSource} instances.
 */
public class CryptedDefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Null means created sources get no listener.
     */
    private final TransferListener listener;
    private final DataSource.Factory baseDataSourceFactory;

    /**
     * Passed unchanged to every data source this factory creates.
     */
    private final String key;

    /**
     * @param context   A context.
     * @param key       Encrypt Key
     */
    public CryptedDefaultDataSourceFactory(Context context, String key) {
        // Default upstream with a user agent built from the context and "nosrat"; no listener.
        this(key, null, new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "nosrat")));
    }

    /**
     * @param key               Encrypt Key
     * @param baseDataSourceFactory A {@link DataSource.Factory} used to create the wrapped data sources
     */
    public CryptedDefaultDataSourceFactory(
            String key,
            DataSource.Factory baseDataSourceFactory) {
        this(key, null, baseDataSourceFactory);
    }

    /**
     * @param key               Encrypt Key
     * @param listener          An optional listener.
     * @param baseDataSourceFactory A {@link DataSource.Factory} used to create the wrapped data sources
     */
    public CryptedDefaultDataSourceFactory(
            String key,
            TransferListener listener,
            DataSource.Factory baseDataSourceFactory) {
        this.key = key;
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        // Each call wraps a fresh base source, so no upstream is shared between instances.
        CryptedDefaultDataSource defaultDataSource = new CryptedDefaultDataSource(key, baseDataSourceFactory.createDataSource());

        // The listener goes on the wrapper, not the base source, and only when one was supplied.
        if (listener != null) {
            defaultDataSource.addTransferListener(listener);
        }
        return defaultDataSource;
    }

}
