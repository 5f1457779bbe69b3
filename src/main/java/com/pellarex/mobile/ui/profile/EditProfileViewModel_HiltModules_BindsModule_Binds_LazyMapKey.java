package com.pellarex.mobile.ui.profile;

public final class EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of EditProfileViewModel, the class it keys.
   */
  public static String lazyClassKeyName = "com.pellarex.mobile.ui.profile.EditProfileViewModel";

  static EditProfileViewModel keepFieldType;
}
