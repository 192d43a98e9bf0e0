/*
 * Marker annotation, kept in compiled class files but invisible to reflection.
 */
package com.example.qiantu.repository

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
