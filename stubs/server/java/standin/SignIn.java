// Plain stand-in for nc_auth, the vendor's sign-in service: it issues a random token per sign-in
// and remembers which device mac it belongs to; nothing more.
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class SignIn {

    private static class Grant {
        String mac;
        long expireTime;
    }

    private final Catalogue cat;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> tokens = new HashMap<String, Grant>();

    SignIn(Catalogue cat) {
        this.cat = cat;
    }

    /** nc_auth/: AuthResponse {token, expireTime} */
    synchronized JsonObject signIn(String partnerCode, String partnerKey, String mac) {
        Map<String, String> keys = cat.settings.partnerKeys;
        if (keys != null && !keys.isEmpty()) {
            String expected = partnerCode == null ? null : keys.get(partnerCode);
            if (expected == null || !expected.equals(partnerKey)) {
                throw new VendorServer.ApiError(VendorServer.SIGN_IN_REFUSED, "unknown partnerCode/partnerKey " + partnerCode);
            }
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x & 0xff));
        Grant g = new Grant();
        g.mac = mac == null ? "" : mac;
        g.expireTime = System.currentTimeMillis() + cat.settings.tokenTtlHours * 3600000L;
        tokens.put(token.toString(), g);
        JsonObject o = new JsonObject();
        o.addProperty("token", token.toString());
        o.addProperty("expireTime", g.expireTime);
        return o;
    }

    /** the mac the token was issued for, or null when the token is missing, unknown or expired */
    synchronized String macOf(String token) {
        Grant g = token == null ? null : tokens.get(token);
        if (g == null) return null;
        if (g.expireTime < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return g.mac;
    }

    synchronized void revokeAll() {
        tokens.clear();
    }
}
