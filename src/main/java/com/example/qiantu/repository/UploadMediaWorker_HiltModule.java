package com.example.qiantu.repository;

import w1.b_2;

/**
 * Declares one bind method that takes an UploadMediaWorker_AssistedFactory, itself a w1.b_2, and
 * returns a b_2.
 */
public interface UploadMediaWorker_HiltModule {
  b_2 bind(UploadMediaWorker_AssistedFactory factory);
}
