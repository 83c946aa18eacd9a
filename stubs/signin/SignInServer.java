// A stand-in for the app's sign-in service (register / login, accounts kept while it runs), served over HTTPS.
// start: java stubs/signin/SignInServer.java PORT KEYSTORE. The app reaches it as its HTTPS proxy: the stand-in
// answers CONNECT itself, with a certificate for login.example that keytool makes into KEYSTORE (PKCS12,
// password "signin"); the app trusts it by taking KEYSTORE as its trust store.
package signin;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

public class SignInServer {
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final char[] PASSWORD = "signin".toCharArray();

    public static void main(String[] args) throws Exception {
        File store = new File(args[1]);
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                "-alias", "login", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=login.example", "-ext", "SAN=dns:login.example").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(tls, s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.start();
        System.out.println("sign-in stand-in on port " + args[0]);
    }

    /** Takes the app's CONNECT, then answers one request inside the TLS tunnel. */
    private static void serve(SSLContext tls, Socket s) {
        try (Socket plain = s) {
            // Only CONNECT is served, so a plain HTTP request sent to this proxy gets 405 instead
            // of being forwarded as a proxy would forward it.
            if (!readHead(plain.getInputStream()).startsWith("CONNECT ")) {
                plain.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (SSLSocket in = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false)) {
                in.setUseClientMode(false);
                respond(in);
            }
        } catch (IOException ignored) {
            // the app closed or the handshake failed: nothing to answer
        }
    }

    private static synchronized void respond(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        String[] head = readHead(in).split("\r\n");
        // Only Content-Length sets the body size, so a chunked request body, which HTTP/1.1
        // allows, is taken as empty here and left unread.
        int length = 0;
        for (String line : head) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int n = 0; n < length; ) {
            int r = in.read(body, n, length - n);
            if (r < 0) {
                throw new IOException("body cut short");
            }
            n += r;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String[] request = head[0].split(" ");
        String user = form.get("username"), pwd = form.get("password"), path = request.length > 1 ? request[1] : "";
        boolean post = "POST".equals(request[0]);
        String json = null;
        if (post && "/client/user/register.do".equals(path)) {
            json = ACCOUNTS.containsKey(user) ? answer("1", "账号已存在") : answer("0", "注册成功");
            ACCOUNTS.putIfAbsent(user, pwd);
        } else if (post && "/client/user/login.do".equals(path)) {
            String known = ACCOUNTS.get(user);
            json = known == null ? answer("2", "账号不存在") : known.equals(pwd) ? answer("0", "登录成功") : answer("3", "密码错误");
        }
        byte[] out = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        OutputStream os = s.getOutputStream();
        // Each tunnel carries one request and is then closed, as the Connection: close header
        // tells the app, whereas an HTTP/1.1 server may keep the connection open for further
        // requests.
        os.write(((json == null ? "HTTP/1.1 404 Not Found\r\n" : "HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\n")
                + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        os.write(out);
        os.flush();
    }

    /** Reads a request's line and headers, up to the blank line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            String s = head.toString("ISO-8859-1");
            if (s.endsWith("\r\n\r\n")) {
                return s;
            }
        }
        throw new IOException("connection closed");
    }

    private static String answer(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
    }
}
