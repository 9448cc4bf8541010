// Stand-in for the cloud speech service (local runs and tests): gRPC Speech.StreamingRecognize over TLS, a toy recogniser.
package speechserver;

import com.google.cloud.speech.v1.RecognitionConfig;
import com.google.cloud.speech.v1.SpeechGrpc;
import com.google.cloud.speech.v1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1.StreamingRecognitionConfig;
import com.google.cloud.speech.v1.StreamingRecognitionResult;
import com.google.cloud.speech.v1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.TlsServerCredentials;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;

/** Usage: SpeechServer workDir apiWorkDir [address] [port]. */
public final class SpeechServer {
    static final String HOST = "speech.googleapis.com";
    static final String PASS = "changeit";
    static final Metadata.Key<String> API_KEY = Metadata.Key.of("x-goog-api-key", Metadata.ASCII_STRING_MARSHALLER);
    /** Word for a sound burst whose pitch rounds to i*100 Hz (100..2000 Hz). */
    static final String[] WORDS = {"what", "why", "how", "is", "are", "the", "a", "sky", "blue", "sea", "green",
        "water", "sun", "hot", "moon", "bright", "of", "color", "time", "today"};

    public static void main(String[] a) throws Exception {
        Path work = Path.of(a[0]), apiWork = Path.of(a[1]);
        String addr = a.length > 2 && !a[2].isEmpty() ? a[2] : nextLoopback();
        int port = a.length > 3 ? Integer.parseInt(a[3]) : 443;
        Files.createDirectories(work);
        Files.deleteIfExists(work.resolve("ready"));
        KeyManagerFactory kmf = tls(work, apiWork);
        hosts(apiWork, addr);
        ServerInterceptor keyCheck = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers,
                                                              ServerCallHandler<Q, R> next) {
                String key = headers.get(API_KEY);
                // Any non-empty x-goog-api-key is accepted here, whereas the real service also
                // rejects keys that are not valid.
                if (key == null || key.isEmpty()) {
                    call.close(Status.UNAUTHENTICATED.withDescription("API key missing"), new Metadata());
                    return new ServerCall.Listener<>() { };
                }
                return next.startCall(call, headers);
            }
        };
        Server server = OkHttpServerBuilder.forPort(new InetSocketAddress(InetAddress.getByName(addr), port),
                TlsServerCredentials.newBuilder().keyManager(kmf.getKeyManagers()).build())
            .addService(ServerInterceptors.intercept(new Speech(), keyCheck))
            .build().start();
        log("listening on " + addr + ":" + port + " for " + HOST);
        Files.writeString(work.resolve("ready"), addr + ":" + port + "\n");
        server.awaitTermination();
    }

    /** The address after the JVM's loopback address (its own loopback address beside the API stand-in's). */
    static String nextLoopback() throws Exception {
        byte[] b = InetAddress.getLoopbackAddress().getAddress();
        b[b.length - 1]++;
        return InetAddress.getByAddress(b).getHostAddress();
    }

    /** Makes (once) a self-signed key pair for the host and adds its certificate to the API stand-in's trust store. */
    static KeyManagerFactory tls(Path work, Path apiWork) throws Exception {
        Path ks = work.resolve("server.p12"), pem = work.resolve("server.pem");
        if (!Files.exists(ks)) {
            keytool("-genkeypair", "-alias", "speech-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST + ", O=local stand-in", "-ext", "SAN=dns:" + HOST,
                "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            Files.deleteIfExists(pem);
            keytool("-exportcert", "-rfc", "-alias", "speech-server", "-keystore", ks.toString(),
                "-storetype", "PKCS12", "-storepass", PASS, "-file", pem.toString());
        }
        KeyStore store = load(ks);
        Certificate cert = store.getCertificate("speech-server");
        Path trustFile = apiWork.resolve("truststore.p12");
        KeyStore trust = load(trustFile);
        if (!cert.equals(trust.getCertificate("speech-server"))) {
            trust.setCertificateEntry("speech-server", cert);
            try (OutputStream out = new FileOutputStream(trustFile.toFile())) {
                trust.store(out, PASS.toCharArray());
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASS.toCharArray());
        return kmf;
    }

    static KeyStore load(Path p) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p.toFile())) {
            store.load(in, PASS.toCharArray());
        }
        return store;
    }

    /** Maps the host to this server in the API stand-in's hosts file (the one the test JVM reads). */
    static void hosts(Path apiWork, String addr) throws Exception {
        Path file = apiWork.resolve("hosts");
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(file)) {
            if (!line.endsWith(" " + HOST)) text.append(line).append('\n');
        }
        Files.writeString(file, text.append(addr).append(' ').append(HOST).append('\n').toString());
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }

    static synchronized void log(String s) {
        System.out.println(LocalTime.now() + " " + s);
        System.out.flush();
    }

    static final class Speech extends SpeechGrpc.SpeechImplBase {
        @Override
        public StreamObserver<StreamingRecognizeRequest> streamingRecognize(StreamObserver<StreamingRecognizeResponse> out) {
            return new Recognition(out);
        }
    }

    /**
     * One stream. 16-bit little-endian mono PCM is cut into 20 ms frames; a frame is voiced when its RMS exceeds 500.
     * A run of at least 5 voiced frames ended by 10 quiet frames (or by the end of the stream) is one word, picked
     * from WORDS by the run's pitch (zero crossings). Interim results (when the config asks for them) follow each new
     * word; one final result with all words follows the client's half-close. Silence gives no result.
     */
    static final class Recognition implements StreamObserver<StreamingRecognizeRequest> {
        final StreamObserver<StreamingRecognizeResponse> out;
        final List<String> words = new ArrayList<>();
        StreamingRecognitionConfig config;
        int frameLen;
        short[] frame;
        int fill, voiced, quiet, crossings;
        short last;
        long bytes;
        boolean done;

        Recognition(StreamObserver<StreamingRecognizeResponse> out) {
            this.out = out;
        }

        @Override
        public synchronized void onNext(StreamingRecognizeRequest req) {
            if (done) return;
            if (config == null) {
                RecognitionConfig c = req.getStreamingConfig().getConfig();
                // Only LINEAR16 audio at 8000 Hz or more is accepted here, whereas the real
                // service also takes other encodings such as FLAC and MULAW.
                if (!req.hasStreamingConfig() || c.getEncoding() != RecognitionConfig.AudioEncoding.LINEAR16
                        || c.getSampleRateHertz() < 8000) {
                    fail(Status.INVALID_ARGUMENT.withDescription("first request needs a LINEAR16 streaming_config"));
                    return;
                }
                config = req.getStreamingConfig();
                frameLen = c.getSampleRateHertz() / 50;
                frame = new short[frameLen];
                log("stream " + c.getLanguageCode() + " " + c.getSampleRateHertz() + " Hz interim=" + config.getInterimResults());
                return;
            }
            if (req.hasStreamingConfig()) {
                fail(Status.INVALID_ARGUMENT.withDescription("streaming_config only in the first request"));
                return;
            }
            byte[] b = req.getAudioContent().toByteArray();
            bytes += b.length;
            for (int i = 0; i + 1 < b.length; i += 2) {
                frame[fill++] = (short) ((b[i] & 0xff) | (b[i + 1] << 8));
                if (fill == frameLen) frame();
            }
        }

        void frame() {
            fill = 0;
            double sum = 0;
            int zc = 0;
            for (short s : frame) {
                sum += (double) s * s;
                if ((s >= 0) != (last >= 0)) zc++;
                last = s;
            }
            if (Math.sqrt(sum / frameLen) > 500) {
                voiced++;
                crossings += zc;
                quiet = 0;
            } else if (voiced > 0 && ++quiet >= 10) {
                word();
            }
        }

        void word() {
            if (voiced >= 5) {
                double hz = crossings / 2.0 / (voiced * 0.02);
                int i = (int) Math.round(hz / 100) - 1;
                words.add(WORDS[Math.max(0, Math.min(WORDS.length - 1, i))]);
                if (config.getInterimResults()) send(false);
            }
            voiced = 0;
            quiet = 0;
            crossings = 0;
        }

        void send(boolean isFinal) {
            String text = String.join(" ", words);
            log((isFinal ? "final " : "interim ") + "\"" + text + "\" after " + bytes + " bytes");
            // Stability and confidence are fixed numbers here (0.5 and 0 for interim results, 1
            // and 0.9 for the final one), whereas the real service derives them from the audio it
            // recognises.
            out.onNext(StreamingRecognizeResponse.newBuilder().addResults(StreamingRecognitionResult.newBuilder()
                .setIsFinal(isFinal).setStability(isFinal ? 1f : 0.5f)
                .addAlternatives(SpeechRecognitionAlternative.newBuilder().setTranscript(text)
                    .setConfidence(isFinal ? 0.9f : 0f))).build());
        }

        void fail(Status status) {
            done = true;
            log("error " + status);
            out.onError(status.asRuntimeException());
        }

        @Override
        public synchronized void onError(Throwable t) {
            done = true;
            log("client error " + t);
        }

        @Override
        public synchronized void onCompleted() {
            if (done) return;
            done = true;
            if (voiced > 0) word();
            if (!words.isEmpty()) send(true);
            else log("no speech in " + bytes + " bytes");
            out.onCompleted();
        }
    }
}
