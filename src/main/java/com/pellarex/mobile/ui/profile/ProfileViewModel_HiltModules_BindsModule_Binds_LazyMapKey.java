package com.pellarex.mobile.ui.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of ProfileViewModel, the class it keys.
   */
  public static String lazyClassKeyName = "com.pellarex.mobile.ui.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
