/*
 * Supplies the OkHttpClient from NetworkModule.INSTANCE.provideServerOkHttpClient. Because the
 * factory holds nothing, create always returns the one instance kept lazily in the nested holder
 * class.
 */
package com.example.qiantu.repository;

import g.a_2;

import okhttp3.OkHttpClient;

import s4.c_2;

public final class NetworkModule_ProvideServerOkHttpClientFactory implements c_2<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideServerOkHttpClient();
  }

  public static NetworkModule_ProvideServerOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideServerOkHttpClient() {
    OkHttpClient client = NetworkModule.INSTANCE.provideServerOkHttpClient();
    // Both get and direct static calls pass the client through a_2.d before returning it.
    a_2.d(client);
    return client;
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideServerOkHttpClientFactory INSTANCE = new NetworkModule_ProvideServerOkHttpClientFactory();
  }
}
