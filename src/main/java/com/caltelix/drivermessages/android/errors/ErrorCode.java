package com.caltelix.drivermessages.android.errors;

/**
 * Error codes run consecutively from 5000 to 5027. Paging throws INVALID_ITEMS_PER_PAGE_PARAMETER
 * and INVALID_PAGE_PARAMETER. DRMError prints a constant as its name plus its number, e.g.
 * "CALLBACK_REQUIRED (5006)", so renaming a constant changes error messages.
 */
public enum ErrorCode implements ErrorCodeProvider {

    /**
     * The backend returned an unknown error.
     */
    INTERNAL_ERROR(5000),

    /**
     * The framework was not initialized.
     */
    FRAMEWORK_NOT_INITIALIZED(5001),

    /**
     * The fleet organization id is missing.
     */
    FLEET_ORGANIZATION_REQUIRED(5002),

    /**
     * The platform driver identifier is missing.
     */
    PLATFORM_DRIVER_IDENTIFIER_REQUIRED(5003),

    /**
     * The backend base URL is missing.
     */
    BACKEND_BASE_URL_REQUIRED(5004),

    /**
     * The authentication delegate is missing.
     */
    AUTHENTICATION_DELEGATE_REQUIRED(5005),

    /**
     * A callback is required, but was missing.
     */
    CALLBACK_REQUIRED(5006),

    /**
     * The identifier of a conversation is required, but was missing.
     */
    CONVERSATIONID_REQUIRED(5007),

    /**
     * The identifier of a message is required, but was missing.
     */
    MESSAGEID_REQUIRED(5008),

    /**
     * The subject of a conversation is required, but missing.
     */
    SUBJECT_REQUIRED(5009),

    /**
     * The text of a message is required, but missing.
     */
    TEXT_REQUIRED(5010),

    /**
     * The message is in an invalid state.
     */
    INVALID_MESSAGE_STATE(5011),

    /**
     * The message is in a state that is invalid for the called function.
     */
    INVALID_MESSAGE_STATE_FOR_FUNCTION(5012),

    /**
     * パラメータ "ページ" は無効です（ページが負の値でした）。
     */
    INVALID_PAGE_PARAMETER(5013),

    /**
     * パラメータ "ページごとのアイテム(Items per page)" は無効です（パラメータ "ページごとのアイテム" は 1 より小さかったです)
     */
    INVALID_ITEMS_PER_PAGE_PARAMETER(5014),

    /**
     * パラメータ "ソート" が無効です。
     */
    INVALID_SORTING(5015),

    /**
     * 無効な添付ファイル(Attachments)
     */
    INVALID_ATTACHMENT_TYPE(5016),

    /**
     * コンテキストは、API の呼び出しに必要ですが、空(null)になっていました。
     */
    CONTEXT_REQUIRED(5017),

    /**
     * 会話が見つかりませんでした。
     */
    CONVERSATION_NOT_FOUND(5018),

    /**
     * メッセージが見つかりません。
     */
    MESSAGE_NOT_FOUND(5019),

    /**
     * 無効なリクエストです。
     */
    BAD_REQUEST_ERROR(5020),

    /**
     * ユーザーは認証されていません。
     */
    UNAUTHORIZED_ERROR(5021),

    /**
     * ユーザーはアクセス許可がありません。 つまり、ユーザーに対するリクエストされたア
     * クションを実行する権限はありません。
     */
    FORBIDDEN_ERROR(5022),

    /**
     * リクエストされたリソースが見つかりません。
     */
    NOT_FOUND_ERROR(5023),

    /**
     * サーバー上のクライアント側のエラーです。
     */
    CLIENT_ERROR(5024),

    /**
     * サーバーでエラーが発生しました。
     */
    SERVER_ERROR(5025),

    /**
     * バックエンドとの通信中にエラーが発生しました。
     */
    COMMUNICATION_ERROR(5026),

    /**
     * 認証エラーでのToolkitエラーです。
     */
    TOOLKIT_AUTHORIZATION_ERROR(5027);

    /**
     * Package-visible so DRMError's cause-carrying constructor can read it without getCode.
     */
    int code;
    private String message;

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Final, so every constant reports exactly the number passed to its constructor.
     */
    @Override
    public final int getCode() {
        return code;
    }
}
