/*
 * Produces an AuthRepositoryRun by passing an ApiService to NetworkModule.INSTANCE instead of
 * using the constructor. Through get, the service comes from the stored provider; the static
 * provideAuthRepositoryRun takes one directly.
 */
package com.example.qiantu.repository;

import s4.c_2;

import t4.a_2;

public final class NetworkModule_ProvideAuthRepositoryRunFactory implements c_2<AuthRepositoryRun> {
  private final a_2<ApiService> apiServiceProvider;

  public NetworkModule_ProvideAuthRepositoryRunFactory(a_2<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthRepositoryRun get() {
    // Each call pulls a service from the provider and invokes the module method again.
    return provideAuthRepositoryRun(apiServiceProvider.get());
  }

  public static NetworkModule_ProvideAuthRepositoryRunFactory create(
      a_2<ApiService> apiServiceProvider) {
    return new NetworkModule_ProvideAuthRepositoryRunFactory(apiServiceProvider);
  }

  public static AuthRepositoryRun provideAuthRepositoryRun(
      ApiService apiService) {
    AuthRepositoryRun run = NetworkModule.INSTANCE.provideAuthRepositoryRun(apiService);
    // The name is written in full because a_2 alone would mean the imported t4 provider type here.
    g.a_2.d(run);
    return run;
  }
}
