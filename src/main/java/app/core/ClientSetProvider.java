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
        String str = (String) this.keyUrlProvider.get();
        ContextProvider contextProvider2 = (ContextProvider) this.contextProvider;
        Context context = contextProvider2.getContext();
        TaskExecutor executor = TaskExecutors.DEFAULT;
        ProviderChecks.checkNotNull(executor);
        MapProvider mapProvider2 = (MapProvider) this.mapProvider;
        Map map = mapProvider2.get();
        FlagKey flagKey = FlagKeys.CLIENT_SET_ENABLED;
        ClientFlags clientFlags = ClientFlags.INSTANCE;
        boolean is_ev2_enabled = ((Boolean) clientFlags.getReader().getValue(flagKey)).booleanValue();
        Set set = Collections.emptySet();
        if (is_ev2_enabled) {
            ClientBuilder builder = new ClientBuilder(new ContextHolder(context));
            KeyUrlEntry keyUrlEntry = new KeyUrlEntry(str);
            builder.add(keyUrlEntry);
            ClientSetEntry clientSetEntry = new ClientSetEntry(builder, map);
            ExecutorBinding executorBinding = new ExecutorBinding(clientSetEntry, executor);
            set = Collections.singleton(executorBinding);
        }

        ProviderChecks.checkNotNull(set);
        return set;
    }
}
