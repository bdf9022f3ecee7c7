/*
 * Runs a local HTTP service over a private in-memory H2 database; each instance gets its own
 * numbered database, which a script seeds and which keepAlive holds open until stop() issues
 * SHUTDOWN. Call start() before url(), because the port exists only once the server has bound.
 * Every request reaches handle, which passes POSTs under /api/BDS/ to answer and turns any
 * exception into a 500 reply. answer checks the API key first, then either logs in or, for table
 * reads, requires a session key that login stored in the shared sessions map for the same user ID.
 * Replies are built by ok or refused and carry each table as a row of column names followed by
 * rows of strings, with SQL nulls sent as empty strings.
 */
package bds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.jdbcx.JdbcDataSource;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shop's BDS web service, which can't be had here. A small HTTP server on
 * 127.0.0.1 over an in-memory H2 database loaded from bds-seed.sql. It answers as the app's
 * client code expects (POSTs of JSON to {url}/api/BDS/{method}):
 * GetWhenNotLoginedIn logs a user in (API key, password and company checked; a session key
 * issued), GetTableByLabel runs a label's query with the client's filter and paging for a
 * session it issued, and GET /res/app/HKStocktake.apk serves the app update file.
 */
public class BdsServer {
    private static final AtomicInteger databases = new AtomicInteger();
    /** label: the columns, the table and the order of its query */
    private static final Map<String, String[]> labels = new ConcurrentHashMap<String, String[]>();
    static {
        labels.put("Base_MatSize", new String[]{"MaterialID, SizeID, BarCode", "MatSize", "BarCode"});
        labels.put("Base_MatInfo", new String[]{"MaterialID, MaterialCode, MaterialShortName, CardID, ProRetailPrice, ModifyDTM", "Material", "MaterialID"});
        labels.put("Base_SizeInfo", new String[]{"SizeID, SizeCode, SizeName, ModifyDTM", "SizeInfo", "SizeID"});
        labels.put("Base_CardInfo", new String[]{"CardID, CardCode, CardName, ModifyDTM", "CardInfo", "CardID"});
    }

    private final JdbcDataSource dataSource = new JdbcDataSource();
    private final Connection keepAlive;
    /** session key: user ID */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final byte[] apk;
    private HttpServer server;

