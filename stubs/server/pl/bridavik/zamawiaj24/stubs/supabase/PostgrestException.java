/*
 * Stand-in for a PostgREST / Postgres error answer of the Supabase project (status with the JSON body
 * {code, message, details, hint}); part of the Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonObject;

/** An error the stand-in answers with, as PostgREST would. */
class PostgrestException extends RuntimeException {
    final int status;
    final String code;

    PostgrestException(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("details", (String) null);
        body.addProperty("hint", (String) null);
        body.addProperty("message", getMessage());
        return body;
    }
}
