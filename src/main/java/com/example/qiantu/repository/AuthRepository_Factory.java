/*
 * Builds AuthRepository objects from an ApiService. An instance takes the service from its stored
 * provider on each get call, and newInstance builds one directly from a service the caller holds.
 */
package com.example.qiantu.repository;

import s4.c_2;

import t4.a_2;

public final class AuthRepository_Factory implements c_2<AuthRepository> {
  private final a_2<ApiService> apiServiceProvider;

  public AuthRepository_Factory(a_2<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthRepository get() {
    // Each call queries the provider again and constructs a new repository; no instance is kept
    // here.
    return newInstance(apiServiceProvider.get());
  }

  public static AuthRepository_Factory create(
      a_2<ApiService> apiServiceProvider) {
    return new AuthRepository_Factory(apiServiceProvider);
  }

  public static AuthRepository newInstance(
      ApiService apiService) {
    return new AuthRepository(apiService);
  }
}
