/*
 * Assembles a Retrofit from a Json and an OkHttpClient via
 * NetworkModule.INSTANCE.provideServerRetrofit. It shares its parameter and return types with the
 * run variant, so the two are told apart only by which module method they call.
 */
package com.example.qiantu.repository;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import s4.c_2;

import t4.a_2;

public final class NetworkModule_ProvideServerRetrofitFactory implements c_2<Retrofit> {
  private final a_2<Json> jsonProvider;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideServerRetrofitFactory(a_2<Json> jsonProvider,
      a_2<OkHttpClient> okHttpClientProvider) {
    this.jsonProvider = jsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the Json provider is resolved before the client
    // provider on each call.
    return provideServerRetrofit(jsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideServerRetrofitFactory create(
      a_2<Json> jsonProvider, a_2<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideServerRetrofitFactory(jsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideServerRetrofit(
      Json json, OkHttpClient okHttpClient) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideServerRetrofit(json, okHttpClient);
    // The name is qualified in full because a_2 alone refers to the imported t4 provider type
    // here.
    g.a_2.d(retrofit);
    return retrofit;
  }
}
