/*
 * Turns a Retrofit into an ApiService through NetworkModule.INSTANCE.provideRunApiService. The
 * Retrofit comes from the stored provider when get is used, or from the caller when the static
 * method is called directly.
 */
package com.example.qiantu.repository;

import retrofit2.Retrofit;

import s4.c_2;

import t4.a_2;

public final class NetworkModule_ProvideRunApiServiceFactory implements c_2<ApiService> {
  private final a_2<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRunApiServiceFactory(a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // The provider is consulted on each call, and the module method runs again every time.
    return provideRunApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRunApiServiceFactory create(
      a_2<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRunApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideRunApiService(
      Retrofit retrofit) {
    ApiService service = NetworkModule.INSTANCE.provideRunApiService(retrofit);
    // The name is fully qualified because the imported t4 provider type already occupies the
    // simple name a_2.
    g.a_2.d(service);
    return service;
  }
}
