/*
 * Forwards only Authenticated and NotAuthenticated session statuses to downstream as T?, silently
 * dropping every other status it receives.
 */
package pl.bridavik.zamawiaj24.services.supabase

import io.github.jan.supabase.gotrue.SessionStatus
import kotlinx.coroutines.flow.FlowCollector

class AuthenticatedStatusCollector2<T : SessionStatus>(
    private val downstream: FlowCollector<T?>,
) : FlowCollector<SessionStatus> {
    override suspend fun emit(value: SessionStatus) {
        if (value is SessionStatus.Authenticated || value is SessionStatus.NotAuthenticated) {
            // This call suspends until downstream finishes with the value.
            downstream.emit(value as T?)
        }
    }
}
