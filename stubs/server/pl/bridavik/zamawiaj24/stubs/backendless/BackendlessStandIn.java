/*
 * Stand-in for Backendless, the hosted backend of company slot 100 ("Praca bez serwera"), which the app reaches
 * through the Backendless SDK (com.backendless:backendless 6.2.1). The SDK posts AMF remoting messages to
 * <url>/<application id>/<api key>/binary (weborb.client.HttpIOEngine); this server reads and writes them with
 * the SDK jar's own weborb reader and writer and answers the calls the app makes: UserService login, logout and
 * findById; PersistenceService find (where clause, offset, page size), findById, create, update and setRelation.
 * Its in-memory tables hold a small company: the owner account with its company and licence fields, a salesman,
 * document definitions, contractor statuses, categories and retail chains, contractors, units, a currency,
 * product categories and products. Wrong credentials get Backendless's fault 3003. The owner's licence ran out
 * 30 days ago (licenseValidDate), so the app refuses new documents; nothing here turns it valid. It listens on
 * 127.0.0.1 on a free port; the app reaches it only through its "backendless-url" preference, which tests and
 * the start runner set to start()'s URL.
 */
package pl.bridavik.zamawiaj24.stubs.backendless;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import weborb.message.Body;
import weborb.message.Message;
import weborb.reader.AnonymousObject;
import weborb.reader.ArrayType;
import weborb.reader.CacheableAdaptingTypeWrapper;
import weborb.reader.MessageDataReader;
import weborb.reader.NamedObject;
import weborb.types.IAdaptingType;
import weborb.types.TypedObject;
import weborb.util.io.Serializer;
import weborb.v3types.AckMessage;
import weborb.v3types.ErrMessage;

/** The Backendless stand-in: start(), stop() and its tables (table(), related()). */
public class BackendlessStandIn {
    public static final String OWNER = "wlasciciel@hurtownia-lipa.pl";
    public static final String SALESMAN = "handlowiec@hurtownia-lipa.pl";
    public static final String PASSWORD = "Lipa2024";

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, List<String>> relations = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final String ownerId = id();
    private HttpServer server;
    private ExecutorService executor;

    /** A fault answered to the SDK: Backendless's code and message. */
    private static final class Fault extends RuntimeException {
        final String code;

