/*
 * Turns each session status from an upstream flow into a Boolean for downstream. An authenticated
 * session asks the MFA implementation, while loading, network-error and unauthenticated states
 * yield false.
 */
package io.github.jan.supabase.gotrue.mfa

import io.github.jan.supabase.gotrue.SessionStatus
import kotlinx.coroutines.flow.FlowCollector

class MfaEnabledCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val impl: MfaApiImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Non-SessionStatus values throw ClassCastException here.
        val status = value as SessionStatus
        val mfaEnabled =
            if (status is SessionStatus.Authenticated) impl.isMfaEnabled()
            else when(status) {
                SessionStatus.LoadingFromStorage, SessionStatus.NetworkError, is SessionStatus.NotAuthenticated -> false
                else -> throw NoWhenBranchMatchedException()
            }
        downstream.emit(mfaEnabled)
    }

}
