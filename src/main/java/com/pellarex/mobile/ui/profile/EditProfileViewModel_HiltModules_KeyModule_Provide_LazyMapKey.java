package com.pellarex.mobile.ui.profile;

public final class EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key string as the binds entry. Both must name EditProfileViewModel.
   */
  public static String lazyClassKeyName = "com.pellarex.mobile.ui.profile.EditProfileViewModel";

  static EditProfileViewModel keepFieldType;
}
