/*
 * Declares a create method, overriding the one from w1.b_2, that turns a Context and
 * WorkerParameters into a t_2.
 */
package com.example.qiantu.repository;

import app.screens.t_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import w1.b_2;

public interface UploadMediaWorker_AssistedFactory extends b_2 {
  @Override
  t_2 create(Context context, WorkerParameters parameters);
}
