package com.pellarex.mobile.di;

import android.content.Context;

import com.pellarex.mobile.core.datastore.ServerConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideServerConfigManagerFactory implements Factory<ServerConfigManager> {
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideServerConfigManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerConfigManager get() {
    // The Context comes from its provider on each get(). Which Context that is depends on the
    // binding that supplies it.
    return provideServerConfigManager(contextProvider.get());
  }

  public static NetworkModule_ProvideServerConfigManagerFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideServerConfigManagerFactory(contextProvider);
  }

  public static ServerConfigManager provideServerConfigManager(Context context) {
    // A null manager from the module throws here instead of propagating.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideServerConfigManager(context));
  }
}
