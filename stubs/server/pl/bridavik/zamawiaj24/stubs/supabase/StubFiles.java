/*
 * Stand-in for Supabase Storage as the app meets it: files kept in buckets and handed out through
 * signed URLs (/storage/v1/object/sign/<bucket>/<path>?token=...) that expire. Part of the Supabase
 * stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stored files and the signed links to them. */
class StubFiles {

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Grant {
        final String objectPath;
        final Instant expiresAt;

        Grant(String objectPath, Instant expiresAt) {
            this.objectPath = objectPath;
            this.expiresAt = expiresAt;
        }
    }

    /** "bucket/path" -> file. */
    private final Map<String, StoredFile> objects = new LinkedHashMap<>();
    private final Map<String, Grant> grants = new LinkedHashMap<>();
    volatile String baseUrl;

    synchronized void put(String bucket, String path, String contentType, byte[] bytes) {
        objects.put(bucket + "/" + path, new StoredFile(contentType, bytes));
    }

    synchronized boolean exists(String bucket, String path) {
        return objects.containsKey(bucket + "/" + path);
    }

    /** A signed URL to a stored file, valid for the given seconds. */
    synchronized String sign(String bucket, String path, int expiresIn) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String objectPath = bucket + "/" + path;
        grants.put(token, new Grant(objectPath, Instant.now().plusSeconds(expiresIn)));
        return baseUrl + "/storage/v1/object/sign/" + objectPath + "?token=" + token;
    }

    /** The file a signed request names, when its token is valid for it; else null. */
    synchronized StoredFile signed(String requestPath, String token) {
        if (!requestPath.startsWith("sign/") || token == null) return null;
        Grant grant = grants.get(token);
        String objectPath = requestPath.substring("sign/".length());
        if (grant == null || !grant.objectPath.equals(objectPath) || grant.expiresAt.isBefore(Instant.now())) return null;
        return objects.get(objectPath);
    }
}
