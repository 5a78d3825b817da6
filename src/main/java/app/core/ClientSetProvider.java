/*
 * Builds the set of client bindings on each get() call. The key URL, context and map come from the
 * injected providers. A feature flag then decides whether the result is an empty set or a single
 * client entry bound to the default task executor.
 */
package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ClientSetProvider implements ValueFactory {

    public final ValueProvider keyUrlProvider;
    public final ValueProvider contextProvider;
    public final ValueProvider executorProvider;
    public final ValueProvider mapProvider;

    public ClientSetProvider(ValueProvider keyUrlProvider, ValueProvider contextProvider, ValueProvider executorProvider, ValueProvider mapProvider) {
        this.keyUrlProvider = keyUrlProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.mapProvider = mapProvider;
    }

    @Override
    public final Object get() {
        String keyUrl = (String) this.keyUrlProvider.get();
        // The context and map providers are cast to their concrete types, so passing any other
        // ValueProvider fails here with a ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        TaskExecutor executor = TaskExecutors.DEFAULT;
        ProviderChecks.checkNotNull(executor);
        Map map = ((MapProvider) this.mapProvider).get();
        boolean clientSetEnabled =
                (Boolean) ClientFlags.INSTANCE.getReader().getValue(FlagKeys.CLIENT_SET_ENABLED);
        // With the flag off the result stays an empty immutable set, though every input above has
        // already been fetched.
        Set set = Collections.emptySet();
        if (clientSetEnabled) {
            ClientBuilder builder = new ClientBuilder(new ContextHolder(context));
            builder.add(new KeyUrlEntry(keyUrl));
            set = Collections.singleton(
                    new ExecutorBinding(new ClientSetEntry(builder, map), executor));
        }

        ProviderChecks.checkNotNull(set);
        return set;
    }
}
