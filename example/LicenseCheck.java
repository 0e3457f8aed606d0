import java.util.Base64;

import com.selrivia.license.verify.LicenseManager0;

/**
 * A product's start: it checks its licence once, a second after it starts.
 */
public class LicenseCheck {

    /** The product's public key, X.509 in Base64. */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp1B6IPDFcUvWTAvqzkMaJ9eO/GQjo0yv6b4LsdMWjMQN6kOi7lc+Ga+1XVJS9YFttl4FzyvHlys3ZAML+SvoSalRTrhF2Ioywlhdx/XLxzn610VzL9/qC6RyI8pwBwLRQnpR1guGX8jojOGk7VPF5DBn1TSzkdlU5iYQ9CU4njPAohPVth1GGw5DkNAgWuHFHejbo8VuSBIxa+WwKnuvWomcPSTp/ZLseOeog7oBV3QmqkjpNyMg1qGqC0VTYQ00HACTl8i2qtl7bCxhVEc8lIMeXdMzZhey73nexLFp384CL2VpGMiRq4zAKWHSWJY7+6KxdbAvdsxlttFe0h0XIwIDAQAB";

    /**
     * The first argument is the delay in seconds before the single check. A malformed key string
     * makes the Base64 decoder throw here, before any check is scheduled.
     */
    public static void main(String[] args) throws InterruptedException {
        LicenseManager0.verifyOnce(1, Base64.getDecoder().decode(PUBLIC_KEY),
                "This copy of Example Product is not licensed.");
        // The check runs on a daemon timer: give it time before the program ends.
        Thread.sleep(5000);
    }
}
