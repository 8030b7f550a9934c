/*
 * Reads JSON into ClientConfig and FocusSystem, writes it back, and checks what the written text
 * holds.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvirio.focus.model.ClientConfig;
import com.calvirio.focus.model.FocusSystem;

import org.junit.Test;

/** The JSON rules replies, QR codes and saved configs rest on: unknown fields and comments are read, nulls and the
 * derived IP/MAC are not written, and bad JSON fails. */
public class JsonUtilTest {

    @Test
    public void readsLenientlyAndWritesOnlyWhatIsSet() {
        // Both the block comment and the unknown "colour" field must be accepted.
        ClientConfig config = JsonUtil.readValue(
                "{/* from a newer device */ \"merchant_id\": \"M1\", \"colour\": \"red\", \"wifi\": {\"ssid\": \"Lab\"}}",
                ClientConfig.class);
        assertEquals("M1", config.getMerchantID());
        assertEquals("Lab", config.getWIFI().getSSID());
        // A part absent from the JSON stays null; reading does not fill in defaults.
        assertNull(config.getMqtt());
        String json = JsonUtil.writeValueAsString(config);
        // The spaces around the colon show the output is pretty-printed, so these checks depend on
        // that format.
        assertTrue(json.contains("\"merchant_id\" : \"M1\""));
        assertFalse(json.contains("mqtt_broker"));

        FocusSystem system = JsonUtil.readValue("{\"device\": {\"id\": \"1001\"}, \"network\": {\"iface\": {\"ipv4\": \"10.1.1.1\"}}}",
                FocusSystem.class);
        // getIP comes from the nested network.iface.ipv4 value.
        assertEquals("10.1.1.1", system.getIP());
        String systemJson = JsonUtil.writeValueAsString(system);
        assertTrue(systemJson.contains("\"ipv4\" : \"10.1.1.1\""));
        // ipv4 is written back in its nested place, while the derived ip and mac never appear as
        // keys.
        assertFalse(systemJson.contains("\"ip\"") || systemJson.contains("\"mac\" :"));
    }

    @Test(expected = RuntimeException.class)
    public void badJsonFails() {
        JsonUtil.readValue("{\"merchant_id\": ", ClientConfig.class);
    }
}
