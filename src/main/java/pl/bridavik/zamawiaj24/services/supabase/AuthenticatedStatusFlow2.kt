/*
 * Wraps upstream so each collect starts a new collection of it through
 * AuthenticatedStatusCollector2, yielding only Authenticated and NotAuthenticated statuses as T?.
 */
package pl.bridavik.zamawiaj24.services.supabase

import io.github.jan.supabase.gotrue.SessionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthenticatedStatusFlow2<T : SessionStatus>(
    private val upstream: Flow<SessionStatus>,
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        upstream.collect(AuthenticatedStatusCollector2(collector))
    }
}
