// A stand-in for the app's sign-in service (register / login, accounts kept while it runs); start: java stubs/signin/SignInServer.java PORT
package signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class SignInServer {
    private static final Map<String, String> ACCOUNTS = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", SignInServer::handle);
        server.start();
        System.out.println("sign-in stand-in on port " + args[0]);
    }

    // Proxied requests carry absolute URIs (http://login.example/...): only their path counts.
    private static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String user = form.get("username"), pwd = form.get("password"), path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        String json = null;
        if (post && "/client/user/register.do".equals(path)) {
            json = ACCOUNTS.containsKey(user) ? answer("1", "账号已存在") : answer("0", "注册成功");
            ACCOUNTS.putIfAbsent(user, pwd);
        } else if (post && "/client/user/login.do".equals(path)) {
            String known = ACCOUNTS.get(user);
            json = known == null ? answer("2", "账号不存在") : known.equals(pwd) ? answer("0", "登录成功") : answer("3", "密码错误");
        }
        if (json == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            byte[] out = json.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static String answer(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
    }
}
