// A stand-in for net.idik.lib.cipher.so.CipherClient, which no registry serves: the original build
// generated it with a Gradle plugin and hid the strings in native code. This one decodes nothing
// and reads each string from a system property, with a development default.
package net.idik.lib.cipher.so;

public final class CipherClient {
    private CipherClient() {
    }

    /**
     * The server address, ending with a slash.
     */
    public static String baseUrl() {
        return System.getProperty("nosrat.baseUrl", "http://127.0.0.1:8090/");
    }

    /**
     * The key of the lesson files: 16 characters, used as AES-128 key and IV.
     */
    public static String secretKey() {
        return System.getProperty("nosrat.secretKey", "NosratDevKey0001");
    }
}
