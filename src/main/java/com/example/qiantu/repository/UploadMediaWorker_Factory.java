/*
 * Builds UploadMediaWorker objects from a caller-supplied Context and WorkerParameters plus an
 * AuthRepository drawn from the stored provider. Unlike the other factories here, it implements no
 * interface, because its get needs arguments.
 */
package com.example.qiantu.repository;

import android.content.Context;

import androidx.work.WorkerParameters;

import t4.a_2;

public final class UploadMediaWorker_Factory {
  private final a_2<AuthRepository> authRepositoryProvider;

  public UploadMediaWorker_Factory(a_2<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public UploadMediaWorker get(Context appContext, WorkerParameters params) {
    // The provider is queried on each call, so every worker gets whatever repository it returns at
    // that moment.
    return newInstance(appContext, params, authRepositoryProvider.get());
  }

  public static UploadMediaWorker_Factory create(
      a_2<AuthRepository> authRepositoryProvider) {
    return new UploadMediaWorker_Factory(authRepositoryProvider);
  }

  public static UploadMediaWorker newInstance(Context appContext, WorkerParameters params,
      AuthRepository authRepository) {
    return new UploadMediaWorker(appContext, params, authRepository);
  }
}
