package com.pellarex.mobile.ui.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key string as the binds entry. Both must name ProfileViewModel.
   */
  public static String lazyClassKeyName = "com.pellarex.mobile.ui.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
