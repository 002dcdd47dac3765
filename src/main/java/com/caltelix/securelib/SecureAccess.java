/*
 * Gives callers use of a CipherEngine only for the length of one function call, and the
 * implementation may refuse that call as locked or disposed.
 */
package com.caltelix.securelib;

import com.caltelix.securelib.cipher.CipherEngine;
import com.caltelix.securelib.exceptions.DisposedException;
import com.caltelix.securelib.exceptions.LockedException;

public interface SecureAccess {
    <R> R execute(CipherFunction<R> function) throws LockedException, DisposedException;

    interface CipherFunction<R> {
        R apply(CipherEngine cipher);
    }
}
