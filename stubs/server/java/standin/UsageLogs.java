// Stand-in for the vendor's usage-log (pingback) servers: ng_pb/n, buffer_pb/ng and
// network_flow_pb/n. Bodies are the text Arrays.toString(bytes) of a protobuf message named by `cn`.
package standin;

import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.TextFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class UsageLogs {

    static final String MESSAGE_PACKAGE = "cn.ixrerix.ng.android.";

    private final List<Message> logs = Collections.synchronizedList(new ArrayList<Message>());

    /** parses, prints one line, stores; throws IllegalArgumentException when the body doesn't parse */
    Message accept(String cn, String body, String path) {
        byte[] bytes;
        Message msg;
        try {
            if (cn == null || !cn.matches("[A-Za-z][A-Za-z0-9_]*")) throw new IllegalArgumentException("bad cn=" + cn);
            bytes = toBytes(body);
            Class<?> type = Class.forName(MESSAGE_PACKAGE + cn);
            if (!Message.class.isAssignableFrom(type)) throw new IllegalArgumentException(cn + " is not a message");
            Parser<?> parser = (Parser<?>) type.getMethod("parser").invoke(null);
            // partial: the app leaves required fields unset now and then
            msg = (Message) parser.parsePartialFrom(bytes);
        } catch (Exception e) {
            String shown = body == null ? "" : body.length() > 200 ? body.substring(0, 200) + "..." : body;
            System.out.println("usage-log " + cn + ": UNPARSEABLE (" + e + ") via " + path + " body=" + shown.replace('\n', ' '));
            throw new IllegalArgumentException(e.toString(), e);
        }
        logs.add(msg);
        System.out.println("usage-log " + cn + ": " + TextFormat.shortDebugString(msg) + "  [" + bytes.length + " bytes via " + path + "]");
        return msg;
    }

    /** "[8, -112, 3]" -> bytes */
    static byte[] toBytes(String text) {
        String t = text == null ? "" : text.trim();
        if (!t.startsWith("[") || !t.endsWith("]")) throw new IllegalArgumentException("body is not [b, b, ...]");
        t = t.substring(1, t.length() - 1).trim();
        if (t.isEmpty()) return new byte[0];
        String[] parts = t.split(",");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int v = Integer.parseInt(parts[i].trim());
            if (v < -128 || v > 127) throw new IllegalArgumentException("not a byte: " + v);
            out[i] = (byte) v;
        }
        return out;
    }

    List<Message> all() {
        synchronized (logs) {
            return new ArrayList<Message>(logs);
        }
    }
}
