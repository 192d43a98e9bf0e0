/*
 * Implements UploadMediaWorker_AssistedFactory by forwarding each create call, with its context
 * and worker parameters, to a UploadMediaWorker_Factory, which adds the AuthRepository itself. The
 * two static methods wrap a new implementation in s4.b_2 and differ only in whether it is typed as
 * a_2 or c_2.
 */
package com.example.qiantu.repository;

import android.content.Context;

import androidx.work.WorkerParameters;

import s4.b_2;
import s4.c_2;

import t4.a_2;

public final class UploadMediaWorker_AssistedFactory_Impl implements UploadMediaWorker_AssistedFactory {
  private final UploadMediaWorker_Factory delegateFactory;

  public UploadMediaWorker_AssistedFactory_Impl(UploadMediaWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Returning UploadMediaWorker where the interface declares t_2 compiles only because
   * UploadMediaWorker is a subtype of t_2.
   */
  @Override
  public UploadMediaWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  /**
   * This static create overloads the instance create by its parameter list.
   */
  public static a_2<UploadMediaWorker_AssistedFactory> create(
      UploadMediaWorker_Factory delegateFactory) {
    return new b_2<UploadMediaWorker_AssistedFactory>(new UploadMediaWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static c_2<UploadMediaWorker_AssistedFactory> createFactoryProvider(
      UploadMediaWorker_Factory delegateFactory) {
    return new b_2<UploadMediaWorker_AssistedFactory>(new UploadMediaWorker_AssistedFactory_Impl(delegateFactory));
  }
}
