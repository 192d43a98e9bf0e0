/*
 * Supplies the Json instance from NetworkModule.INSTANCE. The factory has no fields, so create
 * always hands back the single instance held by the nested holder class.
 */
package com.example.qiantu.repository;

import kotlinx.serialization.json.Json;

import g.a_2;

import s4.c_2;

public final class NetworkModule_ProvideJsonFactory implements c_2<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static NetworkModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    Json json = NetworkModule.INSTANCE.provideJson();
    // Both the get path and direct static calls pass the value through a_2.d first.
    a_2.d(json);
    return json;
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideJsonFactory INSTANCE = new NetworkModule_ProvideJsonFactory();
  }
}