    public BdsServer() throws IOException, SQLException {
        dataSource.setURL("jdbc:h2:mem:bds" + databases.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
        keepAlive = dataSource.getConnection();
        keepAlive.createStatement().execute("RUNSCRIPT FROM 'classpath:/bds-seed.sql' CHARSET 'UTF-8'");
        apk = read(BdsServer.class.getResourceAsStream("/HKStocktake.apk"));
    }

    /** Starts on a free port of 127.0.0.1; returns the service URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() throws SQLException {
        server.stop(0);
        keepAlive.createStatement().execute("SHUTDOWN");
    }

    public byte[] apk() {
        return apk.clone();
    }

    /** Changes the service's data, e.g. a newer app version. */
    public void execute(String sql) throws SQLException {
        try (Connection c = dataSource.getConnection()) {
            c.createStatement().execute(sql);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            if ("GET".equals(exchange.getRequestMethod()) && path.equals("/res/app/HKStocktake.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
            } else if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/api/BDS/")) {
                JSONObject request = new JSONObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
                JSONObject reply = answer(path.substring("/api/BDS/".length()), request);
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String method, JSONObject request) throws Exception {
        String label = request.optString("label");
        JSONArray list = request.optJSONArray("list");
        if (list == null) {
            list = new JSONArray();
        }
        if (one("select APIKey from ApiKey where APIKey = ?", request.optString("APIKey")) == null) {
            return refused("APIKey无效");
        }
        if (method.equals("GetWhenNotLoginedIn")) {
            return login(label, list);
        }
        if (!method.equals("GetTableByLabel")) {
            return refused("不支持的服务:" + method);
        }
        String userID = sessions.get(request.optString("SessionKey"));
        if (userID == null || !userID.equals(request.optString("UserID"))) {
            return refused("登录已失效,请重新登录!");
        }
        if (label.equals("SalShip_GetBillMaster")) {
            String where = " from BillMaster where CompanyID = ? and BillDate between ? and ?";
            Object[] args = {list.optString(0), list.optString(1), list.optString(2)};
            return table("select BillNo, CompanyID, BillDate, CustomerName, Qty, Amount" + where + " order by BillNo",
                    "select count(*)" + where, args);
        }
        String[] query = labels.get(label);
        if (query == null) {
            return refused("没有该数据代码:" + label);
        }
        int pageIndex = list.optInt(0), pageSize = list.optInt(1);
        String filter = list.optString(2).trim();
        String where = " from " + query[1] + (filter.isEmpty() ? "" : " where " + filter);
        return table("select " + query[0] + where + " order by " + query[2] + " limit " + pageSize + " offset " + (pageIndex * pageSize),
                "select count(*)" + where, new Object[0]);
    }

    private JSONObject login(String label, JSONArray list) throws Exception {
        String[] user = row("select UserID, UserName, PersonnelID, PersonnelName from Users where UserCode = ? and Password = ?",
                list.optString(0), list.optString(1));
        if (user == null) {
            return refused("用户编码或密码错误!");
        }
        if (label.equals("User_UserLoginNoCompanyID")) {
            JSONArray tables = new JSONArray();
            tables.put(rows("select c.CompanyID, c.CompanyName from Company c join UserCompany u on u.CompanyID = c.CompanyID"
                    + " where u.UserID = ? order by c.CompanyID", user[0]));
            for (int i = 1; i <= 4; i++) {
                tables.put(new JSONArray());
            }
            tables.put(rows("select VersionNo, VersionInfo, ModifyDTM from AppVersion"
                    + " order by ModifyDTM desc limit 1"));
            return ok(tables);
        }
        if (label.equals("User_UserLoginWithCompanyID")) {
            if (one("select CompanyID from UserCompany where UserID = ? and CompanyID = ?", user[0], list.optString(2)) == null) {
                return refused("用户不属于该公司!");
            }
            String sessionKey = UUID.randomUUID().toString();
            sessions.put(sessionKey, user[0]);
            JSONObject reply = ok(new JSONArray());
            reply.put("MsgList", new JSONArray().put(user[0]).put(user[1]).put(user[2]).put(user[3]).put(sessionKey));
            return reply;
        }
        return refused("没有该数据代码:" + label);
    }

    /** A table reply; MsgList[0] is the count of all rows the filter matches. */
    private JSONObject table(String select, String count, Object[] args) throws Exception {
        JSONObject reply = ok(rows(select, args));
        reply.put("MsgList", new JSONArray().put(one(count, args)));
        return reply;
    }

    private static JSONObject ok(JSONArray list) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("IsOK", true);
        reply.put("IsAsk", false);
        reply.put("IsCut", false);
        reply.put("Msg", "");
        reply.put("MsgList", new JSONArray());
        reply.put("list", list);
        return reply;
    }

    private static JSONObject refused(String msg) throws Exception {
        JSONObject reply = ok(new JSONArray());
        reply.put("IsOK", false);
        reply.put("Msg", msg);
        return reply;
    }

    /** [[column names], [values], ...] */
    private JSONArray rows(String sql, Object... args) throws SQLException {
        try (Connection c = dataSource.getConnection(); PreparedStatement ps = prepare(c, sql, args);
             ResultSet rs = ps.executeQuery()) {
            JSONArray table = new JSONArray();
            JSONArray names = new JSONArray();
            int n = rs.getMetaData().getColumnCount();
            for (int i = 1; i <= n; i++) {
                names.put(rs.getMetaData().getColumnLabel(i));
            }
            table.put(names);
            while (rs.next()) {
                JSONArray values = new JSONArray();
                for (int i = 1; i <= n; i++) {
                    values.put(rs.getString(i) == null ? "" : rs.getString(i));
                }
                table.put(values);
            }
            return table;
        }
    }

    private String[] row(String sql, Object... args) throws Exception {
        JSONArray table = rows(sql, args);
        if (table.length() < 2) {
            return null;
        }
        JSONArray values = table.getJSONArray(1);
        String[] row = new String[values.length()];
        for (int i = 0; i < row.length; i++) {
            row[i] = values.getString(i);
        }
        return row;
    }

    private String one(String sql, Object... args) throws Exception {
        String[] row = row(sql, args);
        return row == null ? null : row[0];
    }

    private static PreparedStatement prepare(Connection c, String sql, Object[] args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
