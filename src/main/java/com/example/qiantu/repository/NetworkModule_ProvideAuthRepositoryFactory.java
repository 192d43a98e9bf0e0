/*
 * Produces an AuthRepository by handing an ApiService to NetworkModule.INSTANCE rather than
 * calling a constructor. Through get, the service comes from the stored provider; the static
 * provideAuthRepository takes one the caller already has.
 */
package com.example.qiantu.repository;

import s4.c_2;

import t4.a_2;

public final class NetworkModule_ProvideAuthRepositoryFactory implements c_2<AuthRepository> {
  private final a_2<ApiService> apiServiceProvider;

  public NetworkModule_ProvideAuthRepositoryFactory(a_2<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthRepository get() {
    // The provider is asked for a service on every call, and the module method runs again each
    // time.
    return provideAuthRepository(apiServiceProvider.get());
  }

  public static NetworkModule_ProvideAuthRepositoryFactory create(
      a_2<ApiService> apiServiceProvider) {
    return new NetworkModule_ProvideAuthRepositoryFactory(apiServiceProvider);
  }

  public static AuthRepository provideAuthRepository(
      ApiService apiService) {
    AuthRepository repository = NetworkModule.INSTANCE.provideAuthRepository(apiService);
    // The fully qualified name is needed because the simple name a_2 in this file already refers
    // to the imported t4 provider type.
    g.a_2.d(repository);
    return repository;
  }
}
