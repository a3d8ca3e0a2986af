/*
 * Stand-in for the Supabase project's document delivery tracking (the view
 * document_delivery_status_view): each document's delivery state worked out from its delivery events
 * (e-mail, FTP and API channel events in document_delivery_events). Part of the Supabase stand-in
 * server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Values;

/** Rows of document_delivery_status_view. */
final class StubDelivery {
    private StubDelivery() {
    }

    static List<JsonObject> statuses(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject document : db.require("documents").rows) rows.add(status(db, document));
        return rows;
    }

    private static JsonObject status(StubDatabase db, JsonObject document) {
        List<JsonObject> events = new ArrayList<>(db.where("document_delivery_events", "document_id", document.get("id")));
        events.sort((a, b) -> Values.compare(a.get("occurred_at"), b.get("occurred_at")));

        JsonObject lastEmailSent = last(events, "email", "sent");
        JsonObject lastFtpSent = last(events, "ftp", "sent");
        JsonObject emailFailure = failureAfter(events, "email", lastEmailSent);
        JsonObject ftpFailure = failureAfter(events, "ftp", lastFtpSent);
        int emailDownloads = count(events, "email", "downloaded");
        int apiDownloads = count(events, "api", "downloaded");
        JsonObject received = last(events, null, "received");

        boolean deleted = Values.isTrue(document.get("is_deleted"));
        boolean emailSent = lastEmailSent != null;
        boolean ftpSent = lastFtpSent != null;
        boolean sent = emailSent || ftpSent || apiDownloads > 0;
        boolean wasReceived = received != null || apiDownloads > 0 || emailDownloads > 0;
        JsonObject problem = later(emailFailure, ftpFailure);

        String state;
        if (deleted) state = "deleted";
        else if (problem != null) state = "error";
        else if (Values.isTrue(document.get("do_not_send_to_distributor"))) state = "not_for_distribution";
        else if (wasReceived) state = "received";
        else if (sent) state = "sent";
        else state = "pending";

        JsonObject row = new JsonObject();
        row.add("document_id", document.get("id"));
        row.add("document_guid", document.get("guid"));
        row.add("team_id", document.get("team_id"));
        row.add("document_number", document.get("number"));
        row.addProperty("is_deleted", deleted);
        row.add("deleted_at", document.get("deleted_at"));
        row.addProperty("delivery_status", state);
        row.addProperty("was_sent_to_distributor", sent);
        row.addProperty("was_received_by_distributor", wasReceived);
        row.addProperty("email_used", any(events, "email"));
        row.addProperty("email_sent", emailSent);
        row.add("email_recipient", lastEmailSent == null ? JsonNull.INSTANCE : lastEmailSent.get("recipient"));
        row.add("email_sent_at", at(lastEmailSent));
        row.add("email_delivered_at", at(first(events, "email", "delivered")));
        row.add("email_opened_at", at(first(events, "email", "opened")));
        row.add("email_clicked_at", at(first(events, "email", "clicked")));
        row.addProperty("email_download_count", emailDownloads);
        row.addProperty("email_downloaded", emailDownloads > 0);
        row.add("email_downloaded_at", at(first(events, "email", "downloaded")));
        row.addProperty("email_with_attachment", lastEmailSent != null && Values.isTrue(lastEmailSent.get("with_attachment")));
        row.addProperty("email_failed", emailFailure != null);
        row.addProperty("api_downloaded", apiDownloads > 0);
        row.add("api_first_downloaded_at", at(first(events, "api", "downloaded")));
        row.add("api_last_downloaded_at", at(last(events, "api", "downloaded")));
        row.addProperty("api_download_count", apiDownloads);
        row.addProperty("ftp_used", any(events, "ftp"));
        row.addProperty("ftp_sent", ftpSent);
        row.add("ftp_sent_at", at(lastFtpSent));
        row.addProperty("ftp_failed", ftpFailure != null);
        row.addProperty("has_delivery_problem", problem != null);
        row.add("delivery_problem_channel", problem == null ? JsonNull.INSTANCE : problem.get("channel"));
        row.add("delivery_problem_at", at(problem));
        row.add("last_sent_at", at(later(lastEmailSent, lastFtpSent)));
        row.add("last_received_at", at(later(received, later(last(events, "api", "downloaded"), last(events, "email", "downloaded")))));
        return row;
    }

    /** A failure of the channel after its last send (or any failure when it was never sent). */
    private static JsonObject failureAfter(List<JsonObject> events, String channel, JsonObject lastSent) {
        JsonObject failure = last(events, channel, "failed");
        if (failure == null) return null;
        if (lastSent != null && Values.compare(failure.get("occurred_at"), lastSent.get("occurred_at")) < 0) return null;
        return failure;
    }

    private static boolean any(List<JsonObject> events, String channel) {
        for (JsonObject e : events) if (channel.equals(Values.text(e.get("channel")))) return true;
        return false;
    }

    private static int count(List<JsonObject> events, String channel, String event) {
        int n = 0;
        for (JsonObject e : events) if (matches(e, channel, event)) n++;
        return n;
    }

    private static JsonObject first(List<JsonObject> events, String channel, String event) {
        for (JsonObject e : events) if (matches(e, channel, event)) return e;
        return null;
    }

    private static JsonObject last(List<JsonObject> events, String channel, String event) {
        JsonObject found = null;
        for (JsonObject e : events) if (matches(e, channel, event)) found = e;
        return found;
    }

    private static boolean matches(JsonObject e, String channel, String event) {
        return (channel == null || channel.equals(Values.text(e.get("channel")))) && event.equals(Values.text(e.get("event")));
    }

    private static JsonObject later(JsonObject a, JsonObject b) {
        if (a == null) return b;
        if (b == null) return a;
        return Values.compare(a.get("occurred_at"), b.get("occurred_at")) >= 0 ? a : b;
    }

    private static JsonElement at(JsonObject event) {
        return event == null ? JsonNull.INSTANCE : event.get("occurred_at");
    }
}
