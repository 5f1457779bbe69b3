package com.pellarex.mobile.di;

import com.pellarex.mobile.data.remote.ProfileApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideProfileApiServiceFactory implements Factory<ProfileApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideProfileApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileApiService get() {
    // A Retrofit instance is requested on every call, and the resulting service is not cached.
    return provideProfileApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideProfileApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideProfileApiServiceFactory(retrofitProvider);
  }

  public static ProfileApiService provideProfileApiService(Retrofit retrofit) {
    // A null service from the module is rejected here with an exception, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideProfileApiService(retrofit));
  }
}
