package com.pellarex.mobile.di;

import com.pellarex.mobile.core.datastore.ServerConfigManager;
import com.pellarex.mobile.core.network.DynamicBaseUrlInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideDynamicBaseUrlInterceptorFactory implements Factory<DynamicBaseUrlInterceptor> {
  private final Provider<ServerConfigManager> serverConfigManagerProvider;

  private NetworkModule_ProvideDynamicBaseUrlInterceptorFactory(
      Provider<ServerConfigManager> serverConfigManagerProvider) {
    this.serverConfigManagerProvider = serverConfigManagerProvider;
  }

  @Override
  public DynamicBaseUrlInterceptor get() {
    // The config manager is fetched from its provider on every get(). Nothing is cached here.
    return provideDynamicBaseUrlInterceptor(serverConfigManagerProvider.get());
  }

  public static NetworkModule_ProvideDynamicBaseUrlInterceptorFactory create(
      Provider<ServerConfigManager> serverConfigManagerProvider) {
    return new NetworkModule_ProvideDynamicBaseUrlInterceptorFactory(serverConfigManagerProvider);
  }

  public static DynamicBaseUrlInterceptor provideDynamicBaseUrlInterceptor(
      ServerConfigManager serverConfigManager) {
    // checkNotNullFromProvides throws if the module returns null, so a null interceptor fails here
    // rather than at first use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDynamicBaseUrlInterceptor(serverConfigManager));
  }
}
