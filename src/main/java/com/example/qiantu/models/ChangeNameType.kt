/*
 * Enum with exactly two constants, Name and Code, selecting which kind applies.
 */
package com.example.qiantu.models

enum class ChangeNameType{
    Name,Code
}
