/*
 * Builds ProfileRepository instances for dependency injection. create stores a provider of
 * ProfileApiService, and each get call asks that provider for a service and passes it to
 * newInstance.
 */
package com.pellarex.mobile.data.repository;

import com.pellarex.mobile.data.remote.ProfileApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<ProfileApiService> apiServiceProvider;

  private ProfileRepository_Factory(Provider<ProfileApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfileRepository get() {
    // Each call builds a new ProfileRepository, because no instance is cached here.
    return newInstance(apiServiceProvider.get());
  }

  public static ProfileRepository_Factory create(
      Provider<ProfileApiService> apiServiceProvider) {
    return new ProfileRepository_Factory(apiServiceProvider);
  }

  public static ProfileRepository newInstance(ProfileApiService apiService) {
    return new ProfileRepository(apiService);
  }
}
