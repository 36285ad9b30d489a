/*
 * Starts a JDK HttpServer on a loopback port before each test and points the rpc.server system
 * property at it, so RpcClient and HttpTransport reach it even though they are given URLs for
 * other hosts. The server's single handler decodes each request as a short of 1, a procedure name
 * and a Dict of arguments. It answers by procedure: the arguments echoed back, an error status
 * with code and message, or a bare success status. The tests check what RpcClient.call returns or
 * throws, and how HttpTransport builds its target and behaves when nothing listens.
 */
package app.net.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * RpcClient against a local server that reads requests with Decoder and answers with Encoder, as
 * the stand-in backend does; the URLs name the real host, rpc.server points them here.
 */
public class RpcClientTest {

    private HttpServer server;
    /**
     * Value of rpc.server before the test, or null when it was unset; stop uses it to put the
     * property back or clear it, so later test classes see their own setting.
     */
    private String savedServer;
    /**
     * Written on the server's handler thread and read by the test after call returns, so it holds
     * the path of the request that call made.
     */
    private String seenPath;

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, which start reads back below when it sets
        // rpc.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenPath = exchange.getRequestURI().getPath();
            byte[] reply;
            try {
                // The whole body is read into memory first, so Decoder parses a complete copy.
                Decoder in = new Decoder(new ByteArrayInputStream(readAll(exchange.getRequestBody())));
                // An AssertionError is an Error, not an Exception, so a wrong leading short is not
                // turned into an empty reply by the catch below.
                assertEquals(1, in.readShort());
                String proc = in.readString();
                Dict args = (Dict) in.readObject();
                Encoder out = new Encoder();
                if (proc.equals("Test.echo")) {
                    // Status 0 followed by the unchanged arguments is the success reply that
                    // Response.getData hands back in the echo test.
                    out.writeShort(0);
                    out.writeObject(args);
                } else if (proc.equals("Test.fail")) {
                    // Status 1, an int code and a message form the error reply; the test expects
                    // an ApiException carrying exactly this message.
                    out.writeShort(1);
                    out.writeInt(99);
                    out.writeObject("会话已失效，请重新登录");
                } else {
                    // Status 0 with nothing after it; the failure test expects RpcClient to turn
                    // this truncated reply into an ApiException with its generic message.
                    out.writeShort(0);
                }
                reply = out.toByteArray();
            } catch (Exception e) {
                // A decode failure is answered with a zero-length body rather than an HTTP error
                // status.
                reply = new byte[0];
            }
            // In the JDK server a length of 0 selects chunked encoding, so an empty reply still
            // goes out as an empty body.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        savedServer = System.getProperty("rpc.server");
        System.setProperty("rpc.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        // Delay 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        if (savedServer == null) {
            System.clearProperty("rpc.server");
        } else {
            System.setProperty("rpc.server", savedServer);
        }
    }

    @Test
    public void everyTypeCallersSendComesBackAndThePathIsKept() throws Exception {
        // 300 characters alternating a CJK character and an ASCII letter, so the string mixes
        // multi-byte and single-byte encodings over several hundred characters.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            longText.append(i % 2 == 0 ? '联' : 'x');
        }
        // 70000 bytes exceeds 65535, the largest unsigned 16-bit length; the (byte) cast makes the
        // contents cycle through every byte value.
        byte[] file = new byte[70000];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        // Ints including a negative one, strings with quotes, CRLF and non-ASCII text, an empty
        // string, a byte array and a null value must each survive encoding, sending and decoding.
        Dict args = new Dict();
        args.put("ver", Integer.valueOf(1));
        args.put("user_id", Integer.valueOf(-123456));
        args.put("session_id", "20240101120000");
        args.put("card", "A,1,\"张三\",13800000000\r\n");
        args.put("txl", longText.toString());
        args.put("empty", "");
        args.put("file", file);
        args.put("none", null);

        // The host in this URL is never contacted; rpc.server redirects the request, and the path
        // must arrive unchanged.
        Response r = new RpcClient("http://comm.service.example/comm").call("Test.echo", args);

        assertEquals("/comm", seenPath);
        Dict back = (Dict) r.getData();
        // 8 entries means the key whose value is null was sent and kept, not dropped.
        assertEquals(8, back.size());
        assertEquals(1, back.getRequiredInt("ver"));
        assertEquals(-123456, back.get("user_id"));
        assertEquals("20240101120000", back.getRequiredString("session_id"));
        assertEquals("A,1,\"张三\",13800000000\r\n", back.get("card"));
        assertEquals(longText.toString(), back.get("txl"));
        assertEquals("", back.get("empty"));
        assertArrayEquals(file, (byte[]) back.get("file"));
        assertNull(back.get("none"));
    }

    @Test
    public void anErrorReplyAndAnEmptyReplyBecomeApiExceptions() throws Exception {
        RpcClient client = new RpcClient("http://rpc.example/comm");
        try {
            client.call("Test.fail", new Dict());
            fail();
        } catch (ApiException e) {
            assertEquals("会话已失效，请重新登录", e.getMessage());
        }
        try {
            client.call("Test.nothing", new Dict());
            fail();
        } catch (ApiException e) {
            // This message differs from anything the server sent, because the reply carried no
            // error text; it comes from the client side.
            assertEquals("网络错误", e.getMessage());
        }
    }

    @Test
    public void transportKeepsPathAndQueryAndReturnsNullWhenNoServerAnswers() throws Exception {
        // Only the scheme, host and port are replaced by those of rpc.server; the https input
        // becomes http, and path and query are kept.
        assertEquals(new URL(System.getProperty("rpc.server") + "/service?x=1"),
                HttpTransport.target(new URL("https://server.example/service?x=1")));
        // Binding and then closing a socket leaves a port with no listener, so the connection is
        // refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("rpc.server", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        // send returns null rather than throwing when the connection fails.
        assertNull(HttpTransport.send(new URL("http://comm.service.example/comm"), new byte[] { 1, 0 }));
    }

    /**
     * Reads to end of stream in 4096-byte chunks, because HttpExchange hands over the request body
     * as a stream.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