        Fault(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public BackendlessStandIn() {
        Date expired = new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        row("Users", "objectId", ownerId, "email", OWNER, "password", PASSWORD, "firstName", "Tomasz", "lastName", "Lipa",
                "companyName", "Hurtownia Lipa", "companyCity", "Gdynia", "companyZip", "81-300",
                "companyAddress", "ul. Portowa 12", "licenseSyncDocuments", false, "licenseValidDate", expired);
        row("Users", "email", SALESMAN, "password", PASSWORD, "firstName", "Jan", "lastName", "Nowicki", "oid", 7,
                "documentsCode", "JN");
        row("DefDocument", "oid", 1, "no", 1, "name", "Zamówienie", "symbol", "ZAM", "documentType", "ReceiversOrder",
                "numberingFormat", "ZAM i/MM/yyyy", "numberingPeriod", 1, "isDefault", true, "showAsButton", false,
                "cntractorRequired", false, "cntractor2Required", false, "contractorSelectionRequired", false,
                "storeDirection", 0, "calculateVatFromGrossPrice", false, "requirePaymentType", false,
                "AllowNegativeStocks", true);
        row("DefDocument", "oid", 2, "no", 2, "name", "Faktura VAT", "symbol", "FV", "documentType", "Invoice",
                "numberingFormat", "FV i/MM/yyyy", "numberingPeriod", 1, "isDefault", false, "showAsButton", false,
                "cntractorRequired", true, "cntractor2Required", false, "contractorSelectionRequired", false,
                "storeDirection", -1, "calculateVatFromGrossPrice", false, "requirePaymentType", true,
                "AllowNegativeStocks", false);
        row("ContractorStatus", "ownerId", null, "oid", 1, "name", "Aktywny", "color", "#2E7D32");
        row("ContractorCategory", "oid", 1, "name", "Sklepy spożywcze");
        row("RetailChain", "oid", 1, "name", "Sieć Społem");
        row("Contractor", "name", "Hurtownia Lipa", "identifier", "HL", "taxId", "5860001111", "city", "Gdynia",
                "zip", "81-300", "street", "Portowa", "homeNumber", "12", "phone", "586001100", "email", "biuro@lipa.pl",
                "distributor", true, "enabled", true, "statusOid", 1);
        row("Contractor", "name", "Sklep U Basi", "identifier", "S001", "taxId", "5860002222", "city", "Rumia",
                "zip", "84-230", "street", "Dębogórska", "homeNumber", "5", "phone", "586002200", "distributor", false,
                "enabled", true, "categoryOid", 1, "statusOid", 1, "userOid", 7);
        row("Contractor", "name", "Delikatesy Morskie", "identifier", "S002", "taxId", "5860003333", "city", "Reda",
                "zip", "84-240", "street", "Gdańska", "homeNumber", "40", "phone", "586003300", "distributor", false,
                "enabled", true, "categoryOid", 1, "retailChainOid", 1, "statusOid", 1);
        row("Contractor", "name", "Kiosk Dworcowy", "identifier", "S003", "city", "Wejherowo", "zip", "84-200",
                "street", "Dworcowa", "homeNumber", "1", "distributor", false, "enabled", true, "userOid", 9);
        row("Unit", "ownerId", null, "oid", 1, "symbol", "szt", "name", "sztuka", "precision", 0);
        row("Unit", "ownerId", null, "oid", 2, "symbol", "kart", "name", "karton", "precision", 0);
        row("Currency", "ownerId", null, "oid", 1, "isoCode", "PLN", "name", "złoty");
        row("DetailCategory", "oid", 1, "name", "Napoje");
        row("Detail", "oid", 1, "name", "Woda mineralna 1,5 l", "identifier", "W15", "ean", "5900001000011",
                "vat", 8.0, "price", 2.49, "unitOid", 1, "categoryOid", 1, "enabled", true, "multipackUnitOid", 2,
                "multipackQuantity", 6);
        row("Detail", "oid", 2, "name", "Sok jabłkowy 1 l", "identifier", "SJ1", "ean", "5900001000028",
                "vat", 8.0, "price", 4.99, "unitOid", 1, "categoryOid", 1, "enabled", true);
        row("Detail", "oid", 3, "name", "Napój energetyczny 250 ml", "identifier", "NE25", "ean", "5900001000035",
                "vat", 23.0, "price", 3.79, "unitOid", 1, "categoryOid", 1, "enabled", true);
    }

    /** Starts listening on 127.0.0.1 on a free port; the URL is the value of the app's "backendless-url". */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backendless-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The rows of a table (its live list); empty for a table that holds none. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The object ids a relation column of a row was set to. */
    public synchronized List<String> related(String table, String objectId, String column) {
        return relations.getOrDefault(table + "/" + objectId + "/" + column, new ArrayList<>());
    }

    // ------------------------------------------------------------ HTTP and AMF

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            // Only the AMF binary gateway is served; any other path, including Backendless's REST
            // API paths, gets a plain-text 400 here.
            if (!exchange.getRequestURI().getPath().endsWith("/binary")) throw new IOException("no such gateway");
            Message request = new MessageDataReader().readMessage(exchange.getRequestBody());
            @SuppressWarnings("unchecked")
            Map<String, Object> call = (Map<String, Object>) plain(((Object[]) request.getRequestBodyData())[0]);
            Map<?, ?> headers = call.get("headers") instanceof Map ? (Map<?, ?>) call.get("headers") : new HashMap<>();
            AckMessage reply;
            try {
                Object result;
                synchronized (this) {
                    result = call((String) call.get("operation"), (List<?>) call.get("body"), (String) headers.get("user-token"));
                }
                reply = new AckMessage((String) call.get("messageId"), call.get("clientId"), wire(result), new Hashtable<>());
            } catch (RuntimeException e) {
                ErrMessage err = new ErrMessage();
                err.correlationId = (String) call.get("messageId");
                err.headers = new Hashtable<>();
                err.faultCode = e instanceof Fault ? ((Fault) e).code : "Server.Processing";
                err.faultString = e instanceof Fault ? e.getMessage() : e.toString();
                err.faultDetail = "";
                err.extendedData = new HashMap<>();
                reply = err;
            }
            Message response = new Message(3.0f, null, new Body[]{new Body("null", "null", -1, null)});
            response.setRequestBodyData(new Object[]{reply});
            answer = Serializer.toBytes(response, 1);
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e).getBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/x-amf" : "text/plain");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** An AMF value read by weborb as plain Java: objects as maps (a named one keeps its name in ___class). */
    private static Object plain(Object value) {
        if (value instanceof CacheableAdaptingTypeWrapper) return plain(((CacheableAdaptingTypeWrapper) value).getType());
        if (value instanceof NamedObject) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) plain(((NamedObject) value).getTypedObject());
            map.putIfAbsent("___class", ((NamedObject) value).getObjectName());
            return map;
        }
        if (value instanceof AnonymousObject) {
            Map<String, Object> map = new HashMap<>();
            ((AnonymousObject) value).getProperties().forEach((k, v) -> map.put((String) k, plain(v)));
            return map;
        }
        if (value instanceof ArrayType) return plain(((ArrayType) value).getArray());
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Object[]) value) list.add(plain(o));
            return list;
        }
        return value instanceof IAdaptingType ? ((IAdaptingType) value).defaultAdapt() : value;
    }

    /** A value to write back: maps with a ___class become typed objects of that name, lists arrays. */
    private static Object wire(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> map.put((String) k, wire(v)));
            return map.get("___class") == null ? map : new TypedObject((String) map.get("___class"), map);
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            Object[] array = new Object[list.size()];
            for (int i = 0; i < array.length; i++) array[i] = wire(list.get(i));
            return array;
        }
        return value;
    }

    // ------------------------------------------------------------ the services

    @SuppressWarnings("unchecked")
    private Object call(String operation, List<?> args, String token) {
        switch (operation) {
            case "login": {
                Map<String, Object> user = users((String) args.get(0));
                if (user == null || !user.get("password").equals(args.get(1))) throw new Fault("3003", "Invalid login or password.");
                String newToken = id();
                sessions.put(newToken, (String) user.get("objectId"));
                Map<String, Object> answer = withoutPassword(user);
                answer.put("user-token", newToken);
                return answer;
            }
            case "logout":
                sessions.remove(token);
                return null;
            // Rows found in Users keep their password column, unlike Backendless, which never
            // returns a user's password.
            case "find": {
                Map<String, Object> query = (Map<String, Object>) args.get(1);
                List<Map<String, Object>> found = new ArrayList<>();
                // Rows come back in table order whatever sortBy the query carries, unlike
                // Backendless, which sorts by it.
                for (Map<String, Object> row : table((String) args.get(0))) {
                    if (query.get("whereClause") == null || new Where((String) query.get("whereClause"), row).matches()) found.add(row);
                }
                int offset = ((Number) query.get("offset")).intValue();
                // The page size is used as sent, with no upper limit, unlike Backendless, which
                // caps a page at 100 objects.
                int end = Math.min(found.size(), offset + ((Number) query.get("pageSize")).intValue());
                return offset >= end ? new ArrayList<>() : new ArrayList<>(found.subList(offset, end));
            }
            case "findById": {
                if (args.size() == 2) return withoutPassword(byId("Users", (String) args.get(0)));
                return byId((String) args.get(0), (String) args.get(1));
            }
            case "create": {
                Map<String, Object> row = columns((Map<String, Object>) args.get(1));
                row.put("objectId", id());
                row.put("created", new Date());
                row.putIfAbsent("ownerId", sessions.get(token));
                table((String) args.get(0)).add(row);
                return row;
            }
            case "update": {
                Map<String, Object> row = byId((String) args.get(0), (String) ((Map<?, ?>) args.get(1)).get("objectId"));
                Map<String, Object> changes = columns((Map<String, Object>) args.get(1));
                changes.remove("created");
                row.putAll(changes);
                row.put("updated", new Date());
                return row;
            }
            case "setRelation": {
                byId((String) args.get(0), (String) args.get(2));
                List<String> children = new ArrayList<>((List<String>) args.get(3));
                relations.put(args.get(0) + "/" + args.get(2) + "/" + args.get(1), children);
                return children.size();
            }
            default:
                throw new Fault("2000", "Operation " + operation + " is not served");
        }
    }

    private Map<String, Object> users(String login) {
        for (Map<String, Object> user : table("Users")) {
            if (((String) user.get("email")).equalsIgnoreCase(login)) return user;
        }
        return null;
    }

    private Map<String, Object> byId(String table, String objectId) {
        for (Map<String, Object> row : table(table)) {
            if (row.get("objectId").equals(objectId)) return row;
        }
        throw new Fault("1000", "Entity with the specified ID cannot be found: Id - " + objectId);
    }

    /** The columns an object saves: related objects (but geometry) are left out, as Backendless's save does. */
    private static Map<String, Object> columns(Map<String, Object> object) {
        Map<String, Object> row = new HashMap<>();
        object.forEach((k, v) -> {
            if (!(v instanceof Map) || String.valueOf(((Map<?, ?>) v).get("___class")).endsWith("GeometryDTO")) row.put(k, v);
        });
        return row;
    }

    private static Map<String, Object> withoutPassword(Map<String, Object> user) {
        Map<String, Object> copy = new HashMap<>(user);
        copy.remove("password");
        return copy;
    }

    private void row(String table, Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        row.put("___class", table);
        row.put("objectId", id());
        row.put("created", new Date());
        row.put("ownerId", ownerId);
        for (int i = 0; i < pairs.length; i += 2) row.put((String) pairs[i], pairs[i + 1]);
        table(table).add(row);
    }

    private static String id() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    /** A where clause over one row: comparisons (=, !=, <>) and "is [not] null" joined by and/or, in parentheses. */
    private static final class Where {
        /**
         * Characters such as >, < or a comma match no token, so a clause using them ends in fault
         * 1017, unlike Backendless, which supports those operators and IN lists.
         */
        private static final Pattern TOKEN = Pattern.compile("\\s*('[^']*'|[()]|!=|<>|=|[\\w.-]+)");
        private final List<String> tokens = new ArrayList<>();
        private final Map<String, Object> row;
        private int at;

        Where(String clause, Map<String, Object> row) {
            Matcher m = TOKEN.matcher(clause);
            while (m.lookingAt()) {
                tokens.add(m.group(1));
                m.region(m.end(), clause.length());
            }
            if (m.regionStart() < clause.trim().length()) throw new Fault("1017", "Invalid where clause: " + clause);
            this.row = row;
        }

        boolean matches() {
            boolean result = or();
            if (at != tokens.size()) throw new Fault("1017", "Invalid where clause: " + tokens);
            return result;
        }

        private boolean or() {
            boolean result = and();
            while (next("or")) result |= and();
            return result;
        }

        private boolean and() {
            boolean result = term();
            while (next("and")) result &= term();
            return result;
        }

        private boolean term() {
            if (next("(")) {
                boolean result = or();
                if (!next(")")) throw new Fault("1017", "Invalid where clause: " + tokens);
                return result;
            }
            Object value = row.get(tokens.get(at++));
            if (next("is")) {
                boolean not = next("not");
                next("null");
                return (value == null) != not;
            }
            String op = tokens.get(at++);
            String literal = tokens.get(at++).replaceAll("^'|'$", "");
            boolean equal = value != null && (value instanceof Boolean || value instanceof Number
                    ? literal.matches("-?[\\d.]+") && number(value) == Double.parseDouble(literal)
                    : value.toString().equals(literal));
            // Any word in operator place other than != or <>, LIKE included, is taken as =, unlike
            // Backendless, which gives LIKE pattern matching.
            if (Arrays.asList("!=", "<>").contains(op)) return !equal;
            return equal;
        }

        private static double number(Object value) {
            return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).doubleValue();
        }

        private boolean next(String token) {
            if (at < tokens.size() && tokens.get(at).equalsIgnoreCase(token)) {
                at++;
                return true;
            }
            return false;
        }
    }
}
