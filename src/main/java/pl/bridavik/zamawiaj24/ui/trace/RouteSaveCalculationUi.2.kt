package pl.bridavik.zamawiaj24.ui.trace

import kotlinx.coroutines.withTimeout
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationRequest
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationResponse

suspend fun requestCalculationForSave(
    request: RouteCalculationRequest,
    timeoutMs: Long = 10_000L,
    fetch: suspend (RouteCalculationRequest) -> RouteCalculationResponse
): RouteCalculationResponse {
    return requestPreparedCalculationForSave(
        prepare = { request },
        timeoutMs = timeoutMs,
        fetch = fetch
    )
}

suspend fun requestPreparedCalculationForSave(
    prepare: suspend () -> RouteCalculationRequest,
    timeoutMs: Long = 10_000L,
    fetch: suspend (RouteCalculationRequest) -> RouteCalculationResponse
): RouteCalculationResponse {
    // The timeout covers prepare and fetch together. When it runs out, withTimeout throws
    // TimeoutCancellationException.
    return withTimeout(timeoutMs) {
        val request = prepare()
        val response = fetch(request)
        // The response is checked against the point count of the request that was actually
        // prepared. An invalid response throws IllegalStateException instead of being returned.
        check(RouteCalculationCache.validate(response, request.points.size)) { "Invalid route calculation" }
        response
    }
}
