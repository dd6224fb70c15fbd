package com.sellebex.mehood;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: the stand-in down, and on its port a server that gives set answers in turn (an HTTP
 * status and a body each; the last one repeats), as a failing or slow server would. It keeps the
 * form of every request. Answers wait until release() when built held. close() starts the stand-in
 * again.
 */
public final class Replies implements AutoCloseable {
    /** The form of every request, in order. */
    public final List<String> forms = new CopyOnWriteArrayList<>();
    private final CountDownLatch gate;
    private final HttpServer server;
    private final Runnable up;

    /** answers: status, body, status, body... */
    public Replies(boolean held, Object... answers) throws IOException {
        gate = new CountDownLatch(held ? 1 : 0);
        int port = Host.backend().port();
        up = Host.down();
        AtomicInteger next = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            forms.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int i = Math.min(next.getAndIncrement(), answers.length / 2 - 1) * 2;
            byte[] body = ((String) answers[i + 1]).getBytes(StandardCharsets.UTF_8);
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders((Integer) answers[i], body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void release() {
        gate.countDown();
    }

    @Override
    public void close() {
        gate.countDown();
        server.stop(0);
        up.run();
    }
}
