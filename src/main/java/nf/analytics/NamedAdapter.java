package nf.analytics;

/**
 * NfAdapter variant that carries a name.
 */
public class NamedAdapter extends NfAdapter {
    /**
     * Adds a name to NfAdapter; it stays null until assigned.
     */
    public String name;
}
