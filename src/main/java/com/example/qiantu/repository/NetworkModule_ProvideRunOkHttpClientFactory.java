/*
 * Supplies the OkHttpClient produced by NetworkModule.INSTANCE.provideRunOkHttpClient. The factory
 * is stateless, so create always returns the same shared instance from the nested holder class.
 */
package com.example.qiantu.repository;

import g.a_2;

import okhttp3.OkHttpClient;

import s4.c_2;

public final class NetworkModule_ProvideRunOkHttpClientFactory implements c_2<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideRunOkHttpClient();
  }

  public static NetworkModule_ProvideRunOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideRunOkHttpClient() {
    OkHttpClient client = NetworkModule.INSTANCE.provideRunOkHttpClient();
    // Every client returned by either get or the static method first goes through a_2.d.
    a_2.d(client);
    return client;
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideRunOkHttpClientFactory INSTANCE = new NetworkModule_ProvideRunOkHttpClientFactory();
  }
}
