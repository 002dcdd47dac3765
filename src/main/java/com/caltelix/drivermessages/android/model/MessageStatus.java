package com.caltelix.drivermessages.android.model;

/**
 * Message2.getStatus derives this from which timestamps are set, not from a stored field.
 */
public enum MessageStatus {
    NEW, // 未送信のメッセージ
    SENT, // 送信済み、未読のメッセージ
    READ // 既読のメッセージ
}
