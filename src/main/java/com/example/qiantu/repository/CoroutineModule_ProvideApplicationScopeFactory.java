/*
 * Supplies the application CoroutineScope by delegating to CoroutineModule.INSTANCE. The factory
 * holds no state, so create always returns the one shared instance kept in the nested holder
 * class.
 */
package com.example.qiantu.repository;

import g.a_2;

import kotlinx.coroutines.CoroutineScope;

import s4.c_2;

public final class CoroutineModule_ProvideApplicationScopeFactory implements c_2<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static CoroutineModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    CoroutineScope scope = CoroutineModule.INSTANCE.provideApplicationScope();
    // Both get and direct calls to the static method pass the scope through a_2.d before returning
    // it.
    a_2.d(scope);
    return scope;
  }

  /**
   * The holder's static field is set only when the holder class is first initialized, which
   * happens the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final CoroutineModule_ProvideApplicationScopeFactory INSTANCE = new CoroutineModule_ProvideApplicationScopeFactory();
  }
}
