/*
 * Round-trips one sample per kind (0 for map values, 1 for messaging, 2 for session state) and
 * prints what comes back. roundTrip makes a fresh ValueCodec and r_2 per call and passes the value
 * and the writer to k. It then wraps the writer's toByteArray bytes in a ByteBuffer for e on the
 * same codec.
 */
import codec.CameraUpdate;
import codec.Position;
import codec.TargetZoomUpdate;
import codec.ValueCodec;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import messaging.Envelope;
import messaging.MessageType;
import messaging.NamedPair;
import session.SessionState;

/** Encodes one value of each group through ValueCodec, decodes it again and prints it. */
public class CodecExample {
    /**
     * Both steps use the one kind, since ValueCodecTest shows bytes read under another kind coming
     * back as that kind's type or null.
     */
    static Object roundTrip(int kind, Object value) {
        ValueCodec codec = new ValueCodec(kind);
        u3.r_2 writer = new u3.r_2();
        codec.k(writer, value);
        return codec.e(ByteBuffer.wrap(writer.toByteArray()));
    }

    public static void main(String[] args) {
        CameraUpdate update = (CameraUpdate) roundTrip(0,
                new CameraUpdate(new TargetZoomUpdate(new Position(52.52, 13.405), 12.0)));
        TargetZoomUpdate zoom = (TargetZoomUpdate) update.cameraUpdate;
        System.out.println("kind 0: CameraUpdate(TargetZoomUpdate(latitude=" + zoom.latLng.latitude
                + ", longitude=" + zoom.latLng.longitude + ", zoom=" + zoom.zoom + "))");

        Envelope envelope = (Envelope) roundTrip(1,
                new Envelope(MessageType.PUSH, new NamedPair("prices", "updated"), List.of(1L, "EUR")));
        System.out.println("kind 1: Envelope(type=" + envelope.envelopeType + ", name=" + envelope.content.name
                + ", message=" + envelope.content.message + ", payload=" + envelope.payload + ")");

        // Map.of fixes no iteration order, so the printed subs may not follow the order written
        // here.
        SessionState state = (SessionState) roundTrip(2,
                new SessionState(true, false, Map.of("prices", 3L, "orders", 7L)));
        System.out.println("kind 2: SessionState(authenticated=" + state.authenticated + ", connectedOnce="
                + state.connectedOnce + ", subs=" + state.subs + ")");
    }
}
