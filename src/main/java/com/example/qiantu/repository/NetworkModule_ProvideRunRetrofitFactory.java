/*
 * Assembles a Retrofit from a Json and an OkHttpClient by calling
 * NetworkModule.INSTANCE.provideRunRetrofit. An instance keeps one provider for each input and
 * resolves both on every get call, while the static provideRunRetrofit takes both values directly
 * from the caller.
 */
package com.example.qiantu.repository;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import s4.c_2;

import t4.a_2;

public final class NetworkModule_ProvideRunRetrofitFactory implements c_2<Retrofit> {
  private final a_2<Json> jsonProvider;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRunRetrofitFactory(a_2<Json> jsonProvider,
      a_2<OkHttpClient> okHttpClientProvider) {
    this.jsonProvider = jsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the Json provider is queried before the client
    // provider on every call.
    return provideRunRetrofit(jsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRunRetrofitFactory create(
      a_2<Json> jsonProvider, a_2<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRunRetrofitFactory(jsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRunRetrofit(
      Json json, OkHttpClient okHttpClient) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideRunRetrofit(json, okHttpClient);
    // The name is fully qualified because the simple name a_2 already means the imported t4
    // provider type in this file.
    g.a_2.d(retrofit);
    return retrofit;
  }
}
