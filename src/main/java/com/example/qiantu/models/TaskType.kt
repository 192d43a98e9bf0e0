/*
 * Enum of seven task kinds.
 */
package com.example.qiantu.models

enum class TaskType {
    /**
     * The declaration order sets each constant's ordinal.
     */
    WordCheck, Review, Select, Read, SPOT, Px, Video
}
