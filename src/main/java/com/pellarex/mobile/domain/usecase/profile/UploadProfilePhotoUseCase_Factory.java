/*
 * Supplies UploadProfilePhotoUseCase objects. create stores a ProfileRepository provider, and get
 * pulls a repository from it and hands it to newInstance. newInstance is the only place in this
 * class that calls the constructor.
 */
package com.pellarex.mobile.domain.usecase.profile;

import com.pellarex.mobile.data.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UploadProfilePhotoUseCase_Factory implements Factory<UploadProfilePhotoUseCase> {
  private final Provider<ProfileRepository> repositoryProvider;

  private UploadProfilePhotoUseCase_Factory(Provider<ProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UploadProfilePhotoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static UploadProfilePhotoUseCase_Factory create(
      Provider<ProfileRepository> repositoryProvider) {
    return new UploadProfilePhotoUseCase_Factory(repositoryProvider);
  }

  /**
   * Being static, this lets a caller build the use case directly from a repository it already
   * holds, without going through a provider.
   */
  public static UploadProfilePhotoUseCase newInstance(ProfileRepository repository) {
    return new UploadProfilePhotoUseCase(repository);
  }
}
