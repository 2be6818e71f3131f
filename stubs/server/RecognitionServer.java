package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.ml.ANN_MLP;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

import utils.MyUtils;

/**
 * Stand-in for the recognition server that HttpUtils.uploadFile posts to, which can't be had: an
 * HTTP server on 127.0.0.1 answering POST /LeafRecognition/recognize. It reads the multipart field
 * LoadImg, decodes the picture, ranks the species for it with MyUtils.predictANN and the app's
 * network, and answers the ranking as plain text, one "species score" line each, best first.
 * It needs Android's classes through MyUtils, so it runs in the app's JVM under Robolectric.
 */
public class RecognitionServer {

    private final HttpServer server;
    private final ANN_MLP network;

    /** Starts on a free port of 127.0.0.1 with the network saved in mlpFile. */
    public RecognitionServer(File mlpFile) throws IOException {
        network = ANN_MLP.load(mlpFile.getPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/LeafRecognition/recognize", this::recognize);
        server.start();
    }

    /** The address to give the app's leaf.server setting. */
    public String getPath() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/LeafRecognition/";
    }

    public void stop() {
        server.stop(0);
    }

    private void recognize(HttpExchange exchange) throws IOException {
        byte[] picture = readPart(exchange, "LoadImg");
        Mat image = picture == null ? new Mat() : Imgcodecs.imdecode(new MatOfByte(picture), Imgcodecs.IMREAD_COLOR);
        StringBuilder answer = new StringBuilder();
        int status = 200;
        if (image.empty()) {
            status = 400;
            answer.append("no picture in field LoadImg");
        } else {
            // imdecode gives BGR; the app hands MyUtils RGB(A) pictures.
            Imgproc.cvtColor(image, image, Imgproc.COLOR_BGR2RGB);
            for (Map<Integer, Object> result : MyUtils.predictANN(network, image)) {
                for (Map.Entry<Integer, Object> entry : result.entrySet()) {
                    answer.append(entry.getKey()).append(' ').append(entry.getValue()).append('\n');
                }
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The content of the multipart/form-data part called name, or null when there is none. */
    private static byte[] readPart(HttpExchange exchange, String name) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0];
        // ISO-8859-1 maps each byte to one char, so the picture's bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
