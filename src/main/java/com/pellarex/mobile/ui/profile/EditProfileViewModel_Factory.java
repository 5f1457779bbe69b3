/*
 * Creates EditProfileViewModel instances from two injected use cases. create captures providers
 * for UpdateProfileUseCase and UploadProfilePhotoUseCase. get resolves both and passes them to
 * newInstance, which calls the view model constructor. The factory keeps no state beyond the two
 * final provider fields.
 */
package com.pellarex.mobile.ui.profile;

import com.pellarex.mobile.domain.usecase.profile.UpdateProfileUseCase;
import com.pellarex.mobile.domain.usecase.profile.UploadProfilePhotoUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<UpdateProfileUseCase> updateProfileUseCaseProvider;

  private final Provider<UploadProfilePhotoUseCase> uploadProfilePhotoUseCaseProvider;

  private EditProfileViewModel_Factory(Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UploadProfilePhotoUseCase> uploadProfilePhotoUseCaseProvider) {
    this.updateProfileUseCaseProvider = updateProfileUseCaseProvider;
    this.uploadProfilePhotoUseCaseProvider = uploadProfilePhotoUseCaseProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Both providers are queried on every call, update first and then upload, so each view model
    // gets whatever instances the providers return at that moment.
    return newInstance(updateProfileUseCaseProvider.get(), uploadProfilePhotoUseCaseProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UploadProfilePhotoUseCase> uploadProfilePhotoUseCaseProvider) {
    return new EditProfileViewModel_Factory(updateProfileUseCaseProvider, uploadProfilePhotoUseCaseProvider);
  }

  public static EditProfileViewModel newInstance(UpdateProfileUseCase updateProfileUseCase,
      UploadProfilePhotoUseCase uploadProfilePhotoUseCase) {
    // The argument order must match the constructor: the update use case first, the photo upload
    // use case second.
    return new EditProfileViewModel(updateProfileUseCase, uploadProfilePhotoUseCase);
  }
}
