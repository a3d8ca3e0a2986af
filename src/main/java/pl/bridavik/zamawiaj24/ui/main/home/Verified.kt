/*
 * Runs fetch inside a coroutineScope and returns its result when it finishes.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import kotlinx.coroutines.coroutineScope

internal suspend fun <T> verified(fetch: suspend () -> T): T = coroutineScope { fetch() }
