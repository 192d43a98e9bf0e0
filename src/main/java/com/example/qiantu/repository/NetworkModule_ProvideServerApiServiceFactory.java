/*
 * Turns a Retrofit into an ApiService through NetworkModule.INSTANCE.provideServerApiService. This
 * mirrors the run variant but calls a different module method, and both return the same ApiService
 * type.
 */
package com.example.qiantu.repository;

import retrofit2.Retrofit;

import s4.c_2;

import t4.a_2;

public final class NetworkModule_ProvideServerApiServiceFactory implements c_2<ApiService> {
  private final a_2<Retrofit> retrofitProvider;

  public NetworkModule_ProvideServerApiServiceFactory(a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Each call asks the provider for a Retrofit again and reruns the module method.
    return provideServerApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideServerApiServiceFactory create(
      a_2<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideServerApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideServerApiService(
      Retrofit retrofit) {
    ApiService service = NetworkModule.INSTANCE.provideServerApiService(retrofit);
    // The name is written in full because the imported t4 provider type already takes the simple
    // name a_2.
    g.a_2.d(service);
    return service;
  }
}
