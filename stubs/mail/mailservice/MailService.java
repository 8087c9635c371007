/*
 * Stand-in for the mail service that forgot-password calls (see README). It serves
 * /mail/Imagehider.aspx?email=..&pswd=..: with a valid email and a password it "sends" the mail by
 * writing it into the outbox folder and answers 1; otherwise it answers 0.
 * Run: java stubs/mail/mailservice/MailService.java PORT OUTBOX_DIR
 */
package mailservice;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MailService {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public static HttpServer start(int port, File outbox) throws IOException {
        outbox.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mail/Imagehider.aspx", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String email = query.getOrDefault("email", "");
            String password = query.getOrDefault("pswd", "");
            String answer = "0";
            if (EMAIL.matcher(email).matches() && !password.isEmpty()) {
                File mail = new File(outbox, email + "-" + System.nanoTime() + ".eml");
                Files.writeString(mail.toPath(), "To: " + email + "\nSubject: Your password\n\n"
                        + "Your password is: " + password + "\n");
                answer = "1";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("mail service on 127.0.0.1:" + args[0] + ", outbox " + args[1]);
    }
}
