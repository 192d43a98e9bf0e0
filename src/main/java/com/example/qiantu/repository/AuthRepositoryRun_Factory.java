/*
 * Builds AuthRepositoryRun objects from an ApiService. An instance takes the service from its
 * stored provider on each get call, and newInstance builds one straight from a service the caller
 * already holds.
 */
package com.example.qiantu.repository;

import s4.c_2;

import t4.a_2;

public final class AuthRepositoryRun_Factory implements c_2<AuthRepositoryRun> {
  private final a_2<ApiService> apiServiceProvider;

  public AuthRepositoryRun_Factory(a_2<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthRepositoryRun get() {
    // The provider is queried again on every call and a new repository is constructed each time,
    // so this factory caches nothing.
    return newInstance(apiServiceProvider.get());
  }

  public static AuthRepositoryRun_Factory create(
      a_2<ApiService> apiServiceProvider) {
    return new AuthRepositoryRun_Factory(apiServiceProvider);
  }

  public static AuthRepositoryRun newInstance(
      ApiService apiService) {
    return new AuthRepositoryRun(apiService);
  }
}
