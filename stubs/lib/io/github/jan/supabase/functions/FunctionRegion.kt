/*
 * Stand-in for io.github.jan.supabase.functions.FunctionRegion of functions-kt 2.x (not served): the
 * region sent in the x-region header of an edge function call; the app uses only the default.
 */
package io.github.jan.supabase.functions

enum class FunctionRegion(val value: String) {
    ANY("any"),
}
